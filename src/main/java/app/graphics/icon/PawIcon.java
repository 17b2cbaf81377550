package app.graphics.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class PawIcon extends TextEffect {
	
	public static ColorFilter colorFilter43 = null;	
	public static float scale;

	public static final Matrix matrix = new Matrix();
	public static void applyStyleFlags(Integer... flags) {		
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter43 != null) {
			fillPaint.setColorFilter(colorFilter43);
			strokePaint.setColorFilter(colorFilter43);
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
			DrawHelper.applyMatrixScale(scale, 11.2f, matrix, scale*11.2f, canvas);
				strokePaint.setColor(Color.argb(0, 0, 0, 0));      	// fully transparent = no border
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);         
				strokePaint.setStrokeMiter(scale*4f);
						canvas.save();
//									layer 1
											canvas.save();
//												layer 1
														canvas.save();
//													layer 1
															canvas.save();
//																layer 1
																	fillPaint.setColor(Color.parseColor("#000000"));  	// set GLYPH COLOR
																	path.reset();
																	path.moveTo(36.26f, 7.16f); path.cubicTo(35.83f, 7.16f, 35.4f, 7.19f, 34.98f, 7.25f);
																	path.cubicTo(33.46f, 5.41f, 31.17f, 4.25f, 28.6f, 4.25f);
																	path.cubicTo(28.11f, 4.25f, 27.63f, 4.29f, 27.16f, 4.37f);
																	path.cubicTo(25.05f, 1.71f, 21.79f, 0.0f, 18.14f, 0.0f);
																	path.cubicTo(13.23f, 0.0f, 9.04f, 3.07f, 7.39f, 7.39f);
																	path.cubicTo(3.3f, 8.32f, 0.25f, 11.98f, 0.25f, 16.36f);
																	path.cubicTo(0.25f, 21.44f, 4.37f, 25.56f, 9.45f, 25.56f);
																	path.cubicTo(9.5f, 25.56f, 9.55f, 25.56f, 9.59f, 25.56f);
																	path.cubicTo(11.61f, 28.89f, 16.26f, 31.21f, 21.68f, 31.21f);
																	path.cubicTo(27.25f, 31.21f, 32.02f, 28.75f, 33.93f, 25.26f);
																	path.cubicTo(34.67f, 25.46f, 35.46f, 25.56f, 36.26f, 25.56f);
																	path.cubicTo(41.35f, 25.56f, 45.46f, 21.44f, 45.46f, 16.36f);
																	path.cubicTo(45.46f, 11.28f, 41.34f, 7.16f, 36.26f, 7.16f);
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
//																layer 2
																	applyStyleFlags(4, 3, 1, 2); 		// reset paints
																	DrawHelper.paintColorSave("#000000", fillPaint, canvas);  	// set GLYPH COLOR
																	path.reset();
																	path.moveTo(6.88f, 36.25f); path.cubicTo(6.88f, 37.46f, 7.86f, 38.44f, 9.06f, 38.44f);
																	path.cubicTo(10.27f, 38.44f, 11.25f, 37.46f, 11.25f, 36.25f);
																	path.cubicTo(11.25f, 35.47f, 10.34f, 33.97f, 9.7f, 33.0f);
																	path.cubicTo(9.39f, 32.54f, 8.73f, 32.54f, 8.43f, 33.0f);
																	path.cubicTo(7.79f, 33.97f, 6.88f, 35.47f, 6.88f, 36.25f);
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
//																layer 3
																	applyStyleFlags(4, 3, 1, 2, 0); 		// reset paints
																	canvas.save();
																	path.reset();
																	path.moveTo(30.07f, 37.41f); path.cubicTo(30.07f, 38.62f, 31.05f, 39.6f, 32.26f, 39.6f);
																	path.cubicTo(33.47f, 39.6f, 34.45f, 38.62f, 34.45f, 37.41f);
																	path.cubicTo(34.45f, 36.63f, 33.54f, 35.13f, 32.89f, 34.15f);
																	path.cubicTo(32.58f, 33.7f, 31.92f, 33.7f, 31.62f, 34.15f);
																	path.cubicTo(30.98f, 35.13f, 30.07f, 36.63f, 30.07f, 37.41f);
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
//														layer 4
																canvas.save();
																path.reset();
																path.moveTo(12.0f, 44.1f); path.cubicTo(12.0f, 44.99f, 12.72f, 45.71f, 13.61f, 45.71f);
																path.cubicTo(14.5f, 45.71f, 15.22f, 44.99f, 15.22f, 44.1f);
																path.cubicTo(15.22f, 43.6f, 14.7f, 42.68f, 14.25f, 41.98f);
																path.cubicTo(13.95f, 41.51f, 13.27f, 41.51f, 12.97f, 41.98f);
																path.cubicTo(12.53f, 42.68f, 12.0f, 43.6f, 12.0f, 44.1f);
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
//													layer
															canvas.save();
															path.reset();
															path.moveTo(25.7f, 44.1f); path.cubicTo(25.7f, 44.99f, 26.42f, 45.71f, 27.31f, 45.71f);
															path.cubicTo(28.19f, 45.71f, 28.92f, 44.99f, 28.92f, 44.1f);
															path.cubicTo(28.92f, 43.6f, 28.39f, 42.68f, 27.95f, 41.98f);
															path.cubicTo(27.65f, 41.52f, 26.97f, 41.52f, 26.67f, 41.98f);
															path.cubicTo(26.22f, 42.68f, 25.7f, 43.6f, 25.7f, 44.1f);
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
														canvas.save();
														path.reset();
														path.moveTo(18.47f, 39.73f); path.cubicTo(18.47f, 40.94f, 19.45f, 41.92f, 20.66f, 41.92f);
														path.cubicTo(21.87f, 41.92f, 22.85f, 40.94f, 22.85f, 39.73f);
														path.cubicTo(22.85f, 38.95f, 21.94f, 37.45f, 21.29f, 36.48f);
														path.cubicTo(20.99f, 36.02f, 20.33f, 36.02f, 20.03f, 36.48f);
														path.cubicTo(19.38f, 37.45f, 18.47f, 38.95f, 18.47f, 39.73f);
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
} //end PawIcon
