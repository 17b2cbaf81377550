/*
 * Draws a black vector icon from three hard-coded cubic paths onto an Android Canvas, fitted into
 * a square using the smaller of the view's width and height over 512. draw computes the static
 * scale, lets DrawHelper position the canvas and set up the shared matrix, then, for each shape,
 * rebuilds the static path, maps it through the matrix and paints it. configurePaints resets the
 * two shared paints between shapes. drawBase runs the same sequence with TextEffect.enabled set,
 * so each shape comes out as a colored stroke instead of a fill. Every field is static and shared
 * by all instances, so draw calls must not overlap.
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

public class BugIcon extends TextEffect {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * When non-null, it is put back on both paints on every configurePaints call, because
	 * Paint.reset clears any color filter.
	 */
	public static ColorFilter colorFilter51 = null;
	/**
	 * Set at the start of each draw. Action 2 reads it, so paints configured before the first draw
	 * get a miter limit of 4 × 0 = 0.
	 */
	public static float scale = 0f;
	
	// Resets both paints, then applies each action: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
	public static void configurePaints(Integer... pl) {
		// Resetting also drops the xfermode and stroke width left by the previous shape, which is
		// why draw sets clearMode and the effect stroke again for every shape.
		fillPaint.reset();
		strokePaint.reset();
    	if (colorFilter51 != null) {
        	fillPaint.setColorFilter(colorFilter51);
        	strokePaint.setColorFilter(colorFilter51);
    	}
    	fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Actions are applied in argument order. Values outside 0–4 are skipped because the switch
		// has no default, and a null element fails when it is unboxed to int. With no arguments,
		// both paints keep Paint's default opaque black color.
		for (int action : pl) {
			switch (action) {
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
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
	public void draw(Canvas canvas, float viewWidth, float viewHeight, float viewTop, float viewLeft, boolean clearEffects) {
		// The smaller ratio wins, so the 512-unit square fits both sides. For example, a 1024×768
		// view gives 2 and 1.5, so scale is 1.5.
		float scaleX = viewWidth / 512f;
		float scaleY = viewHeight / 512f;
		scale = scaleX < scaleY ? scaleX : scaleY;
		
		configurePaints();
		canvas.save();
		
		float translateX = DrawHelper.scaleAndOffset(scale, 512f, viewWidth, 2f, viewTop);
		DrawHelper.translateCanvas(scale, 512f, viewHeight, 2f, viewLeft, canvas, translateX);
		
		// The matrix is static and reused on every draw, so it is cleared before DrawHelper
		// receives it, dropping any transform left from the previous call.
		matrix.reset();
		// At scale 1.5 this is 16.92. The helper receives both the base scale with 11.28 and this
		// product.
		float scaleSave = 11.28f * scale;
		DrawHelper.scaleMatrixAndSave(scale, 11.28f, matrix, scaleSave, canvas);
		
		// The earlier configurePaints() call passed no actions, so these lines apply actions 4, 3,
		// 1 and 2 by hand: a transparent stroke with butt cap, miter join and a miter limit of
		// 4×scale.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        
        // Shifts all later drawing down by 0.01×scale pixels, for example 0.015 at scale 1.5.
        canvas.translate(0, 0.01f * scale);
        
        canvas.save();
        
        canvas.save();
        canvas.save();
        fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
        path.reset();
        // The first shape is a chain of cubic segments that ends back at its start point (39.69,
        // 26.02). Its coordinates are in icon units until the transform below.
        path.moveTo(39.69f, 26.02f);
        path.cubicTo(39.55f, 25.74f, 39.26f, 25.56f, 38.94f, 25.55f);
        path.cubicTo(38.63f, 25.55f, 38.34f, 25.73f, 38.2f, 26.02f);
        path.cubicTo(36.39f, 29.74f, 33.1f, 31.36f, 30.76f, 32.05f);
        path.cubicTo(30.42f, 32.15f, 30.18f, 32.46f, 30.17f, 32.82f);
        path.cubicTo(30.17f, 33.18f, 30.39f, 33.51f, 30.73f, 33.62f);
        path.cubicTo(32.38f, 34.18f, 33.76f, 34.43f, 34.85f, 34.54f);
        path.cubicTo(34.47f, 35.15f, 33.91f, 35.88f, 33.08f, 36.7f);
        path.cubicTo(30.92f, 38.84f, 23.62f, 41.78f, 18.7f, 41.37f);
        path.cubicTo(17.63f, 41.28f, 16.23f, 40.98f, 15.58f, 40.08f);
        path.cubicTo(14.9f, 39.13f, 14.69f, 38.2f, 14.92f, 37.15f);
        path.cubicTo(15.37f, 35.07f, 17.4f, 32.97f, 19.33f, 31.41f);
        path.cubicTo(20.1f, 32.17f, 20.78f, 32.85f, 21.32f, 33.39f);
        path.cubicTo(22.06f, 34.13f, 23.26f, 34.13f, 24f, 33.39f);
        path.cubicTo(27.68f, 29.73f, 37.66f, 19.8f, 37.86f, 19.6f);
        path.cubicTo(40.13f, 17.32f, 41.17f, 14.28f, 40.98f, 11.3f);
        path.cubicTo(40.82f, 11.42f, 40.65f, 11.51f, 40.46f, 11.57f);
        path.cubicTo(39.76f, 11.8f, 39.07f, 11.92f, 38.4f, 11.92f);
        path.cubicTo(34.52f, 11.92f, 32.46f, 8.25f, 31.86f, 6.08f);
        path.cubicTo(31.56f, 5.02f, 32.18f, 3.92f, 33.24f, 3.62f);
        path.cubicTo(34.07f, 3.38f, 34.81f, 3f, 35.46f, 2.57f);
        path.cubicTo(31.38f, 0.3f, 26.14f, 0.89f, 22.66f, 4.34f);
        path.cubicTo(19.18f, 0.89f, 13.94f, 0.3f, 9.86f, 2.57f);
        path.cubicTo(10.52f, 3f, 11.25f, 3.38f, 12.09f, 3.62f);
        path.cubicTo(13.14f, 3.92f, 13.76f, 5.02f, 13.46f, 6.08f);
        path.cubicTo(12.86f, 8.25f, 10.8f, 11.92f, 6.93f, 11.92f);
        path.cubicTo(6.25f, 11.92f, 5.56f, 11.8f, 4.86f, 11.57f);
        path.cubicTo(4.67f, 11.51f, 4.5f, 11.42f, 4.34f, 11.3f);
        path.cubicTo(4.15f, 14.28f, 5.19f, 17.32f, 7.46f, 19.6f);
        path.cubicTo(7.6f, 19.74f, 12.33f, 24.44f, 16.48f, 28.57f);
        path.cubicTo(14.21f, 30.46f, 11.7f, 33.16f, 11.02f, 36.28f);
        path.cubicTo(10.54f, 38.43f, 11f, 40.55f, 12.33f, 42.41f);
        path.cubicTo(13.56f, 44.13f, 15.59f, 45.12f, 18.36f, 45.35f);
        path.cubicTo(18.77f, 45.39f, 19.2f, 45.4f, 19.63f, 45.4f);
        path.cubicTo(25.47f, 45.4f, 33.04f, 42.38f, 35.9f, 39.54f);
        path.cubicTo(37.13f, 38.32f, 37.96f, 37.19f, 38.52f, 36.19f);
        path.cubicTo(39.28f, 37.55f, 39.96f, 38.99f, 40.46f, 40.13f);
        path.cubicTo(40.6f, 40.46f, 40.95f, 40.66f, 41.3f, 40.62f);
        path.cubicTo(41.66f, 40.58f, 41.95f, 40.31f, 42.02f, 39.96f);
        path.cubicTo(43.13f, 34.27f, 40.97f, 28.68f, 39.69f, 26.02f);
        // transform rewrites the path points in place, so it must come after the last segment and
        // before drawing.
        path.transform(matrix);
        // This has to be done for each shape because every configurePaints call clears the
        // xfermode.
        if (clearEffects) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In effect mode the fill is skipped, and only the stroke is drawn, recolored to
        // TextEffect.state with width TextEffect.strength. Otherwise the fill is painted, and the
        // stroke drawn after it still has alpha 0, so it adds nothing visible.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
			canvas.drawPath(path, fillPaint);
        }
    	canvas.drawPath(path, strokePaint);
        canvas.restore();
        
		// Actions 4, 3, 1 and 2 leave the fill at Paint's default color after the reset. The
		// helper is handed the hex color and the fill paint before the second shape.
		configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
		
        path.reset();
        // The second shape mirrors the third across x = 22.66. Each x here and its partner there
        // sum to about 45.32, for example 5.48 and 39.84, or 11.54 and 33.79.
        path.moveTo(5.48f, 9.67f);
        path.cubicTo(6f, 9.84f, 6.48f, 9.92f, 6.93f, 9.92f);
        path.cubicTo(10.32f, 9.92f, 11.54f, 5.54f, 11.54f, 5.54f);
        path.cubicTo(8.19f, 4.59f, 6.09f, 2.04f, 5.03f, 0.38f);
        path.cubicTo(4.88f, 0.14f, 4.61f, 0f, 4.33f, 0f);
        path.cubicTo(4.3f, 0f, 4.26f, 0f, 4.22f, 0.01f);
        path.cubicTo(3.9f, 0.05f, 3.63f, 0.28f, 3.54f, 0.59f);
        path.cubicTo(1.81f, 6.41f, 5.48f, 9.67f, 5.48f, 9.67f);
        path.transform(matrix);
        if (clearEffects) {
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
        canvas.restore();
        
		// Action 0 sets the fill to black explicitly before the third shape.
		configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        
        path.reset();
        path.moveTo(38.4f, 9.92f);
        path.cubicTo(38.84f, 9.92f, 39.32f, 9.84f, 39.84f, 9.67f);
        path.cubicTo(39.84f, 9.67f, 43.52f, 6.41f, 41.78f, 0.59f);
        path.cubicTo(41.69f, 0.28f, 41.43f, 0.05f, 41.1f, 0.01f);
        path.cubicTo(41.06f, 0f, 41.03f, 0f, 40.99f, 0f);
        path.cubicTo(40.71f, 0f, 40.45f, 0.14f, 40.3f, 0.38f);
        path.cubicTo(39.24f, 2.04f, 37.14f, 4.59f, 33.79f, 5.54f);
        path.cubicTo(33.79f, 5.54f, 35.01f, 9.92f, 38.4f, 9.92f);
        path.transform(matrix);
        if (clearEffects) {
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
        canvas.restore();
        
		configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
		
		configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
		
		configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
		
		// Each configure-then-save/restore pair leaves the canvas matrix and clip as they were;
		// only the paints are reset.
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
		canvas.save();
		canvas.restore();
		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		
		// Ends with configurePaints() so the shared paints are left reset, with no stroke
		// settings, for whatever draws next.
		configurePaints();
		canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float viewWidth, float viewHeight, float viewTop, float viewLeft, boolean clearEffects) {
		// Turns the static flag on only for the length of this draw, which gives stroke-only
		// output in the TextEffect.state color. Because the flag is static, any other TextEffect
		// subclass drawing meanwhile sees it too.
		TextEffect.enabled = true;
		draw(canvas, viewWidth, viewHeight, viewTop, viewLeft, clearEffects);
		TextEffect.enabled = false;
	}
}
