/*
 * Draws a flame-shaped outline, defined at about half the 512-unit box, scaled to fit the given
 * width and height and placed from the left and top offsets. The matrix, paints, path, scale and
 * filter are static, so all instances share them and draw rewrites them each call. draw sets scale
 * before configurePaints uses it for the miter limit (option 2). drawBase reuses draw with enabled
 * forced on, so the outline is stroked instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class FlameIcon extends TextEffect {	
	public static final Matrix matrix = new Matrix();
	
	/**
	 * configurePaints reads this after each reset and, when it is non-null, sets it on both
	 * paints.
	 */
	public static ColorFilter colorFilter23;
	
	public static       float scale;
	public static final Paint fillPaint   = new Paint();
	public static final Paint strokePaint = new Paint();

	public static final Path path = new Path();
	
	
	
	// Resets both paints, then applies each requested fill/stroke option code in order.
	public static void configurePaints(Integer... strings) {
		fillPaint  .reset();
		strokePaint.reset();
		
		if (colorFilter23 != null) {
			fillPaint  .setColorFilter(colorFilter23);
			strokePaint.setColorFilter(colorFilter23);
		}
		
		fillPaint  .setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		
		fillPaint  .setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		
		// Unknown codes are ignored. Code 0 is the only one that touches the fill paint.
		for (int string: strings) switch (string) {
			case 2 : strokePaint.setStrokeMiter(4     * scale                   ); break;
			case 4 : strokePaint.setColor      (Color.argb  (0, 0, 0, 0)        ); break;
			case 0 : fillPaint  .setColor      (Color.parseColor("#000000"))    ; break;
			case 3 : strokePaint.setStrokeCap  (Cap.BUTT                        ); break;
			case 1 : strokePaint.setStrokeJoin (Join.MITER                      ); break;
		} 
	}

	
	@Override
	public void draw(Canvas canvas, float w, float h, float l, float t, boolean pass) {
		float s1 = w / 512, s2 = h / 512;

		// The smaller factor keeps the square box inside both sides. For w = 300 and h = 600, s1
		// is about 0.586 and s2 is about 1.17, so scale is about 0.586.
		scale = s2 > s1 ? s1 : s2;
		configurePaints();
		
		canvas.save();
		
		DrawHelper.translateCanvas(scale, 512, h, 2, t, canvas, DrawHelper.inverseScaleAndOffset(scale, 512, w, 2, l));
 		
		
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		
		
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		
		
		
		// The flame's points reach at most 246 units, and 246 × 2.08 ≈ 511.7. The canvas scaling
		// stretches the shape to fill the 512-unit box. It acts on top of the matrix, which
		// applies scale to the points.
		canvas.scale(2.08f, 2.08f);  
		canvas.save();
		canvas.save();
		
		
		fillPaint.setColor(Color.parseColor("#000000"));
		
		path.reset();
		path.moveTo(208.25f, 121.2f);
		path.cubicTo(213.82f, 154.21f, 199.87f, 160.86f, 199.87f, 160.86f);
		path.cubicTo(199.87f, 160.86f, 212.51f, 134.05f, 195.64f, 107.89f);
		path.cubicTo(188.95f, 97.55f, 184.87f, 82.28f, 186.72f, 76.36f);
		path.cubicTo(178.56f, 82.76f, 175.27f, 100.38f, 175.27f, 100.38f);
		path.cubicTo(175.27f, 100.38f, 166.32f, 82.28f, 167.8f, 58.13f);
		path.lineTo(146.18f, 92.42f);
		path.cubicTo(146.18f, 92.42f, 146.9f, 65.34f, 136.07f, 53.39f);
		path.cubicTo(125.23f, 41.45f, 105.6f, 31.07f, 125.23f, 0);
		path.cubicTo(125.23f, 0, 74.75f, 29.23f, 95.82f, 81.88f);
		path.cubicTo(112.55f, 123.7f, 71.79f, 92.42f, 86.69f, 56.56f);
		path.cubicTo(86.69f, 56.56f, 58.31f, 64.54f, 68.43f, 109.96f);
		path.cubicTo(68.43f, 109.96f, 51.59f, 105.15f, 52.91f, 85.25f);
		path.cubicTo(52.91f, 85.25f, 39.37f, 115.53f, 53.59f, 146.61f);
		path.cubicTo(53.59f, 146.61f, 37.9f, 145.84f, 40.12f, 118.73f);
		path.cubicTo(9.44f, 163.55f, 29.07f, 246, 121.23f, 246);
		path.cubicTo(204.43f, 246, 239.01f, 183.81f, 208.25f, 121.2f);
		path.transform(matrix);
		
		// pass gives both paints the inherited clearMode transfer mode for the draw calls below.
		if (pass) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		
		// When enabled, no fill is drawn and the stroke takes the inherited state color and
		// strength width. Otherwise the fill is drawn, and the stroke after it stays fully
		// transparent.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else canvas.drawPath(path, fillPaint);
		
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		
		
		
		
		// Each configurePaints call resets both paints. Codes 4, 3, 1 and 2 rebuild the
		// transparent, butt-capped, miter-joined stroke with its scaled miter limit, so this
		// clears the pass transfer mode.
		configurePaints(4, 3, 1, 2);
		DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
		configurePaints(4, 3, 1, 2);
		DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
		
		
		// Adding code 0 also sets the fill color. Each save directly followed by restore leaves
		// the canvas state unchanged, so each of these steps only leaves the paints rebuilt.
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
		// With no codes, the paints are left with only anti-aliasing, their style and any color
		// filter for the next user of these shared fields.
		configurePaints();
		canvas.restore();
	}
	
	
	
	// Draws with the shared outline stroke in place of the fill.
	@Override
	public void drawBase(Canvas canvas, float w, float h, float l, float t, boolean pass) {
		// Makes draw take its stroke-only branch. enabled is set to false afterwards, whatever its
		// value was before this call.
		enabled = true;
			draw(canvas, w, h, l, t, pass);
		enabled = false;
	}

	
	
}
