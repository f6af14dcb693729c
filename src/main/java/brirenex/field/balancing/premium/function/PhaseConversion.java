package brirenex.field.balancing.premium.function;

/**
 * Holds displacement phase. Setting a Velocity phase adds 90, so 30 becomes 120, and getting
 * Velocity subtracts 90. Acceleration is in antiphase with displacement, so it is shifted by 180
 * the same way.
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
                PhaseDisp = (value * -1 - 180) * -1;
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
                ret = (PhaseDisp / -1 + 180) / -1;
                break;
        }
        return  ret;
    }
}
