/*
 * Holds render results in two static lists: addItem appends to cachedItems, scaleItems turns each
 * item into a filtered thumbnail appended to processedItems, and clearItems replaces both lists.
 */
package app.collage.editor;

import android.content.Context;
import android.graphics.Bitmap;

import beautyroom.heart.crown.editor.R;

import app.model2.RenderResult;

import java.util.ArrayList;
import java.util.List;

public final class ItemCache {

	public static List<RenderResult> cachedItems = new ArrayList<>(10);
	public static List<RenderResult> processedItems = new ArrayList<>(10);

    public static List<RenderResult> scaleItems(Context context) {
		for (RenderResult item : cachedItems) {
			float width = context.getResources().getDimension(R.dimen.thumbnail_size);
			// Keeps the aspect ratio: a thumbnail width of 200 for a 1000x1500 bitmap gives a
			// height of 300.
			float height = width * item.bitmap.getHeight() / item.bitmap.getWidth();
			item.bitmap = Bitmap.createScaledBitmap(item.bitmap, (int) width, (int) height, false);
			item.bitmap = item.settings.processFilter(item.bitmap);
			// processedItems is not cleared here, so repeat calls append the same items again;
			// clearItems resets both lists.
			processedItems.add(item);
		}
		return processedItems;
	}

	public static void clearItems() {
		cachedItems = new ArrayList<>();
		processedItems = new ArrayList<>();
	}

	public static void addItem(RenderResult output) {
		cachedItems.add(output);
	}

}
