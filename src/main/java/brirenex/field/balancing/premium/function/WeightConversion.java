/*
 * Converts weight and force labels through one stored gram value: setWeight multiplies the input
 * by the source factor and getWeight divides by the target factor, so set must be called before
 * get on the same instance.
 */
package brirenex.field.balancing.premium.function;

public class WeightConversion {
    //initialize variable
    private Double gram;

    //initialize set weight
    public void setWeight(Double etValue, String from){
        switch (from){
            case "gr" :
                gram = etValue;
                break;
            case "kg" :
                gram = etValue * 1000;
                break;
            case "lb" :
                // Example: 2 lb stores 907.2 g, and getWeight("kg") then returns 0.9072.
                gram = etValue * 453.6;
                break;
            case "lb.s2/in" :
                gram = etValue * 175100;
                break;
            case "N" :
                // N is scaled by 101.96928 into grams, and getWeight("N") divides by the same
                // factor, so the two directions mirror each other.
                gram = etValue * 101.96928;
                break;
            case "oz" :
                gram = etValue * 28.35;
                break;
        }
    }

    //initialize get converted weight
    public Double getWeight(String to){
        // An unknown label returns 0.0; if gram was never set, "gr" returns null and the scaled
        // cases throw NullPointerException.
        Double ret = 0.0;
        switch (to){
            case "gr" :
                ret = gram;
                break;
            case "kg" :
                ret = gram / 1000;
                break;
            case "lb" :
                ret = gram / 453.6;
                break;
            case "lb.s2/in" :
                ret = gram / 175100;
                break;
            case "N" :
                ret = gram / 101.96928;
                break;
            case "oz" :
                ret = gram / 28.35;
                break;
        }
        return  ret;
    }
}
