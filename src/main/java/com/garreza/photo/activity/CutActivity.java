/*
 * Runs an image cut-out screen. It decodes a source picture chosen by the "from" extra and shows
 * it in a crop view where a shape is traced. The user then refines the result in an eraser view or
 * a blur-edge view, picked by tabs, and the image is cropped to the traced path and saved as a
 * PNG. onCreate must run its setup in a fixed order because later steps read fields that earlier
 * ones fill: sourceType before decoding, listeners before the tab panels, and the panels before
 * any draw view is built. currentBitmap is the working image passed between the crop view, the
 * eraser view and the save step, while the static imageMatrix and sharedBitmap keep placement and
 * a copy of the image outside the instance.
 */
package com.garreza.photo.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import beautyroom.heart.crown.editor.R;

import com.google.android.material.tabs.TabLayout;

import app.calrolia.BlurCutFragment;
import app.calrolia.EraserCutFragment;
import app.collage.editor.ToastHelper;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.TabIcons;
import app.imaging.ThumbnailRotator;
import app.imaging.picker.ImagePicker;
import app.sticker.listener.CropView;
import app.sticker.listener.EraserListener;
import app.sticker.listener.EraserView;
import app.sticker.listener.ToolStateListener;
import app.sticker.view.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CutActivity extends AppCompatActivity {

    private RelativeLayout canvasLayout;
    public String savedPath;
    /**
     * When true, back finishes the activity; onImageReady clears it so back reverts to the
     * original image instead, and saving or reverting sets it again.
     */
    public boolean canExit = true;
    private ImageView previewImage;
    private Bitmap originalBitmap, currentBitmap;
    /**
     * restoredDrawView is only built when sourceType is 999 and is shown at load; drawView is the
     * eraser in use, replaced each time createDrawView runs.
     */
    private EraserView restoredDrawView, drawView;

    private double aspectRatio;
    /**
     * Fit-to-height scale and centering offsets; they stay zero until the header layout listener
     * computes them, so updateMatrix before that point applies no scale.
     */
    private float scaleFactor, offsetX, offsetY;
    /**
     * sourceType is read from the "from" extra in initViews and selects how the bitmap is decoded,
     * where it is saved and which screen follows; boundLeft and boundTop shift the traced points
     * in loadBoundsPath.
     */
    private int sourceType, boundLeft, boundTop;
    private int screenWidth, screenHeight;
    private int bitmapWidth, bitmapHeight;
    /**
     * Lets the global layout listener compute the fit only once, after the crop view exists.
     */
    private boolean needsLayout = true;

    private ImageButton backButton, saveButton;
    private LoadingDialog loadingHelper;

    /**
     * Set together by switchMode(1); each makes one matching callback in toolListener be ignored,
     * and that callback clears the flag.
     */
    private boolean skipStrokeUpdate = false;
    private boolean skipSizeUpdate = false;
    private boolean skipBlurUpdate = false;

    /**
     * Traced outline in bitmap coordinates, from loadBoundsPath or setClipPath; saving uses it
     * when the crop view has no path.
     */
    private Path clipPath;

    private CropView cropView;
    private ImagePicker shareManager;

    private boolean fromShop = false;

    private EraserCutFragment toolPanel;
    private BlurCutFragment sliderPanel;
    private ToolStateListener undoListener;
    private EraserListener controlPanel;
    private final int[] modeIconsSelected = TabIcons.modeIconsSelected;
    private final int[] modeIconsNormal = TabIcons.modeIconsNormal;
    private EraserCutFragment.EraserListener toolListener;
    private TabLayout tabLayout;
    private BlurCutFragment.ProgressListener sliderListener;
    private EraserView.EraserChangeListener eraserChangeListener;

    private FrameLayout headerLayout;
    /**
     * Static copy of the working image, refreshed in initBitmap for source 999 and in
     * onImageReady; because it is static it outlives this instance.
     */
    public static Bitmap sharedBitmap;

    /**
     * Static placement of the image on screen, rebuilt by updateMatrix and reset in onDestroy;
     * being public static, any class can read it.
     */
    public static Matrix imageMatrix = new Matrix();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);

        // initViews must come first because it reads sourceType, which initBitmap uses to choose
        // the decoder.
        initViews();
        initBitmap();
        // initBitmap finishes the activity when decoding fails; returning here keeps the rest of
        // setup from using a null bitmap.
        if (originalBitmap == null) return;
        bindButtons();
        // Listeners are created before setupTabs so the panels receive non-null callbacks, and the
        // panels exist before loadBoundsPath and createDrawView use toolPanel and controlPanel.
        createListeners();
        setupTabs(tabLayout);

        // Tabs stay hidden until an image is ready in onImageReady or a restored draw view is
        // loaded.
        hideTabs();

        // Source 999 restores an earlier cut: the outline comes from the extras and editing starts
        // in an eraser view.
        if (sourceType == 999) {
            loadBoundsPath();
            restoredDrawView = createDrawView(originalBitmap);
        }

        fromShop = getIntent().getExtras().getBoolean("shop", false);
        loadImage(originalBitmap);

        shareManager = new ImagePicker(this);
        shareManager.setPickerListener(new ImagePicker.ImagePickerListener() {
            @Override
            public void onPicked() {
                // Caps the decode size at 1500 for the next screen, then opens FrameEditorActivity
                // with the last saved file and the picked background, and closes this screen.
                int maxSize = ImageUtils.computeSampleLimit(CutActivity.this, 1, 1500.0f);
                Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
                intent.putExtra("selectedImagePath", savedPath);
                intent.putExtra("background", shareManager.background);
                intent.putExtra("MAX_SIZE", maxSize);
                intent.putExtra("selectedFrameRes", 0);
                intent.putExtra("selectedFrameType", 0);
                intent.putExtra("fromFrame", -2);
                ImageUtils.prepare(CutActivity.this);
                startActivity(intent);
                finish();
            }

            @Override
            public void onLoadingHide() { getLoadingHelper(CutActivity.this).dismiss(); }

            @Override
            public void onLoadingShow() { getLoadingHelper(CutActivity.this).show(); }
        });
    }

    private void initBitmap() {
        originalBitmap = decodeSourceBitmap();
        if (originalBitmap == null) {
            finish();
            return;
        }

        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();
        // Width over height, for example 3000x2000 gives 1.5; this keeps the shape when the image
        // is scaled to screen width.
        aspectRatio = (double) bitmapWidth / bitmapHeight;

        // Full display size, used by the fit and centering math.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        if (sourceType != 999) {
            Toast.makeText(this, getResources().getString(R.string.toast_draw), Toast.LENGTH_LONG).show();
            // Other sources are rescaled to the screen width without filtering: with width 1080
            // and ratio 1.5 the bitmap becomes 1080x720.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, (int) (screenWidth / aspectRatio), false);
        } else {
            // A restored cut keeps its size, and both the working image and the static copy start
            // from it.
            currentBitmap = originalBitmap;
            sharedBitmap = Bitmap.createBitmap(originalBitmap);
        }

        // Read again because the scaling above may have changed the size.
        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();
        updateMatrix();
    }

    /**
     * Picks a decoder by sourceType. A branch that fails to read returns null, returns the
     * unrotated bitmap, or falls through to the generic decode at the end, depending on the
     * branch.
     */
    private Bitmap decodeSourceBitmap() {
        if (sourceType == 975) {
            try {
                String path = getIntent().getStringExtra("path");
                int orientation = ImageUtils.readExifOrientation(path);

                FileInputStream fis = new FileInputStream(path);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                // Widths below 500 are scaled up and widths above 1500 scaled down; the second
                // check runs on the result of the first.
                if (bitmap.getWidth() < 500)
                    bitmap = ImageUtils.scaleBitmapTo500(bitmap);
                if (bitmap.getWidth() > 1500)
                    bitmap = ImageUtils.scaleBitmapTo1500(bitmap);

                // Rotation uses the EXIF orientation read from the file itself.
                return ImageUtils.rotateByOrientation(bitmap, path, orientation);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (sourceType == -3) {
            String path = getIntent().getStringExtra("path");
            // In this branch the orientation comes from the extras, not from the file, and the
            // bitmap is decoded as mutable.
            int orientation = getIntent().getExtras().getInt("orientationImage", 0);

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                if (bitmap.getWidth() < 500)
                    bitmap = ImageUtils.scaleBitmapTo500(bitmap);
                if (bitmap.getWidth() > 1500)
                    bitmap = ImageUtils.scaleBitmapTo1500(bitmap);

                return ImageUtils.rotateByOrientation(bitmap, path, orientation);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        if (sourceType == 999) {
            FileInputStream fis = null;
            try {
                // Source 999 reads the image saved earlier in app-private storage under a fixed
                // name.
                fis = openFileInput("tmp191119");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The absolute path of the same private file is used to read the EXIF orientation; if
            // that read fails, the unrotated bitmap is returned.
            String path = getFileStreamPath("tmp191119").getAbsolutePath();
            try {
                int orientation = ImageUtils.readExifOrientation(path);
                return ImageUtils.rotateByOrientation(bitmap, path, orientation);
            } catch (IOException e) {
                e.printStackTrace();
                return bitmap;
            }
        }

        // Remaining sources: -4 and -5 read the private file and the others read the "path" extra.
        // The orientation extra is converted to degrees, and the unrotated bitmap is kept if
        // rotation returns null.
        String path = sourceType == -4 || sourceType == -5 ? getFileStreamPath("tmp191119").getAbsolutePath() : getIntent().getStringExtra("path");
        int orientation = getIntent().getIntExtra("orientationImage", 0);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap rotatedBitmap = ThumbnailRotator.rotateBitmap(bitmap, orientationToDegrees(orientation));
        return rotatedBitmap != null ? rotatedBitmap : bitmap;
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        saveButton = findViewById(R.id.btnSave);
        canvasLayout = findViewById(R.id.linear);
        previewImage = findViewById(R.id.copedImage);
        tabLayout = findViewById(R.id.tablayout_cut);
        headerLayout = findViewById(R.id.pip_header_cut);
        ImageUtils.applyTabFont(tabLayout, this);

        // Runs on every layout pass but does work only once, after the crop view exists. Example:
        // screen 1080x2000, header 200, tabs 150 and a 1080x1200 bitmap give scale 1800/1200 =
        // 1.5, offsetX = (1080 - 1620) / 2 = -270 and offsetY = (2000 - 200 - 150 - 1200) / 2 =
        // 225.
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (cropView != null && needsLayout) {
                scaleFactor = (float) (screenHeight - headerLayout.getHeight()) / bitmapHeight;
                offsetX = (screenWidth - bitmapWidth * scaleFactor) / 2.0f;
                offsetY = (screenHeight - headerLayout.getHeight() - tabLayout.getHeight() - bitmapHeight) / 2.0f;
                updateMatrix();
                needsLayout = false;
            }
        });

        // Set here, before initBitmap runs, because decoding depends on it.
        sourceType = getIntent().getIntExtra("from", 0);
        loadingHelper = new LoadingDialog(this);
    }

    /**
     * Rebuilds imageMatrix from scratch. A bitmap taller than the screen is scaled by scaleFactor
     * and shifted by offsetX; otherwise it is only translated. Example for source 999 on a
     * 1080x2000 screen with an 800x600 bitmap: translate by (140, 600), keeping 200 pixels out of
     * the vertical centering.
     */
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmapHeight > screenHeight) {
            imageMatrix.postScale(scaleFactor, scaleFactor);
            imageMatrix.postTranslate(offsetX, 0);
        } else {
            if (sourceType == 999) {
                imageMatrix.postTranslate((screenWidth - bitmapWidth) / 2.0f, (screenHeight - bitmapHeight - 200) / 2.0f);
            } else {
                imageMatrix.postTranslate(0, offsetY);
            }
        }
    }

    private void bindButtons() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A path traced in the crop view is used before clipPath; with neither, cropToPath
                // returns the bitmap uncropped.
                if (getCropView(CutActivity.this) == null || getCropView(CutActivity.this).getPath() == null) {
                    saveBitmap(cropBitmapOf(CutActivity.this, currentBitmap, getClipPath(CutActivity.this)));
                } else {
                    saveBitmap(cropBitmapOf(CutActivity.this, currentBitmap, getCropView(CutActivity.this).getPath()));
                }
                // Set at once, before the background save completes.
                canExit = true;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Takes a cut result: copies it into the working and static bitmaps, shows the tabs, opens
     * eraser mode and marks the screen so back reverts instead of closing. switchMode(0) needs
     * cropView to be set.
     */
    public void onImageReady(Bitmap image) {
        currentBitmap = Bitmap.createBitmap(image);
        sharedBitmap = Bitmap.createBitmap(image);
        showTabs();
        switchMode(0);
        canExit = false;
    }

    /**
     * Builds the three callback objects used by the panels and the eraser view; they reach this
     * activity's private members through the static helper methods below.
     */
    private void createListeners() {
        toolListener = new EraserCutFragment.EraserListener() {
            @Override
            public void setSize(int size) {
                // When skipStrokeUpdate is set, this call only clears it; otherwise it changes the
                // brush width and shows a size preview.
                if (!skipStrokeUpdate) {
                    getDrawView(CutActivity.this).setStrokeWidth(size);
                    showBrushPreviewOf(CutActivity.this, 0, size);
                } else {
                    skipStrokeUpdate = false;
                }
            }

            @Override
            public void setHardness(int hardness) {
                // Two flags guard hardness: after switchMode(1) the first call clears
                // skipSizeUpdate, the second clears skipBlurUpdate, and only the third reaches the
                // eraser.
                if (!skipSizeUpdate) {
                    if (!skipBlurUpdate) {
                        getDrawView(CutActivity.this).setBlurRadius(hardness);
                        showBrushPreviewOf(CutActivity.this, 1, hardness);
                    } else {
                        skipBlurUpdate = false;
                    }
                } else {
                    skipSizeUpdate = false;
                }
            }

            @Override
            public void onSizeTrackingStop() {
                // Drops the preview when the slider is released; the hardness callback below does
                // the same.
                removeCanvasViewOf(CutActivity.this, previewImage);
            }

            @Override
            public void attachView(ToolStateListener listener) {
                undoListener = listener;
            }

            @Override
            public void setEraserEnabled(boolean enabled) {
                // true shows the eraser; false moves the erased result into a new crop view.
                setPreviewMode(enabled);
            }

            @Override
            public void onRedrawClick() {
                getDrawView(CutActivity.this).setRestore(true);
            }

            @Override
            public void onEraserClick() {
                getDrawView(CutActivity.this).setRestore(false);
            }

            @Override
            public void onHardnessTrackingStop() {
                removeCanvasViewOf(CutActivity.this, previewImage);
            }
        };

        sliderListener = new BlurCutFragment.ProgressListener() {
            @Override
            public void onProgress(int value) {
                getCropView(CutActivity.this).drawStroke(value);
            }
        };

        eraserChangeListener = new EraserView.EraserChangeListener() {
            @Override
            public void onBitmapChanged(Bitmap bitmap) {
                // Keeps currentBitmap in step with each eraser change, so mode switches and saves
                // use the edited image.
                currentBitmap = bitmap;
            }
        };
    }

    /**
     * Crops to the bounding box of the path, clipped to the bitmap, not to the path's shape: a
     * path spanning (100,50) to (300,250) yields a 200x200 copy. A null source falls back to
     * originalBitmap. A null path or a failed crop, such as an empty box where createBitmap
     * throws, returns the source whole.
     */
    private Bitmap cropToPath(Bitmap source, Path path) {
        if (source == null) {
            source = originalBitmap;
        }
        if (path == null) {
            return source;
        }

        Region region = new Region();
        region.setPath(path, new Region(0, 0, source.getWidth(), source.getHeight()));

        Rect bounds = region.getBounds();
        try {
            Bitmap bitmap = Bitmap.createBitmap(source, bounds.left, bounds.top, bounds.width(), bounds.height());
            return bitmap;
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * Rebuilds the traced outline from the "points" extra, which must be present, joining the
     * points with straight lines. It then moves the outline so boundLeft and boundTop become the
     * origin: point (150,200) with bounds (100,50) becomes (50,150). toolPanel must already exist
     * for the final showFragment.
     */
    private void loadBoundsPath() {
        boundLeft = getIntent().getExtras().getInt("boundLeft");
        boundTop = getIntent().getExtras().getInt("boundTop");

        ArrayList<Point> points = getIntent().getExtras().getParcelableArrayList("points");
        Path original = new Path();

        for (int i = 0; i < points.size(); ++i) {
            float x = points.get(i).x;
            float y = points.get(i).y;
            if (i == 0) {
                original.moveTo(x, y);
            } else {
                original.lineTo(x, y);
            }
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(-boundLeft, -boundTop);
        clipPath = new Path();
        clipPath.addPath(original, matrix);

        showFragment(toolPanel);
    }

    /**
     * Wraps the bitmap in a sticker view with delete and zoom icons and builds a new eraser around
     * it, using the crop view's path when there is one. It replaces drawView, sends eraser changes
     * to currentBitmap and undo state to undoListener, and pushes the eraser's size and blur
     * radius to the panel. setupTabs must run first.
     */
    private EraserView createDrawView(Bitmap source) {
        Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        Bitmap flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
        StickerView stickerView = new StickerView(this, source, null, deleteIcon, flipIcon, null, null);

        if (cropView != null) {
            drawView = new EraserView(this, stickerView, cropView.getPath());
        } else {
            drawView = new EraserView(this, stickerView);
        }

        drawView.setOnEraserChange(eraserChangeListener);
        drawView.setOnUndoStateListener(undoListener);
        toolPanel.setUndoRedoListener(drawView.getOnUndoClickListener());

        controlPanel.onSizeChanged((int) drawView.getSize());
        controlPanel.onHardnessChanged((int) drawView.getBlurRadius());

        return drawView;
    }

    /**
     * Mode 0 draws a size circle and any other mode a blur sample; the old preview is removed
     * first so only one copy is on the canvas.
     */
    private void showBrushPreview(int sizeOrHardness, int value) {
        removeCanvasView(previewImage);
        Bitmap preview = sizeOrHardness == 0 ? createSizePreview(value) : createBlurPreview(value);
        previewImage.setImageBitmap(preview);
        showCanvasView(previewImage);
    }

    /**
     * Replaces the outline used by blur mode, by the crop view in preview mode, and by saving when
     * the crop view has no path.
     */
    public void setClipPath(Path path) {
        clipPath = path;
    }

    /**
     * The preview image is laid over what is already shown; any other view replaces all children.
     */
    private void showCanvasView(View view) {
        if (view != previewImage)
            canvasLayout.removeAllViews();
        canvasLayout.addView(view);
    }

    /**
     * Creates fresh panels on each call and seeds the eraser panel with the saved size and
     * hardness; controlPanel is the same object as toolPanel. The selected tab position is passed
     * to switchMode.
     */
    private void setupTabs(TabLayout tabs) {
        toolPanel = EraserCutFragment.newInstance(getSavedSetting(0), getSavedSetting(1));
        toolPanel.setEraserListener(toolListener);
        controlPanel = toolPanel;
        sliderPanel = new BlurCutFragment();
        sliderPanel.setProgressListener(sliderListener);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchModeOf(CutActivity.this, tab.getPosition());
            }
        });


    }

    private void hideTabs() {
        tabLayout.setVisibility(View.GONE);
        (findViewById(R.id.content)).setVisibility(View.GONE);
    }

    private void showTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        (findViewById(R.id.content)).setVisibility(View.VISIBLE);
    }

    private void removeCanvasView(View view) {
        canvasLayout.removeView(view);
    }

    /**
     * In the false branch, currentBitmap is replaced by the eraser's cropped bitmap, and the new
     * crop view uses clipPath with translation turned on.
     */
    public void setPreviewMode(boolean isEraser) {
        View view;
        if (isEraser) {
            canvasLayout.removeAllViews();
            view = drawView;
        } else {
            canvasLayout.removeAllViews();
            currentBitmap = drawView.getCropBitmap();
            cropView = new CropView(this, currentBitmap);
            cropView.setPath(clipPath);
            cropView.setTranslate(true);
            view = cropView;
        }
        showCanvasView(view);
    }

    /**
     * Mode 0 reads "size" and any other mode reads "hardness"; both default to 50 when nothing was
     * saved. saveSetting writes the same keys with apply, which returns before the disk write.
     */
    private int getSavedSetting(int mode) {
        SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getInt(mode == 0 ? "size" : "hardness", 50);
    }

    private void saveSetting(int mode, int value) {
        SharedPreferences.Editor editor = getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putInt(mode == 0 ? "size" : "hardness", value);
        editor.apply();
    }

    /**
     * Clears the canvas, then shows either the restored eraser view with tabs (source 999) or a
     * new crop view on the given bitmap, which becomes currentBitmap.
     */
    private void loadImage(Bitmap bitmap) {
        canvasLayout.removeAllViews();
        if (sourceType == 999) {
            showCanvasView(restoredDrawView);
            showTabs();
        } else {
            cropView = new CropView(this, bitmap);
            showCanvasView(cropView);
            currentBitmap = bitmap;
        }
    }

    /**
     * Mode 0 replaces the crop view with a new eraser built on currentBitmap. Mode 1 puts the
     * eraser's cropped bitmap into a blur-state crop view with clipPath. Any other value does
     * nothing.
     */
    private void switchMode(int mode) {
        if (mode == 0) {
            cropView.setStateBlur(false);
            removeCanvasView(cropView);
            createDrawView(currentBitmap);
            showCanvasView(drawView);
            showFragment(toolPanel);
        } else if (mode == 1) {
            currentBitmap = drawView.getCropBitmap();
            cropView = new CropView(this, currentBitmap);
            cropView.setPath(clipPath);
            cropView.setStateBlur(true);
            removeCanvasView(drawView);
            showCanvasView(cropView);
            showFragment(sliderPanel);

            // Arms the skip flags so the eraser panel's next size callback and next two hardness
            // callbacks are ignored.
            skipSizeUpdate = true;
            skipBlurUpdate = true;
            skipStrokeUpdate = true;
        }
    }

    /**
     * Values below 5 are raised to 5, and the bitmap adds 10 pixels of margin, so value 3 gives a
     * 15x15 image with a circle of radius 2.5. The clamped size is saved as the brush size.
     */
    public Bitmap createSizePreview(int value) {
        int size = value < 5 ? 5 : value;
        Bitmap preview = Bitmap.createBitmap(size + 10, size + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);

        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(preview.getWidth() / 2f, preview.getHeight() / 2f, size / 2f, paint);
        saveSetting(0, size);

        return preview;
    }

    /**
     * The raw value is saved as hardness, while a derived value of 50 or more controls the look:
     * 40 becomes 40/2 + 50 = 70, and 0 or 1 halve to 0 and become 4 + 50 = 54. With saved size 50
     * the preview is 100x100, and for 70 the radius is 50 - 50 * 0.03 = 48.5.
     */
    public Bitmap createBlurPreview(int value) {
        int amount = value;
        value /= 2;

        if (value < 1)
            value = 4;
        value += 50;

        float mult = (100 - value) * .001f;
        int size = getSavedSetting(0) * 2;
        float half = size / 2;

        float radius = half - (half * mult);
        Bitmap textureBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas texture = new Canvas(textureBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        texture.drawCircle(half, half, radius, paint);


        Bitmap maskBitmap = textureBitmap;
        Bitmap wholeImage = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
        Canvas wholeImageCanvas = new Canvas(wholeImage);

        Path maskPath = new Path();

        maskPath.addCircle(half, half, radius, Path.Direction.CW);

        // A solid circle is copied in first, then its outline is drawn with the DST_IN paint from
        // createBlurPaint, so pixels along the edge are scaled by that stroke's alpha instead of
        // being painted over.
        wholeImageCanvas.drawBitmap(maskBitmap, 0, 0, null);
        wholeImageCanvas.drawPath(maskPath, createBlurPaint(value));

        saveSetting(1, amount);
        return wholeImage;
    }

    /**
     * Stroke width is the saved brush size. Hardness at or below 0 or at or above 100 means no
     * blur; otherwise the blur radius is size * (100 - hardness) * 1.8 / 200, so size 50 with
     * hardness 70 gives 13.5.
     */
    private Paint createBlurPaint(int hardness) {
        int size = getSavedSetting(0);
        Paint blurPaint = new Paint();
        blurPaint.setAlpha(0);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(size);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        if (hardness >= 100 || hardness <= 0) {
            blurPaint.setMaskFilter(null);
        } else if (hardness > 0) {
            blurPaint.setMaskFilter(new BlurMaskFilter((size * (100 - hardness) * 1.8f) / 200, BlurMaskFilter.Blur.NORMAL));
        } else {
            blurPaint.setMaskFilter(new BlurMaskFilter((size * 1.8f) / 2, BlurMaskFilter.Blur.NORMAL));
        }

        return blurPaint;
    }

    /**
     * Maps the three EXIF rotation values to degrees; flips and unknown values give 0.
     */
    private static int orientationToDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        return 0;
    }

    /**
     * Request code 999 matches openGallery; the picked data goes to the image picker, whose
     * onPicked callback opens the frame editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            shareManager.handleResult(data, 999);
        }
    }

    /**
     * Before an image is ready, back closes the screen. After that, it reverts: the original
     * bitmap comes back in a new crop view, the panel is cleared, and the tabs are hidden and
     * rebuilt with fresh panels.
     */
    @Override
    public void onBackPressed() {
        if (canExit) {
            finish();
        } else {
            updateMatrix();
            loadImage(originalBitmap);
            controlPanel.onClear();
            canExit = true;
            hideTabs();
            tabLayout.setVisibility(View.GONE);
            setupTabs(tabLayout);
        }
    }

    /**
     * Resets the static matrix so a later instance starts from identity, and has both views
     * recycle their bitmaps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageMatrix != null) imageMatrix.reset();
        if (cropView != null) cropView.recycleBitmaps();
        if (drawView != null) drawView.recycleBitmaps();
    }

    /**
     * Static forwarders that let the listeners above reach this activity's private fields and
     * methods.
     */
    public static LoadingDialog getLoadingHelper(CutActivity activity) {
        return activity.loadingHelper;
    }

    public static void switchModeOf(CutActivity activity, int mode) {
        activity.switchMode(mode);
    }

    public static Bitmap cropBitmapOf(CutActivity activity, Bitmap bitmap, Path clipPath) {
        return activity.cropToPath(bitmap, clipPath);
    }

    public static void showBrushPreviewOf(CutActivity activity, int mode, int value) {
        activity.showBrushPreview(mode, value);
    }

    public static void removeCanvasViewOf(CutActivity activity, View view) {
        activity.removeCanvasView(view);
    }

    public static void openShareScreenOf(CutActivity activity, String path) {
        activity.openShareScreen(path);
    }

    public static EraserView getDrawView(CutActivity activity) {
        return activity.drawView;
    }

    public static CropView getCropView(CutActivity activity) {
        return activity.cropView;
    }

    public static Path getClipPath(CutActivity activity) {
        return activity.clipPath;
    }

    /**
     * Passes the file path to SaveAndShareActivity under "KEY_CHOOSE".
     */
    private void openShareScreen(String path) {
        Intent intent = new Intent(getApplicationContext(), SaveAndShareActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHOOSE", path);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows a toast, then asks an app to pick an image with request code 999; if no app can, a
     * message is shown instead.
     */
    public void openGallery() {
        ToastHelper.showToast(this, "Home-Frame");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select Picture"),
                    999
            );
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Writes the bitmap as a PNG on a background thread, then chooses the next step by sourceType
     * on the main thread.
     */
    public void saveBitmap(final Bitmap bitmap) {
        new AsyncTask<Bitmap, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (!isFinishing()) {
                    getLoadingHelper(CutActivity.this).show();
                }
            }

            @Override
            public String doInBackground(Bitmap... params) {

                String path = "";
                try {
                    FileOutputStream fos;
                    // These sources overwrite the private file. Others write a timestamped PNG
                    // under external storage in the app's folder string, and only then does path
                    // name the written file.
                    if (sourceType == -5 || sourceType == 999 || sourceType == -3 || sourceType == -2) {
                        fos = openFileOutput("tmp191119", 0);
                    } else {
                        path = Environment.getExternalStorageDirectory().toString() +
                                getString(R.string.directory) +
                                String.valueOf(System.currentTimeMillis()) + ".png";
                        fos = new FileOutputStream(new File(path));
                    }

                    // PNG is lossless, so the quality value 100 has no effect.
                    params[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // null marks a failed write; onPostExecute then stops after hiding the dialog.
                    path = null;
                }
                return path;
            }

            @Override
            public void onPostExecute(String path) {
                super.onPostExecute(path);
                getLoadingHelper(CutActivity.this).dismiss();
                if (path == null) {
                    return;
                }
                savedPath = path;
                Intent intent;

                // -2 and 999 return a result to the caller; -3 and 975 open the frame editor with
                // the blur, effect and glitch tools hidden; -4 opens the gallery and stays open;
                // the others open the share screen, with -5 using the private file's path.
                if (sourceType == -2) {
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                } else if (sourceType == -3 || sourceType == 975) {
                    int maxSize = ImageUtils.computeSampleLimit(CutActivity.this, 1, 1500.0f);
                    intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
                    intent.putExtra("selectedImagePath", path);
                    intent.putExtra("MAX_SIZE", maxSize);
                    intent.putExtra("selectedFrameRes", 0);
                    intent.putExtra("selectedFrameType", 0);
                    intent.putExtra("fromFrame", -3);
                    intent.putExtra("hideBlur", true);
                    intent.putExtra("hideEffect", true);
                    intent.putExtra("hideGlitch", true);
                    // When the screen was opened from the shop, the item type and package extras
                    // are passed on as they arrived.
                    if (fromShop) {
                        intent.putExtra("shop", true);
                        intent.putExtra("typeItem", getIntent().getExtras().getString("typeItem"));
                        intent.putExtra("package", getIntent().getExtras().getString("package"));
                    } else {
                        intent.putExtra("shop", false);
                    }

                    ImageUtils.prepare(CutActivity.this);
                    startActivity(intent);
                } else if (sourceType == -4) {
                    openGallery();
                    return;
                } else if (sourceType == 999) {
                    intent = new Intent();
                    intent.putExtra("bitmap", path);
                    setResult(RESULT_OK, intent);
                } else {
                    openShareScreen(sourceType == -5 ? getFileStreamPath("tmp191119").getAbsolutePath() : path);
                }

                // Reached on every branch except -4.
                finish();
            }
        }.execute(bitmap);
    }

    /**
     * Replaces whatever is in the content container; commit runs asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        fts.replace(R.id.content, fragment);
        fts.commit();
    }

    /**
     * Public setter for the working image used by mode switches and saving.
     */
    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }
}
