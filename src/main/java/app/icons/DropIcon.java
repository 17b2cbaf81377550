/*
 * Draws a closed shape with one straight vertical edge, defined in a 503 by 512 unit space and
 * fitted uniformly into the w by h area. Unlike the other icons here, it positions the canvas with
 * its own arithmetic, not DrawHelper, adding fixed pixel offsets. The path is scaled by the shared
 * matrix and then either filled or, when enabled, stroked with the inherited state color and
 * strength. All drawing objects are static, so each call resets and reuses them.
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

public class DropIcon extends TextEffect {

	public static float scale;
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Restores both paints to an anti-aliased fill and stroke pair with the inherited colorFilter,
	 * then applies each listed code in order; a code outside 0 to 3 changes nothing, and repeats
	 * just reapply the same setting.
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
		final float vW = 503, vH = 512;
		// Example: w = h = 512 gives scW ≈ 1.018 and scH = 1.0, so scale = 1.0.
		final float scW = w / vW, scH = h / vH;
		if (scW < scH)
			scale = scW;
		else
			scale = scH;
		configurePaints();
		canvas.save();
		// Centers the scaled shape, then adds +9 in x and -6 in y in unscaled pixels; with the
		// numbers above x = eX + 4.5 + 9 = eX + 13.5 and y = eY + 0 - 6.
		canvas.translate(eX + (w - vW * scale) / 2 + 9, eY + (h - vH * scale) / 2 - 6);
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		final float miter = 4 * scale;
		strokePaint.setStrokeMiter(miter);
		// The y shift is multiplied by scale because only the path, not the canvas, is scaled.
		canvas.translate(0, 0.13f * scale);
		canvas.scale(1f, 1f);
		canvas.save();
		path.reset();
		path.moveTo(51.3f, 455.93f);
		path.cubicTo(51.3f, 455.93f, -31.91f, 393.42f, 14.33f, 350.49f);
		path.cubicTo(33.18f, 337.53f, 50.6f, 333.5f, 57.57f, 331.38f);
		path.cubicTo(109.17f, 307.93f, 88.85f, 243.43f, 88.56f, 202.05f);
		path.cubicTo(87.6f, 162.65f, 62.64f, 17.67f, 50.27f, 0.0f);
		path.cubicTo(50.86f, 0.0f, 503.25f, 0.0f, 503.25f, 0.0f);
		path.lineTo(503.25f, 506f);
		path.cubicTo(503.25f, 506f, 329.18f, 516.01f, 262.91f, 510.12f);
		path.cubicTo(235.23f, 502.47f, 183.83f, 498.34f, 172.79f, 457.69f);
		path.cubicTo(154.23f, 388.33f, 111.23f, 404.68f, 92.68f, 417.05f);
		path.cubicTo(69.85f, 431.19f, 51.3f, 455.93f, 51.3f, 455.93f);
		// Transforming the path keeps the stroke width in target pixels regardless of scale.
		path.transform(matrix);
		if (c) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// Enabled draws only the outline; otherwise the fill in default opaque black is drawn
		// under a transparent stroke.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// configurePaints() below resets the paints again, leaving the baseline for the next call.
		configurePaints(3, 2, 0, 1);
		canvas.restore();
		configurePaints();
		// Last restore undoes the centering translation; the three restores match the three saves.
		canvas.restore();
	}

}
