package uchicago.src.sim.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JPanel;

import uchicago.src.sim.engine.SimModelImpl;

// Stand-in for Repast 3's DisplaySurface: a window that draws its layers in the order added.
// Probing is not part of this stand-in.

public class DisplaySurface extends JPanel {

	private final String title;
	private final ArrayList<Displayable> layers =new ArrayList<>();
	private JFrame frame;

	public DisplaySurface(SimModelImpl model, String title) {
		this.title =title;
	}

	public void addDisplayableProbeable(Displayable layer, String name) {
		layers.add(layer);
	}

	public void display() {
		frame =new JFrame(title);
		frame.add(this);
		frame.pack();
		frame.setVisible(true);
	}

	public void updateDisplay() {
		repaint();
	}

	public void dispose() {
		if (frame !=null) {
			frame.dispose(); }
	}

	public Dimension getPreferredSize() {
		Dimension cells =layers.get(0).getSize();
		return new Dimension(cells.width *SimGraphics.CELL, cells.height *SimGraphics.CELL);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		SimGraphics cells =new SimGraphics(g);
		for (Displayable layer : layers) {
			layer.drawDisplay(cells); }
	}
}
