/*
 * Shows the layout's help text under a toolbar titled Help; onCreate enables the up arrow, and
 * onSupportNavigateUp closes the screen and returns true to mark the navigation as handled.
 */
package brirenex.field.balancing.premium.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import brirenex.field.balancing.premium.R;

/**
 * Shows a short text on how to use the app.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Help");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
