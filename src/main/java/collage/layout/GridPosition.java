/*
 * Plain value pair of a row and column index.
 */
package collage.layout;

public class GridPosition
{

    public int row, col;
	
	public GridPosition(int row, int col){
		this.row = row;
		this.col = col;
	}
}
