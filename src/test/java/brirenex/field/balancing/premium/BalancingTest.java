/*
 * Drives the balancing wizard screen by screen under Robolectric. Screens' static helpers start
 * screens, type, click and follow started activities, and Global's static fields show what each
 * screen handed on. The tests cover the order of required-field errors, the weights and verdicts
 * each run computes, and the polar chart fragment and its report table. They also check what the
 * Done menu clears, the input filters, and the spinner listeners. Because Global is static, values
 * written by one step stay visible to the next screen and to the assertions.
 */
package brirenex.field.balancing.premium;

import static brirenex.field.balancing.premium.Screens.calculatedThirdRun;
import static brirenex.field.balancing.premium.Screens.click;
import static brirenex.field.balancing.premium.Screens.done;
import static brirenex.field.balancing.premium.Screens.firstRun;
import static brirenex.field.balancing.premium.Screens.idle;
import static brirenex.field.balancing.premium.Screens.next;
import static brirenex.field.balancing.premium.Screens.secondRun;
import static brirenex.field.balancing.premium.Screens.start;
import static brirenex.field.balancing.premium.Screens.text;
import static brirenex.field.balancing.premium.Screens.thirdRun;
import static brirenex.field.balancing.premium.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.activity.Balancing;
import brirenex.field.balancing.premium.activity.Balancing2;
import brirenex.field.balancing.premium.activity.Balancing_1st;
import brirenex.field.balancing.premium.activity.Balancing_2nd;
import brirenex.field.balancing.premium.activity.Balancing_3rd;
import brirenex.field.balancing.premium.activity.Converter;
import brirenex.field.balancing.premium.activity.MainActivity;
import brirenex.field.balancing.premium.activity.Vibration;

@RunWith(RobolectricTestRunner.class)
public class BalancingTest {

    @Test
    public void rotorDataAreCheckedWrittenToGlobalAndClearedByDone() {
        // The home balancing button is used so that Global is cleared before the rotor screen
        // opens.
        MainActivity home = start(MainActivity.class);
        click(home, R.id.bt_balancing);
        Balancing rotor = next(home, Balancing.class);

        // Next with every field empty flags only the equipment name, gives it focus and starts
        // nothing.
        click(rotor, R.id.lyt_next);
        EditText name = rotor.findViewById(R.id.equipment_name);
        assertEquals("Field required", name.getError());
        assertTrue(name.hasFocus());
        assertNull(shadowOf(rotor).getNextStartedActivity());

        Spinner angle = rotor.findViewById(R.id.sp_angle);
        angle.setSelection(1);
        // Spinner selections reach their listener through the main looper, so it is idled before
        // checking that choosing CCW for the angle also switched the blade spinner to CCW.
        idle();
        assertEquals("CCW", ((Spinner) rotor.findViewById(R.id.sp_blade)).getSelectedItem());

        type(rotor, R.id.equipment_name, "Fan 7");
        type(rotor, R.id.rotor_weight, "100.5");
        type(rotor, R.id.rotor_speed, "1500");
        type(rotor, R.id.rotor_diameter, "800");
        click(rotor, R.id.lyt_next);
        next(rotor, Balancing2.class);
        assertEquals("Fan 7", Global.e_name);
        assertEquals(100.5, Global.r_weight, 0);
        assertEquals(1500, Global.r_speed, 0);
        assertEquals(800, Global.r_diameter, 0);
        // The rotor spinner was never touched, so its first entry CW is stored, while both
        // direction values carry the CCW chosen above.
        assertEquals("CW", Global.rotor_dir);
        assertEquals("CCW", Global.angle_dir);
        assertEquals("CCW", Global.blade_num_dir);

        // Done empties the number fields and puts the angle spinner back to its first position;
        // the same spinner object is read again.
        done(rotor);
        assertEquals("", text(rotor, R.id.rotor_weight));
        assertEquals(0, angle.getSelectedItemPosition());
    }

    @Test
    public void operatorBladesAndGradeOpenTheFirstRunWithOneLocationPerBlade() {
        // Started directly, without the rotor screen, since this screen reads nothing from Global.
        Balancing2 screen = start(Balancing2.class);
        type(screen, R.id.et_operator_name, "Ana Lee");
        // Only the operator name is filled, so the blade count is the field that gets the error,
        // and no activity starts.
        click(screen, R.id.lyt_next);
        assertEquals("Field required", ((EditText) screen.findViewById(R.id.et_number_of_blade)).getError());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.et_number_of_blade, "5");
        type(screen, R.id.et_balancing_grade, "2.5");
        click(screen, R.id.lyt_next);
        Balancing_1st run1 = next(screen, Balancing_1st.class);
        assertEquals("Ana Lee", Global.o_name);
        assertEquals(5, Global.num_of_blade);
        assertEquals(2.5, Global.bal_grade, 0);
        Spinner location = run1.findViewById(R.id.sp_trial_weight_location);
        // One location per blade: with 5 blades, positions 0 to 4 exist and the last reads "Blade
        // 5".
        assertEquals(5, location.getCount());
        assertEquals("Blade 5", location.getItemAtPosition(4));

        // Done on this screen clears the operator field it was filled from.
        done(screen);
        assertEquals("", text(screen, R.id.et_operator_name));
    }

    @Test
    public void firstRunCalculatesTheTrialWeightDrawsRunOneAndMovesOn() {
        // Pressing next before calculate puts a prompt on the trial weight field and starts
        // nothing.
        Balancing_1st run1 = firstRun();
        type(run1, R.id.et_vibration, "3");
        type(run1, R.id.et_phase, "10");
        click(run1, R.id.lyt_next);
        assertEquals("Please Calculate Trial", ((EditText) run1.findViewById(R.id.et_trial_weight)).getError());
        assertNull(shadowOf(run1).getNextStartedActivity());

        click(run1, R.id.bt_calculate);
        // The field shows one decimal, 17.9, while the chart legend below prints the same weight
        // with two, 17.90 gr.
        assertEquals("17.9", text(run1, R.id.et_trial_weight));
        assertEquals(View.VISIBLE, run1.findViewById(R.id.bt_polar).getVisibility());
        // After Edit, the trial weight field accepts input.
        click(run1, R.id.bt_edit);
        assertTrue(run1.findViewById(R.id.et_trial_weight).isEnabled());

        View graph = polar(run1);
        assertNotNull(((ImageView) graph.findViewById(R.id.polarChart)).getDrawable());
        // Only run one exists yet, so the second vector row stays hidden, and row 0, column 3 of
        // the report names the original vibration.
        assertEquals(View.GONE, graph.findViewById(R.id.vector2linear).getVisibility());
        assertEquals("Trial Weight 1 : 17.90 gr", ((TextView) graph.findViewById(R.id.textGr1)).getText());
        assertEquals("Original Vibration", cell(graph, 0, 3));

        click(run1, R.id.lyt_next);
        next(run1, Balancing_2nd.class);
        // The location spinner stayed at position 0, so the stored angle is 0 and the one-based
        // location is 1; vibration and phase are stored as typed.
        assertEquals(0.0, Global.tw_angle0, 0);
        assertEquals(17.9, Global.tw, 0);
        assertEquals(1, Global.tw_location);
        assertEquals(3.0, Global.vibration1, 0);
        assertEquals(10.0, Global.phase1, 0);
    }

    @Test
    public void secondRunGivesTheCorrectionSplitsItAndIsClearedByDone() {
        Balancing_2nd run2 = secondRun();
        // Next before calculating puts the prompt on the first correction weight field.
        click(run2, R.id.lyt_next);
        assertEquals("Please Calculate First", ((EditText) run2.findViewById(R.id.et_correction_weight_1)).getError());

        type(run2, R.id.et_vibration, "4");
        type(run2, R.id.et_phase, "100");
        click(run2, R.id.bt_calculate);
        // Vibration 4 at phase 100 gives a 10.7 correction at location 8, followed by an
        // instruction dialog that is dismissed with its OK button.
        assertEquals("10.7", text(run2, R.id.et_correction_weight_1));
        assertEquals("8", text(run2, R.id.et_trial_weight_location_1));
        Dialog instruction = ShadowDialog.getLatestDialog();
        assertEquals("Please remove trial weight and install correction weight!", ((TextView) instruction.findViewById(R.id.dialog_message)).getText());
        instruction.findViewById(R.id.button_oke).performClick();

        // Optimize opens another dialog whose OK is pressed; then the weight is split over
        // locations 8 and 7, as 9.11 and 2.15, and the second correction row is shown.
        click(run2, R.id.bt_optimize);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_oke).performClick();
        assertEquals("9.11", text(run2, R.id.et_correction_weight_1));
        assertEquals("8", text(run2, R.id.et_trial_weight_location_1));
        assertEquals("2.15", text(run2, R.id.et_correction_weight_2));
        assertEquals("7", text(run2, R.id.et_trial_weight_location_2));
        assertEquals(View.VISIBLE, run2.findViewById(R.id.hidden_correction).getVisibility());

        View graph = polar(run2);
        assertEquals(View.VISIBLE, graph.findViewById(R.id.vector4linear).getVisibility());
        assertEquals("Correction Weight 1 : 9.11 gr", ((TextView) graph.findViewById(R.id.textGr2)).getText());
        assertEquals("Correction Weight 2 : 2.15 gr", ((TextView) graph.findViewById(R.id.txtGr3)).getText());
        // Report row 2, column 3 spells out both weights with two decimals and their blade
        // numbers.
        assertEquals("After Correction Balancing, 9.11gr @blade no 8 and also 2.15gr @blade no 7", cell(graph, 2, 3));

        // Done clears the weights and restores the layout seen before calculating: optimize
        // disabled, its row shown, and the second correction row and polar button hidden.
        done(run2);
        assertEquals("", text(run2, R.id.et_correction_weight_1));
        assertFalse(run2.findViewById(R.id.bt_optimize).isEnabled());
        assertEquals(View.VISIBLE, run2.findViewById(R.id.hidden_optimize).getVisibility());
        assertEquals(View.GONE, run2.findViewById(R.id.hidden_correction).getVisibility());
        assertEquals(View.GONE, run2.findViewById(R.id.bt_polar).getVisibility());
    }

    @Test
    public void turningTheSecondRunScreenKeepsItsResultForTheThirdRun() {
        // Only the state secondRun leaves behind is used. A separate controller builds the screen
        // so that it can be recreated as on a rotation.
        secondRun();
        ActivityController<Balancing_2nd> turned = Robolectric.buildActivity(Balancing_2nd.class).setup();
        type(turned.get(), R.id.et_vibration, "4");
        type(turned.get(), R.id.et_phase, "100");
        click(turned.get(), R.id.bt_calculate);
        turned.recreate();
        // After recreation the field still reads 10.7, and Global keeps the unrounded weight,
        // about 10.74.
        assertEquals("10.7", text(turned.get(), R.id.et_correction_weight_1));
        assertEquals(10.74, Global.corw, 0.01);
    }

    @Test
    public void thirdRunJudgesTheBalanceDrawsAllRunsAndGoesHome() {
        Balancing_3rd run3 = thirdRun();
        // Here the prompt lands on the calculate button itself, not on a field.
        click(run3, R.id.lyt_next);
        assertEquals("Please Calculate First", ((TextView) run3.findViewById(R.id.bt_calculate)).getError());
        assertNull(shadowOf(run3).getNextStartedActivity());

        type(run3, R.id.et_vibration, "10");
        type(run3, R.id.et_phase, "20");
        click(run3, R.id.bt_calculate);
        // The actual unbalance of 500.48 is below the permissible 6019.11, so the verdict is Well
        // Balancing in green.
        assertEquals("6019.11", text(run3, R.id.et_permissible_unbalance));
        assertEquals("500.48", text(run3, R.id.et_actual_unbalance));
        TextView verdict = run3.findViewById(R.id.well_balancing);
        assertEquals("Well Balancing", verdict.getText());
        assertEquals(run3.getResources().getColor(R.color.green_A700), verdict.getCurrentTextColor());

        View graph = polar(run3);
        assertEquals(View.VISIBLE, graph.findViewById(R.id.vector3linear).getVisibility());
        // With all three runs drawn, the third vector row shows, and the typed vibration 10
        // appears as 10.0 in row 2, column 1.
        assertEquals("10.0", cell(graph, 2, 1));

        click(run3, R.id.lyt_next);
        // Next on the last run leads back to the home screen.
        next(run3, MainActivity.class);
    }

    @Test
    public void aVibrationAboveThePermissibleIsPoorBalancing() {
        // With 200 passed to calculatedThirdRun, the verdict flips to Poor Balancing in red.
        Balancing_3rd run3 = calculatedThirdRun("200");
        TextView verdict = run3.findViewById(R.id.well_balancing);
        assertEquals("Poor Balancing", verdict.getText());
        assertEquals(run3.getResources().getColor(R.color.red_500), verdict.getCurrentTextColor());
    }

    @Test
    public void trialWeightHasAFloorOfOneAndSitsAtItsBladesAngle() {
        // Global is set directly instead of through the earlier screens; this light rotor brings
        // the computed trial weight down to the floor of 1, shown without decimals.
        Global.r_weight = 1.0;
        Global.r_diameter = 1000.0;
        Global.r_speed = 1000.0;
        Global.num_of_blade = 7;
        Balancing_1st run1 = start(Balancing_1st.class);
        type(run1, R.id.et_vibration, "3");
        type(run1, R.id.et_phase, "10");
        click(run1, R.id.bt_calculate);
        assertEquals("1", text(run1, R.id.et_trial_weight));

        ((Spinner) run1.findViewById(R.id.sp_trial_weight_location)).setSelection(1);
        idle();
        click(run1, R.id.lyt_next);
        // Position 1 of 7 blades sits one blade spacing round: 1 × 360 / 7 ≈ 51.43 degrees,
        // against 0 for position 0 in the first-run test.
        assertEquals(360.0 / 7, Global.tw_angle0, 1e-9);
    }

    @Test
    public void inputFiltersRefuseLeadingZerosAndExtraDecimals() {
        Balancing rotor = start(Balancing.class);
        EditText weight = rotor.findViewById(R.id.rotor_weight);
        // Each string is appended to an emptied field so that the input filters judge it as a
        // single insertion; accepted strings survive whole.
        for (String accepted : new String[]{"12.34", ".5", "1234567890"}) {
            weight.setText("");
            weight.getText().append(accepted);
            assertEquals(accepted, weight.getText().toString());
        }
        // Refused cases are a leading zero (even before a decimal point), a third decimal, a sign
        // and an exponent; each leaves the field empty.
        for (String refused : new String[]{"012", "0.5", "1.234", "-3", "1e5"}) {
            weight.setText("");
            weight.getText().append(refused);
            assertEquals("", weight.getText().toString());
        }
        // A deletion that would leave a leading zero is undone.
        weight.setText("105");
        // Deleting the 1 from 105 would leave 05, so the edit is rolled back.
        weight.getText().delete(0, 1);
        assertEquals("105", weight.getText().toString());

        EditText vibration = start(Balancing_2nd.class).findViewById(R.id.et_vibration);
        vibration.setText("12.5");
        // The run vibration field allows one decimal only, so a second one after 12.5 is dropped.
        vibration.getText().append("5");
        assertEquals("12.5", vibration.getText().toString());
    }

    @Test
    public void aLoneDecimalPointOrAFieldClearedAfterCalculateIsRefusedNotParsed() {
        Balancing rotor = start(Balancing.class);
        type(rotor, R.id.equipment_name, "Fan 7");
        // A lone decimal point gets past the filter but is still treated as an empty rotor weight.
        type(rotor, R.id.rotor_weight, ".");
        type(rotor, R.id.rotor_speed, "1000");
        type(rotor, R.id.rotor_diameter, "1000");
        click(rotor, R.id.lyt_next);
        assertEquals("Field required", ((EditText) rotor.findViewById(R.id.rotor_weight)).getError());
        assertNull(shadowOf(rotor).getNextStartedActivity());

        Balancing_1st run1 = firstRun();
        type(run1, R.id.et_vibration, "3");
        type(run1, R.id.et_phase, "10");
        click(run1, R.id.bt_calculate);
        // Emptying the vibration after a calculation must block the polar chart, so no fragment
        // with the chart's tag is added.
        type(run1, R.id.et_vibration, "");
        click(run1, R.id.bt_polar);
        assertEquals("Field required", ((EditText) run1.findViewById(R.id.et_vibration)).getError());
        assertNull(run1.getFragmentManager().findFragmentByTag("txn_tag"));
        type(run1, R.id.et_vibration, ".");
        click(run1, R.id.lyt_next);
        assertEquals("Field required", ((EditText) run1.findViewById(R.id.et_vibration)).getError());
        assertNull(shadowOf(run1).getNextStartedActivity());

        // The second and third runs must refuse a lone point for the phase and keep the polar
        // button hidden; the class name labels any failure.
        for (Class<? extends Activity> run : new Class[]{Balancing_2nd.class, Balancing_3rd.class}) {
            Activity screen = start(run);
            type(screen, R.id.et_vibration, "3");
            type(screen, R.id.et_phase, ".");
            click(screen, R.id.bt_calculate);
            assertEquals(run.getSimpleName(), "Field required", ((EditText) screen.findViewById(R.id.et_phase)).getError());
            assertEquals(View.GONE, screen.findViewById(R.id.bt_polar).getVisibility());
        }
    }

    @Test
    public void theTrialWeightKeepsItsDecimalPointWhereTheLocaleWritesAComma() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The default is restored in finally
        // because it is shared by every later test in the JVM.
        Locale.setDefault(Locale.GERMANY);
        try {
            Balancing_1st run1 = firstRun();
            type(run1, R.id.et_vibration, "3");
            type(run1, R.id.et_phase, "10");
            click(run1, R.id.bt_calculate);
            assertEquals("17.9", text(run1, R.id.et_trial_weight));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Android may report a selection before the spinner has laid out the selected view. */
    @Test
    public void aSelectionReportedWithoutItsViewIsTakenWithoutCrashing() {
        // Pairs each screen class with the ids of its spinners; every listener is then called for
        // position 0 with a null view.
        Object[][] spinners = {{Balancing.class, new int[]{R.id.sp_rotor, R.id.sp_angle, R.id.sp_blade}},
                {Balancing_1st.class, new int[]{R.id.sp_trial_weight_location}},
                {Converter.class, new int[]{R.id.sp_units, R.id.sp_from, R.id.sp_to}},
                {Vibration.class, new int[]{R.id.sp_from, R.id.sp_to}}};
        for (Object[] screen : spinners) {
            Activity shown = start((Class<? extends Activity>) screen[0]);
            for (int id : (int[]) screen[1]) {
                Spinner spinner = shown.findViewById(id);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
            }
        }
        Converter converter = start(Converter.class);
        Spinner units = converter.findViewById(R.id.sp_units);
        // The category spinner moves to position 1, then its listener is called with a null view.
        // The from spinner must still be refilled with that category's units, whose position 2 is
        // lb.
        units.setSelection(1);
        units.getOnItemSelectedListener().onItemSelected(units, null, 1, 1);
        assertEquals("lb", ((AdapterView<?>) converter.findViewById(R.id.sp_from)).getItemAtPosition(2));
    }

    /**
     * Clicks the polar button and returns the view of the fragment added under the tag txn_tag in
     * the framework fragment manager.
     */
    private static View polar(Activity run) {
        click(run, R.id.bt_polar);
        return run.getFragmentManager().findFragmentByTag("txn_tag").getView();
    }

    /**
     * Reads the text of one cell of the report table, taking the row among the table's children
     * first, then the column within that row.
     */
    private static String cell(View graph, int row, int column) {
        TableRow tableRow = (TableRow) ((TableLayout) graph.findViewById(R.id.table_report)).getChildAt(row);
        return ((TextView) tableRow.getChildAt(column)).getText().toString();
    }
}
