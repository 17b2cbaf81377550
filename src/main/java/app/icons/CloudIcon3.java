/*
 * Draws a cloud outline into a width-by-height area at (x, y). draw picks one uniform scale from a
 * 512-unit design box and lets DrawHelper position the canvas. It then builds the outline in the
 * static path, scales it through the static matrix and paints it. setPaintStyles rebuilds both
 * static paints from defaults before applying numbered options, and all instances of the class
 * share these paints, path, matrix and scale. drawBase runs the same drawing with the inherited
 * enabled flag raised, which replaces the fill with a stroke coloured from state at strength
 * width.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class CloudIcon3 extends TextEffect
{
	public static final Matrix matrix =  new Matrix();
    public static final Paint 	fillPaint = new Paint();
    public static final Paint 	strokePaint = new Paint();
	public static final Path	path =  new Path();
	public static float        scale;

	/**
	 * Resetting first drops any transfer mode or colour left by an earlier draw. Codes here mean:
	 * 0 miter join, 1 miter limit of 4 times the scale from the most recent draw, 2 transparent
	 * stroke colour, 3 butt cap, 4 the outline's fill colour. Unknown codes are ignored.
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
				case 2: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
				case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 4: fillPaint.setColor(Color.parseColor("#010002")); break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x, float y, boolean clear)
	{
		// Taking the smaller ratio keeps the aspect: for width 1024 and height 768, sX is 2, sY is
		// 1.5 and scale is 1.5.
		float sX = width  / 512f;
		float sY = height / 512f;
		scale    = sX < sY ? sX : sY;

		setPaintStyles();
        canvas.save();
        DrawHelper.translateCanvas(scale, 512, height, 2f, y, canvas, DrawHelper.scaleAndOffset(scale, 512, width, 2f, x));

		// The matrix applies only the fitted scale to path points; placement comes from the canvas
		// transform set just above.
		matrix.reset();
		matrix.setScale(scale, scale);
        canvas.save();

		// The stroke starts with a fully transparent colour; only the enabled branch below
		// replaces it.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4*scale);
		// Enlarges the outline on top of the matrix scale: the widest point, x 312.33, becomes
		// about 512.2 units and the lowest, y 285.97, about 469, so the cloud spans the 512 box.
		canvas.scale(1.64f, 1.64f);
        canvas.save();

		canvas.save();
        fillPaint.setColor(Color.parseColor("#010002"));
        path.reset();
		// Coordinates are in design units before the 1.64 enlargement, and the last curve ends
		// back at this starting point.
		path.moveTo(169.13f,	285.97f);
		path.cubicTo(143.05f,	285.97f,	117.84f,	275.52f,	99.27f,257.16f);
		path.cubicTo(93.07f,	259.82f,	86.35f,	261.23f,	79.57f,	261.23f);
		path.cubicTo(52.15f,261.23f,	29.85f,	238.92f,	29.85f,	211.5f);
		path.cubicTo(29.85f,208.57f,	30.13f,	205.6f,	30.67f,	202.63f);
		path.cubicTo(11.39f,188.36f,	0f,	165.94f,	0f,	141.83f);
		path.cubicTo(0f,103.92f,	28.62f,	71.73f,	65.85f,	66.89f);
		path.cubicTo(75.18f,42.49f,	98.41f,	26.36f,	124.84f,	26.36f);
		path.cubicTo(147.92f,26.36f,	169.02f,	38.97f,180.08f,	58.93f);
		path.cubicTo(188.06f,56.17f,	196.37f,	54.78f,204.88f,	54.78f);
		path.cubicTo(246.83f,54.78f,280.95f,88.9f,	280.95f,130.84f);
		path.cubicTo(280.95f,132.6f,	280.88f,	134.39f,	280.72f,136.29f);
		path.cubicTo(299.56f,143.66f,312.33f,	162.02f,312.33f,	182.55f);
		path.cubicTo(312.33f,211.67f,286.99f,	235f,	257.48f,	232.01f);
		path.cubicTo(240.5f,	264.93f,	206.3f,	285.97f,	169.13f,	285.97f);
		path.transform(matrix);

		// Clear mode is set after styling, so it applies to both drawPath calls below and is
		// dropped by the next setPaintStyles call.
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}

		// With enabled raised, the fill pass is skipped and only the stroke is painted, in the
		// state colour at strength width.
		if (TextEffect.enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		}
		else
			canvas.drawPath(path, fillPaint);

		canvas.drawPath(path, strokePaint);

		// Pops the innermost save, taken just before the fill colour was set.
		canvas.restore();
		// Rebuilds the paints with transparent stroke, butt cap, miter join and miter limit before
		// each helper receives fillPaint.
		setPaintStyles(2,3,0,1);
		DrawHelper.paintColorRestored("#010002", fillPaint, canvas);
		setPaintStyles(2,3,0,1);
		DrawHelper.paintColorSaved("#010002", fillPaint, canvas);
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		canvas.save();

		canvas.restore();
		setPaintStyles(2,3,0,1,4);

		// With these final restores, setPaintStyles() leaves the static paints at plain defaults
		// for the next caller.
		canvas.restore();
		setPaintStyles();
        canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float width, float height, float x, float y, boolean clear) {
		// enabled is shared through TextEffect, so it is raised only for this one draw call and
		// lowered after it returns.
		enabled   = true;
		draw(canvas, width, height, x, y, clear);
		enabled   = false;
	}
}
