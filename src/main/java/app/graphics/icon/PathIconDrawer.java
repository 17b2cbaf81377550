/*
 * Draws a fixed vector icon onto an Android Canvas as a TextEffect, scaled to fit the given box.
 * draw derives a uniform scale s from the box, builds one Path from hard-coded coordinates, maps
 * it through a shared Matrix and paints it with a fill Paint and a stroke Paint. All drawing state
 * lives in static fields: s, the matrix, both paints, the path and the color filter. Every
 * instance therefore shares it, and setPaints must run after s is set for its miter value to match
 * the current draw. drawBase reuses draw with TextEffect.enabled switched on, which turns the pass
 * into a stroke-only outline.
 */
package app.graphics.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

/**
 * Overrides TextEffect's draw and drawBase. All fields are static and shared by every instance, so
 * each draw overwrites whatever values an earlier draw left behind.
 */
public class PathIconDrawer extends TextEffect {
/**
 * When non-null, setPaints copies this filter onto both paints after every reset. Without that,
 * the reset would drop it.
 */
public static ColorFilter colorFilter = null;

/**
 * Written by draw before any paint setup. Flag 2 in setPaints reads it to size the miter limit, so
 * before the first draw that limit comes out as 0.
 */
public static float s = 0;
public static final Matrix matrix = new Matrix();

public static final Paint fillPaint = new Paint();
public static final Paint strokePaint = new Paint();
public static final Path path = new Path();

/**
 * Rebuilds both paints from a reset. It applies the color filter, anti-aliasing and the fill and
 * stroke styles, then each flag in turn: 0 gives a black fill, 1 a miter join, 2 a miter limit of
 * 4 × s, 3 a butt cap and 4 a fully transparent stroke. Each flag touches its own property, so
 * their order does not matter. Unknown values are ignored, and repeats have no extra effect. With
 * no flags, only the base setup applies. A null element throws NullPointerException when it is
 * unboxed to int.
 */
public static void setPaints(Integer ... flags) {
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

    for (int flag : flags) {
        switch (flag) {
            case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
            case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
            case 2 -> strokePaint.setStrokeMiter(4f * s);
            case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
            case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
        }
    }
}

/**
 * Fits the 512-unit design square into width × height and then draws the icon once. The erasing
 * flag and TextEffect.enabled decide which paints are used and how.
 */
@Override
public void draw(Canvas canvas, float width, float height, float x, float y, boolean erasing) {
    // Using the smaller ratio keeps the aspect ratio and fits the tighter side. For width 256 and
    // height 512, sw is 0.5 and sh is 1, so s is 0.5. A zero width or height gives s = 0.
    float sw = width / 512f;
    float sh = height / 512f;
    s = sw < sh ? sw : sh;

    // Must come after s is assigned, because flag-driven miter values depend on it. With no flags
    // it also clears any xfermode or stroke color left over from an earlier draw.
    setPaints();
    canvas.save(); {
        DrawHelper.translateCanvas(s, 512f, height, 2, y, canvas, DrawHelper.scaleAndOffset(s, 512f, width, 2, x));
        matrix.reset(); {
            // The path's x extent runs from 0 to about 44.09. Multiplied by 11.62, that is about
            // 512, the same base size that s divides by above.
            DrawHelper.scaleMatrixAndSave(s, 11.62f, matrix, s * 11.62f, canvas);
            // Sets up the stroke the same way setPaints(4, 3, 1, 2) would, but without resetting
            // the paints first. The stroke stays transparent unless the enabled branch below
            // recolors it.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4f * s);
            canvas.save(); {
                canvas.save(); {
                    canvas.save(); {
                        fillPaint.setColor(Color.parseColor("#000000"));
                        // The path is static and reused. Resetting it here stops points from an
                        // earlier draw, or from another instance, from being appended to this one.
                        path.reset();
                        path.moveTo(44.04f, 16.04f);
                        path.cubicTo(43.97f, 15.64f, 43.90f, 15.24f, 43.79f, 14.84f);
                        path.cubicTo(43.64f, 14.41f, 43.46f, 13.98f, 43.26f, 13.57f);
                        path.cubicTo(43.01f, 13.15f, 42.72f, 12.74f, 42.42f, 12.35f);
                        path.cubicTo(42.08f, 12f, 41.73f, 11.65f, 41.35f, 11.34f);
                        path.cubicTo(40.97f, 11.07f, 40.57f, 10.84f, 40.18f, 10.62f);
                        path.cubicTo(39.79f, 10.45f, 39.41f, 10.31f, 39.03f, 10.19f);
                        path.cubicTo(38.65f, 10.07f, 38.31f, 10.04f, 37.96f, 9.99f);
                        path.cubicTo(37.26f, 9.88f, 36.66f, 9.97f, 36.07f, 10.02f);
                        path.cubicTo(35.51f, 10.13f, 34.99f, 10.26f, 34.53f, 10.45f);
                        path.cubicTo(34.07f, 10.64f, 33.65f, 10.85f, 33.29f, 11.06f);
                        path.cubicTo(32.93f, 11.27f, 32.61f, 11.53f, 32.36f, 11.73f);
                        path.cubicTo(32.29f, 11.78f, 32.23f, 11.84f, 32.16f, 11.9f);
                        path.cubicTo(29.22f, 9.25f, 25.21f, 7.45f, 20.67f, 7.09f);
                        path.cubicTo(19.28f, 6.97f, 17.92f, 7.02f, 16.6f, 7.17f);
                        path.lineTo(15.42f, 4.73f);
                        path.lineTo(15.32f, 7.35f);
                        path.cubicTo(12.06f, 7.95f, 9.15f, 9.34f, 6.85f, 11.28f);
                        path.cubicTo(6.81f, 10.21f, 5.94f, 9.36f, 4.86f, 9.36f);
                        path.cubicTo(3.76f, 9.36f, 2.86f, 10.26f, 2.86f, 11.36f);
                        path.cubicTo(2.86f, 13.02f, 2.74f, 13.66f, 2.66f, 13.9f);
                        path.cubicTo(2.55f, 13.92f, 2.35f, 13.94f, 2, 13.94f);
                        path.cubicTo(0.9f, 13.94f, 0, 14.84f, 0, 15.94f);
                        path.cubicTo(0, 17.05f, 0.9f, 17.94f, 2, 17.94f);
                        path.cubicTo(2.12f, 17.94f, 2.22f, 17.93f, 2.34f, 17.93f);
                        path.cubicTo(2.05f, 18.84f, 1.86f, 19.79f, 1.78f, 20.78f);
                        path.cubicTo(1.65f, 22.43f, 1.84f, 24.05f, 2.30f, 25.59f);
                        path.lineTo(0.92f, 26.71f);
                        path.lineTo(2.57f, 26.39f);
                        path.cubicTo(3.18f, 28.05f, 4.10f, 29.59f, 5.30f , 30.97f);
                        path.lineTo(4.02f, 33.09f);
                        path.lineTo(6.09f, 31.85f);
                        path.cubicTo(6.71f, 32.47f, 7.40f, 33.05f, 8.13f, 33.58f);
                        path.lineTo(7.53f, 36.61f);
                        path.lineTo(9.34f, 34.40f);
                        path.cubicTo(10.85f, 35.33f, 12.54f, 36.08f, 14.36f, 36.58f);
                        path.lineTo(14.80f, 39.35f);
                        path.lineTo(15.64f, 36.89f);
                        path.cubicTo(16.50f, 37.07f, 17.36f, 37.21f, 18.26f, 37.29f);
                        path.cubicTo(20.01f, 37.43f, 21.71f, 37.34f, 23.34f, 37.06f);
                        path.lineTo(24.63f, 39.18f);
                        path.lineTo(24.49f, 36.82f);
                        path.cubicTo(27.51f, 36.12f, 30.22f, 34.76f, 32.35f, 32.88f);
                        path.lineTo(34.89f, 34.59f);
                        path.lineTo(33.42f, 31.84f);
                        path.cubicTo(34.81f, 30.35f, 35.87f, 28.62f, 36.51f, 26.72f);
                        path.lineTo(38.08f, 26.89f);
                        path.lineTo(36.72f, 25.97f);
                        path.cubicTo(36.93f, 25.20f, 37.09f, 24.41f, 37.16f, 23.60f);
                        path.cubicTo(37.22f, 22.81f, 37.19f, 22.04f, 37.11f, 21.27f);
                        path.cubicTo(37.63f, 21.10f, 38.13f, 20.88f, 38.63f, 20.63f);
                        path.cubicTo(39.07f, 21.25f, 39.55f, 21.85f, 39.93f, 22.30f);
                        path.cubicTo(40.12f, 22.54f, 40.34f, 22.74f, 40.46f, 22.86f);
                        path.cubicTo(40.60f, 23, 40.68f, 23.07f, 40.68f, 23.07f);
                        path.cubicTo(40.68f, 23.07f, 40.76f, 23.01f, 40.92f, 22.89f);
                        path.cubicTo(41.05f, 22.78f, 41.30f, 22.61f, 41.51f, 22.39f);
                        path.cubicTo(41.74f, 22.17f, 42.04f, 21.92f, 42.30f, 21.60f);
                        path.cubicTo(42.57f, 21.27f, 42.84f, 20.89f, 43.10f, 20.45f);
                        path.cubicTo(43.35f, 20.01f, 43.56f, 19.52f, 43.76f, 18.99f);
                        path.cubicTo(43.85f, 18.71f, 43.89f, 18.41f, 43.96f, 18.10f);
                        path.cubicTo(44.04f, 17.80f, 44.08f, 17.48f, 44.08f, 17.12f);
                        path.cubicTo(44.08f, 16.77f, 44.09f, 16.43f, 44.04f, 16.04f);
                        // After the outer contour, five separate sub-contours start here and at
                        // each following moveTo. Each is built from four cubic segments that
                        // return to its start point, and all of them are filled in the same
                        // drawPath call.
                        path.moveTo(14.97f, 26.12f);
                        path.cubicTo(14.18f, 26.12f, 13.53f, 25.47f, 13.53f, 24.68f);
                        path.cubicTo(13.53f, 23.88f, 14.17f, 23.24f, 14.97f, 23.24f);
                        path.cubicTo(15.77f, 23.24f, 16.41f, 23.88f, 16.41f, 24.68f);
                        path.cubicTo(16.41f, 25.47f, 15.77f, 26.12f, 14.97f, 26.12f);
                        path.moveTo(13.83f, 15.94f);
                        path.cubicTo(12.30f, 15.94f, 11.07f, 14.71f, 11.07f, 13.19f);
                        path.cubicTo(11.07f, 11.66f, 12.30f, 10.43f, 13.83f, 10.43f);
                        path.cubicTo(15.35f, 10.43f, 16.58f, 11.66f, 16.58f, 13.19f);
                        path.cubicTo(16.58f, 14.71f, 15.35f, 15.94f, 13.83f, 15.94f);
                        path.moveTo(18.26f, 19.75f);
                        path.cubicTo(17.79f, 19.75f, 17.40f, 19.37f, 17.40f, 18.90f);
                        path.cubicTo(17.40f, 18.42f, 17.79f, 18.04f, 18.26f, 18.04f);
                        path.cubicTo(18.73f, 18.04f, 19.12f, 18.42f, 19.12f, 18.90f);
                        path.cubicTo(19.12f, 19.37f, 18.73f, 19.75f, 18.26f, 19.75f);
                        path.moveTo(23.09f, 31.13f);
                        path.cubicTo(22.62f, 31.13f, 22.23f, 30.75f, 22.23f, 30.28f);
                        path.cubicTo(22.23f, 29.80f, 22.62f, 29.42f, 23.09f, 29.42f);
                        path.cubicTo(23.56f, 29.42f, 23.95f, 29.81f, 23.95f, 30.28f);
                        path.cubicTo(23.95f, 30.75f, 23.56f, 31.13f, 23.09f, 31.13f);
                        path.moveTo(23.09f, 23.93f);
                        path.cubicTo(22.49f, 23.93f, 22.01f, 23.45f, 22.01f, 22.85f);
                        path.cubicTo(22.01f, 22.26f, 22.49f, 21.77f, 23.09f, 21.77f);
                        path.cubicTo(23.69f, 21.77f, 24.17f, 22.26f, 24.17f, 22.85f);
                        path.cubicTo(24.17f, 23.45f, 23.69f, 23.93f, 23.09f, 23.93f);
                        // Maps every point through matrix in place, so the path now holds
                        // matrix-applied coordinates rather than design units.
                        path.transform(matrix);
                        // Both paints need the mode, since either one may be drawn below. The mode
                        // is set after the path is built, so it never affects how the geometry is
                        // produced.
                        if (erasing) {
                            fillPaint.setXfermode(TextEffect.clearMode);
                            strokePaint.setXfermode(TextEffect.clearMode);
                        }
                        // In outline mode the fill is skipped and only the stroke is drawn, using
                        // the shared TextEffect color and width. Otherwise the fill is drawn, and
                        // the stroke still keeps the transparent color set above.
                        if (TextEffect.enabled) {
                            strokePaint.setColor(TextEffect.state);
                            strokePaint.setStrokeWidth(TextEffect.strength);
                        } else {
                            canvas.drawPath(path, fillPaint);
                        }
                        canvas.drawPath(path, strokePaint);
                    }
                    canvas.restore(); {
                        // This reset discards the xfermode, color and width set in the block
                        // above. That is why the erasing check is repeated before the next
                        // drawPath calls.
                        setPaints(4, 3, 1, 2);
                        DrawHelper.paintColorSave("#000000", fillPaint, canvas); {
                            path.reset(); {
                                path.transform(matrix);
                                if (erasing) {
                                    fillPaint.setXfermode(TextEffect.clearMode);
                                    strokePaint.setXfermode(TextEffect.clearMode);
                                }
                                canvas.drawPath(path, fillPaint);
                                canvas.drawPath(path, strokePaint);
                            }
                        }
                    }
                    canvas.restore(); {
                        setPaints(4, 3, 1, 2, 0);
                    }
                }
                canvas.restore(); {
                    setPaints(4,3,1,2);
                    DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
                    setPaints(4,3,1,2);
                    DrawHelper.paintColorSaved("#000000", fillPaint, canvas); {
                        // Each call rebuilds both paints from scratch with a black fill, butt cap,
                        // miter join, miter limit 4 × s and transparent stroke. Repeating it
                        // therefore leaves the same paint state each time.
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                        canvas.save();
                        canvas.restore();
                        setPaints(4, 3, 1, 2, 0);
                    }
                }
                canvas.restore();
            }
        }
        // Returns both paints to the unflagged base setup. The next user of these shared paints
        // then starts without this draw's colors or xfermode.
        setPaints();
    }
    canvas.restore();
}

/**
 * Runs draw in outline mode. The flag has to be set before the call because draw reads it
 * mid-path, and it is cleared afterwards so later plain draw calls fill the icon again.
 */
@Override
public void drawBase(Canvas canvas, float width, float height, float x, float y, boolean erasing) {
    TextEffect.enabled = true;
    draw(canvas, width, height, x, y, erasing);
    TextEffect.enabled = false;
}
}
