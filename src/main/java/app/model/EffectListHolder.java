package app.model;

import app.sticker.view.StickerData;

import java.util.List;

public class EffectListHolder {

    public static final List<StickerData> effects = null;

}
