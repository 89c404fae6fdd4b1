package uchicago.src.sim.gui;

import java.awt.Dimension;

import uchicago.src.sim.space.Object2DGrid;

// Stand-in for Repast 3's Value2DDisplay: fills each cell with the map's colour for its value.

public class Value2DDisplay implements Displayable {

	private final Object2DGrid grid;
	private final ColorMap map;

	public Value2DDisplay(Object2DGrid grid, ColorMap map) {
		this.grid =grid;
		this.map =map;
	}

	public void drawDisplay(SimGraphics g) {
		for (int x =0; x <grid.getSizeX(); x++) {
			for (int y =0; y <grid.getSizeY(); y++) {
				g.setDrawingCoordinates(x, y);
				g.drawFastRect(map.getColor(((Number) grid.getObjectAt(x, y)).intValue()));
			}
		}
	}

	public Dimension getSize() {
		return new Dimension(grid.getSizeX(), grid.getSizeY());
	}
}
