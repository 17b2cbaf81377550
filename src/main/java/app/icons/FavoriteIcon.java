/*
 * Draws a two-part icon fitted into a 512-unit square at the requested size, using outlines
 * hard-coded in a local coordinate space. draw picks a uniform scale and positions the canvas
 * through DrawHelper. It then builds each outline in the shared static path, scales it with the
 * static matrix and paints it with the static fill and stroke paints, calling paintReset between
 * parts to rebuild the paint state. Because the matrix, paints, path, scale and colorFilter are
 * static, every instance shares them, so two draws running at once would overwrite each other's
 * state. drawBase runs draw in outline mode by toggling the inherited enabled flag.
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

public class FavoriteIcon extends TextEffect {
	/**
	 * Holds only a uniform scale by the fitted factor; each path is transformed by it once built,
	 * so the path coordinates stay in unscaled icon space.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	/**
	 * When non-null, paintReset reapplies it to both paints on every reset, so setting it tints
	 * all later drawing by this class.
	 */
	public static ColorFilter colorFilter;
	/**
	 * Fitting factor written by draw and read by paintReset flag 2; it stays 0f until the first
	 * draw.
	 */
	public static float scale;
	public static final Path path = new Path();

	// Resets both paints, then applies each flag in order.
	public static void paintReset(Integer... pFlags) {
		// Paint.reset also drops any xfermode set for a clear draw, so clear mode lasts only until
		// the next reset.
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
		// Flag 0 gives a black fill, 1 a miter join, 2 a miter limit of 4 times scale, 3 a butt
		// cap and 4 a fully transparent stroke colour; any other value is ignored.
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
		// Takes the smaller ratio so the 512-unit square fits both sides: width 1024 and height
		// 512 give 2 and 1, so scale is 1.
		scale = horizontalScale < verticalScale ? horizontalScale
				: verticalScale;
		paintReset();
		canvas.save();
		float s0 = DrawHelper.scaleAndOffset(scale, 512f, width, 2f, horizontalOffset);
		DrawHelper.translateCanvas(scale, 512f, height, 2f, verticalOffset, canvas, s0);
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// Same settings as paintReset flags 4, 3, 1 and 2; with a transparent stroke, only the
		// fill shows outside outline mode.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// Path coordinates reach about 297 units, and 297 × 1.72 ≈ 511, so this canvas scale,
		// combined with the matrix scale applied to each path, maps the shape onto the 512-unit
		// square.
		canvas.scale(1.72f, 1.72f);
		canvas.save();
		canvas.save();
		canvas.save();
		// Object0
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(171.77f, 242.26f);
		path.cubicTo(171.45f, 244.31f, 172.28f, 245.52f, 173.73f, 245.52f);
		path.cubicTo(174.26f, 245.52f, 174.88f, 245.36f, 175.55f, 245.01f);
		path.lineTo(209.66f, 227.73f);
		path.cubicTo(210.92f, 227.09f, 212.58f, 226.77f, 214.23f, 226.77f);
		path.cubicTo(215.89f, 226.77f, 217.55f, 227.09f, 218.81f, 227.73f);
		path.lineTo(252.91f, 245.01f);
		path.cubicTo(253.59f, 245.36f, 254.2f, 245.52f, 254.74f, 245.52f);
		path.cubicTo(256.19f, 245.52f, 257.02f, 244.31f, 256.7f, 242.26f);
		path.lineTo(250.8f, 204.49f);
		path.cubicTo(250.37f, 201.7f, 251.64f, 197.78f, 253.63f, 195.78f);
		path.lineTo(280.61f, 168.69f);
		path.cubicTo(282.6f, 166.69f, 281.95f, 164.69f, 279.16f, 164.24f);
		path.lineTo(241.41f, 158.18f);
		path.cubicTo(238.62f, 157.73f, 235.29f, 155.31f, 234f, 152.8f);
		path.lineTo(216.57f, 118.77f);
		path.cubicTo(215.93f, 117.51f, 215.08f, 116.88f, 214.23f, 116.88f);
		path.cubicTo(213.39f, 116.88f, 212.54f, 117.51f, 211.9f, 118.77f);
		path.lineTo(194.46f, 152.8f);
		path.cubicTo(193.18f, 155.31f, 189.85f, 157.73f, 187.06f, 158.18f);
		path.lineTo(149.31f, 164.24f);
		path.cubicTo(146.52f, 164.69f, 145.87f, 166.69f, 147.86f, 168.69f);
		path.lineTo(174.84f, 195.78f);
		path.cubicTo(176.83f, 197.78f, 178.1f, 201.7f, 177.67f, 204.49f);
		path.lineTo(171.77f, 242.26f);
		// Must come after the last segment, because the transform only scales the points already
		// in the path.
		path.transform(matrix);
		// Set after the colours are chosen; the clear xfermode then stays on both paints until the
		// next paintReset.
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// Outline mode strokes with the inherited state colour and strength width and skips the
		// fill; otherwise the path is filled and then stroked with the still transparent stroke
		// paint.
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
		DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
		paintReset(4, 3, 1, 2);
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();
		canvas.save();
		path.reset();
		// Painted the same way as the first outline; part of its edge traces the top of the first
		// outline about 14 units further out, with the tip at y 102.52 against 116.88.
		path.moveTo(285.54f, 151.19f);
		path.cubicTo(293.14f, 134.89f, 297f, 118.56f, 297f, 102.42f);
		path.cubicTo(297f, 58.65f, 261.39f, 23.04f, 217.62f, 23.04f);
		path.cubicTo(188.01f, 23.04f, 162.14f, 39.33f, 148.5f, 63.41f);
		path.cubicTo(134.85f, 39.33f, 108.98f, 23.04f, 79.38f, 23.04f);
		path.cubicTo(35.61f, 23.04f, 0f, 58.65f, 0f, 102.42f);
		path.cubicTo(0f, 125.5f, 7.85f, 148.98f, 23.32f, 172.19f);
		path.cubicTo(35.34f, 190.21f, 51.99f, 208.15f, 72.81f, 225.5f);
		path.cubicTo(107.88f, 254.73f, 142.46f, 272.15f, 143.91f, 272.88f);
		path.cubicTo(145.35f, 273.6f, 146.93f, 273.96f, 148.5f, 273.96f);
		path.cubicTo(150.07f, 273.96f, 151.64f, 273.6f, 153.09f, 272.88f);
		path.cubicTo(153.82f, 272.51f, 162.97f, 267.9f, 176.35f, 259.68f);
		path.cubicTo(175.48f, 259.81f, 174.61f, 259.89f, 173.73f, 259.89f);
		path.cubicTo(168.93f, 259.89f, 164.41f, 257.82f, 161.34f, 254.23f);
		path.cubicTo(158.08f, 250.42f, 156.74f, 245.38f, 157.57f, 240.05f);
		path.lineTo(163.14f, 204.4f);
		path.lineTo(137.68f, 178.83f);
		path.cubicTo(132.87f, 173.99f, 131.16f, 167.5f, 133.13f, 161.45f);
		path.cubicTo(135.09f, 155.4f, 140.29f, 151.14f, 147.03f, 150.05f);
		path.lineTo(182.66f, 144.33f);
		path.lineTo(199.11f, 112.22f);
		path.cubicTo(202.22f, 106.14f, 207.87f, 102.52f, 214.23f, 102.52f);
		path.cubicTo(220.59f, 102.52f, 226.25f, 106.14f, 229.36f, 112.22f);
		path.lineTo(245.81f, 144.33f);
		path.lineTo(285.54f, 151.19f);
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
		// From here the paints are reset with a black fill around each restore; each save below is
		// undone by the restore that follows it, so those pairs leave the canvas unchanged.
		paintReset(4, 3, 1, 2, 0);
		canvas.restore();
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
		// Leaves the shared paints in their plain reset state before the last restore.
		paintReset();
		canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float width, float height,
			float horizontalOffset, float verticalOffset, boolean clear) {
		enabled = true;
		// enabled is set only around this one call, so a later plain draw fills again.
		draw(canvas, width, height, horizontalOffset, verticalOffset, clear);
		enabled = false;
	}
}
