/*
 * Converts torque through one stored value in Nm: setTorque multiplies by the source factor and
 * getTorque divides by the target factor, so set must be called first.
 */
package brirenex.field.balancing.premium.function;

public class TorqueConversion {
    //initialize variable
    private Double Nm;

    //initialize set torque
    public void setTorque(Double etValue, String from){
        switch (from){
            case "Nm" :
                Nm = etValue;
                break;
            case "lb.in" :
                Nm = etValue * 0.113;
                break;
            case "lb.ft" :
                // Example: 10 lb.ft stores 13.56 Nm, and getTorque("lb.in") returns 13.56 / 0.113
                // = 120.
                Nm = etValue * 1.356;
                break;

        }
    }

    //initialize get converted torque
    public Double getTorque(String to){
        // A label matching no case returns 0.0.
        Double ret = 0.0;
        switch (to){
            case "Nm" :
                ret = Nm;
                break;
            case "lb.in" :
                ret = Nm / 0.113;
                break;
            case "lb.ft" :
                ret = Nm / 1.356;
                break;
        }
        return ret;
    }
}
