/*
 * Describes one editor layout: a key, a title, an icon name, grid columns and rows, and minimum
 * and maximum item counts. The static default methods read the shared AppState.editorConfig each
 * time they are called and fall back to fixed numbers while it is null.
 */
package app.collage.editor;

import app.imageutil.AppState;

public class EditorConfig {
    public String key;
    public String title;
    public int columns;
    public String iconName;
    public int minCount;
    public int rows;
    public int maxCount;

    /**
     * The int parameters are interleaved with strings (columns, then minCount, then rows, then
     * maxCount), so check the argument order carefully.
     */
    public EditorConfig(String key, String title, int columns, String iconName,
                        int minCount, int rows, int maxCount) {
        this.key = key;
        this.title = title;
        this.columns = columns;
        this.iconName = iconName;
        this.minCount = minCount;
        this.rows = rows;
        this.maxCount = maxCount;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getColumns() {
        return columns;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Returns 1 while AppState.editorConfig is null; otherwise it returns that config's minimum.
     */
    public static int defaultMinCount() {
        EditorConfig config = AppState.editorConfig;
        if (config == null) {
            return 1;
        }
        return config.getMinCount();
    }

    /**
     * Returns 20 while no config is set; the value is read again on every call, so it follows
     * later changes to AppState.
     */
    public static int defaultMaxCount() {
        EditorConfig config = AppState.editorConfig;
        if (config == null) {
            return 20;
        }
        return config.getMaxCount();
    }

    /**
     * Returns 4 rows while no config is set.
     */
    public static int defaultRows() {
        EditorConfig config = AppState.editorConfig;
        if (config == null) {
            return 4;
        }
        return config.getRows();
    }
}
