/*
 * Converts a vibration reading between units, using a speed the user types next to it. onCreate
 * sets up the toolbar, the navigation drawer, the three text fields and the two unit spinners, in
 * that order. A result is worked out when Done is pressed in From or when either spinner reports a
 * selection, in both cases only if From and Speed are non-empty. calculate parses both texts,
 * passes them with the from-unit label to a new VibrationConversion, and writes the value for the
 * to-unit label into To. The Done menu item clears every field and resets both spinners.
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

import java.text.DecimalFormat;

import brirenex.field.balancing.premium.R;
import brirenex.field.balancing.premium.function.VibrationConversion;

public class Vibration extends AppCompatActivity {

    //initialize view
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Each spinner's selected text is passed as a unit key to VibrationConversion, which matches
     * exact strings, so the array entries must match its case labels character for character.
     */
    private Spinner Unit_from, Unit_to;
    /**
     * Speed feeds every conversion, From holds the input and To is written only by calculate and
     * the reset.
     */
    private EditText Speed, From, To;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibration);

        initToolbar();
        initSideNav();
        // Runs before initSpinner because the spinner listeners read From and Speed as soon as a
        // selection is reported.
        initEditText();
        initSpinner();
    }

    //initial toolbar
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Vibration");
    }

    //initial side navigation
    private void initSideNav() {
        NavigationView nav_view = findViewById(R.id.nav_view);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; the two strings are the
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.addDrawerListener(toggle);
        NavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each matching id starts its activity with a plain Intent; an id with no match
                // starts nothing, but the drawer still closes.
                int id = item.getItemId();
                if (id == R.id.nav_help) {
                    Intent intent = new Intent(Vibration.this, Help.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_balancing) {
                    Intent intent = new Intent(Vibration.this, Balancing.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_home) {
                    Intent intent = new Intent(Vibration.this, MainActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_converter) {
                    Intent intent = new Intent(Vibration.this, Converter.class);
                    startActivity(intent);
                }
                drawer.closeDrawers();
                // Returning true tells NavigationView to show the item as selected.
                return true;
            }
        };
        // Sets the toolbar indicator to the drawer's current open or closed state.
        toggle.syncState();
        nav_view.setNavigationItemSelectedListener(navigationItemSelectedListener);
    }

    //initial edit text
    private void initEditText() {
        Speed = findViewById(R.id.et_speed);
        From = findViewById(R.id.et_from);
        To = findViewById(R.id.et_to);
        From.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is handled; any other action returns false so TextView's
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!From.getText().toString().trim().isEmpty() && !Speed.getText().toString().trim().isEmpty()) {
                        calculate();
                    }

                    // Set even when a field is empty, so Done is consumed without a result.
                    handled = true;
                }
                return handled;
            }
        });
    }

    //initial calculation
    private void calculate(){
        // Both spinners need an adapter. Callers check only that the texts are non-empty; text that
        // is not a number yet, such as "-" or ".", is ignored like an empty field.
        Double speed, etValue;
        try {
            speed = Double.valueOf(Speed.getText().toString().trim());
            etValue = Double.valueOf(From.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        String from = Unit_from.getSelectedItem().toString();
        String to = Unit_to.getSelectedItem().toString();
        VibrationConversion vibrationConversion = new VibrationConversion();
        // setVibration stores both speed and value, and getVibration converts from them, so
        // choosing the same unit on both sides returns the input.
        vibrationConversion.setVibration(speed,etValue, from);

        // Keeps at least one integer digit and up to 15 fraction digits with trailing zeros
        // dropped, so 2.50 shows as "2.5" and 3.0 as "3"; the decimal separator follows the
        // default locale.
        DecimalFormat decimalFormat  = new DecimalFormat("0.###############");
        To.setText(decimalFormat.format(vibrationConversion.getVibration(to)));
        Log.d("result", decimalFormat.format(vibrationConversion.getVibration(to)));
    }

    //initial spinner
    private void initSpinner() {
        Unit_from = findViewById(R.id.sp_from);
        Unit_to = findViewById(R.id.sp_to);

        spinnerOnSelect(Unit_from);
        spinnerOnSelect(Unit_to);

        // One adapter instance serves both spinners, so both list the same units.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this,
                R.array.arr_Vibration, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Unit_from.setAdapter(arrayAdapter);
        Unit_to.setAdapter(arrayAdapter);
    }

    //initial spinner with on selected listener
    private void spinnerOnSelect(Spinner sp){
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The view is null when the selection is reported before the spinner is laid out.
                if (selectedItemView != null)
                    ((TextView) selectedItemView).setTextColor(getResources().getColor(R.color.colorAccent));
                // Same guard as the Done key, so changing either unit converts the current input
                // again.
                if (!From.getText().toString().trim().isEmpty() && !Speed.getText().toString().trim().isEmpty()) {
                    calculate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home ) {
            finish();
        }else if (item.getTitle().equals("Done")) {
            // Position 0 is the first unit in the shared array.
            Unit_from.setSelection(0);
            Unit_to.setSelection(0);
            Speed.setText("");
            From.setText("");
            To.setText("");
        }

        // Both branches still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
