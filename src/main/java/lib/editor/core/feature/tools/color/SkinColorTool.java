/*
 * Recolours painted areas. mask holds how much colour each pixel takes, 0..255, and tinted holds
 * every source pixel already recoloured. update blends each pixel toward its tinted value by its
 * mask amount within a box and writes the box into the preview. A touch lays dabs along the
 * finger's path; each dab raises the mask, or lowers it when erasing, and updates only its own
 * box. setColor rebuilds tinted and redraws the whole picture. The colour list comes from the hair
 * adapter or the skin adapter, depending on the activity's mode.
 */
package lib.editor.core.feature.tools.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.photo.activity.SlimBodyActivity;
import com.garreza.photo.widgets.imageview.ScaleImage;

import app.imageutil.AppState;
import beautyroom.heart.crown.editor.R;
import lib.editor.core.feature.tools.BaseTool;
import sticker.adapter.HairColorAdapter;
import sticker.adapter.SkinColorAdapter;

/**
 * Skin colour (and, in the activity's hair-colour mode, hair colour): the finger paints a mask (or erases it), and
 * the masked pixels take the chosen colour while keeping their light and shade. The seek bar sets the brush size;
 * applyColor commits. In hair-colour mode the tool is the whole screen: it stays open after a commit.
 */
public class SkinColorTool extends BaseTool {

    /** How much of the colour each pixel takes, 0..255. */
    public byte[] mask;
    /** The source with the colour everywhere. */
    public int[] tinted;
    public int color;
    public boolean erasing;
    public float lastX = -1, lastY = -1;
    public final ImageButton drawButton, eraseButton;

    public SkinColorTool(Bitmap bitmap, SlimBodyActivity activity, ScaleImage view) {
        super(bitmap, activity, view, R.string.skin_color, 40);
        // The base constructor hides this panel, so it is shown again here.
        activity.findViewById(R.id.ll_slim_color_panel).setVisibility(View.VISIBLE);
        // Both buttons must be found before setErasing(false), which sets their icons.
        drawButton = activity.findViewById(R.id.btnSkinDraw);
        eraseButton = activity.findViewById(R.id.btnSkinErase);
        drawButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        setErasing(false);
        RecyclerView colors;
        if (activity.hairColorMode) {
            HairColorAdapter adapter = new HairColorAdapter(activity);
            adapter.setColorListener(new HairColorAdapter.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int position) {
                    setColor(AppState.hairColors[position]);
                }

                @Override
                public void onColorPickerConfirmed(int newColor) {
                    setColor(newColor);
                }
            });
            colors = activity.findViewById(R.id.rcv_slim_hair_color);
            colors.setAdapter(adapter);
            // The starting colour is the adapter's selected entry; setColor at the end of the
            // constructor builds tinted from it.
            color = AppState.hairColors[adapter.selectedIndex];
        } else {
            SkinColorAdapter adapter = new SkinColorAdapter(activity);
            adapter.setListener(new SkinColorAdapter.SkinColorListener() {
                @Override
                public void onColorSelected(int colorIndex) {
                    setColor(AppState.skinColors[colorIndex]);
                }

                @Override
                public void onColorConfirmed(int newColor) {
                    setColor(newColor);
                }
            });
            colors = activity.findViewById(R.id.rcv_slim_skin_color);
            colors.setAdapter(adapter);
            color = AppState.skinColors[adapter.selectedIndex];
        }
        colors.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        setColor(color);
    }

    /**
     * A new source clears the mask, which drops any earlier paint.
     */
    @Override
    public void setSource(Bitmap bitmap) {
        super.setSource(bitmap);
        mask = new byte[width * height];
        // tinted is still null when the base constructor calls this, so only later source changes
        // rebuild the tint here.
        if (tinted != null) {
            setColor(color);
        }
    }

    public void setColor(int color) {
        this.color = color;
        tinted = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            tinted[i] = tint(pixels[i], color);
        }
        update(0, 0, width - 1, height - 1);
    }

    /** The colour with the pixel's lightness: its middle grey shows the colour itself, darker and lighter follow. */
    public static int tint(int pixel, int color) {
        // The standard luma weights give lightness from 0 to 1.
        float light = (0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)) / 255f;
        int result = pixel & 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            float c = ((color >>> shift) & 0xFF) / 255f;
            // This is an overlay-style blend, and the pixel's alpha is kept. At light 0.25 with a
            // channel of 0.8, the result is 0.4 (102). At light 0.5 the else branch gives c
            // itself.
            float v = light < 0.5f ? 2 * light * c : 1 - 2 * (1 - light) * (1 - c);
            result |= Math.round(v * 255) << shift;
        }
        return result;
    }

    /** Shows the mask's mix of source and colour in the box (left, top)..(right, bottom). */
    public void update(int left, int top, int right, int bottom) {
        // The box bounds are inclusive, and callers pass boxes already clamped to the picture.
        int boxWidth = right - left + 1;
        int[] box = new int[boxWidth * (bottom - top + 1)];
        boolean painted = false;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                int i = y * width + x;
                int amount = mask[i] & 0xFF;
                painted |= amount > 0;
                box[(y - top) * boxWidth + x - left] = amount == 0 ? pixels[i] : mix(pixels[i], tinted[i], amount);
            }
        }
        preview.setPixels(box, 0, boxWidth, left, top, boxWidth, bottom - top + 1);
        // The |= means a box with no paint does not clear a change made elsewhere.
        changed |= painted;
        view.invalidate();
    }

    public static int mix(int from, int to, int amount) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            // With a = 100, b = 200 and amount 128, the result is 100 + 12800 / 255 = 150. An
            // amount of 255 gives b exactly, and the result stays within 0..255, so nothing spills
            // into the next channel.
            result |= (a + (b - a) * amount / 255) << shift;
        }
        return result;
    }

    /** Brush radius in picture pixels: 1 % to 9 % of the picture's longer side. */
    public float radius() {
        // At the starting progress of 40 the factor is 0.042, so a picture whose longer side is
        // 1000 pixels gets a radius of 42.
        return Math.max(width, height) * (0.01f + 0.08f * seekBar.getProgress() / 100f);
    }

    /** Paints (or erases) one soft round dab of the brush at (cx, cy). */
    public void dab(float cx, float cy, float radius) {
        int left = Math.max(0, (int) (cx - radius)), right = Math.min(width - 1, (int) Math.ceil(cx + radius));
        int top = Math.max(0, (int) (cy - radius)), bottom = Math.min(height - 1, (int) Math.ceil(cy + radius));
        if (left > right || top > bottom) {
            return;
        }
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float d = (float) Math.hypot(x - cx, y - cy);
                // The amount is full within 70 % of the radius and falls linearly to 0 at the
                // edge. With radius 40, d = 34 gives 0.5, which is 128.
                int amount = Math.round(255 * Math.max(0f, Math.min(1f, (radius - d) / (radius * 0.3f))));
                int i = y * width + x;
                int old = mask[i] & 0xFF;
                // Taking the max means repeated dabs never weaken paint while drawing, and the min
                // with 255 - amount means erasing only lowers it.
                mask[i] = (byte) (erasing ? Math.min(old, 255 - amount) : Math.max(old, amount));
            }
        }
        update(left, top, right, bottom);
    }

    @Override
    public void onImageTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // After a commit the activity's picture differs from source, so the next touch
            // rebuilds from the new picture. Otherwise the preview is put back if the view shows
            // another bitmap.
            if (source != activity.currentBitmap) {
                setSource(activity.currentBitmap);
            } else if (view.bitmap != preview) {
                view.setImageBitmap(preview);
            }
            // The first point gets a dab at once, so a tap alone leaves a mark.
            dab(x, y, radius());
        } else if (action == MotionEvent.ACTION_MOVE && lastX >= 0) {
            float radius = radius();
            // Dabs are spaced a quarter radius apart. A 50-pixel move with radius 40 gives 5 dabs,
            // at 10, 20 … 50 pixels along. i starts at 1 because the previous point was already
            // dabbed.
            int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (radius / 4f));
            for (int i = 1; i <= steps; i++) {
                dab(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps, radius);
            }
        }
        lastX = x;
        lastY = y;
    }

    @Override
    public void onSeek(int progress) {
        view.invalidate();
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Matrix imageMatrix) {
        // lastX stays -1 until the first touch, so no brush circle is drawn before then.
        if (lastX >= 0) {
            drawCircle(canvas, imageMatrix, lastX, lastY, radius());
        }
    }

    public void setErasing(boolean erasing) {
        this.erasing = erasing;
        drawButton.setImageResource(erasing ? R.drawable.ic_brush : R.drawable.ic_brush_select);
        eraseButton.setImageResource(erasing ? R.drawable.ic_erase_select : R.drawable.ic_erase);
    }

    @Override
    public void onClick(View v) {
        // The draw and erase buttons share this listener with apply and cancel.
        if (v == drawButton || v == eraseButton) {
            setErasing(v == eraseButton);
        } else {
            super.onClick(v);
        }
    }

    /** Commits the painted colour as the next history step (the activity calls it before saving in hair mode). */
    public void applyColor() {
        if (changed) {
            activity.applyBitmap(preview);
        } else if (!activity.hairColorMode) {
            setActive(false);
        }
    }

    @Override
    public void commit() {
        // Routing the commit through applyColor makes the apply button behave like the activity's
        // own call.
        applyColor();
    }

    /** In hair-colour mode a commit leaves the tool open on the new picture; otherwise it closes. */
    @Override
    public void setActive(boolean active) {
        // Reloading the activity's new picture clears the mask and rebuilds the tint, so painting
        // continues on the committed result.
        if (active && activity.hairColorMode) {
            setSource(activity.currentBitmap);
        } else {
            super.setActive(active);
        }
    }
}
