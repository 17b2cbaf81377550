/*
 * Holds static defaults for index, mode and size; the class initializer loads a font asset and
 * reads a color through AppController.getInstance(), keeping neither result.
 */
package app.config;

import android.graphics.Typeface;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.app.AppController;

public class AppDefaults {
    public static int currentIndex = 0;
    public static int defaultMode = 1;
    public static float defaultSize = 40.0f;

    static {
        Typeface.createFromAsset(AppController.getInstance().getAssets(), "font_text/ahundredmiles.ttf");
        AppController.getInstance().getResources().getColor(R.color.white);
    }
}
