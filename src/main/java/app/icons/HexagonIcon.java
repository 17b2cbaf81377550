/*
 * Draws a flat-sided hexagon with fixed fill and outline colours, fitted to a 723 by 625.77 design
 * box that matches the shape's bounds exactly. draw computes one uniform scale and lets DrawHelper
 * position the canvas. It then builds the six corners into the static path, scales them with the
 * static matrix and paints fill, then stroke. drawBase repeats this with enabled raised, which
 * replaces the fill with a stroke coloured from state at strength width.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class HexagonIcon extends TextEffect
{
	public static final Matrix matrix =  new Matrix();
    public static final Paint 	fillPaint = new Paint();
    public static final Paint 	strokePaint = new Paint();
	public static final Path	path =  new Path();
	public static float        scale;

	/**
	 * Follows the same reset-then-apply scheme as the other icons, but here code 2 is the butt cap
	 * and code 3 the transparent stroke colour; unknown codes are ignored.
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
		// The box sides use separate ratios. With width 361.5 and height 625.77, sX is 0.5, sY is
		// 1 and scale is 0.5, so the hexagon draws about 361.5 by 312.9.
		float sX = width  / 723f;
		float sY = height / 625.77f;
		scale    = sX < sY ? sX : sY;

		setPaintStyles();
        canvas.save();
        DrawHelper.translateCanvas(scale, 625.77f, height, 2f, y, canvas, DrawHelper.scaleAndOffset(scale, 723, width, 2f, x));

		matrix.reset();
		matrix.setScale(scale, scale);
        canvas.save();

		strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4*scale);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#FFFFFF"));
		strokePaint.setColor(Color.parseColor("#000000"));
		// The outline width scales with the shape, so at scale 0.5 the stroke is 2 pixels wide.
		strokePaint.setStrokeWidth(4 * scale);
        path.reset();
		// Corners are traced from the right-hand point at y 314, down to the bottom edge, round
		// through the left point and the top edge, and back to the start.
		path.moveTo(723f,	314f); // A'
		path.lineTo(543f,	625.77f); // B'
		path.lineTo(183f,	625.77f); // C'
		path.lineTo(0f,	314f); // D'
		path.lineTo(183f,	0f); // E'
		path.lineTo(543f,	0f); // F'
		path.lineTo(723f,	314f); // G'
		path.lineTo(723f,	314f); // A'
		path.transform(matrix);

		if (clear) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}

		// When drawBase raises enabled, the fill pass is skipped and the stroke uses the state
		// colour at strength width, overriding the 4*scale width.
		if (TextEffect.enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		}
		else
			canvas.drawPath(path, fillPaint);

		canvas.drawPath(path, strokePaint);
		canvas.restore();

		setPaintStyles(3,2,0,1);
		fillPaint.setColor(Color.parseColor("#FFFFFF"));
		strokePaint.setColor(Color.parseColor("#000000"));
		strokePaint.setStrokeWidth(4 * scale);
        // These two restores pop the save taken before the matrix setup, then the one taken before
        // DrawHelper moved the canvas.
        canvas.restore();
		setPaintStyles();
        canvas.restore();
	}

	@Override
	public void drawBase(Canvas canvas, float width, float height, float x, float y, boolean clear) {
		// Raises the shared flag for this call only, so the hexagon is drawn as an outline.
		enabled   = true;
		draw(canvas, width, height, x, y, clear);
		enabled   = false;
	}
}
