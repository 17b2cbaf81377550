/*
 * Draws a closed shape with a rounded top-right and bottom-left corner, defined in a 375 by 511
 * unit space and fitted uniformly into the w by h area. draw takes the smaller axis ratio as the
 * shared static scale, positions the canvas through DrawHelper, and scales the path by the matrix.
 * It then fills the path or, when enabled, strokes it with the inherited state color and strength.
 * configurePaints wraps the drawing so the shared static paints start and end at a plain baseline.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class NotchIcon extends TextEffect {

	public static float scale;
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Resets the shared paints and reapplies anti-aliasing, styles and the inherited colorFilter.
	 * Codes then layer on: 0 miter join, 1 miter limit of 4 × scale, 2 butt cap, 3 transparent
	 * stroke color.
	 */
	public static void configurePaints(final Integer... features) {
		// Configure draw related properties.
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		for (final Integer feature : features) {
			switch (feature) {
			case 0:
				/*
				 * "miter": A sharp (angled) corner is used to join the path segments.
				 */
				strokePaint.setStrokeJoin(Join.MITER);
				break;
			case 1:
				// Miterjoint Limit
				strokePaint.setStrokeMiter(scale * 4);
				break;
			case 2:
				strokePaint.setStrokeCap(Cap.BUTT);
				break;
			case 3:
				/*
				 * "none": Does not draw a stroke.
				 */
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void draw(final Canvas canvas, final float w, final float h, final float eX, final float eY,
			final boolean c) {
		final float vW = 375f, vH = 511f;
		// The tall viewport usually makes height decide: w = 375, h = 255.5 gives scW = 1.0 and
		// scH = 0.5, so scale = 0.5 and the shape is about 187.5 by 255.5 pixels.
		final float scW = w / vW, scH = h / vH;
		if (scW < scH)
			scale = scW;
		else
			scale = scH;
		configurePaints();
		canvas.save();
		// Center the scaled viewport inside the target area.
		DrawHelper.translateCanvas(scale, vH, h, 2, eY, canvas, DrawHelper.scaleAndOffset(scale, vW, w, 2, eX));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		final float miter = 4 * scale;
		strokePaint.setStrokeMiter(miter);
		// A small downward shift in scaled units, applied to the canvas because the canvas carries
		// no scale.
		canvas.translate(0f, 0.54f * scale);
		canvas.scale(1f, 1f);
		canvas.save();
		path.reset();
		path.moveTo(375.79f, 511.0f);
		path.cubicTo(375.79f, 511.0f, 375.79f, 147.7f, 375.79f, 107.8f);
		path.cubicTo(374.83f, 84.34f, 360.7f, 3.84f, 269.09f, 0.0f);
		path.lineTo(0.01f, 0.0f);
		path.cubicTo(0.01f, 0.0f, 0.43f, 375.23f, 0.01f, 387.16f);
		path.cubicTo(-0.4f, 404.85f, 7.42f, 502.36f, 110.69f, 510.18f);
		path.cubicTo(111.51f, 510.59f, 375.79f, 511.0f, 375.79f, 511.0f);
		// Scaling the path coordinates keeps strength as a pixel width.
		path.transform(matrix);
		if (c) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// The fill is skipped when enabled, so only the outline shows; otherwise opaque black from
		// the paint reset fills the shape.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Overwritten by the configurePaints() call below, which returns both paints to the
		// baseline.
		configurePaints(3, 2, 0, 1);
		canvas.restore();
		configurePaints();
		// Matches the first save, removing the positioning translation; saves and restores are
		// balanced.
		canvas.restore();
	}

}
