/*
 * Derives layout sizes as fixed fractions of the screen height that initMetrics stores; it must
 * run first, since until then every size is 0.
 */
package app.imageutil;

import android.app.Activity;

public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;


    public static void initMetrics(Activity activity) {
        screenWidth = DisplayUtils.getScreenWidth(activity);
        screenHeight = DisplayUtils.getScreenHeight(activity);
    }

    public static int getPanelHeight() {
        return (int) (screenHeight / 2.2);
    }

    public static int getPanelMaxHeight() {
        // The division by 4 is on integers; with height 2200: panel 1000, max (1000 / 4) * 3 =
        // 750, remainder 250.
        return (int) (ScreenMetrics.getPanelHeight() / 4) * 3;
    }

    public static int getRemainingHeight() {
        return ScreenMetrics.getPanelHeight() - ScreenMetrics.getPanelMaxHeight();
    }

    public static int getMarginSmall() {
        return screenHeight / 15;
    }

    public static int getMarginTiny() {
        return screenHeight / 20;
    }

    public static int getContentHeight() {
        return screenHeight - getMarginSmall() * 2;
    }
}
