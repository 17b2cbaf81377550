/*
 * Builds collage layouts for a given preview size and keeps the drawable resource ids for each
 * collage set. create is the entry point: it initializes CryptoHelper with the context, then
 * either hands off to createTemplate or constructs one of fifteen layout classes keyed by id.
 * createTemplate builds a SplitTileShape at the preview size and copies one of its sections into a
 * new, otherwise empty layout, chosen by id and, for some ids, by whether the preview is taller
 * than wide. The static ratio field is state shared across all callers that createTemplate
 * overwrites for each recognized id, so it only reflects the most recently built template.
 */
package collage.layout;

import app.shapes.GlyphGridLayout;
import app.shapes.GlyphPathBuilder;
import app.shapes.GridLayer;
import app.shapes.GridTileLayout;
import app.shapes.MosaicTemplate;
import app.shapes.PolygonGrid;
import app.shapes.PolygonLayout;
import app.shapes.PolygonTiles;
import app.shapes.PolygonTileLayout;
import app.shapes.ShapeGroup;
import app.shapes.SplitTileShape;
import app.shapes.TileGrid;
import app.shapes.TileGrid2;
import app.shapes.TileLayout;
import app.shapes.TileShapes;
import app.shapes.TileShapes2;

import android.content.Context;

import beautyroom.heart.crown.editor.R;
import common.crypto.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base type for every layout create can return: SplitTileShape and the fifteen classes in create's
 * switch are all assignable to it, and each keeps its sections in cells.
 */
public class CollageLayout
{
    /**
     * Sections of this layout; null on a bare new CollageLayout until assigned, and createTemplate
     * fills it with at most one entry, leaving it empty when the template id is not 1 to 9.
     */
    public List<CollageSection> cells;

    /**
     * After class initialization this refers to the same array object as cellIdSets, not a copy,
     * so writing an element through either name changes what the other one sees.
     */
    public static int[][] cellIdTable;

    /**
     * Static, so one value is shared by every caller and instance; createTemplate sets it to 0.7,
     * 0.95 or 1.0 depending on the id, and leaves the previous value in place for an unrecognized
     * id. It holds 1.0 until the first template is built.
     */
    public static float ratio=1.0f;

    /**
     * Fifteen rows of drawable resource ids, one row per name prefix from collage_1 to collage_15,
     * and the rows differ in length: the first runs in order from collage_1_0 to collage_1_70, 71
     * entries. Within a row, position does not follow the numeric suffix of the name: the
     * collage_2 row holds collage_2_0 and collage_2_1, then collage_2_25 at position 2 and
     * collage_2_24 at position 3, so code that indexes a row gets the entry at that position, not
     * the resource with that suffix.
     */
    public static int[][] cellIdSets = new int[][]{
            new int[]{
                    R.drawable.collage_1_0,
                    R.drawable.collage_1_1,
                    R.drawable.collage_1_2,
                    R.drawable.collage_1_3,
                    R.drawable.collage_1_4,
                    R.drawable.collage_1_5,
                    R.drawable.collage_1_6,
                    R.drawable.collage_1_7,
                    R.drawable.collage_1_8,
                    R.drawable.collage_1_9,
                    R.drawable.collage_1_10,
                    R.drawable.collage_1_11,
                    R.drawable.collage_1_12,
                    R.drawable.collage_1_13,
                    R.drawable.collage_1_14,
                    R.drawable.collage_1_15,
                    R.drawable.collage_1_16,
                    R.drawable.collage_1_17,
                    R.drawable.collage_1_18,
                    R.drawable.collage_1_19,
                    R.drawable.collage_1_20,
                    R.drawable.collage_1_21,
                    R.drawable.collage_1_22,
                    R.drawable.collage_1_23,
                    R.drawable.collage_1_24,
                    R.drawable.collage_1_25,
                    R.drawable.collage_1_26,
                    R.drawable.collage_1_27,
                    R.drawable.collage_1_28,
                    R.drawable.collage_1_29,
                    R.drawable.collage_1_30,
                    R.drawable.collage_1_31,
                    R.drawable.collage_1_32,
                    R.drawable.collage_1_33,
                    R.drawable.collage_1_34,
                    R.drawable.collage_1_35,
                    R.drawable.collage_1_36,
                    R.drawable.collage_1_37,
                    R.drawable.collage_1_38,
                    R.drawable.collage_1_39,
                    R.drawable.collage_1_40,
                    R.drawable.collage_1_41,
                    R.drawable.collage_1_42,
                    R.drawable.collage_1_43,
                    R.drawable.collage_1_44,
                    R.drawable.collage_1_45,
                    R.drawable.collage_1_46,
                    R.drawable.collage_1_47,
                    R.drawable.collage_1_48,
                    R.drawable.collage_1_49,
                    R.drawable.collage_1_50,
                    R.drawable.collage_1_51,
                    R.drawable.collage_1_52,
                    R.drawable.collage_1_53,
                    R.drawable.collage_1_54,
                    R.drawable.collage_1_55,
                    R.drawable.collage_1_56,
                    R.drawable.collage_1_57,
                    R.drawable.collage_1_58,
                    R.drawable.collage_1_59,
                    R.drawable.collage_1_60,
                    R.drawable.collage_1_61,
                    R.drawable.collage_1_62,
                    R.drawable.collage_1_63,
                    R.drawable.collage_1_64,
                    R.drawable.collage_1_65,
                    R.drawable.collage_1_66,
                    R.drawable.collage_1_67,
                    R.drawable.collage_1_68,
                    R.drawable.collage_1_69,
                    R.drawable.collage_1_70,
            },
            new int[]{
                    R.drawable.collage_2_0,
                    R.drawable.collage_2_1,
                    R.drawable.collage_2_25,
                    R.drawable.collage_2_24,
                    R.drawable.collage_2_2,
                    R.drawable.collage_2_3,
                    R.drawable.collage_2_4,
                    R.drawable.collage_2_5,
                    R.drawable.collage_2_6,
                    R.drawable.collage_2_7,
                    R.drawable.collage_2_8,
                    R.drawable.collage_2_9,
                    R.drawable.collage_2_10,
                    R.drawable.collage_2_11,
                    R.drawable.collage_2_12,
                    R.drawable.collage_2_13,
                    R.drawable.collage_2_14,
                    R.drawable.collage_2_15,
                    R.drawable.collage_2_16,
                    R.drawable.collage_2_17,
                    R.drawable.collage_2_18,
                    R.drawable.collage_2_19,
                    R.drawable.collage_2_20,
                    R.drawable.collage_2_21,
                    R.drawable.collage_2_22,
                    R.drawable.collage_2_23,
                    R.drawable.collage_2_26,
                    R.drawable.collage_2_27,
                    R.drawable.collage_2_28,
                    R.drawable.collage_2_29,
                    R.drawable.collage_2_30,
            },
            new int[]{
                    R.drawable.collage_3_4,
                    R.drawable.collage_3_53,
                    R.drawable.collage_3_50,
                    R.drawable.collage_3_3,
                    R.drawable.collage_3_51,
                    R.drawable.collage_3_52,
                    R.drawable.collage_3_6,
                    R.drawable.collage_3_1,
                    R.drawable.collage_3_2,
                    R.drawable.collage_3_49,
                    R.drawable.collage_3_48,
                    R.drawable.collage_3_8,
                    R.drawable.collage_3_0,
                    R.drawable.collage_3_9,
                    R.drawable.collage_3_10,
                    R.drawable.collage_3_11,
                    R.drawable.collage_3_12,
                    R.drawable.collage_3_13,
                    R.drawable.collage_3_14,
                    R.drawable.collage_3_15,
                    R.drawable.collage_3_16,
                    R.drawable.collage_3_17,
                    R.drawable.collage_3_18,
                    R.drawable.collage_3_19,
                    R.drawable.collage_3_20,
                    R.drawable.collage_3_21,
                    R.drawable.collage_3_22,
                    R.drawable.collage_3_23,
                    R.drawable.collage_3_24,
                    R.drawable.collage_3_25,
                    R.drawable.collage_3_26,
                    R.drawable.collage_3_27,
                    R.drawable.collage_3_28,
                    R.drawable.collage_3_29,
                    R.drawable.collage_3_30,
                    R.drawable.collage_3_31,
                    R.drawable.collage_3_32,
                    R.drawable.collage_3_33,
                    R.drawable.collage_3_34,
                    R.drawable.collage_3_35,
                    R.drawable.collage_3_36,
                    R.drawable.collage_3_37,
                    R.drawable.collage_3_38,
                    R.drawable.collage_3_39,
                    R.drawable.collage_3_40,
                    R.drawable.collage_3_41,
                    R.drawable.collage_3_42,
                    R.drawable.collage_3_43,
                    R.drawable.collage_3_5,
                    R.drawable.collage_3_44,
                    R.drawable.collage_3_45,
                    R.drawable.collage_3_46,
                    R.drawable.collage_3_47,
                    R.drawable.collage_3_7,
            },
            new int[]{
                    R.drawable.collage_4_0,
                    R.drawable.collage_4_36,
                    R.drawable.collage_4_34,
                    R.drawable.collage_4_35,
                    R.drawable.collage_4_29,
                    R.drawable.collage_4_30,
                    R.drawable.collage_4_31,
                    R.drawable.collage_4_32,
                    R.drawable.collage_4_33,
                    R.drawable.collage_4_1,
                    R.drawable.collage_4_2,
                    R.drawable.collage_4_3,
                    R.drawable.collage_4_4,
                    R.drawable.collage_4_5,
                    R.drawable.collage_4_6,
                    R.drawable.collage_4_7,
                    R.drawable.collage_4_8,
                    R.drawable.collage_4_9,
                    R.drawable.collage_4_10,
                    R.drawable.collage_4_11,
                    R.drawable.collage_4_12,
                    R.drawable.collage_4_13,
                    R.drawable.collage_4_14,
                    R.drawable.collage_4_15,
                    R.drawable.collage_4_16,
                    R.drawable.collage_4_17,
                    R.drawable.collage_4_18,
                    R.drawable.collage_4_19,
                    R.drawable.collage_4_20,
                    R.drawable.collage_4_21,
                    R.drawable.collage_4_22,
                    R.drawable.collage_4_23,
                    R.drawable.collage_4_24,
                    R.drawable.collage_4_25,
                    R.drawable.collage_4_26,
                    R.drawable.collage_4_27,
                    R.drawable.collage_4_28,
            },
            new int[]{
                    R.drawable.collage_5_0,
                    R.drawable.collage_5_1,
                    R.drawable.collage_5_5,
                    R.drawable.collage_5_34,
                    R.drawable.collage_5_6,
                    R.drawable.collage_5_33,
                    R.drawable.collage_5_7,
                    R.drawable.collage_5_32,
                    R.drawable.collage_5_3,
                    R.drawable.collage_5_31,
                    R.drawable.collage_5_35,
                    R.drawable.collage_5_36,
                    R.drawable.collage_5_21,
                    R.drawable.collage_5_22,
                    R.drawable.collage_5_23,
                    R.drawable.collage_5_24,
                    R.drawable.collage_5_25,
                    R.drawable.collage_5_2,
                    R.drawable.collage_5_4,
                    R.drawable.collage_5_8,
                    R.drawable.collage_5_9,
                    R.drawable.collage_5_10,
                    R.drawable.collage_5_11,
                    R.drawable.collage_5_12,
                    R.drawable.collage_5_13,
                    R.drawable.collage_5_14,
                    R.drawable.collage_5_15,
                    R.drawable.collage_5_16,
                    R.drawable.collage_5_17,
                    R.drawable.collage_5_18,
                    R.drawable.collage_5_19,
                    R.drawable.collage_5_20,
                    R.drawable.collage_5_26,
                    R.drawable.collage_5_27,
                    R.drawable.collage_5_28,
                    R.drawable.collage_5_29,
                    R.drawable.collage_5_30,
            },
            new int[]{

                    R.drawable.collage_6_13,
                    R.drawable.collage_6_14,
                    R.drawable.collage_6_15,
                    R.drawable.collage_6_16,
                    R.drawable.collage_6_0,
                    R.drawable.collage_6_1,
                    R.drawable.collage_6_2,
                    R.drawable.collage_6_3,
                    R.drawable.collage_6_4,
                    R.drawable.collage_6_5,
                    R.drawable.collage_6_6,
                    R.drawable.collage_6_7,
                    R.drawable.collage_6_8,
                    R.drawable.collage_6_9,
                    R.drawable.collage_6_10,
                    R.drawable.collage_6_11,
                    R.drawable.collage_6_12,
            },
            new int[]{
                    R.drawable.collage_7_12,
                    R.drawable.collage_7_11,
                    R.drawable.collage_7_0,
                    R.drawable.collage_7_1,
                    R.drawable.collage_7_2,
                    R.drawable.collage_7_3,
                    R.drawable.collage_7_4,
                    R.drawable.collage_7_5,
                    R.drawable.collage_7_6,
                    R.drawable.collage_7_7,
                    R.drawable.collage_7_8,
                    R.drawable.collage_7_10,
            },
            new int[]{
                    R.drawable.collage_8_0,
                    R.drawable.collage_8_1,
                    R.drawable.collage_8_2,
                    R.drawable.collage_8_3,
                    R.drawable.collage_8_4,
                    R.drawable.collage_8_5,
                    R.drawable.collage_8_6,
                    R.drawable.collage_8_7,
                    R.drawable.collage_8_8,
                    R.drawable.collage_8_9,
                    R.drawable.collage_8_10,
                    R.drawable.collage_8_11,
                    R.drawable.collage_8_12,
                    R.drawable.collage_8_13,
                    R.drawable.collage_8_14,
                    R.drawable.collage_8_15,
                    R.drawable.collage_8_16,
            },
            new int[]{
                    R.drawable.collage_9_13,
                    R.drawable.collage_9_0,
                    R.drawable.collage_9_1,
                    R.drawable.collage_9_12,
                    R.drawable.collage_9_2,
                    R.drawable.collage_9_3,
                    R.drawable.collage_9_4,
                    R.drawable.collage_9_5,
                    R.drawable.collage_9_6,
                    R.drawable.collage_9_7,
                    R.drawable.collage_9_8,
                    R.drawable.collage_9_9,
                    R.drawable.collage_9_10,
                    R.drawable.collage_9_11,
            },
            new int[]{
                    R.drawable.collage_10_5,
                    R.drawable.collage_10_9,
                    R.drawable.collage_10_6,
                    R.drawable.collage_10_7,
                    R.drawable.collage_10_8,
                    R.drawable.collage_10_0,
                    R.drawable.collage_10_1,
                    R.drawable.collage_10_2,
                    R.drawable.collage_10_3,
                    R.drawable.collage_10_4,
            },
            new int[]{
                    R.drawable.collage_11_5,
                    R.drawable.collage_11_7,
                    R.drawable.collage_11_8,
                    R.drawable.collage_11_9,
                    R.drawable.collage_11_10,
                    R.drawable.collage_11_11,
                    R.drawable.collage_11_12,
                    R.drawable.collage_11_0,
                    R.drawable.collage_11_1,
                    R.drawable.collage_11_2,
                    R.drawable.collage_11_3,
                    R.drawable.collage_11_4,
                    R.drawable.collage_11_6,
            },
            new int[]{
                    R.drawable.collage_12_0,
                    R.drawable.collage_12_5,
                    R.drawable.collage_12_6,
                    R.drawable.collage_12_7,
                    R.drawable.collage_12_8,
                    R.drawable.collage_12_1,
                    R.drawable.collage_12_2,
                    R.drawable.collage_12_3,
                    R.drawable.collage_12_4,
            },
            new int[]{
                    R.drawable.collage_13_2,
                    R.drawable.collage_13_9,
                    R.drawable.collage_13_5,
                    R.drawable.collage_13_6,
                    R.drawable.collage_13_7,
                    R.drawable.collage_13_8,
                    R.drawable.collage_13_0,
                    R.drawable.collage_13_1,
                    R.drawable.collage_13_3,
                    R.drawable.collage_13_4,
            },
            new int[]{
                    R.drawable.collage_14_7,
                    R.drawable.collage_14_8,
                    R.drawable.collage_14_9,
                    R.drawable.collage_14_10,
                    R.drawable.collage_14_11,
                    R.drawable.collage_14_12,
                    R.drawable.collage_14_0,
                    R.drawable.collage_14_1,
                    R.drawable.collage_14_2,
                    R.drawable.collage_14_3,
                    R.drawable.collage_14_4,
                    R.drawable.collage_14_5,
                    R.drawable.collage_14_6,

            },
            new int[]{
                    R.drawable.collage_15_7,
                    R.drawable.collage_15_8,
                    R.drawable.collage_15_0,
                    R.drawable.collage_15_1,
                    R.drawable.collage_15_2,
                    R.drawable.collage_15_3,
                    R.drawable.collage_15_4,
                    R.drawable.collage_15_5,
                    R.drawable.collage_15_6,
                    R.drawable.collage_15_9,

            },
    };

    /**
     * Runs once at class initialization, and because static initializers run in source order it
     * sees cellIdSets already filled in by the initializer above.
     */
    static
    {
        cellIdTable = cellIdSets;
    }

    // Builds a layout holding a single section of the split template, chosen by id and orientation
    public static CollageLayout createTemplate(int id, int previewWidth, int previewHeight)
    {

        // A fresh layout is returned instead of the SplitTileShape itself, so the caller sees only
        // the chosen section; that section is the same object the temporary template holds, since
        // List.get returns the stored reference.
        CollageLayout layout = new CollageLayout();
        layout.cells = new ArrayList<CollageSection>();

        // The full template is built at the preview size on every call; the switch reads section
        // indices 0 through 11, so it must hold at least twelve sections or get throws
        // IndexOutOfBoundsException.
        CollageLayout template = new SplitTileShape(previewWidth, previewHeight);
        // Ids 1 to 9 each pick exactly one section; ids 2, 6 and 7 choose between two indices by
        // orientation, the others always take a fixed index.
        switch (id)
        {
            // Id 1 takes section 0 and is the only case that sets ratio below 0.95.
            case 1:
            {
                layout.cells.add(template.cells.get(0));
                ratio = 0.7f;
                break;
            }
            case 2:
            {
                // Taller-than-wide previews take section 2, all others section 1. Example: a 1080
                // by 1920 preview has 1920 > 1080, so index 2; a 1000 by 1000 preview fails the
                // strict comparison and takes index 1.
                if (previewHeight > previewWidth)
                {
                    layout.cells.add(template.cells.get(2));
                }
                else
                {

                    // Also reached when width equals height, so square previews share the wide
                    // preview's section.
                    layout.cells.add(template.cells.get(1));
                }
                ratio = 1.0f;
                break;
            }
            // Ids 3, 4 and 5 map to the section with the same index; 3 and 5 set ratio to 0.95, 4
            // sets it to 1.0.
            case 3:
            {
                layout.cells.add(template.cells.get(3));
                ratio = 0.95f;
                break;
            }
            case 4:
            {
                layout.cells.add(template.cells.get(4));
                ratio = 1.0f;
                break;
            }
            case 5:
            {
                layout.cells.add(template.cells.get(5));
                ratio = 0.95f;
                break;
            }
            case 6:
            {

                // The order is flipped compared with id 2: here the taller preview takes the lower
                // index, 6, while a wide or square one takes 7, so a 1920 by 1080 preview ends up
                // with section 7.
                if (previewHeight > previewWidth)
                {
                    layout.cells.add(template.cells.get(6));
                }
                else
                {
                    layout.cells.add(template.cells.get(7));
                }
                ratio = 1.0f;
                break;
            }
            case 7:
            {


                // Same rule as id 6, one pair higher: taller previews take section 8, wide or
                // square ones take 9.
                if (previewHeight > previewWidth)
                {
                    layout.cells.add(template.cells.get(8));
                }
                else
                {
                    layout.cells.add(template.cells.get(9));
                }
                ratio = 1.0f;
                break;
            }
            // Ids 8 and 9 are offset by two, taking sections 10 and 11, the highest indices this
            // switch reads.
            case 8:
            {
                layout.cells.add(template.cells.get(10));
                ratio = 1.0f;
                break;
            }
            case 9:
            {
                layout.cells.add(template.cells.get(11));
                ratio = 1.0f;
                break;
            }
            // Unknown ids add no section and leave ratio untouched, so the caller receives a
            // non-null layout whose cells list is empty rather than null.
            default:
            {

                break;
            }

        }
        // The returned object is a plain CollageLayout even though its single section came from a
        // SplitTileShape.
        return layout;
    }

    /**
     * Builds a layout for the given id and preview size; with isTemplate set the id is read
     * against createTemplate's cases 1 to 9, otherwise ids 1 to 15 each construct a different
     * layout class. The same id therefore yields unrelated layouts depending on the flag.
     */
    public static CollageLayout create(Context context, int id, int previewWidth, int previewHeight, boolean isTemplate)
    {
        // Runs on every call before the flag is checked, so both the template path and the regular
        // path execute after it.
        CryptoHelper.init(context);
        // The template check comes first, so a template id from 10 to 15 yields an empty layout
        // from createTemplate rather than reaching the classes in the switch below.
        if (isTemplate)
        {
            return createTemplate(id, previewWidth, previewHeight);
        }
        // Each case returns directly, so no break is needed and no case falls through; every class
        // receives width first, then height.
        switch (id)
        {
            case 1:
                return new GridLayer(previewWidth, previewHeight);
            case 2:
                return new MosaicTemplate(previewWidth, previewHeight);
            case 3:
                return new PolygonTiles(previewWidth, previewHeight);
            case 4:
                return new PolygonLayout(previewWidth, previewHeight);
            case 5:
                return new GlyphPathBuilder(previewWidth, previewHeight);
            case 6:
                return new TileShapes(previewWidth, previewHeight);
            case 7:
                return new ShapeGroup(previewWidth, previewHeight);
            case 8:
                return new GlyphGridLayout(previewWidth, previewHeight);
            case 9:
                return new TileShapes2(previewWidth, previewHeight);
            case 10:
                return new TileGrid(previewWidth, previewHeight);
            case 11:
                return new PolygonTileLayout(previewWidth, previewHeight);
            case 12:
                return new TileGrid2(previewWidth, previewHeight);
            case 13:
                return new GridTileLayout(previewWidth, previewHeight);
            case 14:
                return new PolygonGrid(previewWidth, previewHeight);
            case 15:
                return new TileLayout(previewWidth, previewHeight);
        }
        // Reached only for ids outside 1 to 15 on the non-template path; unlike createTemplate,
        // which returns an empty layout, this path gives null, so callers must check the result
        // before use.
        return null;
    }

}
