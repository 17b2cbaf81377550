package lib.editor.core.feature.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

/**
 * A tool that works on a band of rows between two horizontal guide lines; a finger near a line drags it, and the
 * preview is made again when it is let go. The lines are kept in source rows.
 */
public abstract class BandTool extends BaseTool {

    public final float[] lines = new float[2];
    public int dragged = -1;

    /** top and bottom are fractions of the picture's height where the lines start. */
    public BandTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view, int title, int progress,
                    float top, float bottom) {
        super(bitmap, activity, view, title, progress);
        lines[0] = height * top;
        lines[1] = height * bottom;
    }

    /** Makes the preview for the lines and the seek bar as they are. */
    public abstract void render();

    /** The source row shown at preview row y. */
    public float toSourceY(float y) {
        return y;
    }

    /** The preview row that shows source row y. */
    public float toPreviewY(float y) {
        return y;
    }

    @Override
    public void onSeek(int progress) {
        render();
    }

    /** Drags a guide line; false when the touch is not near one. */
    public boolean dragLine(int action, float previewY) {
        float y = toSourceY(previewY);
        if (action == MotionEvent.ACTION_DOWN) {
            dragged = -1;
            float nearest = screenToImage(24);
            for (int i = 0; i < 2; i++) {
                float distance = Math.abs(toPreviewY(lines[i]) - previewY);
                if (distance <= nearest) {
                    nearest = distance;
                    dragged = i;
                }
            }
            return dragged >= 0;
        }
        if (dragged < 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float gap = Math.max(2f, height / 50f);
            float min = dragged == 0 ? 0 : lines[0] + gap;
            float max = dragged == 0 ? lines[1] - gap : height - 1;
            lines[dragged] = Math.max(min, Math.min(y, max));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = -1;
            render();
        }
        return true;
    }

    @Override
    public void onImageTouch(int action, float x, float y) {
        dragLine(action, y);
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Matrix imageMatrix) {
        float[] ends = new float[8];
        for (int i = 0; i < 2; i++) {
            float y = toPreviewY(lines[i]);
            ends[i * 4 + 1] = y;
            ends[i * 4 + 2] = preview.getWidth();
            ends[i * 4 + 3] = y;
        }
        imageMatrix.mapPoints(ends);
        canvas.drawLines(ends, guidePaint);
    }
}
