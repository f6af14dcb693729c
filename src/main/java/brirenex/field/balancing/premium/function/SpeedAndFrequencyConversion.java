/*
 * Converts rotational speed and frequency through one stored rpm value: setSpeed scales the input
 * into rpm and getSpeed scales rpm out to the requested unit, so set must be called before get.
 */
package brirenex.field.balancing.premium.function;

public class SpeedAndFrequencyConversion {
    //initialize variable
    private Double rpm;

    //initialize set speed
    public void setSpeed(Double value, String from){
        switch (from){
            case "rpm" :
                rpm = value;
                break;
            case "Hz" :
                // Example: 50 Hz stores 3000 rpm, and getSpeed("rad/s") then returns 3000 /
                // 9.549297 ≈ 314.16.
                rpm = value * 60;
                break;
            case "rad/s" :
                rpm = value * 9.549297;
                break;
            case "cpm" :
                // cpm is taken as equal to rpm in both directions.
                rpm = value;
                break;
        }
    }

    //initialize get converted speed and frequency
    public Double getSpeed(String to){
        Double ret = 0.0;
        switch (to){
            case "rpm" :
                ret = rpm;
                break;
            case "Hz" :
                ret = rpm / 60;
                break;
            case "rad/s" :
                ret = rpm / 9.549297;
                break;
            case "cpm" :
                ret = rpm;
                break;
        }
        return  ret;
    }
}
