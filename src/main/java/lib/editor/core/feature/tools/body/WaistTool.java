package lib.editor.core.feature.tools.body;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

import beautyroom.heart.crown.editor.R;
import lib.editor.core.feature.tools.BandTool;

/**
 * Waist: the rows between the two guide lines are squeezed toward the body's middle (seek bar left of centre) or
 * widened (right of centre), most at the band's middle and smoothly less toward the lines. A touch between the
 * lines moves the middle. The body is taken as half the picture's width; the change fades out beyond it.
 */
public class WaistTool extends BandTool {

    public float centerX;
    public boolean movingCenter;

    public WaistTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view) {
        this(bitmap, activity, view, R.string.waist, 0.35f, 0.5f);
    }

    public WaistTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view, int title, float top, float bottom) {
        super(bitmap, activity, view, title, 50, top, bottom);
        centerX = width / 2f;
    }

    @Override
    public void render() {
        float strength = (seekBar.getProgress() - 50) / 50f;
        int[] out = pixels.clone();
        float band = lines[1] - lines[0];
        float radius = width / 4f;
        for (int y = (int) lines[0]; y <= lines[1]; y++) {
            float u = (y - lines[0]) / band;
            float weight = (float) Math.pow(Math.sin(Math.PI * u), 2);
            for (int x = 0; x < width; x++) {
                float t = Math.abs(x - centerX) / radius;
                float a = Math.max(0f, Math.min(t - 1f, 1f));
                float falloff = 1f - a * a * (3f - 2f * a);
                float scale = 1f - 0.3f * strength * weight * falloff;
                out[y * width + x] = sample(pixels, width, height, centerX + (x - centerX) * scale, y);
            }
        }
        showPreview(out);
        changed = strength != 0;
    }

    @Override
    public void onImageTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            movingCenter = !dragLine(action, y) && y > lines[0] && y < lines[1];
        } else if (!movingCenter) {
            dragLine(action, y);
        }
        if (movingCenter) {
            centerX = Math.max(0f, Math.min(x, width - 1f));
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                movingCenter = false;
                render();
            }
        }
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Matrix imageMatrix) {
        super.onDrawOverlay(canvas, imageMatrix);
        float[] middle = {centerX, lines[0], centerX, lines[1]};
        imageMatrix.mapPoints(middle);
        canvas.drawLines(middle, guidePaint);
    }
}
