/*
 * Holds a name readable through getName and writable by subclasses.
 */
package app.model2;

public class NamedItem {
    protected String name;

    public NamedItem(String name, boolean file) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
