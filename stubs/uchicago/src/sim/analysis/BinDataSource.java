package uchicago.src.sim.analysis;

// Stand-in for Repast 3's BinDataSource: the value an OpenHistogram counts for each object.

public interface BinDataSource {

	double getBinValue(Object o);
}
