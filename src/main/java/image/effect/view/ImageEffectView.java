/*
 * Renders one of twenty numbered image effects of a source bitmap inside a custom View, chosen by
 * mode and tuned by translateValue, a 0 to 100 progress. onDraw calls renderEffect, which
 * dispatches to one of three kinds of effect: a channel-split mesh warp for modes 0 to 3, a
 * GPUImage filter for several middle modes, or a Canvas composition for modes 13 to 19. The
 * constructor runs initialize before any render to build the red, green and blue channel copies,
 * the shared blur paint and the GPU renderer. Several draw methods keep their output in fields so
 * getResultBitmap can return the last preview instead of rendering again. Some paints, paths and
 * cell sizes are created lazily and shared between effects.
 */
package image.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.View;

import app.imageutil.ImageUtils;

import beautyroom.heart.crown.editor.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

import java.util.Random;

/**
 * All state is public and mutable; render methods read mode and translateValue at call time and
 * write their result bitmaps back into fields.
 */
public class ImageEffectView extends View {
    public Paint bandPaint;
    public Path bandPath;
    public RectF bandRect;
    public SweepGradient sweepGradient;
    public RadialGradient radialGradient;
    public Paint gradientRectPaint;
    public RectF gradientRect;
    public Paint blurLinePaint;
    public Paint meshLinePaint;
    /**
     * Selects the effect in renderEffect; 7, 8 and any value outside 0 to 19 fall through to the
     * untouched source.
     */
    public int mode = 0;
    public Context context;
    /**
     * Shared by two methods: warpBitmaps recomputes them on every call as a tenth and a fifth of
     * the source size, while drawMeshWarp sets them to a hundredth only on its first call and
     * reads them afterwards.
     */
    public float cellHeight, cellWidth;
    public Bitmap sourceBitmap;
    /**
     * Progress in 0..100 fed through interpolate by each adjustable effect; warpBitmaps also uses
     * it directly as a pixel offset, and drawSlices uses only its parity.
     */
    public int translateValue = 0;
    /**
     * Blur strength as a percentage for blurPaint in initialize: 100 or more drops the mask
     * filter, 0 or less gives the widest radius.
     */
    public float value = 10.0f;
    /**
     * Counts scaleBitmap calls since drawZoom last reset it.
     */
    public int mirrorValue = 0;
    public Bitmap redBitmap, blueBitmap, circleBitmap,
            greenBitmap, strokeBitmap, zoomBitmap, sliceBitmap, warpBitmap;
    public Canvas redCanvas, greenCanvas, blueCanvas;
    public LightingColorFilter redFilter;
    public LightingColorFilter blueFilter;
    public LightingColorFilter greenFilter;
    public Paint lightenPaint;
    public Paint redPaint;
    public Paint greenPaint;
    public Paint bluePaint;
    /**
     * One GPUImage instance holding the source image; renderEffect swaps its filter before each
     * filtered render.
     */
    public jp.co.cyberagent.android.gpuimage.GPUImage effectRenderer;
    public float strokeWidth;
    public Paint blurPaint;
    public Matrix setupMatrix;
    public String[] startColors;
    public String[] endColors;
    public float centerX, centerY;
    public int meshColumns = 100, meshRows = 100;
    /**
     * 101 by 101 vertices, two floats each, so 20402 entries; the size is fixed from the initial
     * column and row counts when the field is initialised.
     */
    public float[] meshVerts = new float[(meshColumns + 1) * (meshRows + 1) * 2];
    /**
     * Cleared by drawMeshWarp after its one-time setup of cell sizes, line paint and the 200-line
     * path.
     */
    public boolean meshSetupPending = true;
    public Matrix rotationMatrix = new Matrix();
    /**
     * Colours around the sweep centre; the first and last entries are equal so the gradient closes
     * without a seam at 360 degrees.
     */
    public int[] sweepColors = new int[]{-65536, -65281, -16776961, -16711681, -16711936, -256, -65536};

    public ImageEffectView(Context context, Bitmap bitmap) {
        super(context);
        // context and sourceBitmap must be set before initialize, which reads both; setupMatrix is
        // created earlier still so onDraw never finds it null.
        this.context = context;
        this.sourceBitmap = bitmap;
        setupMatrix = new Matrix();
        initialize();
        startColors = getResources().getStringArray(R.array.startColor);
        endColors = getResources().getStringArray(R.array.endColor);
        // Integer division happens before the cast, so an odd width gives a centre rounded down,
        // e.g. width 1001 gives 500.
        centerX = (float) (sourceBitmap.getWidth() / 2);
        centerY = (float) (sourceBitmap.getHeight() / 2);
    }

    /**
     * Returns a new ARGB_8888 copy with saturation zero, whatever the source config;
     * drawSweepGradient calls it twice per render, allocating a fresh bitmap each time.
     */
    public static Bitmap toGrayscale(Bitmap bitmapSrc) {
        int width, height;
        height = bitmapSrc.getHeight();
        width = bitmapSrc.getWidth();
        Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmapResult);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

        paint.setColorFilter(f);
        c.drawBitmap(bitmapSrc, 0, 0, paint);
        return bitmapResult;
    }

    // Maps a 0..100 progress onto the range [from, to]
    public float interpolate(int progress, float from, float to) {
        // Example: progress 25 with from -2 and to 2 gives 4 * 25 / 100 - 2 = -1; progress outside
        // 0..100 extrapolates beyond the range.
        return ((to - from) * ((float) progress)) / 100.0f + from;
    }

    /**
     * Stores the mode and invalidates so onDraw renders again with the new effect.
     */
    public void setMode(int i) {
        mode = i;
        invalidate();
    }

    /**
     * Same pattern as setMode, for the 0..100 progress.
     */
    public void setTranslateValues(int i) {
        translateValue = i;
        invalidate();
    }

    // Picks a random value below bound; retries while both it and its shifted copy fall inside (low, high)
    public final int randomOutside(int low, int high, Random random, int bound) {
        // offset shifts a draw toward the top of bound, e.g. low 100, high 300, bound 400 gives
        // offset 100: a draw of 150 shifts to 250, both inside, so it retries; a draw of 50 is
        // returned at once.
        int offset = bound - high;
        int nextInt = random.nextInt(bound);
        if (nextInt > low && nextInt < high) {
            int shifted = offset + nextInt;
            if (shifted > low && shifted < high) {
                // Retries by recursion with the same Random, each retry adding a stack frame.
                nextInt = randomOutside(low, high, random, bound);
            }
        }
        return nextInt;
    }

    /**
     * Draws the source scaled by size / base about its centre, then nests a smaller copy on the
     * same scaled canvas while the scale stays at least debugprint4. Trace from drawZoom at
     * progress 0: size 0.15, base 0.9 gives scale 0.167; the nested call gets size 0.067 and base
     * 1 / 0.9 - 0.1 = 1.011, scale 0.066, below 0.1, so recursion stops after two levels.
     */
    public final Bitmap scaleBitmap(float size, float base) {
        mirrorValue += 1;
        Matrix matrix = new Matrix();
        float scale = size / base;
        matrix.setScale(scale, scale, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
        Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(scaledBitmap);
        // Colour 0 is fully transparent, so the area outside the scaled copy stays see-through
        // when nested into the caller.
        canvas.drawColor(0);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        float step = debugprint4;
        if (scale >= step) {
            // Drawn through the already-scaled matrix, so each level's own scale compounds with
            // every outer one.
            canvas.drawBitmap(scaleBitmap(scale - step, (1.0f / base) - step), 0.0f, 0.0f, null);
        }
        return scaledBitmap;
    }

    /**
     * Builds an RGB split: three single-channel copies are drawn through an 11 by 6 vertex mesh
     * and merged with LIGHTEN. Where the channels line up the colours recombine to the source;
     * where one is shifted a coloured fringe appears. Modes 0 to 3 choose which channel moves.
     */
    public final Bitmap warpBitmaps(Bitmap red, Bitmap green, Bitmap blue) {
        // 11 x 6 mesh vertices, two coordinates each
        float[] verts = new float[132];
        // Integer division: width 1005 gives cells of 100, so the mesh spans 1000 pixels and the
        // last 5 pixel columns stay uncovered.
        cellWidth = ((float) (sourceBitmap.getWidth() / 10));
        cellHeight = ((float) (sourceBitmap.getHeight() / 5));
        float[] shiftedVerts = new float[verts.length];
        Matrix matrix = new Matrix();
        Bitmap layerBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        // A second blank bitmap of the same size; two channels are layered in layerBitmap first
        // and then merged onto this one.
        Bitmap resultBitmap = Bitmap.createBitmap(layerBitmap);
        Canvas canvas = new Canvas(layerBitmap);
        Canvas resultCanvas = new Canvas(resultBitmap);
        switch (mode) {
            case 0:
                float[] leftVerts = new float[verts.length];
                for (int i = 0; i < verts.length; i += 2) {
                    int index = i / 2;
                    int column = index % 11;
                    float x = cellWidth * ((float) column);
                    float y = cellHeight * ((float) (index / 11));
                    verts[i] = x;
                    verts[i + 1] = y;
                    shiftedVerts[i] = verts[i];
                    shiftedVerts[i + 1] = verts[i + 1];
                    leftVerts[i] = verts[i];
                    leftVerts[i + 1] = verts[i + 1];
                    // Only edge columns move: the left column of the blue mesh moves left and the
                    // right column of the red mesh moves right, stretching those layers by
                    // translateValue pixels.
                    if (column == 0) {
                        leftVerts[i] = leftVerts[i] - ((float) translateValue);
                    } else if (column == 10) {
                        shiftedVerts[i] = shiftedVerts[i] + ((float) translateValue);
                    }
                }
                canvas.drawBitmapMesh(green, 10, 5, verts, 0, null, 0, lightenPaint);
                // Example, width 1000 and translateValue 20: the red mesh spans 0..1020 and this
                // translation moves it to -20..1000, so its right edge stays put while its left
                // side slides out by 20.
                matrix.postTranslate((float) (-translateValue), 0.0f);
                canvas.setMatrix(matrix);
                canvas.drawBitmapMesh(red, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
                // LIGHTEN keeps the larger value per channel; since each copy holds one channel,
                // the merge carries each channel from its own copy.
                resultCanvas.drawBitmap(layerBitmap, 0.0f, 0.0f, lightenPaint);
                matrix.reset();
                // Mirror of the red step: the blue mesh spans -20..1000 and the +20 translation
                // makes it 0..1020, so blue slides right.
                matrix.postTranslate((float) translateValue, 0.0f);
                resultCanvas.setMatrix(matrix);
                resultCanvas.drawBitmapMesh(blue, 10, 5, leftVerts, 0, null, 0, lightenPaint);
                return resultBitmap;
            // Modes 1 to 3 stretch and shift only one channel to the left and draw the other two
            // on the unmoved grid; mode 1 moves green, 2 moves red, 3 moves blue.
            case 1:
                for (int i = 0; i < verts.length; i += 2) {
                    int index = i / 2;
                    int column = index % 11;
                    float x = cellWidth * ((float) column);
                    float y = cellHeight * ((float) (index / 11));
                    verts[i] = x;
                    verts[i + 1] = y;
                    shiftedVerts[i] = verts[i];
                    shiftedVerts[i + 1] = verts[i + 1];
                    if (column == 10) {
                        shiftedVerts[i] = shiftedVerts[i] + ((float) translateValue);
                    }
                }
                canvas.drawBitmapMesh(red, 10, 5, verts, 0, null, 0, lightenPaint);
                matrix.postTranslate((float) (-translateValue), 0.0f);
                canvas.setMatrix(matrix);
                canvas.drawBitmapMesh(green, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
                resultCanvas.drawBitmap(layerBitmap, 0.0f, 0.0f, lightenPaint);
                resultCanvas.drawBitmapMesh(blue, 10, 5, verts, 0, null, 0, lightenPaint);
                return resultBitmap;
            case 2:
                for (int i = 0; i < verts.length; i += 2) {
                    int index = i / 2;
                    int column = index % 11;
                    float x = cellWidth * ((float) column);
                    float y = cellHeight * ((float) (index / 11));
                    verts[i] = x;
                    verts[i + 1] = y;
                    shiftedVerts[i] = verts[i];
                    shiftedVerts[i + 1] = verts[i + 1];
                    if (column == 10) {
                        shiftedVerts[i] = shiftedVerts[i] + ((float) translateValue);
                    }
                }
                canvas.drawBitmapMesh(blue, 10, 5, verts, 0, null, 0, lightenPaint);
                matrix.postTranslate((float) (-translateValue), 0.0f);
                canvas.setMatrix(matrix);
                canvas.drawBitmapMesh(red, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
                resultCanvas.drawBitmap(layerBitmap, 0.0f, 0.0f, lightenPaint);
                resultCanvas.drawBitmapMesh(green, 10, 5, verts, 0, null, 0, lightenPaint);
                return resultBitmap;
            case 3:
                for (int i = 0; i < verts.length; i += 2) {
                    int index = i / 2;
                    int column = index % 11;
                    float x = cellWidth * ((float) column);
                    float y = cellHeight * ((float) (index / 11));
                    verts[i] = x;
                    verts[i + 1] = y;
                    shiftedVerts[i] = verts[i];
                    shiftedVerts[i + 1] = verts[i + 1];
                    if (column == 10) {
                        shiftedVerts[i] = shiftedVerts[i] + ((float) translateValue);
                    }
                }
                canvas.drawBitmapMesh(red, 10, 5, verts, 0, null, 0, lightenPaint);
                matrix.postTranslate((float) (-translateValue), 0.0f);
                canvas.setMatrix(matrix);
                canvas.drawBitmapMesh(blue, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
                resultCanvas.drawBitmap(layerBitmap, 0.0f, 0.0f, lightenPaint);
                resultCanvas.drawBitmapMesh(green, 10, 5, verts, 0, null, 0, lightenPaint);
                return resultBitmap;
            // renderEffect sends only modes 0 to 3 here, so these cases only return the source.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            default:
                return sourceBitmap;
        }
    }

    /**
     * Releases the three channel copies made in initialize; modes 0 to 3 and 16 draw from them, so
     * call this only once the view no longer renders.
     */
    public void recycleBitmaps() {
        ImageUtils.recycleBitmap(redBitmap);
        ImageUtils.recycleBitmap(blueBitmap);
        ImageUtils.recycleBitmap(greenBitmap);
    }

    /**
     * Builds a fresh bitmap for the current mode on every call, and onDraw calls it on every draw.
     * GPUImage modes create a new filter, set it on the shared effectRenderer and read back the
     * filtered source; modes 7 and 8 have no case and return the source itself.
     */
    public final Bitmap renderEffect() {
        switch (mode) {
            case 0:
                return warpBitmaps(redBitmap, greenBitmap, blueBitmap);
            case 1:
                return warpBitmaps(redBitmap, greenBitmap, blueBitmap);
            case 2:
                return warpBitmaps(redBitmap, greenBitmap, blueBitmap);
            case 3:
                return warpBitmaps(redBitmap, greenBitmap, blueBitmap);
            case 4:
                GPUImageColorInvertFilter plainFilter = new GPUImageColorInvertFilter();
                effectRenderer.setFilter(plainFilter);
                return effectRenderer.getBitmapWithFilterApplied();
            case 5:
                GPUImageSwirlFilter rangeFilter = new GPUImageSwirlFilter();
                // Swirl angle runs from -2 at progress 0 through 0 at 50 to 2 at 100.
                rangeFilter.setAngle(interpolate(translateValue, -2.0f, 2.0f));
                effectRenderer.setFilter(rangeFilter);
                return effectRenderer.getBitmapWithFilterApplied();
            case 6:
                GPUImagePixelationFilter levelFilter = new GPUImagePixelationFilter();
                // Pixel size grows from 1 at progress 0 to 100 at progress 100; progress 50 gives
                // 50.5.
                levelFilter.setPixel(interpolate(translateValue, 1.0f, 100.0f));
                effectRenderer.setFilter(levelFilter);
                return effectRenderer.getBitmapWithFilterApplied();
            case 9:
                GPUImageEmbossFilter SwirlFilter = new GPUImageEmbossFilter();
                SwirlFilter.setIntensity(interpolate(translateValue, 0.0f, 4.0f));
                effectRenderer.setFilter(SwirlFilter);
                return effectRenderer.getBitmapWithFilterApplied();

            case 10:
                // The sepia filter is a colour-matrix filter, so the wider type reaches
                // setIntensity, which runs from 0 to 2 across the progress range.
                GPUImageColorMatrixFilter PinchDistortionFilter = new GPUImageSepiaToneFilter();
                PinchDistortionFilter.setIntensity(interpolate(translateValue, 0.0f, 2.0f));
                effectRenderer.setFilter(PinchDistortionFilter);
                return effectRenderer.getBitmapWithFilterApplied();

            case 11:
                GPUImageBulgeDistortionFilter CircleBlurFilter = new GPUImageBulgeDistortionFilter();
                // Radius and scale move together from 0 to 2 with progress.
                CircleBlurFilter.setRadius(interpolate(translateValue, 0.0f, 2.0f));
                CircleBlurFilter.setScale(interpolate(translateValue, 0.0f, 2.0f));
                effectRenderer.setFilter(CircleBlurFilter);
                return effectRenderer.getBitmapWithFilterApplied();
            case 12:
                GPUImageCrosshatchFilter LomoFilter = new GPUImageCrosshatchFilter();
                // Spacing 0 to 0.06 and line width 0 to 0.006 keep a fixed ten-to-one ratio at
                // every progress.
                LomoFilter.setCrossHatchSpacing(interpolate(translateValue, 0.0f, 0.06f));
                LomoFilter.setLineWidth(interpolate(translateValue, 0.0f, 0.006f));
                effectRenderer.setFilter(LomoFilter);
                return effectRenderer.getBitmapWithFilterApplied();
            case 13:
                return drawSlices();
            case 14:
                return drawGradientBand();
            case 15:
                return drawZoom();
            case 16:
                return drawBlurLines();
            case 17:
                return drawBand();
            case 18:
                return drawSweepGradient();
            case 19:
                return drawMeshWarp();
            default:
                return sourceBitmap;
        }
    }

    /**
     * Lays a rotating colour sweep over a greyscale image, darkened in at partial alpha, then
     * restores an unrotated, soft-edged greyscale disc at the centre. The result is kept in
     * circleBitmap for getResultBitmap.
     */
    public final Bitmap drawSweepGradient() {
        // Lazy setup runs only while all four fields are null; once any of them is set it is
        // skipped on later calls.
        if (sweepGradient == null && radialGradient == null && gradientRectPaint == null && gradientRect == null) {
            sweepGradient = new SweepGradient((float) (sourceBitmap.getWidth() / 2), (float) (sourceBitmap.getHeight() / 2), sweepColors, null);
            radialGradient = new RadialGradient((float) (sourceBitmap.getWidth() / 2), (float) (sourceBitmap.getHeight() / 2), (float) Math.sqrt(Math.pow((double) sourceBitmap.getWidth(), 2.0d) + Math.pow((double) sourceBitmap.getHeight(), 2.0d)), -1, 16777215, Shader.TileMode.CLAMP);
            gradientRectPaint = new Paint();
            gradientRectPaint.setStyle(Paint.Style.FILL);
            // Alpha 150 of 255 with DARKEN: each pixel takes the darker of greyscale and sweep
            // colour, blended at that opacity.
            gradientRectPaint.setAlpha(150);
            gradientRectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        }

        circleBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawBitmap(toGrayscale(sourceBitmap), 0.0f, 0.0f, null);
        gradientRectPaint.setShader(sweepGradient);
        // Progress maps to degrees, e.g. 25 gives 90, rotating the sweep about the centre.
        rotationMatrix.setRotate(interpolate(translateValue, 0.0f, 360.0f), centerX, centerY);
        canvas.setMatrix(rotationMatrix);
        // The radius is the full diagonal, so the circle covers every pixel at any rotation angle.
        canvas.drawCircle(centerX, centerY, (float) Math.sqrt(Math.pow((double) sourceBitmap.getWidth(), 2.0d) + Math.pow((double) sourceBitmap.getHeight(), 2.0d)), gradientRectPaint);
        Bitmap maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas maskCanvas = new Canvas(maskBitmap);
        // blurPaint is shared; its xfermode is reset here because the previous call left SRC_IN on
        // it.
        blurPaint.setXfermode(null);
        // Disc radius is an eighth of the width; blurPaint's mask filter from initialize softens
        // its edge.
        maskCanvas.drawCircle(centerX, centerY, (float) (sourceBitmap.getWidth() / 8), blurPaint);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps greyscale pixels only where the disc was drawn, with the disc's blurred
        // alpha.
        maskCanvas.drawBitmap(toGrayscale(sourceBitmap), 0.0f, 0.0f, blurPaint);
        // Clears the rotation so the disc lands unrotated at the centre.
        canvas.setMatrix(null);
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, null);
        return circleBitmap;
    }

    /**
     * Draws the source, then nests recursively shrinking copies through scaleBitmap for a
     * zoom-tunnel look, keeping the result in zoomBitmap.
     */
    public final Bitmap drawZoom() {
        zoomBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(zoomBitmap);
        canvas.drawColor(0);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        float level = interpolate(translateValue, -3, -32);
        // level runs from -3 to -32, and this maps it to a scale from 0.25 at progress 0, (-1) /
        // (-4), up to about 0.909 at progress 100, (-30) / (-33); progress 50 gives level -17.5
        // and scale 15.5 / 18.5, about 0.838.
        float scale = (2.0f + level) / (level - 1.0f);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
        canvas.setMatrix(matrix);
        float step = debugprint4;
        // For progress 0 to 100 every scale this formula yields is at least 0.25, so the nested
        // copies are drawn; mirrorValue is reset so scaleBitmap counts depth from zero.
        if (scale >= step) {
            mirrorValue = 0;
            canvas.drawBitmap(scaleBitmap(scale - step, 1.0f - step), 0.0f, 0.0f, null);
        }
        return zoomBitmap;
    }

    /**
     * Red rectangles on a mask pick horizontal strips, SRC_IN cuts those strips from the source,
     * and the strips are pasted 40 pixels to the right over an unshifted copy. A new Random per
     * call gives different strips on each render. Even progress gives two strips and odd progress
     * gives three, one starting in each third of the height. The result is stored in sliceBitmap.
     */
    public final Bitmap drawSlices() {
        sliceBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas sliceCanvas;
        Bitmap slicedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(sliceBitmap);
        Random random = new Random();

        if (translateValue % 2 == 0) {
            // The first strip starts anywhere in the height and is less than half the height tall;
            // the second strip's height is the rest of that half, so the two heights sum to half
            // the image.
            int top = random.nextInt(sourceBitmap.getHeight()-0) + 0;
            int sliceHeight = random.nextInt(sourceBitmap.getHeight() / 2);
            int restHeight = (sourceBitmap.getHeight() / 2) - sliceHeight;
            int height = sourceBitmap.getHeight();

            // The second strip's top is drawn below height / 2 by randomOutside, with the first
            // top and height passed as the bounds to avoid.
            int secondTop = randomOutside(top, sliceHeight, random, height / 2);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawColor(0);
            canvas.drawRect(0.0f, (float) top, (float) sourceBitmap.getWidth(), (float) (top + sliceHeight), paint);
            canvas.drawRect(0.0f, (float) secondTop, (float) sourceBitmap.getWidth(), (float) (secondTop + restHeight), paint);
            sliceCanvas = new Canvas(slicedBitmap);
            sliceCanvas.drawColor(0);
            sliceCanvas.drawBitmap(sliceBitmap, 0.0f, 0.0f, null);
            // SRC_IN keeps source pixels only where the red mask is opaque, so slicedBitmap holds
            // just the strips.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            sliceCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        } else {
            // Each strip's top falls within its third, at least 100 pixels short of that third's
            // end when the third is that large; Math.max keeps the nextInt bound at least 1 for
            // short images.
            int top1 = random.nextInt(Math.max(1, (sourceBitmap.getHeight() / 3 - 100) - 0)) + 0;
            // height1 is at least top1 and below a third of the height; height2 is drawn the same
            // way from top2.
            int height1 = random.nextInt((sourceBitmap.getHeight() / 3) - top1) + top1;
            int oneThird = sourceBitmap.getHeight() / 3;
            int top2 = random.nextInt(Math.max(1, ((sourceBitmap.getHeight() * 2) / 3 - 100) - oneThird)) + oneThird;
            int height2 = random.nextInt(((sourceBitmap.getHeight() * 2) / 3) - top2) + top2;
            int twoThirds = (sourceBitmap.getHeight() * 2) / 3;
            int top3 = random.nextInt(Math.max(1, (sourceBitmap.getHeight() - 100) - twoThirds)) + twoThirds;
            int minHeight3 = sourceBitmap.getHeight() - top2;
            // height3 lies in h - top2 up to h, above a third of the height, so with top3 past two
            // thirds this strip always reaches the bottom edge and Canvas clips the overflow.
            int height3 = random.nextInt(sourceBitmap.getHeight() - minHeight3) + minHeight3;
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawRect(0.0f, (float) top1, (float) sourceBitmap.getWidth(), (float) (top1 + height1), paint);
            canvas.drawRect(0.0f, (float) top2, (float) sourceBitmap.getWidth(), (float) (top2 + height2), paint);
            canvas.drawRect(0.0f, (float) top3, (float) sourceBitmap.getWidth(), (float) (top3 + height3), paint);
            sliceCanvas = new Canvas(slicedBitmap);
            sliceCanvas.drawColor(0);
            sliceCanvas.drawBitmap(sliceBitmap, 0.0f, 0.0f, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            sliceCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        }

        // The mask bitmap becomes the output: it is cleared, the full source is laid down, then
        // the strips go 40 pixels to the right.
        canvas.drawColor(0);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(slicedBitmap, 40.0f, 0.0f, null);
        return sliceBitmap;
    }

    /**
     * Overlays a two-colour linear gradient at alpha 110 on the source; progress picks one pair
     * from the startColor and endColor resource arrays.
     */
    public final Bitmap drawGradientBand() {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        RectF rectF = new RectF(0.0f, 0.0f, (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight());
        Paint paint = new Paint();
        // The index is truncated: with 11 end colours, progress 55 gives 5.5, so pair 5;
        // startColors needs at least as many entries as endColors.
        int colorIndex = (int) interpolate(translateValue, 0.0f, endColors.length - 1);
        // The gradient runs horizontally across the view's own width at half its height, not the
        // bitmap's, and MIRROR reflects it beyond those ends; Color.parseColor throws
        // IllegalArgumentException on an entry it cannot parse.
        paint.setShader(new LinearGradient(0.0f, (float) (getHeight() / 2), (float) getWidth(), (float) (getHeight() / 2), Color.parseColor(startColors[colorIndex]), Color.parseColor(endColors[colorIndex]), Shader.TileMode.MIRROR));
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        // With a shader set, the paint's alpha still scales the drawn gradient.
        paint.setAlpha(110);
        canvas.drawRect(rectF, paint);
        return resultBitmap;
    }

    /**
     * Adds faint horizontal line offsets and a random sideways bend across a band of rows, then
     * crops off the cleared border the bend exposes and scales back to full size. The result is
     * kept in warpBitmap for getResultBitmap.
     */
    public final Bitmap drawMeshWarp() {
        if (meshSetupPending) {
            meshSetupPending = false;
            // With 100 columns, width 1080 gives cells of 10 pixels after integer division; these
            // values stay in the shared fields until warpBitmaps overwrites them.
            cellWidth = ((float) (sourceBitmap.getWidth() / meshColumns));
            cellHeight = ((float) (sourceBitmap.getHeight() / meshRows));
            meshLinePaint = new Paint();
            meshLinePaint.setStyle(Paint.Style.STROKE);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the stroke is 1.5 dp converted to pixels.
            meshLinePaint.setStrokeWidth(TypedValue.applyDimension(1, 1.5f, getResources().getDisplayMetrics()));
            bandPath = new Path();
            // The 200 evenly spaced lines replace any path drawBlurLines built; drawBlurLines
            // builds only when bandPath is null, so if it runs later it reuses these 200 lines.
            lineSpacing = ((float) sourceBitmap.getHeight()) / 200.0f;

            for (int i = 0; i < 200; i++) {
                float lineIndex = (float) i;
                bandPath.moveTo(0.0f, lineSpacing * lineIndex);
                bandPath.lineTo((float) sourceBitmap.getWidth(), lineSpacing * lineIndex);
            }
        }
        warpBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(warpBitmap);
        // The grid is rebuilt on every call because the previous call left vertices bent.
        for (int i = 0; i < meshVerts.length; i += 2) {
            int index = i / 2;
            meshVerts[i] = cellWidth * ((float) (index % (meshColumns + 1)));
            meshVerts[i + 1] = cellHeight * ((float) (index / (meshColumns + 1)));
        }
        // A new Random per call places the bent band at a different height on each render.
        int startY = new Random().nextInt(sourceBitmap.getHeight());
        // Bend the rows just below a random height to the left
        for (int i = 0; i < meshVerts.length; i += 2) {
            if (meshVerts[i + 1] > ((float) startY) && meshVerts[i] < ((float) (warpBitmap.getWidth() - 100))) {
                // rowOffset is one less than the number of whole rows below startY, so the first
                // row past startY gets -1.
                int rowOffset = (int) ((meshVerts[i + 1] - ((float) startY)) / cellHeight) - 1;
                if (rowOffset < 11) {
                    float offset = (float) rowOffset;
                    float applyDimension = TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics());
                    // The shift is 2 dp times (-0.1857 o² + 1.875 o + 2): o = 0 gives 2, o = 5
                    // about 6.73, o = 10 about 2.18, and o = -1 about -0.06, a slight move right.
                    // At density 2, o = 5 moves a vertex about 27 pixels left; only rows up to o =
                    // 10 bend, and vertices within 100 pixels of the right edge stay put.
                    meshVerts[i] = meshVerts[i] - (applyDimension * (-0.1857f * offset * offset + offset * 1.875f + 2.0f));
                }
            }
        }

        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        // SRC_OUT keeps the paint only where the destination is empty, so over the opaque image it
        // leaves transparent lines cut through it.
        meshLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawPath(bandPath, meshLinePaint);
        Bitmap shiftedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas shiftedCanvas = new Canvas(shiftedBitmap);
        shiftedCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        // The cut image goes 7 pixels right over an unshifted source, so the cut lines show the
        // unshifted image and the rest appears offset.
        shiftedCanvas.drawBitmap(warpBitmap, 7.0f, 0.0f, null);
        // Cleared before the mesh draw so areas the bent mesh no longer covers stay transparent.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmapMesh(shiftedBitmap, meshColumns, meshRows, meshVerts, 0, null, 0, null);

        // Crop at the first black pixel along the top row and along the left column
        int cropWidth = 0;
        // Transparent pixels count as black here because their colour channels are 0, so the scan
        // stops at the cleared area the bend exposes; with no such pixel the crop uses the last
        // index, one short of the full size.
        int lastX = 0;
        while (true) {
            if (cropWidth >= warpBitmap.getWidth()) {
                cropWidth = lastX;
                break;
            }
            int pixel = warpBitmap.getPixel(cropWidth, 0);
            if (Color.red(pixel) == 0 && Color.green(pixel) == 0 && Color.blue(pixel) == 0) {
                break;
            }
            lastX = cropWidth;
            cropWidth++;
        }
        int cropHeight = 0;
        int lastY = 0;
        while (true) {
            if (cropHeight >= warpBitmap.getHeight()) {
                cropHeight = lastY;
                break;
            }
            int pixel = warpBitmap.getPixel(0, cropHeight);
            if (Color.red(pixel) == 0 && Color.green(pixel) == 0 && Color.blue(pixel) == 0) {
                break;
            }
            lastY = cropHeight;
            cropHeight++;
        }

        // A black or clear pixel at the corner gives 0 and skips the crop, returning the warp
        // uncropped.
        if (cropWidth > 0 && cropHeight > 0) {
            warpBitmap = Bitmap.createBitmap(warpBitmap, 0, 0, cropWidth, cropHeight);
            // Scaling back to the source size keeps this output the same size as the other
            // effects.
            warpBitmap = Bitmap.createScaledBitmap(warpBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
        }
        return warpBitmap;
    }

    /**
     * Darkens a centred vertical band, a third of the image wide, with red at an alpha set by
     * progress. Width 600 gives bandWidth 100 and a band from x = 200 to 400; progress 50 gives
     * alpha 127.
     */
    public final Bitmap drawBand() {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        // bandWidth and bandRect are computed once from the first result's size and reused
        // afterwards.
        if (bandWidth == 0) {
            float width = (float) resultBitmap.getWidth();
            bandWidth = (int) (width / 6.0f);
        }
        if (bandRect == null) {
            int halfWidth = resultBitmap.getWidth() / 2;
            int band = bandWidth;
            bandRect = new RectF((float) (halfWidth - band), 0.0f, (float) ((resultBitmap.getWidth() / 2) + band), (float) resultBitmap.getHeight());
        }
        if (bandPaint == null) {
            bandPaint = new Paint();
            bandPaint.setStyle(Paint.Style.FILL);
            bandPaint.setColor(Color.RED);
            bandPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        }
        bandPaint.setAlpha((int) interpolate(translateValue, 0.0f, 255.0f));
        canvas.drawRect(bandRect, bandPaint);
        return resultBitmap;
    }

    public Bitmap getPreview() {
        return renderEffect();
    }

    /**
     * For modes 13, 15, 16, 18 and 19 returns the bitmap the last render of that mode stored, null
     * if none has run yet, so the random slice and warp results match what was shown; other modes
     * render afresh.
     */
    public Bitmap getResultBitmap() {
        if (mode == 19) {
            return warpBitmap;
        }
        if (mode == 16) {
            return strokeBitmap;
        }
        if (mode == 18) {
            return circleBitmap;
        }
        if (mode == 15) {
            return zoomBitmap;
        }
        if (mode == 13) {
            return sliceBitmap;
        }
        return renderEffect();
    }

    /**
     * Zero means drawBand has not yet computed the width.
     */
    public int bandWidth = 0;
    public float lineSpacing;
    /**
     * Blur strength in percent for blurLinePaint, read only when that paint is first built.
     */
    public float debugprint2 = 20.0f;
    /**
     * Both the scale step and the stopping threshold for the zoom recursion.
     */
    public float debugprint4 = 0.1f;

    /**
     * Draws the mode 0 channel split, then soft black horizontal lines over it, keeping the result
     * in strokeBitmap.
     */
    public final Bitmap drawBlurLines() {
        strokeBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(strokeBitmap);
        if (bandPath == null) {
            bandPath = new Path();
            int height = sourceBitmap.getHeight();
            // 100 lines, e.g. height 1000 gives spacing 10 and a stroke of 2.5.
            lineSpacing = ((float) height) / 100.0f;
            for (int i = 0; i < 100; i++) {
                float f = (float) i;
                bandPath.moveTo(0.0f, lineSpacing * f);
                bandPath.lineTo((float) sourceBitmap.getWidth(), f * lineSpacing);
            }
        }
        if (blurLinePaint == null) {
            blurLinePaint = new Paint();
            blurLinePaint.setStyle(Paint.Style.STROKE);
            blurLinePaint.setColor(Color.BLACK);
            blurLinePaint.setStrokeWidth(lineSpacing / 4.0f);
            blurLinePaint.setStyle(Paint.Style.STROKE);
            blurLinePaint.setStrokeJoin(Paint.Join.BEVEL);
            blurLinePaint.setStrokeCap(Paint.Cap.ROUND);
            blurLinePaint.setStrokeWidth(lineSpacing / 4.0f);

            // With debugprint2 at 20 the blur radius is stroke * 80 * 1.8 / 200, 0.72 times the
            // stroke, so 1.8 pixels at height 1000; the paint is built once, so later changes to
            // debugprint2 or lineSpacing do not reach it.
            if (debugprint2 < 100.0f && lineSpacing / 4.0f > 0.0f) {
                if (debugprint2 <= 0.0f) {
                    blurLinePaint.setMaskFilter(new BlurMaskFilter((lineSpacing / 4.0f) * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
                } else {
                    blurLinePaint.setMaskFilter(new BlurMaskFilter((lineSpacing / 4.0f) * (100.0f - debugprint2) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
                }
            } else {
                blurLinePaint.setMaskFilter(null);
            }
            blurLinePaint.setAlpha(50);
        }
        // Render the base channel-split effect underneath the lines
        mode = 0;
        canvas.drawBitmap(renderEffect(), 0.0f, 0.0f, null);
        // Restores the mode; this hard-coded value has to match the renderEffect case that calls
        // this method.
        mode = 16;
        canvas.drawPath(bandPath, blurLinePaint);
        return strokeBitmap;
    }

    public void setSetUpMatrix(Matrix mat) {
        setupMatrix.reset();
        // Matrix.set copies the values, so later changes to mat do not affect the view.
        setupMatrix.set(mat);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(setupMatrix);
        // Renders the effect anew on every draw; modes 13 and 19 use a new Random each time, so
        // each redraw changes their output.
        canvas.drawBitmap(renderEffect(), 0.0f, 0.0f, null);
    }


    /**
     * Prepares state the render paths need: single-channel copies of the source, the LIGHTEN paint
     * that merges them, the GPUImage renderer with the source loaded, and the soft-edged blurPaint
     * used by drawSweepGradient.
     */
    public final void initialize() {
        redBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        greenBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        blueBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());

        redCanvas = new Canvas(redBitmap);
        blueCanvas = new Canvas(blueBitmap);
        greenCanvas = new Canvas(greenBitmap);

        Matrix setUpMatrix = new Matrix();
        Matrix redMatrix = new Matrix();

        // LightingColorFilter multiplies each channel by the matching channel of the first colour
        // and adds the second, so each filter keeps one channel and zeroes the other two.
        redFilter = new LightingColorFilter(0xffff0000, 0x00000000);
        greenFilter = new LightingColorFilter(0xff00ff00, 0x00000000);
        blueFilter = new LightingColorFilter(0xff0000ff, 0x00000000);

        bluePaint = new Paint();
        greenPaint = new Paint();
        redPaint = new Paint();
        redPaint.setColorFilter(redFilter);
        greenPaint.setColorFilter(greenFilter);
        bluePaint.setColorFilter(blueFilter);
        lightenPaint = new Paint();
        // LIGHTEN takes the larger value per channel, which rebuilds full colour from the three
        // single-channel layers.
        lightenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));


        // When called from the constructor translateValue is still 0, so all three copies start
        // unshifted; warpBitmaps applies the offset later.
        redCanvas.drawBitmap(sourceBitmap, -translateValue,0, redPaint);
        blueCanvas.drawBitmap(sourceBitmap,translateValue,0, bluePaint);
        greenCanvas.drawBitmap(sourceBitmap,0,0, greenPaint);


        effectRenderer = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
        effectRenderer.setImage(sourceBitmap);

        // Integer division happens before the float conversion, e.g. width 805 gives 100.
        strokeWidth = sourceBitmap.getWidth() / 8;
        blurPaint = new Paint();
        blurPaint.setAlpha(255);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(strokeWidth);

        // With value 10 the radius is strokeWidth * 90 * 1.8 / 200, about 0.81 times the stroke,
        // so 81 pixels for width 800.
        if (this.value >= 100.0f || this.strokeWidth <= 0.0f) {
            this.blurPaint.setMaskFilter(null);
        } else if (this.value <= 0.0f) {
            this.blurPaint.setMaskFilter(new BlurMaskFilter((this.strokeWidth * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.blurPaint.setMaskFilter(new BlurMaskFilter((this.strokeWidth * (100.0f - this.value) * 1.8f) / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }
    }
}
