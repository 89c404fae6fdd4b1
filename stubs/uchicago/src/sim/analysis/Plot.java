package uchicago.src.sim.analysis;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

// Stand-in for Repast 3's Plot: points in numbered series. The axes widen to take in each point;
// fillPlot fits them to the data.

public class Plot extends ChartFrame {

	private final XYSeriesCollection data =new XYSeriesCollection();

	public Plot(String title) {
		super(title, ChartFactory.createScatterPlot(title, "", "", null));
		plot().setDataset(data);
	}

	public void clear(int series) {
		series(series).clear();
	}

	public void plotPoint(double x, double y, int series) {
		series(series).add(x, y);
		OpenSequenceGraph.widen(plot(), data);
	}

	public void fillPlot() {
		plot().getDomainAxis().setAutoRange(true);
		plot().getRangeAxis().setAutoRange(true);
	}

	public void updateGraph() {
		repaint();
	}

	public void display() {
		pack();
		setVisible(true);
	}

	private XYSeries series(Integer number) {
		if (data.getSeriesIndex(number) <0) {
			data.addSeries(new XYSeries(number)); }
		return data.getSeries(number);			// by key, not by index
	}

	private XYPlot plot() {
		return getChartPanel().getChart().getXYPlot();
	}
}
