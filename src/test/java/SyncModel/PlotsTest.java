/*
 * Runs a fresh model for one tick per scenario and reads back the JFreeChart datasets behind its
 * plain, log-log and stats charts. runTo calls setup and begin again on each call, so a test can
 * play two scenarios in turn. sharesIn checks each plain-plot point's series against fixed
 * maturity edges and sums the y values, which the tests compare with shares of the agent count.
 * The static bin limits that a test sets are reset after it, so later tests run without them.
 */
package SyncModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.List;

import org.jfree.chart.ChartFrame;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uchicago.src.sim.analysis.Plot;

// PlainPlot, LogLogPlot and the std. dev. sequences, through a run of the model.
public class PlotsTest {

	private SyncModel_2 model;

	@Before
	public void defaults() {
		// Stats writing is off, so no run here leaves a data file behind.
		model =new SyncModel_2();
		model.setViewAvg(true);
		model.setWriteStats(false);
	}

	@After
	public void plotParameters() {
		// Both fields are static, so a value set by one test would otherwise still hold for the
		// next model.
		SyncModel_2.maxBinFraction =0;
		SyncModel_2.fixedMaxRipe =0;
	}

	// one tick of a run whose agents step to these maturities
	private void runTo(double... maturities) {
		model.setNumAgents(maturities.length);
		model.setup();
		model.begin();
		List<SyncAgent> agents =SyncModel_2Test.agents();
		for (int i =0; i <maturities.length; i++) {
			// Set one below the target, so that a tick step adding one leaves agent i, in
			// grid-scan order, at maturities[i].
			agents.get(i).setMaturity(maturities[i] -1); }
		model.getSchedule().execute();
	}

	private static List<XYSeries> series(Plot plot) {
		return ((XYSeriesCollection) plot.getChartPanel().getChart().getXYPlot().getDataset())
			.getSeries();
	}

	// the shares that plot holds, added up, after checking that each is in its midpoint's series
	private static double sharesIn(Plot plot, int points) {
		// A point's band is one more than the number of edges at or above its x. So x =45 passes
		// 250 down to 50, seven edges, and must lie in series 8, while x =5 passes all eleven and
		// lies in series 12.
		double[] edges ={250, 200, 150, 125, 100, 75, 50, 40, 30, 20, 10};
		double total =0;
		int count =0;
		for (XYSeries s : series(plot)) {
			for (int i =0; i <s.getItemCount(); i++) {
				int band =1;
				for (double edge : edges) {
					if (s.getX(i).doubleValue() <=edge) {
						band++; }
				}
				// Series keys are the Integer numbers the points were plotted into, so the boxed
				// band must equal the key exactly.
				assertEquals(band, s.getKey());
				total +=s.getY(i).doubleValue();
				count++;
			}
		}
		// points is the number of bins shown, which catches a bin that was hidden or dropped.
		assertEquals(points, count);
		return total;
	}

	@Test
	public void plainPlotShowsTheShareOfEachNonEmptyBinInItsColourBand() {
		runTo(5, 45, 45, 95, 145);
		assertEquals(1, sharesIn(model.plainGraph, 4), 1e-9);

		runTo(5, 22.001);									// 20 *(22.001 /20) rounds below 22.001
		assertEquals(1, sharesIn(model.plainGraph, 2), 1e-9);
	}

	@Test
	public void logLogPlotShowsTheShareAtOrAboveEachBinAndEachBinsShare() {
		// Eight values fall in five bins. The first line starts at log10(1) =0, and each later
		// point is log10 of one minus the shares of the bins before it, so the shares, taken back
		// out of logs, must add up to one.
		runTo(2, 4, 4, 4, 5, 5, 7, 9);
		XYSeries above =series(model.logGraph).get(0), share =series(model.logGraph).get(1);
		assertEquals(0, above.getY(0).doubleValue(), 0);
		double cum =0;
		for (int i =0; i <share.getItemCount(); i++) {
			assertEquals(Math.log10(1 -cum), above.getY(i).doubleValue(), 1e-9);
			cum +=Math.pow(10, share.getY(i).doubleValue());
		}
		assertEquals(5, share.getItemCount());
		assertEquals(1, cum, 1e-9);
	}

	@Test
	public void statsGraphDrawsTheStdDevAndItsAverageOverTheFullWindow() {
		// If the window still held this run's sample, the first average below would not come to 2
		// /windowSize.
		runTo(1, 9);										// a run whose samples the next must not see
		runTo(2, 4, 4, 4, 5, 5, 7, 9);
		ChartFrame graph =null;
		for (Frame f : Frame.getFrames()) {
			if (f.getTitle().equals("Agent Stats.")) {
				graph =(ChartFrame) f; }						// the newest is this run's
		}
		XYSeriesCollection lines =
			(XYSeriesCollection) graph.getChartPanel().getChart().getXYPlot().getDataset();
		assertEquals(3, lines.getSeriesCount());
		// The eight values have mean 5 and squared deviations summing to 32, so 32 /8 =4 and the
		// std. dev. is 2, dividing by all eight rather than by 7.
		assertEquals(2, lines.getSeries("Std. Dev.").getY(0).doubleValue(), 1e-9);
		// One sample of 2 averaged over the full window, with the empty slots counting as zero.
		assertEquals(2.0 /SyncModel_2.windowSize,
			lines.getSeries("Windowed Std. Dev.").getY(0).doubleValue(), 1e-9);
	}

	@Test
	public void plainPlotHidesLargeBinsAndDropsValuesAboveAFixedMax() {
		SyncModel_2.maxBinFraction =0.3;					// hides the bin of the three 4s
		runTo(2, 4, 4, 4, 5, 5, 7, 9);
		// The three 4s are 3/8 =0.375 of the agents, over 0.3, so their bin goes. The other four
		// bins keep their shares of all eight: 1/8 +2/8 +1/8 +1/8 =5/8.
		assertEquals(5.0 /8, sharesIn(model.plainGraph, 4), 1e-9);

		SyncModel_2.maxBinFraction =0;
		SyncModel_2.fixedMaxRipe =6;						// drops the 7 and the 9
		runTo(2, 4, 4, 4, 5, 5, 7, 9);
		// The 2, the three 4s and the two 5s keep their shares of all eight agents, 6/8, in three
		// points.
		assertEquals(6.0 /8, sharesIn(model.plainGraph, 3), 1e-9);
	}

	@Test
	public void logLogPlotFoldsTheLargestValueIntoTheLastBinAndKeepsOneBinForEqualValues() {
		runTo(1, 20);										// log10(20) runs past the last edge
		XYSeries share =series(model.logGraph).get(1);
		assertEquals(2, share.getItemCount());
		// The top value joins the last bin, whose x sits at 0.95 of log10(20), and that bin holds
		// one of the two agents, log10(0.5).
		assertEquals(0.95 *Math.log10(20), share.getX(1).doubleValue(), 1e-9);
		assertEquals(Math.log10(0.5), share.getY(1).doubleValue(), 1e-9);

		runTo(5, 5, 5);
		share =series(model.logGraph).get(1);
		// Three equal values leave one bin holding all of them, so its share is log10(1) =0.
		assertEquals(1, share.getItemCount());
		assertEquals(0, share.getY(0).doubleValue(), 0);
	}
}
