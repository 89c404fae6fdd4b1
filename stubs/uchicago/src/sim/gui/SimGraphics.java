package uchicago.src.sim.gui;

import java.awt.Color;
import java.awt.Graphics;

// Stand-in for Repast 3's SimGraphics: draws into the grid cell that the display has chosen.

public class SimGraphics {

	static final int CELL =8;	// pixels per grid cell

	private final Graphics graphics;
	private int x, y;

	SimGraphics(Graphics graphics) {
		this.graphics =graphics;
	}

	void setDrawingCoordinates(int x, int y) {
		this.x =x *CELL;
		this.y =y *CELL;
	}

	public void drawFastRoundRect(Color color) {
		graphics.setColor(color);
		graphics.fillRoundRect(x, y, CELL, CELL, CELL /2, CELL /2);
	}

	void drawFastRect(Color color) {
		graphics.setColor(color);
		graphics.fillRect(x, y, CELL, CELL);
	}
}
