/*
 * Renders one fixed vector icon onto a Canvas, fitted into a w by h area by the smaller of its two
 * ratios to a 512-unit square. draw fits the canvas and builds a path-scale matrix. For each group
 * it resets the shared path, adds subpaths in icon units, transforms them by matrix and paints
 * them with fillPaint and strokePaint. applyPaintModes rebuilds both paints between groups, so
 * each group starts from the same defaults. drawBase wraps draw with TextEffect.enabled set, which
 * makes the checked groups draw only an outline stroked in TextEffect.state at width
 * TextEffect.strength. Geometry and paints are static, so every instance shares them, and each
 * draw call rebuilds them.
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

public class VectorIconDrawer extends TextEffect {
	/**
	 * Maps path coordinates, written in icon units, to canvas units; it is reset and rebuilt at
	 * the start of each draw and applied to each group's path by path.transform.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * Fit factor set by draw as the smaller of w/512 and h/512, so the icon keeps its aspect
	 * ratio. applyPaintModes code 2 reads it, so it must be set before that code runs. Example: w
	 * 1024 and h 512 give 2 and 1, so scale is 1.
	 */
	public static float scale;
	/**
	 * When non-null, it is reapplied to both paints after every reset, since Paint.reset clears
	 * any color filter; null leaves the paints unfiltered.
	 */
	public static ColorFilter colorFilter49;

	// Resets both paints; each code then applies one setting:
	// 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
	public static void applyPaintModes(Integer... values) {
		// Paint.reset also clears any xfermode, stroke width and color left by an earlier group,
		// so nothing from the previous group carries into the next.
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter49 != null) {
			fillPaint.setColorFilter(colorFilter49);
			strokePaint.setColorFilter(colorFilter49);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Codes run in the given order, but each touches a different setting, so their order does
		// not matter. Unknown codes are ignored, and a call with no codes only restores defaults.
		// A null element throws when it is unboxed for the switch.
		for (Integer v : values) {
			switch (v) {
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					// The miter limit grows with the icon: at scale 2 it is 8.
					strokePaint.setStrokeMiter(4f * scale);
					break;
				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 4:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public void drawBase(Canvas canvas, float w, float h, float centerX,
						 float centerY, boolean is_hd) {
		// enabled is a static flag read inside draw; it is cleared afterwards so later plain draw
		// calls fill again. It stays set if draw throws.
		TextEffect.enabled = true;
		draw(canvas, w, h, centerX, centerY, is_hd);
		TextEffect.enabled = false;
	}

	@Override
	public void draw(Canvas canvas, float w, float h, float centerX,
					 float centerY, boolean is_hd) {
		// Ratios of the target size to the 512-unit design square; taking the smaller keeps the
		// whole icon inside the w by h area.
		float x0 = w / 512f;
		float y0 = h / 512f;
		scale = x0 < y0 ? x0 : y0;
		// Starts from default paints, which matters because the paints are static and may still
		// carry settings from an earlier call.
		applyPaintModes();
		canvas.save();
		float translateX = DrawHelper.scaleAndOffset(scale, 512f, w, 2f, centerX);
		DrawHelper.translateAndScale(scale, 512f, h, 2f, centerY, canvas, translateX);
		{
			// path scale
			float aspectRatimX = 9.85f;
			// The path coordinates span roughly 0 to 52 units, and 52 × 9.85 ≈ 512, so this factor
			// maps the icon onto the 512-unit square that scale is measured against.
			float aspectRatimY = 9.85f;
			// Reset first because the matrix is static, so no transform from an earlier draw
			// remains when DrawHelper builds the new one.
			matrix.reset();
			DrawHelper.scaleMatrixAndSave(scale, aspectRatimX, matrix, scale * aspectRatimY, canvas);
		}
		// Same stroke state as codes 4, 3, 1 and 2: transparent color, butt cap, miter join and a
		// miter limit of 4 × scale.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		canvas.save();
		{
			canvas.save();
			{
				canvas.save();
				{
					fillPaint.setColor(Color.parseColor("#000000"));
					path.reset();
					// Outer contour. Each later moveTo starts a separate subpath, and all of them
					// are filled together under the default winding rule that path.reset restores.
					path.moveTo(41.39f, 11.9f);
					path.cubicTo(40.17f, 10.97f, 39.75f, 9.28f, 40.55f, 7.97f);
					path.lineTo(43.99f, 2.37f);
					path.cubicTo(44.79f, 1.06f, 44.2f, 0.0f, 42.66f, 0.0f);
					path.lineTo(9.32f, 0.0f);
					path.cubicTo(7.79f, 0.0f, 7.24f, 1.03f, 8.1f, 2.3f);
					path.lineTo(11.8f, 7.77f);
					path.cubicTo(12.66f, 9.04f, 12.26f, 10.67f, 11.02f, 11.58f);
					path.cubicTo(4.66f, 16.21f, 0.53f, 23.71f, 0.53f, 32.18f);
					path.cubicTo(0.53f, 38.25f, 3.69f, 45.17f, 7.52f, 49.91f);
					path.cubicTo(8.49f, 51.11f, 10.62f, 51.98f, 12.16f, 51.98f);
					path.lineTo(38.98f, 51.98f);
					path.cubicTo(40.52f, 51.98f, 42.69f, 51.15f, 43.72f, 50.01f);
					path.cubicTo(47.98f, 45.32f, 51.46f, 38.66f, 51.46f, 32.18f);
					path.cubicTo(51.46f, 23.91f, 47.51f, 16.55f, 41.39f, 11.9f);
					// Small loops like this one are four cubics around a center, here about (9.38,
					// 24.77) with a radius near 1.37 units.
					path.moveTo(8.01f, 24.77f);
					path.cubicTo(8.01f, 24.01f, 8.62f, 23.4f, 9.38f, 23.4f);
					path.cubicTo(10.14f, 23.4f, 10.76f, 24.01f, 10.76f, 24.77f);
					path.cubicTo(10.76f, 25.53f, 10.14f, 26.15f, 9.38f, 26.15f);
					path.cubicTo(8.62f, 26.15f, 8.01f, 25.53f, 8.01f, 24.77f);
					path.moveTo(12.76f, 32.4f);
					path.cubicTo(11.37f, 32.4f, 10.26f, 31.28f, 10.26f, 29.9f);
					path.cubicTo(10.26f, 28.52f, 11.37f, 27.4f, 12.76f, 27.4f);
					path.cubicTo(14.14f, 27.4f, 15.26f, 28.52f, 15.26f, 29.9f);
					path.cubicTo(15.26f, 31.28f, 14.14f, 32.4f, 12.76f, 32.4f);
					path.moveTo(15.0f, 9.56f);
					path.cubicTo(15.0f, 9.56f, 17.55f, 7.69f, 23.84f, 8.81f);
					path.cubicTo(30.13f, 9.94f, 35.18f, 7.69f, 35.18f, 7.69f);
					path.cubicTo(34.06f, 9.98f, 29.79f, 13.64f, 24.54f, 10.98f);
					path.cubicTo(19.29f, 8.31f, 15.0f, 9.56f, 15.0f, 9.56f);
					path.moveTo(26.04f, 15.53f);
					path.cubicTo(25.89f, 15.24f, 25.97f, 15.16f, 26.24f, 15.34f);
					path.cubicTo(27.79f, 16.39f, 29.9f, 18.12f, 30.63f, 21.95f);
					path.cubicTo(30.69f, 22.27f, 30.57f, 22.32f, 30.38f, 22.05f);
					path.cubicTo(30.03f, 21.57f, 29.65f, 21.08f, 29.25f, 20.6f);
					path.lineTo(28.92f, 20.2f);
					path.cubicTo(28.74f, 19.98f, 28.44f, 19.97f, 28.25f, 20.19f);
					path.cubicTo(28.06f, 20.41f, 27.91f, 20.59f, 27.91f, 20.59f);
					path.cubicTo(27.87f, 20.64f, 27.51f, 21.05f, 27.01f, 21.77f);
					path.cubicTo(26.82f, 22.03f, 26.74f, 22.0f, 26.79f, 21.68f);
					path.cubicTo(27.04f, 20.2f, 27.18f, 17.76f, 26.04f, 15.53f);
					path.moveTo(22.73f, 35.36f);
					path.cubicTo(22.74f, 35.68f, 22.57f, 36.13f, 22.3f, 36.32f);
					path.cubicTo(22.01f, 36.53f, 21.69f, 36.68f, 21.41f, 36.67f);
					path.cubicTo(21.08f, 36.64f, 20.76f, 36.14f, 20.73f, 35.82f);
					path.cubicTo(20.72f, 35.75f, 20.73f, 35.69f, 20.73f, 35.63f);
					path.cubicTo(20.78f, 35.31f, 21.17f, 34.88f, 21.13f, 34.56f);
					path.cubicTo(21.09f, 34.08f, 20.79f, 33.52f, 20.65f, 33.24f);
					path.cubicTo(20.17f, 32.23f, 20.34f, 30.05f, 20.34f, 29.74f);
					path.cubicTo(20.34f, 29.37f, 20.7f, 28.15f, 21.06f, 29.64f);
					path.cubicTo(21.22f, 30.2f, 21.31f, 31.18f, 22.39f, 32.45f);
					path.cubicTo(22.6f, 32.7f, 22.76f, 33.15f, 22.74f, 33.47f);
					path.cubicTo(22.71f, 34.1f, 22.7f, 34.73f, 22.73f, 35.36f);
					path.moveTo(29.03f, 46.69f);
					path.cubicTo(28.79f, 46.91f, 28.4f, 46.86f, 28.19f, 46.61f);
					path.cubicTo(18.8f, 35.3f, 26.39f, 24.01f, 28.21f, 21.63f);
					path.cubicTo(28.41f, 21.37f, 28.74f, 21.37f, 28.95f, 21.62f);
					path.cubicTo(38.84f, 34.08f, 31.47f, 44.4f, 29.03f, 46.69f);
					path.moveTo(36.97f, 33.23f);
					path.cubicTo(36.83f, 33.52f, 36.53f, 34.08f, 36.49f, 34.56f);
					path.cubicTo(36.45f, 34.88f, 36.84f, 35.31f, 36.88f, 35.63f);
					path.cubicTo(36.89f, 35.69f, 36.9f, 35.75f, 36.89f, 35.82f);
					path.cubicTo(36.87f, 36.14f, 36.54f, 36.64f, 36.21f, 36.66f);
					path.cubicTo(35.9f, 36.69f, 35.55f, 36.5f, 35.24f, 36.27f);
					path.cubicTo(34.98f, 36.07f, 34.81f, 35.62f, 34.83f, 35.29f);
					path.cubicTo(34.85f, 34.71f, 34.85f, 34.12f, 34.82f, 33.53f);
					path.cubicTo(34.8f, 33.2f, 34.96f, 32.75f, 35.17f, 32.51f);
					path.cubicTo(36.3f, 31.21f, 36.4f, 30.2f, 36.56f, 29.64f);
					path.cubicTo(36.91f, 28.15f, 37.28f, 29.36f, 37.28f, 29.74f);
					path.cubicTo(37.28f, 30.05f, 37.45f, 32.23f, 36.97f, 33.23f);
					path.moveTo(36.52f, 17.67f);
					path.cubicTo(35.85f, 17.67f, 35.31f, 17.12f, 35.31f, 16.46f);
					path.cubicTo(35.31f, 15.79f, 35.85f, 15.24f, 36.52f, 15.24f);
					path.cubicTo(37.19f, 15.24f, 37.73f, 15.79f, 37.73f, 16.46f);
					path.cubicTo(37.73f, 17.12f, 37.19f, 17.67f, 36.52f, 17.67f);
					// The transform comes after all subpaths are added, so the whole group is
					// mapped from icon units to canvas units in one step.
					path.transform(matrix);
					// In hd mode both paints draw with TextEffect's clearMode transfer mode; the
					// setting lasts until the next applyPaintModes reset.
					if (is_hd) {
						fillPaint.setXfermode(clearMode);
						strokePaint.setXfermode(clearMode);
					}
					// With enabled set, the fill is skipped and the stroke takes the effect color
					// and width, so only the outline shows. Otherwise the fill paints the shape,
					// and the stroke, at alpha 0 and hairline width, leaves nothing visible.
					if (TextEffect.enabled) {
						strokePaint.setColor(TextEffect.state);
						strokePaint.setStrokeWidth(TextEffect.strength);
					} else {
						canvas.drawPath(path, fillPaint);
					}
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();
				// Restores defaults plus the stroke codes. Code 0 is left out here, and the black
				// fill color is handed to DrawHelper.paintColorSave instead.
				applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));
				DrawHelper.paintColorSave("#000000", fillPaint, canvas);
				path.reset();
				path.transform(matrix);
				if (is_hd) {
					fillPaint.setXfermode(clearMode);
					strokePaint.setXfermode(clearMode);
				}
				canvas.drawPath(path, fillPaint);
				canvas.drawPath(path, strokePaint);
				canvas.restore();
				// Code 0 is included this time, so the next group fills black without a helper
				// call.
				applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
				canvas.save();
				{
					path.reset();
					path.transform(matrix);
					if (is_hd) {
						fillPaint.setXfermode(clearMode);
						strokePaint.setXfermode(clearMode);
					}
					if (TextEffect.enabled) {
						strokePaint.setColor(TextEffect.state);
						strokePaint.setStrokeWidth(TextEffect.strength);
					} else {
						canvas.drawPath(path, fillPaint);
					}
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();
				applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
				canvas.save();
				{
					path.reset();
					// Ellipse centered at (28.76, 40.04), reaching 1.44 units to each side and
					// 0.93 units up and down.
					path.moveTo(28.76f, 39.11f);
					path.cubicTo(29.56f, 39.11f, 30.2f, 39.52f, 30.2f, 40.04f);
					path.cubicTo(30.2f, 40.55f, 29.56f, 40.97f, 28.76f, 40.97f);
					path.cubicTo(27.96f, 40.97f, 27.32f, 40.55f, 27.32f, 40.04f);
					path.cubicTo(27.32f, 39.52f, 27.96f, 39.11f, 28.76f, 39.11f);
					path.transform(matrix);
					if (is_hd) {
						fillPaint.setXfermode(clearMode);
						strokePaint.setXfermode(clearMode);
					}
					if (TextEffect.enabled) {
						strokePaint.setColor(TextEffect.state);
						strokePaint.setStrokeWidth(TextEffect.strength);
					} else {
						canvas.drawPath(path, fillPaint);
					}
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();
				applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			}
			canvas.restore();
			// The two DrawHelper calls below each get freshly reset stroke settings, with the fill
			// color passed to the helper rather than set by code 0.
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));
			DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));
			DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			// empty groups
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
			canvas.save();
			canvas.restore();
			applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
		}
		// Each restore undoes one save, and their order decides which canvas state later groups
		// draw under, so saves and restores must be moved together.
		canvas.restore();
		// This final reset clears clearMode and the effect stroke from the shared paints, so
		// neither persists after draw returns.
		applyPaintModes();
		canvas.restore();
	}
}
