package uchicago.src.sim.space;

// Stand-in for Repast 3's Object2DTorus: an Object2DGrid whose edges wrap around.

public class Object2DTorus extends Object2DGrid {

	public Object2DTorus(int xSize, int ySize) {
		super(xSize, ySize);
	}

	public Object getObjectAt(int x, int y) {
		return super.getObjectAt(Math.floorMod(x, getSizeX()), Math.floorMod(y, getSizeY()));
	}

	public void putObjectAt(int x, int y, Object object) {
		super.putObjectAt(Math.floorMod(x, getSizeX()), Math.floorMod(y, getSizeY()), object);
	}
}
