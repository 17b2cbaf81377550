/*
 * Holds one collage section: its polygon outlines, grid positions, optional rows of cell ids, and
 * a selection index that setSelected keeps within the polygon list's bounds.
 */
package collage.layout;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class CollageSection
{		

    public List<GridPosition> cells;
    public List<PointF[]> polygons;
    public int[][] cellIds=null;
    public int selected = -1;
    public boolean enabled = true;
    /**
     * Returns null when cellIds is unset or i is outside its rows.
     */
    public int[] getRow(int i)
    {
        if (cellIds!=null) {
            if (i < cellIds.length && i>=0) {
                return cellIds[i];
            }
        }
        return null;
    }
    public int getSelected()
    {
        return selected;
    }
    public void setSelected(int s)
    {
        // Out-of-range values are ignored, keeping the previous selection, initially -1.
        if(s>=0 && s<polygons.size())
        {
            selected = s;
        }
    }
    public boolean isBorder(){return border;}
    public boolean border = false;
	public CollageSection(List<PointF[]> polygons){
		this.polygons = polygons;
        cells = new ArrayList<>();
	}
	

	
}
