/*
 * State the whole app shares: the remote configuration and material list that StickerLoader
 * loads, the update status it reports, the saved-photos folder and the colour palettes the
 * adapters draw with.
 */
package app.imageutil;

import android.graphics.Color;
import android.os.Environment;

import app.collage.editor.EditorConfig;
import app.collage.editor.PhotoSelectionState;

public class AppState {
    /** -1 until the remote configuration has answered; then 0, 1 (update offered) or 2 (update forced). */
    public static int updateStatus = -1;
    public static EditorConfig editorConfig;
    /** The material list StickerLoader sets; null until the configuration is loaded. */
    public static PhotoSelectionState photoSelection;
    /**
     * The names other screens read photoSelection under: one object that always reads the
     * current photoSelection, so every name sees the same list.
     */
    public static final PhotoSelectionState selectionState = new PhotoSelectionState.Current();
    public static final PhotoSelectionState photoSelectionState = selectionState;
    public static final PhotoSelectionState photoState = selectionState;
    public static final PhotoSelectionState stickerCollection = selectionState;
    public static final PhotoSelectionState stickerStore = selectionState;
    /** Width of the preview list, measured once it is laid out; 0 until then. */
    public static int previewWidth;
    /** The folder the editors save into (external storage + R.string.directory). */
    public static String photoDir = Environment.getExternalStorageDirectory().toString() + "/PhotoEditor/";
    public static String[] imageExtensions = {".png", ".jpg", ".jpeg", ".webp"};
    public static int[] hairColors = {
            0xFF2B1B17, 0xFF5A3825, 0xFF8D4A2B, 0xFFB55239, 0xFFD6A55E, 0xFFE8C98A,
            0xFF9E9E9E, 0xFF7B1F3A, 0xFF4A2C6F, 0xFF1F4E8C};
    /** Pairs: each swatch shows two neighbouring tones. */
    public static int[] skinColors = {
            0xFFFFE0CC, 0xFFF9D3B8, 0xFFF1C19F, 0xFFE5AC85, 0xFFD49A70, 0xFFC1855C,
            0xFFA86E48, 0xFF8C5737, 0xFF6E4229, 0xFF4F2E1C};
    /** One per topic tag in the shop and the downloaded list. */
    public static int[] tagColors = {
            0xFFE91E63, 0xFF3F51B5, 0xFF009688, 0xFFFF9800, 0xFF9C27B0, 0xFF4CAF50,
            0xFF2196F3, 0xFFF44336, 0xFF795548, 0xFF607D8B, 0xFFCDDC39, 0xFF00BCD4};
    public static int[] textColors = {Color.WHITE};
    /** Material types: sticker, background, frame, filter. */
    public static int[] typeColors = {0xFFE91E63, 0xFF3F51B5, 0xFF009688, 0xFFFF9800};
}
