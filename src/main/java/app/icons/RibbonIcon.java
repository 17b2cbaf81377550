/*
 * Draws a tall shape with one straight left edge and a curved right edge, in a 225 by 512 unit
 * space fitted uniformly into the w by h area. draw sets the static scale, positions the canvas
 * through DrawHelper, and scales the path by the matrix inside nested save and restore pairs. The
 * shape is filled, or when enabled only stroked with the inherited state color and strength.
 * configurePaints resets the shared static paints several times, and the last call leaves them at
 * the plain baseline.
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

public class RibbonIcon extends TextEffect {

	public static float scale;
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Starts both paints from reset with anti-aliasing, fill and stroke styles and the inherited
	 * colorFilter, then applies each code in order: 0 miter join, 1 miter limit, 2 butt cap, 3
	 * transparent color. A null element throws on unboxing.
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
		final float vW = 225f, vH = 512f;
		// Example: w = 225, h = 1024 gives scW = 1.0, scH = 2.0, so scale = 1.0 and the ribbon is
		// 225 by 512 pixels.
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
		// A tiny horizontal nudge multiplied by scale, since the canvas carries no scale.
		canvas.translate(0.02f * scale, 0f);
		canvas.scale(1f, 1f);
		canvas.save();
		canvas.restore();
		// This reset drops the stroke setup made above, and then feature 3 makes the stroke
		// transparent again.
		configurePaints(3, 2, 0, 1);
		canvas.save();
		{
			// Inner save and restore keep the drawing block's state local; the block adds no
			// canvas transforms of its own.
			canvas.save();
			path.reset();
			path.moveTo(177.0f, 0.4f); // Top
			path.cubicTo(177.0f, 0.4f, 159.88f, 29.33f, 180.21f, 67.84f);
			path.cubicTo(197.32f, 112.06f, 266.15f, 237.60f, 190.90f, 246.51f);
			path.cubicTo(125.64f, 248.65f, 139.01f, 264.97f, 140.26f, 286.10f);
			path.cubicTo(141.16f, 333.44f, 104.24f, 326.75f, 94.62f, 324.61f);
			path.cubicTo(139.55f, 371.69f, 97.83f, 385.59f, 79.64f, 386.67f);
			path.cubicTo(64.3f, 416.62f, 72.15f, 430.17f, 70.01f, 457.19f);
			path.cubicTo(66.8f, 483.4f, 36.49f, 524.32f, -0.6f, 509.7f);
			path.cubicTo(-0.6f, 510.77f, -0.6f, 0.44f, -0.6f, 0.44f);
			path.lineTo(177.0f, 0.4f);
			// The path is scaled rather than the canvas, so strength stays a pixel width.
			path.transform(matrix);
			if (c) {
				fillPaint.setXfermode(clearMode);
				strokePaint.setXfermode(clearMode);
			}
			// When enabled only the outline is drawn in the state color; otherwise the default
			// opaque black fill is drawn under a transparent stroke.
			if (enabled) {
				strokePaint.setColor(state);
				strokePaint.setStrokeWidth(strength);
			} else {
				canvas.drawPath(path, fillPaint);
			}
			canvas.drawPath(path, strokePaint);
			canvas.restore();
		}
		configurePaints(3, 2, 0, 1);
		// Each restore from here down matches one of the remaining saves, so five saves and five
		// restores balance.
		canvas.restore();
		configurePaints(3, 2, 0, 1);
		canvas.restore();
		configurePaints();
		// Final restore undoes the positioning translation; the configurePaints() call before it
		// also drops any clear mode.
		canvas.restore();
	}

}
