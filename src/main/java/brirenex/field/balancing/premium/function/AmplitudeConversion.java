package brirenex.field.balancing.premium.function;

/**
 * Holds the value as peak. For example, set(10, "pk") followed by get("pk-pk") returns 20, and
 * get("rms") returns about 7.072.
 */
public class AmplitudeConversion {
    //initialize variable to save units berfore converting
    private Double peak;

    //initialize set amplitude
    public void setAmplitude(Double etvalue, String from){
        switch (from){
            case "pk" :
                peak = etvalue;
                break;
            case "pk-pk" :
                peak = etvalue / 2;
                break;
            case "rms" :
                peak = etvalue * 1.414;
                break;
        }
    }

    //initialize get converted amplitude
    public Double getAmplitude(String to){
        // An unknown target unit returns 0.0.
        Double ret = 0.0;
        switch (to){
            case "pk" :
                ret = peak;
                break;
            case "pk-pk" :
                ret = peak * 2;
                break;
            case "rms" :
                ret = peak / 1.414;
                break;
        }
        return ret;
    }

}
