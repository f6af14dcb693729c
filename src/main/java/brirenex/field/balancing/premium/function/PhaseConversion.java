package brirenex.field.balancing.premium.function;

/**
 * Holds displacement phase. Setting a Velocity phase adds 90, so 30 becomes 120, and getting
 * Velocity subtracts 90. Acceleration passes through unchanged.
 */
public class PhaseConversion {
    private Double PhaseDisp;

    public void setPhase(Double value, String from){
        switch (from){
            case "Phase.Disp" :
                PhaseDisp = value;
                break;
            case "Phase.Velocity" :
                PhaseDisp = (value * -1 - 90) * -1;
                break;
            case "Phase.Acceleration" :
                PhaseDisp = value;
                break;
        }
    }

    public Double getPhase(String to){
        // An unknown target returns 0.0. Results are not wrapped into any degree range.
        Double ret = 0.0;
        switch (to){
            case "Phase.Disp" :
                ret = PhaseDisp;
                break;
            case "Phase.Velocity" :
                ret = (PhaseDisp / -1 + 90) / -1 ;
                break;
            case "Phase.Acceleration" :
                ret = PhaseDisp;
                break;
        }
        return  ret;
    }
}
