/*
 * Builds the FrameOption lists a pattern picker shows, one from bundled drawable icons and one
 * from image files found in a folder. The built-in list comes straight from iconIds in array
 * order. The folder list depends on ImageUtils.hasSupportedExtension to decide which files count
 * as patterns.
 */
package app.imageutil;

import android.content.Context;

import beautyroom.heart.crown.editor.R;

import app.model2.FrameOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PatternLoader {
    /**
     * Eight icon drawables; listBuiltinPatterns emits one entry per id in this order.
     */
    public static final int[] iconIds = {R.drawable.no_pattern, R.drawable.ic_color_pen, R.drawable.pattern_icon_g1, R.drawable.pattern_icon_g2, R.drawable.pattern_icon_g3, R.drawable.pattern_icon_g4, R.drawable.pattern_icon_g5, R.drawable.pattern_icon_g6};
    /**
     * Six groups of pattern drawables: sixteen in the first group and twelve in each of the other
     * five.
     */
    public static final int[][] patternIds = {new int[]{R.drawable.pattern_g1_01, R.drawable.pattern_g1_02, R.drawable.pattern_g1_03, R.drawable.pattern_g1_04, R.drawable.pattern_g1_05, R.drawable.pattern_g1_06, R.drawable.pattern_g1_07, R.drawable.pattern_g1_08, R.drawable.pattern_g1_09, R.drawable.pattern_g1_10, R.drawable.pattern_g1_11, R.drawable.pattern_g1_12, R.drawable.pattern_g1_13, R.drawable.pattern_g1_14, R.drawable.pattern_g1_15, R.drawable.pattern_g1_16}, new int[]{R.drawable.pattern_g2_01, R.drawable.pattern_g2_02, R.drawable.pattern_g2_03, R.drawable.pattern_g2_04, R.drawable.pattern_g2_05, R.drawable.pattern_g2_06, R.drawable.pattern_g2_07, R.drawable.pattern_g2_08, R.drawable.pattern_g2_09, R.drawable.pattern_g2_10, R.drawable.pattern_g2_11, R.drawable.pattern_g2_12}, new int[]{R.drawable.pattern_g3_01, R.drawable.pattern_g3_02, R.drawable.pattern_g3_03, R.drawable.pattern_g3_04, R.drawable.pattern_g3_05, R.drawable.pattern_g3_06, R.drawable.pattern_g3_07, R.drawable.pattern_g3_08, R.drawable.pattern_g3_09, R.drawable.pattern_g3_10, R.drawable.pattern_g3_11, R.drawable.pattern_g3_12}, new int[]{R.drawable.pattern_g4_01, R.drawable.pattern_g4_02, R.drawable.pattern_g4_03, R.drawable.pattern_g4_04, R.drawable.pattern_g4_05, R.drawable.pattern_g4_06, R.drawable.pattern_g4_07, R.drawable.pattern_g4_08, R.drawable.pattern_g4_09, R.drawable.pattern_g4_10, R.drawable.pattern_g4_11, R.drawable.pattern_g4_12}, new int[]{R.drawable.pattern_g5_01, R.drawable.pattern_g5_02, R.drawable.pattern_g5_03, R.drawable.pattern_g5_04, R.drawable.pattern_g5_05, R.drawable.pattern_g5_06, R.drawable.pattern_g5_07, R.drawable.pattern_g5_08, R.drawable.pattern_g5_09, R.drawable.pattern_g5_10, R.drawable.pattern_g5_11, R.drawable.pattern_g5_12}, new int[]{R.drawable.pattern_g6_01, R.drawable.pattern_g6_02, R.drawable.pattern_g6_03, R.drawable.pattern_g6_04, R.drawable.pattern_g6_05, R.drawable.pattern_g6_06, R.drawable.pattern_g6_07, R.drawable.pattern_g6_08, R.drawable.pattern_g6_09, R.drawable.pattern_g6_10, R.drawable.pattern_g6_11, R.drawable.pattern_g6_12}};

    /**
     * Wraps every id in iconIds in a FrameOption, eight entries in all. The first two adds and the
     * loop from index 2 together cover each index exactly once.
     */
    public static ArrayList<FrameOption> listBuiltinPatterns(Context context) {
        ArrayList<FrameOption> list = new ArrayList<>();
        list.add(new FrameOption(iconIds[0]));
        list.add(new FrameOption(iconIds[1]));
        for (int i = 2; i < iconIds.length; i++) {
            list.add(new FrameOption(iconIds[i]));
        }
        return list;
    }

    /**
     * Sorts the folder's files in File's natural path order, so the list order is stable across
     * calls. It keeps those whose names pass hasSupportedExtension and wraps each absolute path
     * with the shared icon and false. A missing, unreadable or empty folder makes listFiles return
     * null or nothing, which yields an empty list.
     */
    public static ArrayList<FrameOption> listFilePatterns(String folderPath, String icon) {
        ArrayList<FrameOption> fileList = new ArrayList<>();
        File[] files = new File(folderPath).listFiles();
        if (!(files == null || files.length <= 0)) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (ImageUtils.hasSupportedExtension(files[i].getName())) {
                    fileList.add(new FrameOption(files[i].getAbsolutePath(), icon, false));
                }
            }
        }
        return fileList;
    }
}
