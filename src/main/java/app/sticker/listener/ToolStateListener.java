/*
 * Callbacks reporting whether the erase and restore tools are enabled.
 */
package app.sticker.listener;

public interface ToolStateListener {
    void onEraseEnabled(boolean enabled);

    void onRestoreEnabled(boolean enabled);
}
