/*
 * Wraps any object, such as a native ad, as StickerData so it fits sticker collections.
 */
package app.model2;

import app.sticker.view.StickerData;

public class DataHolder extends StickerData {
    private Object data;

    public DataHolder(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
