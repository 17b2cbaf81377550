/*
 * Bulges a movable circle of the picture. The constructor puts the circle in the middle with a
 * radius of a fifth of the shorter side. A touch moves it, and a release or a seek-bar change
 * calls render, which warps a fresh copy of the source pixels and passes it to showPreview. Each
 * render starts again from the untouched pixels, so bulges never stack.
 */
package lib.editor.core.feature.tools.body;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

import beautyroom.heart.crown.editor.R;
import lib.editor.core.feature.tools.BaseTool;

/**
 * Enhance: the area in the circle swells (bulge), most at its middle and smoothly less toward its edge; a touch
 * moves the circle, the seek bar sets the strength.
 */
public class EnhanceTool extends BaseTool {

    public float centerX, centerY, radius;

    public EnhanceTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view) {
        super(bitmap, activity, view, R.string.enhance, 0);
        centerX = width / 2f;
        centerY = height / 2f;
        radius = Math.min(width, height) / 5f;
    }

    @Override
    public void onSeek(int progress) {
        render();
    }

    @Override
    public void onImageTouch(int action, float x, float y) {
        centerX = Math.max(0f, Math.min(x, width - 1f));
        centerY = Math.max(0f, Math.min(y, height - 1f));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            render();
        }
    }

    public void render() {
        // Strength runs from 0 to 0.5; progress 60 gives 0.3.
        float strength = 0.5f * seekBar.getProgress() / 100f;
        int[] out = pixels.clone();
        int left = Math.max(0, (int) (centerX - radius)), right = Math.min(width - 1, (int) (centerX + radius));
        int top = Math.max(0, (int) (centerY - radius)), bottom = Math.min(height - 1, (int) (centerY + radius));
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float dx = x - centerX, dy = y - centerY;
                float t2 = (dx * dx + dy * dy) / (radius * radius);
                if (t2 < 1) {
                    // With strength 0.3, the middle (t2 = 0) reads from 70 % of its distance,
                    // which magnifies it. At t2 = 0.5 the scale is 0.925, and at the edge it is 1,
                    // so the edge meets the unchanged pixels.
                    float scale = 1 - strength * (1 - t2) * (1 - t2);
                    out[y * width + x] = sample(pixels, width, height, centerX + dx * scale, centerY + dy * scale);
                }
            }
        }
        showPreview(out);
        // This overrides the true that showPreview set, so progress 0 leaves nothing to commit.
        changed = strength > 0;
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Matrix imageMatrix) {
        drawCircle(canvas, imageMatrix, centerX, centerY, radius);
    }
}
