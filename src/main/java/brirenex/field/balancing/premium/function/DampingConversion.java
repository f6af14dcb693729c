/*
 * Converts damping through one stored value in N.s/m: setDamping scales the input into it and
 * getDamping scales it out, so set must be called first.
 */
package brirenex.field.balancing.premium.function;

public class DampingConversion {
    //initialize to save units berfore converting
    private Double Nsm;

    //initialize set damping
    public void setDamping(Double etValue, String from){
        switch (from){
            case "N.s/m" :
                Nsm = etValue;
                break;
            case "lb.s/in" :
                // Example: 2 lb.s/in stores 2 × 175.1 = 350.2 N.s/m.
                Nsm = etValue * 175.1;
                break;
            // kg/s is treated as equal to N.s/m in both directions.
            case "kg/s" :
                Nsm = etValue;
                break;
        }
    }

    //initialize get converted damping
    public Double getDamping(String to){
        // A label matching no case returns 0.0.
        Double ret = 0.0;
        switch (to){
            case "N.s/m" :
                ret = Nsm;
                break;
            case "lb.s/in" :
                ret = Nsm / 175.1;
                break;
            case "kg/s" :
                ret = Nsm;
                break;
        }
        return ret;
    }
}
