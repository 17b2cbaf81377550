/*
 * Draws one fixed vector shape, authored on a grid of almost 900 units, scaled into the caller's
 * source area. draw takes a uniform factor from a 512-unit box and places the canvas through
 * DrawHelper. It bakes the factor into the path through the static matrix, shrinks the canvas by
 * 0.57, then paints with the static paints that every instance shares. drawBase runs draw in
 * outline-only mode.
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

public class AltVectorIconDrawer extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static ColorFilter colorFilter;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static float scale;

    public static final Path path = new Path();

    /**
     * Resets both paints and puts back the color filter if one is set. It then applies each code
     * in order: 0 black fill, 1 miter join, 2 miter limit of 4 × scale, 3 butt cap, 4 transparent
     * stroke. Any other code does nothing.
     */
    public static void configurePaints(Integer... params){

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

        for (Integer param: params) {

            switch (param){
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }

        }


    }

    @Override
    public void draw(Canvas canvas, float src_w, float src_h, float dst_w, float dst_h, boolean isClearMode) {

        String color = "#000000";
        float width = 512f;
        float height = 512f;

        // The smaller ratio wins, so the 512 box fits both sides: src_w 256 and src_h 1024 give
        // 0.5 and 2, and scale becomes 0.5.
        float scale_y = src_w/width;
        float scale_x = src_h/height;

        scale = scale_y < scale_x ? scale_y : scale_x;

        configurePaints();

        canvas.save();

        DrawHelper.translateCanvas(scale,height,src_h,2f, dst_h, canvas, DrawHelper.inverseScaleAndOffset(scale,width,src_w,2f,dst_w));

        matrix.reset();
        matrix.setScale(scale,scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        // The path spans about 896 units, and 896 × 0.57 ≈ 511, which brings it inside the
        // 512-unit box that scale was fitted for.
        canvas.scale(0.57f, 0.57f);
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));


        // An outer contour with a wedge cut in from the right toward (428, 478), plus a round
        // subpath near (614, 239). The round subpath turns the opposite way, so the default
        // winding fill leaves it as a hole.
        path.reset();
        path.moveTo(850.32f, 663.51f);
        path.cubicTo(774.05f, 802.06f, 626.63f, 896.0f, 457.17f, 896.0f);
        path.cubicTo(209.48f, 896.0f, 8.69f, 695.43f, 8.69f, 448.0f);
        path.cubicTo(8.69f, 200.58f, 209.48f, 0.0f, 457.17f, 0.0f);
        path.cubicTo(660.97f, 0.0f, 832.75f, 135.92f, 887.31f, 321.88f);
        path.lineTo(428.37f, 478.82f);
        path.lineTo(850.32f, 663.51f);
        path.moveTo(614.34f, 318.94f);
        path.cubicTo(657.97f, 318.94f, 693.34f, 283.25f, 693.34f, 239.21f);
        path.cubicTo(693.34f, 195.17f, 657.97f, 159.47f, 614.34f, 159.47f);
        path.cubicTo(570.71f, 159.47f, 535.34f, 195.17f, 535.34f, 239.21f);
        path.cubicTo(535.34f, 283.25f, 570.71f, 318.94f, 614.34f, 318.94f);
        path.transform(matrix);

        if (isClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // When enabled, only the stroke is drawn, using the inherited state as its color and
        // strength as its width. Otherwise the shape is filled black and the stroke stays
        // transparent from the setup above.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else
            canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // The reset here also drops the clear-mode transfer mode, so it never reaches the calls
        // below or a later draw.
        configurePaints(4, 3,1, 2);

        DrawHelper.paintColorRestored(color, fillPaint, canvas);
        configurePaints(4, 3,1, 2);

        DrawHelper.paintColorSaved(color, fillPaint, canvas);
        configurePaints(4, 3,1, 2,0);



        // Like the fourteen pairs after it, this save and restore draws nothing; the paints just
        // end each step reset with the same codes.
        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.save();

        canvas.restore();
        configurePaints(4, 3,1, 2,0);


        canvas.restore();


        configurePaints();



        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float src_w, float src_h, float dst_w, float dst_h, boolean isClearMode) {
        // enabled ends false whatever it was before, so a later draw fills again.
        enabled = true;
        draw(canvas, src_w,src_h,dst_w,dst_h, isClearMode);
        enabled = false;
    }
}
