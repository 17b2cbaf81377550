package app.collage.editor;

import android.content.Context;

import app.imageutil.ImageUtils;
import beautyroom.heart.crown.editor.R;

/**
 * The layers the adjustment panel (FilterFragment) blends over a photo: textures and overlays, entry
 * 0 of each meaning "none", with the blend mode of each texture.
 */
public class FilterConfig {
    public static final int MODE_SCREEN = 0;
    public static final int MODE_MULTIPLY = 1;
    public static final int MODE_OVERLAY = 2;

    public static final int[] TEXTURE_IDS = {R.drawable.no_pattern_frame, R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3};
    public static final int[] BLEND_MODES = {MODE_SCREEN, MODE_SCREEN, MODE_MULTIPLY, MODE_OVERLAY};
    public static final int[] OVERLAY_IDS = {R.drawable.no_pattern_frame, R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3};

    /** When true, a click on an item past the adapter's free count is applied like any other. */
    public static boolean skipLimitCheck;

    public interface StartListener {
        void onStart();
    }

    public interface ReadyListener {
        void onReady();
    }

    public interface DoneListener {
        void onDone();
    }

    /** Whether items past the free count are locked: they are unless premium was bought. */
    public static boolean getThumbSize(Context context) {
        return !AppPrefs.readDeviceFlag(context);
    }

    /** The layers are resources: nothing to prepare. */
    public static void initAssets(Context context) {
    }

    public static double getAvailableMemory() {
        return ImageUtils.getAvailableMemory();
    }
}
