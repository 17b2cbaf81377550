/*
 * Draws a vector icon made of five filled and stroked shapes onto an Android Canvas, scaled
 * uniformly to fit the view. The shapes are defined in a fixed coordinate space and mapped to
 * pixels through one shared Matrix rather than a canvas scale. A Path and two Paints are static,
 * so every instance shares them, and they are reset between shapes. draw paints each shape with a
 * solid fill plus a stroke; drawBase toggles the inherited enabled flag so the same call strokes
 * each outline with the inherited state colour and strength width and skips the fill.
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

public class PetalIconDrawer extends TextEffect {

    /**
     * Optional filter copied into both paints on every reset; when null the paints draw without a
     * colour filter.
     */
    public static ColorFilter iconColorFilter;
    /**
     * Shared drawing state: matrix maps path units to pixels and path is rebuilt for each shape,
     * so concurrent draws on different canvases would overwrite each other's geometry.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written at the start of draw and read by applyPaintFlags flag 1, so it always reflects the
     * most recent draw call.
     */
    public static float scale;

    /**
     * Restores both paints to a known baseline, then applies optional stroke tweaks: 0 miter join,
     * 1 miter limit of 4 times scale, 2 butt cap, 3 fully transparent stroke colour. Codes outside
     * 0 to 3 are ignored and an empty call yields only the baseline.
     */
    public static void applyPaintFlags(Integer... flags) {
        // Paint.reset also clears any transfer mode, colour and width set while drawing the
        // previous shape, so settings never leak into the next one.
        fillPaint.reset();
        strokePaint.reset();
        // reset removed the filter, so it must be applied again after every reset.
        if (iconColorFilter != null) {
            fillPaint.setColorFilter(iconColorFilter);
            strokePaint.setColorFilter(iconColorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int f: flags) {
            switch (f) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // Depends on scale, so calling this before draw has set scale gives a miter limit
                // based on the previous or default value.
                case 1: strokePaint.setStrokeMiter(4 * scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }



	@Override
	public void draw(Canvas canvas, float viewWidth, float viewHeight, float margin, float stroke, boolean customStrokeWidth) {
        // Path coordinates reach about 477 units; for a 954 by 477 view scaleX is 2 and scaleY is
        // 1.
        float scaleX = viewWidth / 477;
        float scaleY = viewHeight / 477;
        // Keeps the smaller factor so the icon fits both dimensions without distortion; in the
        // example above scale becomes 1.
        scale = (scaleX < scaleY) ? scaleX : scaleY;
        // Starts from baseline paints with default colour, so fills use the Paint default unless
        // the colour filter changes it.
        applyPaintFlags();
        // Outermost save, matched by the final restore at the end of draw.
        canvas.save();

        // A horizontal value derived from the scaled width and margin is handed to
        // DrawHelper.translateCanvas together with the height-side values, the stroke and the
        // canvas.
        float translateX = DrawHelper.inverseScaleAndOffset(scale, 477, viewWidth, 2.0F, margin);
        DrawHelper.translateCanvas(scale, 477, viewHeight, 2.0F, stroke, canvas, translateX);
        // Paths are scaled through this matrix instead of the canvas, so stroke widths set later
        // stay in view pixels and are not multiplied by scale.
        matrix.reset();
        matrix.setScale(scale, scale);


        canvas.save();
        // Default stroke is fully transparent, so outside the enabled pass only the fill is
        // visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Identity scale; the canvas transform is left as set by the translation above.
        canvas.scale(1, 1);
        // These two saves are popped by the two restores that follow the fifth shape; the third
        // save is popped right after the first shape.
        canvas.save();
        canvas.save();
        canvas.save();
        path.reset();
        // First closed lobe, drawn from a start point and returning to it through six cubic
        // segments.
        path.moveTo(238.42F, 165.79F);
        path.cubicTo(238.42F, 165.79F, 292.54F, 81.19F, 256.83F, 22.75F);
        path.cubicTo(243.15F, 0.36F, 213.9F, -6.71F, 191.5F, 6.98F);
        path.cubicTo(175.46F, 16.78F, 167.28F, 34.58F, 168.97F, 52.12F);
        path.cubicTo(154.14F, 42.61F, 134.57F, 41.76F, 118.52F, 51.56F);
        path.cubicTo(96.13F, 65.25F, 89.06F, 94.49F, 102.75F, 116.89F);
        path.cubicTo(138.45F, 175.33F, 238.42F, 165.79F, 238.42F, 165.79F);
        // Converts the path from design units to pixels; for scale 0.5 the start x of 238.42
        // becomes 119.21.
        path.transform(matrix);
        // When set, both paints get the inherited clearMode transfer mode for this shape only,
        // since the next reset removes it.
        if (customStrokeWidth) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In the enabled pass the stroke takes the inherited colour and width and the fill is
        // skipped; otherwise the fill is drawn first and the transparent stroke after it.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // Runs in both passes, so the outline is always issued after any fill.
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Same stroke setup as the opening lines, restoring the transparent butt-capped miter
        // stroke for the next shape.
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Second closed lobe, starting where its last segment ends.
        path.moveTo(260.8F, 202.42F);
        path.cubicTo(260.8F, 202.42F, 206.69F, 287.02F, 242.39F, 345.46F);
        path.cubicTo(256.07F, 367.86F, 285.32F, 374.92F, 307.72F, 361.24F);
        path.cubicTo(323.77F, 351.43F, 331.94F, 333.64F, 330.25F, 316.1F);
        path.cubicTo(345.09F, 325.61F, 364.65F, 326.45F, 380.7F, 316.65F);
        path.cubicTo(403.09F, 302.97F, 410.16F, 273.72F, 396.48F, 251.33F);
        path.cubicTo(360.77F, 192.88F, 260.8F, 202.42F, 260.8F, 202.42F);
        path.transform(matrix);
        if (customStrokeWidth) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Third closed lobe; for scale 0.5 its start x of 426.74 maps to 213.37 pixels.
        path.moveTo(426.74F, 126.0F);
        path.cubicTo(416.94F, 109.95F, 399.14F, 101.78F, 381.6F, 103.47F);
        path.cubicTo(391.11F, 88.63F, 391.96F, 69.07F, 382.16F, 53.02F);
        path.cubicTo(368.47F, 30.62F, 339.23F, 23.56F, 316.83F, 37.24F);
        path.cubicTo(258.39F, 72.95F, 267.93F, 172.92F, 267.93F, 172.92F);
        path.cubicTo(267.93F, 172.92F, 352.53F, 227.03F, 410.97F, 191.33F);
        path.cubicTo(433.36F, 177.65F, 440.43F, 148.4F, 426.74F, 126.0F);
        path.transform(matrix);
        if (customStrokeWidth) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Fourth closed lobe.
        path.moveTo(117.62F, 264.75F);
        path.cubicTo(108.11F, 279.58F, 107.26F, 299.15F, 117.07F, 315.19F);
        path.cubicTo(130.75F, 337.59F, 160.0F, 344.65F, 182.39F, 330.97F);
        path.cubicTo(240.84F, 295.27F, 231.3F, 195.3F, 231.3F, 195.3F);
        path.cubicTo(231.3F, 195.3F, 146.7F, 141.18F, 88.26F, 176.89F);
        path.cubicTo(65.86F, 190.57F, 58.8F, 219.82F, 72.48F, 242.21F);
        path.cubicTo(82.29F, 258.26F, 100.08F, 266.44F, 117.62F, 264.75F);
        path.transform(matrix);
        if (customStrokeWidth) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Fifth shape is a long curved band: cubic segments run to the lower left, one straight
        // line drops to near y 478, and curves return to the start.
        path.moveTo(216.7F, 316.86F);
        path.cubicTo(216.05F, 318.31F, 215.38F, 319.94F, 214.56F, 321.67F);
        path.cubicTo(213.71F, 323.38F, 212.86F, 325.25F, 211.79F, 327.18F);
        path.cubicTo(209.76F, 331.07F, 207.22F, 335.32F, 204.19F, 339.74F);
        path.cubicTo(201.17F, 344.17F, 197.65F, 348.76F, 193.65F, 353.34F);
        path.cubicTo(189.65F, 357.92F, 185.17F, 362.49F, 180.29F, 366.93F);
        path.cubicTo(175.41F, 371.37F, 170.13F, 375.67F, 164.57F, 379.77F);
        path.cubicTo(159.01F, 383.85F, 153.16F, 387.72F, 147.17F, 391.35F);
        path.cubicTo(135.2F, 398.6F, 122.62F, 404.82F, 110.57F, 409.97F);
        path.cubicTo(98.52F, 415.12F, 86.98F, 419.21F, 77.03F, 422.33F);
        path.cubicTo(67.07F, 425.46F, 58.7F, 427.63F, 52.91F, 428.98F);
        path.cubicTo(50.02F, 429.66F, 47.78F, 430.13F, 46.3F, 430.42F);
        path.cubicTo(45.59F, 430.55F, 45.05F, 430.66F, 44.68F, 430.72F);
        path.cubicTo(44.49F, 430.76F, 44.43F, 430.76F, 44.38F, 430.76F);
        path.cubicTo(44.33F, 430.77F, 44.23F, 430.79F, 44.24F, 430.78F);
        path.lineTo(58.44F, 477.96F);
        path.cubicTo(58.44F, 477.96F, 58.73F, 477.85F, 59.28F, 477.63F);
        path.cubicTo(59.76F, 477.43F, 60.46F, 477.13F, 61.39F, 476.74F);
        path.cubicTo(63.16F, 475.97F, 65.67F, 474.85F, 68.79F, 473.38F);
        path.cubicTo(75.03F, 470.43F, 83.71F, 466.08F, 93.79F, 460.37F);
        path.cubicTo(103.87F, 454.67F, 115.36F, 447.61F, 127.13F, 439.29F);
        path.cubicTo(138.91F, 430.99F, 150.98F, 421.42F, 162.16F, 410.89F);
        path.cubicTo(167.75F, 405.63F, 173.13F, 400.15F, 178.14F, 394.51F);
        path.cubicTo(183.15F, 388.86F, 187.79F, 383.07F, 191.97F, 377.25F);
        path.cubicTo(196.15F, 371.43F, 199.85F, 365.58F, 203.02F, 359.87F);
        path.cubicTo(206.2F, 354.17F, 208.84F, 348.6F, 210.98F, 343.37F);
        path.cubicTo(213.13F, 338.14F, 214.79F, 333.25F, 216.01F, 328.87F);
        path.cubicTo(216.67F, 326.7F, 217.13F, 324.61F, 217.61F, 322.72F);
        path.cubicTo(218.06F, 320.81F, 218.39F, 319.04F, 218.72F, 317.47F);
        path.cubicTo(219.29F, 314.27F, 219.69F, 311.78F, 219.88F, 310.06F);
        path.cubicTo(220.09F, 308.35F, 220.21F, 307.44F, 220.21F, 307.44F);
        path.cubicTo(220.21F, 307.44F, 219.9F, 308.31F, 219.34F, 309.94F);
        path.cubicTo(218.81F, 311.56F, 217.89F, 313.91F, 216.7F, 316.86F);
        path.transform(matrix);
        if (customStrokeWidth) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        // Pops the two saves taken before the first shape, each followed by a paint reset.
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        // Each empty save and restore pair leaves the canvas unchanged; the net effect of this run
        // is repeated resets to the same stroke setup.
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        // Pops the save taken before the stroke setup, leaving only the outermost save.
        canvas.restore();
        // Leaves the shared paints at the plain baseline for whatever draws next.
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * Outline variant of draw that relies on draw reading the inherited enabled flag for every
     * shape.
     */
    @Override
    public void drawBase(Canvas canvas, float viewWidth, float viewHeight, float margin, float stroke, boolean customStrokeWidth) {
        // outline pass: paths are stroked with the base colour and width, not filled
        enabled = true;
        draw(canvas, viewWidth, viewHeight, margin, stroke, customStrokeWidth);
        // Cleared afterwards so later draw calls fill the shapes again; if draw throws, the flag
        // stays set.
        enabled = false;
    }
}
