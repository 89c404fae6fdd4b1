package uchicago.src.sim.gui;

import java.awt.Dimension;
import java.util.List;

import uchicago.src.sim.space.Object2DGrid;

// Stand-in for Repast 3's Object2DDisplay: draws each listed Drawable at its x, y.

public class Object2DDisplay implements Displayable {

	private final Object2DGrid grid;
	private List objects;

	public Object2DDisplay(Object2DGrid grid) {
		this.grid =grid;
	}

	public void setObjectList(List objects) {
		this.objects =objects;
	}

	/**
	 * Needs setObjectList first, unlike Repast, which then draws the grid's objects.
	 */
	public void drawDisplay(SimGraphics g) {
		for (Object o : objects) {
			Drawable d =(Drawable) o;
			g.setDrawingCoordinates(d.getX(), d.getY());
			d.draw(g);
		}
	}

	public Dimension getSize() {
		return new Dimension(grid.getSizeX(), grid.getSizeY());
	}
}
