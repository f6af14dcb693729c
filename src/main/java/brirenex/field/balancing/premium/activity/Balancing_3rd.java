/*
 * Third balancing run screen: the vibration and phase readings go into Global.vibration3 and
 * phase3, and Global.calculateResult3() is then called. The screen shows the permissible and
 * actual unbalance that Global holds afterwards, with a well or poor balancing verdict. A result
 * reveals the hidden rows, the verdict and the polar button, and enables Save, which opens the
 * same polar graph fragment flagged as a report. The next link, relabelled HOME, goes to
 * MainActivity only once a result is shown, and the Done item empties the fields and hides the
 * rows again.
 */
package brirenex.field.balancing.premium.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

public class Balancing_3rd extends AppCompatActivity {

    //TOOLBAR
    private Toolbar toolbar;
    private ActionBar actionBar;

    //CONTENT
    private EditText Vibration;
    private EditText Phase;
    private EditText Actual_unbalance;

    private EditText Permissible_unbalance;
    private Button Save;
    private TextView message;

    /**
     * One filter object is built in initInputFilter() and shared by the vibration and phase
     * fields.
     */
    private InputFilter filter;


    private Button Calculate;
    private Button Polar;
    private TextView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancing_3rd);
        initToolbar();
        // Fields must be looked up here, before initInputFilter() sets filters on Vibration and
        // Phase.
        initEditText();
        initButton();
        initNavigation();
        initHidden();
        initInputFilter();
    }

    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Balancing - 3rd Run");
    }



    /**
     * Hides every result row, the verdict text and the polar button, with hidden_spacer in their
     * place. Used at start and by Done.
     */
    private void initHidden(){
        findViewById(R.id.hidden_permissible).setVisibility(View.GONE);
        findViewById(R.id.hiddent_actual).setVisibility(View.GONE);
        findViewById(R.id.hidden_save).setVisibility(View.GONE);
        findViewById(R.id.well_balancing).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_1).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_2).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_3).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_4).setVisibility(View.GONE);
        findViewById(R.id.hidden_icon_2).setVisibility(View.GONE);
        findViewById(R.id.hidden_icon_1).setVisibility(View.GONE);
        findViewById(R.id.hidden_icon_polar).setVisibility(View.GONE);
        findViewById(R.id.hidden_spacer).setVisibility(View.VISIBLE);

        findViewById(R.id.bt_polar).setVisibility(View.GONE);
    }



    /**
     * Reverses initHidden() view for view, including swapping the spacer for the polar button.
     */
    private void initShow(){
        findViewById(R.id.hidden_permissible).setVisibility(View.VISIBLE);
        findViewById(R.id.hiddent_actual).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_save).setVisibility(View.VISIBLE);
        findViewById(R.id.well_balancing).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_view_1).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_view_2).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_view_3).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_view_4).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_icon_2).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_icon_1).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_icon_polar).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_spacer).setVisibility(View.GONE);

        findViewById(R.id.bt_polar).setVisibility(View.VISIBLE);
    }


    private void initEditText(){
        Vibration = findViewById(R.id.et_vibration);
        Phase = findViewById(R.id.et_phase);
        Permissible_unbalance = findViewById(R.id.et_permissible_unbalance);
        Actual_unbalance = findViewById(R.id.et_actual_unbalance);
    }

    private void initButton(){
        Polar = findViewById(R.id.bt_polar);
        Polar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPolarGraph(false);
            }
        });

        Calculate = findViewById(R.id.bt_calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

        Save = findViewById(R.id.bt_save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Shows the same fragment the second run uses, with 3 under "balance". The "report" flag is
     * added only when save() calls in, and the Polar button leaves it out.
     */
    private void showPolarGraph(boolean isReport){
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        /**
         * call polar graph fragment
         **/

        PolarGraphFragment frag = new PolarGraphFragment();

        //passing data
        Bundle args = new Bundle();
        if(isReport){
            args.putBoolean("report",true);
        }
        args.putInt("balance",3);
        args.putString("setBalance", "1");
        frag.setArguments(args);

        frag.show(ft, "txn_tag");

    }

    /**
     * Clears any error next() left on the Calculate button and checks the two fields as the second
     * run does. It then stores them in Global before calling Global.calculateResult3(), so the
     * values read back belong to these readings.
     */
    private void calculate(){
        Calculate.setError(null);
        String vib = Vibration.getText().toString().trim();
        String ph = Phase.getText().toString().trim();

        // The filter lets a lone "." through, which is no number either.
        if((vib.isEmpty() || vib.equals("."))){
            Vibration.setError("Field required");
            Vibration.requestFocus();
        }
        else if((ph.isEmpty() || ph.equals("."))){
            Phase.setError("Field required");
            Phase.requestFocus();
        }
        else{
            /**
             * Calculate Permissible Unbalance
             *
             **/

            Global.vibration3 = Double.valueOf(Vibration.getText().toString().trim());
            Global.phase3 = Double.valueOf(Phase.getText().toString().trim());
            Global.calculateResult3();

            // "0.##" keeps up to two decimals and drops trailing zeros, so 3.456 shows as 3.46 and
            // 2.50 as 2.5.
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            Permissible_unbalance.setText(decimalFormat.format(Global.uper));
            Actual_unbalance.setText(decimalFormat.format(Global.uperactm));

            Save.setEnabled(true);
            Save.setBackgroundResource(R.drawable.button_enabled);

            //check if balancing is "WELL BALANCING" or "POOR BALANCING"
            message = findViewById(R.id.well_balancing);
            initShow();
            if(Global.uperact < Global.uperm){
                //well balancing
                message.setText("Well Balancing");
                message.setTextColor(getResources().getColor(R.color.green_A700));
            }
            else{
                //poor balancing
                message.setText("Poor Balancing");
                message.setTextColor(getResources().getColor(R.color.red_500));
            }


        }
    }

    private void initNavigation(){
        // Reuses the shared next link as a HOME link.
        Next = findViewById(R.id.tv_next);
        Next.setText("HOME");


        findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.lyt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }

    /**
     * Uses the same edit filter as the second run: at most 25 whole digits with no leading zero,
     * then one decimal digit. A rejected deletion is undone by handing back the removed text, and
     * a rejected insertion is dropped.
     */
    private void initInputFilter(){
        filter = new InputFilter() {
            final int beforeDec = 25;
            final int afterDec = 1;

            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {

                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                if (!builder.toString().matches("(([1-9]{1})([0-9]{0," + (beforeDec-1) + "})?)?(\\.[0-9]{0," + afterDec + "})?"))
                {
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };

        Vibration.setFilters(new InputFilter[] { filter});
        Phase.setFilters(new InputFilter[] { filter});
    }

    /**
     * Permissible_unbalance is filled only by calculate() and emptied by Done, so an empty field
     * means no result yet. The error goes on the Calculate button to point the user there.
     */
    private void next(){
        if(Permissible_unbalance.getText().toString().isEmpty()){
            Calculate.setError("Please Calculate First");
        }
        else{
            Intent in = new Intent(this, MainActivity.class);
            startActivity(in);
        }

    }

    /**
     * Saving is handled by the polar graph opened in report mode.
     */
    private void save(){
        showPolarGraph(true);
    }

    //Custom Menu Toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. "Done", matched by its title text, empties the four
        // fields and hides the results, and Global values are not touched here.
        if (item.getItemId() == android.R.id.home)
            finish();
        else if(item.getTitle().equals("Done")){
            Vibration.setText("");
            Phase.setText("");
            Permissible_unbalance.setText("");
            Actual_unbalance.setText("");
            initHidden();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

}
