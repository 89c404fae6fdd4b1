package SyncModel;

import uchicago.src.sim.analysis.Sequence;

// Sequence object for the opensequence graph.
// The point is we need a class that implements Sequence and has a method "getSValue"
// that returns a double.  Getting the std. dev. is a matter of
// looping through the agentList once for the average ripe value and
// once more for the squared differences from that average.

class StdDevSequence implements Sequence {

	private final SyncModel_2 model;

	StdDevSequence(SyncModel_2 model){
		this.model = model;
	}

	//This gets called when we want to look at our value.

	public double getSValue(){
		// Computes the population standard deviation, dividing by N rather than N-1. For example,
		// ripe 2,4,4,4,5,5,7,9 gives mean 5 and SD 2.
		double totalRipe =0;		//storage for the running sum of the ripe values
		double avgRipe =0;							//storage for the average ripe value
		double calcSD =0; //storage for running sum of the squared difference between the agent's ripe value and 
														// the average for the whole agentList

		// generate total ripe
		for (int i =0; i <SyncModel_2.agentList.size(); i++){
			SyncAgent agent =(SyncAgent)SyncModel_2.agentList.get(i);
			totalRipe =totalRipe + agent.getMaturity();
		}
		//calculate the average for the agent population
		avgRipe =totalRipe / SyncModel_2.agentList.size();


		// generate standard deviation
		for (int i =0; i <SyncModel_2.agentList.size(); i++){
			SyncAgent agent =(SyncAgent)SyncModel_2.agentList.get(i);
			calcSD =calcSD +((agent.getMaturity() - avgRipe) *
				(agent.getMaturity() - avgRipe));
		}

		// With no agents this divides by zero and the result is NaN.
		calcSD =calcSD / SyncModel_2.agentList.size();

		calcSD =Math.sqrt(calcSD);

		return calcSD;	//the finaly value just gets returned to the graphic  
	}
}
