/*
 * Draws a block with a curved top and a slanted right side into a 512 by 510 design box, fitted
 * with one uniform scale. draw positions the canvas through DrawHelper and shifts it slightly
 * right. It then builds the outline from curves and straight segments in the static path, scales
 * it with the static matrix, paints it, and passes the fill paint to
 * DrawHelper.paintColorRestored. This class does not override drawBase, so enabled has whatever
 * value TextEffect holds when draw runs.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class SlantedBlockIcon extends TextEffect
{
	public static final Matrix matrix =  new Matrix();
    public static final Paint 	fillPaint = new Paint();
    public static final Paint 	strokePaint = new Paint();
	public static final Path	path =  new Path();
	public static float        scale;

	/**
	 * Code 0 sets a miter join, 1 a miter limit of 4 times the current scale, 2 a butt cap and 3 a
	 * transparent stroke; other codes are skipped.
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
		// For a 1024 by 1020 target, sX and sY are both 2, so scale is 2.
		float sX = width  / 512f;
		float sY = height / 510f;
		scale    = sX < sY ? sX : sY;

		setPaintStyles();
        canvas.save();
        DrawHelper.translateCanvas(scale, 510, height, 2f, y, canvas, DrawHelper.scaleAndOffset(scale, 512, width, 2f, x));

		matrix.reset();
		matrix.setScale(scale, scale);
        canvas.save();

		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4*scale);
		// Shifts right by 0.05 design units, which is 0.1 pixels at scale 2.
		canvas.translate(0.05f * scale, 0);
       	canvas.scale(1, 1);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
		// The bottom edge at y 510.27 sits 0.27 units below the 510 box, and the final lineTo
		// returns to this start point.
		path.moveTo(0.72f,	65.42f);
		path.cubicTo(0.72f,	65.42f,	11.17f,52.9f,30.97f,	40.1f);
		path.cubicTo(61.48f,23.03f,122.36f,-3.78f,171.62f,	0.44f);
		path.cubicTo(199.72f,29.53f,270.31f,117.86f,270.31f,	117.86f);
		path.lineTo(332.42f,	209.56f);
		path.lineTo(407.36f,	274.63f);
		path.lineTo(511.86f,	336.74f);
		path.cubicTo(511.86f,336.74f,	514.5f,	363.69f,	504.14f,	401.15f);
		path.cubicTo(493.59f,441.72f,471.42f,489.33f,446.15f,509.5f);
		path.lineTo(0f,	510.27f);
		path.lineTo(0.72f,65.42f);
		path.transform(matrix);
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		// When enabled is raised, the fill is skipped and the stroke takes the state colour at
		// strength width.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		// Pops the save taken before the fill colour, leaving the 0.05 shift for the final
		// restore.
		canvas.restore();

		setPaintStyles(3,2,0,1);
		DrawHelper.paintColorRestored("#020202", fillPaint, canvas);
		setPaintStyles();
        canvas.restore();
	}
}
