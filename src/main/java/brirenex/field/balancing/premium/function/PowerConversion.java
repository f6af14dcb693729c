/*
 * Converts power through one stored value in kW: setPower scales the input into kW and getPower
 * scales it out to the requested unit, so set must be called first.
 */
package brirenex.field.balancing.premium.function;

public class PowerConversion {
    //initialize variable
    private Double kW;

    //initialize set power
    public void setPower(Double etValue, String from){
        switch (from){
            case "kW" :
                kW = etValue;
                break;
            case "hp" :
                // Example: 10 hp stores 7.457 kW, and getPower("ft.lbs/s") returns 7.457 /
                // 0.0013557 ≈ 5500.5.
                kW = etValue * 0.7457;
                break;
            case "ft.lbs/s" :
                kW = etValue * 0.0013557;
                break;
            // kJ/s is equal to kW, so both directions pass the value through unchanged.
            case "kJ/s" :
                kW = etValue;
                break;

        }
    }

    //initialize get converted power
    public Double getPower(String to){
        Double ret = 0.0;
        switch (to){
            case "kW" :
                ret = kW;
                break;
            case "hp" :
                ret = kW / 0.7457;
                break;
            case "ft.lbs/s" :
                ret = kW / 0.0013557;
                break;
            case "kJ/s" :
                ret = kW;
                break;
        }
        return ret;
    }
}
