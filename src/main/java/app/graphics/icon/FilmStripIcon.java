/*
 * Draws a film-strip glyph, defined in a 512-unit design square and fitted to the given box with
 * its aspect ratio kept. The glyph is a frame with notched top and bottom edges and four square
 * windows. draw stores the fit factor in the static scale and rebuilds the static path through the
 * static matrix. It then paints either a black fill under a transparent stroke, or, through
 * drawBase, only a stroke in the inherited state colour and strength width. setupPaints resets the
 * shared paints between steps. All instances share these static objects, so calls must not
 * overlap.
 */
package app.graphics.icon;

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

public class FilmStripIcon extends TextEffect {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static ColorFilter colorFilter = null;
	/**
	 * Set at the start of every draw; setupPaints code 2 multiplies it by 4 for the miter limit,
	 * so its value from the latest draw is what applies.
	 */
	public static float scale = 0.0f;
	
	/**
	 * Every call begins by resetting both paints and reapplying colorFilter, anti-aliasing and the
	 * fill and stroke styles. Numeric codes then layer presets in argument order: 0 black fill, 1
	 * miter join, 2 miter limit of scale times 4, 3 butt cap, 4 transparent stroke.
	 */
	public static void setupPaints(Integer... paintSetup) {
		fillPaint.reset();
		strokePaint.reset();
		
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		
		// Setup fill and stroke paints
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		// An unknown code hits no case, so p stays null and nothing is changed for it.
		for (int i : paintSetup) {
			Paint p = null; int c = 0;
			switch (i) {
				case 0:
					p = fillPaint;
					c = Color.parseColor("#000000");
					break;
				case 1:
					strokePaint.setStrokeJoin(Join.MITER);
					break;
				case 2:
					strokePaint.setStrokeMiter(scale * 4.0f);
					break;
				case 3:
					strokePaint.setStrokeCap(Cap.BUTT);
					break;
				case 4:
					p = strokePaint;
					c = Color.argb(0, 0, 0, 0);
					break;
			}
			if (p != null) p.setColor(c);
		}
	}
	
	@Override
	public void draw(Canvas canvas, float w, float h, float x, float y, boolean b) {
		float sX, sY, oX;
		sX = w / 512.0f;
		sY = h / 512.0f;
		// The smaller of the two ratios wins, so the design fits both ways: w=1024, h=512 gives 2
		// and 1, and scale=1 yields a 512 by 512 glyph.
		scale = sX < sY ? sX : sY;
		setupPaints();
		
		canvas.save();
		
		// The x offset returned here feeds the translation call, so the order matters.
		oX = DrawHelper.scaleAndOffset(scale, 512.0f, w, 2.0f, x);
		DrawHelper.translateCanvas(scale, 512.0f, h, 2.0f, y, canvas, oX);
		
		matrix.reset();
		matrix.setScale(scale, scale);
		
		
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		// Scales about the origin; the widest point, 485.21, becomes about 514.3, slightly past
		// the 512 design width.
		canvas.scale(1.06f,1.06f);
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		// The outer subpath traces the frame from x 0 to 485.21 and y 60.65 to 424.56. It has
		// 60.65-wide notches, 30.33 deep, near each corner on the top and bottom edges. The four
		// later subpaths are 60.65-unit squares wound opposite to the frame, so under the default
		// non-zero fill rule they stay empty.
		path.reset();path.moveTo(454.89f, 60.65f);path.lineTo(454.89f, 90.98f
);path.lineTo(394.24f, 90.98f
);path.lineTo(394.24f, 60.65f
);path.lineTo(90.98f, 60.65f
);path.lineTo(90.98f, 90.98f
);path.lineTo(30.33f, 90.98f
);path.lineTo(30.33f, 60.65f
);path.lineTo(0.0f, 60.65f
);path.lineTo(0.0f, 424.56f
);path.lineTo(30.33f, 424.56f
);path.lineTo(30.33f, 394.24f
);path.lineTo(90.98f, 394.24f
);path.lineTo(90.98f, 424.56f
);path.lineTo(394.24f, 424.56f
);path.lineTo(394.24f, 394.24f
);path.lineTo(454.89f, 394.24f
);path.lineTo(454.89f, 424.56f
);path.lineTo(485.21f, 424.56f
);path.lineTo(485.21f, 60.65f
);path.lineTo(454.89f, 60.65f
);path.moveTo(90.98f, 333.58f
);path.lineTo(30.33f, 333.58f
);path.lineTo(30.33f, 272.93f
);path.lineTo(90.98f, 272.93f
);path.lineTo(90.98f, 333.58f
);path.moveTo(90.98f, 212.28f
);path.lineTo(30.33f, 212.28f
);path.lineTo(30.33f, 151.63f
);path.lineTo(90.98f, 151.63f
);path.lineTo(90.98f, 212.28f
);path.moveTo(454.89f, 333.58f
);path.lineTo(394.24f, 333.58f
);path.lineTo(394.24f, 272.93f
);path.lineTo(454.89f, 272.93f
);path.lineTo(454.89f, 333.58f
);path.moveTo(454.89f, 212.28f
);path.lineTo(394.24f, 212.28f
);path.lineTo(394.24f, 151.63f
);path.lineTo(454.89f, 151.63f
);path.lineTo(454.89f, 212.28f
);path.transform(matrix);
		// When b is true, both paints switch to the inherited clearMode.
		if (b) {fillPaint.setXfermode(clearMode); strokePaint.setXfermode(clearMode);}
		// Outline mode replaces the stroke colour and width and draws no fill; normal mode fills
		// in black and still strokes with a transparent colour.
		if (enabled) {
			strokePaint.setColor(state);
			strokePaint.setStrokeWidth(strength);
		} else canvas.drawPath(path, fillPaint);
		// Runs in both modes, so in normal mode a fully transparent stroke is drawn over the fill.
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		
		
		// From here the calls reset the paints and pair saves with restores, leaving the canvas
		// stack as it was.
		setupPaints(4, 3, 1, 2);
		DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
		setupPaints(4, 3, 1, 2);
		DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		// With the final restore, this pops saves made earlier in draw, so the canvas leaves in
		// the state it arrived in.
		canvas.restore();
		setupPaints();
		canvas.restore();
	}
	
	@Override
	public void drawBase(Canvas canvas, float w, float h, float x, float y, boolean b) {
		// Turns on outline mode for a single draw and clears it after, so ordinary draw calls keep
		// filling the glyph.
		enabled = true;
		draw(canvas, w, h, x, y, b);
		enabled = false;
	}
}
