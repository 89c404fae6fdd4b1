package uchicago.src.sim.space;

// Stand-in for Repast 3's Object2DGrid: a grid holding one object per cell.

public class Object2DGrid {

	private final Object[][] cells;

	public Object2DGrid(int xSize, int ySize) {
		cells =new Object[xSize][ySize];
	}

	public Object getObjectAt(int x, int y) {
		return cells[x][y];
	}

	public void putObjectAt(int x, int y, Object object) {
		cells[x][y] =object;
	}

	public int getSizeX() {
		return cells.length;
	}

	public int getSizeY() {
		return cells[0].length;
	}
}
