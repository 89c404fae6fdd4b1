package uchicago.src.sim.analysis;

// Stand-in for Repast 3's Sequence: the value an OpenSequenceGraph samples each step.

public interface Sequence {

	double getSValue();
}
