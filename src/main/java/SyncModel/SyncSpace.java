package SyncModel;

import java.util.Scanner;

import uchicago.src.sim.space.Object2DGrid;

/**
 * The space agents live on. A plain-text PGM (P2) on the classpath gives its size and each cell's
 * resource capacity. The current resource of each cell starts at its capacity and grows back one
 * unit per update.
 */
public class SyncSpace {

	private int[][] capacity;							// most resource each cell can hold
	private Object2DGrid currentResource;				// resource each cell holds now

	public SyncSpace(String mapFile) {
		Scanner in =new Scanner(SyncSpace.class.getResourceAsStream(mapFile));
		in.next();											// the "P2" magic number
		int xSize =in.nextInt();
		int ySize =in.nextInt();
		in.nextInt();										// the largest grey value
		capacity =new int[xSize][ySize];
		currentResource =new Object2DGrid(xSize, ySize);
		// grey values run row by row, from the top
		for (int y =0; y <ySize; y++) {
			for (int x =0; x <xSize; x++) {
				capacity[x][y] =in.nextInt();
				currentResource.putObjectAt(x, y, capacity[x][y]);
			}
		}
		in.close();
	}

	public int getXSize() {
		return currentResource.getSizeX();}

	public int getYSize() {
		return currentResource.getSizeY();}

	public Object2DGrid getCurrentResource() {
		return currentResource;}

	/**
	 * Called once a tick, after every agent has stepped.
	 */
	public void updateResource() {
		for (int x =0; x <getXSize(); x++) {
			for (int y =0; y <getYSize(); y++) {
				int resource =(Integer) currentResource.getObjectAt(x, y);
				if (resource <capacity[x][y]) {
					currentResource.putObjectAt(x, y, resource +1); }
			}
		}
	}
}
