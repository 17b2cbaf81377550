/*
 * Builds a sticker picker made of a ViewPager with one page per sticker folder and a horizontal
 * RecyclerView strip of thumbnails, and keeps the two on the same position. onCreateView inflates
 * the layout and calls setupViews, which reads the asset folder names and the arguments, creates
 * both adapters and then calls loadStickers to fill them. loadStickers gathers folders from app
 * storage first, then from the "stickers/" assets (unless loadDefault is set), then from
 * "stickerDefault/". It returns the pager index of the folder named in the arguments. Selection
 * moves through selectPosition, onPageSelected or a pager swipe, and each updates the pager and
 * the strip highlight together.
 */
package app.calrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import sticker.adapter.StickerAdapter;
import sticker.adapter.TitledFragmentAdapter;
import app.imageutil.ImageUtils;
import app.imageutil.ScreenMetrics;
import app.listener.PageListener;
import app.sticker.view.StickerData;
import beautyroom.heart.crown.editor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerFragment extends Fragment implements PageListener {

    public ViewPager viewPager;
    public StickerAdapter stickerAdapter;
    public TitledFragmentAdapter pagerAdapter;
    public String[] stickerNames;
    public RecyclerView recyclerView;
    /**
     * When true, loadStickers skips the "stickers/" asset folders and loads only local folders
     * plus "stickerDefault/"; setupViews reads it from the "loadDefault" argument and defaults it
     * to false.
     */
    public boolean loadDefault;
    /**
     * Holds the strip thumbnails; loadStickers replaces it on every call and passes it to
     * stickerAdapter through setItems.
     */
    public List<StickerData> stickerItems;

    /**
     * A null bundle is replaced with a new one, so the flag is always stored; any other keys the
     * caller put in the bundle, such as "selectedSticker", reach setupViews unchanged.
     */
    public static StickerFragment newInstance(Bundle bundle, boolean z) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("loadDefault", z);
        StickerFragment stickerFragment = new StickerFragment();
        stickerFragment.setArguments(bundle);
        return stickerFragment;
    }

    public void onShown() {
    }

    /**
     * Only tells each adapter to redraw from its current data, and skips an adapter that does not
     * exist yet.
     */
    public void releaseAdapters() {
        TitledFragmentAdapter titledFragmentAdapter = this.pagerAdapter;
        if (titledFragmentAdapter != null) {
            titledFragmentAdapter.notifyDataSetChanged();
        }
        StickerAdapter stickerAdapter = this.stickerAdapter;
        if (stickerAdapter != null) {
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_sticker_frame, viewGroup, false);
        setupViews(inflate);
        return inflate;
    }

    /**
     * Moves both the strip highlight and the pager to page i; the pager's own listener then sets
     * the same highlight a second time, with no further effect.
     */
    @Override
    public void onPageSelected(int i) {
        this.stickerAdapter.setSelectedPosition(i);
        this.viewPager.setCurrentItem(i);
    }

    /**
     * For each folder under basePath, the first entry that the asset manager lists becomes the
     * strip thumbnail, and an asset page for the whole folder is added with no title. An
     * IOException only skips that folder. A null or empty array adds nothing.
     */
    public final void loadStickersFromAssets(String[] folders, String basePath) {
        if (folders != null && folders.length > 0) {
            for (int i = 0; i < folders.length; i++) {
                try {
                    String[] list = getActivity().getAssets().list(basePath + folders[i]);
                    StickerData stickerData = new StickerData(-1, basePath + folders[i] + "/" + list[0]);
                    stickerItems.add(stickerData);
                    pagerAdapter.addFragment(LocalMaterialFragment.newAssetsFragment(basePath + folders[i]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * "%20" in the folder name is read as a space: source "My Pack" and target "My%20Pack" match.
     * A null source never matches.
     */
    public final boolean isSameSticker(String source, String target) {
        String normalizedTarget = target.replaceAll("%20", " ");
        return source != null && source.equals(normalizedTarget);
    }

    /**
     * Loads stickers from local storage and assets.
     * Returns the index of the selected sticker.
     */
    public int loadStickers(String selectedSticker) {
        // Rebuilds everything from scratch, so repeated calls do not duplicate pages or
        // thumbnails.
        stickerItems = new ArrayList<>();
        pagerAdapter.clearAll();
        // The pager is detached while pages are added and reattached at the end, so it never shows
        // a half-built page set.
        viewPager.setAdapter(null);
        File[] stickerDirs = ImageUtils.getAppDir(getActivity(), "/s/", "").listFiles();
        int selectedIndex = 0;

        for (int i = 0; i < stickerDirs.length; i++) {
            File dir = stickerDirs[i];
            // A local folder is considered only if ImageUtils.containsItem accepts its name and it
            // has more than one entry; a folder that passes but has no images is deleted below.
            if (dir.isDirectory() && ImageUtils.containsItem(dir.getName()) && dir.listFiles().length > 1) {
                if (!ImageUtils.hasNoImages(dir)) {
                    pagerAdapter.addFragment(LocalMaterialFragment.newSdcardFragment(dir.getAbsolutePath()), dir.getName());
                    if (isSameSticker(selectedSticker, dir.getName())) {
                        // getCount() - 1 is the page just added; for example, if it is the third
                        // local page, selectedIndex becomes 2. Only local folders can match, and
                        // without a match the index stays 0.
                        selectedIndex = pagerAdapter.getCount() - 1;
                    }
                    if (dir.getAbsolutePath() != null && !dir.getAbsolutePath().equals("") && dir.isDirectory()) {
                        File[] stickerFiles = dir.listFiles();
                        if (stickerFiles != null && stickerFiles.length > 0) {
                            // Only the first file with a supported extension becomes the
                            // thumbnail; the loop stops there.
                            for (int j = 0; j < stickerFiles.length; j++) {
                                if (ImageUtils.hasSupportedExtension(stickerFiles[j].getName())) {
                                    StickerData stickerData = new StickerData(stickerFiles[j].getAbsolutePath(), "", "", "");
                                    stickerItems.add(stickerData);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Remove the folder and its companion .dat file
                    ImageUtils.deleteRecursively(dir.getAbsolutePath());
                    File datFile = new File(dir.getAbsolutePath() + ".dat");
                    if (datFile.exists()) datFile.delete();
                }
            }
        }

        String[] defaultStickers = null;
        try {
            defaultStickers = getActivity().getAssets().list("stickerDefault");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (defaultStickers != null && defaultStickers.length > 0) {
            // Asset folders are sorted by name because the asset listing order is not relied on.
            Arrays.sort(defaultStickers);
        }

        // Pages are added in this order: local folders, then "stickers/", then "stickerDefault/".
        // Indexes into the pager follow that order.
        if (!loadDefault) {
            loadStickersFromAssets(stickerNames, "stickers/");
        }
        loadStickersFromAssets(defaultStickers, "stickerDefault/");

        stickerAdapter.setItems(stickerItems);
        viewPager.setAdapter(pagerAdapter);
        return selectedIndex;
    }

    public final void setupViews(View view) {
        try {
            // stickerNames must be read before loadStickers, which passes it to
            // loadStickersFromAssets; if the listing fails it stays null and nothing is loaded
            // from it.
            stickerNames = getActivity().getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (stickerNames != null && stickerNames.length > 0) {
            Arrays.sort(stickerNames);
        }
        String selectedSticker = null;
        Bundle args = getArguments();
        if (args != null) {
            selectedSticker = getArguments().getString("selectedSticker", null);
            loadDefault = getArguments().getBoolean("loadDefault", false);
        }
        viewPager = view.findViewById(R.id.vpg_fragment_sticker_frame);
        viewPager.getLayoutParams().height = ScreenMetrics.getPanelMaxHeight();
        // stickerItems is still unset here; loadStickers builds the list and hands it over through
        // setItems.
        stickerAdapter = new StickerAdapter(stickerItems, getActivity(), this);
        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());
        int selectedIndex = loadStickers(selectedSticker);
        // Keeps the strip highlight in step when the user swipes the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float counterValue, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                StickerFragment.this.stickerAdapter.setSelectedPosition(i);
            }
        });
        ((LinearLayout) view.findViewById(R.id.ll_sticker_header)).getLayoutParams().height = ScreenMetrics.getRemainingHeight();
        recyclerView = view.findViewById(R.id.rcv_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Orientation 0 is the horizontal layout of LinearLayoutManager, so the thumbnails scroll
        // sideways.
        linearLayoutManager.setOrientation(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(stickerAdapter);
        selectPosition(selectedIndex);
    }

    /**
     * Looks up a page by its title. Only local folder pages are added with a title, and a negative
     * result leaves the selection unchanged.
     */
    public void selectSticker(String entity) {
        int index;
        if (pagerAdapter != null && (index = pagerAdapter.indexOfTitle(entity)) >= 0) {
            selectPosition(index);
        }
    }

    /**
     * Each view is null-checked, so this is a no-op for any part that setupViews has not created
     * yet; otherwise the pager, the highlight and the strip scroll all move to i.
     */
    public void selectPosition(int i) {
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(i);
        }
        StickerAdapter stickerAdapter2 = this.stickerAdapter;
        if (stickerAdapter2 != null) {
            stickerAdapter2.setSelectedPosition(i);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.scrollToPosition(i);
        }
    }
}
