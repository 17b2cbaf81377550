/*
 * Runs a brush editing screen that paints on a screen-fitted copy of a bitmap through a BrushView
 * placed inside a RelativeLayout, and hands the edited bitmap to a BrushCallback. onCreateView
 * binds views, creates listeners, builds the BrushView, the colour list and the brush list from
 * the assets folder, in that order, because each step reads fields set by the one before. A
 * five-tab bar switches the BrushView between modes 1 to 4 and a separate eraser panel, and it
 * swaps which size and alpha listeners and which list adapter are active. Seek-bar changes update
 * the BrushView and show a circle preview over the canvas while the user drags. The eraser size
 * and an alpha value are kept in SharedPreferences.
 */
package app.calrolia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import beautyroom.heart.crown.editor.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import sticker.adapter.ColorChoiceAdapter;
import sticker.adapter.StickerAdapter3;
import app.brush.BrushView;
import app.imageutil.BitmapHelper;
import app.imaging.picker.BitmapDecoder;
import app.imageutil.ImageUtils;
import app.imageutil.TabIcons;
import app.listener.PageListener;
import app.model2.NamedItem;
import app.sticker.view.StickerData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Call setSourceBitmap before the view is created, because setupBrushView scales that bitmap and
 * reads its size during onCreateView.
 */
public class BrushFragment extends Fragment {

    /**
     * onSave receives the BrushView's current bitmap when the save button is tapped. onClose is
     * called by the back button and by closeBrushes.
     */
    public interface BrushCallback {
        void onSave(Bitmap result);
        void onClose();
    }

    public FrameLayout headerFrame;
    public BrushCallback callback;
    public TextView eraserValueText;
    public LinearLayout customBrushesLayout;
    public LinearLayout eraserLayout;
    public RelativeLayout canvasLayout;
    public ImageButton backButton;
    public TextView sizeValueText;
    /**
     * setupBrushView replaces the bitmap given to setSourceBitmap with a copy scaled to the
     * screen, so later reads see the scaled version.
     */
    public Bitmap sourceBitmap;
    public ImageButton saveButton;
    public SeekBar eraserSizeSeekBar;
    /**
     * Filled by loadBrushItems with the subfolder names under the "brushes" asset directory. Click
     * positions in brushAdapter are used as indexes into it.
     */
    public String[] brushFolders;
    public int screenWidth;
    public int screenHeight;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Set once, on the first global layout. It is the screen height minus the header, the brush
     * list and the tab bar.
     */
    public int availableHeight;
    public float scale;
    public float translateX;
    public float translateY;
    /**
     * The same instance is passed to BrushView.setMatrix. updateMatrix later resets and rebuilds
     * this object in place instead of creating a new one.
     */
    public Matrix brushMatrix = new Matrix();
    public BrushView brushView;
    public ArrayList<StickerData> brushItems;
    public StickerAdapter3 brushAdapter;
    public ColorChoiceAdapter colorAdapter;
    public SeekBar sizeSeekBar;
    public TextView alphaValueText;
    public SeekBar alphaSeekBar;
    public RecyclerView brushList;
    /**
     * These listener fields are assigned in createListeners. Some are passed to other objects
     * during setup, so they must be created before that happens.
     */
    public BrushView.BrushListener brushListener;
    public SeekBar.OnSeekBarChangeListener strokeSizeListener;
    public SeekBar.OnSeekBarChangeListener strokeAlphaListener;
    public SeekBar.OnSeekBarChangeListener markerSizeListener;
    public SeekBar.OnSeekBarChangeListener markerAlphaListener;
    public SeekBar.OnSeekBarChangeListener brushSizeListener;
    public SeekBar.OnSeekBarChangeListener brushAlphaListener;
    public SeekBar.OnSeekBarChangeListener eraserSizeListener;
    public SeekBar.OnSeekBarChangeListener blurListener;
    public PageListener colorSelectListener;
    public ImageView circleImage;
    /**
     * Makes the global layout listener fit the bitmap only once, even though the listener fires on
     * every layout pass.
     */
    public boolean firstLayout = true;
    /**
     * Lets the eraser seek bar skip the preview on its first progress callback and show it on
     * every later one.
     */
    public boolean initialLoad = true;
    public TabLayout tabLayout;
    /**
     * Both arrays are indexed by tab position 0 to 4. One gives the highlighted icon and the other
     * the normal icon.
     */
    public int[] selectedTabIcons = TabIcons.toolIconsSelected;
    public int[] tabIcons = TabIcons.toolIconsNormal;
    /**
     * After buildColorItems runs, index 0 holds the "colorPicker" entry and the colour names start
     * at index 1.
     */
    public List<NamedItem> colorItems;

    /**
     * Uses an empty Bundle. The bitmap and the callback are not passed here; they must be set
     * separately with the setters.
     */
    public static BrushFragment newInstance() {
        BrushFragment fragment = new BrushFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_brushes, container, false);
        // bindViews runs first because it records the screen size, which setupBrushView uses to
        // scale the bitmap. It also registers the tab and layout listeners.
        bindViews(rootView);
        // Listeners must exist before the next two calls, because setupBrushView and
        // setupColorAdapter pass the listener fields as they are at that moment. If the listeners
        // were created later, those objects would receive null.
        createListeners();
        setupBrushView();
        setupColorAdapter();
        // Must run after setupBrushView, because loadBrushBitmaps passes the first folder's
        // bitmaps to brushView.
        initBrushList();
        setupButtons();
        // Starts in the same state as tab 0, which bindViews marks with the selected icon: mode 1,
        // with the size and alpha bars wired to the brush listeners.
        brushView.setMode(1);
        sizeSeekBar.setOnSeekBarChangeListener(brushSizeListener);
        alphaSeekBar.setOnSeekBarChangeListener(brushAlphaListener);
        sizeValueText.setText(brushView.getSizeBitmap()+"");
        alphaValueText.setText(brushView.getAlphaPaint()+"");
        // The brush listeners act only when fromUser is true, so these programmatic setProgress
        // calls move the bars without touching the BrushView or showing a preview.
        sizeSeekBar.setProgress(brushView.getSizeBitmap());
        alphaSeekBar.setProgress(brushView.getAlphaPaint());

        return rootView;
    }

    public void bindViews(View view) {
        canvasLayout = (RelativeLayout) view.findViewById(R.id.linear_brushes);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_brushes);
        brushList = (RecyclerView) view.findViewById(R.id.listBrushes);
        customBrushesLayout = (LinearLayout) view.findViewById(R.id.custom_brushes);
        eraserLayout = (LinearLayout) view.findViewById(R.id.eraser_brushes);
        backButton = (ImageButton) view.findViewById(R.id.btnBack_brush);
        headerFrame = view.findViewById(R.id.pip_header_cut);
        sizeSeekBar = (SeekBar) view.findViewById(R.id.sizeBitmap);
        eraserSizeSeekBar = (SeekBar) view.findViewById(R.id.sizeEraser);
        alphaSeekBar = (SeekBar) view.findViewById(R.id.alphaBitmap);
        eraserValueText = (TextView) view.findViewById(R.id.txtEraser);
        alphaValueText = (TextView) view.findViewById(R.id.txtAlpha);
        sizeValueText = (TextView) view.findViewById(R.id.txtSizeBitmap);
        // Both the label and the eraser bar start from the saved "size" value, which defaults to
        // 50. This happens before the bar's listener is attached, so no callback fires here.
        eraserValueText.setText(loadSizePref()+"");
        eraserSizeSeekBar.setProgress(loadSizePref());
        saveButton = (ImageButton) view.findViewById(R.id.btnSave_brush);
        // The screen dimensions are used both to scale the source bitmap and to fit it into the
        // free space on first layout.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        circleImage = (ImageView) view.findViewById(R.id.imvCircle);
        colorItems = new ArrayList<>();

        ImageUtils.applyTabFont(tabLayout, getActivity());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Restores the normal icon and white label for the tab found by indexing with tab.c().
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(tabIcons[tab.getPosition()]);
                tintTab(tab, R.color.white);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Applies the highlighted icon and title colour, then picks a mode from the value
                // of tab.c().
                tab.setIcon(selectedTabIcons[tab.getPosition()]);
                tintTab(tab, R.color.blur_earser_title);
                switch (tab.getPosition()) {
                    // Case 0 uses brush bitmaps from brushAdapter and shows the size read from
                    // getSizeBitmap. It returns early, so the stroke-width lines after the switch
                    // do not overwrite the bar.
                    case 0:
                        showBrushPanel();
                        if (brushView != null) {
                            brushView.setEraserMode(false);
                        }
                        brushList.setAdapter(brushAdapter);
                        brushView.setMode(1);
                        sizeSeekBar.setOnSeekBarChangeListener(brushSizeListener);
                        alphaSeekBar.setOnSeekBarChangeListener(brushAlphaListener);
                        sizeSeekBar.setProgress(brushView.getSizeBitmap());
                        sizeValueText.setText(brushView.getSizeBitmap() + "");
                        alphaValueText.setText(brushView.getAlphaPaint() + "");
                        return;
                    case 1:
                        // Case 1 uses its own eraser seek bar and leaves the shared size and alpha
                        // bars and their listeners unchanged.
                        showEraserPanel();
                        brushView.setEraserMode(true);
                        return;
                    // Cases 2 to 4 all show the colour list and read their size from
                    // getStrokeWidthSolid. They break instead of returning, so the shared
                    // setProgress calls after the switch run for them.
                    case 2:
                        showBrushPanel();
                        brushView.setMode(2);
                        brushView.setEraserMode(false);
                        brushList.setAdapter(colorAdapter);
                        sizeSeekBar.setOnSeekBarChangeListener(strokeSizeListener);
                        alphaSeekBar.setOnSeekBarChangeListener(strokeAlphaListener);
                        sizeValueText.setText(((int) brushView.getStrokeWidthSolid()) + "");
                        alphaValueText.setText(brushView.getAlphaPaint() + "");
                        break;
                    case 3:
                        showBrushPanel();
                        brushView.setMode(3);
                        brushView.setEraserMode(false);
                        brushList.setAdapter(colorAdapter);
                        sizeSeekBar.setOnSeekBarChangeListener(markerSizeListener);
                        alphaSeekBar.setOnSeekBarChangeListener(markerAlphaListener);
                        sizeValueText.setText(((int) brushView.getStrokeWidthSolid()) + "");
                        alphaValueText.setText(brushView.getAlphaPaint() + "");
                        break;
                    case 4:
                        showBrushPanel();
                        brushView.setMode(4);
                        brushView.setEraserMode(false);
                        brushList.setAdapter(colorAdapter);
                        sizeSeekBar.setOnSeekBarChangeListener(eraserSizeListener);
                        // In mode 4 the second bar is wired to blurListener, which passes its
                        // progress to setBlurRadiusLight.
                        alphaSeekBar.setOnSeekBarChangeListener(blurListener);
                        sizeValueText.setText(((int) brushView.getStrokeWidthSolid()) + "");
                        alphaValueText.setText(brushView.getAlphaPaint() + "");
                        break;
                    default:
                        return;
                }
                // Reached only from cases 2 to 4. Because those listeners ignore changes that are
                // not from the user, this only syncs the bars.
                sizeSeekBar.setProgress((int) brushView.getStrokeWidthSolid());
                alphaSeekBar.setProgress(brushView.getAlphaPaint());
            }
        });

        TabIcons.setupTabs(tabIcons, selectedTabIcons, tabLayout);

        // Tab 0 starts with the highlighted icon and the others with normal icons, matching the
        // mode 1 state set in onCreateView.
        tabLayout.getTabAt(0).setIcon(selectedTabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);

        eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This listener has no fromUser check. Every change, including setProgress from
                // showEraserPanel, updates the stroke width and rewrites the "size" preference.
                eraserValueText.setText(progress + "");
                brushView.setStrokeWidth(progress);
                saveSizePref(progress);

                // The first progress change only consumes the flag and shows no preview
                if (!initialLoad) {
                    // The preview alpha comes from the "alpha" preference, which defaults to 255,
                    // and is brought to the 0-100 scale drawPreview takes.
                    drawPreview(progress, (int) (loadAlphaPref() / 2.55f));
                } else {
                    initialLoad = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preview circle is shown only while the user is dragging.
                canvasLayout.removeView(circleImage);
            }
        });

        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On the first layout, fit the bitmap into the space left by header, brush list and tabs
                if (firstLayout) {
                    // Example: screen height 1920 with header 150, list 200 and tabs 120 gives
                    // availableHeight 1450. A bitmap 1800 tall gives scale 0.806. With width 1080
                    // on a 1080 screen, translateX is (1080 - 870.5) / 2 ≈ 104.7.
                    availableHeight = screenHeight - headerFrame.getHeight() - brushList.getHeight() - tabLayout.getHeight();
                    scale = (float) (availableHeight) / bitmapHeight;
                    translateX = (screenWidth - (bitmapWidth * scale)) / 2.0f;
                    // Uses the unscaled bitmap height. updateMatrix uses this value only when the
                    // bitmap fits. For example, a bitmap 1200 tall in the space above gives (1450
                    // - 1200) / 2 = 125, which centres it vertically.
                    translateY = (screenHeight - headerFrame.getHeight() - brushList.getHeight()
                            - tabLayout.getHeight() - bitmapHeight) / 2.0f;
                    updateMatrix();
                    firstLayout = false;
                }
            }
        });
    }

    /**
     * Does nothing when tab.a() returns null or holds no android.R.id.text1 view. The colour
     * argument is a resource id, not a colour value.
     */
    public final void tintTab(TabLayout.Tab tab, int color) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tabText = (TextView) tabView.findViewById(android.R.id.text1);
            if (tabText != null) {
                tabText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), color));
            }
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public final void setupBrushView() {
        // bitmapWidth and bitmapHeight come from the scaled copy, so the first-layout fit works in
        // scaled pixels.
        sourceBitmap = BitmapHelper.scaleToFit(sourceBitmap, screenWidth, screenHeight);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        brushView = new BrushView(getContext(), sourceBitmap);
        brushView.setOnBrushListener(brushListener);
        brushView.setMatrix(brushMatrix);
        canvasLayout.addView(brushView);
    }

    /**
     * Rebuilt from the identity matrix each time, so repeated calls do not stack transforms.
     */
    public final void updateMatrix() {
        brushMatrix.reset();

        // A bitmap taller than the free space is scaled down and centred horizontally with no
        // vertical offset. A shorter bitmap is only moved down by translateY and is not scaled.
        // Example: 1800 > 1450 gives scale 0.806 and translateX ≈ 104.7.
        if (bitmapHeight > availableHeight) {
            brushMatrix.postScale(scale, scale);
            brushMatrix.postTranslate(translateX, 0);
        } else {
            brushMatrix.postTranslate(0, translateY);
        }
    }

    public final void setupButtons() {
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // callback must have been set with setCallback before these buttons are tapped.
                Bitmap result = brushView.getSourceBitmap();
                callback.onSave(result);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callback.onClose();
            }
        });
    }

    public void initBrushList() {
        brushAdapter = new StickerAdapter3(loadBrushItems(), getContext(), R.layout.item_brush);
        brushAdapter.setPlaceholderEnabled(false);
        // A tap selects that folder, lists every file in it, decodes each one and gives the list
        // to brushView. It then reapplies the size bar's current progress. On IOException the
        // trace is printed and the earlier bitmaps stay in use.
        brushAdapter.setClickListener((clicked, position) -> {
            brushAdapter.setSelectedPosition(position);
            List<Bitmap> bitmaps = new ArrayList<>();
            try {
                String[] files = getActivity().getAssets().list("brushes/"+brushFolders[position]);
                for (int i=0; i<files.length;i++){
                    StickerData item = new StickerData(-1, "brushes/"+brushFolders[position]+"/"+files[i]);
                    Bitmap decode = BitmapDecoder.decodeAsset(getContext(), item.title, -1);
                    bitmaps.add(decode);
                }
                brushView.setBitmaps(bitmaps);
                brushView.setSizeBitmap(sizeSeekBar.getProgress());
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brushList.setLayoutManager(layoutManager);
        brushList.setAdapter(brushAdapter);
        // Selects folder 0 up front, so a brush is active before the user taps anything.
        loadBrushBitmaps();
        brushList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Expects brushFolders to hold at least one entry. Besides folder 0's bitmaps, it restores the
     * stroke width from the "size" preference and the bitmap size from the "width" preference in
     * the "brush" file.
     */
    public final void loadBrushBitmaps() {
        brushAdapter.setSelectedPosition(0);
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            String[] files = getActivity().getAssets().list("brushes/"+brushFolders[0]);
            for (int j=0; j<files.length;j++){
                StickerData item = new StickerData(-1, "brushes/"+brushFolders[0]+"/"+files[j]);
                Bitmap decode = BitmapDecoder.decodeAsset(getContext(), item.title, -1);
                bitmaps.add(decode);
            }
            brushView.setBitmaps(bitmaps);
            brushView.setStrokeWidth(loadSizePref());
            brushView.setSizeBitmap(loadStrokeWidthPref());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one list item per asset folder, using the first file that folder lists as its
     * thumbnail. A folder whose listing throws IOException is skipped. Any exception from the
     * top-level listing is swallowed, and whatever was collected so far is returned.
     */
    public final List<StickerData> loadBrushItems() {
        brushItems = new ArrayList<>();
        try {
            brushFolders = getActivity().getAssets().list("brushes");
            if (brushFolders != null && brushFolders.length > 0) {
                for (int i = 0; i < brushFolders.length; i++) {
                    try {
                        String[] files = getActivity().getAssets().list("brushes/" + brushFolders[i]);
                        StickerData item = new StickerData(-1, "brushes/" + brushFolders[i] + "/" + files[0]);
                        item.setSource(3);
                        brushItems.add(item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){

        }
        return brushItems;
    }

    /**
     * Appends to colorItems rather than replacing it. Inserting "colorPicker" at index 0 moves
     * every colour name one place later, so the name from array index i ends up at position i + 1.
     */
    public final List<NamedItem> buildColorItems() {
        String[] colorNames = getResources().getStringArray(R.array.list_colors);
        for (int i = 0; i < colorNames.length; i++) {
            colorItems.add(new NamedItem(colorNames[i], false));
        }
        colorItems.add(0, new NamedItem("colorPicker", false));
        return colorItems;
    }

    public final void setupColorAdapter() {
        // Receives colorSelectListener as it is now, which is why createListeners must run first.
        // The adapter's own listener opens the colour picker dialog.
        colorAdapter = new ColorChoiceAdapter((ArrayList<NamedItem>) buildColorItems(), getContext(), colorSelectListener);
        colorAdapter.setListener(() -> showColorPicker());
    }

    public final void createListeners() {
        brushListener = new BrushView.BrushListener() {
            @Override
            public void onTouchDown() {
            }
        };
        colorSelectListener = new PageListener() {
            @Override
            public void onPageSelected(int position) {
                showBrushPanel();
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for a name it cannot parse.
                int colorPicked = Color.parseColor(colorItems.get(position).getName());
                brushView.setColor(colorPicked);
            }
        };
        // The brush size bar controls the stamped bitmap size (setSizeBitmap), not the solid
        // stroke width used by modes 2 to 4.
        brushSizeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int sizeBrush = progress;
                    sizeValueText.setText(progress + "");
                    brushView.setSizeBitmap(progress);
                    drawPreview(sizeBrush, brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };

        brushAlphaListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts 0–100 progress to the 0–255 paint range. For example, progress 40
                    // becomes 102.0.
                    brushView.setAlphaPaint(progress * 2.55f);
                    alphaValueText.setText(progress + "");
                    drawPreview(brushView.getSizeBitmap(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
        // The stroke and marker listeners do the same thing. The mode set on brushView by the tab
        // decides how the value is drawn.
        strokeSizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    sizeValueText.setText(progress + "");
                    brushView.setStrokeWidthSolid(progress);
                    drawPreview((int) brushView.getStrokeWidthSolid(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
        strokeAlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    brushView.setAlphaPaint(progress * 2.55f);
                    alphaValueText.setText(progress + "");
                    drawPreview((int) brushView.getStrokeWidthSolid(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
        markerSizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    sizeValueText.setText(progress + "");
                    brushView.setStrokeWidthSolid(progress);
                    drawPreview((int) brushView.getStrokeWidthSolid(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
        markerAlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    brushView.setAlphaPaint(progress * 2.55f);
                    alphaValueText.setText(progress + "");
                    drawPreview((int) brushView.getStrokeWidthSolid(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
        // Despite its name, this listener sets the solid stroke width. It is attached to the size
        // bar in mode 4, not to the eraser bar.
        eraserSizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    sizeValueText.setText(progress + "");
                    brushView.setStrokeWidthSolid(progress);
                    drawPreview((int) brushView.getStrokeWidthSolid(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
        // Only the blur radius changes. The preview still uses the paint alpha, so the circle does
        // not reflect the blur value.
        blurListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    brushView.setBlurRadiusLight(progress);
                    alphaValueText.setText(progress + "");
                    drawPreview((int) brushView.getStrokeWidthSolid(), brushView.getAlphaPaint());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                removePreview();
            }
        };
    }

    /**
     * The three values live in separate preference files ("setting", "alpha" and "brush"). Their
     * defaults when nothing has been saved are 50, 255 and 50.
     */
    public final int loadSizePref() {
        SharedPreferences preferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getInt("size", 50);
    }

    public final int loadAlphaPref() {
        SharedPreferences preferences = getContext().getSharedPreferences("alpha", Context.MODE_PRIVATE);
        return preferences.getInt("alpha", 255);
    }

    public final int loadStrokeWidthPref() {
        SharedPreferences preferences = getContext().getSharedPreferences("brush", Context.MODE_PRIVATE);
        return preferences.getInt("width", 50);
    }

    /**
     * apply() writes in the background, so a read right after this call gets the value already in
     * memory.
     */
    public final void saveAlphaPref(int position) {
        SharedPreferences preferences = getContext().getSharedPreferences("alpha", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("alpha", position);
        editor.apply();
    }

    public final void saveSizePref(int position) {
        SharedPreferences preferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("size", position);
        editor.apply();
    }

    public void setCallback(BrushCallback callback) {
        this.callback = callback;
    }

    /**
     * Gives the same result as tapping the back button and also requires callback to be set.
     */
    public void closeBrushes() {
        callback.onClose();
    }

    public void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
        builder.setTitle("Choose color");
        builder.initialColor(-1);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Only the "OK" handler changes the brush colour. The colour-change lambda and "Cancel"
        // leave it unchanged.
        builder.setOnColorSelectedListener(color -> {

        });
        builder.setPositiveButton("OK", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                brushView.setColor(color);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        builder.build().show();
    }

    /**
     * Reloads the saved eraser size into the label and the bar. INVISIBLE, unlike GONE, keeps the
     * hidden panels' space, so the layout heights used for the bitmap fit do not change.
     */
    public void showEraserPanel() {
        eraserValueText.setText(loadSizePref() + "");
        eraserSizeSeekBar.setProgress(loadSizePref());
        brushList.setVisibility(View.INVISIBLE);
        customBrushesLayout.setVisibility(View.INVISIBLE);
        eraserLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also turns eraser mode off, so every tab case that calls this leaves the BrushView out of
     * eraser mode.
     */
    public void showBrushPanel() {
        brushList.setVisibility(View.VISIBLE);
        customBrushesLayout.setVisibility(View.VISIBLE);
        eraserLayout.setVisibility(View.INVISIBLE);
        brushView.setEraserMode(false);
    }

    public final void drawPreview(int size, int alpha) {
        // Removing first is required, because a View may have only one parent and adding
        // circleImage while it is attached would throw IllegalStateException.
        canvasLayout.removeView(circleImage);
        // Scales alpha by 2.55 and truncates. For example, 50 becomes 127.
        Bitmap bm = createCircleBitmap(size, (int) (alpha * 2.55f));
        circleImage.setImageBitmap(bm);
        canvasLayout.addView(circleImage);
    }

    /**
     * Sizes below 5 are raised to 5. The bitmap side is radius + 10, and the drawn circle has
     * radius radius / 2. For example, 40 gives a 50×50 bitmap with a 20-pixel circle centred at
     * 25, leaving a 5-pixel margin. The paint keeps its default colour and only its alpha changes.
     */
    public Bitmap createCircleBitmap(int radius, int alpha) {
        radius = radius < 5 ? 5 : radius;
        Bitmap bitmap = Bitmap.createBitmap(radius + 10, radius + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius / 2f, paint);
        return bitmap;
    }

    /**
     * Removes circleImage only when it is currently a child of canvasLayout. Otherwise nothing
     * happens.
     */
    public final void removePreview() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View child = canvasLayout.getChildAt(i);
            if (child == circleImage) {
                canvasLayout.removeView(child);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to callback. Any button tap after this runs with callback set to
        // null.
        callback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the saved alpha to 255, so the next eraser preview starts from the default alpha.
        saveAlphaPref(255);
    }
}
