/*
 * Returns a new one-item list holding a sticker made from the watermark drawable; the context is
 * not read.
 */
package app.collage.editor;

import android.content.Context;

import beautyroom.heart.crown.editor.R;

import app.sticker.view.StickerData;

import java.util.ArrayList;
import java.util.List;

public class WatermarkProvider {

	public static List<StickerData> createWatermarks(Context context) {
		List<StickerData> watermarks = new ArrayList<>();
		StickerData watermark = new StickerData(R.drawable.watermark_app);
		watermarks.add(watermark);
		return watermarks;
	}
}
