package app.graphics.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class CloudUploadIcon extends TextEffect {
	
	public static ColorFilter colorFilter42 = null;	
	public static float scale;

	public static final Matrix matrix = new Matrix();
	public static void applyStyleFlags(Integer... flags) {		
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter42 != null) {
			fillPaint.setColorFilter(colorFilter42);
			strokePaint.setColorFilter(colorFilter42);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (int flag : flags) {
			switch (flag) {
				case 0: /* GLYPH COLOR    */  fillPaint.setColor(Color.parseColor("#000000"));  break;
				case 1: /* JOIN SHARP     */  strokePaint.setStrokeJoin(Paint.Join.MITER);  break;
				case 2: /* MITER LIMIT    */  strokePaint.setStrokeMiter(scale*4f);          break;
				case 3: /* CAP BUTT       */  strokePaint.setStrokeCap(Paint.Cap.BUTT);          break;
				case 4: /* BORDER COLOR   */  strokePaint.setColor(Color.argb(0, 0, 0, 0));      break;		// fully transparent = no border
			} //end switch
		} //end for
	} //end applyStyleFlags

	public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	public static final Path path = new Path();

	// draw outlines only, with the base stroke color and width
	@Override
	public void drawBase(Canvas canvas, float w, float h, float x, float y, boolean clear) {
		enabled = true; draw(canvas, w, h, x, y, clear); enabled = false;
	}

	@Override
	public void draw(Canvas canvas, float w, float h, float x, float y, boolean clear) {
		scale = (w/512f < h/512f) ? w/512f : h/512f;
		applyStyleFlags();
		canvas.save();
		DrawHelper.translateCanvas(scale, 512f, h, 2f, y, canvas, DrawHelper.scaleAndOffset(scale, 512f, w, 2f, x));

			matrix.reset();
			matrix.setScale(scale, scale);
				canvas.save();
				strokePaint.setColor(Color.argb(0, 0, 0, 0));      	// fully transparent = no border
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);         
				strokePaint.setStrokeMiter(scale*4f);
					canvas.scale(1.15f, 1.15f);
						canvas.save();
								canvas.save();
										canvas.save();
//												layer 1
														fillPaint.setColor(Color.parseColor("#000000"));  	// set GLYPH COLOR
														path.reset();
														path.moveTo(375.77f, 103.23f); path.cubicTo(376.91f, 98.03f, 377.51f, 92.67f, 377.51f, 87.19f);
														path.cubicTo(377.51f, 39.27f, 332.12f, 0.43f, 276.13f, 0.43f);
														path.cubicTo(236.21f, 0.43f, 201.68f, 20.18f, 185.15f, 48.88f);
														path.cubicTo(181.73f, 48.59f, 178.26f, 48.43f, 174.75f, 48.43f);
														path.cubicTo(133.36f, 48.43f, 97.76f, 69.67f, 82.02f, 100.1f);
														path.cubicTo(35.29f, 107.84f, 0.0f, 143.02f, 0.0f, 185.27f);
														path.cubicTo(0.0f, 233.18f, 45.39f, 272.02f, 101.38f, 272.02f);
														path.lineTo(342.75f, 272.02f);
														path.cubicTo(398.74f, 272.02f, 444.13f, 233.18f, 444.13f, 185.27f);
														path.cubicTo(444.13f, 147.25f, 415.55f, 114.94f, 375.77f, 103.23f);
														path.transform(matrix);
														if (clear) { // use the clearing transfer mode
															fillPaint.setXfermode(clearMode);
															strokePaint.setXfermode(clearMode);
														} //end if
														if (enabled) { // outline only: base stroke color and width, no fill
															strokePaint.setColor(state);
															strokePaint.setStrokeWidth(strength);
														} else {
															canvas.drawPath(path, fillPaint);
														} //end if
														canvas.drawPath(path, strokePaint);
												canvas.restore();
//												layer 2
														applyStyleFlags(4, 3, 1, 2); 		// reset paints
														DrawHelper.paintColorSave("#000000", fillPaint, canvas);  	// set GLYPH COLOR
														path.reset();
														path.moveTo(289.23f, 280.02f);
														path.lineTo(203.68f, 371.37f);
														path.lineTo(279.62f, 371.37f);
														path.lineTo(239.52f, 443.7f);
														path.lineTo(327.89f, 347.63f);
														path.lineTo(251.94f, 347.63f);
														path.lineTo(289.23f, 280.02f);
														path.transform(matrix);
														if (clear) { // use the clearing transfer mode
															fillPaint.setXfermode(clearMode);
															strokePaint.setXfermode(clearMode);
														} //end if
														if (enabled) { // outline only: base stroke color and width, no fill
															strokePaint.setColor(state);
															strokePaint.setStrokeWidth(strength);
														} else {
															canvas.drawPath(path, fillPaint);
														} //end if
														canvas.drawPath(path, strokePaint);
												canvas.restore();
//												layer 3
														applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
														canvas.save();
														path.reset();
														path.moveTo(168.74f, 294.85f);
														path.lineTo(116.25f, 350.89f);
														path.lineTo(162.84f, 350.89f);
														path.lineTo(138.24f, 395.27f);
														path.lineTo(192.45f, 336.33f);
														path.lineTo(145.86f, 336.33f);
														path.lineTo(168.74f, 294.85f);
												path.transform(matrix);
												if (clear) { // use the clearing transfer mode
												fillPaint.setXfermode(clearMode);
												strokePaint.setXfermode(clearMode);
												} //end if
												if (enabled) { // outline only: base stroke color and width, no fill
												strokePaint.setColor(state);
												strokePaint.setStrokeWidth(strength);
												} else {
												canvas.drawPath(path, fillPaint);
												} //end if
												canvas.drawPath(path, strokePaint);
												canvas.restore();
												applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
//												layer
														canvas.restore();
//												layer 2
														applyStyleFlags(4, 3, 1, 2); 		// reset paints
														DrawHelper.paintColorRestored("#000000", fillPaint, canvas);  	// set GLYPH COLOR
												applyStyleFlags(4, 3, 1, 2); 		// reset paints
														DrawHelper.paintColorSaved("#000000", fillPaint, canvas);  	// set GLYPH COLOR
//												layer
												applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
												canvas.save();
												canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.save();
canvas.restore();
applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
canvas.restore();
applyStyleFlags();
canvas.restore();
	} //end draw
} //end CloudUploadIcon
