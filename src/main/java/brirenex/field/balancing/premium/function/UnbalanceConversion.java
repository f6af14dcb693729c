/*
 * Converts unbalance between g.mm and in.oz through one stored g.mm value; set must be called
 * before get, and an unknown label returns 0.0.
 */
package brirenex.field.balancing.premium.function;

public class UnbalanceConversion {
    //initialize variable
    private Double gmm;

    //initialize set Unbalance
    public void setUnbalance(Double etValue, String from){
        switch (from){
            case "g.mm" :
                gmm = etValue;
                break;
            case "in.oz" :
                // Example: 2 in.oz stores 1440.2 g.mm, and getUnbalance("in.oz") divides back to
                // 2.
                gmm = etValue * 720.1;
                break;

        }
    }

    //initialize get converted Unbalance
    public Double getUnbalance(String to){
        Double ret = 0.0;
        switch (to){
            case "g.mm" :
                ret = gmm;
                break;
            case "in.oz" :
                ret = gmm / 720.1;
                break;

        }
        return ret;
    }
}
