/*
 * Converts velocity through one stored mm/s value: setVelocity scales the input into mm/s and
 * getVelocity scales it out to the requested unit, so set must be called first.
 */
package brirenex.field.balancing.premium.function;

public class VelocityConversion {
    //initialize to save units berfore converting
    private Double mms;

    //initialize set Velocity
    public void setVelocity(Double etValue, String from){
        switch (from){
            case "mm/s" :
                mms = etValue;
                break;
            case "in/s" :
                // Example: 2 in/s stores 50.8 mm/s, and getVelocity("m/s") returns 0.0508.
                mms = etValue * 25.4;
                break;
            case "m/s" :
                mms = etValue * 1000;
                break;
        }
    }

    //initialize get converted Velocity
    public Double getVelocity(String to){
        // An unknown target label returns 0.0.
        Double ret = 0.0;
        switch (to){
            case "mm/s" :
                ret = mms;
                break;
            case "in/s" :
                ret = mms / 25.4;
                break;
            case "m/s" :
                ret = mms / 1000;
                break;
        }
        return ret;
    }
}
