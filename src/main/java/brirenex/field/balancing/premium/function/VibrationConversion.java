/*
 * Converts a vibration value between µmPP, mm/s pk and Grms, with a speed that setVibration stores
 * next to the amplitude. The amplitude is held in µmPP, and getVibration derives the requested
 * unit from it and that same speed, so set must be called first.
 */
package brirenex.field.balancing.premium.function;

public class VibrationConversion {
    private Double speed, µmPP;

    public void setVibration(Double speedValue, Double etValue, String from){
        speed = speedValue;
        switch (from){
            case "\u00b5mPP" :
                µmPP = etValue;
                break;
            case "mm/s pk" :
                // Example: speed 1000 and 10 mm/s pk store 19090.909… × 10 / 1000 ≈ 190.91 µmPP,
                // and getVibration("mm/s pk") multiplies back to 10; a speed of 0 gives Infinity
                // or NaN here and in the Grms case.
                µmPP = 19090.90909090909 * etValue / speed;
                break;
            case "Grms" :
                // The divisor equals the factor that getVibration applies for Grms, so a Grms
                // value comes back unchanged.
                µmPP = etValue / (3.8802312925170065e-09 * speed * speed * 0.1020408163265306);
                break;
        }
    }

    public Double getVibration(String to){
        // A label matching no case returns 0.0.
        Double ret = 0.0;
        switch (to){
            case "\u00b5mPP" :
                ret = µmPP;
                break;
            case "mm/s pk" :
                ret = speed * µmPP / 19090.90909090909;
                break;
            case "Grms" :
                // 3.142857142857143 approximates pi as 22/7, 0.000277... is 1/3600
                ret = 0.35355 * µmPP * (1E-6) * 2 * 3.142857142857143 * 2 * 3.142857142857143
                        * 0.0002777777777777778 * speed * speed * 0.1020408163265306;
                break;
        }
        return ret;
    }
}
