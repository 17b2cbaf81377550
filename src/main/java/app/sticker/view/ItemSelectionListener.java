/*
 * Callbacks for when the sticker item at a position is selected or released.
 */
package app.sticker.view;

public interface ItemSelectionListener {
    void onItemSelected(StickerData stickerData, int position);

    void onItemReleased(StickerData stickerData, int position);
}
