/*
 * Collects strings in insertion order and hands out the live list itself.
 */
package brirenex.field.balancing.premium.model;

import java.util.ArrayList;

public class tableClass {
    private ArrayList<String> content;
    public ArrayList<String> getContent() {
        return content;
    }

    /**
     * Keeps the caller's list, not a copy; null makes addContent throw.
     */
    public tableClass(ArrayList<String> isi){
        this.content = isi;
    }

    public tableClass() {
        content = new ArrayList<String>();
    }

    public void addContent(String isi)
    {
        this.content.add(isi);
    }
}
