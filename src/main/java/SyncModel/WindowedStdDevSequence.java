package SyncModel;

import uchicago.src.sim.analysis.Sequence;

// Plots the std. dev. over a rolling window.  Very basic sliding window
// average with an array and a few counters.

class WindowedStdDevSequence implements Sequence {

	private final SyncModel_2 model;

	WindowedStdDevSequence(SyncModel_2 model){
		this.model = model;
	}

	public double getSValue(){
		double totalRipe =0;
		double avgRipe =0;
		double calcSD =0;

		// generate total ripe
		for (int i =0; i <SyncModel_2.agentList.size(); i++){
			SyncAgent agent =(SyncAgent)SyncModel_2.agentList.get(i);
			totalRipe =totalRipe + agent.getMaturity();
		}

		avgRipe =totalRipe / SyncModel_2.agentList.size();


		// generate standard deviation
		for (int i =0; i <SyncModel_2.agentList.size(); i++){
			SyncAgent agent =(SyncAgent)SyncModel_2.agentList.get(i);
			calcSD =calcSD +((agent.getMaturity() - avgRipe) *
				(agent.getMaturity() - avgRipe));
		}

		calcSD =calcSD / SyncModel_2.agentList.size();

		calcSD =Math.sqrt(calcSD);

		//update the array keeping track of standard deviations 
		SyncModel_2.sampleIndex = (SyncModel_2.sampleIndex +1) % SyncModel_2.windowSize;
		SyncModel_2.sdHistory [SyncModel_2.sampleIndex] = calcSD;
		calcSD =0;

		// sum up all the samples in the array to get the average
		//  standard deviation.

		for (int i =0; i <SyncModel_2.windowSize; i++){
			calcSD =calcSD + SyncModel_2.sdHistory[i];
		}

		// This always divides by the full windowSize, so until windowSize samples have been
		// written, the slots not yet written still count in the average.
		calcSD =calcSD / SyncModel_2.windowSize;

		// voila, one sliding window std. dev. computed.

		return calcSD;
	}
}
