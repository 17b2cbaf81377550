/*
 * Draws one closed, rounded blob from six cubic curves into a 512 by 500 design box, fitted to the
 * target area with a single uniform scale. draw positions the canvas through DrawHelper and nudges
 * it right. It then builds and scales the outline in the static path and matrix, paints it, and
 * passes the fill paint to DrawHelper.paintColorRestored. drawBase runs the same drawing with
 * enabled raised, so only a state-coloured outline appears.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class RoundedFrameIcon extends TextEffect
{
	public static final Matrix matrix =  new Matrix();
    public static final Paint 	fillPaint = new Paint();
    public static final Paint 	strokePaint = new Paint();
	public static final Path	path =  new Path();
	public static float        scale;

	/**
	 * Code 0 sets a miter join, 1 a miter limit of 4 times the current scale, 2 a butt cap and 3 a
	 * transparent stroke colour; other codes do nothing.
	 */
	public static void setPaintStyles(Integer ...extra) {

		fillPaint.reset();
		strokePaint.reset();

		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
        fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for(int command : extra){
			switch(command) {
				case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
				case 1: strokePaint.setStrokeMiter(4*scale); break;
				case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x, float y, boolean clear)
	{
		// The box is wider than tall, so for a 500 by 500 target, sX is about 0.977, sY is 1 and
		// scale is about 0.977.
		float sX = width  / 512f;
		float sY = height / 500f;
		scale    = sX < sY ? sX : sY;

		setPaintStyles();
        canvas.save();
        DrawHelper.translateCanvas(scale, 500, height, 2f, y, canvas, DrawHelper.scaleAndOffset(scale, 512f, width, 2f, x));

		matrix.reset();
		matrix.setScale(scale, scale);
        canvas.save();

		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4*scale);
		// Shifts right by 0.26 design units, 0.26 pixels at scale 1. Because it comes before the
		// save below, only the outer restore removes it.
		canvas.translate(0.26f * scale, 0);
       	canvas.scale(1, 1);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
		// The outline starts and ends at (357.81, 1.35). Some control points lie outside the box,
		// such as x -22.24 and y 508.42.
		path.moveTo(357.81f,1.35f);
		path.cubicTo(266.53f,-10.3f,134.95f,55.49f,56.43f,115.48f);
		path.cubicTo(7.13f,153.15f,-22.24f,231.82f,20.98f,334.87f);
		path.cubicTo(64.19f,437.91f,169.45f,493.31f,217.1f,497.75f);
		path.cubicTo(265.98f,502.3f,310.67f,508.42f,374.44f,456.75f);
		path.cubicTo(438.7f,404.67f,517.37f,238.47f,511.83f,174.2f);
		path.cubicTo(512.94f,114.92f,461.97f,14.65f,357.81f,1.35f);
		path.transform(matrix);
		// Clear mode is set after the path is built but before both drawPath calls, so fill and
		// stroke clear alike.
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}

		// When enabled is raised, only the stroke is drawn, using the state colour and strength
		// width.
		if (TextEffect.enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		}
		else
			canvas.drawPath(path, fillPaint);

		canvas.drawPath(path, strokePaint);
		// Pops the save taken just before the fill colour was chosen, keeping the 0.26 shift until
		// the final restore.
		canvas.restore();

		// Paints are rebuilt with transparent stroke, butt cap, miter join and miter limit before
		// the helper receives fillPaint.
		setPaintStyles(3,2,0,1);
		DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
		setPaintStyles();
        canvas.restore();
	}

    @Override
    public void drawBase(Canvas canvas, float width, float height, float x, float y, boolean clear)
    {
        // Raises the shared flag only for the duration of this draw.
        enabled   = true;
        draw(canvas, width, height, x, y, clear);
        enabled   = false;
    }

}
