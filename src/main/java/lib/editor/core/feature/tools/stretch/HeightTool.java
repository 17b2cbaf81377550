package lib.editor.core.feature.tools.stretch;

import android.graphics.Bitmap;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

import beautyroom.heart.crown.editor.R;
import lib.editor.core.feature.tools.BandTool;

/**
 * Height: the rows between the two guide lines are stretched taller (the seek bar up to twice the band), the rows
 * above stay and the rows below move down, so the picture grows by the stretch.
 */
public class HeightTool extends BandTool {

    /** Rows the band grows by. */
    public int extra;

    public HeightTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view) {
        super(bitmap, activity, view, R.string.height, 0, 0.45f, 0.9f);
    }

    @Override
    public float toSourceY(float y) {
        float band = lines[1] - lines[0];
        if (y <= lines[0]) {
            return y;
        } else if (y < lines[1] + extra) {
            return lines[0] + (y - lines[0]) * band / (band + extra);
        }
        return y - extra;
    }

    @Override
    public float toPreviewY(float y) {
        float band = lines[1] - lines[0];
        if (y <= lines[0]) {
            return y;
        } else if (y < lines[1]) {
            return lines[0] + (y - lines[0]) * (band + extra) / band;
        }
        return y + extra;
    }

    @Override
    public void render() {
        extra = Math.round((lines[1] - lines[0]) * seekBar.getProgress() / 100f);
        int newHeight = height + extra;
        int[] out = new int[width * newHeight];
        for (int y = 0; y < newHeight; y++) {
            float sourceY = toSourceY(y);
            for (int x = 0; x < width; x++) {
                out[y * width + x] = sample(pixels, width, height, x, sourceY);
            }
        }
        preview = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        preview.setPixels(out, 0, width, 0, 0, width, newHeight);
        changed = extra > 0;
        view.setImageBitmap(preview);
    }

    /** The picture's size changes: the preview becomes the activity's picture and the next history step. */
    @Override
    public void commit() {
        if (!changed) {
            setActive(false);
            return;
        }
        Bitmap old = activity.currentBitmap;
        activity.currentBitmap = preview;
        view.setImageBitmap(preview);
        activity.pushHistory();
        old.recycle();
    }
}
