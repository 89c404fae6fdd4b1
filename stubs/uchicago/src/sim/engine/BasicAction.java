package uchicago.src.sim.engine;

// Stand-in for Repast 3's BasicAction: an action that a Schedule executes.

public abstract class BasicAction {

	public abstract void execute();
}
