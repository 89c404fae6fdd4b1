package uchicago.src.sim.gui;

// Stand-in for Repast 3's Drawable: an object that Object2DDisplay draws in its cell.

public interface Drawable {

	void draw(SimGraphics g);

	int getX();

	int getY();
}
