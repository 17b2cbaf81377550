/*
 * Draws a fixed three-path vector icon, designed in a 512-unit square, onto a Canvas scaled to fit
 * the given width and height. draw sizes the icon by the smaller of the width/512 and height/512
 * ratios and applies that through a shared Matrix. It calls configurePaints between shapes to
 * reset the two static paints. The paints, path, matrix and scale are static, so every instance
 * shares them and one draw must finish before another starts. drawBase reuses draw with enabled
 * set, so each shape is outlined in the inherited state colour and strength width instead of
 * filled.
 */
package app.graphics.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class HouseIcon extends TextEffect {
	/**
	 * Optional filter applied to both paints on every configurePaints call; null leaves them
	 * unfiltered.
	 */
	public static ColorFilter colorFilter;
	/**
	 * Fit factor written by draw and read by configurePaints option 2, so calling
	 * configurePaints(2) before any draw gives a miter limit of 0.
	 */
	public static float scale;
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();

	// Resets both paints, then applies each option: 0 black fill, 1 miter join, 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
	public static void configurePaints(final Integer... options) {
		// Reset drops the colour, style, filter and transfer mode left by the previous shape, so
		// each needed option must be passed again on every call.
		fillPaint.reset();
		strokePaint.reset();

		ColorFilter colorFilter = HouseIcon.colorFilter;
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(HouseIcon.colorFilter);
		}

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		// The switch unboxes each option, so a null element throws NullPointerException; unknown
		// values are skipped and duplicates just reapply the same setting.
		for (final Integer option : options) {
			switch (option) {
				case 4:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				case 2:
					strokePaint.setStrokeMiter(4.0f * scale);
					break;
				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
			}
		}
	}

	@Override
	public void draw(final Canvas canvas, final float width, final float height, final float offsetX, final float offsetY, final boolean isReset) {
		float scaledWidth = width / 512.0f;
		float scaledHeight = height / 512.0f;

		// Taking the smaller ratio keeps the whole icon inside the box: for 1024 by 512 the ratios
		// are 2 and 1, so scale is 1.
		scale = (scaledWidth < scaledHeight) ? scaledWidth : scaledHeight;

		configurePaints();

		canvas.save();

		DrawHelper.translateScaled(scale, 512.0f, height, 2.0f, offsetY, canvas, DrawHelper.inverseScaleAndOffset(scale, 512.0f, width, 2.0f, offsetX));

		matrix.reset();
		// Path coordinates stay in design units; transforming each finished path by this matrix
		// applies the fit scale, while the canvas carries the extra 1.56 factor below.
		matrix.setScale(scale, scale);

		canvas.save();

		// A transparent stroke keeps the stroke draw invisible in fill mode; outline mode
		// recolours it per shape.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);

		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4.0f * scale);
		// The shapes span about 0 to 328 design units, and 1.56 stretches that to about the 512
		// square: 328.46 times 1.56 is about 512.4.
		canvas.scale(1.56f, 1.56f);

		canvas.save();

		canvas.save();

		canvas.save();

		canvas.save();

		canvas.save();

		fillPaint.setColor(Color.parseColor("#000000"));

		path.reset();
		path.moveTo(311.69f, 121.34f);
		path.cubicTo(309.46f, 119.8f, 195.85f, 23.02f, 169.59f, 2.83f);
		path.cubicTo(166.15f, 0.19f, 165.9f, -0.0f, 164.21f, 0.0f);
		path.cubicTo(162.36f, 0.01f, 162.1f, 0.34f, 158.39f, 3.23f);
		path.cubicTo(131.36f, 24.3f, 19.4f, 121.05f, 18.08f, 122.36f);
		path.cubicTo(13.29f, 127.15f, 16.33f, 130.25f, 19.43f, 132.42f);
		path.cubicTo(28.39f, 138.71f, 41.72f, 147.39f, 60.22f, 159.58f);
		path.cubicTo(60.96f, 160.07f, 61.69f, 160.56f, 62.43f, 161.04f);
		path.cubicTo(63.38f, 161.66f, 65.27f, 161.73f, 65.27f, 158.57f);
		path.lineTo(65.27f, 100.13f);
		path.cubicTo(65.27f, 94.48f, 69.89f, 89.86f, 75.54f, 89.86f);
		path.lineTo(252.92f, 89.86f);
		path.cubicTo(258.57f, 89.86f, 263.19f, 94.48f, 263.19f, 100.13f);
		path.cubicTo(263.19f, 100.13f, 263.19f, 142.99f, 263.19f, 157.27f);
		path.cubicTo(263.19f, 160.71f, 264.78f, 160.67f, 265.55f, 160.15f);
		path.cubicTo(277.41f, 152.06f, 311.6f, 129.23f, 311.6f, 129.23f);
		path.cubicTo(312.97f, 128.32f, 315.79f, 124.16f, 311.69f, 121.34f);
		path.transform(matrix);

		// Reset mode switches both paints to clearMode so drawing erases pixels instead of
		// painting them. It is reapplied for every shape because configurePaints resets the
		// paints, which drops the transfer mode.
		if (isReset) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}

		// Outline mode gives the stroke the state colour and strength width and skips the fill.
		// Otherwise the shape is filled with fillPaint, and the following stroke stays
		// transparent.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}

		// Drawn in both modes, so in outline mode this stroke is the only visible mark for the
		// shape.
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		// Restores the transparent, butt-capped, miter-joined stroke for the next shape, leaving
		// the fill colour to the group call below.
		configurePaints(4, 3, 1, 2);

		DrawHelper.beginColoredGroup("#000000", fillPaint, canvas);

		path.reset();
		path.moveTo(320.95f, 147.11f);
		path.cubicTo(320.95f, 142.37f, 317.94f, 144.36f, 317.94f, 144.36f);
		path.lineTo(203.49f, 221.2f);
		path.cubicTo(203.49f, 221.2f, 201.15f, 222.98f, 197.95f, 222.98f);
		path.cubicTo(196.81f, 222.98f, 129.35f, 223.3f, 129.36f, 223.16f);
		path.cubicTo(125.93f, 223.16f, 124.36f, 221.98f, 123.5f, 221.38f);
		path.cubicTo(88.51f, 196.92f, 30.9f, 160.05f, 10.24f, 145.57f);
		path.cubicTo(7.82f, 143.87f, 7.4f, 146.52f, 7.4f, 146.52f);
		path.lineTo(7.4f, 306.67f);
		path.cubicTo(7.4f, 318.66f, 17.2f, 328.46f, 29.19f, 328.46f);
		path.lineTo(299.27f, 328.46f);
		path.cubicTo(311.26f, 328.46f, 321.07f, 318.66f, 321.07f, 306.67f);
		path.cubicTo(321.07f, 306.67f, 320.95f, 191.74f, 320.95f, 147.11f);
		path.transform(matrix);

		if (isReset) {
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

		// Adds option 0 so the next shape's fill is black again after the reset.
		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		path.reset();
		path.moveTo(189.06f, 128.78f);
		path.cubicTo(175.14f, 128.78f, 166.31f, 144.3f, 164.22f, 144.3f);
		path.cubicTo(162.4f, 144.3f, 153.92f, 128.78f, 139.38f, 128.78f);
		path.cubicTo(125.24f, 128.78f, 113.69f, 140.45f, 112.93f, 154.57f);
		path.cubicTo(112.5f, 162.55f, 115.08f, 168.63f, 118.7f, 174.13f);
		path.cubicTo(125.94f, 185.12f, 157.61f, 211.57f, 164.27f, 211.57f);
		path.cubicTo(171.07f, 211.57f, 202.45f, 185.21f, 209.74f, 174.13f);
		path.cubicTo(213.38f, 168.6f, 215.94f, 162.55f, 215.51f, 154.57f);
		path.cubicTo(214.75f, 140.45f, 203.21f, 128.78f, 189.06f, 128.78f);
		path.transform(matrix);

		if (isReset) {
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
		configurePaints(4, 3, 1, 2, 0);

		canvas.restore();

		configurePaints(4, 3, 1, 2);

		DrawHelper.endColoredGroup("#000000", fillPaint, canvas);

		configurePaints(4, 3, 1, 2);

		DrawHelper.endColoredGroup("#000000", fillPaint, canvas);

		configurePaints(4, 3, 1, 2);

		DrawHelper.endColoredGroup("#000000", fillPaint, canvas);

		configurePaints(4, 3, 1, 2);

		DrawHelper.applyGroupColor("#000000", fillPaint, canvas);

		configurePaints(4, 3, 1, 2, 0);

		// Each save followed at once by restore leaves the canvas unchanged; only the paint resets
		// between these pairs take effect.
		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.save();

		canvas.restore();

		configurePaints(4, 3, 1, 2, 0);

		canvas.restore();

		// Leaves the shared paints reset with no options, keeping only the colour filter, for
		// whatever uses them next.
		configurePaints();

		canvas.restore();
	}

	@Override
	public void drawBase(final Canvas canvas, final float width, final float height, final float offsetX, final float offsetY, final boolean isReset) {
		// draw runs in outline mode, and the flag is cleared afterwards so later plain draw calls
		// fill again.
		enabled = true;
		draw(canvas, width, height, offsetX, offsetY, isReset);
		enabled = false;
	}

}
