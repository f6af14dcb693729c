/*
 * Converts stiffness between N/m and lb/in through one stored N/m value; setStiffnes must be
 * called before getStiffnes, and an unknown target label returns 0.0.
 */
package brirenex.field.balancing.premium.function;

public class StiffnessConversion {
    //initialize variable
    private Double Nm;

    //initialize set stiffness
    public void setStiffnes(Double etValue, String from){
        switch (from){
            case "N/m" :
                Nm = etValue;
                break;
            case "lb/in" :
                // Example: 2 lb/in stores 350.2 N/m.
                Nm = etValue * 175.1;
                break;
        }
    }

    //initialize get converted stiffness
    public Double getStiffnes(String to){
        Double ret = 0.0;
        switch (to){
            case "N/m" :
                ret = Nm;
                break;
            case "lb/in" :
                ret = Nm / 175.1;
                break;
        }
        return ret;
    }
}
