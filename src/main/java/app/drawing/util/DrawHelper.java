/*
 * Static, stateless helpers that shape code uses to build a layout's list of CollageSections,
 * record GridPositions, compute small coordinate formulas and set paint colors around canvas save
 * and restore. Sections are built by one protocol: the current segment list becomes a section
 * appended to the shared blocks list, and the caller keeps filling the empty list that comes back.
 * Every method from nextLayout on forwards its arguments unchanged to a method above it, so a
 * change there reaches all its aliases. Saves pushed by one helper wait for a restore from
 * another, in call order.
 */
package app.drawing.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import collage.layout.CollageSection;
import collage.layout.GridPosition;

import java.util.ArrayList;
import java.util.List;

public class DrawHelper {

	/**
	 * Scales the difference of two lengths and adds the offset: (10, 4, 2, 5) gives 5 + 6 × 2 =
	 * 17. The five-float overload of this name never reaches here; it forwards to
	 * inverseScaleAndOffset.
	 */
	public static float scaleAndOffset(float length1, float length2, float multiplier, float offset) {
		return offset + (length1 - length2) * multiplier;
	}

	/**
	 * Computes offset + (length2 − multiplier × length1) / whatever: (2, 3, 10, 2, 1) gives 1 +
	 * (10 − 6) / 2 = 3. Float division does not throw, so whatever = 0 returns an infinite or NaN
	 * value to the caller.
	 */
	public static float inverseScaleAndOffset(float multiplier, float length1, float length2, float whatever, float offset) {
		return offset + (length2 - multiplier * length1) / whatever;
	}

	// wraps the segments into a section, adds it and hands back a fresh list for the next section
	public static ArrayList<PointF[]> addSegmentToList(List<PointF[]> segments, List<CollageSection> blocks) {
		CollageSection rawCollageSegments = new CollageSection(segments);
		blocks.add(rawCollageSegments);
		// Reassigning the parameter changes only the local; the caller's list now belongs to the
		// new section, so callers go on with the returned empty list.
		segments = new ArrayList<PointF[]>();
		return (ArrayList<PointF[]>) segments;
	}

	/**
	 * Appends a section the caller already built, for example one with grid positions set. It
	 * wraps nothing and returns a new empty raw list for the next section's segments.
	 */
	public static ArrayList addBlock(List<CollageSection> blocks, CollageSection block) {
		blocks.add(block);
		ArrayList segments = new ArrayList<PointF[]>();
		return segments;
	}

	public static void translateCanvas(float factor, float scale, float value, float divisor, float offset, Canvas canvas, float segment) {
		// Moves x by segment and y by the inverseScaleAndOffset formula: factor 2, scale 3, value
		// 10, divisor 2, offset 1 shifts the canvas down by 3. The shift lasts until an earlier
		// save is restored.
		canvas.translate(segment, offset + ((value - factor * scale) / divisor));
	}

	public static void scaleMatrixAndSave(float width, float height, Matrix matrix, float scale, Canvas canvas) {
		// setScale replaces the whole matrix, dropping any earlier transform. The save that
		// follows is left for the caller to restore.
		matrix.setScale(scale,width * height);
		canvas.save();
	}

	public static void addCell(int selA,int selB, List<GridPosition> myCells){
		// Always appends, so calling twice with the same pair stores a duplicate position.
		GridPosition aux = new GridPosition(selA, selB);
		myCells.add(aux);
	}

	public static void addCellToBlock(int selA,int selB, List<GridPosition> myCells, CollageSection block, int blockNumber) {
		GridPosition aux = new GridPosition(selA, selB);
		myCells.add(aux);
		// The position is stored first, then the block number goes to setSelected, both in one
		// call.
		block.setSelected(blockNumber);
	}

	public static void paintColorSaved(String s, Paint paint, Canvas canvas) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, before the
		// canvas is touched.
		paint.setColor(Color.parseColor(s));
		// The restore undoes this save at once, so the canvas ends as it began and only the paint
		// color changes.
		canvas.save();
		canvas.restore();
	}

	public static void paintColorRestored(String s, Paint paint, Canvas canvas) {
		paint.setColor(Color.parseColor(s));
		// Canvas save and restore cover matrix and clip, not Paint, so the new color outlives the
		// restore. Call this only after an unmatched save, such as paintColorSave's.
		canvas.restore();
	}

	public static void paintColorSave(String s, Paint paint, Canvas canvas) {
		paint.setColor(Color.parseColor(s));
		// Leaves one save on the canvas stack for paintColorRestored, reached through
		// endColoredGroup or paintColorRestore.
		canvas.save();
	}

	// the names the shapes and icons call these helpers by

	public static ArrayList<PointF[]> nextLayout(List<PointF[]> segments, List<CollageSection> blocks) {
		return addSegmentToList(segments, blocks);
	}

	/**
	 * This shares its name with the section-appending addBlock above. The second argument, a list
	 * or a CollageSection, picks the overload.
	 */
	public static ArrayList<PointF[]> addBlock(List<PointF[]> segments, List<CollageSection> blocks) {
		return addSegmentToList(segments, blocks);
	}

	/**
	 * Five floats select this overload, not the four-float one, so the result is offset + (length2
	 * − multiplier × length1) / divisor.
	 */
	public static float scaleAndOffset(float multiplier, float length1, float length2, float divisor, float offset) {
		return inverseScaleAndOffset(multiplier, length1, length2, divisor, offset);
	}

	public static void scaleAndOffset(float factor, float scale, float value, float divisor, float offset, Canvas canvas, float segment) {
		translateCanvas(factor, scale, value, divisor, offset, canvas, segment);
	}

	public static float centerOffset(float multiplier, float length1, float length2, float divisor, float offset) {
		return inverseScaleAndOffset(multiplier, length1, length2, divisor, offset);
	}

	public static float centeredOffset(float multiplier, float length1, float length2, float divisor, float offset) {
		return inverseScaleAndOffset(multiplier, length1, length2, divisor, offset);
	}

	public static void translateCentered(float factor, float scale, float value, float divisor, float offset, Canvas canvas, float segment) {
		translateCanvas(factor, scale, value, divisor, offset, canvas, segment);
	}

	public static void translateScaled(float factor, float scale, float value, float divisor, float offset, Canvas canvas, float segment) {
		translateCanvas(factor, scale, value, divisor, offset, canvas, segment);
	}

	public static void translateAndScale(float factor, float scale, float value, float divisor, float offset, Canvas canvas, float segment) {
		translateCanvas(factor, scale, value, divisor, offset, canvas, segment);
	}

	/**
	 * This seven-argument overload only translates the canvas. It neither touches a matrix nor
	 * saves.
	 */
	public static void scaleMatrixAndSave(float factor, float scale, float value, float divisor, float offset, Canvas canvas, float segment) {
		translateCanvas(factor, scale, value, divisor, offset, canvas, segment);
	}

	/**
	 * These three forward to the five-argument scaleMatrixAndSave, so each leaves a save to
	 * balance.
	 */
	public static void setupMatrix(float width, float height, Matrix matrix, float scale, Canvas canvas) {
		scaleMatrixAndSave(width, height, matrix, scale, canvas);
	}

	public static void setMatrixScaleAndSave(float width, float height, Matrix matrix, float scale, Canvas canvas) {
		scaleMatrixAndSave(width, height, matrix, scale, canvas);
	}

	public static void applyMatrixScale(float width, float height, Matrix matrix, float scale, Canvas canvas) {
		scaleMatrixAndSave(width, height, matrix, scale, canvas);
	}

	public static void putCellValue(int selA, int selB, List<GridPosition> myCells) {
		addCell(selA, selB, myCells);
	}

	public static void putCellValueAndSelect(int selA, int selB, List<GridPosition> myCells, CollageSection block, int blockNumber) {
		addCellToBlock(selA, selB, myCells, block, blockNumber);
	}

	/**
	 * begin pushes a save and end restores it; both also set the paint color.
	 */
	public static void beginColoredGroup(String s, Paint paint, Canvas canvas) {
		paintColorSave(s, paint, canvas);
	}

	public static void paintColor(String s, Paint paint, Canvas canvas) {
		paintColorSave(s, paint, canvas);
	}

	public static void endColoredGroup(String s, Paint paint, Canvas canvas) {
		paintColorRestored(s, paint, canvas);
	}

	public static void paintColorRestore(String s, Paint paint, Canvas canvas) {
		paintColorRestored(s, paint, canvas);
	}

	/**
	 * These two leave the canvas stack as it was and only set the paint color.
	 */
	public static void applyPaintColor(String s, Paint paint, Canvas canvas) {
		paintColorSaved(s, paint, canvas);
	}

	public static void applyGroupColor(String s, Paint paint, Canvas canvas) {
		paintColorSaved(s, paint, canvas);
	}
}
