/*
 * Collects the operator name, blade count and balancing grade and hands them on through Global's
 * static fields. onCreate builds the toolbar, then looks up the three inputs, then wires the back
 * and next layouts. The inputs must be found before next() or the Done menu item touch them. The
 * back layout, the home arrow and up navigation each close the screen. next() validates the inputs
 * and starts Balancing_1st, and the Done menu item only empties the inputs.
 */
package brirenex.field.balancing.premium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

/**
 * Second screen. It checks that the operator, blade and grade fields are filled, then copies them
 * to Global before opening Balancing_1st.
 */
public class Balancing2 extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Looked up once in initEditText and read again on every next press and every Done selection.
     */
    private EditText Operator_name, Number_of_blade, Balancing_grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancing2);

        initToolbar();
        initEditText();
        initNavigation();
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
        Operator_name = findViewById(R.id.et_operator_name);
        Number_of_blade = findViewById(R.id.et_number_of_blade);
        Balancing_grade = findViewById(R.id.et_balancing_grade);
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

    /**
     * Only the first empty field gets the error and focus. Global is written only when all three
     * are filled.
     */
    private void next(){

        // Values are trimmed, so a field holding only spaces counts as empty, and a blade count
        // typed as " 5 " is parsed as 5.
        String o_name = Operator_name.getText().toString().trim();
        String num_of_blade = Number_of_blade.getText().toString().trim();
        String bal_grade = Balancing_grade.getText().toString().trim();

        if (o_name.isEmpty()){
            Operator_name.setError("Field required");
            Operator_name.requestFocus();
        }else if (num_of_blade.isEmpty()){
            Number_of_blade.setError("Field required");
            Number_of_blade.requestFocus();
        }else if (bal_grade.isEmpty()){
            Balancing_grade.setError("Field required");
            Balancing_grade.requestFocus();
        }else {

            // String to Global Variable
            Global.o_name = o_name;
            // The blade count is stored as an int and the grade as a double; with 5 blades the
            // first run's location spinner offers five entries.
            Global.num_of_blade = Integer.valueOf(num_of_blade);
            Global.bal_grade = Double.valueOf(bal_grade);

            // send intent
            Intent intent = new Intent(this, Balancing_1st.class);
            // This screen is not finished, so it stays under Balancing_1st, and going back returns
            // here with the fields still filled.
            startActivity(intent);
        }
    }

    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen here, and the superclass handler's result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if (item.getTitle().equals("Done")){
            Operator_name.setText("");
            Number_of_blade.setText("");
            Balancing_grade.setText("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
