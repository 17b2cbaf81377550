/*
 * Draws a tall shape with a straight left edge, a nearly straight top and bottom, and a curved
 * right side into a 357 by 512 design box with one uniform scale. Unlike the other icons, draw
 * applies clear mode before any canvas work. It also offsets the canvas by 7.10 design units so
 * the outline's negative coordinates land on the box edge. Since no drawBase is defined here,
 * enabled is read as TextEffect holds it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class TallShapeIcon extends TextEffect
{
	public static final Matrix matrix =  new Matrix();
    public static final Paint 	fillPaint = new Paint();
    public static final Paint 	strokePaint = new Paint();
	public static final Path	path =  new Path();
	public static float        scale;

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
		// The box is narrow: for a 357 by 1024 target, sX is 1 and sY is 2, so scale is 1 and the
		// shape is 357 by 512 pixels.
		float sX = width  / 357f;
		float sY = height / 512f;
		scale    = sX < sY ? sX : sY;

		setPaintStyles();
		// Clear mode set here stays in force through drawing, since setPaintStyles is not called
		// again before the drawPath calls.
		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
        canvas.save();
        DrawHelper.translateCanvas(scale, 512, height, 2f, y, canvas, DrawHelper.scaleAndOffset(scale, 357f, width, 2f, x));

		matrix.reset();
		matrix.setScale(scale, scale);
        canvas.save();

		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4*scale);
		canvas.translate(0, 0.02f * scale);
       	canvas.scale(1, 1);
		// Moves the origin 7.10 design units each way. The corner (-7.17, -7.1) lands near (-0.07,
		// 0), and the far points 349.91 and 505.2 reach about 357 and 512.3, matching the box.
		canvas.translate(7.10f * scale, 7.10f * scale);
        canvas.save();


		// No fill colour is set, so the fill uses the default colour left by the reset in
		// setPaintStyles.
		path.reset();
		path.moveTo(349.91f,	-7.1f);
		path.cubicTo(314.76f,	2.19f,	241.97f,33.07f,	250.55f,	144.4f);
		path.cubicTo(213.12f,47.49f,112.11f,95.48f,94.74f,130.23f);
		path.cubicTo(59.32f,178.35f,79.05f,221.4f,136.17f,287.96f);
		path.cubicTo(176.55f,328.65f,	251.8f,	388.87f,244.78f,	410.59f);
		path.cubicTo(240.8f,449.57f,	221.47f,	482.73f,152.88f,	505.15f);
		path.cubicTo(75.75f,	505.15f,	-7.2f,	505.2f,	-7.2f,	505.2f);
		path.lineTo(-7.17f,	-7.1f);
		path.cubicTo(-7.17f,-7.1f,	356.47f, -7.07f, 349.91f, -7.1f);
		path.transform(matrix);
		// When enabled is raised, only the stroke is painted, in the state colour at strength
		// width.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		// This and the next two restores pop the three saves taken above, innermost first.
		canvas.restore();

		setPaintStyles(3,2,0,1);
        canvas.restore();
		setPaintStyles();
        canvas.restore();
	}
}
