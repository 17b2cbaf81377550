package app.calrolia;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import beautyroom.heart.crown.editor.R;

import app.model2.ItemPage;
import app.model2.StickerItem;
import collage.layout.CollageLayout;
import sticker.adapter.GalleryAdapter2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The photo picker the home screen opens for the collage: the albums of the device's MediaStore,
 * then the photos of the album tapped. Tapped photos are added to the selection (with multi-select
 * on, a photo can be added more than once; off, a second tap takes it out), and the collage,
 * scrapbook and shape buttons hand the selected ids and orientations to the listener.
 */
public class GalleryFragment extends Fragment {
    public static final String BACK_STACK_TAG = "GalleryFragmentBackStack";
    /** The scrapbook lays out at most nine photos, the grid layouts one row of thumbnails per count. */
    public static final int MAX_SCRAPBOOK = 9;

    public interface GalleryListener {
        void onClose();

        void onPhotosSelected(long[] ids, int[] orientations, boolean isScrapBook, boolean isShape);
    }

    public GalleryListener listener;
    public boolean allowCamera;
    public boolean multiSelect;
    public boolean showAds;
    public String backStackTag;
    public List<ItemPage> albums = new ArrayList<>();
    /** The album whose photos the grid shows, or -1 while it shows the albums. */
    public int openAlbum = -1;
    public List<Long> selectedIds = new ArrayList<>();
    public List<Integer> selectedOrientations = new ArrayList<>();
    public GridView gridView;
    public TextView selectedCountText;
    public Button collageButton;
    public Button scrapbookButton;
    public Button shapeButton;

    public GalleryFragment() {
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    public void setAllowCamera(boolean allowCamera) {
        this.allowCamera = allowCamera;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    /** Starts a new choice: the selection is emptied and the albums are read again. */
    public void show() {
        selectedIds.clear();
        selectedOrientations.clear();
        if (getView() != null) {
            loadAlbums();
        }
    }

    /** Puts the picker on the fragment back stack under tag; closing it pops that entry. */
    public void addToBackStack(String tag) {
        backStackTag = tag;
        requireFragmentManager().beginTransaction().show(this).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Back: from an album's photos to the albums, from the albums out of the picker. */
    public void closeFragment() {
        if (openAlbum >= 0) {
            showAlbums();
            return;
        }
        popBackStackEntry();
        if (listener != null) {
            listener.onClose();
        }
    }

    /** Takes the picker's back stack entry off again, so no back press of the home screen is spent on it. */
    public void popBackStackEntry() {
        if (backStackTag != null) {
            requireFragmentManager().popBackStack(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            backStackTag = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        gridView = view.findViewById(R.id.gallery_grid);
        selectedCountText = view.findViewById(R.id.gallery_selected_count);
        collageButton = view.findViewById(R.id.gallery_collage);
        scrapbookButton = view.findViewById(R.id.gallery_scrapbook);
        shapeButton = view.findViewById(R.id.gallery_shape);
        view.findViewById(R.id.gallery_close).setOnClickListener(v -> closeFragment());
        collageButton.setOnClickListener(v -> finishSelection(false, false));
        scrapbookButton.setOnClickListener(v -> finishSelection(true, false));
        shapeButton.setOnClickListener(v -> finishSelection(false, true));
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (openAlbum < 0) {
                showAlbum(position);
            } else {
                togglePhoto(position);
            }
        });
        loadAlbums();
        return view;
    }

    /** Groups the MediaStore images by album, newest first, with an album of all of them in front. */
    public void loadAlbums() {
        albums.clear();
        LinkedHashMap<String, ItemPage> byName = new LinkedHashMap<>();
        ItemPage all = new ItemPage();
        all.keyword = getString(R.string.gallery);
        albums.add(all);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String album = cursor.getString(1) == null ? getString(R.string.gallery) : cursor.getString(1);
                int orientation = cursor.getInt(2);
                ItemPage page = byName.get(album);
                if (page == null) {
                    page = new ItemPage();
                    page.keyword = album;
                    byName.put(album, page);
                }
                for (ItemPage target : new ItemPage[]{all, page}) {
                    target.ids.add(id);
                    target.types.add(orientation);
                    target.count++;
                }
            }
            cursor.close();
        }
        albums.addAll(byName.values());
        showAlbums();
    }

    public void showAlbums() {
        openAlbum = -1;
        List<StickerItem> items = new ArrayList<>();
        for (ItemPage album : albums) {
            long cover = album.ids.isEmpty() ? 0 : album.ids.get(0);
            int orientation = album.types.isEmpty() ? 0 : album.types.get(0);
            items.add(new StickerItem(getActivity(), album.keyword, album.count, false, cover, orientation));
        }
        gridView.setAdapter(new GalleryAdapter2(getActivity(), items, gridView));
        updateSelection();
    }

    public void showAlbum(int position) {
        openAlbum = position;
        ItemPage album = albums.get(position);
        album.items = new ArrayList<>();
        Activity activity = getActivity();
        for (int i = 0; i < album.ids.size(); i++) {
            StickerItem photo = new StickerItem(activity, "", 0, false, album.ids.get(i), album.types.get(i));
            photo.setState(countSelected(album.ids.get(i)));
            album.items.add(photo);
        }
        gridView.setAdapter(new GalleryAdapter2(activity, album.items, gridView));
    }

    public int countSelected(long id) {
        int count = 0;
        for (long selected : selectedIds) {
            if (selected == id) {
                count++;
            }
        }
        return count;
    }

    public void togglePhoto(int position) {
        ItemPage album = albums.get(openAlbum);
        long id = album.ids.get(position);
        if (!multiSelect && countSelected(id) > 0) {
            int index = selectedIds.indexOf(id);
            selectedIds.remove(index);
            selectedOrientations.remove(index);
        } else if (selectedIds.size() < CollageLayout.cellIdTable.length) {
            selectedIds.add(id);
            selectedOrientations.add(album.types.get(position));
        }
        album.items.get(position).setState(countSelected(id));
        ((GalleryAdapter2) gridView.getAdapter()).notifyDataSetChanged();
        updateSelection();
    }

    public void updateSelection() {
        int count = selectedIds.size();
        selectedCountText.setText(getString(R.string.gallery_selected, count));
        collageButton.setEnabled(count > 0);
        shapeButton.setEnabled(count > 0);
        scrapbookButton.setEnabled(count > 0 && count <= MAX_SCRAPBOOK);
    }

    public void finishSelection(boolean isScrapBook, boolean isShape) {
        long[] ids = new long[selectedIds.size()];
        int[] orientations = new int[selectedIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selectedIds.get(i);
            orientations[i] = selectedOrientations.get(i);
        }
        popBackStackEntry();
        if (listener != null) {
            listener.onPhotosSelected(ids, orientations, isScrapBook, isShape);
        }
    }
}
