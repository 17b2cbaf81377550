/*
 * Describes one frame choice, either positional or custom with an id, a name and an enabled flag.
 */
package app.model2;

public class FrameOption {
    public int position;
    private String id;
    private boolean enabled;
    public boolean none;

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean custom = false;
    private String frameName;

    /**
     * Returns "None" when none is set and maps "_default_frame" to "Default"; otherwise frameName
     * must be non-null, which the position constructor does not provide.
     */
    public String getFrameName() {
        if (none) return "None";
        if (frameName.equals("_default_frame")) return "Default";
        return frameName;
    }

    public FrameOption(int position) {
        this.position = position;
        custom = false;
    }

    public FrameOption(String id, String frameName, boolean enabled) {
        this.id = id;
        custom = true;
        this.frameName = frameName;
        this.enabled = enabled;
    }

}
