/*
 * Runs the collage editor screen. onCreate reads the display size and density, inflates the
 * layout, shows a banner, wires every slider to one shared listener, fills three horizontal lists,
 * and starts a LoadPhotosTask with the intent extras and saved state. Results from the pattern
 * picker (request 244) and the sticker picker (request 2311) return through onActivityResult and
 * go to cellStyle and selectionState. onBackPressed closes one layer of UI per press: sticker-edit
 * panels first, then helper overlays, then panels, and only then finishes or asks to discard.
 * onDestroy recycles the bitmaps held by this class and by collageView.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;

import sticker.adapter.CollageIconAdapter;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.calrolia.CropFragment;
import app.calrolia.StickerFragment;
import app.collage.editor.AppPrefs;
import app.collage.editor.CollageMenuController;
import app.imageutil.ImageUtils;
import app.editor.base.util.LoadingDialog;
import app.text.FrameData;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import app.graphics.core.model.collage.cell.CollageCell;
import collage.layout.CollageLayout;
import app.text.style.StyleBase;

import beautyroom.heart.crown.editor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Suppresses lint's API-level warnings for the whole class, so newer-API calls anywhere here are
 * not flagged.
 */
@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2
		implements ItemSelectionListener, View.OnClickListener {

	/**
	 * Created once in onCreate with this activity as its context.
	 */
	public LoadingDialog binding;

	/**
	 * Set to the default display's width in pixels in onCreate.
	 */
	public int canvasWidth;
	/**
	 * Despite the name, onCreate stores the red_main colour value here and passes it to
	 * CollageIconAdapter next to bgColor.
	 */
	public int canvasHeight;
	/**
	 * Set to the default display's height in pixels in onCreate.
	 */
	public int canvasHeight2;
	/**
	 * 92 dp converted to pixels in onCreate; at density 2.0 this is 184 px, and bottomOffset is
	 * 140 × 2.0 = 280 px.
	 */
	public float canvasRatioX;
	public float bottomOffset;

	/**
	 * A self-reference, so the helper calls in onBackPressed can be given this activity as the
	 * base type.
	 */
	public b.m.a.c_2 hostFragmentActivity = this;
	public ViewFlipper viewFlipper;
	public CollageView collageView;
	public CropFragment cropFragment;
	public RecyclerView recyclerView;

	/**
	 * Self-references that let inner classes and helpers reach the activity as Activity or Context
	 * without a qualified this.
	 */
	public Activity activity = this;
	public Context context = this;

	public View overlayView;
	public View dimView;
	public RecyclerView colorList;
	public RecyclerView colorRecycler;
	public CollageIconAdapter toolAdapter;
	public View filterButton;
	public CollageMenuController cellStyle;
	public FrameData gestureHelper;
	public StickerHelper stickerController;
	public ViewGroup hostGroup;
	public LinearLayout bottomBar;

	/**
	 * onCreate overwrites this with the display density, so 1.0 only holds before onCreate runs.
	 */
	public float borderScale = 1.0F;
	public int bgColor;

	public ArrayList<CollageItemView> canvasViews = new ArrayList<>();
	/**
	 * Set while dimView is showing; a back press hides dimView and clears the flag before trying
	 * any later step.
	 */
	public boolean dimViewShown = false;

	/**
	 * When a pattern result first reveals the blur button, blurCascadeBar is set to blurRadius ×
	 * 4, which is 56 for the default 14.
	 */
	public int blurRadius = 14;
	/**
	 * One instance is registered on every slider in onCreate, so it serves all of them.
	 */
	public SeekBar.OnSeekBarChangeListener seekListener = new SeekBarChangeListener();
	/**
	 * Turns pen mode on or off, but only when the dialog's positive button is pressed.
	 */
	public DialogInterface.OnClickListener clickListener = new ConfirmClickListener();
	public boolean isFreeMode = false;
	/**
	 * When true, the last back press finishes the activity at once; when false, it shows the
	 * discard dialog.
	 */
	public boolean hasChanged = false;
	/**
	 * Set while filterButton is showing; a back press hides the button and clears the flag.
	 */
	public boolean filterWarningShown = false;

	/**
	 * The activity's own bitmaps; onDestroy recycles each non-null entry.
	 */
	public Bitmap[] bitmaps;
	public FrameLayout stickerContainer;
	public FrameLayout frameContainer;
	public CollageCell[] cellItems;
	public StickerFragment selectionState;
	public StickerView selectedView;
	public Animation animation;

	public SeekBar borderSeekBar;
	public SeekBar alphaSeekBar;
	public SeekBar borderSeekBar2;
	public SeekBar blurCascadeBar;
	public SeekBar cornerSeekBar;
	public SeekBar blurBar;
	public SeekBar borderSeekBar3;

	public Button deleteButton;
	public Button centerButton;
	public Button moveButton;
	public Button lockButton;

	public FrameLayout colorPanelFrame;
	public FrameLayout eraserParent;
	public LinearLayout eraserPanel;
	public RelativeLayout bottomBar2;
	public LinearLayout transparentLayout;

	public TextView sizeLabel;
	public TextView hardnessCountText;
	public SeekBar sizeSeekBar;
	public SeekBar brushSizeSeekBar;
	public SeekBar alphaSeekBar2;
	public SeekBar blurSeekBar;
	public CircleSizePaint circlePaint;

	public ImageButton backButton;
	public LinearLayout colorEditLayout;
	public LinearLayout filterPanel;
	public LinearLayout blurModeLayout;
	public ImageButton actionButton;
	public ImageButton eraserCutButton;
	public ImageButton eraserRedoIcon;

	public RelativeLayout motionBlurLayout;
	public LinearLayout blurLayout;
	public RelativeLayout focalZoomLayout;
	public SeekBar motionBlurDistanceSeekBar;
	public SeekBar motionAngleSeekBar;
	public SeekBar focalZoomHorizontalSeekBar;
	public SeekBar focalZoomVerticalSeekBar;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass runs first so any fragment that started the request still receives its
		// result.
		super.onActivityResult(requestCode, resultCode, data);
		// pattern picked
		if (requestCode == 244
				&& resultCode == Activity.RESULT_OK) {
			// cellStyle is created lazily by initPatternView; the second check covers the case
			// where it is still null after that call.
			if (cellStyle == null) {
				initPatternView();
			}
			if (cellStyle != null) {
				cellStyle.onResult(resultCode, data);
				// The blur button is revealed only once; its slider is seeded with blurRadius × 4
				// at that moment, so a later pattern pick keeps the user's blur value.
				View blurButton = findViewById(R.id.button_collage_blur);
				if (blurButton != null && blurButton.getVisibility() != View.VISIBLE) {
					blurCascadeBar.setProgress(blurRadius * 4);
					blurButton.setVisibility(View.VISIBLE);
				}
				// After a pattern is applied, the editor switches to panel 5.
				showPanel(5);
			}
		// sticker chosen or downloaded
		} else if (requestCode == 2311 && resultCode == Activity.RESULT_OK) {
			// A cancelled or empty result has no extras to read, so nothing changes.
			if (data == null)
				return;

			String stickerId = data.getStringExtra("is_use_sticker");
			boolean downloaded = data.getBooleanExtra("is_download_completed", false);

			// After a download, the sticker list is reloaded, its adapters are released, and the
			// index that loadStickers returns is selected. A plain pick only selects by id.
			if (downloaded) {
				if (selectionState != null) {
					int index = selectionState.loadStickers(stickerId);
					selectionState.releaseAdapters();
					selectionState.selectPosition(index);
				}
			} else if (stickerId != null && !stickerId.equals("")) {
				if (selectionState != null) {
					selectionState.selectSticker(stickerId);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// sticker editing panels close first
		if (eraserParent.isShown()) {
			if (!transparentLayout.isShown()) {
				if (bottomBar2.isShown()) {
					hideStickerEditor(false);
				} else {
					// With only the option panel open, the press deselects the current sticker and
					// returns. The panels are not hidden here.
					if (eraserPanel.isShown()) {
						if (selectedView != null) {
							selectedView.setViewSelected(false);
						}
						return;
					}
					if (motionBlurLayout.isShown()) {
						eraserPanel.setVisibility(View.VISIBLE);
						motionBlurLayout.setVisibility(View.GONE);
						return;
					}
					if (focalZoomLayout.isShown()) {
						eraserPanel.setVisibility(View.VISIBLE);
						focalZoomLayout.setVisibility(View.GONE);
						return;
					}
					// If none of the known sub-panels is showing, the press is still used up and
					// does nothing.
					if (!blurLayout.isShown()) {
						return;
					}
					eraserPanel.setVisibility(View.VISIBLE);
					blurLayout.setVisibility(View.GONE);
				}
				return;
			}

			// The transparency panel closes back to the option panel.
			eraserPanel.setVisibility(View.VISIBLE);
			transparentLayout.setVisibility(View.GONE);
			return;
		}

		// Both helpers are created on demand so that the calls below always have an instance.
		if (stickerController == null) {
			stickerController = new StickerHelper();
		}
		if (gestureHelper == null) {
			gestureHelper = new FrameData();
		}

		// Each helper check below returns true when it handled the press. The first one to return
		// true ends the method, so the order sets which overlay closes first.
		if (gestureHelper.handleBack(hostFragmentActivity)) {
			return;
		}

		if (CollageMenuController.isSupported(this)) {
			return;
		}

		// A crop in progress is cancelled instead of leaving the screen.
		if (cropFragment != null && cropFragment.h0()) {
			cropFragment.cancelCrop();
			return;
		}

		if (gestureHelper != null) {
			if (gestureHelper.dismiss(hostFragmentActivity)) {
				Log.e("onBackPressed", "onBackPressed");
				return;
			}
		}

		if (stickerController != null && stickerController.closeStickerFragment()) {
			return;
		}

		// Removes a frame from the sticker container if there is one; the press ends there.
		if (stickerContainer != null && FrameData.removeFrame(stickerContainer)) {
			return;
		}

		// Each branch below handles one layer and returns. For example, if both dimView and a cell
		// selection are showing, the first press hides dimView and the second clears the
		// selection.
		if (bottomBar.getVisibility() == View.VISIBLE) {
			showColorPanel();
		} else if (dimViewShown) {
			dimView.setVisibility(View.INVISIBLE);
			dimViewShown = false;
		} else if (collageView != null && collageView.activeCell2 >= 0) {
			collageView.hideSelection();
		} else if (filterWarningShown) {
			filterButton.setVisibility(View.INVISIBLE);
			filterWarningShown = false;
		} else if (viewFlipper != null && viewFlipper.getDisplayedChild() != 9) {
			setPendingMode(10, -1);
		} else if (hostGroup != null && hostGroup.getVisibility() == View.VISIBLE) {
			hostGroup.setVisibility(View.INVISIBLE);
		} else {
			// This is reached only when every layer above is already closed.
			if (hasChanged) {
				activity.finish();
			} else {
				showDiscardDialog();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Width and height come from the default display in pixels. They are read before the
		// layout is inflated so later code can use them.
		Display display = getWindowManager().getDefaultDisplay();
		canvasWidth = display.getWidth();
		canvasHeight2 = display.getHeight();

		// Runs before any view is inflated.
		ImageUtils.prepare(context);

		float density = getResources().getDisplayMetrics().density;
		canvasRatioX = 92.0F * density;
		bottomOffset = 140.0F * density;
		borderScale = density;

		// The extras are read once and used twice: to count the photos and to start
		// LoadPhotosTask.
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.activity_collage_art);

		readWherefrom();

		FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.fml_collage_sponsor);
		AdManager.showBanner(this, bannerContainer, 1,
				AdUnitConfig.getInstance().getBannerUnitId(this));
		// Keeps the banner drawn above sibling views in the same parent.
		bannerContainer.bringToFront();

		binding = new LoadingDialog(this);

		// The count is used as a 1-based row index into cellIdTable. With 3 photos, row 2 is used,
		// so countPhotos must return at least 1 and no more than the table's row count.
		int numPhotos = countPhotos(extras);
		TextView textView = (TextView) findViewById(R.id.textView_header);

		// Each slider gets the shared listener and a tint in the same way.
		borderSeekBar2 = (SeekBar) findViewById(R.id.seekbar_round);
		borderSeekBar2.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, borderSeekBar2);

		alphaSeekBar = (SeekBar) findViewById(R.id.seekbar_padding);
		alphaSeekBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, alphaSeekBar);

		cornerSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
		cornerSeekBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, cornerSeekBar);

		blurCascadeBar = (SeekBar) findViewById(R.id.seekbar_collage_blur);
		blurCascadeBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, blurCascadeBar);

		borderSeekBar = (SeekBar) findViewById(R.id.seekbar_collage_border);
		borderSeekBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, borderSeekBar);

		blurBar = (SeekBar) findViewById(R.id.seekbar_collage_blur_cascade);
		blurBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, blurBar);

		borderSeekBar3 = (SeekBar) findViewById(R.id.seekbar_cascade_number);
		borderSeekBar3.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, borderSeekBar3);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView_grid);
		bgColor = getResources().getColor(R.color.bg_main4);
		canvasHeight = getResources().getColor(R.color.red_main);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.j(0);

		recyclerView.setLayoutManager(layoutManager);
		int[] itemIds = CollageLayout.cellIdTable[numPhotos - 1];

		toolAdapter = new CollageIconAdapter(itemIds,
				new CollageIconAdapter.IconSelectListener() {
					@Override
					public void onIconSelected(int which) {
						// Reads collageView when an icon is tapped, not when the adapter is built,
						// so the view set later by the load task is the one used.
						CollageArtActivity.this.collageView.setPage(which);
					}
				}, bgColor, canvasHeight, false, true);

		recyclerView.setAdapter(toolAdapter);
		recyclerView.setItemAnimator(new b.s.c.c_2());

		viewFlipper = (ViewFlipper) findViewById(R.id.collage_view_flipper);
		// Child 9 is the starting state, and onBackPressed compares against it.
		viewFlipper.setDisplayedChild(9);

		RecyclerView patternRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
		LinearLayoutManager patternLayoutManager = new LinearLayoutManager(context);
		patternLayoutManager.j(0);

		bottomBar = (LinearLayout) findViewById(R.id.color_container);
		patternRecycler.setLayoutManager(patternLayoutManager);

		// This must run before the next line, because the pattern adapter is read from cellStyle
		// right away.
		initPatternView();

		patternRecycler.setAdapter(cellStyle.patternAdapter);
		patternRecycler.setItemAnimator(new b.s.c.c_2());

		colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
		LinearLayoutManager colorLayoutManager = new LinearLayoutManager(context);
		colorLayoutManager.j(0);
		colorRecycler.setLayoutManager(colorLayoutManager);

		// When the preference check passes, the footer plays a hint. After 350 ms it scrolls to
		// its end, and at 1500 ms it scrolls back to the left edge.
		if (AppPrefs.checkOpenEditorLimit(this)) {
			final HorizontalScrollView scrollView =
					(HorizontalScrollView) findViewById(R.id.collage_footer_scrollview);
			scrollView.bringToFront();

			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The delay lets the first child be measured, so its measured width is the
					// full scroll range.
					scrollView.scrollTo(scrollView.getChildAt(0).getMeasuredWidth(), 0);
				}
			}, 350);

			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
				}
			}, 1500);
		}

		// Loading runs in a task with this activity as its click listener. The rest of onCreate
		// continues without waiting for the photos.
		LoadPhotosTask task = new LoadPhotosTask();
		task.setClickListener(this);
		task.execute(extras, savedInstanceState);

		deleteButton = (Button) findViewById(R.id.button_collage_context_delete);
		Button swapButton = (Button) findViewById(R.id.button_collage_context_swap);
		Button cascadeButton = (Button) findViewById(R.id.button_collage_cascade);
		Button screenModeButton = (Button) findViewById(R.id.button_collage_screen_mode);
		centerButton = (Button) findViewById(R.id.button_collage_context_center);
		Button fitButton = (Button) findViewById(R.id.button_collage_context_fit);
		Button cropButton = (Button) findViewById(R.id.button_collage_context_crop);
		Button rotateLeftButton = (Button) findViewById(R.id.button_collage_context_rotate_left);
		Button rotateRightButton = (Button) findViewById(R.id.button_collage_context_rotate_right);
		Button flipHButton = (Button) findViewById(R.id.button_collage_context_flip_horizontal);
		Button flipVButton = (Button) findViewById(R.id.button_collage_context_flip_vertical);
		Button zoomInButton = (Button) findViewById(R.id.button_collage_context_zoom_in);
		Button zoomOutButton = (Button) findViewById(R.id.button_collage_context_zoom_out);
		moveButton = (Button) findViewById(R.id.button_collage_move);
		lockButton = (Button) findViewById(R.id.button_collage_grid_lock);

		initPenColorPanel();

		colorPanelFrame = (FrameLayout) findViewById(R.id.fl_sticker_edit);
		eraserParent = (FrameLayout) findViewById(R.id.fl_eraser_sticker);
		eraserPanel = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);

		bottomBar2 = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);
		transparentLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);

		sizeLabel = (TextView) findViewById(R.id.tvSizeCount);
		hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);

		sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
		brushSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);

		// Default eraser size 25 and hardness 75, set before setupSeekBars runs.
		sizeSeekBar.setProgress(25);
		brushSizeSeekBar.setProgress(75);

		alphaSeekBar2 = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
		blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);

		circlePaint = (CircleSizePaint) findViewById(R.id.circleSize);
		// The brush-size preview circle stays hidden until the user resizes the brush.
		circlePaint.setShow(false);

		backButton = (ImageButton) findViewById(R.id.btnBackEraser);
		colorEditLayout = (LinearLayout) findViewById(R.id.layout_eraser);
		filterPanel = (LinearLayout) findViewById(R.id.layout_redraw);
		blurModeLayout = (LinearLayout) findViewById(R.id.layout_zoom);
		actionButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
		eraserCutButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
		// The eraser tool starts selected.
		eraserCutButton.setSelected(true);
		eraserRedoIcon = (ImageButton) findViewById(R.id.btn_redraw_cut);

		setupSeekBars();
		setupClickListeners();

		// The opacity slider is looked up again here so it can be tinted and given the shared
		// listener, after the setup calls above.
		alphaSeekBar2 = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
		ImageUtils.tintSeekBar(this, alphaSeekBar2);
		alphaSeekBar2.setOnSeekBarChangeListener(seekListener);

		motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
		blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
		focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);

		motionBlurDistanceSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_distance);
		motionBlurDistanceSeekBar.setOnSeekBarChangeListener(seekListener);

		motionAngleSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_angle);
		motionAngleSeekBar.setOnSeekBarChangeListener(seekListener);

		focalZoomHorizontalSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
		focalZoomHorizontalSeekBar.setOnSeekBarChangeListener(seekListener);

		focalZoomVerticalSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
		focalZoomVerticalSeekBar.setOnSeekBarChangeListener(seekListener);

		// The sticker blur slider is looked up again and joins the shared listener, like the other
		// sticker sliders above.
		blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);
		blurSeekBar.setOnSeekBarChangeListener(seekListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recycles every input bitmap this activity holds; null slots are skipped.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null) {
					bitmaps[i].recycle();
				}
			}
		}

		if (collageView != null) {
			// Releases every cell in every cell group of the collage view.
			if (collageView.cellGroups != null) {
				for (int i = 0; i < collageView.cellGroups.size(); i++) {
					for (int j = 0; j < collageView.cellGroups.get(i).cells.length; j++) {
						if (collageView.cellGroups.get(i).cells[j] != null) {
							collageView.cellGroups.get(i).cells[j].release();
						}
					}
				}
			}

			// Each preview bitmap is recycled if it is not already, and its slot is set to null so
			// nothing later reaches a recycled bitmap through the array.
			if (collageView.previewBitmaps != null) {
				for (int i = 0; i < collageView.previewBitmaps.length; i++) {
					if (collageView.previewBitmaps[i] != null) {
						if (collageView.previewBitmaps[i] != null
								&& !collageView.previewBitmaps[i].isRecycled()) {
							collageView.previewBitmaps[i].recycle();
						}
						collageView.previewBitmaps[i] = null;
					}
				}
			}
		}

		// The pattern controller's cached bitmap is recycled too, if one was made.
		if (cellStyle != null && cellStyle.cachedBitmap != null) {
			cellStyle.cachedBitmap.recycle();
		}

		// The collage view's bitmap processor is released last, after the bitmaps it may have
		// produced.
		if (collageView != null && collageView.bitmapProcessor != null) {
			collageView.bitmapProcessor.release();
		}
	}

	/**
	 * A dialog listener whose clicks do nothing beyond the dialog's own handling.
	 */
	public class NoOpClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// no-op
		}
	}

	public class ConfirmClickListener
			implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Negative and neutral buttons are ignored; only the positive button turns pen mode on
			// or off.
			if (which != DialogInterface.BUTTON_POSITIVE) {
				return;
			}
			togglePenMode();
		}
	}

	/**
	 * Handles the pen toolbar. The transparency overlay and the colour list work as a pair:
	 * opening one hides the other, and pressing an open one's button closes it.
	 */
	public void onClickPent(View v) {
		int id = v.getId();

		if (id == R.id.btn_transparent_pen) {
			if (overlayView.getVisibility() == View.VISIBLE) {
				overlayView.setVisibility(View.GONE);
			} else {
				overlayView.setVisibility(View.VISIBLE);
				colorList.setVisibility(View.GONE);
			}
		} else if (id == R.id.btn_pen_color) {
			if (findViewById(R.id.list_color).getVisibility() == View.VISIBLE) {
				findViewById(R.id.list_color).setVisibility(View.GONE);
			} else {
				findViewById(R.id.list_color).setVisibility(View.VISIBLE);
				overlayView.setVisibility(View.GONE);
			}
		} else if (id == R.id.btn_pen_left) {
			// The left and right pen buttons remove the last view or add the pending view.
			removeLastView();
		} else if (id == R.id.btn_pen_right) {
			addPendingView();
		} else if (id == R.id.btn_ok_pent) {
			Log.e("pentouch", "dv btn_ok_pent");
			// Confirming the pen leaves through setPendingMode with the mirror-pen button id.
			setPendingMode(10, R.id.button_mirror_pen);
		}
	}

	/**
	 * Every view added to the watched group must be a DecorateView, because the cast runs with no
	 * check.
	 */
	public class ChildHierarchyListener
			implements ViewGroup.OnHierarchyChangeListener {
		@Override
		public void onChildViewAdded(View view, final View child) {
			((DecorateView) child).setOnDecorateViewTouchUp(
					new DecorateView.OnDecorateViewTouchUpListener() {
						@Override
						public void onDecorateTouchUp(StyleBase style) {
							// When the user lifts a finger on a decoration, its style takes the
							// current canvas matrix. A null matrix leaves the style as it was.
							Matrix matrix = CollageArtActivity.this.getCanvasMatrix();
							if (matrix != null) {
								style.setMatrix(matrix);
							}
						}
					});
		}

		@Override
		public void onChildViewRemoved(View view, View child) {
		}
	}

	/**
	 * Connects to the media scanner in the constructor, scans filePath once connected, and
	 * disconnects when the scan reports back. Each instance handles one file.
	 */
	public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
		public MediaScannerConnection connection;
		public String filePath;
		public String mimeType;

		public MediaScanner(Context context, File selectedFile, String type) {
			// The absolute path is stored before connecting, because onMediaScannerConnected may
			// run as soon as the connection is up.
			filePath = selectedFile.getAbsolutePath();
			connection = new MediaScannerConnection(context, this);
			connection.connect();
		}

		@Override
		public void onMediaScannerConnected() {
			connection.scanFile(filePath, mimeType);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			connection.disconnect();
		}
	}
}
