/*
 * Single-method listener that is handed a float value whenever one changes.
 */
package app.callback;

public interface FloatCallback {

    void onFloatChanged(float f);
}
