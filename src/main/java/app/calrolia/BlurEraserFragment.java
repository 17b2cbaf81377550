/*
 * Hosts a brush editor over a bitmap that blurs, colour-splashes, erases a sticker or edits with a
 * saved second bitmap, chosen by the "mode" argument. The caller supplies bitmaps, listener and
 * sticker view through the setters before the view is created. onCreateView then binds views,
 * builds the listeners, attaches the brush and blur panels, wires the buttons, scales the bitmaps
 * to screen width and builds the editor view. A one-shot layout listener fits the editor into the
 * free height. Brush size and hardness go in the "setting" preferences, so they persist across
 * sessions and seed both the editor and the brush panel. Save hands the result bitmap to
 * EditorCallback.applyBitmap.
 */
package app.calrolia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.activity.FrameEditorActivity;
import com.google.android.material.tabs.TabLayout;

import app.image.overlay.BlurEraserView;
import app.imageutil.ImageUtils;
import app.imageutil.MatrixUtils;
import app.sticker.listener.ToolStateListener;
import app.sticker.view.StickerView;

public class BlurEraserFragment extends Fragment {
    public View rootView;
    public EditorCallback listener;
    public Bitmap savedBitmap;
    public Bitmap originalBitmap;
    public ImageButton backButton;
    public ImageButton saveButton;
    public FrameLayout contentFrame;
    public RelativeLayout stickerContainer;
    public ImageView cropImageView;
    public TabLayout tabLayout;
    public LinearLayout toggleButton;
    /**
     * Read in onCreate from the arguments; an argument bundle without the key gives the string
     * "null", which takes the last branch in setupEditor.
     */
    public String mode;
    public TextView headerText;
    /**
     * When true, the next setSize call is ignored once and the flag is reset; set when the blur
     * tab is selected.
     */
    public boolean skipStrokeCallback = false;
    /**
     * Same one-shot skip as skipStrokeCallback, applied to the next setHardness call.
     */
    public boolean skipRadiusCallback = false;
    public EraserCutFragment brushPanel;
    public BlurCutFragment blurPanel;
    /**
     * Offset subtracted from the sticker matrix in eraser_sticker mode; set by setTouchOffset
     * before the view is created.
     */
    public float touchY;
    public float touchX;
    public Context context;
    public FragmentActivity hostActivity;
    public EraserCutFragment.EraserListener brushListener;
    public BlurCutFragment.ProgressListener blurListener;
    public BlurEraserView editorView;
    /**
     * Built only in eraser_sticker mode; the save handler inverts it to map the mask back into
     * sticker space.
     */
    public Matrix canvasMatrix;
    public StickerView stickerView;

    /**
     * The mode travels in the arguments so it survives fragment recreation, and is read back in
     * onCreate.
     */
    public static BlurEraserFragment newInstance(final String fragmentName) {
        final BlurEraserFragment fragment = new BlurEraserFragment();
        final Bundle args = new Bundle();
        args.putString("mode", fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    public final void detachCropView() {
        // The preview can only be attached once, because addView throws for a view that already
        // has a parent, so at most one match is removed.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) { // remove the preview image if it is attached
            if (stickerContainer.getChildAt(i) == cropImageView) {
                removeFromContainer(cropImageView);
            }
        }
    }

    /**
     * Integer arithmetic, converted to float only after the division. Example: height 2000, tab
     * 100, content 300, header 150, bitmap 1000 gives (2000-100-300-150-1000)/2 = 225. The result
     * is negative when the bitmap is taller than the free space.
     */
    public final float getCanvasOffset() { // vertical offset that centers the bitmap in the free space
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int tabHeight = tabLayout.getHeight();
        int contentHeight = contentFrame.getHeight();
        int headerHeight = rootView.findViewById(R.id.pip_header_cut).getHeight();
        int bitmapHeight = originalBitmap.getHeight();

        return (metrics.heightPixels - tabHeight - contentHeight - headerHeight - bitmapHeight) / 2;
    }

    /**
     * Requires brushPanel from setupTabs, since the editor's undo state is wired both ways with
     * it, and requires originalBitmap already scaled by scaleBitmaps.
     */
    public final void setupEditor() {
        if (mode.equals("blur")) {
            editorView = new BlurEraserView(getContext(), originalBitmap, true);

        } else if (mode.equals("colorSplash")) {
            headerText.setText("Color Splash");
            editorView = new BlurEraserView(getContext(), originalBitmap, false);
            rootView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
            saveButton.setImageResource(R.drawable.ic_save);
            saveButton.setColorFilter(0);
        } else if (mode.equals("eraser_sticker")) {
            // Renders the sticker into a canvas the size of the scaled photo so the editor can
            // erase it in photo coordinates.
            Bitmap sourceBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas = new Canvas(sourceBitmap);
            canvasMatrix = new Matrix();

            canvasMatrix.set(stickerView.getStickerData().getMatrix());
            // Shift by the touch offset, then scale by the photo's display-matrix scale around
            // where the shifted origin lands, so the sticker lines up with the scaled photo.
            canvasMatrix.postTranslate(-touchX, -touchY);

            float scale = MatrixUtils.getScale(((FrameEditorActivity) getActivity()).imageMatrix);
            float xy[] = new float[]{0, 0};
            canvasMatrix.mapPoints(xy);
            canvasMatrix.postScale(scale, scale, xy[0], xy[1]);
            canvas.setMatrix(canvasMatrix);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.drawBitmap(stickerView.getSavedStickerBitmap(), stickerView.stickerData.x, stickerView.stickerData.y, paint);
            editorView = new BlurEraserView(getContext(), originalBitmap, sourceBitmap);
            rootView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
            editorView = new BlurEraserView(getContext(), originalBitmap, savedBitmap);
        }
        // Restores the last saved size and hardness, or 50 for each when none is stored.
        editorView.setOnUndoStateListener(brushPanel);
        editorView.setStrokeWidth(getBrushPref(0));
        editorView.setBlurRadius(getBrushPref(1));
        brushPanel.setUndoRedoListener(editorView.getOnUndoClick());
        addToContainer(editorView);
    }

    /**
     * Scales both bitmaps to screen width and keeps their aspect ratio. Example: 2000x1500 on a
     * 1080-wide screen gives ratio 1.333 and 1080x810. Scaling is unfiltered, and setupEditor runs
     * only after it.
     */
    public final void scaleBitmaps() {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        double ratio = (double) originalWidth / originalHeight;
        int targetWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        double temp = targetWidth;
        int targetHeight = (int) (temp / ratio);
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false);

        if (savedBitmap != null) {
            int savedWidth = savedBitmap.getWidth();
            int savedHeight = savedBitmap.getHeight();
            double imageRatio = (double) savedWidth / savedHeight;
            double newWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            savedBitmap = Bitmap.createScaledBitmap(savedBitmap, (int) newWidth, (int) (newWidth / imageRatio), false);
        }
        setupEditor();
    }

    public final void setupClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap resultBitmap;

                // The mask is drawn through the inverse of canvasMatrix into a sticker-sized
                // bitmap. The sticker is then drawn over it with SRC_IN, so only sticker pixels
                // that lie under opaque mask pixels remain.
                if (mode.equals("eraser_sticker")) { // map the mask back to sticker coordinates and keep only the unerased sticker pixels
                    Bitmap maskBitmap = editorView.getMaskBitmap();
                    Bitmap stickerBitmap = stickerView.getSavedStickerBitmap();
                    Matrix matrix = new Matrix();

                    canvasMatrix.invert(matrix);
                    Bitmap tempStickerBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
                    Canvas canvas1 = new Canvas(tempStickerBitmap);
                    canvas1.setMatrix(matrix);

                    canvas1.drawBitmap(maskBitmap, 0, 0, null);
                    resultBitmap = Bitmap.createBitmap(tempStickerBitmap.getWidth(), tempStickerBitmap.getHeight(), tempStickerBitmap.getConfig());
                    Canvas canvas2 = new Canvas(resultBitmap);

                    canvas2.drawBitmap(tempStickerBitmap, 0, 0, null);
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    paint.setAntiAlias(true);
                    canvas2.drawBitmap(stickerView.getSavedStickerBitmap(), 0, 0, paint);
                    // Only the intermediate bitmap is recycled; the result goes to the listener.
                    tempStickerBitmap.recycle();
                } else {
                    // In every other mode the result comes straight from the editor view.
                    resultBitmap = editorView.getOriginalBitmap();
                }
                // Called without a null check, unlike the back and finish paths, so a listener
                // must be set before save is pressed.
                listener.applyBitmap(resultBitmap);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setFinished(false);
                }
            }
        });

        // Switches the editor between mode values 1 and 2. A local broadcast carries the new state
        // as "isToggle", true when the mode became 2.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("toggle-broadcastintent");
                intent.setAction("toggle-broadcastintent");

                if (editorView.getMode() == 1) {
                    editorView.setMode(2);
                    intent.putExtra("isToggle", true);
                } else {
                    editorView.setMode(1);
                    intent.putExtra("isToggle", false);
                }

                // hostActivity is cached in onAttach and onCreate, and the broadcast is skipped
                // when neither managed to set it.
                if (hostActivity != null) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
                }
            }
        });

    }

    /**
     * Must run before setupTabs, which hands these listeners to the panels it creates.
     */
    public final void createCallbacks() {
        brushListener = new EraserCutFragment.EraserListener() {
            @Override
            public void onSizeTrackingStop() {
                removeFromContainer(cropImageView);
            }

            @Override
            public void onRedrawClick() {
                editorView.setRestore(true);
            }

            @Override
            public void attachView(ToolStateListener targetView) {

            }

            @Override
            public void onEraserClick() {
                editorView.setRestore(false);
            }

            // Applies the size to the editor, saves it and shows a size preview, unless a blur-tab
            // switch asked to skip this one call.
            @Override
            public void setSize(int size) {
                if (!skipStrokeCallback) {
                    editorView.setStrokeWidth(size);
                    writeBrushPref(0, size);
                    refreshPreview(0, size);
                } else {
                    skipStrokeCallback = false;
                }
            }

            // Hardness is sent to the editor as its blur radius and stored under "hardness"; it is
            // skipped once just like setSize.
            @Override
            public void setHardness(int radius) {
                if (!skipRadiusCallback) {
                    editorView.setBlurRadius(radius);
                    writeBrushPref(1, radius);
                    refreshPreview(1, radius);
                } else {
                    skipRadiusCallback = false;
                }
            }

            @Override
            public void onHardnessTrackingStop() {
                removeFromContainer(cropImageView);
            }

            // The panel's enable flag is passed on as the editor's zoom state.
            @Override
            public void setEraserEnabled(boolean enabled) {
                editorView.setStateZoom(enabled);
            }
        };

        blurListener = new BlurCutFragment.ProgressListener() {
            @Override
            public void onProgress(int radius) {
                // The blur panel's progress is sent straight to the editor as the blur radius.
                editorView.setBlurBitmap(radius);
            }
        };
    }

    /**
     * Runs before scaleBitmaps, yet the layout listener it adds fires later, after onCreateView
     * has built editorView.
     */
    public final void bindViews() {
        headerText = rootView.findViewById(R.id.textView_header);
        contentFrame = rootView.findViewById(R.id.content);
        backButton = rootView.findViewById(R.id.btnBack);
        saveButton = rootView.findViewById(R.id.btnSave);
        stickerContainer = rootView.findViewById(R.id.linear);
        cropImageView = rootView.findViewById(R.id.copedImage);
        tabLayout = rootView.findViewById(R.id.tablayout_cut);
        toggleButton = rootView.findViewById(R.id.btn_toggle);

        ImageUtils.applyTabFont(tabLayout, context);
        createCallbacks();
        setupTabs(tabLayout);

        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // calculate editor layout height to fit onto a device screen
                    // Removes itself first so the fit is computed only once.
                    contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int phoneWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                // Free height is the display height minus the content frame, tabs and header.
                int phoneHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() - contentFrame.getHeight() - tabLayout.getHeight() - headerText.getHeight();
                int contentHeight = originalBitmap.getHeight();

                // Taller bitmaps are scaled down and centred horizontally. Example: 1080 wide,
                // 1200 free and a 1080x1600 bitmap give scale 0.75 and a translation of
                // (1080-810)/2 = 135. Shorter bitmaps are only offset vertically by
                // getCanvasOffset.
                if (contentHeight > phoneHeight) { // fit to screen and set scaling factor
                    float scale = (float) phoneHeight / contentHeight;

                    editorView.setScale(scale);
                    editorView.setTranslate((phoneWidth - originalBitmap.getWidth() * scale) / 2);
                } else {
                    editorView.setCavasMatrix(getCanvasOffset());
                }
            }
        });

        // Outside blur mode, the tab at position 1 is removed so the blur panel cannot be reached.
        if (!mode.equals("blur")) {
            tabLayout.removeTabAt(1);
        }
    }

    public void notifyFinished() {
        if (listener != null) {
            listener.setFinished(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blur_eraser, container, false);
        // Requires a non-null container; this context is also the one used for preference access.
        context = container.getContext();

        // The order matters: views and panels first, then the click handlers, then bitmap scaling,
        // which builds the editor.
        bindViews();
        setupClickListeners();
        scaleBitmaps();
        return rootView;
    }

    public void setTouchOffset(float x, float y) { // set values for measure mask offset when mode eraser sticker
        this.touchX = x;
        this.touchY = y;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
    }

    /**
     * Must be called before the view is created, because onCreateView scales this bitmap and
     * builds the editor from it.
     */
    public void setOriginalBitmap(final Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    /**
     * The brush panel starts with the stored size and hardness. The blur panel starts at a
     * progress of 100.
     */
    public final void setupTabs(TabLayout tabLayout) {
        brushPanel = EraserCutFragment.newInstance(getBrushPref(0), getBrushPref(1));
        brushPanel.setEraserListener(brushListener);

        blurPanel = new BlurCutFragment();
        blurPanel.onProgressChanged2(100);
        blurPanel.setProgressListener(blurListener);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    editorView.setRestore(false);
                    showFragment(brushPanel);
                } else {
                    showFragment(blurPanel);
                    // Suppresses the next size and hardness callbacks, so values the brush panel
                    // sends around a tab switch don't overwrite the editor or the preferences.
                    skipStrokeCallback = true;
                    skipRadiusCallback = true;
                }
                // Clears any preview left over from the previous tab.
                detachCropView();
            }
        });

        // The brush panel is shown first, matching tab 0.
        showFragment(brushPanel);
    }

    public void setListener(final EditorCallback callback) {
        listener = callback;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    /**
     * Removes the preview before re-adding it, which keeps it as the top child and avoids adding
     * it twice. Type 0 draws a size circle and any other type draws a hardness preview.
     */
    public final void refreshPreview(int type, int value) { // refresh top eraser preview layer
        removeFromContainer(cropImageView);
        Bitmap cropBitmap;
        if (type == 0) {
            cropBitmap = createSizeBitmap(value);
        } else {
            cropBitmap = createEraserPreview(value);
        }
        cropImageView.setImageBitmap(cropBitmap);
        addToContainer(cropImageView);
    }

    public void setSavedBitmap(final Bitmap savedBitmap) {
        this.savedBitmap = savedBitmap;
    }

    public void showFragment(final Fragment fragment) {
        final FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Panels share the tag "fragmentBlur" and replace each other inside the content frame.
        fragmentTransaction.replace(R.id.content, fragment, "fragmentBlur");
        fragmentTransaction.commit();
    }

    public final void writeBrushPref(int type, int value) { // save configuration of size and hardness to shared preferences
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        // Type 0 writes "size" and any other type writes "hardness", the keys getBrushPref reads.
        editor.putInt((type == 0) ? "size" : "hardness", value).apply();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the mode is restored here; bitmaps and listener come from the setters, not the
            // arguments.
            mode = getArguments().getString("mode", "null");
        }
        if (hostActivity == null) hostActivity = getActivity();
    }


    public final void addToContainer(View view) {
        stickerContainer.addView(view);
    }

    public final void removeFromContainer(View view) {
        stickerContainer.removeView(view);
    }

    /**
     * The amount is halved and raised by 50, giving hardness 54 or more; amounts below 2 count as
     * 4. Example: amount 40 gives hardness 70 and blurLevel 0.03. With the default size 50, the
     * preview is 100 px wide with circle radius 50 - 1.5 = 48.5.
     */
    public Bitmap createEraserPreview(int amount) {
        int hardness = amount / 2;
        if (hardness < 1) hardness = 4;
        hardness += 50;

        float blurLevel = (100 - hardness) * 0.001F;
        int size = getBrushPref(0) * 2;
        float radius = size / 2F;
        float blurRadius = radius - (blurLevel * radius);

        Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas previewCanvas = new Canvas(mask);

        Paint paint = new Paint();
        paint.setStrokeWidth(1F);
        paint.setStyle(Paint.Style.FILL);
        previewCanvas.drawCircle(mask.getWidth() / 2F, mask.getHeight() / 2F, blurRadius, paint);

        Bitmap cropViewBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        Canvas imageCanvas = new Canvas(cropViewBitmap);

        Path clearPath = new Path();
        clearPath.addCircle(mask.getWidth() / 2F, mask.getHeight() / 2F, blurRadius, Path.Direction.CW);

        // The filled circle is copied first. The DST_IN stroke from createBlurPaint then keeps the
        // copy's pixels only where the blurred stroke covers them, which feathers the edge by
        // hardness.
        imageCanvas.drawBitmap(mask, 0, 0, null);
        imageCanvas.drawPath(clearPath, createBlurPaint(hardness));

        // Stores the raw amount, not the derived hardness.
        writeBrushPref(1, amount);
        return cropViewBitmap;
    }

    /**
     * Amounts below 5 are raised to 5, and the bitmap is 10 px wider than the circle. Example: 40
     * gives a 50x50 bitmap with radius 20, and 3 gives 15x15 with radius 2.5. The clamped value is
     * what gets saved.
     */
    public Bitmap createSizeBitmap(int amount) { // for create a size preview
        if (amount < 5) {
            amount = 5;
        }
        int size = amount + 10;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(5F);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bitmap.getWidth() / 2F, bitmap.getHeight() / 2F, amount / 2F, paint);

        writeBrushPref(0, amount);
        return bitmap;
    }

    /**
     * The stroke width is the stored brush size. For hardness 100 or more there is no mask filter.
     */
    public final Paint createBlurPaint(int hardness) { // create paint with blur mask filter
        int size = getBrushPref(0);
        float blur = size * 1.8F;

        Paint blurPaint = new Paint();
        blurPaint.setAlpha(0);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(size);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        BlurMaskFilter filter;
        if (hardness >= 100 || hardness <= 0) filter = null;
        else if (hardness > 0) {
            // The blur radius shrinks as hardness rises. Example: size 50 and hardness 70 give
            // 50*30*1.8/200 = 13.5.
            blurPaint.setMaskFilter(new BlurMaskFilter(size * (100 - hardness) * 1.8F / 200.0F, BlurMaskFilter.Blur.NORMAL));
            return blurPaint;
        } else {
            filter = new BlurMaskFilter(blur / 2, BlurMaskFilter.Blur.NORMAL);
        }
        blurPaint.setMaskFilter(filter);
        return blurPaint;
    }

    public final int getBrushPref(int type) {
        // type 0 - brush size
        // type 1 - blur radius
        SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Returns 50 when nothing is stored, so the first session starts at size 50 and hardness
        // 50.
        return pref.getInt((type == 0) ? "size" : "hardness", 50);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener makes the back and finish callbacks no-ops after detach.
        listener = null;
        rootView = null;
        // Reads editorView, which only exists once onCreateView has run.
        editorView.onStateChanged();
    }

    /**
     * Implemented by the host: applyBitmap gets the edited result on save, setFinished(false) is
     * sent on back and notifyFinished sends setFinished(true).
     */
    public interface EditorCallback {
        void applyBitmap(final Bitmap bitmap);

        void setFinished(boolean isFinished);
    }
}
