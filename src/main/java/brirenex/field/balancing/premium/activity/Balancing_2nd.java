/*
 * Second balancing run screen: the user types a vibration reading and a phase reading, and
 * calculate() stores them in the shared Global fields. It then calls Global.calculateResult() and
 * shows the correction weight and placement that Global holds afterwards. Once a result exists,
 * the optimize dialog can split the weight over two blades from Global.m1, m2, mblade1 and
 * mblade2, and the polar button opens a graph fragment. Rows move between the visibility states
 * set by initHidden(), initShowPolarButton() and initShow(). Results live in Global, so the Done
 * item and a finishing onDestroy() zero them through setResetGlobal().
 */
package brirenex.field.balancing.premium.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

public class Balancing_2nd extends AppCompatActivity{

    //TOOLBAR
    private Toolbar toolbar;
    private ActionBar actionBar;

    //CONTENT
    private EditText Vibration;
    private EditText Phase;
    private EditText Correction_weight1;
    private EditText Correction_weight2;
    private EditText Trial_Location1;
    private EditText Trial_Location2;
    private Button Calculate;
    private Button Optimize;
    private Button Polar;

    private AlertDialog.Builder alert_calculate;
    private AlertDialog.Builder alert_optimize;

    /**
     * One filter object is built in initInputFilter() and shared by the vibration and phase
     * fields.
     */
    private InputFilter filter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancing_2nd);
        initToolbar();
        // Fields are looked up here because initInputFilter() attaches to Vibration and Phase and
        // would fail on null fields if it ran first.
        initEditText();
        initButton();
        initNavigation();
        // The screen starts with the result rows and the polar button hidden.
        initHidden();
        initInputFilter();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the computed results in Global so they do not carry over into a later run. The
        // vibration and phase inputs are not cleared here. A screen recreated on turning keeps
        // them, as it keeps the results it shows.
        if (isFinishing())
            setResetGlobal();
    }

    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Balancing - 2nd Run");
    }

    /**
     * Opens after every Calculate tap as a one-button notice. The cancel button is hidden, so OK
     * closes it, and so do back or an outside tap because the dialog is cancelable.
     */
    private void calculateDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);

        // The params copy the dialog window's own attributes and set width and height to wrap the
        // content. They go onto the window after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.findViewById(R.id.button_cancel).setVisibility(View.GONE);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Balancing");
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText("Please remove trial weight and install correction weight!");

        dialog.findViewById(R.id.button_oke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    //DIALOG FUNC
    private void optimizeDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Optimize");
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText("Optimization will divide the correction weight into two blade to achieve the optimum balancing result!");

        dialog.findViewById(R.id.button_oke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimize();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * This is the start state and the state after Done. The result rows and the polar button are
     * gone, and hidden_spacer holds their place.
     */
    private void initHidden(){
        findViewById(R.id.hidden_plus).setVisibility(View.GONE);
        findViewById(R.id.hidden_correction).setVisibility(View.GONE);
        findViewById(R.id.hidden_trial).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_1).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_2).setVisibility(View.GONE);
        findViewById(R.id.hidden_view_3).setVisibility(View.GONE);
        findViewById(R.id.hidden_icon_1).setVisibility(View.GONE);
        findViewById(R.id.hidden_icon_2).setVisibility(View.GONE);
        findViewById(R.id.hidden_icon_polar).setVisibility(View.GONE);
        findViewById(R.id.hidden_spacer).setVisibility(View.VISIBLE);

        findViewById(R.id.bt_polar).setVisibility(View.GONE);
    }

    /**
     * Reveals the rows for the two-blade result after optimize(). hidden_view_1 stays hidden, and
     * the polar row is left as calculate() set it.
     */
    private void initShow(){
        findViewById(R.id.hidden_plus).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_correction).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_trial).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_view_2).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_view_3).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_icon_1).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_icon_2).setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the spacer for the polar button once a result exists.
     */
    private void initShowPolarButton(){
        findViewById(R.id.hidden_icon_polar).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_spacer).setVisibility(View.GONE);

        findViewById(R.id.bt_polar).setVisibility(View.VISIBLE);
    }

    private void initEditText(){
        Vibration = findViewById(R.id.et_vibration);
        Phase = findViewById(R.id.et_phase);
        Correction_weight1 = findViewById(R.id.et_correction_weight_1);
        Correction_weight2 = findViewById(R.id.et_correction_weight_2);
        Trial_Location1 = findViewById(R.id.et_trial_weight_location_1);
        Trial_Location2 = findViewById(R.id.et_trial_weight_location_2);

    }

    private void initButton(){
        Polar = findViewById(R.id.bt_polar);
        Polar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPolarGraph();
            }
        });

        Calculate = findViewById(R.id.bt_calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
                calculateDialog();
            }
        });

        Optimize = findViewById(R.id.bt_optimize);
        // Stays disabled until calculate() succeeds, and the Done item disables it again.
        Optimize.setEnabled(false);
        Optimize.setBackgroundResource(R.drawable.button_disabled);
        Optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimizeDialog();
            }
        });
    }

    /**
     * Shows PolarGraphFragment through show() in a new transaction. It passes 2 under "balance",
     * where the third-run screen passes 3, and "1" under "setBalance".
     */
    private void showPolarGraph(){
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        /**
         * call polar graph fragment
         **/

        PolarGraphFragment frag = new PolarGraphFragment();

        //passing data
        Bundle args = new Bundle();
        args.putString("setBalance", "1");
        args.putInt("balance",2);
        frag.setArguments(args);

        frag.show(ft, "txn_tag");
    }

    /**
     * Checks both fields first, then writes them to Global before calling
     * Global.calculateResult(), so the values read back belong to these inputs. After "" and "."
     * are ruled out, the filter lets through only digits with at most one point, which parseDouble
     * accepts.
     */
    private void calculate(){
        // Clears the "Please Calculate First" mark that next() may have set.
        Correction_weight1.setError(null);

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
             * Calculate Correction weight, Placement
             *
             **/

            Global.vibration2 = Double.parseDouble(vib);
            Global.phase2 = Double.parseDouble(ph);
            Global.calculateResult();

            // "0.#" keeps one decimal and drops a trailing zero, so 12.34 shows as 12.3 and 5.0 as
            // 5. "#" rounds the placement to a whole number, so 123.6 shows as 124.
            DecimalFormat formatWeight = new DecimalFormat("0.#");
            DecimalFormat formatLocation = new DecimalFormat("#");
            Correction_weight1.setText(formatWeight.format(Global.corw));
            Trial_Location1.setText(formatLocation.format(Global.placement));

            // A result now exists, so optimize and the polar graph become available.
            Optimize.setEnabled(true);
            Optimize.setBackgroundResource(R.drawable.button_enabled);
            initShowPolarButton();
        }
    }

    /**
     * Replaces the single result with the split: the first blade's weight and location go into the
     * first pair of fields, and the second blade's into the second pair. Weights get two decimals
     * here, so 1.5 shows as 1.50. hidden_optimize is hidden until Done shows it again, and
     * isOptimized records the split in Global.
     */
    private void optimize(){
        //OPTIMIZE
        //Show Correction Weight for each blade 1 and 2
        findViewById(R.id.hidden_optimize).setVisibility(View.GONE);
        DecimalFormat formatWeight = new DecimalFormat("0.00");
        DecimalFormat formatLocation = new DecimalFormat("#");

        Global.isOptimized = true;
        Correction_weight1.setText(formatWeight.format(Global.m1));
        Trial_Location1.setText(formatLocation.format(Global.mblade1));
        Correction_weight2.setText(formatWeight.format(Global.m2));
        Trial_Location2.setText(formatLocation.format(Global.mblade2));
        initShow();
    }

    /**
     * Back closes this screen, and next moves on only once a result is shown.
     */
    private void initNavigation(){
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
     * Each edit is checked as the text would read afterwards. The text may hold an optional whole
     * part of at most 25 digits that starts with 1 to 9, then an optional point with at most one
     * digit. So "12.3" and ".5" pass, while "12.34" and "0.5" do not.
     */
    private void initInputFilter(){
        filter = new InputFilter() {
            final int beforeDec = 25;
            final int afterDec = 1;

            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {

                StringBuilder builder = new StringBuilder(dest);
                // Applies the pending edit to a copy of the current text.
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                if (!builder.toString().matches("(([1-9]{1})([0-9]{0," + (beforeDec-1) + "})?)?(\\.[0-9]{0," + afterDec + "})?"))
                {
                    // A rejected deletion has an empty source, and returning the replaced range
                    // puts those characters back. So deleting the 1 from "10", which would leave
                    // "0", does nothing. A rejected insertion returns "" and is dropped, and null
                    // at the end keeps the edit as typed.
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
     * Correction_weight1 is filled only by calculate() and optimize() and emptied by Done, so an
     * empty field means no result yet. This screen stays on the back stack under the third run.
     */
    private void next(){
        if((Correction_weight1.getText().toString().trim().isEmpty())){
            Correction_weight1.setError("Please Calculate First");
            Correction_weight1.requestFocus();
        }

        else{
            Intent intent = new Intent(this, Balancing_3rd.class);
            startActivity(intent);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    /**
     * Zeroes every result field this screen shows and clears the isOptimized flag.
     */
    private void setResetGlobal(){
        Global.corw = 0.0;
        Global.m1 = 0.0;
        Global.m2 = 0.0;
        Global.mblade1 = 0;
        Global.mblade2 = 0;
        Global.placement = 0.0;
        Global.isOptimized = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. "Done" is matched by its title text and puts the screen
        // back to its start state: fields empty, Global results zeroed, Optimize disabled, the
        // optimize area shown again and result rows hidden.
        if (item.getItemId() == android.R.id.home)
            finish();
        else if(item.getTitle().equals("Done")){
            Vibration.setText("");
            Phase.setText("");
            Correction_weight1.setText("");
            Correction_weight2.setText("");
            Trial_Location1.setText("");
            Trial_Location2.setText("");

            setResetGlobal();

            Optimize.setEnabled(false);
            Optimize.setBackgroundResource(R.drawable.button_disabled);
            findViewById(R.id.hidden_optimize).setVisibility(View.VISIBLE);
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
