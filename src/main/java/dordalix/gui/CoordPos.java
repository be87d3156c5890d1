/*
 * Mutable column and row pair; both fields are public and set directly.
 */
package dordalix.gui;

class CoordPos
{
	public int col;
	public int row;
	
	public CoordPos(int col, int row)
	{
		super();
		this.col = col;
		this.row = row;
	}
	
	
	
	
}
