/*
 * Checks the unit conversion classes against the unit lists stored as string-array resources.
 * BY_UNITS maps each array resource to a lambda that builds a fresh conversion object, sets the
 * value with its source unit and reads it back in the target unit. This drives all thirteen
 * classes through one signature. The round-trip test goes through every pair of listed units, and
 * the other tests pin single results, the phase shifts and the speed dependence of vibration
 * units.
 */
package brirenex.field.balancing.premium;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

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
import brirenex.field.balancing.premium.function.VibrationConversion;
import brirenex.field.balancing.premium.function.WeightConversion;

/** The conversion classes, with the unit lists that the converter's spinners offer. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    /**
     * Gives one shape to the conversion classes, whose setter and getter names differ, for example
     * setStiffnes and getStiffnes.
     */
    interface Conversion {
        Double convert(Double value, String from, String to);
    }

    /**
     * Insertion order is kept, so categories are checked in the order listed.
     */
    private static final Map<Integer, Conversion> BY_UNITS = new LinkedHashMap<>();

    static {
        BY_UNITS.put(R.array.arr_Displacement, (v, f, t) -> { DisplacementConversion c = new DisplacementConversion(); c.setDisplacement(v, f); return c.getDisplacement(t); });
        BY_UNITS.put(R.array.arr_Weight, (v, f, t) -> { WeightConversion c = new WeightConversion(); c.setWeight(v, f); return c.getWeight(t); });
        BY_UNITS.put(R.array.arr_Velocity, (v, f, t) -> { VelocityConversion c = new VelocityConversion(); c.setVelocity(v, f); return c.getVelocity(t); });
        BY_UNITS.put(R.array.arr_Acceleration, (v, f, t) -> { AccelerationConversion c = new AccelerationConversion(); c.setAcceleration(v, f); return c.getAcceleration(t); });
        BY_UNITS.put(R.array.arr_Stiffness, (v, f, t) -> { StiffnessConversion c = new StiffnessConversion(); c.setStiffnes(v, f); return c.getStiffnes(t); });
        BY_UNITS.put(R.array.arr_Damping, (v, f, t) -> { DampingConversion c = new DampingConversion(); c.setDamping(v, f); return c.getDamping(t); });
        BY_UNITS.put(R.array.arr_Unbalance, (v, f, t) -> { UnbalanceConversion c = new UnbalanceConversion(); c.setUnbalance(v, f); return c.getUnbalance(t); });
        BY_UNITS.put(R.array.arr_Speed_and_Frequency, (v, f, t) -> { SpeedAndFrequencyConversion c = new SpeedAndFrequencyConversion(); c.setSpeed(v, f); return c.getSpeed(t); });
        BY_UNITS.put(R.array.arr_Power, (v, f, t) -> { PowerConversion c = new PowerConversion(); c.setPower(v, f); return c.getPower(t); });
        BY_UNITS.put(R.array.arr_Torque, (v, f, t) -> { TorqueConversion c = new TorqueConversion(); c.setTorque(v, f); return c.getTorque(t); });
        BY_UNITS.put(R.array.arr_Phase, (v, f, t) -> { PhaseConversion c = new PhaseConversion(); c.setPhase(v, f); return c.getPhase(t); });
        BY_UNITS.put(R.array.arr_Amplitude, (v, f, t) -> { AmplitudeConversion c = new AmplitudeConversion(); c.setAmplitude(v, f); return c.getAmplitude(t); });
        // Vibration needs a speed besides the value; 3000.0 is fixed here so that its
        // speed-dependent units can round-trip.
        BY_UNITS.put(R.array.arr_Vibration, (v, f, t) -> { VibrationConversion c = new VibrationConversion(); c.setVibration(3000.0, v, f); return c.getVibration(t); });
    }

    /**
     * Looks up the lambda by array id; the value is boxed to Double for the call, and the result
     * is unboxed on return.
     */
    private static double convert(int units, double value, String from, String to) {
        return BY_UNITS.get(units).convert(value, from, to);
    }

    @Test
    public void everyListedUnitConvertsThereAndBackAndAnUnknownTargetGivesZero() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Map.Entry<Integer, Conversion> category : BY_UNITS.entrySet()) {
            String[] units = resources.getStringArray(category.getKey());
            for (String from : units) {
                for (String to : units) {
                    // 1.5 is converted there and back for every ordered pair, including a unit to
                    // itself, and must come back within 1e-9; the message names the pair.
                    double there = category.getValue().convert(1.5, from, to);
                    assertEquals(from + " to " + to, 1.5, category.getValue().convert(there, to, from), 1e-9);
                }
                // A target absent from every list must give exactly 0.0.
                assertEquals(from, 0.0, category.getValue().convert(1.5, from, "furlong"), 0);
            }
        }
    }

    @Test
    public void knownValues() {
        assertEquals(1000.0, convert(R.array.arr_Displacement, 1, "mm", "\u00b5m"), 1e-9);
        // 2 lb to 907.2 gr means 453.6 gr per lb.
        assertEquals(907.2, convert(R.array.arr_Weight, 2, "lb", "gr"), 1e-9);
        assertEquals(50.8, convert(R.array.arr_Velocity, 2, "in/s", "mm/s"), 1e-9);
        assertEquals(0.101968, convert(R.array.arr_Acceleration, 1, "m/s2", "g"), 1e-9);
        assertEquals(0.00259, convert(R.array.arr_Acceleration, 1, "in/s2", "g"), 1e-9);
        assertEquals(0.03108, convert(R.array.arr_Acceleration, 1, "ft/s2", "g"), 1e-9);
        // The two g factors above give 0.03108 / 0.00259 = 12, and 1 ft/s2 must equal 12 in/s2 to
        // within 0.01.
        assertEquals(12, convert(R.array.arr_Acceleration, 1, "ft/s2", "in/s2"), 0.01);
        // 10 lb/in gives 1751 N/m, a factor of 175.1.
        assertEquals(1751, convert(R.array.arr_Stiffness, 10, "lb/in", "N/m"), 1e-9);
        assertEquals(350.2, convert(R.array.arr_Damping, 2, "lb.s/in", "kg/s"), 1e-9);
        assertEquals(1440.2, convert(R.array.arr_Unbalance, 2, "in.oz", "g.mm"), 1e-9);
        // 50 Hz is 3000 cycles per minute, a factor of 60.
        assertEquals(3000, convert(R.array.arr_Speed_and_Frequency, 50, "Hz", "cpm"), 1e-9);
        assertEquals(7.457, convert(R.array.arr_Power, 10, "hp", "kJ/s"), 1e-9);
        assertEquals(13.56, convert(R.array.arr_Torque, 10, "lb.ft", "Nm"), 1e-9);
        // Peak to peak doubles the peak value, so 10 becomes 20.
        assertEquals(20, convert(R.array.arr_Amplitude, 10, "pk", "pk-pk"), 1e-9);
    }

    @Test
    public void velocityPhaseIsShiftedByNinetyDegreesAndAccelerationPhaseByOneEighty() {
        // Velocity to displacement adds 90 degrees (30 becomes 120), and the reverse subtracts it
        // (120 becomes 30).
        assertEquals(120, convert(R.array.arr_Phase, 30, "Phase.Velocity", "Phase.Disp"), 1e-9);
        assertEquals(30, convert(R.array.arr_Phase, 120, "Phase.Disp", "Phase.Velocity"), 1e-9);
        // Acceleration to displacement adds 180 (120 becomes 300). Displacement to acceleration
        // subtracts 180 with no wrap into 0 to 360, so 120 gives −60.
        assertEquals(300, convert(R.array.arr_Phase, 120, "Phase.Acceleration", "Phase.Disp"), 1e-9);
        assertEquals(-60, convert(R.array.arr_Phase, 120, "Phase.Disp", "Phase.Acceleration"), 1e-9);
    }

    @Test
    public void velocityAndAccelerationUnitsOfVibrationDependOnTheSpeed() {
        VibrationConversion slow = new VibrationConversion();
        // Both start from 100 µm peak to peak, one at speed 3000 and one at 6000.
        slow.setVibration(3000.0, 100.0, "\u00b5mPP");
        VibrationConversion fast = new VibrationConversion();
        fast.setVibration(6000.0, 100.0, "\u00b5mPP");
        assertEquals(15.714, slow.getVibration("mm/s pk"), 0.001);
        // Doubling the speed doubles the velocity reading and quadruples the acceleration reading,
        // as velocity scales with frequency and acceleration with its square.
        assertEquals(2 * slow.getVibration("mm/s pk"), fast.getVibration("mm/s pk"), 1e-9);
        assertEquals(4 * slow.getVibration("Grms"), fast.getVibration("Grms"), 1e-9);
        // Asking for the unit it was given returns the input exactly.
        assertEquals(100.0, fast.getVibration("\u00b5mPP"), 0);
    }
}
