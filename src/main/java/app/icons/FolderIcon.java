/*
 * Draws a fixed two-part vector shape in a 512 by 512 design space: an outline with an inner ring
 * contour, then a smaller filled circle with the same center. draw computes the shared static
 * scale, positions the canvas through DrawHelper, and shrinks everything by 0.93. Each path is
 * built in design units, scaled through mMat, and drawn either as a fill with a transparent stroke
 * or, when TextEffect.enabled is set, as a stroke only. configurePaints rebuilds both static
 * paints between shapes, so settings never carry over from one shape to the next. drawBase runs
 * the same drawing with the effect flag forced on.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class FolderIcon extends TextEffect {
    // option codes understood by configurePaints
    private static final int FILL_COLOR = 0;
    /**
     * These codes belong to this class only; FILL_COLOR takes 0 here, so the numbers differ from
     * those in BannerIcon2.
     */
    private static final int MITER = 1;
    private static final int STROKE_MITER = 2;
    private static final int CAP = 3;
    private static final int TRANSPARENT = 4;

    /**
     * Read by this class's configurePaints; while null, both paints stay unfiltered.
     */
    public static ColorFilter paintColorFilter;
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
        float scaleY = height / 512.0f;
        // Both ratios use 512, so a 300 by 600 area gives 0.586 and 1.172, and scale is about
        // 0.586.
        if (scaleX < scaleY) scale = (float) scaleX;
        else scale = (float) scaleY;

        configurePaints();

        canvas.save();
        // Positioning is delegated to DrawHelper: the value computed from scale, the 512 design
        // size, width, 2 and border is passed to translateCanvas along with the matching height
        // and below arguments.
        float translatedWidth = DrawHelper.scaleAndOffset(scale, 512.0f, width, 2.0f, border);
        DrawHelper.translateCanvas(scale, 512.0f, height, 2f, below, canvas, translatedWidth);

        mMat.reset();
        mMat.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Shrinks everything after this by 7 percent, which keeps the outline inside the 512
        // frame: its right edge sits at 548.16 design units, and 548.16 × 0.93 ≈ 509.79.
        canvas.scale((float) 0.93f, (float) 0.93f);

        canvas.save();
        canvas.save();
        canvas.save();
        // outer shape
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // An outline of lines and curves, then a second contour: a circle centered at (274.08,
        // 310.63) with radius 127.91.
        path.moveTo(526.76f,131.04f);
        path.cubicTo(512.48f,116.77f,495.26f,109.63f,475.08f,109.63f);
        path.lineTo(411.13f,109.63f);
        path.lineTo(396.57f,70.81f);
        path.cubicTo(392.96f,61.48f,386.34f,53.44f,376.73f,46.68f);
        path.cubicTo(367.11f,39.92f,357.27f,36.54f,347.18f,36.54f);
        path.lineTo(201.0f,36.54f);
        path.cubicTo(190.91f,36.54f,181.06f,39.92f,171.44f,46.68f);
        path.cubicTo(161.83f,53.44f,155.22f,61.48f,151.6f,70.81f);
        path.lineTo(137.04f,109.63f);
        path.lineTo(73.09f,109.63f);
        path.cubicTo(52.91f,109.63f,35.69f,116.77f,21.41f,131.04f);
        path.cubicTo(7.14f,145.32f,0.0f,162.54f,0.0f,182.72f);
        path.lineTo(0.0f,438.53f);
        path.cubicTo(0.0f,458.71f,7.14f,475.94f,21.41f,490.21f);
        path.cubicTo(35.69f,504.49f,52.91f,511.63f,73.09f,511.63f);
        path.lineTo(475.08f,511.63f);
        path.cubicTo(495.25f,511.63f,512.48f,504.49f,526.75f,490.21f);
        path.cubicTo(541.03f,475.94f,548.16f,458.71f,548.16f,438.53f);
        path.lineTo(548.16f,182.72f);
        path.cubicTo(548.17f,162.54f,541.03f,145.32f,526.76f,131.04f);
        path.moveTo(364.45f,400.99f);
        path.cubicTo(339.42f,426.02f,309.3f,438.54f,274.08f,438.54f);
        path.cubicTo(238.87f,438.54f,208.75f,426.02f,183.72f,400.99f);
        path.cubicTo(158.69f,375.97f,146.18f,345.84f,146.18f,310.63f);
        path.cubicTo(146.18f,275.42f,158.7f,245.3f,183.72f,220.27f);
        path.cubicTo(208.75f,195.24f,238.87f,182.73f,274.08f,182.73f);
        path.cubicTo(309.3f,182.73f,339.42f,195.24f,364.45f,220.27f);
        path.cubicTo(389.48f,245.3f,401.99f,275.42f,401.99f,310.63f);
        path.cubicTo(401.99f,345.84f,389.48f,375.96f,364.45f,400.99f);
        path.transform(mMat);
        // flip puts the inherited clearMode on both paints, but only until the next
        // configurePaints call, whose reset removes it.
        if (flip) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Effect mode skips the fill and strokes in the inherited state color and strength width;
        // otherwise the fill is drawn, and the stroke pass uses the transparent color set earlier.
        if (TextEffect.enabled) {
            //effect
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }
        else {
            //normal
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);

        canvas.restore();

        // Resets the paints for the next shape, dropping the outline's transfer mode and effect
        // stroke settings while keeping a transparent stroke.
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER
        );

        // inner circle
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        // Same center as the outline's ring at (274.08, 310.63), with radius 82.23 (392.86 -
        // 310.63), so this circle lies inside the 127.91 ring.
        path.moveTo(274.08f,228.4f);
        path.cubicTo(251.43f,228.4f,232.07f,236.44f,215.98f,252.53f);
        path.cubicTo(199.9f,268.62f,191.86f,287.98f,191.86f,310.63f);
        path.cubicTo(191.86f,333.28f,199.9f,352.65f,215.98f,368.73f);
        path.cubicTo(232.07f,384.81f,251.43f,392.86f,274.08f,392.86f);
        path.cubicTo(296.73f,392.86f,316.1f,384.81f,332.19f,368.73f);
        path.cubicTo(348.27f,352.65f,356.31f,333.28f,356.31f,310.63f);
        path.cubicTo(356.31f,287.98f,348.27f,268.62f,332.19f,252.53f);
        path.cubicTo(316.1f,236.45f,296.73f,228.4f,274.08f,228.4f);
        // Scaled by the same mMat as the outline, so both shapes stay aligned at any size.
        path.transform(mMat);
        if (flip) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        if (TextEffect.enabled) {
            //effect
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }
        else {
            //normal
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // The reset clears the fill color, and FILL_COLOR sets it back to black for later drawing.
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR);

        canvas.restore();

        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);

        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        canvas.save();
        canvas.restore();
        configurePaints(
                TRANSPARENT,
                CAP,
                MITER,
                STROKE_MITER,
                FILL_COLOR
        );
        // Counting only the canvas's own save and restore calls in this method, this one closes
        // the block opened before the 0.93 scale, and the last restore closes the positioning
        // block.
        canvas.restore();
        //end whole thing

        configurePaints();
        canvas.restore();
    }

    /**
     * Resets both paints to an anti-aliased fill and stroke, applies paintColorFilter when it is
     * non-null, then applies each option code in order. Unknown codes are ignored, and a null
     * entry fails when it is unboxed. STROKE_MITER reads the current static scale, so draw sets
     * scale before the first call.
     */
    public static void configurePaints(Integer... action) {
        fillPaint.reset();
        strokePaint.reset();

        if (paintColorFilter != null) {
            fillPaint.setColorFilter(paintColorFilter);
            strokePaint.setColorFilter(paintColorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int option : action) {
            switch (option) {
             case FILL_COLOR:
                 fillPaint.setColor(Color.parseColor("#000000"));
                 break;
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
    /**
     * Turns on the shared effect flag for one draw, so both shapes are stroked only, then sets it
     * to false whatever it was before. If draw throws, the flag stays true.
     */
    @Override
    public void drawBase(Canvas canvas, float width, float height, float border, float below, boolean flip) {
        TextEffect.enabled = true;
        draw(canvas, width, height, border, below, flip);
        TextEffect.enabled = false;
    }
}
