/*
 * Draws one fixed vector shape, defined in a 512 by 501 design space, scaled uniformly to fit the
 * given width and height and shifted by border and below. draw computes the static scale before
 * calling configurePaints, because configurePaints rebuilds both static paints and reads that
 * scale for the miter limit. The single path is built in design units and scaled through mMat. It
 * is then either filled with a transparent stroke, or, when the inherited enabled flag is set,
 * only stroked in the inherited state color and strength width. Every static field is shared by
 * all instances and rewritten on each call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;

public class BannerIcon2 extends TextEffect {
    // option codes understood by configurePaints
    private static final int MITER = 0;
    private static final int STROKE_MITER = 1;
    private static final int CAP = 2;
    private static final int TRANSPARENT = 3;

    public static float scale;
    public static final Matrix mMat = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    @Override
    public void draw(Canvas canvas,
                     float width,
                     float height,
                     float border,
                     float below,
                     boolean flip
    ) {
        float scaleX = width / 512.0f;
        float scaleY = height / 501.0f;
        // Takes the smaller ratio so the whole design fits in both directions; for example width
        // 256 and height 1002 give 0.5 and 2.0, so scale is 0.5.
        if (scaleX < scaleY) scale = (float) scaleX;
        else scale = (float) scaleY;

        configurePaints();

        canvas.save();
        // Centers the scaled design in the leftover space, then shifts by border plus 5 and below
        // minus 13; with the numbers above, x is 0 + border + 5 and y is (1002 - 250.5) / 2 +
        // below - 13 = 362.75 + below.
        canvas.translate(
                (width - (float)512.0f * scale) / (float)2.0f + border + (float) 5.0f,
                (height - (float)501.0f * scale) / (float)2.0f + below - (float) 13.0f
        );

        mMat.reset();
        mMat.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        canvas.translate((float)0.06f * scale, (float) 0.0f);
        canvas.scale((float)1.0f, (float) 1.0f);

        canvas.save();
        path.reset();
        path.moveTo(86.33f,209.26f);
        path.cubicTo(77.27f,135.35f,56.38f,48.53f,1.93f,0.13f);
        path.lineTo(511.98f,0.13f);
        path.lineTo(511.98f,428.96f);
        path.cubicTo(524.52f,419.53f,420.03f,499.26f,298.57f,500.78f);
        path.cubicTo(197.56f,501.28f,123.99f,479.05f,50.34f,431.56f);
        path.cubicTo(74.07f,384.91f,94.13f,300.95f,86.33f,209.26f);
        // The coordinates above are in design units, and mMat brings them to the scaled size
        // before drawing.
        path.transform(mMat);
        if (flip) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // In effect mode only the stroke is drawn, in the inherited state color and strength
        // width; otherwise the fill is drawn, and the stroke pass after it uses the fully
        // transparent color set earlier.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // Rebuilding the paints drops the clear transfer mode and any effect color or width set
        // for this shape.
        configurePaints(TRANSPARENT,CAP,MITER,STROKE_MITER);
        canvas.restore();
        //end whole thing

        configurePaints();
        canvas.restore();
    }

    /**
     * Resets both paints to an anti-aliased fill and stroke, applies colorFilter when it is
     * non-null, then applies each option code in order. Unknown codes are ignored, repeated codes
     * just reapply the same setting, and a null entry fails when it is unboxed. STROKE_MITER reads
     * the current scale, so scale must already be set.
     */
    public static void configurePaints(Integer... action) {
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

        for (int option : action) {
            switch (option) {
             case TRANSPARENT:
                 strokePaint.setColor(Color.argb(0, 0, 0, 0));
                 break;
             case MITER:
                 strokePaint.setStrokeJoin(Paint.Join.MITER);
                 break;
             case STROKE_MITER:
                 strokePaint.setStrokeMiter(4.0f*scale);
                 break;
             case CAP:
                 strokePaint.setStrokeCap(Paint.Cap.BUTT);
                 break;
                }
           }
     }

}
