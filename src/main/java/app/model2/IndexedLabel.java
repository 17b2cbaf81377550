/*
 * Plain holder pairing a label with its index and a count.
 */
package app.model2;

public class IndexedLabel {
    public int index;
    public String label;
    public int count;

    public IndexedLabel(int index, int count, String label) {
        this.index = index;
        this.label = label;
        this.count = count;
    }
}
