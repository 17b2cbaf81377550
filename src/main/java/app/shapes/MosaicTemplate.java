/*
 * Builds a fixed catalogue of collage templates in its constructor by scaling fractional corner
 * coordinates to the given width and height. Each template is a pair of PointF polygons collected
 * in a working list. Simple splits go to DrawHelper.addSegmentToList. Other templates are wrapped
 * in a CollageSection, configured with cell indices, a selected index or a border flag, and passed
 * to DrawHelper.addBlock. Each helper call receives the inherited cells list and returns the list
 * that the next template's polygons are appended to, so the calls must keep this order.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset collage layouts. Each entry is a pair of polygons given in coordinates
 * relative to the template's width and height.
 */
public class MosaicTemplate extends CollageLayout {
	
	/**
	 * Each coordinate is width or height times a fraction, so a 1000 by 800 template turns
	 * (width*0.5f, height*0.72f) into (500, 576). No bounds are checked: zero sizes collapse every
	 * point onto the origin, and negative sizes give negated coordinates.
	 */
	public MosaicTemplate(int width, int height)
	{
		// Any value the superclass constructor leaves in the inherited cells field is replaced on
		// the next line.
		super();
		// cells is inherited from CollageLayout, since it is not declared here. It is the list
		// every helper call below receives, and the last section is added to it directly.
		cells = new ArrayList<>();
		// Working list for the template being built. It is replaced by each helper's return value,
		// so the variable, not one fixed list, carries the polygons from step to step.
		List<PointF[]> points = new ArrayList<>();
		// Left half: x runs from 0 to 0.5 of the width over the full height. The next polygon is
		// the right half and shares the edge x = 0.5*width.
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0.5f,height*1f),new PointF(width*0.5f,height*0f),new PointF(width*0,height*0)});
		points.add(new PointF[]{new PointF(width*0.5f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.5f,height*1)});
		// Hands the pair to the helper as a plain split with no CollageSection. The returned list
		// receives the next template's polygons.
		points = DrawHelper.addSegmentToList(points,cells);
		// Horizontal split at y = 0.5*height: this polygon spans y from 0.5 to 1 and the next
		// spans y from 0 to 0.5.
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.5f),new PointF(width*1,height*0.5f),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0,height*0.5f),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*0.5f)});
		points = DrawHelper.addSegmentToList(points,cells);
		// These rectangles overlap. The first covers x 0..0.8, y 0..0.72 and the second covers x
		// 0.5..1, y 0.55..1, so they share x 0.5..0.8, y 0.55..0.72.
		points.add(new PointF[]{new PointF(width*0,height*0.72f),new PointF(width*0,height*0),new PointF(width*0.8f,height*0),new PointF(width*0.8f,height*0.72f)});
		points.add(new PointF[]{new PointF(width*1,height*0.55f),new PointF(width*1,height*1),new PointF(width*0.5f,height*1),new PointF(width*0.5f,height*0.55f)});
		// The section is built from the current working list, so both polygons above must be added
		// before this call.
		CollageSection sect1 = new CollageSection(points);
		// Every section in this class is created with enabled set to false.
		sect1.enabled = false;
		// addCell is followed by addCellToBlock with the same second argument. Sections 1 to 5
		// repeat this pattern.
		DrawHelper.addCell(0,0,sect1.cells);
		DrawHelper.addCellToBlock(1,0,sect1.cells,sect1,1);
		// addBlock receives the configured section together with cells. As with addSegmentToList,
		// its return value becomes the working list for the next template.
		points = DrawHelper.addBlock(cells,sect1);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.3f),new PointF(width*0.7f,height*0.3f),new PointF(width*0.7f,height*1)});
		// Another overlapping pair: the previous rectangle spans x 0..0.7, y 0.3..1 and this one
		// spans x 0.55..1, y 0..0.45. They overlap on x 0.55..0.7, y 0.3..0.45.
		points.add(new PointF[]{new PointF(width*1,height*0),new PointF(width*1,height*0.45f),new PointF(width*0.55f,height*0.45f),new PointF(width*0.55f,height*0)});
		CollageSection sect2 = new CollageSection(points);
		sect2.enabled = false;
		DrawHelper.addCell(0,1,sect2.cells);
		DrawHelper.addCellToBlock(1,1,sect2.cells,sect2,1);
		points = DrawHelper.addBlock(cells,sect2);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0.6f,height*1),new PointF(width*0.6f,height*0),new PointF(width*0,height*0)});
		points.add(new PointF[]{new PointF(width*0.4f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.4f,height*1)});
		CollageSection sect3 = new CollageSection(points);
		sect3.enabled = false;
		DrawHelper.addCell(0,0,sect3.cells);
		DrawHelper.addCellToBlock(1,0,sect3.cells,sect3,1);
		points = DrawHelper.addBlock(cells,sect3);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0.6f,height*1),new PointF(width*0.6f,height*0),new PointF(width*0,height*0)});
		points.add(new PointF[]{new PointF(width*0.4f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.4f,height*1)});
		CollageSection sect4 = new CollageSection(points);
		sect4.enabled = false;
		DrawHelper.addCell(0,9,sect4.cells);
		DrawHelper.addCellToBlock(1,9,sect4.cells,sect4,1);
		points = DrawHelper.addBlock(cells,sect4);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0.6f,height*1),new PointF(width*0.6f,height*0),new PointF(width*0,height*0)});
		points.add(new PointF[]{new PointF(width*0.4f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.4f,height*1)});
		CollageSection sect5 = new CollageSection(points);
		sect5.enabled = false;
		DrawHelper.addCell(0,1,sect5.cells);
		DrawHelper.addCellToBlock(1,1,sect5.cells,sect5,1);
		points = DrawHelper.addBlock(cells,sect5);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0.13f,height*0.13f),new PointF(width*0.13f,height*0.87f),new PointF(width*0.87f,height*0.87f),new PointF(width*0.87f,height*0.13f)});
		CollageSection sect6 = new CollageSection(points);
		sect6.enabled = false;
		// Unlike sections 1 to 5, only addCellToBlock is called here, with no matching addCell.
		DrawHelper.addCellToBlock(1,0,sect6.cells,sect6,1);
		points = DrawHelper.addBlock(cells,sect6);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Same frame-and-inset layout with an inset of 0.23, which leaves an inner square 0.54 of
		// each dimension.
		points.add(new PointF[]{new PointF(width*0.23f,height*0.23f),new PointF(width*0.23f,height*0.77f),new PointF(width*0.77f,height*0.77f),new PointF(width*0.77f,height*0.23f)});
		CollageSection sect7 = new CollageSection(points);
		sect7.enabled = false;
		DrawHelper.addCellToBlock(1,1,sect7.cells,sect7,1);
		points = DrawHelper.addBlock(cells,sect7);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Inset of 0.17, which leaves an inner square 0.66 of each dimension.
		points.add(new PointF[]{new PointF(width*0.17f,height*0.17f),new PointF(width*0.17f,height*0.83f),new PointF(width*0.83f,height*0.83f),new PointF(width*0.83f,height*0.17f)});
		CollageSection sect8 = new CollageSection(points);
		sect8.enabled = false;
		// addCellToBlock receives 35 here as its second argument.
		DrawHelper.addCellToBlock(1,35,sect8.cells,sect8,1);
		points = DrawHelper.addBlock(cells,sect8);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0.23f,height*0.23f),new PointF(width*0.23f,height*0.77f),new PointF(width*0.77f,height*0.77f),new PointF(width*0.77f,height*0.23f)});
		CollageSection sect9 = new CollageSection(points);
		sect9.enabled = false;
		// Calls setSelected(1) instead of the DrawHelper cell calls. Sections 10, 14, 18, 19, 20
		// and 21 follow the same pattern.
		sect9.setSelected(1);
		points = DrawHelper.addBlock(cells,sect9);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Triangle with its apex at (0.5, 0.2) and its base from x 0.154 to 0.846 at y 0.8. It is
		// 0.692 of the width wide and 0.6 of the height tall.
		points.add(new PointF[]{new PointF(width*0.5f,height*0.2f),new PointF(width*0.846f,height*0.8f),new PointF(width*0.154f,height*0.8f)});
		CollageSection sect10 = new CollageSection(points);
		sect10.enabled = false;
		sect10.setSelected(1);
		points = DrawHelper.addBlock(cells,sect10);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.33333334f),new PointF(width*1,height*0.33333334f),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0,height*0.33333334f),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*0.33333334f)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Same 0.13 inset as section 6, registered with 7 as the second argument.
		points.add(new PointF[]{new PointF(width*0.13f,height*0.13f),new PointF(width*0.13f,height*0.87f),new PointF(width*0.87f,height*0.87f),new PointF(width*0.87f,height*0.13f)});
		CollageSection sect11 = new CollageSection(points);
		sect11.enabled = false;
		DrawHelper.addCellToBlock(1,7,sect11.cells,sect11,1);
		points = DrawHelper.addBlock(cells,sect11);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.5833f),new PointF(width*0.1667f,height*0.41667f),new PointF(width*0.333f,height*0.5833f),new PointF(width*0.5f,height*0.41667f),new PointF(width*0.6667f,height*0.5833f),new PointF(width*0.8333f,height*0.41667f),new PointF(width*1,height*0.5833f),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0,height*0.5833f),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*0.5833f),new PointF(width*0.8333f,height*0.41667f),new PointF(width*0.6667f,height*0.5833f),new PointF(width*0.5f,height*0.41667f),new PointF(width*0.333f,height*0.5833f),new PointF(width*0.1667f,height*0.41667f)});
		CollageSection sect12 = new CollageSection(points);
		sect12.enabled = false;
		// Sets border to true instead of registering cells. Section 17 does the same.
		sect12.border = true;
		points = DrawHelper.addBlock(cells,sect12);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0.13f,height*0.13f),new PointF(width*0.13f,height*0.87f),new PointF(width*0.87f,height*0.87f),new PointF(width*0.87f,height*0.13f)});
		CollageSection sect13 = new CollageSection(points);
		sect13.enabled = false;
		// Same 0.13 inset again, registered with 9.
		DrawHelper.addCellToBlock(1,9,sect13.cells,sect13,1);
		points = DrawHelper.addBlock(cells,sect13);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.5f),new PointF(width*1,height*0.33333334f),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0,height*0.5f),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*0.33333334f)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.6666667f),new PointF(width*1,height*0.6666667f),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0,height*0.6666667f),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*0.6666667f)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0.33333334f),new PointF(width*1,height*0.6666667f),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0,height*0.33333334f),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*0.6666667f)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Inner square from 0.55 to 0.88 on both axes, which is 0.33 of each dimension, placed
		// toward the (width, height) corner.
		points.add(new PointF[]{new PointF(width*0.55f,height*0.55f),new PointF(width*0.55f,height*0.88f),new PointF(width*0.88f,height*0.88f),new PointF(width*0.88f,height*0.55f)});
		CollageSection sect14 = new CollageSection(points);
		sect14.enabled = false;
		sect14.setSelected(1);
		points = DrawHelper.addBlock(cells,sect14);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Off-centre inner square, 0.48 wide (x 0.4..0.88) and 0.48 tall (y 0.45..0.93).
		points.add(new PointF[]{new PointF(width*0.4f,height*0.45f),new PointF(width*0.4f,height*0.93f),new PointF(width*0.88f,height*0.93f),new PointF(width*0.88f,height*0.45f)});
		CollageSection sect15 = new CollageSection(points);
		sect15.enabled = false;
		DrawHelper.addCellToBlock(1,1,sect15.cells,sect15,1);
		points = DrawHelper.addBlock(cells,sect15);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Same polygons as the previous template, registered with 0 instead of 1.
		points.add(new PointF[]{new PointF(width*0.4f,height*0.45f),new PointF(width*0.4f,height*0.93f),new PointF(width*0.88f,height*0.93f),new PointF(width*0.88f,height*0.45f)});
		CollageSection sect16 = new CollageSection(points);
		sect16.enabled = false;
		DrawHelper.addCellToBlock(1,0,sect16.cells,sect16,1);
		points = DrawHelper.addBlock(cells,sect16);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*0.33333334f,height*0),new PointF(width*0.33333334f,height*1)});
		points.add(new PointF[]{new PointF(width*0.33333334f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.33333334f,height*1)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*0.33333334f,height*0),new PointF(width*0.6666667f,height*1)});
		points.add(new PointF[]{new PointF(width*0.33333334f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.6666667f,height*1)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*0.6666667f,height*0),new PointF(width*0.6666667f,height*1)});
		points.add(new PointF[]{new PointF(width*0.6666667f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.6666667f,height*1)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*0.6666667f,height*0),new PointF(width*0.33333334f,height*1)});
		points.add(new PointF[]{new PointF(width*0.6666667f,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1),new PointF(width*0.33333334f,height*1)});
		points = DrawHelper.addSegmentToList(points,cells);
		//--------------------
		points.add(new PointF[]{new PointF(width*1,height*0),new PointF(width*0.5833f,height*0),new PointF(width*0.41667f,height*0.1667f),new PointF(width*0.5833f,height*0.333f),new PointF(width*0.41667f,height*0.5f),new PointF(width*0.5833f,height*0.6667f),new PointF(width*0.41667f,height*0.8333f),new PointF(width*0.5833f,height*1),new PointF(width*1,height*1)});
		points.add(new PointF[]{new PointF(width*0.5833f,height*0),new PointF(width*0,height*0),new PointF(width*0,height*1),new PointF(width*0.5833f,height*1),new PointF(width*0.41667f,height*0.8333f),new PointF(width*0.5833f,height*0.6667f),new PointF(width*0.41667f,height*0.5f),new PointF(width*0.5833f,height*0.333f),new PointF(width*0.41667f,height*0.1667f)});
		CollageSection sect17 = new CollageSection(points);
		sect17.enabled = false;
		sect17.border = true;
		points = DrawHelper.addBlock(cells,sect17);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Six-point polygon centred at (0.5, 0.5), with vertices at y 0.2 and 0.8 on the centre
		// line and flanks at x 0.25 and 0.75 between y 0.35 and 0.65.
		points.add(new PointF[]{new PointF(width*0.25f,height*0.35f),new PointF(width*0.5f,height*0.2f),new PointF(width*0.75f,height*0.35f),new PointF(width*0.75f,height*0.65f),new PointF(width*0.5f,height*0.8f),new PointF(width*0.25f,height*0.65f)});
		CollageSection sect18 = new CollageSection(points);
		sect18.enabled = false;
		sect18.setSelected(1);
		points = DrawHelper.addBlock(cells,sect18);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Four-point polygon whose vertices lie a quarter in from each side, so it spans half the
		// width and half the height.
		points.add(new PointF[]{new PointF(width*0.5f,height*0.25f),new PointF(width*0.75f,height*0.5f),new PointF(width*0.5f,height*0.75f),new PointF(width*0.25f,height*0.5f)});
		CollageSection sect19 = new CollageSection(points);
		sect19.enabled = false;
		sect19.setSelected(1);
		points = DrawHelper.addBlock(cells,sect19);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// Five-point polygon whose top edge runs at y about 0.262 from x about 0.327 to 0.673,
		// with its lowest point at (0.5, about 0.794).
		points.add(new PointF[]{new PointF(width*0.32738096f,height*0.26190478f),new PointF(width*0.67261904f,height*0.26190478f),new PointF(width*0.7797619f,height*0.5909864f),new PointF(width*0.5f,height*0.7942177f),new PointF(width*0.22023809f,height*0.5909864f)});
		CollageSection sect20 = new CollageSection(points);
		sect20.enabled = false;
		sect20.setSelected(1);
		points = DrawHelper.addBlock(cells,sect20);
		//--------------------
		points.add(new PointF[]{new PointF(width*0,height*1),new PointF(width*0,height*0),new PointF(width*1,height*0),new PointF(width*1,height*1)});
		// The triangle of section 10 flipped vertically: the apex is now at y 0.8 and the base at
		// y 0.2.
		points.add(new PointF[]{new PointF(width*0.5f,height*0.8f),new PointF(width*0.846f,height*0.2f),new PointF(width*0.154f,height*0.2f)});
		CollageSection sect21 = new CollageSection(points);
		sect21.enabled = false;
		sect21.setSelected(1);
		// The final section goes straight into cells instead of through addBlock, and points is
		// not reassigned because no template follows.
		cells.add(sect21);
	}
	
}
