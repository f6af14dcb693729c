/*
 * Screen for the first balancing run: the user enters the vibration and phase read from the
 * machine, presses Calculate to get a trial weight from the rotor data in Global, and picks the
 * blade it goes on. Calculate also unlocks Edit, which lets the weight be typed over, and shows
 * the Polar button. Polar and Next both go through storeReadings, which checks the three fields
 * and copies them with the blade number into Global. Polar then opens PolarGraphFragment, while
 * Next stores the blade's angle and opens Balancing_2nd.
 */
package brirenex.field.balancing.premium.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

public class Balancing_1st extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private EditText Vibration, Phase, Trial_weight;
    private Button Calculate, Edit, Polar;
    private InputFilter filter;

    private List<String> arr_weight_location = new ArrayList<>();
    private Spinner Location;
    private String vibration, phase, tw;
    private int tw_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancing_1st);

        initToolbar();
        initEditText();
        initButton();
        initSpinner();
        initNavigation();
        initInputFilter();
        // initButton runs a second time: it finds the same views and sets the same listeners
        // again, so Edit is still disabled and greyed after it.
        initButton();
        initHidden();
    }


    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // set back button
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Balancing - 1st Run");
    }

    /**
     * Hides the Polar button and its icon and shows a spacer in their place; initShow does the
     * reverse once calculate succeeds.
     */
    private void initHidden(){
        findViewById(R.id.hidden_icon_polar).setVisibility(View.GONE);
        findViewById(R.id.hidden_spacer).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_polar).setVisibility(Button.GONE);
    }

    private void initShow(){
        findViewById(R.id.hidden_icon_polar).setVisibility(View.VISIBLE);
        findViewById(R.id.hidden_spacer).setVisibility(View.GONE);
        findViewById(R.id.bt_polar).setVisibility(Button.VISIBLE);
    }

    private void initEditText(){
        Vibration = findViewById(R.id.et_vibration);
        Phase = findViewById(R.id.et_phase);
        Trial_weight = findViewById(R.id.et_trial_weight);
        // Starts disabled: the trial weight comes from calculate, and only Edit lets the user type
        // it.
        Trial_weight.setEnabled(false);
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
            }
        });
        Edit = findViewById(R.id.bt_edit);
        Edit.setEnabled(false);
        Edit.setBackgroundResource(R.drawable.button_disabled);
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks Trial_weight so the calculated weight can be typed over.
                Trial_weight.setEnabled(true);
                Trial_weight.requestFocus();
            }
        });
    }
    
    private void showPolarGraph(){
        // storeReadings runs first so the fragment finds this run's readings in Global; if a field
        // is refused, the dialog is not opened.
        if (!storeReadings())
            return;

        // open dialog
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        PolarGraphFragment frag = new PolarGraphFragment();
        /** Send Balance Value to Polar Graph Fragment */
        Bundle args = new Bundle();
        args.putInt("balance", 1);
        frag.setArguments(args);
        frag.show(ft, "txn_tag");
    }

    /**
     * Reads the first run's fields. Only when all three hold numbers are they written to Global
     * and true returned; otherwise the first one that does not gets the error and focus.
     */
    private boolean storeReadings(){

        vibration = Vibration.getText().toString().trim();
        phase = Phase.getText().toString().trim();
        tw = Trial_weight.getText().toString().trim();
        // Spinner positions start at 0 and the labels at Blade 1, so position 2 is blade 3.
        tw_location = Location.getSelectedItemPosition() + 1;

        // A field cleared, or left as ".", after Calculate holds no reading.
        if (vibration.isEmpty() || vibration.equals(".")){
            Vibration.setError("Field required");
            Vibration.requestFocus();
            return false;
        }
        if (phase.isEmpty() || phase.equals(".")){
            Phase.setError("Field required");
            Phase.requestFocus();
            return false;
        }
        if (tw.isEmpty() || tw.equals(".")){
            // An empty trial weight means calculate() has not run, or it was cleared after Edit.
            Trial_weight.setError("Please Calculate Trial");
            Trial_weight.requestFocus();
            return false;
        }

        Global.tw = Double.valueOf(tw);
        Global.tw_location = tw_location;
        Global.vibration1 = Double.valueOf(vibration);
        Global.phase1 = Double.valueOf(phase);
        return true;
    }
    

    private void calculate(){

        // calculate reads vibration and phase only to check they are not empty; the trial weight
        // depends on Global's rotor data alone.
        String vibration = Vibration.getText().toString().trim();
        String phase = Phase.getText().toString().trim();

        if (vibration.isEmpty()){
            Vibration.setError("Field required");
            Vibration.requestFocus();
        }else if (phase.isEmpty()){
            Phase.setError("Field required");
            Phase.requestFocus();
        } else {
            // The decimal point is always ".", the one the filter on Trial_weight and Double.valueOf
            // take; a locale's "," would make the filter drop the text.
            DecimalFormat numberFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
            // The weight grows with rotor weight and falls with diameter and with the square of
            // speed: weight 10, diameter 0.5 and speed 3000 give 1,728,720,000 / 4,356,000 =
            // 396.9.
            Double tw = (1000*Global.r_weight*9.8*0.1*49*3600)/(0.001*Global.r_diameter*0.5*Global.r_speed*Global.r_speed*4*22*22);
            // Results under 1 are shown as 1, so calculate never writes a smaller weight.
            if(tw < 1){
                Trial_weight.setText(numberFormat.format(1));
            }else{
                // setText goes through the field's filter, which allows one decimal place, so the
                // single decimal of "0.#" keeps the value from being refused.
                Trial_weight.setText(numberFormat.format(tw));
            }
            Trial_weight.setError(null);
            // Edit and the Polar button become usable only after a trial weight has been shown.
            Edit.setEnabled(true);
            Edit.setBackgroundResource(R.drawable.button_enabled);
            initShow();
        }
    }

    private void initSpinner(){

        // One label per blade from Global.num_of_blade: 8 gives Blade 1 to Blade 8, and 0 leaves
        // the list empty.
        for (int i = 0; i < Global.num_of_blade; i++) {
            arr_weight_location.add("Blade "+(i+1));
        }

        Location = findViewById(R.id.sp_trial_weight_location);
        Location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The view is null when the selection is reported before the spinner is laid out.
                if (selectedItemView != null)
                    ((TextView) selectedItemView).setTextColor(getResources().getColor(R.color.colorAccent)); //change color
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) { }
        });
        // adapter spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                arr_weight_location);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Location.setAdapter(adapter);
    }
    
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
        
    private void initInputFilter(){
        // filter
        filter = new InputFilter() {
            final int beforeDec = 25;
            // One decimal place here, against two on the rotor fields: "12.3" passes and "12.34"
            // is refused.
            final int afterDec = 1;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                if (!builder.toString().matches("(([1-9]{1})([0-9]{0,"+(beforeDec-1)+"})?)?(\\.[0-9]{0,"+afterDec+"})?")) {

                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };
        Vibration.setFilters(new InputFilter[]{filter});
        Phase.setFilters(new InputFilter[]{filter});
        // Trial_weight shares this filter, so a value typed after Edit follows the same
        // one-decimal rule as the readings.
        Trial_weight.setFilters(new InputFilter[]{filter});
    }

    private void next(){

        boolean stored = storeReadings();

        // The angle of the trial weight's blade, as the chart draws it. 8 blades, blade 3: 135-45 =
        // 90. 7 blades, blade 2: 102.86-51.43 = 51.43. It is set even when a field is refused.
        Global.tw_angle0 = 360.0*tw_location/Global.num_of_blade-360.0/Global.num_of_blade;

        // Balancing_2nd opens only after the readings are in Global.
        if (stored){
            // send intent
            Intent intent = new Intent(this, Balancing_2nd.class);
            startActivity(intent);
        }

    }
    
    
    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if (item.getTitle().equals("Done")){
            // Done clears the readings and trial weight and locks Trial_weight, Edit and Polar
            // again, as after onCreate; Location goes back to Blade 1.
            Vibration.setText("");
            Phase.setText("");
            Trial_weight.setText("");
            Trial_weight.setEnabled(false);
            Edit.setEnabled(false);
            Edit.setBackgroundResource(R.drawable.button_disabled);
            Location.setSelection(0);
            initHidden();
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
