/*
 * Draws a two-part black icon on an Android Canvas: a straight-edged outline with a circular hole,
 * then a shape drawn inside that hole. draw follows the same cycle as the bug icon in this
 * package: compute the static scale from the smaller view ratio, let DrawHelper place the canvas
 * and matrix, then build, transform and fill or stroke each static path. drawBase switches to
 * stroke-only output through TextEffect.enabled. Fields are static, so all instances share them.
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

public class CameraIcon extends TextEffect {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static ColorFilter colorFilter50 = null;
	public static float scale = 0f;
	
	// Resets both paints, then applies each action: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
	public static void configurePaints(Integer... pl) {
		fillPaint.reset();
		strokePaint.reset();
    	if (colorFilter50 != null) {
        	fillPaint.setColorFilter(colorFilter50);
        	strokePaint.setColorFilter(colorFilter50);
    	}
    	fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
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
		float scaleX = viewWidth / 512f;
		float scaleY = viewHeight / 512f;
		// For example, a 512×1024 view gives ratios of 1 and 2, so scale is 1.
		scale = scaleX < scaleY ? scaleX : scaleY;
		
		configurePaints();
		canvas.save();
		
		float translateX = DrawHelper.scaleAndOffset(scale, 512f, viewWidth, 2f, viewTop);
		DrawHelper.translateCanvas(scale, 512f, viewHeight, 2f, viewLeft, canvas, translateX);
		
		matrix.reset();
		// 2.17×scale, for example 2.17 when scale is 1.
		float scaleSave = 2.17f * scale;
		DrawHelper.scaleMatrixAndSave(scale, 2.17f, matrix, scaleSave, canvas);
		
		// configurePaints() ran with no actions, so the transparent butt-capped, miter-joined
		// stroke is set up here by hand.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.save();
        
        canvas.save();
        fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
        path.reset();
        // The outer contour is made only of lines, spanning x 0–236 and y 23.5–212.5. It runs left
        // along the top, down the left edge, right along the bottom and up the right edge.
        path.moveTo(229f, 51.5f);
        path.lineTo(229f, 23.5f);
        path.lineTo(189f, 23.5f);
        path.lineTo(189f, 51.5f);
        path.lineTo(185.15f, 51.5f);
        path.lineTo(168.55f, 23.5f);
        path.lineTo(68.11f, 23.5f);
        path.lineTo(51.52f, 51.5f);
        path.lineTo(0f, 51.5f);
        path.lineTo(0f, 212.5f);
        path.lineTo(236f, 212.5f);
        path.lineTo(236f, 51.5f);
        path.lineTo(229f, 51.5f);
        // The second contour is a circle of radius 59.61 around (118.33, 131), traced top, right,
        // bottom, left. That is the opposite turning direction from the outer contour, so under
        // Path's default winding fill the inside of the circle stays unfilled.
        path.moveTo(118.33f, 71.39f);
        path.cubicTo(151.2f, 71.39f, 177.94f, 98.13f, 177.94f, 131f);
        path.cubicTo(177.94f, 163.87f, 151.2f, 190.61f, 118.33f, 190.61f);
        path.cubicTo(85.47f, 190.61f, 58.73f, 163.87f, 58.73f, 131f);
        path.cubicTo(58.73f, 98.13f, 85.47f, 71.39f, 118.33f, 71.39f);
        path.transform(matrix);
        if (clearEffects) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In effect mode only the stroke is drawn, in TextEffect.state at width
        // TextEffect.strength. Otherwise the fill shows, and the alpha-0 stroke adds nothing.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
			canvas.drawPath(path, fillPaint);
        }
    	canvas.drawPath(path, strokePaint);
        canvas.restore();
        
		// The paints are reset before the inner shape, and the fill keeps Paint's default color
		// until the helper is handed "#000000".
		configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
		
        path.reset();
        // The inner shape starts and ends at (118.37, 167.25). All its points, including control
        // points, lie within x 78.59–158.07 and y 99.75–167.25, which sits inside the circular gap
        // left by the first path.
        path.moveTo(118.37f, 167.25f);
        path.cubicTo(118.37f, 167.25f, 147.71f, 148.19f, 153.31f, 138.68f);
        path.cubicTo(156.1f, 133.94f, 158.07f, 128.74f, 157.75f, 121.89f);
        path.cubicTo(157.17f, 109.77f, 148.29f, 99.75f, 137.42f, 99.75f);
        path.cubicTo(126.73f, 99.75f, 118.33f, 108.65f, 118.33f, 108.65f);
        path.cubicTo(118.33f, 108.65f, 110.42f, 99.75f, 99.25f, 99.75f);
        path.cubicTo(88.38f, 99.75f, 79.5f, 109.77f, 78.92f, 121.89f);
        path.cubicTo(78.59f, 128.74f, 80.57f, 133.96f, 83.36f, 138.68f);
        path.cubicTo(88.92f, 148.11f, 118.37f, 167.25f, 118.37f, 167.25f);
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
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
		
		// These configure-then-save/restore pairs reset the paints and leave the canvas state
		// unchanged.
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
		
		// The shared paints are reset with no actions before the outermost restore, so the next
		// user starts from the defaults.
		configurePaints();
		canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float viewWidth, float viewHeight, float viewTop, float viewLeft, boolean clearEffects) {
		// Stroke-only rendering lasts just for this call. The flag is static and visible to every
		// TextEffect subclass while it is set.
		TextEffect.enabled = true;
		draw(canvas, viewWidth, viewHeight, viewTop, viewLeft, clearEffects);
		TextEffect.enabled = false;
	}
}
