/*
 * Holds the current material list, an insertion-ordered set of selected ids, a topic list and a
 * map of DataHolder by integer key. Several getters are aliases that all return the same list from
 * getPhotos. Current keeps no data of its own and forwards each getter to AppState.photoSelection
 * at the time of the call.
 */
package app.collage.editor;

import app.imageutil.AppState;
import app.model2.DataHolder;
import app.sticker.view.StickerData;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PhotoSelectionState {
    public List<StickerData> photos;
    public LinkedHashSet<String> selectedIds;
    public List<String> topics;

    /**
     * categories is stored as topics; selectedIds is stored as given and may be null until
     * getSelectedIds is first called.
     */
    public PhotoSelectionState(List<StickerData> photos, List<StickerData> photoList,
                               List<String> categories, List<String> recentList,
                               LinkedHashSet<String> selectedIds) {
        this.photos = photos;
        this.selectedIds = selectedIds;
        this.topics = categories;
    }

    /**
     * Package-private constructor used by Current; it leaves every field null.
     */
    PhotoSelectionState() {
    }

    public Map<Integer, DataHolder> frameMap;

    public Map<Integer, DataHolder> getFrameMap() {
        return frameMap;
    }

    /**
     * Takes a raw Map, so callers must supply Integer keys and DataHolder values, or later typed
     * reads throw ClassCastException.
     */
    public void setFrameMap(Map frameMap) {
        this.frameMap = frameMap;
    }

    public List<StickerData> getPhotos() {
        return photos;
    }

    /**
     * Creates an empty set on first use so callers can add ids directly; LinkedHashSet keeps ids
     * in the order they were added.
     */
    public LinkedHashSet<String> getSelectedIds() {
        if (selectedIds == null) {
            selectedIds = new LinkedHashSet<>();
        }
        return selectedIds;
    }

    /**
     * Calls the overridable getFrameMap, so on a Current instance it also reads AppState.
     */
    public Map<Integer, DataHolder> a() {
        return getFrameMap();
    }

    /**
     * Calls the overridable getPhotos, so on a Current instance it also reads AppState.
     */
    public List<StickerData> b() {
        return getPhotos();
    }

    /** Every material of every type, the list whose items carry the downloaded mark. */
    public List<StickerData> getAllStickers() {
        return getPhotos();
    }

    /**
     * Returns the same list object as getPhotos and getAllStickers.
     */
    public List<StickerData> getStickers() {
        return getPhotos();
    }

    /** The material types (the configuration's sticker_type list). */
    public List<String> getTopics() {
        return topics;
    }

    /** Reads whatever AppState.photoSelection holds now; every getter gives null while it is unset. */
    public static class Current extends PhotoSelectionState {
        @Override
        public Map<Integer, DataHolder> getFrameMap() {
            return AppState.photoSelection == null ? null : AppState.photoSelection.getFrameMap();
        }

        @Override
        public List<StickerData> getPhotos() {
            return AppState.photoSelection == null ? null : AppState.photoSelection.getPhotos();
        }

        @Override
        public LinkedHashSet<String> getSelectedIds() {
            return AppState.photoSelection == null ? null : AppState.photoSelection.getSelectedIds();
        }

        @Override
        public List<String> getTopics() {
            return AppState.photoSelection == null ? null : AppState.photoSelection.getTopics();
        }
    }
}
