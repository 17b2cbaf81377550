/*
 * Shows an effect editor: one bitmap is drawn through an ImageEffectView, and a horizontal list of
 * named effects picks its mode. setBitmap must run before the view is created, because it stores
 * the source and a 100x100 centre crop used for list thumbnails. onCreateView first builds the
 * adapter data source, then binds views, which creates the adapter from that source and adds the
 * effect view sized to the screen minus 180 dp, then wires listeners. A selection maps the item's
 * name to a mode number and resets the strength, and the seek bar changes the same translate
 * value. Save hands the rendered bitmap to a MotionFragment.CropCallback, back reports
 * onFinished(false), and onDestroy releases the effect view's bitmaps.
 */
package app.calrolia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageutil.BitmapHelper;
import app.imageutil.MatrixUtils;
import beautyroom.heart.crown.editor.R;
import image.effect.view.ImageEffectView;
import sticker.adapter.GlitchAdapter;

public class GlitchFragment extends Fragment {

    public RecyclerView filterList;
    public GlitchAdapter filterAdapter;
    public GlitchAdapter.GlitchDataSource filterCallback;
    public ImageView backButton;
    public ImageView saveButton;
    public ImageView noneButton;
    public SeekBar seekBar;
    public LinearLayout contentLayout;
    public ImageEffectView glitchView;
    public Bitmap bitmap;
    public int viewWidth;
    public int viewHeight;
    public Bitmap previewBitmap;
    /**
     * Default strength applied to the seek bar and effect view at start and after each selection;
     * Swirl overrides it with 52.
     */
    public int intensity = 15;
    public MotionFragment.CropCallback callback;

    public void setCallback(MotionFragment.CropCallback callback) {
        this.callback = callback;
    }

    public void exitEditor() {
        this.callback.onFinished(false);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts dp to pixels at the current density,
     * e.g. 180 dp at density 3.0 gives 540 px.
     */
    public final float dpToPx(float f) {
        return TypedValue.applyDimension(1, f, getResources().getDisplayMetrics());
    }

    /**
     * Only marks position 0 as selected in the adapter; it does not call onItemSelected, so the
     * effect view's mode is not set here.
     */
    public final void setupRecycler(RecyclerView recycler, GlitchAdapter filterAdapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(filterAdapter);
        filterAdapter.setSelectedPosition(0);
    }

    /**
     * The fit matrix scales the bitmap into viewWidth by viewHeight, so bitmap and both sizes must
     * be set first, which bindViews does before calling this.
     */
    public final void setupGlitchView() {
        glitchView = new ImageEffectView(getContext(), bitmap);
        glitchView.setSetUpMatrix(MatrixUtils.getFitMatrix(bitmap, viewWidth, viewHeight));
        glitchView.setTranslateValues(intensity);
        contentLayout.addView(glitchView);
    }

    public final void setupListeners() {
        noneButton.setOnClickListener(view -> {
            // Mode -1 and position -1 together clear both the effect and the list highlight.
            glitchView.setMode(-1);
            filterAdapter.setSelectedPosition(-1);
        });
        backButton.setOnClickListener(view -> exitEditor());
        saveButton.setOnClickListener(view -> {
            MotionFragment.CropCallback editCallback = GlitchFragment.this.callback;
            if (editCallback != null) {
                // The result comes from the live effect view, so it reflects the current mode and
                // seek bar strength.
                editCallback.onBitmapReady(GlitchFragment.this.glitchView.getResultBitmap());
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value is passed straight through as the translate value.
                glitchView.setTranslateValues(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Every effect name known to the mode lookup; a name's position here decides its mode number
     * in onItemSelected and loadPreview.
     */
    public static final String[] FILTER_NAMES = {"RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel", "Emboss", "Sepia",
            "Bulge", "Cross", "Glitch", "Neon", "Droste", "Scanline", "RedPaper","Colortint","TV VHS"
    };

    /**
     * Names actually shown in the list, 16 of them, lacking Cross and Droste. List indexes refer
     * to this array, and each name is then looked up in FILTER_NAMES.
     */
    public static final String[] VISIBLE_FILTER_NAMES = {"RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel", "Emboss", "Sepia",
            "Bulge", "Glitch", "Neon", "Scanline", "RedPaper","Colortint","TV VHS"
    };

    public final void setupFilterAdapter() {
        filterCallback = new GlitchAdapter.GlitchDataSource() {
            @Override
            public void onItemSelected(int index) {
                filterAdapter.setSelectedPosition(index);
                // Every selection resets both the slider and the effect to the stored intensity,
                // discarding any earlier slider change.
                seekBar.setProgress(intensity);
                glitchView.setTranslateValues(intensity);
                String item = VISIBLE_FILTER_NAMES[index];
                if (item.equals(FILTER_NAMES[0])) {
                    glitchView.setMode(0);
                } else if (item.equals(FILTER_NAMES[1])) {
                    glitchView.setMode(1);
                } else if (item.equals(FILTER_NAMES[2])) {
                    glitchView.setMode(2);
                } else if (item.equals(FILTER_NAMES[3])) {
                    glitchView.setMode(3);
                } else if (item.equals(FILTER_NAMES[4])) {
                    glitchView.setMode(4);
                } else if (item.equals(FILTER_NAMES[5])) {
                    // Swirl alone starts at 52 instead of intensity, overriding the reset just
                    // above.
                    seekBar.setProgress(52);
                    glitchView.setTranslateValues(52);
                    glitchView.setMode(5);
                } else if (item.equals(FILTER_NAMES[6])) {
                    glitchView.setMode(6);
                } else if (item.equals(FILTER_NAMES[7])) {
                    glitchView.setMode(9);
                }else if (item.equals(FILTER_NAMES[8])) {
                    glitchView.setMode(10);
                }else if (item.equals(FILTER_NAMES[9])) {
                    glitchView.setMode(11);
                }else if (item.equals(FILTER_NAMES[10])) {
                    glitchView.setMode(12);
                }else if (item.equals(FILTER_NAMES[11])) {
                    glitchView.setMode(13);
                }else if (item.equals(FILTER_NAMES[12])) {
                    glitchView.setMode(14);
                }else if (item.equals(FILTER_NAMES[13])) {
                    glitchView.setMode(15);
                }else if (item.equals(FILTER_NAMES[14])) {
                    glitchView.setMode(16);
                }else if (item.equals(FILTER_NAMES[15])) {
                    glitchView.setMode(17);
                }else if (item.equals(FILTER_NAMES[16])) {
                    glitchView.setMode(18);
                }else if (item.equals(FILTER_NAMES[17])) {
                    glitchView.setMode(19);
                }

                // The slider is hidden only for Negative and shown again for every other choice.
                if(item.equals(FILTER_NAMES[4]))
                {
                    seekBar.setVisibility(View.GONE);
                }
                else
                {
                    seekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Bitmap loadPreview(String item) {
                int i = 0;
                // Each call builds a throwaway ImageEffectView over the 100x100 preview with a
                // fixed strength of 10, using the same name-to-mode mapping as onItemSelected.
                ImageEffectView view = new ImageEffectView(getContext(), GlitchFragment.this.previewBitmap);
                view.setTranslateValues(10);
                if (item.equals(FILTER_NAMES[0])) {
                    i = 0;
                } else if (item.equals(FILTER_NAMES[1])) {
                    i = 1;
                } else if (item.equals(FILTER_NAMES[2])) {
                    i = 2;
                } else if (item.equals(FILTER_NAMES[3])) {
                    i = 3;
                } else if (item.equals(FILTER_NAMES[4])) {
                    i = 4;
                } else if (item.equals(FILTER_NAMES[5])) {
                    i = 5;
                } else if (item.equals(FILTER_NAMES[6])) {
                    i = 6;
                } else if (item.equals(FILTER_NAMES[7])) {
                    i = 9;
                }else if (item.equals(FILTER_NAMES[8])) {
                    i = 10;
                }else if (item.equals(FILTER_NAMES[9])) {
                    i = 11;
                }else if (item.equals(FILTER_NAMES[10])) {
                    i = 12;
                }else if (item.equals(FILTER_NAMES[11])) {
                    i = 13;
                }
                else if (item.equals(FILTER_NAMES[12])) {
                    i = 14;
                }
                else if (item.equals(FILTER_NAMES[13])) {
                    i = 15;
                }
                else if (item.equals(FILTER_NAMES[14])) {
                    i = 16;
                }
                else if (item.equals(FILTER_NAMES[15])) {
                    i = 17;
                }
                else if (item.equals(FILTER_NAMES[16])) {
                    i = 18;
                }
                else if (item.equals(FILTER_NAMES[17])) {
                    i = 19;
                }

                else {
                    // A name not found in FILTER_NAMES yields a null preview instead of setting
                    // any mode.
                    return null;
                }
                view.setMode(i);
                return view.getPreview();
            }

            @Override
            public String getItemName(int index) {
                return VISIBLE_FILTER_NAMES[index];
            }

            @Override
            public int getCount() {
                // The count comes from the visible array, so adapter indexes run 0..15 and stay
                // within both arrays.
                return VISIBLE_FILTER_NAMES.length;
            }
        };
    }

    public final void bindViews(View v) {
        backButton = v.findViewById(R.id.btnBack_glitch);
        saveButton = v.findViewById(R.id.btnSave_glitch);
        noneButton = v.findViewById(R.id.imvNone);
        filterList = v.findViewById(R.id.rcyGlitch);
        seekBar = v.findViewById(R.id.seekbarGlitch);
        contentLayout = v.findViewById(R.id.contentGlitch);

        // filterCallback must already exist, which is why onCreateView calls setupFilterAdapter
        // before bindViews.
        filterAdapter = new GlitchAdapter(filterCallback);
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        // Leaves 180 dp for the controls, e.g. a 1920-pixel screen at density 3.0 gives 1920 - 540
        // = 1380 px.
        viewHeight = (int) (((float) getResources().getDisplayMetrics().heightPixels) - dpToPx(180.0f));
        seekBar.setProgress(intensity);
        setupRecycler(filterList, filterAdapter);
        setupGlitchView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The order of the following three calls matters: the data source, then views and adapter,
        // then listeners that use the effect view and adapter.
        View v = layoutInflater.inflate(R.layout.fragment_glitch, viewGroup, false);
        setupFilterAdapter();
        bindViews(v);
        setupListeners();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // glitchView is created in onCreateView, so this depends on the view having been created.
        glitchView.recycleBitmaps();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The 100x100 crop feeds every loadPreview call, so setBitmap must run before the list
        // starts drawing thumbnails.
        previewBitmap = BitmapHelper.centerCrop(bitmap, 100, 100);
    }
}
