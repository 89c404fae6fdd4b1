package SyncModel;

import uchicago.src.sim.engine.BasicAction;

// action for a log/log histogram

class LogLogPlot extends BasicAction {

	private final SyncModel_2 model;

	LogLogPlot(SyncModel_2 model) {
		super();
		this.model = model;
	}

	public void execute() {
		// first, get min ripe and max ripe value
		SyncAgent agent =(SyncAgent)SyncModel_2.agentList.get(0);	// looks at first agent in list
		// Needs at least one agent, since get(0) throws on an empty list. Ripe values must be
		// positive, because Math.log gives -Infinity for zero.
		double min =agent.maturity;							// assigns min ripe value to first agent
		double max =agent.maturity;							// and max ripe value too
		
		// compare each agent ripe value to the current min and max values
		
		for( int i=1; i <SyncModel_2.agentList.size(); i++) {		// loops through the other agents
			agent =(SyncAgent)SyncModel_2.agentList.get(i);			// advances the cursor
			
			if( agent.maturity <min ) {						// test if the agent's value
				min =agent.maturity; }						//     is lower than the current min
			if( agent.maturity >max ) {						// test if the agent's value
				max =agent.maturity; } 						//     is higher than the current max
		}
		
		double logMin =
			Math.log( min ) /Math.log(10);
		double logMax =
			Math.log( max ) /Math.log(10);
		  
		// construct bins in log space and count how many fall in each

		double binStepLog =
			(logMax -logMin) / SyncModel_2.logBinCount;

		double[] plotBins =new double[ SyncModel_2.logBinCount];
		int i, j;

		for ( i=0; i <SyncModel_2.logBinCount; i++){
			plotBins [i] =0.0; }

		for( i=0; i <SyncModel_2.agentList.size(); i++) {		// loops through all agents
			agent =(SyncAgent)SyncModel_2.agentList.get(i);		// advances the cursor
			double logRipe = Math.log( agent.maturity ) /Math.log(10);
			// Finds the first bin whose upper edge is at or above logRipe. If all values are
			// equal, binStepLog is 0 and every agent lands in bin 0.
			for ( j=0;
				(logRipe >(logMin +(j +1) *binStepLog))
				; j++){};

			// The largest value can run past the last edge and is folded into the last bin.
			if (j <SyncModel_2.logBinCount){
				 plotBins[j] +=1; }
			else {
				plotBins [SyncModel_2.logBinCount -1]
				+= 1;
			}
		}

		//  output the bins

		model.logGraph.clear(1);
		model.logGraph.clear(2);

		double cum =0.0;

		for ( i=0; i <SyncModel_2.logBinCount; i++){
			// Empty bins are skipped to avoid log(0).
			if ( plotBins[i] >0 ){
				// Series 1 is plotted before cum is updated, so it shows the share at or above
				// this bin. For example, bins of 600, 300 and 100 out of 1000 give log10 of 1, 0.4
				// and 0.1.
				model.logGraph.plotPoint(logMin +(i +0.5) *binStepLog,
					Math.log(1 -cum) /Math.log(10), 1);
				model.logGraph.plotPoint(logMin +(i +0.5) *binStepLog,
					Math.log(plotBins[i] / SyncModel_2.agentList.size()) /
					Math.log(10), 2);
				cum = cum +plotBins[i] / SyncModel_2.agentList.size();
			}
		}

		model.logGraph.fillPlot();
		model.logGraph.updateGraph();
	}
}
