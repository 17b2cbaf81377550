/*
 * Draws one fixed vector outline, authored in a 512 by 512 unit box, scaled to fit the requested
 * size. Both paints, the path, the matrix and the scale are static, so every instance shares them
 * and each draw call overwrites them. draw computes the scale first, since setPaintOptions reads
 * it for the miter limit. It then positions the canvas, builds and transforms the path, and draws
 * it filled or stroked depending on the inherited enabled flag. drawBase is the entry point that
 * forces the stroked variant.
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

public class VectorIcon2 extends TextEffect {
	public static ColorFilter colorFilter63;
	public static final Matrix matrix = new Matrix();
	public static float scale;
	public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	public static final Path path = new Path();

	// Resets both paints, then applies each option code in order
	public static void setPaintOptions(Integer... options) {
		fillPaint.reset();
		strokePaint.reset();

		if (colorFilter63 != null) {
			fillPaint.setColorFilter(colorFilter63);
			strokePaint.setColorFilter(colorFilter63);
		}

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);

		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);

		for (int option: options)
			switch(option) {
				case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
				case 1: strokePaint.setStrokeJoin(Join.MITER); break;
				case 2: strokePaint.setStrokeMiter(4 * scale); break;
				case 3: strokePaint.setStrokeCap(Cap.BUTT); break;
				case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float canvasOffsetX, float canvasOffsetY, boolean format) {
		float widthScale = width / 512F;
		float heightScale = height / 512F;

		// The smaller ratio keeps the 512-unit box inside both dimensions. For example, width 1024
		// and height 512 give ratios 2 and 1, so the scale is 1.
		scale = widthScale < heightScale ? widthScale : heightScale;

		setPaintOptions();
		// This save is matched by the final restore. The saves at 69 and 76 are matched by the
		// restores at 188 and 127, so the canvas stack ends balanced.
		canvas.save();

		float __scale__ = scale;
		float __baseW__ = 512F;
		float __canvasW__ = width;
		float __pxDpi__ = 2F;
		float __offset__ = canvasOffsetY;
		// Positions the canvas using the base width 512, a pixel factor of 2 and both offsets
		// before any scaling is applied.
		DrawHelper.translateCanvas(__scale__, __baseW__, height, __pxDpi__, __offset__, canvas, DrawHelper.inverseScaleAndOffset(__scale__, __baseW__, __canvasW__, __pxDpi__, canvasOffsetX));

		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();

		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		// Enlarges everything that follows by 4% about the current origin until the restore at
		// 188. This canvas scale, unlike the matrix, also thickens strokes.
		canvas.scale(1.04F, 1.04F);
		canvas.save();

		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(489.74F, 236.59F);
		path.cubicTo(489.14F, 233.99F, 487.52F, 231.80F, 485.35F, 230.43F);
		path.cubicTo(486.80F, 228.22F, 487.34F, 225.46F, 486.72F, 222.76F);
		path.cubicTo(485.67F, 218.21F, 481.66F, 215.14F, 476.74F, 215.14F);
		path.cubicTo(476.16F, 215.14F, 475.57F, 215.18F, 475.00F, 215.27F);
		path.cubicTo(465.85F, 216.69F, 457.42F, 217.40F, 449.93F, 217.40F);
		path.cubicTo(449.93F, 217.40F, 449.93F, 217.40F, 449.92F, 217.40F);
		path.cubicTo(403.81F, 217.40F, 391.82F, 191.48F, 373.68F, 152.25F);
		path.cubicTo(369.99F, 144.26F, 366.16F, 136.01F, 361.75F, 127.33F);
		path.cubicTo(354.91F, 113.89F, 343.41F, 101.29F, 327.57F, 89.86F);
		path.cubicTo(313.07F, 79.42F, 295.25F, 70.16F, 274.60F, 62.34F);
		path.cubicTo(235.93F, 47.73F, 190.07F, 39.35F, 148.75F, 39.35F);
		path.cubicTo(126.65F, 39.35F, 107.31F, 41.70F, 91.24F, 46.34F);
		path.cubicTo(73.84F, 51.37F, 61.10F, 58.80F, 53.67F, 68.63F);
		path.cubicTo(24.76F, 106.91F, 71.40F, 132.45F, 73.81F, 179.52F);
		path.cubicTo(48.73F, 158.17F, 20.13F, 145.62F, 2.19F, 150.08F);
		path.cubicTo(1.35F, 150.29F, 0.63F, 150.82F, 0.29F, 151.61F);
		path.cubicTo(-0.04F, 152.41F, 0.04F, 153.32F, 0.51F, 154.05F);
		path.cubicTo(29.90F, 199.02F, 29.89F, 257.35F, 0.49F, 302.63F);
		path.cubicTo(0.02F, 303.36F, -0.23F, 304.38F, 0.29F, 305.08F);
		path.cubicTo(1.69F, 306.96F, 5.97F, 307.07F, 7.93F, 307.07F);
		path.cubicTo(26.73F, 307.07F, 61.50F, 293.25F, 73.92F, 275.52F);
		path.cubicTo(78.69F, 349.54F, -54.85F, 431.11F, 205.35F, 390.81F);
		path.cubicTo(189.04F, 415.81F, 155.71F, 433.74F, 161.04F, 445.38F);
		path.cubicTo(167.71F, 459.98F, 279.33F, 446.86F, 306.40F, 372.85F);
		path.cubicTo(391.74F, 346.49F, 396.72F, 250.74F, 479.24F, 250.74F);
		path.cubicTo(490.88F, 250.51F, 490.35F, 239.23F, 489.74F, 236.59F);
		// Second contour: a closed loop of four cubics around (357.16, 213.38) in box units, drawn
		// with the same paints as the main outline.
		path.moveTo(357.16F, 225.83F);
		path.cubicTo(350.28F, 225.83F, 344.71F, 220.26F, 344.71F, 213.38F);
		path.cubicTo(344.71F, 206.51F, 350.28F, 200.93F, 357.16F, 200.93F);
		path.cubicTo(364.03F, 200.93F, 369.61F, 206.51F, 369.61F, 213.38F);
		path.cubicTo(369.61F, 220.26F, 364.03F, 225.83F, 357.16F, 225.83F);
		// The scale goes into the path rather than the canvas, so the coordinates grow while
		// stroke widths stay as set.
		path.transform(matrix);

		// The mode stays on the shared paints until the next setPaintOptions call resets them.
		if (format) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}

		// In the enabled state the fill is skipped and the outline is stroked in the state colour
		// at the strength width. Otherwise the fill is drawn, and the stroke pass below still runs
		// with the fully transparent colour set earlier.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		}
		else
			canvas.drawPath(path, fillPaint);

		canvas.drawPath(path, strokePaint);
		canvas.restore();

		setPaintOptions(4, 3, 1, 2);
		DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();

		setPaintOptions(4, 3, 1, 2, 0);
		canvas.restore();

		// Leaves the shared paints in their base state for whichever drawing uses them next.
		setPaintOptions();
		canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float width, float height, float canvasOffsetX, float canvasOffsetY, boolean format) {
		// The flag is set only for the duration of draw, selecting the stroked rendering, and is
		// cleared afterwards.
		enabled = true;
		draw(canvas, width, height, canvasOffsetX, canvasOffsetY, format);
		enabled = false;
	}
}
