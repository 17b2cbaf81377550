package app.model;

import app.sticker.view.StickerData;
import beautyroom.heart.crown.editor.R;

import java.util.Arrays;
import java.util.List;

public class EffectListHolder {

    /**
     * The overlay patterns of the editor's overlay page: item 0 is "no pattern", the others are the
     * pattern drawables FilterFragment blends over the photo.
     */
    public static final List<StickerData> effects = Arrays.asList(new StickerData(R.drawable.no_pattern_frame),
            new StickerData(R.drawable.pattern_overlay_1), new StickerData(R.drawable.pattern_overlay_2),
            new StickerData(R.drawable.pattern_overlay_3));

}
