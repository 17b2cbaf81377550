/*
 * Builds a picture-in-picture editor from frame images under "pip/container" and mask images under
 * "pip/mark" in the assets, plus a foreground and a background photo, composed in a
 * BlurOverlayView placed inside contentLayout. onCreateView loads the asset bitmaps and binds
 * listeners, then initModuleList selects the first frame, builds the view through addPipView and
 * renders filter thumbnails from it. Any change of frame or photo rebuilds the view through
 * addPipView, which also refreshes the foreground and background sources that filtering starts
 * from. Picked images come back through onActivityResult to ImagePicker, whose listener reads
 * selectedTab to decide which bitmap to replace. The save and back buttons report to
 * pickerCallback, so it must be set before either is tapped.
 */
package app.calrolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import beautyroom.heart.crown.editor.R;

import com.google.android.material.tabs.TabLayout;

import sticker.adapter.FilterThumbAdapter;
import sticker.adapter.StickerAdapter3;
import app.collage.editor.ItemCache;
import app.model2.RenderResult;
import app.imageutil.LoadingDialog;
import app.imageutil.MatrixUtils;
import app.imageutil.ImageUtils;
import app.image.overlay.BlurOverlayView;
import app.listener.ItemClickListener;
import app.sticker.view.StickerData;
import app.imaging.picker.ImagePicker;
import app.imaging.picker.BitmapDecoder;
import com.google.gson.Gson;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PipFragment extends Fragment{
    public MotionFragment.CropCallback pickerCallback;
    /**
     * Request code checked in onActivityResult; pickImage only uses codes 0 to 2, so picker
     * results never match it and always go to ImagePicker.
     */
    private static final int PIP_EDIT_REQUEST = 999;

    public ImageButton backButton, saveButton;
    public ConstraintLayout moduleBottomPanel, foregroundBottomPanel, backgroundBottomPanel, blurPanel;

    public RecyclerView pipList, foregroundList, backgroundList;
    public LinearLayout blurButton, foregroundButton, backgroundButton;
    public ImageButton moduleButton;
    public RelativeLayout contentLayout;
    public ImagePicker imagePicker;

    /**
     * Parallel lists indexed by module position: addPipView reads both at the adapter's selected
     * position, so the i-th frame is paired with the i-th mask in asset listing order.
     */
    public List<Bitmap> containerBitmaps = new ArrayList<>();
    public List<Bitmap> markBitmaps = new ArrayList<>();
    public BlurOverlayView pipView;
    public BlurOverlayView.TouchStartListener blurHider;

    /**
     * Records which picker button started the current pick; results reach ImagePicker with a fixed
     * 0, so the listener relies on this field to know what to replace.
     */
    public int selectedTab = 0;

    public StickerAdapter3 moduleAdapter;
    public TabLayout tabLayout;
    public SeekBar blurSeekBar;

    /**
     * The foreground button replaces backupBitmap and the background button replaces sourceBitmap,
     * and the view constructor takes them in that order.
     */
    public Bitmap sourceBitmap, backupBitmap;

    public boolean blurPanelVisible = false;

    /**
     * Captured from the view each time it is rebuilt; EffectTask filters copies of these, so each
     * new filter starts from the unfiltered image instead of stacking on the last one.
     */
    public Bitmap backgroundSource, foregroundSource;

    public int canvasHeight, canvasWidth;

    public String[] containerNames;
    public LoadingDialog loader;

    /**
     * Both start at 0 to match the initially selected tab; previousTab is updated after each
     * selection so the outgoing panel can be found.
     */
    public int currentTab = 0, previousTab = currentTab;
    public long animationDuration = 200;



    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pip_fragment, container, false);
        loadAssetBitmaps();
        loader = new LoadingDialog(getActivity());
        pipList = rootView.findViewById(R.id.rcyPip_module);
        foregroundList = rootView.findViewById(R.id.rcyPip_foreground);
        backgroundList = rootView.findViewById(R.id.rcyPip_background);

        contentLayout = rootView.findViewById(R.id.layoutContent);
        saveButton = rootView.findViewById(R.id.btnSave_pip);
        backButton = rootView.findViewById(R.id.btnBack_pip);
        ImageButton cameraButton = rootView.findViewById(R.id.camera_foreground);
        blurButton = rootView.findViewById(R.id.blur_foreground);

        moduleButton = rootView.findViewById(R.id.imvChose_module);
        foregroundButton = rootView.findViewById(R.id.imvChose_foreground);
        backgroundButton = rootView.findViewById(R.id.imvChose_background);

        moduleBottomPanel = rootView.findViewById(R.id.bottom_module);
        foregroundBottomPanel = rootView.findViewById(R.id.bottom_foreground);
        backgroundBottomPanel = rootView.findViewById(R.id.bottom_background);
        blurPanel = rootView.findViewById(R.id.layoutBlur);

        tabLayout = rootView.findViewById(R.id.tablayout_pip);
        blurSeekBar = rootView.findViewById(R.id.seekbarBlur_pip);
        // No listener is attached yet, so this starting value does not reach pipView, which is
        // still null here.
        blurSeekBar.setProgress(50);



        setupTabs();
        // Leaves 136 dp for the bars; e.g. a 1920 px high screen at density 3 gives 1920 - 408 =
        // 1512 px.
        canvasHeight = (int) (getActivity().getResources().getDisplayMetrics().heightPixels - dpToPx(136));
        canvasWidth = getActivity().getResources().getDisplayMetrics().widthPixels;

        // Must run before initModuleList, because addPipView attaches blurHider as the touch
        // listener and blurHider is only created here.
        bindListeners();

        initModuleList();

        return rootView;
    }



    public final void bindListeners() {
        backButton.setOnClickListener(view -> dismiss());

        saveButton.setOnClickListener(view -> {
            Bitmap resultBitmap = pipView.getBitmap();
            // Hands the composed bitmap to the host; the fragment does nothing more itself after
            // saving.
            pickerCallback.onBitmapReady(resultBitmap);
        });

        moduleButton.setOnClickListener(v -> {
            selectedTab = 0;
            // The tab number doubles as the request code, so the result is routed to ImagePicker
            // rather than the edit-result branch.
            pickImage(0);
        });

        foregroundButton.setOnClickListener(v -> {
            selectedTab = 1;
            pickImage(1);
        });

        backgroundButton.setOnClickListener(v -> {
            selectedTab = 2;
            pickImage(2);
        });
        blurButton.setOnClickListener(v -> {
            toggleBlurPanel();
        });

        // seekbar
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress step is sent straight to the view, so dragging re-blurs on every
                // change.
                pipView.setBlur(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // imagePicker
        imagePicker = new ImagePicker(getContext());
        imagePicker.setListener(new ImagePicker.ImagePickerListener() {
            @Override
            public void onImagePicked() {
                int current = selectedTab;
                switch (current){
                    case 0:
                        // Changing the frame photo keeps the current view and only swaps its
                        // source, so position and coordinates stay as they are.
                        Bitmap bmSource = BitmapFactory.decodeFile(imagePicker.imagePath);
                        setSourceBitmap(bmSource);
                        pipView.setSourceBitmap(bmSource);
                        break;
                    case 1:
                        backupBitmap = BitmapFactory.decodeFile(imagePicker.imagePath);
                        // The old view is removed before the rebuild so only one overlay stays in
                        // contentLayout; the new one takes the fit matrix, coordinates and fresh
                        // filter sources.
                        contentLayout.removeView(pipView);
                        pipView = null;
                        addPipView();
                        break;
                    case 2:
                        sourceBitmap = BitmapFactory.decodeFile(imagePicker.imagePath);
                        contentLayout.removeView(pipView);
                        pipView = null;
                        addPipView();
                        break;
                }

            }

            @Override
            public void onProcessEnd() {
                loader.dismiss();
            }

            @Override
            public void onProcessStart() {
                loader.show();
            }
        });

        // Touching the canvas hides the blur slider and resets the flag so toggleBlurPanel stays
        // in step.
        blurHider = () -> {
            blurPanel.setVisibility(View.GONE);
            blurPanelVisible = false;
        };
    }

    public final void addPipView(){
        int selectedPos = moduleAdapter.getSelectedPosition();
        // selectedPos must be a valid index in both lists; if fewer masks than frames were loaded,
        // get throws here.
        pipView = new BlurOverlayView(getContext(), backupBitmap, sourceBitmap, containerBitmaps.get(selectedPos), markBitmaps.get(selectedPos));
        contentLayout.addView(pipView);

        // Scales the frame image to fit the canvas size computed in onCreateView.
        pipView.setMatrix(MatrixUtils.getFitMatrix(containerBitmaps.get(selectedPos), canvasWidth, canvasHeight));

        pipView.setOnTouchListener(blurHider);

        // When no cached rectangle exists this finishes asynchronously, so the rectangle may be
        // set after this method returns.
        applyCoordinates(selectedPos);

        // Read only after construction so EffectTask filters the images this view actually holds.
        backgroundSource = pipView.getBackgroundBitmap();
        foregroundSource = pipView.getForegroundBitmap();
    }

    public final void selectFirstModule(){
        moduleAdapter.setSelectedPosition(0);
        addPipView();
    }


    public final void setupTabs() {
        ImageUtils.applyTabFont(tabLayout, getActivity());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // E.g. moving from tab 0 to tab 2: updateBottomPanel slides panel 0 out to the
                // left, and since 0 < 2 panel 2 slides in from the right.
                currentTab = tab.getPosition();
                switch (currentTab){
                    case 0:
                        moduleBottomPanel.setVisibility(View.VISIBLE);
                        updateBottomPanel(previousTab);
                        slideInFromLeft(moduleBottomPanel);
                        blurPanel.setVisibility(View.GONE);
                        blurPanelVisible = false;
                        break;
                    case 1:
                        foregroundBottomPanel.setVisibility(View.VISIBLE);
                        updateBottomPanel(previousTab);
                        if(previousTab < currentTab) slideInFromRight(foregroundBottomPanel);
                        else slideInFromLeft(foregroundBottomPanel);
                        blurPanel.setVisibility(View.GONE);
                        blurPanelVisible = false;
                        break;
                    case 2:
                        backgroundBottomPanel.setVisibility(View.VISIBLE);
                        updateBottomPanel(previousTab);
                        if(previousTab < currentTab) slideInFromRight(backgroundBottomPanel);
                        else slideInFromLeft(backgroundBottomPanel);
                        break;
                }
                previousTab = currentTab;
            }
        });
    }

    public final void initModuleList(){
        List<StickerData> moduleItems = loadModuleItems(getContext());
        moduleAdapter = new StickerAdapter3(moduleItems, getContext(), R.layout.item_pip);
        moduleAdapter.setPlaceholderEnabled(false);
        moduleAdapter.setClickListener(new StickerAdapter3.ItemClickListener() {
            @Override
            public void onItemClick(StickerData sticker, int position) {
                // The selection is updated before the rebuild because addPipView reads the
                // selected position to pick the frame and mask.
                moduleAdapter.setSelectedPosition(position);
                contentLayout.removeView(pipView);
                addPipView();
            }
        });
        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager's horizontal orientation.
        llManager.setOrientation(0);
        pipList.setLayoutManager(llManager);
        pipList.setAdapter(moduleAdapter);
        // Must precede the thumbnail loop below, which reads bitmaps from pipView and would fail
        // while it is null.
        selectFirstModule();

        //effect list of foreground bottom panel
        List<Filter> filers = FilterPack.getFilterPack(getContext());

        //add default option (none)
        Filter defaultFilter = new Filter();
        defaultFilter.setName("None");
        // A zero brightness change as the "None" entry at index 0, so the first thumbnail shows
        // the image unchanged.
        defaultFilter.addSubFilter(new BrightnessSubFilter(0));
        filers.add(0, defaultFilter);

        // Cleared first so thumbnails from an earlier run are not mixed into this list.
        ItemCache.clearItems();
        if(filers != null && filers.size() > 0){
            // Loops over a copy of the filter list so the cache gets one entry per filter, in the
            // same order as shown.
            List<Filter> tmp = new ArrayList<>(filers);
            for(Filter filterItem: tmp){
                RenderResult result = new RenderResult();
                // the foreground is used unless the background tab is selected
                result.bitmap = tabLayout.getSelectedTabPosition() == TAB_FOREGROUND || tabLayout.getSelectedTabPosition() != TAB_BACKGROUND ? pipView.getForegroundBitmap() : pipView.getBackgroundBitmap();
                // Every entry pairs the same base bitmap with one filter; with the module tab
                // selected at creation, that base is the foreground.
                result.settings = filterItem;
                ItemCache.addItem(result);
            }
            List<RenderResult> results = ItemCache.scaleItems(getContext());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(0);
            foregroundList.setLayoutManager(linearLayoutManager);
            ItemClickListener listener = new ItemClickListener() {
                @Override
                public void onItemClick(RenderResult result, Filter filterItem, int position) {
                    // Each tap starts a new task, so filtering runs off the main thread while the
                    // loader is shown.
                    new EffectTask().execute(filterItem);
                }
            };
            // One adapter serves both lists, so they show the same thumbnails and share the
            // listener; EffectTask picks the target from the selected tab.
            RecyclerView.Adapter<RecyclerView.ViewHolder> thumbAdapter = new FilterThumbAdapter(results, getContext(), listener);
            foregroundList.setAdapter(thumbAdapter);

            DefaultItemAnimator animator = new DefaultItemAnimator();

            foregroundList.setItemAnimator(animator);
            thumbAdapter.notifyDataSetChanged();

            //bg
            LinearLayoutManager bgManager = new LinearLayoutManager(getContext());
            bgManager.setOrientation(0);
            backgroundList.setLayoutManager(bgManager);
            backgroundList.setAdapter(thumbAdapter);

            DefaultItemAnimator anim2 = new DefaultItemAnimator();

            backgroundList.setItemAnimator(anim2);
        }
    }

    // animate bottom panel
    public final void slideInFromLeft(View view){
        // Asks for a zero-duration jump one canvas width off to the left, then a timed move back
        // to 0 over animationDuration ms.
        view.animate().translationX(-canvasWidth).setDuration(0).start();
        view.animate().translationX(0).setDuration(animationDuration).start();
    }
    public final void slideInFromRight(View view){
        // Mirror of slideInFromLeft, starting one canvas width to the right.
        view.animate().translationX(canvasWidth).setDuration(0).start();
        view.animate().translationX(0).setDuration(animationDuration).start();
    }

    public final void slideOutRight(View view){
        // Starts from the resting position and moves one canvas width to the right, out of view.
        view.animate().translationX(0).setDuration(0).start();
        view.animate().translationX(canvasWidth).setDuration(animationDuration).start();
    }

    public final void slideOutLeft(View view){
        // Starts from the resting position and moves one canvas width to the left, out of view.
        view.animate().translationX(0).setDuration(0).start();
        view.animate().translationX(-canvasWidth).setDuration(animationDuration).start();
    }

    public final void toggleBlurPanel(){
        // The flag is kept in step with visibility here, in blurHider and in onTabSelected.
        if(blurPanelVisible) {
            blurPanel.setVisibility(View.GONE);
            blurPanelVisible = false;
        }
        else{
            blurPanel.setVisibility(View.VISIBLE);
            blurPanelVisible = true;
        }
    }

    public final float dpToPx(float dp){
        // E.g. 136 dp at density 3 returns 408 px.
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both the edit request and picker requests.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == PIP_EDIT_REQUEST){
                try{
                    // Defaults to the first module when the extra is missing.
                    int pos = data.getIntExtra("position", 0);
                    moduleAdapter.setSelectedPosition(pos);

                    String fileName = "tmp191119";
                    // Reads a bitmap stored under a fixed name in internal storage; if the file is
                    // absent the exception is logged and the view is left unchanged.
                    FileInputStream fis = getActivity().openFileInput(fileName);
                    Bitmap b = BitmapFactory.decodeStream(fis);
                    // The stream is closed before the bitmaps are built; a close failure is only
                    // logged.
                    try { fis.close(); } catch (IOException closeEx) { closeEx.printStackTrace(); }
                    sourceBitmap = Bitmap.createBitmap(b);
                    backupBitmap = Bitmap.createBitmap(b);

                    // Rebuilds with the returned position and bitmap; the previous view is not
                    // removed here.
                    addPipView();
                }
                catch (FileNotFoundException ex){
                    ex.printStackTrace();
                }
            } else imagePicker.handleActivityResult(data,0);
        }
    }


    private static final int TAB_FOREGROUND = 1;
    private static final int TAB_BACKGROUND = 2;

    /**
     * Applies one filter to the current foreground or background source and puts the result into
     * the view, showing the loader while it runs.
     */
    public class EffectTask extends AsyncTask<Filter, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Filter... filters) {
            Bitmap input = null;
            if(tabLayout.getSelectedTabPosition() == TAB_FOREGROUND){
                // A mutable ARGB_8888 copy is filtered, so foregroundSource stays the unfiltered
                // base for later filters.
                input = foregroundSource.copy(Bitmap.Config.ARGB_8888, true);
            }
            else if(tabLayout.getSelectedTabPosition() == TAB_BACKGROUND){
                input = backgroundSource.copy(Bitmap.Config.ARGB_8888, true);
            }
            Filter filter = filters[0];
            Bitmap filteredBitmap = filter.processFilter(input);
            return filteredBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The tab is read again on completion, so if the user switches tabs during filtering
            // the result goes to the newly selected side.
            if(tabLayout.getSelectedTabPosition() == TAB_FOREGROUND){
                pipView.setForeground(bitmap);
            }
            else if(tabLayout.getSelectedTabPosition() == TAB_BACKGROUND){
                pipView.setBackground(bitmap);
            }
            loader.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loader.show();
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap){
        // Both fields are set from the same picked image, so foreground and background start from
        // one picture.
        this.sourceBitmap = Bitmap.createBitmap(sourceBitmap);
        this.backupBitmap = Bitmap.createBitmap(sourceBitmap);
    }

    public final void pickImage(int type){
        Intent intent = new Intent();
        // Opens the system content chooser limited to images.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, type);
    }

    /**
     * Builds the frame list from the same asset folder and listing order as loadAssetBitmaps, so
     * adapter positions line up with containerBitmaps.
     */
    public final List<StickerData> loadModuleItems(Context context){
        List<StickerData> moduleItems = new ArrayList<>();
        try {
            containerNames = context.getAssets().list("pip/container");
            if (containerNames != null && containerNames.length > 0){
                for(int i = 0; i< containerNames.length; i++){
                    try{
                        StickerData data = new StickerData(-1, "pip/container/" + containerNames[i]);
                        data.setSource(3);
                        moduleItems.add(data);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            //
        }
        return moduleItems;
    }

    /**
     * Gives the view the bounding rectangle of the white area in the chosen mask, cached as JSON
     * under "coor" plus the index in the "coordinate" preferences.
     */
    public void applyCoordinates(int moduleIndex){
        AsyncTask<Integer, Void, float[]> task = new AsyncTask<Integer, Void, float[]>()
        {
            @Override
            public void onPostExecute(float[] rtRv) {
                super.onPostExecute(rtRv);
                pipView.setCoorOfRecthCover(rtRv);
                loader.dismiss();
            }

            @Override
            public float[] doInBackground(Integer... integers) {
                // Scans and stores the rectangle first, so the read just below finds it.
                saveCoordinates(integers[0]);
                Gson gson = new Gson();
                SharedPreferences sharePrefs = getActivity()
                        .getSharedPreferences("coordinate", 0);
                String coor = sharePrefs.getString("coor" + moduleIndex, "");

                float[] rect = gson.fromJson(coor, float[].class);

                return rect;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loader.show();
            }
        };

        Gson gson = new Gson();
        SharedPreferences sharePrefs = getActivity()
                .getSharedPreferences("coordinate", 0);
        String coor = sharePrefs.getString("coor" + moduleIndex, "");
        // Only an absent key takes the slow path; a cached rectangle is parsed and applied at once
        // without the loader.
        if (coor.equals("")) {
            task.execute(moduleIndex);
        } else {
            float[] rect = gson.fromJson(coor, float[].class);
            pipView.setCoorOfRecthCover(rect);
        }
    }

    public final void saveCoordinates(int moduleIndex)
    {
        // Finds the bounding box of the pure-white pixels in the mask, column by column. E.g.
        // white pixels at (10,20) and then (40,5) give 10,20,10,20, then maxX 40 and minY 5, so
        // {10,5,40,20}.
        Bitmap target = markBitmaps.get(moduleIndex);
        // These starting values are stored unchanged only if the mask has no pure-white pixel.
        float minX = 0, minY = 100, maxX = 0, maxY = 11;
        boolean isFirst = true;
        for (int c = 0; c < target.getWidth(); c++) {
            for (int r = 0; r < target.getHeight(); r++) {
                int color = target.getPixel(c, r);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // Alpha is ignored; only pixels with exactly 255 in each of red, green and blue
                // count.
                if (red == 255 && green == 255 && blue == 255) {
                    if (isFirst) {
                        minX = c;
                        minY = r;
                        maxX = c;
                        maxY = r;
                        isFirst = false;
                    } else {
                        // Since columns only grow, only the max branch can fire for x after the
                        // first hit.
                        if (c < minX) minX = c;
                        else if (c > maxX) maxX = c;
                        if (r < minY) minY = r;
                        else if (r > maxY) maxY = r;
                    }
                }
            }
        }

        // Stored as left, top, right, bottom in mask pixel coordinates.
        float[] rt = {minX, minY, maxX, maxY};
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("coordinate", 0).edit();
        Gson gson = new Gson();
        String json = gson.toJson(rt);

        editor.putString("coor" + moduleIndex, json);
        // commit writes synchronously, so applyCoordinates reads the new value in the same
        // background call.
        editor.commit();
    }

    ///dismiss fragment
    public void dismiss() {
        // The false argument is what tells the host the screen closed without a result, unlike the
        // save path.
        pickerCallback.onFinished(false);
    }

    public void setPickerCallback(MotionFragment.CropCallback callback){
        this.pickerCallback = callback;
    }

    public final void loadAssetBitmaps(){
        try {
            // Frames and masks are paired by listing order, so both folders need matching file
            // counts and order.
            String[] containerNames = getActivity().getAssets().list("pip/container");
            for (int i = 0; i < containerNames.length; i++) {
                Bitmap bm = BitmapDecoder.decodeAsset(getContext(), "pip/container/" + containerNames[i], -1);
                containerBitmaps.add(bm);
            }

            String[] markNames = getActivity().getAssets().list("pip/mark");
            for (int i = 0; i < markNames.length; i++) {
                Bitmap bm = BitmapDecoder.decodeAsset(getContext(), "pip/mark/" + markNames[i], -1);
                markBitmaps.add(bm);
            }
        } catch (Exception e) {
            //
        }
    }

    // slides the panel of the previously selected tab out of view
    public final void updateBottomPanel(int lastTab){
        ConstraintLayout panel;
        switch (lastTab){
            case 0:
                panel = moduleBottomPanel;
                break;
            case 1:
                panel = foregroundBottomPanel;
                break;
            case 2:
                panel = backgroundBottomPanel;
                break;
            default:
                return;
        }
        // Moving forward (to a higher tab) sends the old panel left, moving back sends it right,
        // opposite to the side the new panel enters from.
        if(lastTab < currentTab) slideOutLeft(panel);
        else slideOutRight(panel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //gc
        pipView.recycleBitmaps();
    }
}
