package uchicago.src.sim.analysis;

import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.statistics.HistogramDataset;

import uchicago.src.sim.engine.SimModelImpl;

// Stand-in for Repast 3's OpenHistogram: each step counts the list into the constructor's number
// of bars, from its min up to the largest value. The y range set is a starting range that widens
// to fit the counts.

public class OpenHistogram extends ChartFrame {

	private final int bars;
	private final double min;
	private String name;
	private List list;
	private BinDataSource source;

	public OpenHistogram(String title, int bars, double min, SimModelImpl model) {
		super(title, ChartFactory.createHistogram(title, "", "", null));
		this.bars =bars;
		this.min =min;
	}

	// The bar count and min given here are not used: those of the constructor hold.
	public void createHistogramItem(String name, List list, BinDataSource source, int bars,
		int min) {
		this.name =name;
		this.list =list;
		this.source =source;
	}

	public void setYRange(double min, double max) {
		plot().getRangeAxis().setRange(min, max);
	}

	public void step() {
		double[] values =new double[list.size()];
		double max =min;
		for (int i =0; i <values.length; i++) {
			values[i] =source.getBinValue(list.get(i));
			max =Math.max(max, values[i]);
		}
		HistogramDataset counts =new HistogramDataset();
		counts.addSeries(name, values, bars, min, max);
		plot().setDataset(counts);
		OpenSequenceGraph.widen(plot(), counts);
	}

	public void display() {
		pack();
		setVisible(true);
	}

	private XYPlot plot() {
		return getChartPanel().getChart().getXYPlot();
	}
}
