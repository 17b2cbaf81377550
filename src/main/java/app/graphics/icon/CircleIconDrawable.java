/*
 * Draws a fixed vector icon, scaled to fit a given width and height: a large round outline with
 * inner curves and a small circle, plus a second small circle. draw computes one uniform scale and
 * positions the canvas. It then builds each shape in the shared path, maps it through the shared
 * matrix, and paints it with paint0 as fill and paint1 as stroke. applyPaintStyles resets those
 * paints between shapes. drawBase runs the same drawing in outline mode by switching
 * TextEffect.enabled on around draw.
 */
package app.graphics.icon;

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

public class CircleIconDrawable extends TextEffect {

	/**
	 * Optional filter copied onto both paints on every applyPaintStyles call; null leaves the
	 * paints unfiltered.
	 */
	public static ColorFilter colorFilter65;

	/**
	 * Uniform scale set by draw; applyPaintStyles reads it for the miter limit, so flag 2 uses the
	 * previous value if called before draw sets it.
	 */
	public static float scale;
	/**
	 * These are static, so every instance shares one matrix, two paints and one path, and each
	 * draw overwrites them.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint paint0 = new Paint();
	public static final Paint paint1 = new Paint();
	public static final Path path = new Path();

	/**
	 * Resets both paints, then makes paint0 an anti-aliased fill and paint1 an anti-aliased
	 * stroke. Each flag then sets one property: 0 gives a black fill colour, 1 a miter join, 2 a
	 * miter limit of 4 * scale, 3 a butt cap, and 4 a fully transparent stroke colour. Unknown
	 * flags are ignored. Because each flag touches a different property, their order does not
	 * matter. The reset also clears any earlier setXfermode.
	 */
	public static void applyPaintStyles(Integer... flags) {
		paint0.reset();
		paint1.reset();
		if (colorFilter65 != null) {
			paint0.setColorFilter(colorFilter65);
			paint1.setColorFilter(colorFilter65);
		}
		paint0.setAntiAlias(true);
		paint1.setAntiAlias(true);
		paint0.setStyle(Style.FILL);
		paint1.setStyle(Style.STROKE);
		for (Integer flag : flags) {
			switch (flag) {
				case 0:
					paint0.setColor(Color.parseColor("#000000"));
					break;
				case 2: {
					paint1.setStrokeMiter(4.0f * scale);
					break;
				}
				case 4: {
					paint1.setColor(Color.argb(0, 0, 0, 0));
					break;
				}
				case 3: {
					paint1.setStrokeCap(Cap.BUTT);
					break;
				}
				case 1: {
					paint1.setStrokeJoin(Join.MITER);
					break;
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float incX, float incY, float padX, float padY, boolean patch) {
		// The design area is 516 by 512, and taking the smaller ratio keeps the icon's aspect. For
		// incX=258 and incY=512, x=0.5 and y=1.0, so scale=0.5 and the icon fits the narrower
		// width.
		float x = incX / 516.0F;
		float y = incY / 512.0F;
		scale = x < y ? x : y;
		// Called with no flags so the paints are reset, using the scale just computed, before any
		// shape is drawn.
		applyPaintStyles();
		canvas.save();
		DrawHelper.translateCentered(scale, 512.0F, incY, 2.0F, padY, canvas,
				DrawHelper.centerOffset(scale, 516.0F, incX, 2.0F, padX));
		// Reset before scaling so that transforms from an earlier draw do not accumulate in the
		// shared matrix.
		matrix.reset();
		DrawHelper.scaleMatrixAndSave(scale, 1.73f, matrix, scale * 1.73F, canvas);
		// Same settings as flags 4, 3, 1 and 2, so the stroke stays transparent unless outline
		// mode replaces its colour.
		paint1.setColor(Color.argb(0, 0, 0, 0));
		paint1.setStrokeCap(Cap.BUTT);
		paint1.setStrokeJoin(Join.MITER);
		paint1.setStrokeMiter(4.0F * scale);
		canvas.save();
		// outer-layer
		{
			canvas.save();
			paint0.setColor(Color.parseColor("#000000"));
			// Three subpaths: a closed outline about 296 units across, an inner curved contour,
			// and a circle of radius 20 centred at (78, 148.09).
			path.reset();
			path.moveTo(296.05f, 147.96f);
			path.cubicTo(296.05f, 147.86f, 296.05f, 147.77f, 296.05f, 147.68f);
			path.cubicTo(295.82f, 66.26f, 229.54f, 0.0f, 148.1f, 0.0f);
			path.cubicTo(109.55f, 0.0f, 73.06f, 14.63f, 45.34f, 41.4f);
			path.cubicTo(17.7f, 68.09f, 1.68f, 104.04f, 0.24f, 142.04f);
			path.lineTo(0.26f, 142.04f);
			path.cubicTo(0.1f, 144.04f, 0.02f, 146.25f, 0.02f, 148.03f);
			path.cubicTo(0.02f, 149.73f, 0.21f, 154.11f, 0.22f, 154.36f);
			path.cubicTo(1.82f, 192.56f, 17.91f, 228.23f, 45.53f, 254.78f);
			path.cubicTo(73.23f, 281.42f, 109.65f, 296.08f, 148.08f, 296.08f);
			path.cubicTo(229.52f, 296.08f, 295.9f, 229.83f, 296.06f, 148.38f);
			path.cubicTo(296.06f, 148.25f, 296.06f, 148.1f, 296.05f, 147.96f);
			path.moveTo(148.08f, 280.09f);
			path.cubicTo(113.8f, 280.09f, 81.32f, 267.01f, 56.62f, 243.26f);
			path.cubicTo(46.81f, 233.83f, 38.63f, 223.11f, 32.25f, 211.47f);
			path.cubicTo(39.73f, 216.9f, 48.08f, 220.93f, 56.92f, 223.4f);
			path.cubicTo(56.9f, 223.39f, 56.88f, 223.38f, 56.86f, 223.36f);
			path.cubicTo(63.7f, 225.29f, 70.83f, 226.3f, 78.08f, 226.3f);
			path.cubicTo(98.46f, 226.3f, 117.74f, 218.49f, 132.37f, 204.31f);
			path.cubicTo(146.96f, 190.18f, 155.38f, 171.22f, 156.08f, 150.94f);
			path.cubicTo(156.12f, 145.84f, 156.09f, 145.84f, 156.09f, 145.93f);
			path.lineTo(156.09f, 145.81f);
			path.cubicTo(157.37f, 112.35f, 184.36f, 86.17f, 217.87f, 86.17f);
			path.cubicTo(252.06f, 86.17f, 279.71f, 113.92f, 279.71f, 148.11f);
			path.cubicTo(279.71f, 148.11f, 279.71f, 148.11f, 279.71f, 148.11f);
			path.cubicTo(279.71f, 148.17f, 279.89f, 148.46f, 279.89f, 148.58f);
			path.cubicTo(279.59f, 221.08f, 220.61f, 280.09f, 148.08f, 280.09f);
			path.moveTo(98.0f, 148.09f);
			path.cubicTo(98.0f, 159.12f, 89.03f, 168.09f, 78.0f, 168.09f);
			path.cubicTo(66.97f, 168.09f, 58.0f, 159.12f, 58.0f, 148.09f);
			path.cubicTo(58.0f, 137.06f, 66.97f, 128.09f, 78.0f, 128.09f);
			path.cubicTo(89.03f, 128.09f, 98.0f, 137.06f, 98.0f, 148.09f);
			// Path coordinates are in design units; mapping through matrix converts them to the
			// scaled size before drawing.
			path.transform(matrix);
			// In patch mode both paints use TextEffect's clearMode, so the shape erases pixels
			// instead of painting them.
			if (patch) {
				paint0.setXfermode(clearMode);
				paint1.setXfermode(clearMode);
			}
			// In outline mode, set by drawBase, the fill is skipped and the stroke uses
			// TextEffect.state as its colour and TextEffect.strength as its width. Otherwise the
			// black fill is drawn and the stroke stays transparent.
			if (TextEffect.enabled) {
				paint1.setColor(TextEffect.state);
				paint1.setStrokeWidth(TextEffect.strength);
			} else {
				canvas.drawPath(path, paint0);
			}
			canvas.drawPath(path, paint1);
			canvas.restore();
		}
		// inner-circle
		{
			// Resetting here clears the xfermode and stroke colour left by the outer shape, so the
			// patch and outline settings below apply to this shape only.
			applyPaintStyles(4, 3, 1, 2);
			DrawHelper.paintColorSave("#000000", paint0, canvas);
			path.reset();
			// Circle of radius 20 centred at (218, 148.09), level with the small circle in the
			// outer shape.
			path.moveTo(218.0f, 128.09f);
			path.cubicTo(206.97f, 128.09f, 198.0f, 137.06f, 198.0f, 148.09f);
			path.cubicTo(198.0f, 159.12f, 206.97f, 168.09f, 218.0f, 168.09f);
			path.cubicTo(229.03f, 168.09f, 238.0f, 159.12f, 238.0f, 148.09f);
			path.cubicTo(238.0f, 137.06f, 229.03f, 128.09f, 218.0f, 128.09f);
			path.transform(matrix);
			if (patch) {
				paint0.setXfermode(clearMode);
				paint1.setXfermode(clearMode);
			}
			if (TextEffect.enabled) {
				paint1.setColor(TextEffect.state);
				paint1.setStrokeWidth(TextEffect.strength);
			} else {
				canvas.drawPath(path, paint0);
			}
			canvas.drawPath(path, paint1);
			canvas.restore();
		}
		// The remaining calls reset paint state and unwind the canvas. Any save added or removed
		// here must keep restores matched, since Canvas.restore throws when called more often than
		// save.
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2);
		DrawHelper.paintColorSaved("#000000", paint0, canvas);
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		applyPaintStyles(4, 3, 1, 2, 0);
		canvas.restore();
		applyPaintStyles();
		canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float width, float height, float layer, float mask, boolean patch) {
		// Switches outline mode on for exactly one draw with the same arguments and then off
		// again, so plain draw calls keep the filled rendering.
		TextEffect.enabled = true;
		draw(canvas, width, height, layer, mask, patch);
		TextEffect.enabled = false;
	}
}
