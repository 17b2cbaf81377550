/*
 * Builds a collage layout for a w by h area. It holds ten alternative sections, and each splits
 * the whole area, without gaps or overlaps, into ten axis-aligned rectangles given as four PointF
 * corners. Every edge comes from fixed fractions of w and h held in local variables. The
 * constructor fills the inherited cells list in order. Each section is collected in a working
 * list, then handed to DrawHelper, which appends a CollageSection and returns the empty list used
 * for the next section. Only the second section gets a GridPosition per rectangle and is marked
 * not enabled. The last section is appended directly.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;

/**
 * Declares no fields of its own; the constructor builds everything once into the inherited cells
 * list.
 */
public class TileGrid extends CollageLayout {

	/**
	 * The int sizes are promoted to float in each product, so coordinates can be fractional. A w
	 * or h of 0 shrinks every rectangle to zero size, and nothing here rejects negative sizes.
	 */
	public TileGrid(int w, int h) {
		// This replaces any list the superclass set, so cells ends up holding exactly the ten
		// sections added below, in this order.
		cells = new ArrayList<CollageSection>();

		//collage margins
		float left = w * 0.0f;
		float top = 0.0f * h;


		float right = w * 1.0f;
		// For w = 400 these give right25 = 300, right50 = 200 and right75 = 100. So right75 lies
		// left of right50, which lies left of right25.
		float right25 = w * 0.75f;
		float right50 = w * 0.5f;
		float right75 = w * 0.25f;
		// For w = 400, right33 ≈ 133.33, right66 ≈ 266.67 and right83 ≈ 333.33. Neighbouring
		// rectangles reuse the same variables, so shared edges carry identical float values.
		float right33 = w * 0.333333333f;
		float right66 = w * 0.666666667f;
		float right83 = w * 0.833333333f;

		float bottom = h * 1.0f;
		// For h = 400, bottom75 = 100, bottom50 = 200 and bottom25 = 300.
		float bottom25 = h * 0.75f;
		float bottom50 = h * 0.5f;
		float bottom75 = h * 0.25f;
		// For h = 400, bottom33 ≈ 133.33, bottom66 ≈ 266.67 and bottom83 ≈ 333.33.
		float bottom33 = h * 0.333333333f;
		float bottom66 = h * 0.666666667f;
		float bottom83 = h * 0.833333333f;

		//segments in a block
		ArrayList<PointF[]> segments = new ArrayList<PointF[]>();

		//add block
		ArrayList<PointF[]> rawSuperBlock = new ArrayList<PointF[]>();
		// Corners run top-left, top-right, bottom-right, bottom-left. At 400 by 400, rows 0–100
		// and 300–400 split into halves, while rows 100–200 and 200–300 split at x = 100 and x =
		// 300.
		rawSuperBlock.add(new PointF[] {new PointF(left, top), new PointF(right50, top), new PointF(right50, bottom75), new PointF(left, bottom75)});
		rawSuperBlock.add(new PointF[] {new PointF(right50, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right50, bottom75)});
		rawSuperBlock.add(new PointF[] {new PointF(left, bottom75), new PointF(right75, bottom75), new PointF(right75, bottom50), new PointF(left, bottom50)});
		rawSuperBlock.add(new PointF[] {new PointF(right75, bottom75), new PointF(right25, bottom75), new PointF(right25, bottom50), new PointF(right75, bottom50)});
		rawSuperBlock.add(new PointF[] {new PointF(right25, bottom75), new PointF(right, bottom75), new PointF(right, bottom50), new PointF(right25, bottom50)});
		rawSuperBlock.add(new PointF[] {new PointF(left, bottom50), new PointF(right75, bottom50), new PointF(right75, bottom25), new PointF(left, bottom25)});
		rawSuperBlock.add(new PointF[] {new PointF(right75, bottom50), new PointF(right25, bottom50), new PointF(right25, bottom25), new PointF(right75, bottom25)});
		rawSuperBlock.add(new PointF[] {new PointF(right25, bottom50), new PointF(right, bottom50), new PointF(right, bottom25), new PointF(right25, bottom25)});
		rawSuperBlock.add(new PointF[] {new PointF(left, bottom25), new PointF(right50, bottom25), new PointF(right50, bottom), new PointF(left, bottom)});
		rawSuperBlock.add(new PointF[] {new PointF(right50, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right50, bottom)});



		// Appends the first section, built from rawSuperBlock, and switches to the returned empty
		// list for the second.
		segments = DrawHelper.addSegmentToList(rawSuperBlock, cells);


		//add block with a grid position per segment, disabled
		segments.add(new PointF[] {new PointF(left, top), new PointF(right50, top), new PointF(right50, bottom50), new PointF(left, bottom50)});
		segments.add(new PointF[] {new PointF(left, bottom50), new PointF(right50, bottom50), new PointF(right50, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right50, top), new PointF(right25, top), new PointF(right25, bottom75), new PointF(right50, bottom75)});
		// This line and some later ones start at another corner or run the other way round. Here
		// the corners still span x 200–300 by y 100–200 at 400 by 400.
		segments.add(new PointF[] {new PointF(right25, bottom75), new PointF(right25, bottom50), new PointF(right50, bottom50), new PointF(right50, bottom75)});
		segments.add(new PointF[] {new PointF(right25, bottom50), new PointF(right25, bottom25), new PointF(right50, bottom25), new PointF(right50, bottom50)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right25, bottom), new PointF(right50, bottom), new PointF(right50, bottom25)});
		segments.add(new PointF[] {new PointF(right25, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right25, bottom75)});
		segments.add(new PointF[] {new PointF(right, bottom75), new PointF(right, bottom50), new PointF(right25, bottom50), new PointF(right25, bottom75)});
		segments.add(new PointF[] {new PointF(right25, bottom50), new PointF(right, bottom50), new PointF(right, bottom25), new PointF(right25, bottom25)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right25, bottom)});

		// Built directly rather than through addSegmentToList, so grid positions and the enabled
		// flag can be set before the section is appended.
		CollageSection block = new CollageSection(segments);
		// Ten positions for ten rectangles: the first value runs 0 to 9 in segment order and the
		// second is always 0.
		DrawHelper.addCell(0, 0, block.cells);
		DrawHelper.addCell(1, 0, block.cells);
		DrawHelper.addCell(2, 0, block.cells);
		DrawHelper.addCell(3, 0, block.cells);
		DrawHelper.addCell(4, 0, block.cells);
		DrawHelper.addCell(5, 0, block.cells);
		DrawHelper.addCell(6, 0, block.cells);
		DrawHelper.addCell(7, 0, block.cells);
		DrawHelper.addCell(8, 0, block.cells);
		DrawHelper.addCell(9, 0, block.cells);
		// Only this section has its flag set here; no other section's enabled value is touched.
		block.enabled = false;

		// Appends the prepared section as it is and takes the fresh raw list back as
		// ArrayList<PointF[]> through an unchecked conversion.
		segments = DrawHelper.addBlock(cells, block);



		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right50, top), new PointF(right50, bottom75), new PointF(left, bottom75)});
		segments.add(new PointF[] {new PointF(right50, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right50, bottom75)});
		segments.add(new PointF[] {new PointF(left, bottom75), new PointF(right75, bottom75), new PointF(right75, bottom25), new PointF(left, bottom25)});
		segments.add(new PointF[] {new PointF(right75, bottom75), new PointF(right50, bottom75), new PointF(right50, bottom50), new PointF(right75, bottom50)});
		// Listed from its top-right corner the other way round, yet still x 100–200 by y 200–300.
		segments.add(new PointF[] {new PointF(right50, bottom50), new PointF(right50, bottom25), new PointF(right75, bottom25), new PointF(right75, bottom50)});
		segments.add(new PointF[] {new PointF(right50, bottom75), new PointF(right25, bottom75), new PointF(right25, bottom50), new PointF(right50, bottom50)});
		segments.add(new PointF[] {new PointF(right50, bottom50), new PointF(right25, bottom50), new PointF(right25, bottom25), new PointF(right50, bottom25)});
		segments.add(new PointF[] {new PointF(right25, bottom75), new PointF(right, bottom75), new PointF(right, bottom25), new PointF(right25, bottom25)});
		segments.add(new PointF[] {new PointF(left, bottom25), new PointF(right50, bottom25), new PointF(right50, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right50, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right50, bottom)});

		// The same append-and-switch step closes every later section except the last.
		segments = DrawHelper.addSegmentToList(segments, cells);


		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right75, top), new PointF(right75, bottom75), new PointF(left, bottom75)});
		segments.add(new PointF[] {new PointF(right75, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right75, bottom75)});
		segments.add(new PointF[] {new PointF(left, bottom75), new PointF(right75, bottom75), new PointF(right75, bottom50), new PointF(left, bottom50)});
		segments.add(new PointF[] {new PointF(right75, bottom75), new PointF(right66, bottom75), new PointF(right66, bottom50), new PointF(right75, bottom50)});
		segments.add(new PointF[] {new PointF(right66, bottom75), new PointF(right, bottom75), new PointF(right, bottom50), new PointF(right66, bottom50)});
		segments.add(new PointF[] {new PointF(left, bottom50), new PointF(right75, bottom50), new PointF(right75, bottom25), new PointF(left, bottom25)});
		segments.add(new PointF[] {new PointF(right75, bottom50), new PointF(right66, bottom50), new PointF(right66, bottom25), new PointF(right75, bottom25)});
		segments.add(new PointF[] {new PointF(right66, bottom50), new PointF(right, bottom50), new PointF(right, bottom25), new PointF(right66, bottom25)});
		segments.add(new PointF[] {new PointF(left, bottom25), new PointF(right66, bottom25), new PointF(right66, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right66, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right66, bottom)});


		segments = DrawHelper.addSegmentToList(segments, cells);


		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right75, top), new PointF(right75, bottom75), new PointF(left, bottom75)});
		segments.add(new PointF[] {new PointF(right75, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right75, bottom75)});
		segments.add(new PointF[] {new PointF(left, bottom75), new PointF(right75, bottom75), new PointF(right75, bottom50), new PointF(left, bottom50)});
		segments.add(new PointF[] {new PointF(right75, bottom50), new PointF(right75, bottom25), new PointF(left, bottom25), new PointF(left, bottom50)});
		segments.add(new PointF[] {new PointF(right75, bottom75), new PointF(right50, bottom75), new PointF(right50, bottom25), new PointF(right75, bottom25)});
		segments.add(new PointF[] {new PointF(right50, bottom75), new PointF(right25, bottom75), new PointF(right25, bottom25), new PointF(right50, bottom25)});
		segments.add(new PointF[] {new PointF(right25, bottom75), new PointF(right, bottom75), new PointF(right, bottom50), new PointF(right25, bottom50)});
		segments.add(new PointF[] {new PointF(right, bottom50), new PointF(right, bottom25), new PointF(right25, bottom25), new PointF(right25, bottom50)});
		segments.add(new PointF[] {new PointF(left, bottom25), new PointF(right25, bottom25), new PointF(right25, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right25, bottom)});

		segments = DrawHelper.addSegmentToList(segments, cells);

		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right75, top), new PointF(right75, bottom75), new PointF(left, bottom75)});
		segments.add(new PointF[] {new PointF(right75, top), new PointF(right25, top), new PointF(right25, bottom75), new PointF(right75, bottom75)});
		segments.add(new PointF[] {new PointF(right25, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right25, bottom75)});
		segments.add(new PointF[] {new PointF(left, bottom75), new PointF(right75, bottom75), new PointF(right75, bottom25), new PointF(left, bottom25)});
		segments.add(new PointF[] {new PointF(right75, bottom75), new PointF(right25, bottom75), new PointF(right25, bottom50), new PointF(right75, bottom50)});
		segments.add(new PointF[] {new PointF(right25, bottom75), new PointF(right, bottom75), new PointF(right, bottom25), new PointF(right25, bottom25)});
		segments.add(new PointF[] {new PointF(right75, bottom50), new PointF(right25, bottom50), new PointF(right25, bottom25), new PointF(right75, bottom25)});
		segments.add(new PointF[] {new PointF(left, bottom25), new PointF(right75, bottom25), new PointF(right75, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right75, bottom25), new PointF(right25, bottom25), new PointF(right25, bottom), new PointF(right75, bottom)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right25, bottom)});

		segments = DrawHelper.addSegmentToList(segments, cells);


		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right75, top), new PointF(right75, bottom33), new PointF(left, bottom33)});
		segments.add(new PointF[] {new PointF(right75, top), new PointF(right25, top), new PointF(right25, bottom33), new PointF(right75, bottom33)});
		segments.add(new PointF[] {new PointF(right25, top), new PointF(right, top), new PointF(right, bottom33), new PointF(right25, bottom33)});
		segments.add(new PointF[] {new PointF(left, bottom33), new PointF(right75, bottom33), new PointF(right75, bottom66), new PointF(left, bottom66)});
		segments.add(new PointF[] {new PointF(right75, bottom33), new PointF(right50, bottom33), new PointF(right50, bottom66), new PointF(right75, bottom66)});
		segments.add(new PointF[] {new PointF(right50, bottom33), new PointF(right25, bottom33), new PointF(right25, bottom66), new PointF(right50, bottom66)});
		segments.add(new PointF[] {new PointF(right25, bottom33), new PointF(right, bottom33), new PointF(right, bottom66), new PointF(right25, bottom66)});
		segments.add(new PointF[] {new PointF(left, bottom66), new PointF(right75, bottom66), new PointF(right75, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right75, bottom66), new PointF(right25, bottom66), new PointF(right25, bottom), new PointF(right75, bottom)});
		segments.add(new PointF[] {new PointF(right25, bottom66), new PointF(right, bottom66), new PointF(right, bottom), new PointF(right25, bottom)});

		segments = DrawHelper.addSegmentToList(segments, cells);

		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right50, top), new PointF(right50, bottom50), new PointF(left, bottom50)});
		segments.add(new PointF[] {new PointF(right50, top), new PointF(right, top), new PointF(right, bottom50), new PointF(right50, bottom50)});
		segments.add(new PointF[] {new PointF(left, bottom50), new PointF(right75, bottom50), new PointF(right75, bottom25), new PointF(left, bottom25)});
		segments.add(new PointF[] {new PointF(right75, bottom50), new PointF(right50, bottom50), new PointF(right50, bottom25), new PointF(right75, bottom25)});
		segments.add(new PointF[] {new PointF(right50, bottom50), new PointF(right25, bottom50), new PointF(right25, bottom25), new PointF(right50, bottom25)});
		segments.add(new PointF[] {new PointF(right25, bottom50), new PointF(right, bottom50), new PointF(right, bottom25), new PointF(right25, bottom25)});
		segments.add(new PointF[] {new PointF(left, bottom25), new PointF(right75, bottom25), new PointF(right75, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right75, bottom25), new PointF(right50, bottom25), new PointF(right50, bottom), new PointF(right75, bottom)});
		segments.add(new PointF[] {new PointF(right50, bottom25), new PointF(right25, bottom25), new PointF(right25, bottom), new PointF(right50, bottom)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right25, bottom)});

		segments = DrawHelper.addSegmentToList(segments, cells);

		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right66, top), new PointF(right66, bottom33), new PointF(left, bottom33)});
		segments.add(new PointF[] {new PointF(left, bottom33), new PointF(right66, bottom33), new PointF(right66, bottom66), new PointF(left, bottom66)});
		segments.add(new PointF[] {new PointF(left, bottom66), new PointF(right33, bottom66), new PointF(right33, bottom83), new PointF(left, bottom83)});
		segments.add(new PointF[] {new PointF(left, bottom83), new PointF(right33, bottom83), new PointF(right33, bottom), new PointF(left, bottom)});
		segments.add(new PointF[] {new PointF(right33, bottom66), new PointF(right66, bottom66), new PointF(right66, bottom), new PointF(right33, bottom)});
		segments.add(new PointF[] {new PointF(right66, top), new PointF(right, top), new PointF(right, bottom33), new PointF(right66, bottom33)});
		segments.add(new PointF[] {new PointF(right66, bottom33), new PointF(right83, bottom33), new PointF(right83, bottom66), new PointF(right66, bottom66)});
		segments.add(new PointF[] {new PointF(right83, bottom33), new PointF(right, bottom33), new PointF(right, bottom66), new PointF(right83, bottom66)});
		segments.add(new PointF[] {new PointF(right66, bottom66), new PointF(right, bottom66), new PointF(right, bottom83), new PointF(right66, bottom83)});
		segments.add(new PointF[] {new PointF(right66, bottom83), new PointF(right, bottom83), new PointF(right, bottom), new PointF(right66, bottom)});

		segments = DrawHelper.addSegmentToList(segments, cells);

		//add block
		segments.add(new PointF[] {new PointF(left, top), new PointF(right50, top), new PointF(right50, bottom50), new PointF(left, bottom50)});
		segments.add(new PointF[] {new PointF(left, bottom50), new PointF(right50, bottom50), new PointF(right50, bottom), new PointF(left, bottom)});


		segments.add(new PointF[] {new PointF(right50, top), new PointF(right25, top), new PointF(right25, bottom75), new PointF(right50, bottom75)});


		segments.add(new PointF[] {new PointF(right25, bottom75), new PointF(right25, bottom50), new PointF(right50, bottom50), new PointF(right50, bottom75)});


		segments.add(new PointF[] {new PointF(right25, bottom50), new PointF(right25, bottom25), new PointF(right50, bottom25), new PointF(right50, bottom50)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right25, bottom), new PointF(right50, bottom), new PointF(right50, bottom25)});
		segments.add(new PointF[] {new PointF(right25, top), new PointF(right, top), new PointF(right, bottom75), new PointF(right25, bottom75)});
		segments.add(new PointF[] {new PointF(right, bottom75), new PointF(right, bottom50), new PointF(right25, bottom50), new PointF(right25, bottom75)});
		segments.add(new PointF[] {new PointF(right25, bottom50), new PointF(right, bottom50), new PointF(right, bottom25), new PointF(right25, bottom25)});
		segments.add(new PointF[] {new PointF(right25, bottom25), new PointF(right, bottom25), new PointF(right, bottom), new PointF(right25, bottom)});



		// No helper is used here, so no fresh list is created after the final section.
		cells.add(new CollageSection(segments));


	}

}
