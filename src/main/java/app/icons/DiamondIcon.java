/*
 * Draws one closed outline, defined in a 512-unit design box, scaled to fit the given width and
 * height and placed from the left and top offsets. The matrix, paints, path and scale are static,
 * so every instance shares them and each draw call rewrites them. scale must be set before
 * configurePaints applies option 1, because the miter limit is multiplied by it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class DiamondIcon extends TextEffect {
	/**
	 * Maps path points from the 512-unit design box to canvas units. It is reset and set to scale
	 * on each draw.
	 */
	public static final Matrix matrix = new Matrix();
	
	
	public static       float scale;
	public static final Paint fillPaint   = new Paint();
	public static final Paint strokePaint = new Paint();

	public static final Path path = new Path();
	
	
	
	// Resets both paints, then applies each requested stroke option code in order.
	public static void configurePaints(Integer... strings) {
		fillPaint  .reset();
		strokePaint.reset();
		
		if (colorFilter != null) {
			fillPaint  .setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		
		fillPaint  .setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		
		fillPaint  .setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		
		// Codes apply in the order given, and codes other than 0 to 3 are ignored. With no codes,
		// both paints keep only anti-aliasing, their style and any color filter.
		for (int string: strings) switch (string) {
			case 1: strokePaint.setStrokeMiter (4     * scale                   ); break;
			case 3: strokePaint.setColor       (Color.argb  (0    ,   0,   0, 0)); break;
			case 0: strokePaint.setStrokeJoin  (Join  .MITER                      ); break;
			case 2: strokePaint.setStrokeCap   (Cap   .BUTT                       ); break;
		} 
	}

	
	@Override
	public void draw(Canvas canvas, float w, float h, float l, float t, boolean pass) {
		float s1 = w / 512, s2 = h / 512;

		// Takes the smaller factor so the square box fits both sides. For w = 1024 and h = 512, s1
		// = 2 and s2 = 1, so scale is 1.
		scale = s2 > s1 ? s1 : s2;
		configurePaints();
		
		canvas.save();
		
		DrawHelper.translateCanvas(scale, 512, h, 2, t, canvas, DrawHelper.inverseScaleAndOffset(scale, 512, w, 2, l));
 		
		
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		
		
		// The stroke starts fully transparent, so in the default case only the fill shows.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		
		
		
		canvas.scale(1, 1);  
		canvas.translate(1.8f * scale, 0.5f * scale);
		canvas.save();
		
		
		fillPaint.setColor(Color.parseColor("#020202"));
		
		path.reset();
		path.moveTo(509.4f, 264.18f);
		path.lineTo(260.89f, 511.5f);
		path.cubicTo(260.89f, 511.5f, -35.89f, 356.04f, 1.79f, 232.38f);
		path.cubicTo(39.48f, 108.71f, 231.75f, 1.54f, 251.47f, -0.82f);
		path.cubicTo(262.06f, -2.08f, 509.4f, 264.18f, 509.4f, 264.18f);
		// The points above run from about -0.8 to 511.5, inside the 512-unit box. Transforming by
		// the matrix multiplies each point by scale, so the same outline fits any size.
		path.transform(matrix);
		if (pass) {
			fillPaint.setXfermode(clearMode);
			strokePaint.setXfermode(clearMode);
		}
		
		// When enabled, the fill is skipped and the stroke takes the inherited state color and
		// strength width, so only the outline is drawn. Otherwise the fill is drawn under the
		// still-transparent stroke.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		
		canvas.restore();
		
		
		
		
		// configurePaints resets both paints, so the transfer mode set for pass does not carry
		// past this point.
		configurePaints(3, 2, 0, 1);
		DrawHelper.paintColorRestored("#020202", fillPaint, canvas);
		configurePaints();
		
		
		
		canvas.restore();
	}
	
	
	
}
