/*
 * Draws a brush preview: a filled circle centred in the view with radius size, a soft edge
 * controlled by hardness, and opacity from alphaPaint, all over a flat background. Each setter
 * stores its value and calls invalidate. onDraw rebuilds the paint through updatePaint on every
 * pass, so changed fields take effect at the next draw. The circle colour is read once from XML
 * attributes when the view is built from layout.
 */
package com.garreza.photo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import beautyroom.heart.crown.editor.R;

public class CircleSizePaint extends View {

    /**
     * Replaced on every updatePaint call, so setting its properties directly lasts only until the
     * next draw.
     */
    public Paint paint;

    public int color = Color.WHITE;
    /**
     * Used as the circle radius in pixels.
     */
    public int size = 50;
    /**
     * 100 or more gives a hard edge; lower values blur the edge more.
     */
    public int hardness = 100;
    public boolean show = true;

    public int alphaPaint = 255;

    public CircleSizePaint(Context context) {
        super(context);
    }

    public CircleSizePaint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSizePaint(Context context, AttributeSet attrs, int defStyleA) {
        super(context, attrs, defStyleA);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircleSize,
                defStyleA, 0);

        appryAttribute(a);
        a.recycle();
        parseSize();
    }

    private void parseSize() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Set value for params
     */
    public final void updatePaint() {
        paint = new Paint();
        paint.setColor(color);
        // Colour alpha is always forced to full here; overall opacity comes from alphaPaint when
        // the bitmap is composited.
        paint.setAlpha(255);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(size);

        float blur;
        // Worked example: size 50 at hardness 60 gives 50*40*1.8/200 = 18; hardness 0 or below
        // gives 50*1.8/2 = 45; size 0 or hardness 100 removes the mask filter.
        if (hardness < 100 && size > 0) {
            if (hardness > 0) {
                blur = (size * (100 - hardness) * 1.8f / 200.0f);
                paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
            } else {
                blur = (size * 1.8f / 2.0f);
                paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            paint.setMaskFilter(null);
        }
    }


    /**
     * xml attributes
     */
    public final void appryAttribute(TypedArray a) {
        // Index 0 is the first attribute of the CircleSize styleable, and white is used when it is
        // absent.
        color = a.getColor(0, Color.WHITE);
        updatePaint();
    }

    /**
     * get value for params
     */
    public int getAlphaPaint() {
        return alphaPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) return;
        updatePaint();
        // A fresh off-screen bitmap the size of the view is made on each draw so that the circle
        // and its blur can be faded as one layer.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Path path = new Path();
        // Integer division puts the centre on a whole pixel, which can be up to half a pixel off
        // on odd sizes.
        path.addCircle(getWidth() / 2, getHeight() / 2, size, Path.Direction.CW);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        c.drawPath(path, paint);
        // The background is painted straight onto the view canvas, so alphaPaint does not affect
        // it.
        canvas.drawColor(getResources().getColor(R.color.gay_50));
        Paint s = new Paint();
        s.setAlpha(alphaPaint);
        canvas.drawBitmap(bitmap, 0, 0, s);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed, so they pass on to the views underneath.
        return false;
    }

    /**
     * set value for params
     */
    public void setAlphaPaint(int alphaPaint) {
        this.alphaPaint = alphaPaint;
        invalidate();
    }

    public void setHardness(int h) {
        this.hardness = h;
        invalidate();
    }

    public void setShow(boolean value) {
        this.show = value;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }
}
