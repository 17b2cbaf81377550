package com.garreza.photo.widgets.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import beautyroom.heart.crown.editor.R;

/**
 * The app-name watermark drawn over the lower right corner of the picture shown in the editor. The
 * picture is base, drawn at (offsetX, offsetY) with the given scale; the editor's save draws the
 * same text with the same paint at the same place into the saved picture unless it is hidden. A
 * tap on the text runs onTap; every other touch falls through to the views below.
 */
public class WaterMarkView extends View {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF textBounds = new RectF();
    public final String text;
    public final Runnable onTap;
    public float positionX;
    public float positionY;
    public boolean hidden;
    public boolean editing;

    public WaterMarkView(Context context, Bitmap base, float offsetX, float offsetY, float scale, boolean hidden, Runnable onTap) {
        super(context);
        this.text = context.getString(R.string.app_name);
        this.hidden = hidden;
        this.onTap = onTap;
        float width = base == null ? 0 : base.getWidth() * scale;
        float height = base == null ? 0 : base.getHeight() * scale;
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(200);
        textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(Math.max(12, width / 18));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        float margin = textPaint.getTextSize() / 2;
        positionX = offsetX + width - margin;
        positionY = offsetY + height - margin;
        textBounds.set(positionX - textPaint.measureText(text), positionY + textPaint.ascent(), positionX, positionY + textPaint.descent());
    }

    public boolean isHidden() {
        return hidden;
    }

    public void hide() {
        setHidden(true);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        invalidate();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        invalidate();
    }

    public void update() {
        invalidate();
    }

    public String getWaterMarkText() {
        return text;
    }

    public float getWaterMarkPositionX() {
        return positionX;
    }

    public float getWaterMarkPositionY() {
        return positionY;
    }

    public Paint getWaterMarkTextPaint() {
        return textPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (hidden) {
            return;
        }
        canvas.drawText(text, positionX, positionY, textPaint);
        if (editing) {
            canvas.drawRect(textBounds, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hidden || !textBounds.contains(event.getX(), event.getY())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && onTap != null) {
            onTap.run();
        }
        return true;
    }
}
