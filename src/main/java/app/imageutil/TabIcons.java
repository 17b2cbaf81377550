/*
 * Holds drawable ids for two icon sets, each split into a normal and a selected array matched by
 * index, and applies a shared custom layout to the tabs of a TabLayout.
 */
package app.imageutil;

import beautyroom.heart.crown.editor.R;

import com.google.android.material.tabs.TabLayout;

public class TabIcons {
    /**
     * Entry i here pairs with entry i of toolIconsSelected.
     */
    public static int[] toolIconsNormal =
            {
                    R.drawable.ic_brush,
                    R.drawable.ic_erase,
                    R.drawable.ic_line,
                    R.drawable.ic_dot,
                    R.drawable.ic_grow
            };

    public static int[] toolIconsSelected =
            {
                    R.drawable.ic_brush_select,
                    R.drawable.ic_erase_select,
                    R.drawable.ic_line_select,
                    R.drawable.ic_dot_selected,
                    R.drawable.ic_glow_selected
            };
    public static int[] modeIconsNormal =
            {
                    R.drawable.eraser_nomal,
                    R.drawable.ic_blur_default_24_dp
            };

    public static int[] modeIconsSelected =
            {
                    R.drawable.eraser_selected,
                    R.drawable.ic_blur_active
            };

    public static void setupTabs(int[] normal, int[] selected, TabLayout tabLayout) {
        // Walks as many positions as the normal array has entries; getTabAt returns null for a
        // position the layout lacks, and those positions are skipped.
        for (int i = 0; i < normal.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.custom_tab);
            }
        }
    }

}
