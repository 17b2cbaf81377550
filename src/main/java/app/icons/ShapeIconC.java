/*
 * Draws a flat-topped hexagon in 184.75 by 160 design units, scaled to fit a square 512 box inside
 * the given size. drawBase switches enabled on for one draw so the hexagon is only outlined in
 * colour state at width strength. Otherwise draw fills it and strokes it with a transparent paint.
 * The static paints, path and scale are rebuilt on every draw, and applyPaintFlags must run after
 * scale is set because flag 1 reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class ShapeIconC extends TextEffect
{
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path hexagonPath = new Path();

	/**
	 * This holds the fit factor from the last draw and is shared by all instances.
	 */
	public static float scale;

	// Resets both paints, then applies one stroke setting per flag
	public static void applyPaintFlags(Integer... flagIDs)
	{
		// Resetting removes any clear xfermode from a mask pass. Flag IDs outside 0 to 3 have no
		// effect.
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
	public void drawBase(Canvas canvas, float width, float height, float renderX, float renderY, boolean isMask)
	{
		// The flag is set to false afterwards rather than restored to its earlier value, so any
		// caller that relied on it being true before drawBase finds it false.
		enabled = true;
		draw(canvas, width, height, renderX, renderY, isMask);
		enabled = false;
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float renderX, float renderY, boolean isMask)
	{
		float widthScale = width / 512.0f;
		float heightScale = height / 512.0f;
		// The box is square, so the smaller of the two factors decides the size. Width 1024 and
		// height 512 give scale 1.
		scale = widthScale < heightScale ? widthScale : heightScale;
		applyPaintFlags();
		canvas.save();
		DrawHelper.scaleMatrixAndSave(scale, 512.0f, height, 2.0f, renderY, canvas, DrawHelper.scaleAndOffset(scale, 512.0f, width, 2.0f, renderX));
		matrix.reset();
		// The factor 2.77 matches the hexagon's width: 184.75 × 2.77 ≈ 511.76, which is about the
		// 512 box.
		DrawHelper.setMatrixScaleAndSave(scale, 2.77f, matrix, scale * 2.77f, canvas);
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		canvas.save();
		hexagonPath.reset();
		hexagonPath.moveTo(0.0f, 92.38f);
		hexagonPath.lineTo(46.19f, 12.38f);
		hexagonPath.lineTo(138.57f, 12.38f);
		hexagonPath.lineTo(184.75f, 92.38f);
		hexagonPath.lineTo(138.57f, 172.38f);
		hexagonPath.lineTo(46.19f, 172.38f);
		// The outline closes by drawing a line back to the starting vertex at (0, 92.38).
		hexagonPath.lineTo(0.0f, 92.38f);
		// Only the path is scaled, through matrix. Vertices stay in hexagon units until this
		// transform.
		hexagonPath.transform(matrix);
		if (isMask)
		{
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// With enabled set, the hexagon is outlined only. Otherwise it is filled, and the stroke
		// keeps its transparent colour.
		if (enabled)
		{
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		}
		else
		{
			canvas.drawPath(hexagonPath, fillPaint);
		}
		canvas.drawPath(hexagonPath, strokePaint);
		canvas.restore();
		// Each of these calls resets both paints and reapplies the transparent, butt-capped,
		// mitred stroke using the current scale.
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.save();
		canvas.restore();
		applyPaintFlags(3, 2, 0, 1);
		canvas.restore();
		applyPaintFlags();
		canvas.restore();
	}
}
