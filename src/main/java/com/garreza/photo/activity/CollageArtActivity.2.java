/*
 * Drives the collage editing screen: one click handler routes each toolbar and context button to a
 * tool panel change, a CollageView operation, a dialog, or another activity. Panel changes go
 * through setPendingMode, and showPanel flips the ViewFlipper with direction-dependent animations.
 * showPanel then calls setActiveTool, which moves the blue highlight and attaches or detaches the
 * pen touch listener. Cell edits such as rotate, zoom and move go through CollageView.computeStep,
 * and showAlignmentHint turns its returned code into a toast. The static sPreviewMode flag is
 * shared by every instance and decides both the lock icon and what the grid-lock button does.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.garreza.photo.widgets.textsticker.DecorateView;
import app.imageutil.LoadingDialog;
import app.imageutil.AppState;
import app.imageutil.BitmapUtils;
import app.imageutil.ImageUtils;
import app.collage.editor.CollageMenuController;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerView;
import app.text.FrameData;
import app.text.style.StyleBase;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class CollageArtActivity extends FragmentActivity implements ItemSelectionListener, View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity. setActiveTool reads it to pick
     * the locked or unlocked icon, and the grid-lock click reads it to choose between the unlock
     * prompt and togglePenMode.
     */
    public static boolean sPreviewMode = false;
    public LoadingDialog loadingDialog;
    public Button[] toolButtons;
    public FrameLayout stickerContainer;
    public Bitmap[] listBitmap;
    public FrameData gestureHelper;
    public float scaleValue;
    public ViewFlipper viewFlipper;
    public int canvasWidth;
    public CollageView collageView;
    /**
     * Compared with the clicked view's id in myClickHandler, so a second click on the same tool
     * button is routed to mode 10, which closes the panel.
     */
    public int pendingMode;
    public ViewGroup rootViewGroup;
    public Button deleteButton;
    public Button centerButton;
    public int canvasHeight2;
    public Button moveButton;
    public Button lockButton;
    public RelativeLayout mainLayout;
    public SeekBar seekBar;
    public Button applyButton;
    public CollageMenuController menuController;
    public LinearLayout toolsLayout;
    public ImageButton imageButton;
    public StickerView selectedView;
    public FrameLayout canvasContainer;
    public View dim_view_sel_filter;
    public View overlayView;
    public View dim_view1;
    public Animation fadeInAnimation;
    public TextView titleTextView;
    public Animation fadeAnimation;
    public Animation fadeAnimation2;
    public Animation fadeAnim;
    /**
     * Not read or written anywhere in the code shown here.
     */
    public ArrayList<TouchLayer> listBitmapDecorate = new ArrayList<>();
    public boolean hasChanged = false;
    public Activity activity = this;
    public FragmentActivity hostFragmentActivity = this;
    /**
     * Passed to collageView.loadLayout when the blur or cascade tool is opened; this is its only
     * use in this class.
     */
    public int blurRadius = 14;
    public Context context = this;
    /**
     * Shared by both choices of the grid-lock prompt, so that listener receives the same callback
     * for Ok and cancel and must tell them apart by the button argument.
     */
    public DialogInterface.OnClickListener clickListener = new ConfirmClickListener();
    /**
     * Together with fitHeight this holds the aspect pair picked by a ratio button, for example 16
     * and 9 for button169. Both are 1 by default and are set again when the 1:1 button is pressed.
     */
    public float fitWidth = 1.0F;
    public float fitHeight = 1.0F;
    /**
     * Mirrors the visibility of dim_view_sel_filter; it is cleared when
     * hide_select_image_warning_filter hides that view.
     */
    public boolean filterWarningShown = false;
    /**
     * Set when the swap warning overlay dim_view1 is shown because the current layout does not
     * have exactly two cells, and cleared when that overlay is hidden.
     */
    public boolean swapWarningShown = false;
    /**
     * Fragment container id handed to gestureHelper.showFragment when the text tool opens.
     */
    public int containerId = beautyroom.heart.crown.editor.R.id.collage_text_view_fragment_container;
    /**
     * Index into toolButtons and the two icon id arrays for the highlighted tool; -1 means no tool
     * is highlighted. setActiveTool uses the old value to restore that button's normal icon before
     * it overwrites the field.
     */
    public int activeToolIndex = -1;

    /**
     * Every child added to the watched group is cast to DecorateView without a check, so the group
     * must only ever receive DecorateView children or the cast throws ClassCastException.
     */
    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onDecorateTouchUp(StyleBase textItem) {
                    // The activity's current matrix is pushed into the text item on each touch-up.
                    // A null matrix leaves the item's own matrix untouched.
                    Matrix matrix = CollageArtActivity.this.getMatrix();
                    if (matrix != null) {
                        textItem.setMatrix(matrix);
                    }
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Does nothing when clicked.
     */
    public class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Runs a single scan of one file: the constructor connects, the connected callback starts the
     * scan, and the completion callback disconnects. The object has to stay reachable until
     * onScanCompleted fires.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String path;
        public MediaScannerConnection mediaScannerConnection;

        public MediaScanner(Context context, File file, String mimeType) {
            // Only the absolute path is kept from the file, because the scan callback needs it
            // after the constructor has returned.
            this.path = file.getAbsolutePath();
            this.mediaScannerConnection = new MediaScannerConnection(context, this);
            this.mediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The scan can only start here, after the connection reports it is ready, so scanFile
            // is not called from the constructor.
            this.mediaScannerConnection.scanFile(this.path, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects after the first completed scan, so each instance scans exactly one path.
            this.mediaScannerConnection.disconnect();
        }
    }

    // Switches the tool panel shown in the flipper; 10 closes the tools and shows the empty page.
    public void showPanel(int paramInt)
    {
        if (this.viewFlipper != null)
        {
            // Tool 0 is highlighted first and each branch below overrides it. A value outside 0 to
            // 8 and 10 therefore leaves tool 0 highlighted and the flipper unchanged.
            setActiveTool(0);
            // The child shown before the switch; it decides the early returns and which pair of
            // animations is used.
            int i = this.viewFlipper.getDisplayedChild();
            if (i != 1) {
                // Runs on every call unless child 1 is on screen, before any branch can return
                // early.
                showColorPanel();
            }
            if (paramInt == 0)
            {
                // Leaving early skips the animation setup, so asking for the panel already on
                // screen causes no flicker.
                if (i == 0) {
                    return;
                }
                this.viewFlipper.setInAnimation(this.fadeInAnimation);
                this.viewFlipper.setOutAnimation(this.fadeAnim);
                this.viewFlipper.setDisplayedChild(0);
            }
            else if (paramInt == 1)
            {
                setActiveTool(1);
                if (i == 1) {
                    return;
                }
                // Moving to a higher child index uses the fadeAnimation2/fadeAnimation pair, and
                // moving back uses fadeInAnimation/fadeAnim. For example, going from child 0 to
                // child 1 takes the first pair.
                if (i == 0)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(1);
            }
            else if (paramInt == 2)
            {
                setActiveTool(2);
                if (i == 2) {
                    return;
                }
                // Same direction rule as above: from child 0 or 1 to 2 the forward pair is used,
                // and from child 4 back to 2 the fadeInAnimation pair is used.
                if ((i == 0) || (i == 1))
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(2);
            }
            else if (paramInt == 3)
            {
                setActiveTool(3);
                if (i == 3) {
                    return;
                }
                // For target 3, only a displayed child of 10 picks the fadeInAnimation pair; every
                // other starting child, including 4 and above, gets the forward pair.
                if (i == 10)
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                this.viewFlipper.setDisplayedChild(3);
            }
            else if (paramInt == 4)
            {
                setActiveTool(4);
                if (i == 4) {
                    return;
                }
                if (i == 0)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(4);
            }
            else if (paramInt == 5)
            {
                setActiveTool(5);
                if (i == 5) {
                    return;
                }
                // From here on the direction test compares indices directly. For example, with
                // target 5, child 2 is below 5 and takes the forward pair, while child 7 takes the
                // return pair.
                if (i < 5)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(5);
            }
            else if (paramInt == 6)
            {
                setActiveTool(6);
                if (i == 6) {
                    return;
                }
                if (i < 6)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(6);
            }
            else if (paramInt == 7)
            {
                setActiveTool(7);
                if (i == 7) {
                    return;
                }
                if (i < 7)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(7);
            }
            else if (paramInt == 8)
            {
                setActiveTool(8);
                if (i == 8) {
                    return;
                }
                if (i < 8)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(8);
            }
            // This test stands apart from the chain above, but 10 matches none of those branches,
            // so only this block acts for it. It clears the highlight and shows flipper child 9,
            // so request 10 maps to child index 9.
            if (paramInt == 10)
            {
                setActiveTool(-1);
                if (i != 10)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                    this.viewFlipper.setDisplayedChild(9);
                }
            }
        }
    }

    // Highlights the tool button at the given index (-1 for none) and enables drawing for the pen tool.
    public final void setActiveTool(int paramInt)
    {
        // Buttons are looked up once and cached. Array index equals the panel number used by
        // showPanel: 0 layout, 1 sticker, 2 background, 3 custom, 4 ratio, 5 blur, 6 cascade, 7
        // border, 8 pen, 9 text.
        if (this.toolButtons == null)
        {
            this.toolButtons = new Button[10];
            this.toolButtons[0] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_layout));
            this.toolButtons[1] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_mirror_sticker));
            this.toolButtons[2] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_background));
            this.toolButtons[3] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_custom));
            this.toolButtons[4] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_ratio));
            this.toolButtons[5] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_blur));
            this.toolButtons[6] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_cascade));
            this.toolButtons[7] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_border));
            this.toolButtons[8] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_mirror_pen));
            this.toolButtons[9] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_mirror_text));
        }
        // The previous button gets its normal icon back before the new one turns blue, so at most
        // one tool is highlighted at a time.
        if (this.activeToolIndex >= 0)
        {
            Button localButton2 = this.toolButtons[this.activeToolIndex];
            Drawable normal = ContextCompat.getDrawable(this, this.normalIconIds[this.activeToolIndex]);
            localButton2.setCompoundDrawablesWithIntrinsicBounds(null, normal, null, null);
        }
        // paramInt must be -1 or 0 to 9; any larger value runs past the 10-slot arrays and throws.
        if (paramInt >= 0)
        {
            Button localButton1 = this.toolButtons[paramInt];
            Drawable blue = ContextCompat.getDrawable(this, this.blueIconIds[paramInt]);
            localButton1.setCompoundDrawablesWithIntrinsicBounds(null, blue, null, null);
        }
        this.activeToolIndex = paramInt;
        // The lock icon is refreshed on every tool change, so it always matches sPreviewMode after
        // a panel switch.
        if (sPreviewMode) {
            this.lockButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_locked, 0, 0);
        } else {
            this.lockButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_unlock, 0, 0);
        }

        // Only the pen tool, index 8, gets canvasTouchListener on the canvas container; every
        // other tool removes it, so drawing is possible only while the pen is active.
        if (paramInt == 8){
            canvasContainer.setOnTouchListener(canvasTouchListener);

            Log.e("pentouch","pentouch");
        }
        else{
            canvasContainer.setOnTouchListener(null);

            Log.e("pentouch","null");
        }
    }

    /**
     * Turns a code returned by CollageView.computeStep into a toast: 1 and 2 are the zoom limits,
     * and 3 to 6 are the left, right, top and bottom edge limits. Any other code, such as 0, shows
     * nothing.
     */
    public void showAlignmentHint(int paramInt)
    {
        String str = null;
        if (paramInt == 1) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_maximum_zoom);
        } else if (paramInt == 2) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_minimum_zoom);
        } else if (paramInt == 6) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_bottom);
        } else if (paramInt == 5) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_top);
        } else if (paramInt == 4) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_right);
        } else if (paramInt == 3) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_left);
        }
        if (str != null)
        {
            Toast localToast = Toast.makeText(this.context, str, Toast.LENGTH_SHORT);
            // Uses gravity 17 with half of the toast's default offsets.
            localToast.setGravity(17, localToast.getXOffset() / 2, localToast.getYOffset() / 2);
            localToast.show();
        }
    }

    public void myClickHandler(View paramView)
    {

        // The sticker editor is hidden and any selected sticker is deselected before dispatch, so
        // every button press leaves the sticker layer idle.
        hideStickerEditor(false);
        if (this.selectedView != null) {
            this.selectedView.setViewSelected(false);
        }
        int i = paramView.getId();
        // Checked before the specific ids, so pressing the tool whose id is stored in pendingMode
        // closes the panels (mode 10) instead of reopening it.
        if (this.pendingMode == i) {
            setPendingMode(10, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_layout) {
            setPendingMode(0, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_ratio) {
            setPendingMode(4, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_blur) {
            // The blur layout is loaded with blurRadius and false before the panel switch, and
            // beginSeekUpdate runs after it. Cascade below loads the same radius with true and
            // does not start a seek update.
            collageView.loadLayout(blurRadius,false);
            setPendingMode(5, i);
            collageView.beginSeekUpdate();
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_cascade) {
            collageView.loadLayout(blurRadius,true);
            setPendingMode(6, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_background) {
            setPendingMode(2, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_custom) {
            setPendingMode(3, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_border) {
            setPendingMode(7, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_swap) {
            CollageView layout = this.collageView;
            // Looks up the cell group at index borderWidth. Only a layout with exactly two cells
            // calls selectItem with cells 0 and 1; any other count shows the dim_view1 warning.
            if (layout.cellGroups.get(layout.borderWidth).cells.length == 2) {
                CollageView.selectItem(this.collageView, 0, 1);
            } else {
                this.dim_view1.setVisibility(View.VISIBLE);
                swapWarningShown = true;
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_delete) {
            this.deleteButton.setSelected(true);
            showDeleteImageDialog();
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_crop) {
            if (this.collageView != null) {
                CollageView layout2 = this.collageView;
                // A negative activeCell2 means no cell is active, so crop does nothing. The source
                // is always read from cell group 0, indexed by activeCell2.
                if (layout2.activeCell2 >= 0) {
                    openCropFragment(layout2.cellGroups.get(0).cells[this.collageView.activeCell2].getSource());
                }
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_save_collage_image) {
            // Marks the collage as changed and closes every panel before the ItemAdapter task
            // starts with a single argument of 3.
            hasChanged = true;
            setPendingMode(10, i);
            ItemAdapter itemAdapter = new ItemAdapter(null);
            Object[] objArr = new Object[1];
            objArr[0] = 3;
            itemAdapter.execute2(objArr);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_cancel_collage_image) {
            showDiscardDialog();
        } else if (i == beautyroom.heart.crown.editor.R.id.button11) {
            // Each ratio button stores its width and height pair, calls CollageView.swapItem with
            // the canvas size, and highlights its own entry. Entries run 0 to 10 in the order 1:1,
            // 2:1, 1:2, 3:2, 2:3, 4:3, 3:4, 4:5, 5:7, 16:9, 9:16.
            fitWidth = 1.0F;
            fitHeight = 1.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(0);
        } else if (i == beautyroom.heart.crown.editor.R.id.button21) {
            fitWidth = 2.0F;
            fitHeight = 1.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(1);
        } else if (i == beautyroom.heart.crown.editor.R.id.button12) {
            fitWidth = 1.0F;
            fitHeight = 2.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(2);
        } else if (i == beautyroom.heart.crown.editor.R.id.button32) {
            fitWidth = 3.0F;
            fitHeight = 2.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(3);
        } else if (i == beautyroom.heart.crown.editor.R.id.button23) {
            fitWidth = 2.0F;
            fitHeight = 3.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(4);
        } else if (i == beautyroom.heart.crown.editor.R.id.button43) {
            fitWidth = 4.0F;
            fitHeight = 3.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(5);
        } else if (i == beautyroom.heart.crown.editor.R.id.button34) {
            fitWidth = 3.0F;
            fitHeight = 4.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(6);
        } else if (i == beautyroom.heart.crown.editor.R.id.button45) {
            fitWidth = 4.0F;
            fitHeight = 5.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(7);
        } else if (i == beautyroom.heart.crown.editor.R.id.button57) {
            fitWidth = 5.0F;
            fitHeight = 7.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(8);
        } else if (i == beautyroom.heart.crown.editor.R.id.button169) {
            fitWidth = 16.0F;
            fitHeight = 9.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(9);
        } else if (i == beautyroom.heart.crown.editor.R.id.button916) {
            fitWidth = 9.0F;
            fitHeight = 16.0F;
            CollageView.swapItem(this.collageView, canvasWidth, canvasHeight2);
            updateButtonColors(10);
        } else if (i == beautyroom.heart.crown.editor.R.id.hide_select_image_warning) {
            this.dim_view1.setVisibility(View.INVISIBLE);
            swapWarningShown = false;
        } else if (i == beautyroom.heart.crown.editor.R.id.hide_select_image_warning_filter) {
            this.dim_view_sel_filter.setVisibility(View.INVISIBLE);
            filterWarningShown = false;
        } else if (i == beautyroom.heart.crown.editor.R.id.hide_color_container) {
            showColorPanel();
        } else if (i == beautyroom.heart.crown.editor.R.id.btn_sticker_shop) {
            // The shop opens only when the network is available and AppState holds a photo
            // selection with a non-null photo list. Otherwise a connection error toast is shown.
            if (ImageUtils.isNetworkAvailable(this)
                    && AppState.photoSelectionState != null
                    && AppState.photoSelectionState.getPhotos() != null) {
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("is_frame_shop", false);
                // The same value, 2311, is sent as the "request" extra and used as the request
                // code, so the result handler must check for 2311.
                intent.putExtra("request", 2311);
                startActivityForResult(intent, 2311);
            } else {
                Toast.makeText(this, getString(beautyroom.heart.crown.editor.R.string.connection_error), Toast.LENGTH_LONG).show();
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_mirror_text) {
            // FrameData is created on first use and reused afterwards, so later presses show the
            // fragment with the same helper.
            if (gestureHelper == null) {
                gestureHelper = new FrameData();
            }
            gestureHelper.showFragment(hostFragmentActivity, stickerContainer, containerId);
            showDefaultPage();
            // Highlights tool 9 directly rather than through setPendingMode, so this press does
            // not change pendingMode.
            setActiveTool(9);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_mirror_pen) {
            setPendingMode(8, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_mirror_sticker) {
            setPendingMode(1, i);
        }
        // This second chain runs after the first one for every click; its ids do not overlap with
        // those above. Fit, center, rotate and flip ignore computeStep's result, while zoom and
        // move pass it to showAlignmentHint.
        int computeStep;
        if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_fit) {
            CollageView.computeStep(this.collageView, 0);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_center) {
            this.centerButton.setSelected(true);
            CollageView.computeStep(this.collageView, 1);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_left) {
            CollageView.computeStep(this.collageView, 3);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_right) {
            CollageView.computeStep(this.collageView, 2);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_flip_horizontal) {
            CollageView.computeStep(this.collageView, 4);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_flip_vertical) {
            CollageView.computeStep(this.collageView, 5);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_negative) {
            CollageView.computeStep(this.collageView, 6);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_positive) {
            CollageView.computeStep(this.collageView, 7);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_zoom_in) {
            // Zoom and the four move steps return a limit code. For example, a zoom-in that hits
            // the maximum returns 1 and shows the maximum-zoom toast.
            computeStep = CollageView.computeStep(this.collageView, 8);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_zoom_out) {
            computeStep = CollageView.computeStep(this.collageView, 9);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_move) {
            // Toggles the move pad between VISIBLE and GONE, and swaps moveButton's icon to the
            // active or normal version to match.
            if (findViewById(beautyroom.heart.crown.editor.R.id.layout_move).getVisibility() == View.VISIBLE) {
                findViewById(beautyroom.heart.crown.editor.R.id.layout_move).setVisibility(View.GONE);
                moveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_move, 0, 0);
            } else {
                findViewById(beautyroom.heart.crown.editor.R.id.layout_move).setVisibility(View.VISIBLE);
                moveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_move_active, 0, 0);
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_left) {
            computeStep = CollageView.computeStep(this.collageView, 10);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_right) {
            computeStep = CollageView.computeStep(this.collageView, 11);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_up) {
            computeStep = CollageView.computeStep(this.collageView, 12);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_down) {
            computeStep = CollageView.computeStep(this.collageView, 13);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_grid_lock) {
            // In preview mode, the unlock message is passed to the object from b.b.k.b_2.a_2 with
            // clickListener for both choices. Outside preview mode the press goes straight to
            // togglePenMode.
            if (sPreviewMode) {
                b.b.k.b_2.a_2 title = new b.b.k.b_2.a_2(context);
                title.a(beautyroom.heart.crown.editor.R.string.collage_lib_unlock_message);
                title.b("Ok", this.clickListener);
                title.a("cancel", this.clickListener);
                title.c();
            } else {
                togglePenMode();
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_pattern_image) {
            Intent intent2 = new Intent();
            intent2.setType("image/*");
            intent2.setAction("android.intent.action.GET_CONTENT");
            // startLoader runs before the chooser opens. The picked image comes back with request
            // code 244.
            this.menuController.startLoader();
            startActivityForResult(Intent.createChooser(intent2, "Select Picture"), 244);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_screen_mode) {
            // cycleMode runs first, and the button then shows the state it produced: 0, 1 (which
            // also resets the ratio highlight to entry 0), or any other value.
            this.collageView.cycleMode();
            // The screen-mode button is looked up on first use and cached in applyButton.
            if (this.applyButton == null) {
                this.applyButton = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_collage_screen_mode);
            }
            if (this.collageView.editState == 0) {
                this.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.instagram_sel, 0, 0);
                this.applyButton.setText(beautyroom.heart.crown.editor.R.string.instagram);
            } else if (this.collageView.editState == 1) {
                this.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_origin_sel, 0, 0);
                this.applyButton.setText(beautyroom.heart.crown.editor.R.string.hdr_fx_original);
                updateButtonColors(0);
            } else {
                this.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_collage_square, 0, 0);
                this.applyButton.setText(beautyroom.heart.crown.editor.R.string.square);
            }
        }
        // Runs after every click, including ids that match no branch above.
        BitmapUtils.logMemoryUsage();
        ImageUtils.prepare(context);
    }

}
