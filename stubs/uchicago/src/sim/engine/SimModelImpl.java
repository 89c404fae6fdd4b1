package uchicago.src.sim.engine;

import uchicago.src.sim.gui.DisplaySurface;

// Stand-in for Repast 3's SimModelImpl, the base of a model that the Controller runs. The
// registrations feed the toolkit's snapshot, movie and event machinery, which this stand-in does
// not have, so they keep nothing.

public abstract class SimModelImpl {

	public abstract void setup();

	public abstract void begin();

	public abstract Schedule getSchedule();

	public abstract String getName();

	public abstract String[] getInitParam();

	public void registerDisplaySurface(String name, DisplaySurface surface) {
	}

	public void registerMediaProducer(String name, Object producer) {
	}

	public void addSimEventListener(Object listener) {
	}
}
