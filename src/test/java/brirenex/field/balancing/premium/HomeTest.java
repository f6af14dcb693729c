/*
 * Robolectric test of the home screen: it starts MainActivity, clicks each of its four buttons and
 * checks each launched screen by its action bar title. Screens.next takes the next intent the home
 * activity started, so each click must be followed by its own next before the following click.
 */
package brirenex.field.balancing.premium;

import static brirenex.field.balancing.premium.Screens.click;
import static brirenex.field.balancing.premium.Screens.next;
import static brirenex.field.balancing.premium.Screens.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.activity.Balancing;
import brirenex.field.balancing.premium.activity.Converter;
import brirenex.field.balancing.premium.activity.Help;
import brirenex.field.balancing.premium.activity.MainActivity;
import brirenex.field.balancing.premium.activity.Vibration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachEntryOfTheHomeScreenOpensItsScreen() {
        MainActivity home = start(MainActivity.class);
        assertEquals("Field Balancing", home.getSupportActionBar().getTitle());

        // A nonzero blade count here means the 0 checked below can only come from the Balancing
        // entry.
        Global.num_of_blade = 8;
        click(home, R.id.bt_balancing);
        Activity balancing = next(home, Balancing.class);
        // A new balancing starts from cleared values.
        assertEquals(0, Global.num_of_blade);
        assertEquals("Balancing", ((Balancing) balancing).getSupportActionBar().getTitle());

        click(home, R.id.bt_vibration);
        assertEquals("Vibration", next(home, Vibration.class).getSupportActionBar().getTitle());
        click(home, R.id.bt_converter);
        assertEquals("Unit Converter", next(home, Converter.class).getSupportActionBar().getTitle());
        click(home, R.id.bt_help);
        assertEquals("Help", next(home, Help.class).getSupportActionBar().getTitle());
    }
}
