/*
 * Tracks which CropOverlay in a fixed array is selected, with -1 meaning none; out-of-range
 * indices are ignored and keep the previous selection.
 */
package app.path.model;

public class PathSelector {
    public CropOverlay[] nodes;
    public int selectedIndex = -1;
    public boolean active = true;

    public PathSelector(CropOverlay[] nodes) {
        this.nodes = nodes;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < nodes.length) {
            selectedIndex = index;
        }
    }

}
