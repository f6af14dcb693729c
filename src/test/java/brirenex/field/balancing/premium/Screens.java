package brirenex.field.balancing.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.robolectric.Robolectric;

import brirenex.field.balancing.premium.activity.Balancing;
import brirenex.field.balancing.premium.activity.Balancing2;
import brirenex.field.balancing.premium.activity.Balancing_1st;
import brirenex.field.balancing.premium.activity.Balancing_2nd;
import brirenex.field.balancing.premium.activity.Balancing_3rd;

/** Drives the screens as a user does: typing, clicking, the Done menu, and the wizard's steps. */
final class Screens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Checks that {@code from} started {@code screen} and creates it with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void done(AppCompatActivity screen) {
        screen.onOptionsItemSelected(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().getItem(0));
        idle();
    }

    /** Rotor 100 kg, 1000 RPM, 1000 mm, all CW; 8 blades, G 6.3; the 1st run's screen. */
    static Balancing_1st firstRun() {
        Balancing rotor = start(Balancing.class);
        type(rotor, R.id.equipment_name, "Fan 7");
        type(rotor, R.id.rotor_weight, "100");
        type(rotor, R.id.rotor_speed, "1000");
        type(rotor, R.id.rotor_diameter, "1000");
        click(rotor, R.id.lyt_next);
        Balancing2 blades = next(rotor, Balancing2.class);
        type(blades, R.id.et_operator_name, "Ana Lee");
        type(blades, R.id.et_number_of_blade, "8");
        type(blades, R.id.et_balancing_grade, "6.3");
        click(blades, R.id.lyt_next);
        return next(blades, Balancing_1st.class);
    }

    /** 1st run 3 micron at 10 degrees, trial weight on blade 1; the 2nd run's screen. */
    static Balancing_2nd secondRun() {
        Balancing_1st run1 = firstRun();
        type(run1, R.id.et_vibration, "3");
        type(run1, R.id.et_phase, "10");
        click(run1, R.id.bt_calculate);
        click(run1, R.id.lyt_next);
        return next(run1, Balancing_2nd.class);
    }

    /** 2nd run 4 micron at 100 degrees, calculated; the 3rd run's screen. */
    static Balancing_3rd thirdRun() {
        Balancing_2nd run2 = secondRun();
        type(run2, R.id.et_vibration, "4");
        type(run2, R.id.et_phase, "100");
        click(run2, R.id.bt_calculate);
        click(run2, R.id.lyt_next);
        return next(run2, Balancing_3rd.class);
    }

    /** The 3rd run calculated with {@code vibration} micron at 20 degrees. */
    static Balancing_3rd calculatedThirdRun(String vibration) {
        Balancing_3rd run3 = thirdRun();
        type(run3, R.id.et_vibration, vibration);
        type(run3, R.id.et_phase, "20");
        click(run3, R.id.bt_calculate);
        return run3;
    }

    private Screens() {
    }
}
