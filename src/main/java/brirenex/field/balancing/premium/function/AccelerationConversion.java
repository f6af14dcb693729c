/*
 * Converts acceleration by storing the input once in g: setAcceleration multiplies by the
 * from-unit factor, and getAcceleration divides the stored g value by the to-unit factor, so set
 * must be called before get on the same instance.
 */
package brirenex.field.balancing.premium.function;

public class AccelerationConversion {
    //initial variable
    private Double gs;

    //initial calculate
    public void setAcceleration(Double etValue, String from){
        // A label matching no case leaves gs unchanged, which is null if nothing was ever set.
        switch (from){
            case "g" :
                gs = etValue;
                break;
            case "in/s2" :
                gs = etValue * 0.00259;
                break;
            case "ft/s2" :
                gs = etValue * 0.03108;
                break;
            case "lb.s2/in" :
                gs = etValue * 1000;
                break;
            // Example: 10 m/s2 stores 10 × 0.101968 = 1.01968 g, and getAcceleration("ft/s2") then
            // returns 1.01968 / 0.03108 ≈ 32.81.
            case "m/s2" :
                gs = etValue * 0.101968;
                break;
            case "mm/s2" :
                gs = etValue * 0.000101968;
                break;
        }
    }

    public Double getAcceleration(String to){
        // An unknown label returns 0.0; while gs is null, "g" returns null and the scaled cases
        // throw NullPointerException on unboxing.
        Double ret = 0.0;
        switch (to){
            case "g" :
                ret = gs;
                break;
            case "in/s2" :
                ret = gs / 0.00259;
                break;
            case "ft/s2" :
                ret = gs / 0.03108;
                break;
            case "lb.s2/in" :
                ret = gs / 1000;
                break;
            case "m/s2" :
                ret = gs / 0.101968;
                break;
            case "mm/s2" :
                ret = gs / 0.000101968;
                break;
        }
        return ret;
    }
}
