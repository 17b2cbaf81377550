package app.collage.editor;

import app.model2.DataHolder;
import app.sticker.view.StickerData;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PhotoSelectionState {
    public List<StickerData> photos;
    public LinkedHashSet<String> selectedIds;

    public PhotoSelectionState(List<StickerData> photos, List<StickerData> photoList,
                               List<String> categories, List<String> recentList,
                               LinkedHashSet<String> selectedIds) {
        this.photos = photos;
        this.selectedIds = selectedIds;
    }

    public Map<Integer, DataHolder> frameMap;

    public Map<Integer, DataHolder> getFrameMap() {
        return frameMap;
    }

    public void setFrameMap(Map<Integer, DataHolder> frameMap) {
        this.frameMap = frameMap;
    }

    public List<StickerData> getPhotos() {
        return photos;
    }

    public LinkedHashSet<String> getSelectedIds() {
        if (selectedIds == null) {
            selectedIds = new LinkedHashSet<>();
        }
        return selectedIds;
    }
}
