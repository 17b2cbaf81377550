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
 * Refine: a finger drag pushes the picture under the brush along with it (liquify), most at the brush's middle and
 * fading to nothing at its edge. The seek bar sets the brush size.
 */
public class RefineTool extends BaseTool {

    /** The picture with every push so far. */
    public final int[] work;
    public float lastX = -1, lastY = -1;

    public RefineTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view) {
        super(bitmap, activity, view, R.string.refine, 40);
        work = pixels.clone();
    }

    /** Brush radius in picture pixels: 2 % to 12 % of the picture's longer side. */
    public float radius() {
        return Math.max(width, height) * (0.02f + 0.1f * seekBar.getProgress() / 100f);
    }

    @Override
    public void onSeek(int progress) {
        view.invalidate();
    }

    @Override
    public void onImageTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_MOVE && lastX >= 0) {
            float radius = radius();
            float dx = x - lastX, dy = y - lastY;
            int steps = (int) Math.ceil(Math.hypot(dx, dy) / (radius / 4f));
            for (int i = 0; i < steps; i++) {
                push(lastX + dx * i / steps, lastY + dy * i / steps, dx / steps, dy / steps, radius);
            }
        }
        lastX = x;
        lastY = y;
    }

    /** Moves the pixels around (cx, cy) by (dx, dy). */
    public void push(float cx, float cy, float dx, float dy, float radius) {
        int left = Math.max(0, (int) (cx - radius)), right = Math.min(width - 1, (int) Math.ceil(cx + radius));
        int top = Math.max(0, (int) (cy - radius)), bottom = Math.min(height - 1, (int) Math.ceil(cy + radius));
        if (left > right || top > bottom) {
            return;
        }
        int boxWidth = right - left + 1;
        int[] box = new int[boxWidth * (bottom - top + 1)];
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float d2 = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / (radius * radius);
                float f = d2 < 1 ? (1 - d2) * (1 - d2) : 0;
                box[(y - top) * boxWidth + x - left] = f == 0 ? work[y * width + x]
                        : sample(work, width, height, x - dx * f, y - dy * f);
            }
        }
        for (int y = top; y <= bottom; y++) {
            System.arraycopy(box, (y - top) * boxWidth, work, y * width + left, boxWidth);
        }
        preview.setPixels(box, 0, boxWidth, left, top, boxWidth, bottom - top + 1);
        changed = true;
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Matrix imageMatrix) {
        drawCircle(canvas, imageMatrix, lastX >= 0 ? lastX : width / 2f, lastX >= 0 ? lastY : height / 2f, radius());
    }
}
