/*
 * Draws a wide shape whose top edge is a wave and whose sides and bottom are straight, in a 511 by
 * 204 unit space fitted uniformly into the w by h area. draw computes the shared static scale,
 * positions the canvas through DrawHelper, and scales the path by the matrix. The shape is then
 * filled or, when enabled, stroked in the inherited state color at strength width. configurePaints
 * resets the static paints before and after, so no paint setting outlives a call.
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

public class WaveIcon extends TextEffect {

	public static float scale;
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Resets the fill and stroke paints, keeps the inherited colorFilter, and applies codes in
	 * order: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke; unknown codes fall to
	 * default and do nothing.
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
		final float vW = 511f, vH = 204f;
		// The wide viewport usually makes width decide: w = h = 511 gives scW = 1.0, scH ≈ 2.5, so
		// scale = 1.0 and the wave fills 511 by 204 pixels, leaving 307 spare vertical pixels.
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
		canvas.scale(1f, 1f);
		canvas.save();
		path.reset();
		path.moveTo(0f, 82.12f);
		path.cubicTo(0f, 82.12f, 48.44f, 95.78f, 123.99f, 76.72f);
		path.cubicTo(184.68f, 60.35f, 230.81f, 34.88f, 263.54f, 18.61f);
		path.cubicTo(304.62f, -2.06f, 332.08f, -0.02f, 358.03f, 0.11f);
		path.cubicTo(391.48f, 1.67f, 427.95f, 12.91f, 449.81f, 21.64f);
		path.cubicTo(461.92f, 25.54f, 474.94f, 31.4f, 484.93f, 35.7f);
		path.cubicTo(500.69f, 42.47f, 511.51f, 48.26f, 511.51f, 48.26f);
		path.lineTo(511.51f, 204.2f);
		path.cubicTo(511.51f, 204.2f, 87.47f, 204.2f, 0.17f, 204.2f);
		path.cubicTo(0.52f, 204.55f, 0.0f, 82.12f, 0.0f, 82.12f);
		// Scaling the path keeps the stroke width in target pixels rather than viewport units.
		path.transform(matrix);
		// The clear mode stays on both paints until the next configurePaints reset clears it.
		if (c) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// Enabled draws only the outline; otherwise the fill in default opaque black is drawn and
		// the stroke stays transparent.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Replaced at once by configurePaints() below, which returns the shared paints to the
		// baseline.
		configurePaints(3, 2, 0, 1);
		canvas.restore();
		configurePaints();
		// Last of three restores, matching the first save and undoing the positioning translation.
		canvas.restore();
	}

}
