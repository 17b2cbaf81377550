/*
 * The look of the crop and lasso outlines: accent colour and dashes.
 */
package app.imageutil;

import android.graphics.DashPathEffect;

public class PaintStyles {
    public static int accentColor = 0xFFFF4081;

    public static DashPathEffect createDashPathEffect() {
        return new DashPathEffect(new float[]{10f, 10f}, 0f);
    }
}
