/*
 * Renders an editable photo by stacking up to two image layers on a copy of the source bitmap: an
 * overlay or pattern drawn with overlayPaint, then a texture drawn with beautyPaint, and it also
 * previews whole-image filters from a separate thumbnail list. Adapter clicks and seek bar moves
 * write into effectParams and the two paints, and then runFilterTask starts a FilterTask. That
 * task redraws the source into filteredBitmap, applies the layers and hands the result to
 * BitmapCallback.onFilterDone. The effectParams object must exist, set by initWithActivity or
 * onActivityCreated, and setSourceBitmap and setCallback must have been called before any adapter,
 * slider or render path runs. Buttons and tabs move a ViewFlipper between control pages, and
 * savedParams keeps a snapshot that cancel restores.
 */
package app.calrolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.imaging.ImageParams;
import app.task.LegacyAsyncTask;
import sticker.adapter.FilterAdapter;
import sticker.adapter.FilterThumbAdapter;
import app.collage.editor.FilterConfig;
import app.collage.editor.ItemCache;
import app.imageutil.ImageUtils;
import app.listener.ItemClickListener;
import app.listener.PageListener;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import app.model2.RenderResult;
import beautyroom.heart.crown.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state: effectParams holds the current layer choices, filteredBitmap is the reusable
 * render buffer, and overlayPaint and beautyPaint carry each layer's alpha and blend mode between
 * renders.
 */
public class FilterFragment extends Fragment {

	/**
	 * Snapshot taken by onButtonClick on every id except cancel, and restored by commitSavedParams
	 * when the user cancels.
	 */
	public ImageParams savedParams = new ImageParams();

	public Activity activity;

	public LinearLayout beautyLayout;

	public SeekBar beautySeekBar;

	public FilterThumbAdapter beautyAdapter;

	public RelativeLayout changeStyleLayout;

	public Button changeStyleButton;

	/**
	 * Only released in replaceBitmap, which recycles it and sets it to null.
	 */
	public Bitmap cachedBitmap;

	public Context context;

	/**
	 * Control page shown first; showPage(2) selects flipper child 2, and updateLabel(2) shows the
	 * third tab's text.
	 */
	public int currentTab = 2;

	public TextView currentLabel;

	/**
	 * Passed unchanged to both FilterAdapter constructors.
	 */
	public int duration = 1000;

	public Animation enterFromLeft;

	public Animation enterFromRight;

	public Animation exitToLeft;

	public Animation exitToRight;

	public LinearLayout resetLayout;

	public ViewSwitcher viewSwitcher;

	public ViewFlipper controlFlipper;

	/**
	 * The last task started; runFilterTask reads its status so that only one render runs at a
	 * time.
	 */
	public FilterTask filterTask;

	/**
	 * Set when a render is requested while one is running; the running task then starts one more.
	 */
	private boolean pendingRender;

	/**
	 * Held by the background render and by main thread code that changes its buffer or source.
	 */
	private final Object renderLock = new Object();

	public Bitmap filteredBitmap;

	/**
	 * Paint for the overlay or pattern layer: setFilterAlpha sets its alpha, and drawBlend sets
	 * filtering and the xfermode on each draw.
	 */
	public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Stays true until onActivityCreated finishes, and while true, showPage does not notify
	 * pageListener, so the first page shown at startup is not reported.
	 */
	public boolean initialized = true;

	/**
	 * True from onPreExecute until the task finishes, or until doInBackground skips rendering.
	 */
	public boolean isProcessing;

	public BitmapCallback listener;

	public int imageHeight;

	public int imageWidth;

	public Button[] tabButtons;

	public LinearLayout overlayLayout;

	public FilterAdapter overlayAdapter;

	/**
	 * Paint for the texture layer: setBeautyAlpha sets its alpha from textureSeekBar, and
	 * applyOverlay sets its PorterDuff mode.
	 */
	public Paint beautyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FilterAdapter textureAdapter;

	public boolean showNavigationBar;

	/**
	 * Static, so one value covers every instance; when it is true, onCreate calls
	 * FilterConfig.initAssets.
	 */
	public static boolean showIntro;

	public boolean autoApply = true;

	/**
	 * Built by initFilters; both paints are static, so each call replaces the shared instances.
	 */
	public static Paint sepiaPaint;

	public static Paint grayPaint;

	/**
	 * Current settings: style selects the overlay resource and flipMode selects the texture
	 * resource, and 0 means no layer in both cases.
	 */
	public ImageParams effectParams;

	public Bitmap sourceBitmap;

	/**
	 * One timestamp shared by all three seek bars, so moving one bar also delays throttled updates
	 * from the others.
	 */
	public long lastTouchTime = 0L;

	public SeekBar filterSeekBar;

	public PageListener pageListener;

	public TabLayout tabLayout;

	public FilterFragment() {
	}

	public static void initFilters() {
		sepiaPaint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		// Installs a fixed 4x5 colour matrix; the 5th, 10th and 15th entries are 0, so these rows
		// add no constant offset.
		colorMatrix.set(new float[] { 0.393F, 0.769F, 0.189F, 0.0F, 0.0F, 0.349F, 0.686F, 0.168F, 0.0F, 0.0F, 0.272F, 0.534F, 0.131F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F });
		sepiaPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		grayPaint = new Paint();
		ColorMatrix localColorMatrix = new ColorMatrix();
		// Saturation 0 maps each pixel to its luminance and gives a grayscale paint.
		localColorMatrix.setSaturation(0.0F);
		grayPaint.setColorFilter(new ColorMatrixColorFilter(localColorMatrix));
	}

	public static FilterFragment newInstance() {
		return new FilterFragment();
	}

	/**
	 * Reads the selection of each adapter into effectParams, texture into flipMode and overlay
	 * into style, then starts a render. An adapter that is still null leaves its field unchanged.
	 */
	public void saveParamsFromAdapters() {
		if (textureAdapter != null)
			effectParams.flipMode = textureAdapter.getSelectedIndex();

		if (overlayAdapter != null)
			effectParams.style = overlayAdapter.getSelectedIndex();

		runFilterTask();
	}

	/** Restore from savedParams (cancel changes). */
	public final void commitSavedParams() {
	    // Nothing is done when the values already match, so cancelling with no change starts no
	    // render. The adapters must already exist here because they are dereferenced without a
	    // null check.
	    if (!effectParams.isEqualTo(savedParams)) {
	        effectParams.copyFrom(savedParams);
	        textureAdapter.selectItem(effectParams.flipMode);
	        overlayAdapter.selectItem(effectParams.style);
	        runFilterTask();
	    }
	}
	
	public void runFilterTask() {
		// A request made while a task is still RUNNING is remembered, and the running task starts
		// one more render with the newest settings when it finishes.
		if ((this.filterTask != null)
				&& (this.filterTask.getStatus() == LegacyAsyncTask.Status.RUNNING)) {
			pendingRender = true;
			return;
		}
		// A new task object each time, because an async task instance can run only once.
		this.filterTask = new FilterTask();
		try {
			this.filterTask.execute(new Void[0]);
		} catch (Exception localException) {
		}
	}

	/**
	 * Must run after sourceBitmap is set and after the view exists, because thumbnails are built
	 * from sourceBitmap and the RecyclerViews are looked up through requireView.
	 */
	public final void setupAdapters() {
		textureAdapter = new FilterAdapter(
				sourceBitmap,
				FilterConfig.TEXTURE_IDS,
				new FilterAdapter.OnFilterClickListener() {
					@Override
					public void onClicked(int position) {
						// Position 0 is the empty choice, so all three slider rows are hidden; any
						// other position reveals the texture slider row.
						if (position == 0) {
							beautyLayout.setVisibility(View.INVISIBLE);
							overlayLayout.setVisibility(View.INVISIBLE);
							textureLayout.setVisibility(View.INVISIBLE);
						} else
							textureLayout.setVisibility(View.VISIBLE);
						// With the limit check on, positions above freeCount call notifyDone and
						// return, so effectParams is not re-read and no render starts.
						if (!FilterConfig.skipLimitCheck)
							if (position > textureAdapter.freeCount) {
								notifyDone();
								return;
							}
						saveParamsFromAdapters();
					}
				}, R.color.bg_main4, R.color.red_main, duration,
				FilterConfig.getThumbSize(activity), getContext(), 10);
		// The selected listener writes flipMode directly, while clicks also go through
		// saveParamsFromAdapters, which re-reads the adapter and renders.
		textureAdapter
				.setSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
					@Override
					public void onSelected(int position) {
						effectParams.flipMode = position;
					}
				});
		overlayAdapter = new FilterAdapter(
				sourceBitmap,
				FilterConfig.OVERLAY_IDS,
				new FilterAdapter.OnFilterClickListener() {
					@Override
					public void onClicked(int position) {
						if (position == 0) {
							beautyLayout.setVisibility(View.INVISIBLE);
							overlayLayout.setVisibility(View.INVISIBLE);
							textureLayout.setVisibility(View.INVISIBLE);
						} else
							overlayLayout.setVisibility(View.VISIBLE);
						if (!FilterConfig.skipLimitCheck)
							if (position > overlayAdapter.freeCount) {
								notifyDone();
								return;
							}
						saveParamsFromAdapters();
					}
				}, R.color.bg_main4, R.color.red_main, duration,
				FilterConfig.getThumbSize(activity), getContext(), 20);
		overlayAdapter
				.setSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
					@Override
					public void onSelected(int position) {
						effectParams.style = position;
					}
				});
		RecyclerView localRecyclerView = (RecyclerView) getView().findViewById(
				R.id.texture_RecyclerView);
		LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(context);
		localLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		localRecyclerView.setLayoutManager(localLinearLayoutManager);
		localRecyclerView.setAdapter(textureAdapter);
		localRecyclerView.setItemAnimator(new DefaultItemAnimator());
		RecyclerView overlayRecyclerView = (RecyclerView) getView().findViewById(R.id.overlay_RecyclerView);
		LinearLayoutManager overlayLinearLayoutManager = new LinearLayoutManager(context);
		overlayLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		overlayRecyclerView.setLayoutManager(overlayLinearLayoutManager);
		overlayRecyclerView.setAdapter(overlayAdapter);
		overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Highlights the items that match the current effectParams, such as values restored from a
		// bundle.
		textureAdapter.selectItem(effectParams.flipMode);
		overlayAdapter.selectItem(effectParams.style);
	}

	/**
	 * Clears the params and then, through refreshAll, reselects the adapter items and renders
	 * again.
	 */
	public void resetParams() {
		effectParams.reset();
		refreshAll();
	}

	/**
	 * Like resetParams, but starts no render, so the preview keeps the last rendered bitmap until
	 * the next runFilterTask.
	 */
	public void resetAll() {
		effectParams.reset();
		refreshAdapters();
		onRefresh();
	}

	/**
	 * Order: the subclass hook first, then the adapter highlights, then an asynchronous render.
	 */
	public void refreshAll() {
		onRefresh();
		refreshAdapters();
		runFilterTask();
	}

	/**
	 * Empty hook that runs first in refreshAll and last in resetAll.
	 */
	public void onRefresh() {
	}

	public void refreshAdapters() {
		if (textureAdapter != null)
			textureAdapter.selectItem(effectParams.flipMode);
		if (overlayAdapter != null)
			overlayAdapter.selectItem(effectParams.style);
	}

	/**
	 * Called when a click lands above an adapter's freeCount; nothing happens when no doneListener
	 * is set.
	 */
	public void notifyDone() {
		if (doneListener != null) {
			doneListener.onDone();
		}
	}

	/**
	 * Returns a new ARGB_8888 bitmap of the same size. The input is drawn over a transparent
	 * background with the given alpha from 0 to 255, so 255 gives a full copy and 128 gives about
	 * half opacity. The input bitmap is left unchanged.
	 */
	public Bitmap applyAlpha(Bitmap resultBmp, int alpha) {
		Bitmap transformBmp;
		transformBmp = Bitmap.createBitmap(resultBmp.getWidth(),
				resultBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(transformBmp);
		// Fully transparent clear, so pixels that are not drawn stay see-through and are not
		// black.
		canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		canvas.drawBitmap(resultBmp, 0, 0, paint);
		return transformBmp;
	}

	/**
	 * Binds the views, installs throttled seek bar listeners and hides all three slider rows. It
	 * uses context and activity, which onAttach sets first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        getResources().getDimension(R.dimen.thumb_save_size);

        View ret = inflater.inflate(R.layout.horizontal_fragment_filter, container, false);

    	final LinearLayout  ll_fragment_effect_navigation                      = (LinearLayout) ret.findViewById(R.id.ll_fragment_effect_navigation);
    	// setNavVisible has to be called before the view is created, because this value is read
    	// only here.
    	ll_fragment_effect_navigation.setVisibility(showNavigationBar ? View.VISIBLE : View.GONE);

    	changeStyleButton = ret.findViewById(R.id.btn_filter_change_style);

    	changeStyleLayout = ret.findViewById(R.id.rlt_filter_change_style);

        tabLayout = ret.findViewById(R.id.tabLayoutFilter);
        ImageUtils.applyTabFont(tabLayout, context);
        setupTabs(tabLayout);

        resetLayout = ret.findViewById(R.id.btn_toggle_reset);
        // The reset row routes through onButtonClick with the reset id, so it follows the same
        // path as the other controls.
        resetLayout.setOnClickListener(v -> onButtonClick(R.id.button_filter_reset));

        filterSeekBar = ret.findViewById(R.id.skb_filter_transparent);
        beautySeekBar = ret.findViewById(R.id.beauty_filter_transparent);
        textureSeekBar = ret.findViewById(R.id.texture_filter_transparent);

        overlayLayout = ret.findViewById(R.id.llOverlay);
        beautyLayout = ret.findViewById(R.id.llBeauty);
        textureLayout = ret.findViewById(R.id.llTexture);

        ImageUtils.tintSeekBar(activity, filterSeekBar);
    	// Overlay strength. Changes while dragging apply at most once every 350 ms to limit
    	// re-renders, and release always applies the final value.
    	filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// For example, moves at 100 ms and 300 ms after touch-down are ignored, a move at
				// 400 ms applies and resets the timer, and so the next apply is possible from 750
				// ms on.
				if(System.currentTimeMillis() - lastTouchTime> 350)
				{
					lastTouchTime = System.currentTimeMillis();
					int a = seekBar.getProgress();
					setFilterAlpha(a);   
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Restarts the throttle so that the first small movement does not trigger a
				// render.
				lastTouchTime = System.currentTimeMillis();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Always applies the value at release, so the final slider position is never lost
				// to the throttle.
				int a = seekBar.getProgress();
				setFilterAlpha(a);
			}
		});

        // Button text matches fitMode at creation time, and the change-style branch in
        // onButtonClick toggles both together.
        if(fitMode==true) {
            changeStyleButton.setText("Fit");
        } else {
            changeStyleButton.setText("Scale");
        }

        ImageUtils.tintSeekBar(activity, textureSeekBar);
        // Texture strength, with a 400 ms throttle. It changes beautyPaint through setBeautyAlpha,
        // which is the paint applyOverlay uses for the texture.
        textureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if(System.currentTimeMillis() - lastTouchTime> 400)
                {
                    lastTouchTime = System.currentTimeMillis();
                    int a = seekBar.getProgress();
                    setBeautyAlpha(a);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastTouchTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int a = seekBar.getProgress();
                setBeautyAlpha(a);
            }
        });

        ImageUtils.tintSeekBar(activity, beautySeekBar);

        // Strength of a whole-image filter. It does not re-render; it fades the current
        // filteredBitmap through applyAlpha and sends that only as a preview.
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if(System.currentTimeMillis() - lastTouchTime> 350)
                {
                    lastTouchTime = System.currentTimeMillis();
                    // Needs filteredBitmap to be non-null; it is set by a render or by a filter
                    // click in loadFilterList.
                    listener.onFilterPreview(applyAlpha(filteredBitmap, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastTouchTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onFilterPreview(applyAlpha(filteredBitmap, seekBar.getProgress()));
            }
        });

        // All slider rows start hidden until a non-empty item is selected.
        overlayLayout.setVisibility(View.INVISIBLE);
        beautyLayout.setVisibility(View.INVISIBLE);
        textureLayout.setVisibility(View.INVISIBLE);

        return ret;
	}

	/**
	 * Lets FilterTask and applyOverlay render while the fragment is not added.
	 */
	public boolean forceRender;

	/**
	 * When true, drawBlend stretches the overlay to the exact bitmap size; when false, it scales
	 * uniformly to cover the bitmap and crops the overflow.
	 */
	public boolean fitMode;

	/**
	 * When true, applyFilterLayers uses the resource patternId through loadPatternBitmap in place
	 * of the overlay chosen by effectParams.style.
	 */
	public boolean hasPattern;

	public int patternId;

	public LinearLayout textureLayout;
	public SeekBar textureSeekBar;

	/**
	 * Must be set before a render is requested, because FilterTask reads it during doInBackground
	 * and onPostExecute.
	 */
	public void setForceRender(boolean b) {
		forceRender = b;
	}

	public void setNavVisible(boolean visible) {
		showNavigationBar = visible;
	}

	public void setPattern(boolean hasPattern, int patternId) {
		this.hasPattern = hasPattern;
		this.patternId = patternId;
	}

	/**
	 * Copies the values so the caller's object is not shared, then reselects the adapters and
	 * renders.
	 */
	public void setEffectParams(ImageParams params) {
		effectParams.copyFrom(params);
		refreshAll();
	}

	/**
	 * Previews whole-image filter number index without rendering any layers. The index is the
	 * thumbnail position minus 1, so -1 shows the untouched source.
	 */
	public void applyEffect(int index, ImageParams params) {
		// Values below -1 are ignored.
		if (index < -1)
			return;
		// These filters do not combine with an overlay or texture, so nothing is previewed while
		// either is set.
		if (params.style != 0 || params.flipMode != 0)
			return;

        // -1 is the None entry, so the source bitmap itself is previewed.
        if (index == -1) {
            listener.onFilterPreview(sourceBitmap);
        } else {
            // Each preview filters a fresh copy of the source, which then becomes the buffer, so
            // the filter is applied to the source and not to an earlier result.
            Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The list fetched here does not have the None entry that loadFilterList adds, which
            // is why callers subtract 1 from adapter positions.
            List<Filter> filters = FilterPack.getFilterPack(context);
            Filter filter = filters.get(index);
            Bitmap filtered = filter.processFilter(copy);
            synchronized (renderLock) {
                filteredBitmap = copy;
            }
            listener.onFilterPreview(filtered);
        }
	}

	/**
	 * Takes context and activity from the host here so they are ready before onCreateView;
	 * onActivityCreated assigns them again.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = getActivity();
		this.activity = getActivity();
	}

	/**
	 * Records the size used by the mask rotation rule and drops the render buffer, so the next
	 * render copies the new source at its own size.
	 */
	public void setSourceBitmap(Bitmap b) {
		synchronized (renderLock) {
			sourceBitmap = b;
			imageWidth = sourceBitmap.getWidth();
			imageHeight = sourceBitmap.getHeight();
			filteredBitmap = null;
		}
	}

	/**
	 * Restores effectParams, builds the adapters and flipper animations, and shows the first page,
	 * all of which need the view created by onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On a first start, fragment arguments stand in for saved state under the same key. If
		// there are no arguments either, effectParams keeps any value set by initWithActivity.
		if (savedInstanceState == null) {
			if (getArguments() != null) {
				savedInstanceState = getArguments();
				effectParams = savedInstanceState
						.getParcelable(getString(R.string.effect_parameter_bundle_name));
			}
		} else {
			effectParams = savedInstanceState
					.getParcelable(getString(R.string.effect_parameter_bundle_name));
		}
		// Falls back to defaults when no bundle held parameters.
		if (effectParams == null)
			effectParams = new ImageParams();

		context = getActivity();
		activity = getActivity();

		// Builds the static paints again for every instance.
		FilterFragment.initFilters();
		setupAdapters();

        viewSwitcher = (ViewSwitcher) getView().findViewById(R.id.viewswitcher);

        controlFlipper = (ViewFlipper) getView().findViewById(R.id.control_container);

        enterFromRight = AnimationUtils.loadAnimation(activity, R.anim.slide_right_to_left_for_start);
        exitToLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_right_to_left_for_exit);
        enterFromLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_left_to_right_for_start);
        exitToRight = AnimationUtils.loadAnimation(activity, R.anim.slide_left_to_right_for_exit);

        currentLabel = (TextView) getView().findViewById(R.id.lib_current_adjustmen_label);

        // showPage switches viewSwitcher to child 0, and the line below then switches it back to
        // child 1, so the screen opens on child 1.
        showPage(currentTab);

        this.viewSwitcher.setDisplayedChild(1);

        updateLabel(currentTab);
        if (startListener != null) {
            startListener.onStart();
        }

		if (readyListener != null)
			readyListener.onReady();

		// From here on, showPage notifies pageListener.
		initialized = false;
	}
	
	/**
	 * Sets the new source and releases cachedBitmap.
	 */
	public void replaceBitmap(Bitmap bmp) {
		setSourceBitmap(bmp);
		// Checks isRecycled first so that a bitmap already recycled elsewhere is not recycled
		// twice.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
		}
		cachedBitmap = null;
	}

	/**
	 * Runs before onCreateView, so assets requested by showIntro are loaded before any adapter is
	 * built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (showIntro)
			FilterConfig.initAssets(getActivity());
	}

	/**
	 * Changes only adapters that already exist, so a call made before setupAdapters does nothing.
	 */
	public void setAdapterBitmap(Bitmap bmp) {
		if (overlayAdapter != null) {
			overlayAdapter.setThumbnail(bmp);
		}
		if (textureAdapter != null) {
			textureAdapter.setThumbnail(bmp);
		}
	}

	/**
	 * Stores effectParams under the same key that onActivityCreated reads.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(	getString(R.string.effect_parameter_bundle_name), effectParams);
		super.onSaveInstanceState(outState);
	}

    /**
     * Maps page numbers to the three tab buttons: 3 to the second, 2 and 5 to the first, 0 and 1
     * unchanged, and negative values to the fixed title Effect.
     */
    public String getTabTitle(int index) {

        if (index >= 0) {
            if (index == 3) {
                index = 1;
            } else if (index == 2 || index == 5) {
                index = 0;
            }
            return tabButtons[index].getText().toString();
        }
        return "Effect";
    }

	/**
	 * Returns null for the no-pattern frame, which makes applyFilterLayers skip the overlay layer.
	 */
	public Bitmap loadPatternBitmap(int frameRes) {
		if (frameRes == R.drawable.no_pattern_frame)
			return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// inSampleSize 2 halves both dimensions, so a 2000x1500 frame decodes as 1000x750 when
		// available memory is not above 1.024E7.
		opts.inSampleSize = FilterConfig.getAvailableMemory() > 1.024E7 ? 1 : 2;
		Bitmap maskBitmap = BitmapFactory.decodeResource(activity.getResources(), frameRes, opts);
		// Converts to ARGB_8888 and recycles the original only when copy returned a different
		// object.
		if (maskBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			Bitmap convertedBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
			if (convertedBitmap != maskBitmap)
				maskBitmap.recycle();
			maskBitmap = convertedBitmap;
		}
		int maskWidth = maskBitmap.getWidth();
		int maskHeight = maskBitmap.getHeight();
		// rotate the mask when its orientation differs from the image's
		if ((imageHeight > imageWidth && maskHeight < maskWidth) 
				|| (imageHeight < imageWidth && maskHeight > maskWidth) ) {
			// Rotates by 90 degrees, so a 1600x900 mask used on a 1080x1920 portrait image becomes
			// 900x1600; a square image never triggers rotation.
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			Bitmap rotatedBitmap = Bitmap.createBitmap(
					maskBitmap, 0, 0,
					maskBitmap.getWidth(),
					maskBitmap.getHeight(),
					matrix, true);
			if (rotatedBitmap != maskBitmap)
				maskBitmap.recycle();
			maskBitmap = rotatedBitmap;
		}
		return maskBitmap;
	}

	/**
	 * Same decode, convert and rotate steps as loadPatternBitmap, but the resource comes from
	 * FilterConfig.OVERLAY_IDS.
	 */
	public Bitmap loadOverlayBitmap(int index) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inSampleSize = FilterConfig.getAvailableMemory() > 1.024E7 ? 1 : 2;
		Bitmap maskBitmap = null;
		// Index 0, a negative index or one past the end of the table returns null, so no overlay
		// layer is drawn.
		if (index > 0 && index < FilterConfig.OVERLAY_IDS.length) {
			maskBitmap = BitmapFactory.decodeResource(activity.getResources(), 
					FilterConfig.OVERLAY_IDS[index], opts);
			if (maskBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
				Bitmap convertedBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
				if (convertedBitmap != maskBitmap)
					maskBitmap.recycle();
				maskBitmap = convertedBitmap;
			}
			int maskWidth = maskBitmap.getWidth();
			int maskHeight = maskBitmap.getHeight();
			if ((imageHeight > imageWidth && maskHeight < maskWidth) 
					|| (imageHeight < imageWidth && maskHeight > maskWidth) ) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				Bitmap rotatedBitmap = Bitmap.createBitmap(
						maskBitmap, 0, 0,
						maskBitmap.getWidth(),
						maskBitmap.getHeight(),
						matrix, true);
				if (rotatedBitmap != maskBitmap)
					maskBitmap.recycle();
				maskBitmap = rotatedBitmap;
			}
		}
		return maskBitmap;
	}

    /**
     * Single dispatcher for tabs, the reset row and the dialog buttons. Each id selects one
     * branch, and the snapshot step above the branches runs first.
     */
    public void onButtonClick(int resId) {

        // Every action except cancel takes a new snapshot, so cancel goes back to the state at the
        // most recent other button press.
        if (resId != R.id.button_lib_cancel) {
            savedParams.copyFrom(effectParams);
            beautySeekBar.setProgress(255);
        }
        // Overlay tab: page 2, with the fit and scale toggle visible, and the overlay slider shown
        // only when a non-empty overlay is selected.
        if (resId == R.id.button_light) {
            changeStyleLayout.setVisibility(View.VISIBLE);
            showPage(2);

            if(overlayAdapter != null)
            {
                if(overlayAdapter.getSelectedIndex() == 0)
                {
                    overlayLayout.setVisibility(View.INVISIBLE);
                    beautyLayout.setVisibility(View.INVISIBLE);
                    textureLayout.setVisibility(View.INVISIBLE);
                }
                else
                {
                    overlayLayout.setVisibility(View.VISIBLE);
                }
            }
            autoApply = false;
        } else if (resId == R.id.button_texture) {
            changeStyleLayout.setVisibility(View.GONE);
            showPage(3);
            if(textureAdapter == null)
                return;
            if(textureAdapter.getSelectedIndex() == 0)
            {
                overlayLayout.setVisibility(View.INVISIBLE);
                beautyLayout.setVisibility(View.INVISIBLE);
                textureLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                textureLayout.setVisibility(View.VISIBLE);
            }
        } else if (resId == R.id.button_beauty_filter) {
            changeStyleLayout.setVisibility(View.GONE);
            showPage(5);
            if(beautyAdapter == null)
                return;
            if(beautyAdapter.getSelectedPosition() == 0 ||beautyAdapter.getSelectedPosition() ==-1)
            {
                overlayLayout.setVisibility(View.INVISIBLE);
                beautyLayout.setVisibility(View.INVISIBLE);
                textureLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                beautyLayout.setVisibility(View.VISIBLE);
            }
        } else if (resId == R.id.button_filter_reset) {
            // The reset path also sets the whole-filter slider back to 255.
            resetParams();
            beautySeekBar.setProgress(255);
        } else if (resId == R.id.button_lib_cancel) {
            // Restores the snapshot and re-renders only if something changed.
            commitSavedParams();
            viewSwitcher.setDisplayedChild(1);
        } else if (resId == R.id.button_lib_ok) {
            viewSwitcher.setDisplayedChild(1);
        } else if (resId == R.id.btn_filter_change_style) {
            if(fitMode == true){
                fitMode = false;
                changeStyleButton.setText("Scale");
            } else {
                fitMode = true;
                changeStyleButton.setText("Fit");
            }
            refreshAll();
        }
    }

    /**
     * Maps tab positions 0, 1 and 2 to the overlay, texture and filter buttons.
     */
    public final void setupTabs(TabLayout layout) {
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab calls no handler, so onButtonClick is not run again.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    onButtonClick(R.id.button_light);
                } else if (position == 1) {
                    onButtonClick(R.id.button_texture);
                } else if (position == 2) {
                    onButtonClick(R.id.button_beauty_filter);
                }
            }
        });
    }

    /** Switches the control flipper to the given page with a slide animation. */
    public void showPage(int page) {

        // Reports the page only after onActivityCreated has finished.
        if (!initialized) {
            if (pageListener != null)
                pageListener.onPageSelected(page);
        }

        // Shows the control child of viewSwitcher before choosing a flipper page.
        this.viewSwitcher.setDisplayedChild(0);

        int displayedChild = this.controlFlipper.getDisplayedChild();

        // Pages 0, 1, 2, 3 and 5 select the flipper child with the same number, and the animation
        // depends on whether the target is before or after the current child.
        if (page == 0) {
            updateLabel(0);

            if (displayedChild != 0) {
                this.controlFlipper.setInAnimation(this.enterFromRight);
                this.controlFlipper.setOutAnimation(this.exitToRight);
                this.controlFlipper.setDisplayedChild(0);
            }
        }

        if (page == 1) {
            updateLabel(1);

            if (displayedChild != 1) {
                if (displayedChild == 0) {
                    this.controlFlipper.setInAnimation(this.enterFromLeft);
                    this.controlFlipper.setOutAnimation(this.exitToLeft);
                } else {
                    this.controlFlipper.setInAnimation(this.enterFromRight);
                    this.controlFlipper.setOutAnimation(this.exitToRight);
                }
                this.controlFlipper.setDisplayedChild(1);
            }
        }

        // Animations are set only when coming from a higher child; otherwise the ones set last are
        // reused.
        if (page == 2) {
            updateLabel(0);

            if (displayedChild != 2) {
                if (displayedChild > 2) {
                    this.controlFlipper.setInAnimation(this.enterFromLeft);
                    this.controlFlipper.setOutAnimation(this.exitToRight);
                }

                this.controlFlipper.setDisplayedChild(2);
            }
        }

        if (page == 3) {
            updateLabel(1);

            if (displayedChild != 3) {
                if (displayedChild > 3) {
                    this.controlFlipper.setInAnimation(this.enterFromLeft);
                    this.controlFlipper.setOutAnimation(this.exitToRight);
                } else if (displayedChild < 3) {
                    this.controlFlipper.setInAnimation(this.enterFromRight);
                    this.controlFlipper.setOutAnimation(this.exitToLeft);
                }
                this.controlFlipper.setDisplayedChild(3);
            }
        }

        if (page == 5) {
            updateLabel(2);

            if (displayedChild != 5) {
                if (displayedChild > 5) {
                    this.controlFlipper.setInAnimation(this.enterFromLeft);
                    this.controlFlipper.setOutAnimation(this.exitToRight);
                } else if (displayedChild < 5) {
                    this.controlFlipper.setInAnimation(this.enterFromRight);
                    this.controlFlipper.setOutAnimation(this.exitToLeft);
                }
                this.controlFlipper.setDisplayedChild(5);
            }
        }

        // All of these page numbers share flipper child 4, and each passes its own number to
        // updateLabel.
        if ((page == 4) || (page == 6) || (page == 7) || (page == 8) || (page == 9) || (page == 10) || (page == 11) || (page == 12))
        {
            updateLabel(page);

            if (displayedChild != 4) {
                this.controlFlipper.setInAnimation(this.enterFromLeft);
                this.controlFlipper.setOutAnimation(this.exitToLeft);
                this.controlFlipper.setDisplayedChild(4);
            }
        }
    }

	/**
	 * Takes the label text from the tab button at that position. The three buttons are looked up
	 * once and kept.
	 */
	public final void updateLabel(int position) {

		// Built lazily on first use, and requireView means this must run after the view exists.
		if (this.tabButtons == null) {
			this.tabButtons = new Button[3];
			this.tabButtons[0] = ((Button) getView().findViewById(R.id.button_light));
			this.tabButtons[1] = ((Button) getView().findViewById(R.id.button_texture));
			this.tabButtons[2] = ((Button) getView().findViewById(R.id.button_beauty_filter));
		}
		// A negative position leaves the label unchanged.
		if (position >= 0) {
			this.currentLabel.setText(this.tabButtons[position].getText());
		}
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The new alpha affects the overlay layer from the next render, which refreshAll starts.
	 */
	public void setFilterAlpha(int alpha){
		overlayPaint.setAlpha(alpha);
		refreshAll();
	}
	 
	/**
	 * Called from textureSeekBar, and the new alpha affects the texture layer drawn by
	 * applyOverlay.
	 */
	public void setBeautyAlpha(int alpha){
		beautyPaint.setAlpha(alpha);
		refreshAll();
	}
	
	/**
	 * Writes a static flag in FilterConfig, so it affects every adapter click handler, not only
	 * this fragment's.
	 */
	public void setSkipLimitCheck(boolean value) {
		FilterConfig.skipLimitCheck = value;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Background render into filteredBitmap. Only one runs at a time because runFilterTask holds
	 * back new requests while a task is RUNNING, and one more render starts when it finishes.
	 */
	public class FilterTask extends LegacyAsyncTask<Void, Void, Void> {
		public FilterTask() {
		}

		@Override
		public Void doInBackground(Void... params) {
			// Renders only while the fragment is added, unless forceRender allows rendering
			// without it.
			if (isAdded() || forceRender) {
				// The buffer and the source are held under renderLock while drawing.
				synchronized (renderLock) {
				// The first render copies the source into a mutable ARGB_8888 buffer; later
				// renders draw the source over that same buffer, so earlier layers do not build
				// up.
				if (filteredBitmap == null) {
					filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
				} else {
					Canvas canvas = new Canvas(filteredBitmap);
					Bitmap source = sourceBitmap;
					canvas.drawBitmap(source, 0, 0, new Paint());
				}

				// Attachment is checked again after the copy, because the fragment may have been
				// detached meanwhile.
				if (isAdded() || forceRender) {
					applyFilterLayers(filteredBitmap);
					return null;
				}
				}
				cancel(true);
			}
			isProcessing = false;
			return null;
		}

		/**
		 * Layer order: first the overlay or pattern, blended with overlayPaint, then the texture,
		 * blended with beautyPaint.
		 */
		public void applyFilterLayers(Bitmap bitmap) {
			// A pattern takes priority over the overlay style.
			Bitmap overlay = hasPattern ? loadPatternBitmap(patternId)
					: loadOverlayBitmap(effectParams.style);
			// A null overlay, as for index 0 or the no-pattern frame, skips this layer but the
			// texture still runs.
			if (overlay != null && !overlay.isRecycled()) {
				if (Build.VERSION.SDK_INT > 10 || blendModeFor(overlayAdapter.getSelectedIndex()) != 0)
					drawBlend(overlay, bitmap, blendModeFor(effectParams.style), fitMode);
			}
			// The texture is decoded at reduced sample size here because fullSize is false.
			applyOverlay(bitmap, effectParams.flipMode, false);
			new Canvas(bitmap).drawBitmap(bitmap, 0, 0, new Paint());
		}

		/**
		 * Delivers the finished buffer only if still attached or forced; the callback gets the
		 * shared filteredBitmap, not a copy.
		 */
		@Override
		public void onPostExecute(Void result) {
			isProcessing = false;
			if (isAdded() || forceRender) {				
				listener.onFilterDone(filteredBitmap);
			}
			// A request that came in while this task ran starts one more render now.
			if (pendingRender) {
				pendingRender = false;
				filterTask = null;
				runFilterTask();
			}
		}

		@Override
		public void onPreExecute() {
			isProcessing = true;
		}

	}

	public OnFilterSelectedListener selectionListener;

	public FilterConfig.StartListener startListener;
	public FilterConfig.ReadyListener readyListener;
	public FilterConfig.DoneListener doneListener;

	/**
	 * Sets up without the lifecycle; onActivityCreated keeps these effectParams unless a bundle or
	 * arguments provide others.
	 */
	public void initWithActivity(Activity activity) {
		this.activity = activity;
		this.context = activity;
		effectParams = new ImageParams();
	}
	
	/**
	 * Must be set before any render or slider use, because listener is called without a null
	 * check.
	 */
	public void setCallback(BitmapCallback callback) {
		listener = callback;
	}

    /** Blend style passed to drawBlend for an overlay index. */
    public static int blendModeFor(int index) {
    	// Index 2 gives 2, which makes drawBlend draw with no xfermode; every other index gives 1,
    	// which draws in SCREEN mode.
    	if (index == 2) {
    		return 2;
    	}
    	return 1;
    }
	
	/**
	 * Draws the texture for index style over the whole base bitmap using beautyPaint, with its
	 * blend mode chosen from FilterConfig.BLEND_MODES. The texture bitmap is decoded on every call
	 * and recycled afterwards.
	 */
	@SuppressLint("NewApi")
	public void applyOverlay(Bitmap base, int style, boolean fullSize) {
		// Style 0 means no texture; the call also does nothing when not attached and not forced.
		if (style == 0 || !isAdded() && !forceRender)
			return;
		// SCREEN is the default, MULTIPLY and OVERLAY come from the table, and OVERLAY falls back
		// to MULTIPLY on SDK 10 and lower.
		PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
		if (FilterConfig.BLEND_MODES[style] == FilterConfig.MODE_MULTIPLY) {
			mode = PorterDuff.Mode.MULTIPLY;
		} else if (FilterConfig.BLEND_MODES[style] == FilterConfig.MODE_OVERLAY && Build.VERSION.SDK_INT > 10) {
			mode = PorterDuff.Mode.OVERLAY;
		} else if (FilterConfig.BLEND_MODES[style] == FilterConfig.MODE_OVERLAY && Build.VERSION.SDK_INT <= 10) {
			mode = PorterDuff.Mode.MULTIPLY;
		}
		// The paint keeps this mode and its alpha from textureSeekBar until the next call.
		beautyPaint.setXfermode(new PorterDuffXfermode(mode));

		Matrix matrix = new Matrix();
		Bitmap sticker;
		// fullSize decodes at native resolution; otherwise the sample size follows the same memory
		// rule as the overlay loaders.
		if (fullSize) {
			sticker = BitmapFactory.decodeResource(activity.getResources(), FilterConfig.TEXTURE_IDS[style]);
		} else {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = FilterConfig.getAvailableMemory() > 1.024E7 ? 1 : 2;
			sticker = BitmapFactory.decodeResource(activity.getResources(), FilterConfig.TEXTURE_IDS[style], opts);
		}
		// The texture is stretched on each axis separately to cover base exactly, so a 500x500
		// texture on 1000x800 is scaled by 2 and 1.6.
		float scaleX = (float)base.getWidth() / sticker.getWidth();
		float scaleY = (float)base.getHeight() / sticker.getHeight();
		matrix.reset();
		Canvas canvas = new Canvas(base);

		matrix.postScale(scaleX, scaleY);
		canvas.drawBitmap(sticker, matrix, beautyPaint);

        if (sticker!=null && base != sticker) {
			sticker.recycle();
		}
	}
	
	/**
	 * Draws mask over base using overlayPaint, so the slider alpha applies to it. Blend 0 uses
	 * OVERLAY, 2 uses plain drawing, and anything else uses SCREEN.
	 */
	@SuppressLint("NewApi")
	public void drawBlend(Bitmap mask, Bitmap base, int blend, boolean fitMode) {
		Bitmap maskBitmap = mask;
		overlayPaint.setFilterBitmap(true);
		PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
		if (blend == 0) {
				mode = PorterDuff.Mode.OVERLAY;
        }
		PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
		// A null xfermode draws the overlay normally, over the base.
		if (blend == 2) {
			xfermode = null;
        }
		overlayPaint.setXfermode(xfermode);
		Matrix matrix = new Matrix();
		float scaleX = (float)base.getWidth() / maskBitmap.getWidth();
		float scaleY = (float)base.getHeight() / maskBitmap.getHeight();
		matrix.reset();
		Canvas canvas = new Canvas(base);
		// Fit stretches each axis separately. For a 1000x500 base and a 500x500 mask, that gives 2
		// by 1.
		if (fitMode) {
			matrix.postScale(scaleX, scaleY);
		} else {
			// Cover uses the larger factor, 2 in the same example, so the mask becomes 1000x1000
			// from the top-left corner and the lower half falls outside the base.
			float scale = Math.max(scaleX, scaleY);
			matrix.postScale(scale, scale);
		}
		canvas.drawBitmap(maskBitmap, matrix, overlayPaint);
	}

	public void setSelectionListener(OnFilterSelectedListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setProgressListener(BlurCutFragment.ProgressListener progressListener) {
	}

	public void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

    /**
     * Builds the thumbnail list for whole-image filters, with bmp as every item's image. It runs
     * on the Handler of the calling thread after the current message, and the view must exist by
     * then.
     */
    public void loadFilterList(final Bitmap bmp) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                List<Filter> filters = FilterPack.getFilterPack(context);
                // A None entry is put at position 0, which is why click positions are shifted by 1
                // before they reach applyEffect and the selection listener.
                Filter none = new Filter();
                none.setName("None");
                none.addSubFilter(new BrightnessSubFilter(0));
                filters.add(0, none);
                // Clears ItemCache so that repeated calls do not add the items twice; the adapter
                // then gets the list returned by scaleItems.
                ItemCache.clearItems();
                if (filters != null && filters.size() > 0) {
                    for (Filter filter : new ArrayList<>(filters)) {
                        RenderResult item = new RenderResult();
                        item.bitmap = bmp;
                        item.settings = filter;
                        ItemCache.addItem(item);
                    }
                    List<RenderResult> cachedItems = ItemCache.scaleItems(context);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                    RecyclerView recyclerView = getView().findViewById(R.id.beauty_RecyclerView);

                    recyclerView.setLayoutManager(layoutManager);

                    // A non-empty filter clears style and flipMode, because applyEffect refuses to
                    // preview while either one is set.
                    ItemClickListener itemClickListener = new ItemClickListener() {
                        @Override
                        public void onItemClick(final RenderResult item, Filter filter, final int position) {

                            if(position == 0)
                            {
                                beautyLayout.setVisibility(View.INVISIBLE);
                                overlayLayout.setVisibility(View.INVISIBLE);
                                textureLayout.setVisibility(View.INVISIBLE);
                            }
                            else {
                                beautyLayout.setVisibility(View.VISIBLE);
                                effectParams.style = 0;
                                effectParams.flipMode = 0;
                                textureAdapter.selectItem(effectParams.flipMode);
                                overlayAdapter.selectItem(effectParams.style);
                            }
                            // Each new filter starts at full strength on the slider.
                            beautySeekBar.setProgress(255);

                            // Takes a fresh copy of the source, so the filter is applied to the
                            // original image and not to an earlier result.
                            Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            Bitmap filtered = filter.processFilter(copy);
                            synchronized (renderLock) {
                                filteredBitmap = copy;
                            }
                            listener.onFilterPreview(filtered);
                            // Position 0 reports -1 for None.
                            if (selectionListener != null)
                                selectionListener.onFilterSelected(position - 1);
                        }
                    };
                    beautyAdapter = new FilterThumbAdapter(cachedItems, context, itemClickListener);
                    recyclerView.setAdapter(beautyAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    if(beautyAdapter != null)
                    {
                        // Reapplies the adapter's current selection after the list is rebuilt, and
                        // the preview shows the same position shifted by 1.
                        beautyAdapter.selectIndex(beautyAdapter.getSelectedPosition());

                        applyEffect(beautyAdapter.getSelectedPosition() - 1, effectParams);
                    }

                    beautyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

	/**
	 * The editor's full adjustment panel (FrameEditorActivity's FULL_FRAGMENT) listens through
	 * this: onApply gets the last render and its parameters when the user confirms a page, onClose
	 * comes with a locked item, and onSelected gets the whole-image filter index (-1 for None).
	 */
	public interface FullEffectListener {
		void onApply(Bitmap bitmap, ImageParams params);

		void onClose();

		void onSelected(int filterIndex);
	}

	public FullEffectListener fullEffectListener;

	/** The last picture rendered or previewed, the one a confirm applies. */
	public Bitmap lastRender;

	public void setListener(final FullEffectListener fullListener) {
		fullEffectListener = fullListener;
		setCallback(new BitmapCallback() {
			@Override
			public void onFilterDone(Bitmap b) {
				lastRender = b;
			}

			@Override
			public void onFilterPreview(Bitmap b) {
				lastRender = b;
			}
		});
		setSelectionListener(fullListener::onSelected);
		doneListener = fullListener::onClose;
	}

	/** A new picture to adjust, with the parameters last applied to it. */
	public void updateSource(Bitmap bitmap, ImageParams params) {
		setSourceBitmap(bitmap);
		lastRender = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			setEffectParams(params);
			loadFilterList(bitmap);
		});
	}

	/** The panel's buttons call the activity's myClickHandler, which hands them on here. */
	public void myClickHandler(View view) {
		onButtonClick(view.getId());
		if (view.getId() == R.id.button_lib_ok && fullEffectListener != null) {
			fullEffectListener.onApply(lastRender != null ? lastRender : sourceBitmap, new ImageParams(effectParams));
		}
	}

	/** True while a control page (overlay, texture or filter list) is open. */
	public boolean isApplyingChanges() {
		return viewSwitcher != null && viewSwitcher.getDisplayedChild() == 0;
	}

	public void applyChanges() {
		myClickHandler(getView().findViewById(R.id.button_lib_ok));
	}

	/**
	 * Receives the filter index, which is the thumbnail position minus 1, so -1 means None.
	 */
	public interface OnFilterSelectedListener {
		public void onFilterSelected(int filterPosition);
	}

	/**
	 * Output of the fragment: onFilterDone receives each finished layer render, and
	 * onFilterPreview receives single-filter and alpha previews that are not built by a render.
	 */
	public interface BitmapCallback {
		public void onFilterDone(Bitmap b);
		public void onFilterPreview(Bitmap b);
	}

}
