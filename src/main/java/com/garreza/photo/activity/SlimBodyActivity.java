/*
 * Loads one photo, downscales it, turns it upright and lets the user edit it with body tools
 * picked from a bottom menu or, in hair-color mode, with a single color tool. The edit history
 * lives in app-private files: original.png is the baseline and each committed edit becomes
 * main_N.png. currentId is the step on screen, lastId is the newest saved step, and step is the
 * step that undo or redo has asked for. A fresh start decodes the intent path on a worker thread,
 * while a recreated activity reloads its files from the saved ids. Both paths must finish before
 * initViews runs on the main thread. Undo and redo load history files through BitmapSaver, which
 * calls back onBitmapLoaded, and saving runs in SaveImageTask before SaveAndShareActivity opens.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.imageview.ScaleImage;
import com.google.android.material.snackbar.Snackbar;

import sticker.adapter.BottomMenuAdapter;
import app.calrolia.BuyPremiumDialog;
import app.ads.AdManager;
import lib.editor.core.feature.tools.body.EnhanceTool;
import lib.editor.core.feature.tools.body.HipsTool;
import lib.editor.core.feature.tools.body.RefineTool;
import lib.editor.core.feature.tools.body.WaistTool;
import lib.editor.core.feature.tools.color.SkinColorTool;
import lib.editor.core.feature.tools.stretch.HeightTool;
import app.model2.IndexedLabel;
import app.collage.editor.AppPrefs;
import app.collage.editor.BitmapSaver;
import app.collage.editor.DialogUtils;
import app.collage.editor.FragmentHelper;
import app.imageutil.LoadingDialog;
import app.task.ParallelAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SlimBodyActivity extends androidx.appcompat.app.AppCompatActivity
        implements
        View.OnClickListener,
        BitmapSaver.BitmapLoadCallback,
        View.OnTouchListener {
    /**
     * Highest history index that has a main_N.png file; onDestroy deletes files 0 through this
     * value.
     */
    public int lastId;
    /**
     * Working image shown on screen and handed to every tool; undo and redo replace it with a
     * decoded history file.
     */
    public Bitmap currentBitmap;
    /**
     * History index of currentBitmap; 0 means the unedited copy of originalBitmap, for which no
     * main_0.png is ever written.
     */
    public int currentId;
    /**
     * Unedited image, shown while the before container is pressed and copied back when undo
     * reaches step 0.
     */
    public Bitmap originalBitmap;
    public Canvas canvas;
    public String imagePath;
    public FrameLayout beforeContainer;
    public ScaleImage scaleImage;
    public ImageButton undoButton, redoButton;
    public RecyclerView menuRecycler;

    /**
     * Step requested by undo or redo; it can run ahead of currentId while a load is pending, and
     * it falls back to the source step if the load fails.
     */
    public int step;
    public View shareButton, backButton;
    public ConstraintLayout topUtils;
    public BottomMenuAdapter menuAdapter;
    public Snackbar snackbar;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Read from the "HairColor" extra; it hides the tool menu and starts with a SkinColorTool.
     */
    public boolean hairColorMode;
    /**
     * While true, onBackPressed and onClick do nothing; initViews clears it, and opening a menu
     * tool sets it again.
     */
    public boolean busy;
    public LoadingDialog loadingHelper;

    /**
     * The order here fixes the indices that MenuItemClickListener switches on, 0 through 5.
     */
    public List<IndexedLabel> menuItems;

    /**
     * Input stays blocked until the image has loaded and initViews has run.
     */
    public SlimBodyActivity() {
        busy = true;
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.activity_slimbody);
        menuItems = new ArrayList<>();
        menuItems.add(new IndexedLabel(R.drawable.ic_refine, R.drawable.ic_refine_selected, getString(R.string.refine)));
        menuItems.add(new IndexedLabel(R.drawable.ic_enhance, R.drawable.ic_enhance_selected, getString(R.string.enhance)));
        menuItems.add(new IndexedLabel(R.drawable.ic_height, R.drawable.ic_height_selected, getString(R.string.height)));
        menuItems.add(new IndexedLabel(R.drawable.ic_waist, R.drawable.ic_waist_selected, getString(R.string.waist)));
        menuItems.add(new IndexedLabel(R.drawable.ic_hips, R.drawable.ic_hips_selected, getString(R.string.hips)));
        menuItems.add(new IndexedLabel(R.drawable.ic_skincolor, R.drawable.ic_skincolor_selected, getString(R.string.skin_color)));

        hairColorMode = getIntent().getBooleanExtra("HairColor", false);

        loadingHelper = new LoadingDialog(this);

        Thread thread;
        // On a fresh start, leftover .jpg and .png files in the files dir, stale history included,
        // are removed first so old main_N.png files cannot be restored.
        if (instanceState == null) {
            for (String s : this.getFilesDir().list()) {
                if (s.endsWith(".jpg") || s.endsWith(".png")) {
                    deleteFile(s);
                }
            }
            // Assumes the launching intent carries extras; the orientation code must be set before
            // the loader thread reads it.
            orientation = getIntent().getExtras().getInt("orientationImage");
            this.imagePath = this.getIntent().getStringExtra("path");
            thread = new Thread(new LoadImageRunnable());
        } else {
            // The bitmaps are not in the bundle, only the ids; LoadStateRunnable rebuilds the
            // bitmaps from files.
            this.lastId = instanceState.getInt("mIdLast");
            this.currentId = instanceState.getInt("mIdCurrent");
            this.step = currentId;
            thread = new Thread(new LoadStateRunnable());
        }
        thread.start();
    }

    /**
     * Runs on a worker thread and produces originalBitmap and currentBitmap, then hands off to
     * initViews on the main thread.
     */
    public class LoadImageRunnable implements Runnable {
        public LoadImageRunnable() {
        }

        @Override
        public void run() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            try {
                // EXIF orientation value to rotation in degrees
                int degree;
                if (getOrientation(SlimBodyActivity.this) == 6) {
                    degree = 90;
                } else if (getOrientation(SlimBodyActivity.this) == 3) {
                    degree = 180;
                } else if (getOrientation(SlimBodyActivity.this) == 8) {
                    degree = 270;
                } else {
                    // Any code other than 6, 3 or 8 leaves the image unrotated.
                    degree = 0;
                }

                Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
                // An undecodable path closes the editor without showing anything.
                if (bm == null) {
                    finish();
                    return;
                }
                int width = bm.getWidth();
                int height = bm.getHeight();

                float scale;
                int newWidth;
                int newHeight;
                // Caps the longer side at 1500 px while keeping the aspect ratio; for example
                // 4000x3000 gives a scale of 0.375 and 1500x1125, and 2000x500 gives 0.75 and
                // 1500x375.
                if (Math.max(width, height) > 1500.0F) {
                    scale = 1500.0F / (float) Math.max(width, height);
                    newWidth = (int) ((float) width * scale);
                    newHeight = (int) ((float) height * scale);
                    originalBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
                    bm.recycle();
                } else {
                    originalBitmap = bm;
                    newWidth = width;
                    newHeight = height;
                }

                // The rotation uses the scaled size, and 90 or 270 degrees swaps the sides, so
                // 1500x1125 becomes 1125x1500.
                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    bm = Bitmap.createBitmap(originalBitmap, 0, 0, newWidth, newHeight, matrix, true);
                    originalBitmap.recycle();
                    originalBitmap = bm;
                }

                if (originalBitmap == null) {
                    finish();
                    return;
                }

                // The scaled or rotated result may not be mutable, so it is replaced by a mutable
                // ARGB_8888 copy and the old one is recycled.
                if (!originalBitmap.isMutable()) {
                    bm = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    originalBitmap.recycle();
                    originalBitmap = bm;
                }

                // A source file that sits directly in the app's external Pictures dir is deleted
                // once decoded; logEvent has no body here, so only the delete has an effect.
                File f = new File(imagePath);
                if (f.getParentFile().equals(SlimBodyActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES))) {
                    if (f.delete()) {
                        logEvent("Camera - Tap");
                    }
                }
                // A separate copy, so tool edits never touch originalBitmap.
                currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                (new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Written on its own thread, in parallel with initViews, so a later
                            // recreation can restore the baseline.
                            OutputStream stream = openFileOutput("original.png", MODE_PRIVATE);
                            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.close();
                        } catch (Exception e) {
                            Log.d("My", "Error (save Original): " + e.getMessage());
                        }

                    }
                })).start();

                // initViews touches views, so it is posted to the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        initViews();
                    }
                });
            } catch (Throwable e) {
                // Any failure while loading, including running out of memory, closes the editor.
                finish();
            }

        }
    }

    /**
     * Recreation path: it clears tool_N leftovers, reads original.png, then on the main thread
     * decodes main_<currentId>.png and calls initViews.
     */
    public class LoadStateRunnable implements Runnable {
        public LoadStateRunnable() {
        }

        @Override
        public void run() {
            Integer i = 1;
            int count = 0;
            // Removes leftover tool_N images until none is left
            while (i != null) {
                try {
                    ++count;
                    // Counting starts at 1 and stops at the first N with neither a .jpg nor a
                    // .png; with tool_1.jpg and tool_2.png present, both go and the loop ends at
                    // 3.
                    if (!deleteFile("tool_" + count + ".jpg") && !deleteFile("tool_" + count + ".png")) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            finish();
                        }
                    });
                    return;
                }
            }

            // A missing or unreadable original.png throws an IOException (FileNotFoundException is
            // one), and the catch below closes the editor.
            try {
                File f = new File(getFilesDir(), "original.png");
                FileInputStream in = new FileInputStream(f);
                final Bitmap bm = BitmapFactory.decodeStream(in);
                in.close();
                handler.post(new Runnable() {
                    public void run() {
                        originalBitmap = bm;

                        try {
                            File f = new File(getFilesDir(), "main_" + currentId + ".png");
                            FileInputStream in = new FileInputStream(f);
                            currentBitmap = BitmapFactory.decodeStream(in);
                            try { in.close(); } catch (IOException ignored) { }
                            // An undecodable history file falls back to a fresh copy of the
                            // original at step 0, which is always the case at currentId 0 because
                            // main_0.png never exists.
                            if (currentBitmap == null) {
                                currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                currentId = 0;
                                step = 0;
                            }
                        } catch (FileNotFoundException e) {
                            currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            currentId = 0;
                            step = 0;
                            e.printStackTrace();
                        }
                        initViews();

                    }
                });
            } catch (IOException e) {
                handler.post(SlimBodyActivity.this::finish);
            }
        }

    }

    /**
     * Runs once on the main thread, after both bitmaps exist, and wires the views, menu and
     * listeners.
     */
    public void initViews() {
        scaleImage = findViewById(R.id.mScaleImage);
        topUtils = findViewById(R.id.mTopUtils);
        shareButton = findViewById(R.id.mShare);
        backButton = findViewById(R.id.mBack);
        beforeContainer = findViewById(R.id.mBefore);
        menuRecycler = findViewById(R.id.menuHome);

        undoButton = findViewById(R.id.mUndoButton);
        redoButton = findViewById(R.id.mRedoButton);

        scaleImage.setImageBitmap(currentBitmap);

        // From here on, back and clicks are handled.
        busy = false;

        String path = Environment.getExternalStorageDirectory().toString() + getString(R.string.directory);

        // Its Share action calls shareImage, which needs sharePath to have been set by a save.
        Snackbar bar = Snackbar.make(findViewById(R.id.page), "Saved Successfully in Folder: " + path,
                Snackbar.LENGTH_LONG);
        bar.setAction("Share", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        bar.setActionTextColor(Color.parseColor("#fa326b"));
        snackbar = bar;
        snackbar.getView().setBackgroundColor(Color.parseColor("#262626"));

        menuRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        menuAdapter = new BottomMenuAdapter(menuItems, this);
        menuAdapter.setMenuListener(menuListener);
        menuRecycler.setAdapter(menuAdapter);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Pressing the before container shows the original through onTouch.
        beforeContainer.setOnTouchListener(this);

        TextView txtTitle = (TextView) findViewById(R.id.txt_slim_body_title);
        logEvent("Page - Edit zone");
        View rltSkinColorTransparent = findViewById(R.id.rlt_slim_skin_color_transparent);
        View rltColorTransparent = findViewById(R.id.rlt_slim_color_transparent);
        View rltSkinColorDraw = findViewById(R.id.rlt_slim_skin_color_draw);
        View rltHairColorTransparent = findViewById(R.id.rlt_slim_hair_color_transparent);
        RelativeLayout llEditorSkinDrawErase = (RelativeLayout) findViewById(R.id.ll_editor_skin_draw_erase);
        RelativeLayout seekbarWithTwoIcon = (RelativeLayout) findViewById(R.id.seekbarWithTwoIcon);
        // Hair-color mode creates its tool at once and hides the menu, so there is no tool
        // switching.
        if (hairColorMode) {
            currentTool = new SkinColorTool(currentBitmap, this, scaleImage);

            findViewById(R.id.containerMenuHome).setVisibility(View.GONE);
            rltSkinColorTransparent.setVisibility(View.GONE);
            rltColorTransparent.setVisibility(View.VISIBLE);
            rltSkinColorDraw.setVisibility(View.GONE);
            rltHairColorTransparent.setVisibility(View.VISIBLE);
            llEditorSkinDrawErase.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.editor_sub_menu));
            seekbarWithTwoIcon.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.editor_title));
            txtTitle.setText("Hair Color");
        } else {
            rltSkinColorTransparent.setVisibility(View.VISIBLE);
            rltColorTransparent.setVisibility(View.GONE);
            rltSkinColorDraw.setVisibility(View.VISIBLE);
            rltHairColorTransparent.setVisibility(View.GONE);
        }
    }

    /**
     * Built with the activity and attached to the adapter in initViews.
     */
    public BottomMenuAdapter.OnMenuItemClickListener menuListener = new MenuItemClickListener();

    public EditTool currentTool;

    /**
     * The only tool operation the activity calls: false when switching tools or pressing back,
     * true after each pushHistory.
     */
    public interface EditTool {
        void setActive(boolean active);
    }

    public class MenuItemClickListener implements BottomMenuAdapter.OnMenuItemClickListener {
        public MenuItemClickListener() {
        }

        @Override
        public void onMenuItemSelected(int i) {
            // Blocks back and clicks while a tool is open.
            busy = true;

            logEvent("Tool - open");
            // The previous tool is turned off before a new one replaces it.
            if (currentTool != null) {
                currentTool.setActive(false);
            }

            // Each selection builds a new tool over the present currentBitmap, scaleImage and this
            // activity.
            switch (i) {
                case 0:
                    currentTool = new RefineTool(currentBitmap, SlimBodyActivity.this, scaleImage);
                    break;
                case 1:
                    currentTool = new EnhanceTool(currentBitmap, SlimBodyActivity.this, scaleImage);
                    break;
                case 2:
                    currentTool = new HeightTool(currentBitmap, SlimBodyActivity.this, scaleImage);
                    break;
                case 3:
                    currentTool = new WaistTool(currentBitmap, SlimBodyActivity.this, scaleImage);
                    break;
                case 4:
                    currentTool = new HipsTool(currentBitmap, SlimBodyActivity.this, scaleImage);
                    break;
                case 5:
                    currentTool = new SkinColorTool(currentBitmap, SlimBodyActivity.this, scaleImage);
                    break;
            }

        }
    }

    /**
     * Clears the menu highlight and drops the tool reference without calling setActive.
     */
    public void releaseTool() {
        menuAdapter.clearSelection();
        currentTool = null;
    }

    /**
     * Empty body, so every call to it has no effect.
     */
    public void logEvent(String message) {
    }

    @Override
    public void onBackPressed() {
        // An open premium dialog takes the back press first.
        BuyPremiumDialog dialog = FragmentHelper.findBuyPremiumDialog(this);
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissDialog();
            return;
        }
        // super.onBackPressed is never called, so back alone never closes the editor: with
        // topUtils visible it asks to discard, otherwise it turns off the current tool.
        if (!busy) {
            if (topUtils.getVisibility() == View.VISIBLE) {
                confirmDiscard();
            } else {
                if (currentTool != null) {
                    currentTool.setActive(false);
                }
            }
        }
    }

    public final void confirmDiscard() {
        // On confirm, the interstitial is shown first and finish runs only in its completion
        // callback.
        DialogUtils.showDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, (dialog, which) -> {
            AdManager.showInterstitial(this, () -> finish());
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a recreated editor (rotation) restores from these files
        if (!isChangingConfigurations()) {
            // Removes every history file up to lastId, plus original.png, when the activity is
            // really ending.
            for (int i = 0; i <= lastId; ++i) {
                deleteFile("main_" + i + ".png");
            }
            deleteFile("original.png");
        }
        // Both bitmaps are recycled in every case, since a recreated activity decodes new ones
        // from files.
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }

        if (currentBitmap != null) {
            currentBitmap.recycle();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ids survive recreation; LoadStateRunnable reloads the matching files.
        outState.putInt("mIdCurrent", this.currentId);
        outState.putInt("mIdLast", this.lastId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCancelPendingInputEvents exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.page).onCancelPendingInputEvents();
        }
    }

    /**
     * EXIF orientation code from the "orientationImage" extra, set in onCreate before the loader
     * reads it.
     */
    public int orientation = 0;

    public static int getOrientation(SlimBodyActivity slimBodyActivity) {
        return slimBodyActivity.orientation;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN: the original shows while pressed, and the edited image returns
        // on up or cancel.
        if (action == 0) {
            scaleImage.setImageBitmap(originalBitmap);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        scaleImage.setImageBitmap(currentBitmap);
        // Returning true keeps the rest of the gesture coming here, so the up event is seen.
        return true;
    }

    // Stores the current bitmap as the next history step and drops any redo steps
    public void pushHistory() {
        logEvent("Tool - V");
        // The new step follows currentId, and any redo steps beyond it are deleted; for example
        // with currentId 2 and lastId 4 the new id is 3, main_3 and main_4 are removed, lastId and
        // step become 3, and main_3.png is rewritten.
        this.currentId++;
        if (this.currentId <= lastId) {
            for (int i = currentId; i <= lastId; ++i) {
                deleteFile("main_" + i + ".png");
            }
        }
        this.step = (this.lastId = this.currentId);
        // The copy is compressed on a background thread while currentBitmap stays free for further
        // edits, and it is recycled after the write.
        final Bitmap copy = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Needs a non-null currentTool, which stays active after each commit.
        this.currentTool.setActive(true);
        final String fileName = "main_" + this.currentId + ".png";
        (new Thread(new Runnable() {
            public void run() {
                try {
                    OutputStream stream = openFileOutput(fileName, MODE_PRIVATE);
                    copy.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                    copy.recycle();
                } catch (Exception e) {
                    Log.d("My", "Error (save Bitmap): " + e.getMessage());
                }

            }
        })).start();
    }

    /**
     * Draws the given bitmap at the origin over currentBitmap, which must be mutable, then records
     * the result as a history step.
     */
    public void applyBitmap(Bitmap bitmap) {
        this.canvas = new Canvas(currentBitmap);
        this.canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        this.pushHistory();
    }

    /**
     * Callback from BitmapSaver.loadBitmapAsync; fromStep is the step left and toStep the step
     * loaded.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, int fromStep, int toStep) {
        if (bitmap == null) {
            // A failed load resets the request to the step it came from.
            this.step = fromStep;
        } else {
            // A result is applied only if it still moves past currentId in its own direction, so
            // stale or repeated results are dropped; with currentId 3, an undo to 2 applies, and a
            // second result for 2 is ignored because 2 < 2 fails.
            if (toStep > fromStep && this.currentId < toStep || toStep < fromStep && toStep < this.currentId) {
                // The old working image is recycled before the swap, and an immutable result is
                // replaced by a mutable copy so tools can draw on it.
                this.currentBitmap.recycle();
                if (!bitmap.isMutable()) {
                    this.currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.recycle();
                } else {
                    this.currentBitmap = bitmap;
                }

                scaleImage.setImageBitmap(this.currentBitmap);
                this.currentId = toStep;
                this.step = toStep;
                this.scaleImage.refresh();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until initViews has run and while a tool has set busy.
        if (!this.busy) {
            switch (v.getId()) {
                case R.id.mBack:
                    if (!this.busy) {
                        confirmDiscard();
                    }
                    break;
                case R.id.mShare:
                    AppPrefs.readDeviceFlag(SlimBodyActivity.this);
                    // In hair-color mode the pending color is applied before the save starts.
                    if (hairColorMode && currentTool instanceof SkinColorTool) {
                        ((SkinColorTool) currentTool).applyColor();
                    }
                    logEvent("Photo saved");
                    SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    // The save runs asynchronously, so the saved-photo counter goes up at once,
                    // whatever the save's outcome.
                    saveAndShare();
                    editor.putInt("numberOfSavedPhoto", prefs.getInt("numberOfSavedPhoto", 0) + 1);

                    editor.apply();

                    break;
                case R.id.mUndoButton:
                    // Above step 1, undo loads main_(step-1).png; for example step 3 becomes 2 and
                    // loads main_2.png from 3 to 2.
                    if (this.step > 1) {
                        step--;
                        BitmapSaver.loadBitmapAsync(step + 1, step, "main_" + step + ".png", this, this);
                        logEvent("Tool - Back");
                    } else if (this.step == 1) {
                        step = 0;
                        currentId = 0;
                        currentBitmap.recycle();
                        currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        scaleImage.setImageBitmap(currentBitmap);
                        logEvent("Tool - Back");
                        scaleImage.refresh();
                    }
                    break;
                case R.id.mRedoButton:
                    // Redo goes no further than lastId; for example step 1 becomes 2 and loads
                    // main_2.png from 1 to 2.
                    if (this.step < this.lastId) {
                        step++;
                        BitmapSaver.loadBitmapAsync(step - 1, step, "main_" + step + ".png", this, this);
                        logEvent("Tool - Forward");
                    }
                    break;
            }
        }
    }

    /**
     * Location returned by BitmapSaver.saveBitmap; onPostExecute treats null or empty as a failed
     * save.
     */
    public String sharePath;


    /**
     * Called from SaveImageTask.doInBackground, off the main thread.
     */
    public void saveSharePath() {
        sharePath = BitmapSaver.saveBitmap(currentBitmap, getString(R.string.directory));

    }

    public void shareImage() {
        logEvent("Share buttons - tap");
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The stored path is parsed as a URI and sent as the shared stream.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharePath));

        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * onPreExecute shows the loading dialog, the background step writes the image, and
     * onPostExecute dismisses the dialog, shows an interstitial, then opens the share screen or
     * shows an error.
     */
    public class SaveImageTask extends ParallelAsyncTask<Object, Object, Object> {

        public SaveImageTask() {

        }

        @Override
        public void onPreExecute() {
            loadingHelper.show();
        }

        @Override
        public Object doInBackground(Object... objects) {
            saveSharePath();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            loadingHelper.dismiss();
            AdManager.showInterstitial(SlimBodyActivity.this, () -> {
                // On success a toast names the folder, and SaveAndShareActivity gets the path
                // under "KEY_CHOOSE".
                if (!TextUtils.isEmpty(sharePath)) {
                    Toast.makeText(SlimBodyActivity.this, String.format(getString(R.string.save_image_message), getString(R.string.directory)), Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(SlimBodyActivity.this, SaveAndShareActivity.class);
                    if (sharePath != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_CHOOSE", sharePath);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    runOnUiThread(() -> Toast.makeText(SlimBodyActivity.this, SlimBodyActivity.this.getResources().getString(R.string.error), Toast.LENGTH_LONG).show());
                }
            });
        }
    }

    /**
     * Each call creates and runs a new SaveImageTask.
     */
    public final void saveAndShare() {
        SaveImageTask saveImageTask = new SaveImageTask();
        saveImageTask.execute();
    }


}
