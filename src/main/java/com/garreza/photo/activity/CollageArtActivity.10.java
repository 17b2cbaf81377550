/*
 * Hosts a collage editor whose sliders drive either the shared CollageView or the active sticker
 * view, choosing the target by the slider's resource id. Progress changes are applied while
 * dragging, except the two collage blur sliders, which share a timestamp with touch start and
 * update at most every 350 ms, then get their final value on release. Motion blur and focal zoom
 * stickers change only on release. Decorate views added to a watched container get a touch-up hook
 * that copies the current canvas matrix into their style, and a media scanner client registers
 * saved files.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.imageutil.ImageUtils;
import app.editor.core.imageutil.LoadingDialog;
import app.sticker.view.ItemSelectionListener;
import app.drawing.base.TextEffect;
import app.text.style.StyleBase;
import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;

import java.io.File;

@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2 implements ItemSelectionListener, View.OnClickListener {
    public LinearLayout filterPanel;
    public ImageButton actionButton;
    public SeekBar blurCascadeBar;
    public SeekBar blurBar;
    public CollageItemView canvasView;
    public SeekBar focalZoomVerticalSeekBar;
    public CollageView collageView;
    public ViewGroup containerLayout;

    public View overlayView;
    public Animation fadeAnimation;
    public LoadingDialog binding;
    public boolean hasChanged = false;

    /**
     * Multiplier for the collage border strength; the border slider resets it to 1 whenever it is
     * zero or negative.
     */
    public float borderScale = 1.0f;

    public CircleSizePaint circlePaint;

    /**
     * Each instance connects itself on construction, scans its one file once the connection is up,
     * and disconnects when the scan completes, so no caller has to manage the connection.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String str) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Runs only after the service connects, since scanFile needs a live connection; passes
            // the stored path and the mimeType field.
            this.connection.scanFile(this.filePath, this.mimeType);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.connection.disconnect();
        }
    }

    /**
     * Casts every added child to DecorateView, so only DecorateView children may be added to a
     * group that uses this listener, or the cast throws.
     */
    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewRemoved(View parent, View child) {
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override // com.garreza.photo.widgets.textsticker.DecorateView.OnDecorateViewTouchUpListener
                public void onDecorateTouchUp(StyleBase StyleBase) {
                    // A null canvas matrix leaves the style's existing matrix untouched.
                    Matrix canvasMatrix = CollageArtActivity.this.getCanvasMatrix();
                    if (canvasMatrix != null) {
                        StyleBase.setMatrix(canvasMatrix);
                    }
                }
            });
        }
    }

    public class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stamping at touch start means a blur change within 350 ms of pressing the thumb is
            // skipped while dragging and picked up later or on release.
            CollageArtActivity.setStampTime(CollageArtActivity.this, System.currentTimeMillis());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dispatches on the slider id; each collage branch checks for a null collageView
            // first, and each sticker branch checks for no active sticker view.
            int id = seekBar.getId();
            if (id == beautyroom.heart.crown.editor.R.id.seekbar_round) {
                if (CollageArtActivity.this.collageView != null) {
                    CollageView.setBorderThickness(CollageArtActivity.this.collageView, (float) progress);
                }
            } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_padding) {
                if (CollageArtActivity.this.collageView != null) {
                    CollageView.rotateItem(CollageArtActivity.this.collageView, CollageArtActivity.this.collageView.borderWidth, progress, false);
                }
            } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_size) {
                if (CollageArtActivity.this.collageView != null) {
                    CollageView.applyScaleMatrix(CollageArtActivity.this.collageView, CollageArtActivity.this.collageView.borderWidth, CollageArtActivity.this.collageView.cellMatrix, progress, false);
                }
            } else if (id != beautyroom.heart.crown.editor.R.id.seekbar_collage_blur) {

                if (id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_opacity) {
                    if (CollageArtActivity.getActiveStickerView(CollageArtActivity.this) != null) {
                        CollageArtActivity.getActiveStickerView(CollageArtActivity.this).setBitmapAlpha(progress);
                    }
                } else if (seekBar.getId() == beautyroom.heart.crown.editor.R.id.seekbar_sticker_blur) {
                    if (CollageArtActivity.getActiveStickerView(CollageArtActivity.this) != null) {
                        // The clamped slider value is truncated to an int radius before it reaches
                        // the sticker.
                        int blurRadius = (int) ImageUtils.clampSliderValue(progress);
                        CollageArtActivity.getActiveStickerView(CollageArtActivity.this).setBlurSticker(blurRadius);
                    }
                } else {
                    if (id == beautyroom.heart.crown.editor.R.id.seekbar_cascade_number) {
                        if (CollageArtActivity.this.collageView != null) {
                            // Progress is zero-based, so progress 0 yields one piece and progress
                            // 4 yields five; invalidate forces a redraw with the new count.
                            CollageArtActivity.this.collageView.piecesNumber = progress + 1;
                            CollageArtActivity.this.collageView.invalidate();
                        }
                    } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_collage_border) {

                        if (CollageArtActivity.this.borderScale <= 0.0f) {
                            CollageArtActivity.this.borderScale = 1.0f;
                        }
                        // Writes a static field, so every reader of TextEffect.strength sees it.
                        // With progress 11 and scale 1.0 the strength is (11 − 1) × 1.0 × 0.4 =
                        // 4.0; progress 0 gives −0.4.
                        TextEffect.strength = ((progress - 1) * CollageArtActivity.this.borderScale) * 0.4f;
                        if (CollageArtActivity.this.collageView != null) {
                            CollageArtActivity.this.collageView.invalidate();
                        }

                    }
                }
            }

            // Blur updates while dragging are throttled to one every 350 ms
            if ((id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur || id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade)
                    && System.currentTimeMillis() - CollageArtActivity.getLongStamp(CollageArtActivity.this) > 350) {

                // Refreshing the stamp restarts the 350 ms window, so an update at 1000 ms blocks
                // the next until after 1350 ms.
                CollageArtActivity.setStampTime(CollageArtActivity.this, System.currentTimeMillis());
                // Maps progress to a radius of progress / 4, held within 0 to 25: progress 60
                // gives 15, progress 120 gives 30, which is cut to 25.
                float f = ((float) progress) / 4.0f;
                if (f > 25.0f) {
                    f = 25.0f;
                }
                if (f < 0.0f) {
                    f = 0.0f;
                }
                // The cascade flag both picks which bar field is kept in step and tells loadLayout
                // which blur to rebuild.
                boolean cascade = id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade;
                if (cascade) {
                    if (CollageArtActivity.this.blurCascadeBar != null) {
                        CollageArtActivity.this.blurCascadeBar.setProgress(progress);
                    }
                } else if (CollageArtActivity.this.blurBar != null) {
                    CollageArtActivity.this.blurBar.setProgress(progress);
                }
                if (CollageArtActivity.this.collageView != null) {
                    // The radius is truncated before loading, so 15.75 becomes 15.
                    CollageArtActivity.this.collageView.loadLayout((int) f, cascade);
                }
            }
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStopTrackingTouch(SeekBar seekBar) {
            float f;
            int id = seekBar.getId();
            // On release the blur value is applied without the throttle, so a final position
            // skipped during the drag still takes effect.
            if (id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur || id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade) {
                int progress = seekBar.getProgress();
                float f2 = ((float) progress) / 4.0f;
                if (f2 > 25.0f) {
                    f = 25.0f;
                } else {
                    // Same clamp as while dragging: progress 200 gives 50, which becomes 25, and
                    // values below 0 become 0.
                    f = f2 < 0.0f ? 0.0f : f2;
                }
                boolean cascade = id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade;
                if (cascade) {
                    if (CollageArtActivity.this.blurCascadeBar != null) {
                        CollageArtActivity.this.blurCascadeBar.setProgress(progress);
                    }
                } else if (CollageArtActivity.this.blurBar != null) {
                    CollageArtActivity.this.blurBar.setProgress(progress);
                }
                if (CollageArtActivity.this.collageView != null) {
                    CollageArtActivity.this.collageView.loadLayout((int) f, cascade);
                }
            } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_motion_blur_distance || id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_motion_blur_angle) {
                if (CollageArtActivity.getActiveStickerView(CollageArtActivity.this) != null) {
                    // Both bars are read whatever slider moved, so distance and angle always apply
                    // together: distance progress 50 gives 5.0 and angle progress 400 gives 180.0
                    // degrees.
                    CollageArtActivity.getActiveStickerView(CollageArtActivity.this).setMotionBlur(((float) CollageArtActivity.getMotionBlurDistanceBar(CollageArtActivity.this).getProgress()) / 10.0f, ((float) CollageArtActivity.getMotionBlurAngleBar(CollageArtActivity.this).getProgress()) * 0.45f);
                }
            } else if ((id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_focal_zoom_vertical || id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_focal_zoom_horizontal) && CollageArtActivity.getActiveStickerView(CollageArtActivity.this) != null) {
                // Passes the raw progress of both focal zoom bars, vertical first, only when a
                // sticker view is active.
                CollageArtActivity.getActiveStickerView(CollageArtActivity.this).setFocalZoom(CollageArtActivity.getFocalZoomVerticalBar(CollageArtActivity.this).getProgress(), CollageArtActivity.getFocalZoomHorizontalBar(CollageArtActivity.this).getProgress());
            }
        }
    }

    /**
     * Ignores the click and the button index; it does nothing of its own.
     */
    public class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }
}
