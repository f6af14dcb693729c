/*
 * Wires the home screen's four buttons to start their screens. The balancing button first clears
 * Global through resetMe. The vibration, converter and help buttons go through openOnClick and
 * leave Global as it is.
 */
package brirenex.field.balancing.premium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

/**
 * Home screen: one entry each for the balancing wizard, the vibration converter, the unit
 * converter and the help.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Field Balancing");

        findViewById(R.id.bt_balancing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new balancing starts from cleared values.
                Global.resetMe();
                startActivity(new Intent(MainActivity.this, Balancing.class));
            }
        });
        openOnClick(R.id.bt_vibration, Vibration.class);
        openOnClick(R.id.bt_converter, Converter.class);
        openOnClick(R.id.bt_help, Help.class);
    }

    /**
     * Attaches a listener that starts the given activity class for one button id. screen is final
     * because the anonymous listener captures it.
     */
    private void openOnClick(int id, final Class<?> screen){
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
