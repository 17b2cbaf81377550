/*
 * Callbacks fired when a stroke begins and when it ends.
 */
package app.sticker.listener;

public interface StrokeListener {
    void onStrokeStart();

    void onStrokeEnd();
}
