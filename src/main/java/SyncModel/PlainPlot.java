/*
 * Draws a normalized histogram of agent maturities on the model's plainGraph each time the action
 * executes. Bins run from MinRipe up to fixedMaxRipe when that is positive, otherwise up to the
 * largest maturity in agentList. Each agent is counted into one of plainBinCount equal bins, and
 * counts become shares of the agent total. Each non-empty bin's share is then plotted at the bin
 * centre, in one of twelve series picked by that centre. It reads the model's static list and
 * settings and needs agentList non-empty and plainGraph built.
 */
package SyncModel;

import uchicago.src.sim.engine.BasicAction;

// action for a histogram of normalized bins of ripe values

class PlainPlot extends BasicAction {

	private final SyncModel_2 model;

	PlainPlot(SyncModel_2 model) {
		super();
		this.model = model;
	}

	public void execute() {

		double min =SyncModel_2.MinRipe;

		// determine current maximum ripe value
		double max;
		// get(0) requires at least one agent; an empty agentList throws here.
		SyncAgent agent =(SyncAgent)SyncModel_2.agentList.get(0);
		if ( SyncModel_2.fixedMaxRipe >0 ) {
			max =SyncModel_2.fixedMaxRipe; }
		else {
			max =agent.maturity;

			for( int i=1; i <SyncModel_2.agentList.size(); i++) {
				agent =(SyncAgent)SyncModel_2.agentList.get(i);
    
				if( agent.maturity >max ) {
					max =agent.maturity; }
			}
		}

		// construct bins and count how many ripe values fall into each

		double binStep =(max -min) / SyncModel_2.plainBinCount;

		double[] plotBins =new double[ SyncModel_2.plainBinCount];
		int i, j;

		for ( i=0; i <SyncModel_2.plainBinCount; i++){
			plotBins[i] =0.0; }

		for( i=0; i <SyncModel_2.agentList.size(); i++) {
			agent =(SyncAgent)SyncModel_2.agentList.get(i);

			// Advances j until the bin's upper edge reaches the maturity; e.g. min 0, max 100, 20
			// bins gives binStep 5, so maturity 12 passes edges 5 and 10, stops at 15, and lands
			// in bin 2. Values at or below min stop at bin 0.
			for (j=0; (agent.maturity
				>min +((j +1) *binStep))
				&&
				(j <SyncModel_2.plainBinCount) ; j++){};

			// j equal to plainBinCount means the value lies beyond the last edge; values above a
			// fixed max are not counted at all.
			if (j <SyncModel_2.plainBinCount){
				plotBins [j] = plotBins[j]+1; }
			// Rounding can put the last edge just below max, which still belongs in the last bin.
			else if (agent.maturity <=max){
				plotBins [SyncModel_2.plainBinCount -1] += 1; }
		}

		// clear data series
		for ( i=1; i <=12; i++){
			// Series 1 to 12 are all cleared because the banding below can write to any of them.
			model.plainGraph.clear(i); }

		// normalize and output data
		for ( i=0; i <SyncModel_2.plainBinCount; i++){
			// A count becomes a share of all agents, e.g. 30 of 1500 agents gives 0.02.
			plotBins [i] = plotBins [i] / SyncModel_2.agentList.size();

			if ( plotBins[i] >0 ){
				// With a positive maxBinFraction, a bin whose share exceeds it is left off the
				// plot.
				if ( SyncModel_2.maxBinFraction >0 ) {
					if ( plotBins[i] <=SyncModel_2.maxBinFraction ) {
						// Series number falls as the bin centre falls: above 250 is series 1,
						// above 10 is series 11, and the rest is series 12; e.g. centre 12.5 goes
						// to series 11.
						if ( min +((i +0.5) *binStep) >250 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 1); }
						else if ( min +((i +0.5) *binStep) >200 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 2); }
						else if ( min +((i +0.5) *binStep) >150 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 3); }
						else if ( min +((i +0.5) *binStep) >125 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 4); }
						else if ( min +((i +0.5) *binStep) >100 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 5); }
						else if ( min +((i +0.5) *binStep) >75 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 6); }
						else if ( min +((i +0.5) *binStep) >50 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 7); }
						else if ( min +((i +0.5) *binStep) >40 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 8); }
						else if ( min +((i +0.5) *binStep) >30 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 9); }
						else if ( min +((i +0.5) *binStep) >20 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 10); }
						else if ( min +((i +0.5) *binStep) >10 ){
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 11); }
						else {
							model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 12); }
					}
				}
				else {
					if ( min +((i +0.5) *binStep) >250 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 1); }
					else if ( min +((i +0.5) *binStep) >200 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 2); }
					else if ( min +((i +0.5) *binStep) >150 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 3); }
					else if ( min +((i +0.5) *binStep) >125 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 4); }
					else if ( min +((i +0.5) *binStep) >100 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 5); }
					else if ( min +((i +0.5) *binStep) >75 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 6); }
					else if ( min +((i +0.5) *binStep) >50 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 7); }
					else if ( min +((i +0.5) *binStep) >40 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 8); }
					else if ( min +((i +0.5) *binStep) >30 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 9); }
					else if ( min +((i +0.5) *binStep) >20 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 10); }
					else if ( min +((i +0.5) *binStep) >10 ){
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 11); }
					else {
						model.plainGraph.plotPoint( min +((i +0.5) *binStep), plotBins[i], 12); }
				}
			}
		}

		// fillPlot runs only when fixedMaxRipe or maxBinFraction is negative, so the default
		// values of zero skip it.
		if ( (SyncModel_2.fixedMaxRipe <0) || (SyncModel_2.maxBinFraction <0)){
			model.plainGraph.fillPlot(); }
		model.plainGraph.updateGraph();
	}
}
