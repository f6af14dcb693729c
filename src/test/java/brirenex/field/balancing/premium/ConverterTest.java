/*
 * Drives the unit converter and vibration converter screens through their spinners and the
 * keyboard Done action, then checks their drawer navigation. select and pressDone idle the main
 * looper after acting, so posted listeners have run before any assertion. Results are read from
 * the output field, and the Done menu item is expected to reset both screens.
 */
package brirenex.field.balancing.premium;

import static brirenex.field.balancing.premium.Screens.done;
import static brirenex.field.balancing.premium.Screens.idle;
import static brirenex.field.balancing.premium.Screens.next;
import static brirenex.field.balancing.premium.Screens.start;
import static brirenex.field.balancing.premium.Screens.text;
import static brirenex.field.balancing.premium.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import brirenex.field.balancing.premium.activity.Balancing;
import brirenex.field.balancing.premium.activity.Converter;
import brirenex.field.balancing.premium.activity.Help;
import brirenex.field.balancing.premium.activity.MainActivity;
import brirenex.field.balancing.premium.activity.Vibration;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * Selection listeners are posted, so the looper is idled before the caller reads results.
     */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Sends the editor action the keyboard's Done key sends; in these screens that action starts a
     * conversion.
     */
    private static void pressDone(Activity screen, int field) {
        ((EditText) screen.findViewById(field)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    @Test
    public void theUnitConverterConvertsInEachCategory() {
        Converter converter = start(Converter.class);
        Resources resources = converter.getResources();
        String[] categories = resources.getStringArray(R.array.arr_unit_converter);
        assertEquals(12, categories.length);
        for (int i = 0; i < categories.length; i++) {
            select(converter, R.id.sp_units, i);
            // The unit array is found by name, so "Speed and Frequency" becomes
            // arr_Speed_and_Frequency. Both spinners must hold exactly that many units after the
            // category changes.
            int units = resources.getStringArray(resources.getIdentifier(
                    "arr_" + categories[i].replace(' ', '_'), "array", converter.getPackageName())).length;
            assertEquals(categories[i], units, ((Spinner) converter.findViewById(R.id.sp_from)).getCount());
            assertEquals(categories[i], units, ((Spinner) converter.findViewById(R.id.sp_to)).getCount());
        }

        select(converter, R.id.sp_units, 0);
        select(converter, R.id.sp_from, 2);
        pressDone(converter, R.id.et_from);
        // With nothing typed, Done leaves the output empty.
        assertEquals("", text(converter, R.id.et_to));
        type(converter, R.id.et_from, "1");
        pressDone(converter, R.id.et_from);
        assertEquals("1000.0", text(converter, R.id.et_to));
        // A lone point is ignored, and the previous result 1000.0 stays.
        type(converter, R.id.et_from, ".");
        pressDone(converter, R.id.et_from);
        assertEquals("1000.0", text(converter, R.id.et_to));

        select(converter, R.id.sp_units, 1);
        type(converter, R.id.et_from, "2");
        // Changing the source unit converts the typed 2 at once, without pressing Done.
        select(converter, R.id.sp_from, 2);
        assertEquals("907.2", text(converter, R.id.et_to));

        // Done resets the category to its first entry and empties both fields.
        done(converter);
        assertEquals(0, ((Spinner) converter.findViewById(R.id.sp_units)).getSelectedItemPosition());
        assertEquals("", text(converter, R.id.et_from));
        assertEquals("", text(converter, R.id.et_to));
    }

    @Test
    public void theVibrationConverterNeedsSpeedAndValue() {
        Vibration vibration = start(Vibration.class);
        type(vibration, R.id.et_from, "100");
        select(vibration, R.id.sp_to, 1);
        pressDone(vibration, R.id.et_from);
        // Without a speed, no result is shown.
        assertEquals("", text(vibration, R.id.et_to));

        type(vibration, R.id.et_speed, "3000");
        pressDone(vibration, R.id.et_from);
        // startsWith is used because the digits shown beyond 15.71 are not pinned.
        assertTrue(text(vibration, R.id.et_to), text(vibration, R.id.et_to).startsWith("15.71"));
        select(vibration, R.id.sp_to, 0);
        // Target position 0 gives back the typed 100 unchanged.
        assertEquals("100", text(vibration, R.id.et_to));
        // An unparseable speed keeps the last result rather than clearing it.
        type(vibration, R.id.et_speed, ".");
        select(vibration, R.id.sp_to, 1);
        assertEquals("100", text(vibration, R.id.et_to));

        done(vibration);
        assertEquals("", text(vibration, R.id.et_speed));
        assertEquals("", text(vibration, R.id.et_to));
    }

    /** Runs the drawer's slide to its end, frame by frame, as drawing the screen does. */
    private static void settle(DrawerLayout drawer) {
        // computeScroll advances the drawer's slide, which normally runs while the screen is
        // drawn; 50 frames of 20 ms give one second of main-looper time.
        for (int frame = 0; frame < 50; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void theDrawersOpenTheOtherScreensAndClose() {
        for (Class<? extends Activity> screen : new Class[]{Converter.class, Vibration.class}) {
            Activity from = start(screen);
            DrawerLayout drawer = from.findViewById(R.id.drawer_layout);
            Toolbar toolbar = from.findViewById(R.id.toolbar);
            // Every ImageButton child of the toolbar is clicked, the navigation icon that opens
            // the drawer among them.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            NavigationView navigation = from.findViewById(R.id.nav_view);
            Object[][] entries = {{R.id.nav_home, MainActivity.class}, {R.id.nav_balancing, Balancing.class},
                    {R.id.nav_converter, Converter.class}, {R.id.nav_vibration, Vibration.class}, {R.id.nav_help, Help.class}};
            for (Object[] entry : entries) {
                if (entry[1] == screen) {
                    continue;
                }
                // The drawer is reopened without animation for each entry, since every selection
                // is expected to close it.
                drawer.openDrawer(GravityCompat.START, false);
                navigation.getMenu().performIdentifierAction((Integer) entry[0], 0);
                settle(drawer);
                Activity opened = next(from, (Class<? extends Activity>) entry[1]);
                // After the slide has settled, the drawer must be closed again.
                assertFalse(drawer.isDrawerOpen(GravityCompat.START));
                if (opened instanceof Help) {
                    // For the help screen, the visible text under the content view must contain
                    // the help_text string.
                    assertTrue(shadowOf((android.view.View) opened.findViewById(android.R.id.content)).innerText()
                            .contains(opened.getString(R.string.help_text)));
                }
            }
        }
    }
}
