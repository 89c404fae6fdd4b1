package uchicago.src.sim.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Repast 3's Schedule. Each call of execute runs one tick: every action whose start
// has been reached, in the order scheduled. Ticks are 0, interval, 2 * interval and so on.

public class Schedule {

	private final double interval;
	private final LinkedHashMap<BasicAction, Double> actions =new LinkedHashMap<>();
	private final ArrayList<Object[]> atPause =new ArrayList<>();
	private final ArrayList<Object[]> atEnd =new ArrayList<>();
	private long ticksRun =0;
	private double tick =0;

	public Schedule(double interval) {
		this.interval =interval;
	}

	public void scheduleActionBeginning(double start, BasicAction action) {
		actions.put(action, start);
	}

	// target's public no-argument method runs each time the run pauses
	public void scheduleActionAtPause(Object target, String method) {
		atPause.add(new Object[] {target, method});
	}

	// target's public no-argument method runs when the run ends
	public void scheduleActionAtEnd(Object target, String method) {
		atEnd.add(new Object[] {target, method});
	}

	public double getCurrentTick() {
		return tick;
	}

	public void execute() {
		tick =ticksRun++ *interval;
		for (Map.Entry<BasicAction, Double> action : actions.entrySet()) {
			if (action.getValue() <=tick) {
				action.getKey().execute(); }
		}
	}

	public void executeAtPause() {
		call(atPause);
	}

	public void executeAtEnd() {
		call(atEnd);
	}

	private static void call(ArrayList<Object[]> calls) {
		for (Object[] c : calls) {
			try {
				c[0].getClass().getMethod((String) c[1]).invoke(c[0]);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
