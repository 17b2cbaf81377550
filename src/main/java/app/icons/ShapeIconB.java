/*
 * Draws a closed, rounded outline of five cubic curves in a 483 by 512 design box, scaled to fit
 * the given size. The fill is near-black #010101 unless enabled turns the shape into an outline in
 * colour state. draw sets the uniform scale, resets the shared paints with applyPaintFlags, scales
 * the path through matrix and saves the canvas before drawing.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class ShapeIconB extends TextEffect
{
	/**
	 * These are static, so all instances share one matrix, both paints, the path and scale, and
	 * each draw rebuilds them.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path leafPath = new Path();

	/**
	 * Flag 1 in applyPaintFlags reads this value, so draw assigns it before any flagged call.
	 */
	public static float scale;

	// Resets both paints, then applies one stroke setting per flag
	public static void applyPaintFlags(Integer... flagIDs)
	{
		// Resetting clears the colour, stroke width and any clear xfermode from the previous draw.
		// Unrecognised flag IDs are ignored.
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
		float widthScale = width / 483.0f;
		float heightScale = height / 512.0f;
		// The smaller factor fits the 483 by 512 box inside both bounds. For example, width 483
		// and height 1024 give 1 and 2, so scale is 1.
		scale = widthScale < heightScale ? widthScale : heightScale;
		applyPaintFlags();
		canvas.save();
		DrawHelper.scaleMatrixAndSave(scale, 512.0f, height, 2.0f, renderY, canvas, DrawHelper.scaleAndOffset(scale, 483.0f, width, 2.0f, renderX));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		canvas.translate(0.0f, scale * 0.18f);
		canvas.scale(1.0f, 1.0f);
		canvas.save();
		// The colour has to be set after the reset in applyPaintFlags, or the fill would fall back
		// to the Paint default.
		fillPaint.setColor(Color.parseColor("#010101"));
		leafPath.reset();
		leafPath.moveTo(147.94f, 1.5f);
		leafPath.cubicTo(273.85f, -13.19f, 423.01f, 82.98f, 465.86f, 176.72f);
		leafPath.cubicTo(516.22f, 286.89f, 444.88f, 390.76f, 407.1f, 427.49f);
		leafPath.cubicTo(369.33f, 464.21f, 288.54f, 549.2f, 163.68f, 493.59f);
		leafPath.cubicTo(71.35f, 442.17f, 3.67f, 272.2f, 0.0f, 201.9f);
		leafPath.cubicTo(4.2f, 157.83f, -7.34f, 37.17f, 147.94f, 1.5f);
		// The curves are defined in design units, and this transform scales them into pixels.
		leafPath.transform(matrix);
		if (isMask) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// Enabled selects an outline only, using state and strength. Otherwise the path is filled,
		// and the stroke stays transparent.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(leafPath, fillPaint);
		}
		canvas.drawPath(leafPath, strokePaint);
		canvas.restore();
		// This reset erases the #010101 fill colour, and the colour is handed to DrawHelper again
		// on the next line.
		applyPaintFlags(3, 2, 0, 1);
		DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
		applyPaintFlags();
		canvas.restore();
	}
}
