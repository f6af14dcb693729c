/*
 * Converts displacement by holding the value in micrometres: setDisplacement multiplies the input
 * by its unit's factor, and getDisplacement divides by the target unit's factor, so set must run
 * first on the same instance.
 */
package brirenex.field.balancing.premium.function;

public class DisplacementConversion {
    //initialize variable to save units berfore converting
    private Double µm;

    //initialize set displacement
    public void setDisplacement(Double etvalue, String from){
        switch (from){
            case "\u00b5m" :
                µm = etvalue;
                break;
            case "m" :
                µm = etvalue * 1000000;
                break;
            case "mm" :
                µm = etvalue * 1000;
                break;
            case "in" :
                µm = etvalue * 25400;
                break;
            case "mil" :
                // Example: 0.5 mil stores 0.5 × 25.4 = 12.7 µm, and getDisplacement("mm") then
                // returns 0.0127.
                µm = etvalue * 25.4;
                break;
        }
    }

    //initialize get conveted displacement
    public Double getDisplacement(String to){
        // An unknown target label returns 0.0.
        Double ret = 0.0;
        switch (to){
            case "\u00b5m" :
                ret = µm;
                break;
            case "m" :
                ret = µm / 1000000;
                break;
            case "mm" :
                ret = µm / 1000;
                break;
            case "in" :
                ret = µm / 25400;
                break;
            case "mil" :
                ret = µm / 25.4;
                break;
        }
        return ret;
    }
}
