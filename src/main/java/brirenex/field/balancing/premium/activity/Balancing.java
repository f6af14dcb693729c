/*
 * First screen of a balancing job: it takes the equipment name, the rotor's weight, speed and
 * diameter and three direction choices, checks them, and writes them to Global before opening
 * Balancing2. The three number fields share one input filter that allows only plain decimals with
 * at most two places. The Blade spinner cannot be touched and copies the Angle choice. The menu's
 * Done item clears the form, while the up arrow and the back area close the screen.
 */
package brirenex.field.balancing.premium.activity;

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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

public class Balancing extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private EditText Equipment_name, Rotor_weight, Rotor_speed, Rotor_diameter;
    private Spinner Rotor, Angle, Blade;
    private InputFilter filter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancing);
        
        // initInputFilter must follow initEditText, since it sets filters on the fields that call
        // finds.
        initToolbar();
        initEditText();
        initSpinner();
        initNavigation();
        initInputFilter();

    }
    
    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // set back button
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Balancing");
    }
    
    private void initEditText(){
        Equipment_name = findViewById(R.id.equipment_name);
        Rotor_weight = findViewById(R.id.rotor_weight);
        Rotor_speed = findViewById(R.id.rotor_speed);
        Rotor_diameter = findViewById(R.id.rotor_diameter);
    }
    
    private void initSpinner(){
        Rotor = findViewById(R.id.sp_rotor);
        Angle = findViewById(R.id.sp_angle);
        Blade = findViewById(R.id.sp_blade);
        // Disabled so the user cannot change it; the Angle listener sets it instead.
        Blade.setEnabled(false);
        // class selected listener
        Angle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The view is null when the selection is reported before the spinner is laid out.
                if (selectedItemView != null)
                    ((TextView) selectedItemView).setTextColor(getResources().getColor(R.color.colorAccent)); //change color
                // All three spinners use the same arr_direction adapter, so copying the position
                // makes Blade show the same entry as Angle.
                Blade.setSelection(Angle.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        spinnerOnSelect(Rotor);
        spinnerOnSelect(Blade);
        // adapter spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.arr_direction, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Rotor.setAdapter(adapter);
        Angle.setAdapter(adapter);
        Blade.setAdapter(adapter);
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
            // The combined text must match an optional number that starts with 1-9 and has up to
            // 25 digits, then an optional point with up to 2 digits. "12.34", ".5" and "7." pass;
            // "0.5", "012" and "1.234" do not. The empty string passes, so a field can be cleared.
            final int beforeDec = 25;
            final int afterDec = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                if (!builder.toString().matches("(([1-9]{1})([0-9]{0,"+(beforeDec-1)+"})?)?(\\.[0-9]{0,"+afterDec+"})?")) {

                    // A change that breaks the pattern is refused: an insertion by returning "", a
                    // deletion by returning the removed text so it stays. Deleting the 1 from "10"
                    // would leave "0", so the 1 is kept. Returning null accepts the change as
                    // typed.
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                return null;

            }
        };
        // Equipment_name gets no filter, so any text is accepted there.
        Rotor_weight.setFilters(new InputFilter[]{filter});
        Rotor_diameter.setFilters(new InputFilter[]{filter});
        Rotor_speed.setFilters(new InputFilter[]{filter});
    }
    
    private void spinnerOnSelect(Spinner spinner){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (selectedItemView != null)
                    ((TextView) selectedItemView).setTextColor(getResources().getColor(R.color.colorAccent)); //change color
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
    }


    /**
     * Fields are checked in order and only the first empty one, or one holding just the "." that
     * the filter lets through, gets the error and focus. Global is written only when all four hold
     * numbers.
     */
    private void next(){

        /** Read Data from (EditText & Spinner) */
        // ET
        String name = Equipment_name.getText().toString().trim();
        String r_weight = Rotor_weight.getText().toString().trim();
        String r_speed = Rotor_speed.getText().toString().trim();
        String r_diameter = Rotor_diameter.getText().toString().trim();
        // SP
        String rotor = Rotor.getSelectedItem().toString();
        String angle = Angle.getSelectedItem().toString();
        String blade = Blade.getSelectedItem().toString();

        if (name.isEmpty()){
            Equipment_name.setError("Field required");
            Equipment_name.requestFocus();
        }else if (r_weight.isEmpty() || r_weight.equals(".")){
            Rotor_weight.setError("Field required");
            Rotor_weight.requestFocus();
        }else if (r_speed.isEmpty() || r_speed.equals(".")){
            Rotor_speed.setError("Field required");
            Rotor_speed.requestFocus();
        }else if (r_diameter.isEmpty() || r_diameter.equals(".")){
            Rotor_diameter.setError("Field required");
            Rotor_diameter.requestFocus();
        }else {

            // String to Global Variable
            Global.e_name = name;
            // The filter allows only digits and one point, and "." alone was refused above, so
            // these parse: "5." reads as 5.0 and ".5" as 0.5.
            Global.r_weight = Double.valueOf(r_weight);
            Global.r_speed = Double.valueOf(r_speed);
            Global.r_diameter = Double.valueOf(r_diameter);
            Global.rotor_dir = rotor;
            Global.angle_dir = angle;
            // These are the only Global fields this screen writes; the next screen reads them from
            // Global, not from the intent.
            Global.blade_num_dir = blade;

            // send intent
            Intent intent = new Intent(this, Balancing2.class);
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
            Equipment_name.setText("");
            Rotor_weight.setText("");
            Rotor_speed.setText("");
            Rotor_diameter.setText("");
            Rotor.setSelection(0);
            Angle.setSelection(0);
            Blade.setSelection(0);
        }
        // super runs for both items as well.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
