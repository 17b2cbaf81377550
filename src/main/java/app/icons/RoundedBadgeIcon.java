/*
 * Draws a two-part badge icon fitted into a 512-unit square. One part is a closed outline, and the
 * other is a rounded rectangle with a curve cut out of it. draw computes a uniform scale and lets
 * DrawHelper position the canvas, then builds each part in the shared static path, scales it with
 * the static matrix and paints it with the static paints. paintReset rebuilds those paints between
 * parts. All of this state is static and shared by every instance, and drawBase toggles the
 * inherited enabled flag to get an outline-only pass.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class RoundedBadgeIcon extends TextEffect {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static ColorFilter colorFilter;
	/**
	 * Written by draw before any paintReset flag 2 reads it; 0f until the first draw.
	 */
	public static float scale;
	public static final Path path = new Path();

	// Resets both paints, then applies each flag in order.
	public static void paintReset(Integer... pFlags) {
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
		// Flags: 0 black fill, 1 miter join, 2 miter limit 4 × scale, 3 butt cap, 4 transparent
		// stroke; unknown values do nothing.
		for (int flag : pFlags) {
			switch (flag) {
			case 0:
				fillPaint.setColor(Color.parseColor("#000000"));
				break;
			case 1:
				strokePaint.setStrokeJoin(Join.MITER);
				break;
			case 2:
				strokePaint.setStrokeMiter(4f * scale);
				break;
			case 3:
				strokePaint.setStrokeCap(Cap.BUTT);
				break;
			case 4:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height,
			float horizontalOffset, float verticalOffset, boolean clear) {
		float horizontalScale = width / 512f;
		float verticalScale = height / 512f;
		// The smaller ratio keeps the square inside the bounds: width 256 and height 512 give 0.5
		// and 1, so scale is 0.5.
		scale = horizontalScale < verticalScale ? horizontalScale
				: verticalScale;
		paintReset();
		canvas.save();
		float s0 = DrawHelper.scaleAndOffset(scale, 512f, width, 2f, horizontalOffset);
		DrawHelper.translateCanvas(scale, 512f, height, 2f, verticalOffset, canvas, s0);
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// Matches paintReset flags 4, 3, 1 and 2, so a plain draw shows only the fill.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// The badge spans about 309 × 318 units, and 317.75 × 1.61 ≈ 512, so this factor, together
		// with the matrix scale, fills the 512-unit square.
		canvas.scale(1.61f, 1.61f);
		canvas.save();
		canvas.save();
		// Object0
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		// Closed outline symmetric about x 158.88, the same x as the centre of the cut-out curve
		// in the second part.
		path.moveTo(190.86f, 114.49f);
		path.lineTo(170.32f, 72.87f);
		path.cubicTo(168.17f, 68.52f, 163.73f, 65.76f, 158.88f, 65.76f);
		path.cubicTo(154.02f, 65.76f, 149.58f, 68.52f, 147.43f, 72.87f);
		path.lineTo(126.89f, 114.49f);
		path.lineTo(80.96f, 121.17f);
		path.cubicTo(76.16f, 121.86f, 72.16f, 125.23f, 70.66f, 129.85f);
		path.cubicTo(69.16f, 134.47f, 70.41f, 139.54f, 73.89f, 142.93f);
		path.lineTo(107.13f, 175.33f);
		path.lineTo(99.28f, 221.07f);
		path.cubicTo(98.46f, 225.86f, 100.43f, 230.7f, 104.36f, 233.55f);
		path.cubicTo(108.29f, 236.41f, 113.5f, 236.79f, 117.8f, 234.53f);
		path.lineTo(158.88f, 212.93f);
		path.lineTo(199.96f, 234.53f);
		path.cubicTo(201.82f, 235.51f, 203.86f, 235.99f, 205.89f, 235.99f);
		path.cubicTo(208.54f, 235.99f, 211.17f, 235.17f, 213.4f, 233.55f);
		path.cubicTo(217.33f, 230.7f, 219.29f, 225.86f, 218.47f, 221.07f);
		path.lineTo(210.63f, 175.33f);
		path.lineTo(243.86f, 142.93f);
		path.cubicTo(247.34f, 139.54f, 248.59f, 134.47f, 247.09f, 129.85f);
		path.cubicTo(245.59f, 125.23f, 241.6f, 121.86f, 236.79f, 121.17f);
		path.lineTo(190.86f, 114.49f);
		path.transform(matrix);
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// In outline mode the fill is skipped and the stroke takes the state colour and strength
		// width; otherwise the fill is drawn under a transparent stroke.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Object1
		paintReset(4, 3, 1, 2);
		DrawHelper.paintColorSave("#000000", fillPaint, canvas);
		path.reset();
		// Rounded rectangle from x 8.52 to 309.23 and y 0 to 317.75, with corners of radius about
		// 22.7.
		path.moveTo(286.53f, 0f);
		path.lineTo(31.23f, 0f);
		path.cubicTo(18.68f, 0f, 8.52f, 10.17f, 8.52f, 22.71f);
		path.lineTo(8.52f, 295.05f);
		path.cubicTo(8.52f, 307.59f, 18.69f, 317.75f, 31.23f, 317.75f);
		path.lineTo(286.53f, 317.75f);
		path.cubicTo(299.07f, 317.75f, 309.23f, 307.59f, 309.23f, 295.05f);
		path.lineTo(309.23f, 22.71f);
		path.cubicTo(309.23f, 10.17f, 299.07f, 0f, 286.53f, 0f);
		// Closed curve centred at (158.88, 158.88) with radius about 115.8; it runs opposite to
		// the rectangle, so under the default winding fill its inside stays unpainted and the
		// first outline shows through.
		path.moveTo(158.88f, 274.65f);
		path.cubicTo(94.89f, 274.65f, 43.11f, 222.87f, 43.11f, 158.88f);
		path.cubicTo(43.11f, 94.89f, 94.88f, 43.11f, 158.88f, 43.11f);
		path.cubicTo(222.86f, 43.11f, 274.65f, 94.89f, 274.65f, 158.88f);
		path.cubicTo(274.65f, 222.86f, 222.87f, 274.65f, 158.88f, 274.65f);
		// Scales both subpaths at once, after the last segment is added.
		path.transform(matrix);
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// The remaining save and restore pairs cancel out immediately, so only the paint resets
		// between them change any state.
		paintReset(4, 3, 1, 2, 0);
		canvas.restore();
		paintReset(4, 3, 1, 2);
		DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		paintReset(4, 3, 1, 2, 0);
		canvas.restore();
		// Returns the shared paints to a plain reset before the final restore.
		paintReset();
		canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float width, float height,
			float horizontalOffset, float verticalOffset, boolean clear) {
		enabled = true;
		// Outline mode lasts only for this call, so later plain draws fill again.
		draw(canvas, width, height, horizontalOffset, verticalOffset, clear);
		enabled = false;
	}
}
