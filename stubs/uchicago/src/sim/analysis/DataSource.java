package uchicago.src.sim.analysis;

// Stand-in for Repast 3's DataSource: the value a DataRecorder records.

public interface DataSource {

	Object execute();
}
