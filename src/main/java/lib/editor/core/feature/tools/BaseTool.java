package lib.editor.core.feature.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

import app.imageutil.DisplayUtils;
import beautyroom.heart.crown.editor.R;

/**
 * What the slim-body tools share: the tool panel of activity_slimbody (title, seek bar, apply and cancel), the
 * preview of the tool's change on a copy of the activity's picture, and the pixel sampling the warps use.
 * Apply hands the preview to the activity (applyBitmap, a new history step); cancel or back drops it.
 */
public abstract class BaseTool implements SlimBodyActivity.EditTool, ScaleImage.ImageTool,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public final SlimBodyActivity activity;
    public final ScaleImage view;
    public final View panel;
    public final SeekBar seekBar;
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The activity's picture when the tool opened, its size and its pixels. */
    public Bitmap source;
    public int width, height;
    public int[] pixels;
    /** What the view shows: the source with the tool's change. */
    public Bitmap preview;
    public boolean changed;

    public BaseTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view, int title, int progress) {
        this.activity = activity;
        this.view = view;
        panel = activity.findViewById(R.id.toolPanel);
        panel.setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.txt_slim_body_title)).setText(title);
        activity.findViewById(R.id.ll_slim_color_panel).setVisibility(View.GONE);
        activity.findViewById(R.id.btnToolApply).setOnClickListener(this);
        activity.findViewById(R.id.btnToolCancel).setOnClickListener(this);
        seekBar = activity.findViewById(R.id.seekbarTool);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(100);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
        if (!activity.hairColorMode) {
            activity.topUtils.setVisibility(View.GONE);
            activity.findViewById(R.id.containerMenuHome).setVisibility(View.GONE);
        }
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DisplayUtils.dpToPx(activity, 2));
        guidePaint.setColor(Color.parseColor("#FFF82B34"));
        setSource(bitmap);
        view.setImageTool(this);
        activity.busy = false;
    }

    public void setSource(Bitmap bitmap) {
        source = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        preview = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        changed = false;
        view.setImageBitmap(preview);
    }

    /** Shows out (width x height pixels) as the preview. */
    public void showPreview(int[] out) {
        preview.setPixels(out, 0, width, 0, 0, width, height);
        changed = true;
        view.invalidate();
    }

    /** Commits the preview as the next history step, or only closes the tool when nothing changed. */
    public void commit() {
        if (changed) {
            activity.applyBitmap(preview);
        } else {
            setActive(false);
        }
    }

    /** Closes the tool: true after its change was committed, false when it is dropped. */
    @Override
    public void setActive(boolean active) {
        panel.setVisibility(View.GONE);
        view.setImageTool(null);
        view.setImageBitmap(activity.currentBitmap);
        if (!activity.hairColorMode) {
            activity.topUtils.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.containerMenuHome).setVisibility(View.VISIBLE);
        }
        activity.releaseTool();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnToolApply) {
            commit();
        } else {
            setActive(false);
        }
    }

    /** The seek bar moved (0..100). */
    public void onSeek(int progress) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onSeek(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onImageTouch(int action, float x, float y) {
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Matrix imageMatrix) {
    }

    /** A distance of dp on the screen, in picture pixels. */
    public float screenToImage(float dp) {
        return DisplayUtils.dpToPx(activity, dp) / view.getDisplayScale();
    }

    public void drawCircle(Canvas canvas, Matrix imageMatrix, float x, float y, float radius) {
        float[] point = {x, y};
        imageMatrix.mapPoints(point);
        canvas.drawCircle(point[0], point[1], imageMatrix.mapRadius(radius), guidePaint);
    }

    /** The colour at (x, y) of a w x h picture, mixed from its four nearest pixels; outside points take the edge. */
    public static int sample(int[] px, int w, int h, float x, float y) {
        x = Math.max(0f, Math.min(x, w - 1f));
        y = Math.max(0f, Math.min(y, h - 1f));
        int x0 = (int) x, y0 = (int) y;
        int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        float fx = x - x0, fy = y - y0;
        int c00 = px[y0 * w + x0], c10 = px[y0 * w + x1], c01 = px[y1 * w + x0], c11 = px[y1 * w + x1];
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            float top = ((c00 >>> shift) & 0xFF) * (1 - fx) + ((c10 >>> shift) & 0xFF) * fx;
            float bottom = ((c01 >>> shift) & 0xFF) * (1 - fx) + ((c11 >>> shift) & 0xFF) * fx;
            result |= Math.round(top * (1 - fy) + bottom * fy) << shift;
        }
        return result;
    }
}
