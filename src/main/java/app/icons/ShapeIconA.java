/*
 * Draws one fixed shape, made of lines and cubic curves in a 351 by 512 design box, scaled to fit
 * the given width and height. draw computes one uniform scale, resets the shared paints through
 * applyPaintFlags, scales the path with matrix rather than scaling the canvas, and then fills or
 * outlines it depending on inherited state.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class ShapeIconA extends TextEffect
{
	/**
	 * These are static, so every instance shares this matrix, both paints, the path and scale;
	 * each draw call rebuilds them before use.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path shapePath = new Path();

	/**
	 * This is the fit factor from the most recent draw. Flag 1 in applyPaintFlags reads it, so it
	 * must be set before that call.
	 */
	public static float scale;

	// Resets both paints, then applies one stroke setting per flag
	public static void applyPaintFlags(Integer... flagIDs)
	{
		// Resetting also drops any clear xfermode left by a mask draw. Flag IDs other than 0 to 3
		// change nothing, and a call with no flags leaves only the default fill and stroke pair.
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null)
		{
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (int flagID : flagIDs)
		{
			switch (flagID)
			{
				case 0:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(4.0f * scale);
					break;
				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float renderX, float renderY, boolean isMask)
	{
		float widthScale = width / 351.0f;
		float heightScale = height / 512.0f;
		// Taking the smaller factor keeps the aspect ratio and keeps the shape inside both bounds:
		// width 702 and height 512 give 2 and 1, so scale is 1.
		scale = widthScale < heightScale ? widthScale : heightScale;
		applyPaintFlags();
		canvas.save();
		DrawHelper.scaleMatrixAndSave(scale, 512.0f, height, 2.0f, renderY, canvas, DrawHelper.scaleAndOffset(scale, 351.0f, width, 2.0f, renderX));
		// Draw object path
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		// Offsets are multiplied by scale because only the path is scaled, through matrix, and not
		// the canvas. The -153.84 shift moves the path's leftmost point, x 153.84, to zero.
		canvas.translate(0.0f, scale * 0.67f);
		canvas.scale(1.0f, 1.0f);
		canvas.translate(scale * -153.84f, scale * 5.84f);
		// Draw path body
		canvas.save();
		shapePath.reset();
		shapePath.moveTo(251.51f, 144.89f);
		shapePath.cubicTo(251.51f, 144.89f, 231.11f, 24.6f, 350.86f, -6.84f);
		shapePath.cubicTo(381.5f, -6.84f, 505.75f, -6.84f, 505.75f, -6.84f);
		shapePath.lineTo(505.75f, 505.16f);
		shapePath.lineTo(153.84f, 505.16f);
		shapePath.cubicTo(230.1f, 482.07f, 244.15f, 438.58f, 246.16f, 403.8f);
		shapePath.cubicTo(248.03f, 371.49f, 369.25f, 281.91f, 381.97f, 262.97f);
		shapePath.cubicTo(425.5f, 221.91f, 430.81f, 106.09f, 331.12f, 93.37f);
		shapePath.cubicTo(281.62f, 89.36f, 251.51f, 144.89f, 251.51f, 144.89f);
		// Path points stay in design units until this transform turns them into pixels.
		shapePath.transform(matrix);
		if (isMask) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// With enabled set, the path is only outlined, in colour state at width strength.
		// Otherwise it is filled, and the stroke stays fully transparent from the earlier argb(0,
		// 0, 0, 0) setting.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(shapePath, fillPaint);
		}
		canvas.drawPath(shapePath, strokePaint);
		canvas.restore();
		// This resets the paints and then reapplies the same transparent, butt-capped, mitred
		// stroke settings that were used before the path.
		applyPaintFlags(3, 2, 0, 1);
		canvas.restore();
		applyPaintFlags();
		canvas.restore();
	}
}
