/*
 * Unit tests of the balancing arithmetic in Global, whose inputs and results are static fields.
 * Each test sets inputs, calls calculateResult or calculateResult3 and reads the result fields, so
 * every test relies on the @Before reset to start clean.
 */
package brirenex.field.balancing.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import brirenex.field.balancing.premium.Global.Global;

public class GlobalTest {

    @Before
    public void rotor() {
        // Reset first, because values left by an earlier test would otherwise carry into this one.
        // The fields set after it give every test the same 8-blade CW rotor.
        Global.resetMe();
        Global.rotor_dir = "CW";
        Global.angle_dir = "CW";
        Global.num_of_blade = 8;
        Global.tw = 10.0;
        Global.tw_angle0 = 0.0;
        Global.vibration1 = 3.0;
        Global.vibration2 = 4.0;
    }

    /**
     * Only the two phases change between cases; the vibrations stay at 3 and 4 micron from the
     * setup.
     */
    private static void runs(double phase1, double phase2) {
        Global.phase1 = phase1;
        Global.phase2 = phase2;
        Global.calculateResult();
    }

    @Test
    public void phasesAcrossZeroAreMeasuredAcrossTheWrap() {
        // 350 to 10 degrees is a 20 degree step across zero, not 340.
        runs(350, 10);
        assertEquals(20, Global.tetha, 1e-9);
        assertEquals(-1, Global.y);
        assertEquals(241.0, Global.betha, 0.1);

        runs(10, 350);
        assertEquals(1, Global.y);
        assertEquals(1.57, Global.O, 0.01);
        assertEquals(118.6, Global.betha, 0.1);

        // 300 to 280 gives the same 20 without a wrap.
        runs(300, 280);
        assertEquals(20, Global.tetha, 1e-9);
        assertEquals(1, Global.y);
    }

    @Test
    public void theCorrectionIsSplitOverTheTwoBladesAroundIt() {
        runs(10, 100);
        assertEquals(306.9, Global.betha, 0.1);
        // 7.82 places the correction between blades 7 and 8: 306.9 degrees over the 45 degree
        // blade spacing is 6.82, plus one because blade 1 sits at zero.
        assertEquals(7.82, Global.placement, 0.01);
        assertEquals(6.0, Global.corw, 0.01);
        // Blade 8 (315 degrees) is nearer than blade 7 (270), so it takes the larger part.
        assertEquals(8, Global.mblade1);
        assertEquals(5.09, Global.m1, 0.01);
        assertEquals(7, Global.mblade2);
        assertEquals(1.20, Global.m2, 0.01);
    }

    @Test
    public void bladeNumbersWrapPastTheLastAndTheNearerBladeTakesMore() {
        Global.angle_dir = "CCW";
        Global.tw_angle0 = 270.0;
        // With CCW angles and the trial weight at 270 degrees, the split falls on blades 1 and 8,
        // across the wrap past the last blade.
        runs(10, 100);
        assertEquals(323.1, Global.betha, 0.1);
        assertEquals(1, Global.mblade1);
        assertEquals(8, Global.mblade2);
        assertTrue(Global.m10 > Global.m20);
        assertEquals(1.20, Global.m1, 0.01);
        assertEquals(5.09, Global.m2, 0.01);
    }

    @Test
    public void permissibleAndActualUnbalanceFollowTheGradeAndTheThirdRun() {
        Global.bal_grade = 6.3;
        Global.r_weight = 100.0;
        Global.r_speed = 1000.0;
        Global.r_diameter = 1000.0;
        Global.vibration3 = 10.0;
        Global.calculateResult3();
        assertEquals(6019.11, Global.uper, 0.01);
        assertEquals(12.04, Global.uperm, 0.01);
        assertEquals(1.00, Global.uperact, 0.01);
        assertEquals(500.48, Global.uperactm, 0.01);
    }
}
