/*
 * Converts a number typed into From between units of a physical quantity picked in the Unit
 * spinner, and shows the result in To. onCreate sets up the toolbar, the side drawer, the input
 * field and then the spinners. When a quantity is picked, its unit list is loaded into both
 * Unit_from and Unit_to. Pressing the keyboard's Done action, or picking in any spinner while From
 * has text, runs calculate. calculate parses From, gives the value in the from unit to a
 * conversion object for the quantity, reads it back in the to unit, and writes the result to To.
 */
package brirenex.field.balancing.premium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import brirenex.field.balancing.premium.R;
import brirenex.field.balancing.premium.function.AccelerationConversion;
import brirenex.field.balancing.premium.function.AmplitudeConversion;
import brirenex.field.balancing.premium.function.DampingConversion;
import brirenex.field.balancing.premium.function.DisplacementConversion;
import brirenex.field.balancing.premium.function.PhaseConversion;
import brirenex.field.balancing.premium.function.PowerConversion;
import brirenex.field.balancing.premium.function.SpeedAndFrequencyConversion;
import brirenex.field.balancing.premium.function.StiffnessConversion;
import brirenex.field.balancing.premium.function.TorqueConversion;
import brirenex.field.balancing.premium.function.UnbalanceConversion;
import brirenex.field.balancing.premium.function.VelocityConversion;
import brirenex.field.balancing.premium.function.WeightConversion;

/**
 * The views held in fields are looked up once in onCreate and read later by the listeners, so they
 * are only valid after onCreate has run.
 */
public class Converter extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * From holds the user's input and To holds the output. To is only written by calculate and by
     * the Done menu item.
     */
    private EditText From, To;
    /**
     * Unit_from and Unit_to get the same adapter from onUnitSelected, so they always list the same
     * units for the current quantity.
     */
    private Spinner Unit, Unit_from, Unit_to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);

        // initToolbar must run before initSideNav because the drawer toggle is bound to the
        // toolbar field. initEditText must run before initSpinner because the spinner listeners
        // read From.
        initToolbar();
        initSideNav();
        initEditText();
        initSpinner();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Unit Converter");
    }

    private void initSideNav() {
        NavigationView nav_view = findViewById(R.id.nav_view);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle links the drawer to the toolbar's navigation button. The two string resources
        // are its accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match whether the drawer is open or closed now.
        toggle.syncState();

        // Each recognised item starts another activity without finishing this one, so Back returns
        // here. An unknown id starts nothing, but the drawer still closes.
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent;
                int id = item.getItemId();
                if (id == R.id.nav_help) {
                    // Handle the Help action
                    intent = new Intent(Converter.this, Help.class);
                    startActivity(intent);
                } else if (id == R.id.nav_balancing) {
                    intent = new Intent(Converter.this, Balancing.class);
                    startActivity(intent);
                } else if (id == R.id.nav_home) {
                    intent = new Intent(Converter.this, MainActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_vibration) {
                    intent = new Intent(Converter.this, Vibration.class);
                    startActivity(intent);
                }

                drawer.closeDrawers();
                // Returning true marks the tapped item as handled and selected.
                return true;

            }
        });
    }

    private void initEditText(){
        From = findViewById(R.id.et_from);
        To = findViewById(R.id.et_to);

        From.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is handled here. Any other action returns false, so its
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(!From.getText().toString().trim().isEmpty()){
                        calculate();
                    }
                    // Done is consumed even when From is empty, so its default handling is skipped
                    // in that case too.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Callers only check that the trimmed From text is not empty. Text that is not a number yet,
     * such as "-" or ".", is ignored like an empty field, so To keeps its text. All three spinners
     * must already have a selected item.
     */
    private void calculate(){
        Double value;
        try {
            // Double.valueOf also accepts a sign and exponent forms, so "-2.5" gives -2.5 and
            // "1e3" gives 1000.0.
            value = Double.valueOf(From.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        String unit = Unit.getSelectedItem().toString();
        String from = Unit_from.getSelectedItem().toString();
        String to = Unit_to.getSelectedItem().toString();

        // The case labels must match the item text of arr_unit_converter exactly. A name with no
        // case leaves To as it was.
        switch (unit) {
            case "Displacement":
                DisplacementConversion displacement = new DisplacementConversion();
                // Each conversion follows the same two steps. The value is set together with the
                // unit it is in, then read back in the target unit. Both unit names are the item
                // text of the unit spinners.
                displacement.setDisplacement(value, from);
                To.setText(String.valueOf(displacement.getDisplacement(to)));
                break;
            case "Weight":
                WeightConversion weight = new WeightConversion();
                weight.setWeight(value, from);
                To.setText(String.valueOf(weight.getWeight(to)));
                break;
            case "Velocity":
                VelocityConversion velocity = new VelocityConversion();
                velocity.setVelocity(value, from);
                To.setText(String.valueOf(velocity.getVelocity(to)));
                break;
            case "Acceleration":
                AccelerationConversion acceleration = new AccelerationConversion();
                acceleration.setAcceleration(value, from);
                To.setText(String.valueOf(acceleration.getAcceleration(to)));
                Log.d("this ------->", String.valueOf(acceleration.getAcceleration(to)));
                break;
            case "Stiffness":
                StiffnessConversion stiffness = new StiffnessConversion();
                stiffness.setStiffnes(value, from);
                To.setText(String.valueOf(stiffness.getStiffnes(to)));
                break;
            case "Damping":
                DampingConversion damping = new DampingConversion();
                damping.setDamping(value, from);
                To.setText(String.valueOf(damping.getDamping(to)));
                break;
            case "Unbalance":
                UnbalanceConversion unbalance = new UnbalanceConversion();
                unbalance.setUnbalance(value, from);
                To.setText(String.valueOf(unbalance.getUnbalance(to)));
                break;
            case "Speed and Frequency":
                SpeedAndFrequencyConversion speed = new SpeedAndFrequencyConversion();
                // Speed and frequency share one conversion type, so the from and to units may be
                // any item of arr_Speed_and_Frequency.
                speed.setSpeed(value, from);
                To.setText(String.valueOf(speed.getSpeed(to)));
                break;
            case "Power":
                PowerConversion power = new PowerConversion();
                power.setPower(value, from);
                To.setText(String.valueOf(power.getPower(to)));
                break;
            case "Torque":
                TorqueConversion torque = new TorqueConversion();
                torque.setTorque(value, from);
                To.setText(String.valueOf(torque.getTorque(to)));
                break;
            case "Phase":
                PhaseConversion phase = new PhaseConversion();
                phase.setPhase(value, from);
                To.setText(String.valueOf(phase.getPhase(to)));
                break;
            case "Amplitude":
                AmplitudeConversion amplitude = new AmplitudeConversion();
                amplitude.setAmplitude(value, from);
                To.setText(String.valueOf(amplitude.getAmplitude(to)));
                break;
        }
    }

    private void initSpinner(){
        Unit = findViewById(R.id.sp_units);
        Unit_from = findViewById(R.id.sp_from);
        Unit_to = findViewById(R.id.sp_to);

        // The listener is attached before the adapter is set, so the first selection after
        // setAdapter reaches it and fills the two unit spinners.
        Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The view is null when the selection is reported before the spinner is laid out.
                if (selectedItemView != null)
                    ((TextView) selectedItemView).setTextColor(getResources().getColor(R.color.colorAccent));
                // The text of the selected item is what picks the unit array in onUnitSelected and
                // the branch in calculate.
                String un = Unit.getSelectedItem().toString();
                Log.d("unit----->", un);
                // Setting the new adapter moves both unit spinners to their first item. calculate
                // below then reads the first unit of the new list for both from and to.
                onUnitSelected(un);
                // The conversion is run again so To matches the new quantity, unless From is
                // empty.
                if(!From.getText().toString().trim().isEmpty()){
                    calculate();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spinnerOnSelect(Unit_from);
        spinnerOnSelect(Unit_to);

        // The entries of this array must match the case labels in both onUnitSelected and
        // calculate.
        ArrayAdapter<CharSequence> unit_adapter = ArrayAdapter.createFromResource(this,
                R.array.arr_unit_converter, android.R.layout.simple_spinner_item);
        unit_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A non-empty adapter starts at position 0, so the first quantity is selected and its
        // units are loaded once the selection is reported.
        Unit.setAdapter(unit_adapter);
    }

    /**
     * Both unit spinners use this listener. Any change of the from or to unit converts again, as
     * long as From has text.
     */
    private void spinnerOnSelect(Spinner spinner){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only the closed spinner's shown item is tinted. The view is null if the
                // selection is reported before layout.
                if (selectedItemView != null)
                    ((TextView) selectedItemView).setTextColor(getResources().getColor(R.color.colorAccent));
                if(!From.getText().toString().trim().isEmpty()){
                    calculate();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    private void onUnitSelected(String unit){
        // from_adapter is only assigned inside the cases, so every entry of arr_unit_converter
        // needs a case here.
        ArrayAdapter<CharSequence> from_adapter = null;

        switch (unit) {
            case "Displacement":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Displacement, android.R.layout.simple_spinner_item);
                break;
            case "Weight":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Weight, android.R.layout.simple_spinner_item);
                break;
            case "Velocity":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Velocity, android.R.layout.simple_spinner_item);
                break;
            case "Acceleration":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Acceleration, android.R.layout.simple_spinner_item);
                break;
            case "Stiffness":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Stiffness, android.R.layout.simple_spinner_item);
                break;
            case "Damping":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Damping, android.R.layout.simple_spinner_item);
                break;
            case "Unbalance":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Unbalance, android.R.layout.simple_spinner_item);
                break;
            case "Speed and Frequency":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Speed_and_Frequency, android.R.layout.simple_spinner_item);
                break;
            case "Power":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Power, android.R.layout.simple_spinner_item);
                break;
            case "Torque":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Torque, android.R.layout.simple_spinner_item);
                break;
            case "Phase":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Phase, android.R.layout.simple_spinner_item);
                break;
            case "Amplitude":
                from_adapter = ArrayAdapter.createFromResource(this,
                        R.array.arr_Amplitude, android.R.layout.simple_spinner_item);
                break;
        }

        // One adapter is shared by both spinners, so they list the same units, and picking the
        // same unit on both sides is allowed.
        from_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Unit_from.setAdapter(from_adapter);
        Unit_to.setAdapter(from_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getTitle().equals("Done")){
            // Unit returns to the first quantity. From is cleared right after, so a selection
            // report caused by this reset finds empty input and skips calculate.
            Unit.setSelection(0);
            From.setText("");
            To.setText("");
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports that the up navigation was handled by closing this activity.
        finish();
        return true;
    }
}
