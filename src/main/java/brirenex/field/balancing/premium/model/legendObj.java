package brirenex.field.balancing.premium.model;

/**
 * One legend entry of the polar chart and the report: a colour and its text.
 */
public class legendObj {
    int color;
    String text;

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public legendObj(int color, String text) {
        this.color = color;
        this.text = text;
    }
}
