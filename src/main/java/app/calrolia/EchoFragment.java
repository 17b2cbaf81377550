/*
 * Screen that shows a source image and an AnimatedBitmapView built from the sticker's saved
 * bitmap. The user can cycle the view's modes and then send its bitmap back through an
 * EditorCallback. The host must call setSource and setResultCallback before the views are bound,
 * because bindViews builds the animated view from stickerSource and both buttons call
 * resultCallback directly.
 */
package app.calrolia;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.base.BaseFragment;
import app.brush.AnimatedBitmapView;
import app.imageutil.LoadingDialog;
import app.sticker.view.StickerView;

public class EchoFragment extends BaseFragment {
    public Bitmap sourceBitmap;
    public ImageView sourceView;
    public ImageButton backButton;
    public ImageButton saveButton;
    public BlurEraserFragment.EditorCallback resultCallback;
    public AnimatedBitmapView echoView;
    public RelativeLayout container;
    public LoadingDialog helper;
    public StickerView stickerSource;

    @Override
    public int getLayoutId() {
        return beautyroom.heart.crown.editor.R.layout.fragment_echo;
    }

    @Override
    public void bindViews(View view) {
        sourceView = view.findViewById(beautyroom.heart.crown.editor.R.id.imvSrc);
        backButton = view.findViewById(beautyroom.heart.crown.editor.R.id.btnBack);
        saveButton = view.findViewById(beautyroom.heart.crown.editor.R.id.btnSave);
        backButton.setOnClickListener(view1 -> onBackClicked());
        // Save passes whatever bitmap the animated view holds at that moment to the callback. Back
        // only reports setFinished(false).
        saveButton.setOnClickListener(view1 -> {
            Bitmap apply = echoView.getBitmap();
            resultCallback.applyBitmap(apply);
        });
        if (sourceBitmap != null) {
            sourceView.setImageBitmap(sourceBitmap);
        }
        container = view.findViewById(beautyroom.heart.crown.editor.R.id.layout);
        view.findViewById(beautyroom.heart.crown.editor.R.id.button1).setOnClickListener(view1 -> {
            if (echoView != null) {
                // Each tap moves the animated view to its next mode and shows the new mode in a
                // toast, so the user can see which mode is active.
                echoView.nextMode();
                Toast.makeText(hostContext, "mode : " + echoView.getMode(), Toast.LENGTH_SHORT).show();
            }
        });
        helper = new LoadingDialog(getActivity());
        setupEchoView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupViews() {

    }

    public final void setupEchoView() {
        echoView = new AnimatedBitmapView(getContext(), stickerSource.getSavedStickerBitmap(), helper);
        // The width is the full screen width, and the height is the screen height minus 112dp
        // converted to pixels. For example, at density 3 on a 2400px-tall screen, 112dp is 336px,
        // which gives a target height of 2064px.
        echoView.setTargetSize(getResources().getDisplayMetrics().widthPixels, (int) ((getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, getResources().getDisplayMetrics()))));
        container.addView(echoView);
    }


    public void onBackClicked() {
        resultCallback.setFinished(false);
    }

    /**
     * Stores the bitmap, which bindViews shows only when it is non-null, and the sticker view
     * whose saved bitmap seeds the animated view.
     */
    public void setSource(Bitmap cutOutBitmap, Matrix matrixCrop, StickerView stickerView) {
        sourceBitmap = cutOutBitmap;
        this.stickerSource = stickerView;
    }

    public void setResultCallback(BlurEraserFragment.EditorCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
