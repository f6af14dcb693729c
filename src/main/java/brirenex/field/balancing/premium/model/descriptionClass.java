/*
 * Pairs a heading with a body text, set through the constructor and read back through getters; no
 * setters exist.
 */
package brirenex.field.balancing.premium.model;

public class descriptionClass {
    String head;
    String text;

    public String getHead() {
        return head;
    }

    public String getText() {
        return text;
    }

    public descriptionClass(String head, String text) {
        this.head = head;
        this.text = text;
    }
}
