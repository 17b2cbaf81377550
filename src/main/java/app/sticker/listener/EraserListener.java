/*
 * Callbacks for clearing the eraser and for changes to its size and hardness.
 */
package app.sticker.listener;

public interface EraserListener {
    void onClear();

    void onSizeChanged(int size);

    void onHardnessChanged(int hardness);
}
