package uchicago.src.sim.gui;

import java.awt.Dimension;

// Stand-in for Repast 3's Displayable: a layer of a DisplaySurface, sized in grid cells.

public interface Displayable {

	void drawDisplay(SimGraphics g);

	Dimension getSize();
}
