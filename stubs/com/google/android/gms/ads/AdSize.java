// Stand-in for Google Mobile Ads (play-services-ads): the banner sizes, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** Full width; its height follows the screen height: 32 dp up to 400 dp, 50 dp up to 720 dp, else 90 dp. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int heightDp = height;
        if (heightDp == -2) {
            float screenDp = context.getResources().getDisplayMetrics().heightPixels / density;
            heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        }
        return Math.round(heightDp * density);
    }
}
