/*
 * Behaves like StickerAdapter3 except for the placeholder colour, which is parsed from
 * AppState.editorConfig's title when the config exists and the title is non-empty.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.imageutil.AppState;
import app.sticker.view.StickerData;

import java.util.List;

public class TintedMaterialAdapter extends StickerAdapter3 {


    public TintedMaterialAdapter(List<StickerData> list, Context mContext, int numberCol) {
        super(list, mContext, numberCol);
        if (AppState.editorConfig != null) {
            if (!TextUtils.isEmpty(AppState.editorConfig.getTitle())) {
                placeholderColor = Color.parseColor(AppState.editorConfig.getTitle());
            }
        }
    }
}
