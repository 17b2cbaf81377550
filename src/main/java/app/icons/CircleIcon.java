/*
 * Draws a closed, near-round shape in a 511 by 511 unit space, fitted uniformly into the w by h
 * area at eX, eY. draw computes the shared static scale, positions the canvas through DrawHelper,
 * and sets up the stroke paint. It scales the path by the matrix, then fills it or, when enabled,
 * strokes it with the inherited state color and strength. configurePaints resets the static paints
 * before and after drawing, so paint state never carries from one call to the next.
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

public class CircleIcon extends TextEffect {

	public static float scale;
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Resets both paints to anti-aliased fill and stroke, keeping the inherited colorFilter if
	 * set. Each feature code then adds one stroke setting in turn: 0 miter join, 1 miter limit, 2
	 * butt cap, 3 transparent color. An empty call yields just the baseline.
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
		final float vW = 511f, vH = 511f;
		// The viewport is square, so the smaller side rules: w = 1022, h = 2000 gives scW = 2, scH
		// ≈ 3.91, scale 2 and a 1022-pixel circle.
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
		// The clear mode is set before the stroke setup below; setColor and the stroke setters
		// leave the transfer mode alone, so it still applies to both draws.
		if (c) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		final float miter = 4 * scale;
		strokePaint.setStrokeMiter(miter);
		canvas.scale(1f, 1f);
		canvas.save();
		path.reset();
		path.moveTo(511.99f, 256.00f);
		path.cubicTo(511.99f, 133.64f, 426.15f, 31.36f, 311.41f, 6.03f);
		path.cubicTo(293.56f, 2.09f, 275.03f, 0.00f, 256.00f, 0.00f);
		path.cubicTo(116.25f, 0.00f, 2.67f, 111.98f, 0.06f, 251.11f);
		path.cubicTo(0.03f, 252.74f, 0.00f, 254.36f, 0.00f, 256.00f);
		path.cubicTo(0.00f, 397.38f, 114.61f, 511.99f, 256.00f, 511.99f);
		path.cubicTo(292.70f, 511.99f, 327.60f, 504.25f, 359.16f, 490.33f);
		path.cubicTo(447.54f, 451.37f, 509.71f, 363.88f, 511.92f, 261.62f);
		path.cubicTo(511.96f, 259.75f, 511.99f, 257.88f, 511.99f, 256.00f);
		// Path coordinates are scaled in place, so the stroke width stays in unscaled pixels.
		path.transform(matrix);
		// After Paint.reset the fill color is opaque black, and that is what the non-enabled
		// branch paints.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// The following configurePaints() resets the paints again, so callers find them in the
		// plain baseline.
		configurePaints(3, 2, 0, 1);
		canvas.restore();
		configurePaints();
		// The three restores balance the three saves, dropping the positioning translation last.
		canvas.restore();
	}

}
