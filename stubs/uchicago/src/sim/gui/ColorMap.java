package uchicago.src.sim.gui;

import java.awt.Color;
import java.util.HashMap;

// Stand-in for Repast 3's ColorMap: the colour for each value.

public class ColorMap {

	private final HashMap<Integer, Color> colors =new HashMap<>();

	public void mapColor(int value, Color color) {
		colors.put(value, color);
	}

	public Color getColor(int value) {
		return colors.get(value);
	}
}
