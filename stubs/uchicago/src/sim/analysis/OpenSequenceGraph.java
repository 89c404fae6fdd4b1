package uchicago.src.sim.analysis;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetUtils;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import uchicago.src.sim.engine.SimModelImpl;

// Stand-in for Repast 3's OpenSequenceGraph: each step samples every sequence against the
// current tick. The ranges set are starting ranges that widen to fit the data.

public class OpenSequenceGraph extends ChartFrame {

	private final SimModelImpl model;
	private final XYSeriesCollection data =new XYSeriesCollection();
	private final LinkedHashMap<Sequence, XYSeries> sequences =new LinkedHashMap<>();

	public OpenSequenceGraph(String title, SimModelImpl model) {
		super(title, ChartFactory.createXYLineChart(title, "", "", null));
		this.model =model;
		plot().setDataset(data);
	}

	public void setXRange(double min, double max) {
		plot().getDomainAxis().setRange(min, max);
	}

	public void setYRange(double min, double max) {
		plot().getRangeAxis().setRange(min, max);
	}

	public void setAxisTitles(String x, String y) {
		plot().getDomainAxis().setLabel(x);
		plot().getRangeAxis().setLabel(y);
	}

	public void addSequence(String name, Sequence sequence) {
		XYSeries series =new XYSeries(name);
		sequences.put(sequence, series);
		data.addSeries(series);
	}

	public void step() {
		double tick =model.getSchedule().getCurrentTick();
		for (Map.Entry<Sequence, XYSeries> s : sequences.entrySet()) {
			s.getValue().add(tick, s.getKey().getSValue()); }
		widen(plot(), data);
	}

	public void display() {
		pack();
		setVisible(true);
	}

	private XYPlot plot() {
		return getChartPanel().getChart().getXYPlot();
	}

	// Widens both axes of plot so that they take in all of data.
	static void widen(XYPlot plot, XYDataset data) {
		plot.getDomainAxis().setRange(
			Range.combine(plot.getDomainAxis().getRange(), DatasetUtils.findDomainBounds(data)));
		plot.getRangeAxis().setRange(
			Range.combine(plot.getRangeAxis().getRange(), DatasetUtils.findRangeBounds(data)));
	}
}
