package SyncModel;

import cern.jet.random.Uniform;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import uchicago.src.sim.analysis.BinDataSource;
import uchicago.src.sim.analysis.DataRecorder;
import uchicago.src.sim.analysis.DataSource;
import uchicago.src.sim.analysis.OpenHistogram;
import uchicago.src.sim.analysis.OpenSequenceGraph;
import uchicago.src.sim.analysis.Plot;
import uchicago.src.sim.analysis.Sequence;
import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.Controller;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.ColorMap;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.gui.Object2DDisplay;
import uchicago.src.sim.gui.Value2DDisplay;
import uchicago.src.sim.space.Object2DTorus;
import uchicago.src.sim.util.SimUtilities;

/**
 * Repast model of agents on a torus grid. Each tick adds agents born last tick, steps all agents
 * in random order, updates the space and displays, then removes dead agents. The agent lists and
 * grid are static and are rebuilt in setup, so each run starts empty.
 */
public class SyncModel_2 extends SimModelImpl{

	/*
	 * time is an unitless variable: each "step" is called a tick
	 * rate of increase of internal clock for a typical agent is one maturity unit of time
	 * per tick
	 * externally imposed synchronization alters the rate of maturity advance
	 */

	// Main model objects
	private Schedule schedule;							// Model schedule, set in setup

	// Agent Management
	// Be sure to use agentList if you are doing any scheduling (e.g. scheduling agent steps)
	// For some collection operations (e.g. obtaining agents within a particular region) 
	// it may make more sense to use the agentGrid.
	public static ArrayList agentList = new ArrayList();// List of all agents

	/**
	 * Agents added here join agentList only at the start of the next tick (birthAgents), so
	 * agentList never changes while the step loop runs.
	 */
	private Vector birthList = new Vector();			// List of agents to be added this time step
	private SyncSpace space;							// Reference to the space
	/**
	 * Static so the static getAgentAt and moveAgent can reach it. It holds at most one agent per
	 * cell, because addNewAgent only places agents on empty cells.
	 */
	private static Object2DTorus agentGrid;				// Reference to 2D grid for display and
														// agent look up from space
	private Vector reaperQueue = new Vector();			// Queue for removing agents

	private DataRecorder recorder;						// reference to data recorder

	// Simulation Control Parameters
	public static boolean Moving =false;				// Should agents move
	/**
	 * Keep this below the grid's cell count. addNewAgent retries until it finds an empty cell, and
	 * a replacement is placed while the dead agent still holds its cell.
	 */
	private static int NumAgents =1500;					// Number of agents
	public static double SyncStep =0.030;				// how fast c grows normally
	public static double SyncBoost =0.925;				// how effective external sync is
	public static double SyncLatency =3;				// how long before synchronization takes effect
	/**
	 * Also caps the random starting maturity, which is drawn from 0 to SyncMax inclusive.
	 */
	public static int SyncMax =150;						// all c asymptote to this value externally
	public static boolean SyncRegion =true;				// is synchronization broadcast region-by-region?
														//   or throughout the entire space at the same time?
	public static int RegionSize =16;					// region size for synchronization broadcast
														// only valid when (SyncRegion is TRUE == 1)
	private static boolean ViewAvg =true;				// show a plot of the average maturity?
	private static boolean WriteStats =false;			// write output file?
	/**
	 * When true, every death immediately queues a replacement, so the population stays at
	 * NumAgents.
	 */
	private boolean replace =true;

	// Plot Parameters
	public static double MinRipe =0;					// bottom edge of the plain plot's bins
	public static double fixedMaxRipe =0;				// top edge of the plain plot's bins, when positive
	public static int plainBinCount =20;				// number of bins in the plain plot
	public static double maxBinFraction =0;				// largest share of agents a plain bin may show,
														// when positive
	public static int logBinCount =10;					// number of bins in the log/log plot
	public static int windowSize =10;					// samples in the windowed std. dev.
	public static double[] sdHistory =new double[windowSize];	// the last windowSize std. dev. samples
	public static int sampleIndex =0;					// slot of the latest std. dev. sample

	// Visualization
	private DisplaySurface dsurf;	  					// Display of the space agents live in
	private OpenSequenceGraph statsGraph;
	private OpenHistogram bar; 							// histogram showing distribution of maturity
	Plot plainGraph;									// normalized shares of maturity bins
	Plot logGraph;										// log/log shares of maturity bins

	/**
	 * Keeps the Repast parameter panel in the order given by getInitParam.
	 */
	public SyncModel_2() {
		//To prevent menu items from being alphabetized, set this to false.
                Controller.ALPHA_ORDER =false;
	}

	/**
	 * * Central location for building all model components * including those to be used in batch runs * as
	 * well as visualization * Called by begin (when user requests actual run)
	 */
	private void buildModel() {

		// create a space and initialize
		space =new SyncSpace("/syncspace.pgm");

		// Create the agentGrid
		agentGrid =new Object2DTorus(
			space.getXSize(),
			space.getYSize());

		// *************** create agents ********************
		// * Set/add anything else you might need to do bfore agents get used
		// * on a per-agent basis (besides any parameters needed by the agent)
		for (int i=0; i <NumAgents; i++) {
			// Agents are only queued in birthList here. They enter agentList at the first
			// birthAgents call, at the start of tick 0, but they occupy grid cells at once.
			addNewAgent();
		}

		// *************** setup data recorder ********************
		// * Create and populate data recorder (if model parameter has turned it on)
		// * Set agents up for data recording (if model parameter has turned it on)
		if (WriteStats) {
			//turn on data recorder here
			recorder =new DataRecorder("./sync_data.txt", this);
		}
		// The data source needs the recorder, which exists only when WriteStats is on, so it stays
		// under the same guard.
		if (WriteStats) {
			//add DataSources here
			//create a class made of the agent's current maturity values
			class AgentSyncClass implements DataSource {
				public Object execute() {
					// Produces comma-separated maturities with a leading space, e.g. maturities 5,
					// 12, 0 give " 5,12,0". An empty list gives " ".
					String s =" ";						// begin a string
					for (int i =0; i <agentList.size(); i++)	// loop through all agents
					{
						SyncAgent agent =(SyncAgent) agentList.get(i);	// get current agent
						if (i <agentList.size() -1){		// if agent is not the last one
							s =s +agent.getMaturity() +",";}// add its maturity value to string followed by comma
						else{								// if agent IS the last one
							s =s +agent.getMaturity();}}	// add its maturity value to the string
					return s;}							// return the final string of maturity values
			}
			recorder.addObjectDataSource("AgentMaturity", new AgentSyncClass());
		}
	}

	// ====================================================================================

	/**
	 * * Set up displays using Repast GUI: the space, the agents, the maturity
	 * * histogram, the two plots of maturity shares and, if ViewAvg is on, the graph of
	 * * average maturity and its std. dev.
	 */
	private void buildDisplay() {
		//build agent display list
		Object2DDisplay agentDisplay =new Object2DDisplay(agentGrid);
		agentDisplay.setObjectList(agentList);
		
		// build colormap
		ColorMap map = new ColorMap();
		// Resource values 0 to 4 shade from white up to full yellow.
		map.mapColor(4, new Color(255, 255, 0)); // yellow
		map.mapColor(3, new Color(255, 255, 85)); // lighter yellow
		map.mapColor(2, new Color(255, 255, 127)); // lighter yellow still
		map.mapColor(1, new Color(255, 255, 212)); // almost white
		map.mapColor(0, Color.white);
		// build space display
		Value2DDisplay resourceDisplay =new Value2DDisplay(
			space.getCurrentResource(), map);

		//add display list to display surface
dsurf.addDisplayableProbeable(resourceDisplay, "Sync Space");
		dsurf.addDisplayableProbeable(agentDisplay, "Agents");
		// add the histogram that tracks maturity
		bar.createHistogramItem(
			"Maturity", // lable for item in histogram
			agentList, // list of agens on which the plot is based
			new BinDataSource() { // object for measuring the data
				public double getBinValue(Object o) {
					SyncAgent agent =(SyncAgent)o;
					return agent.getMaturity(); // value of measured property
				}
			}, 7, 0); // sets the number of bars and the min
		bar.setYRange(0, 1);

		// the two plots of maturity shares, drawn each tick by PlainPlot and LogLogPlot
		plainGraph =new Plot("Maturity Shares");
		logGraph =new Plot("Log/Log Maturity Shares");

		if (ViewAvg) {
			statsGraph =new OpenSequenceGraph("Agent Stats.", this);
			statsGraph.setXRange(0, 200);
			statsGraph.setYRange(0, 200);
			statsGraph.setAxisTitles("time", "agent attributes");
			if (ViewAvg) {
				statsGraph.addSequence(
					"Avg. Maturity",
					new Sequence() {
						public double getSValue() {
							double totalRipe =0;
							for (int i=0; i <agentList.size(); i++) {
								SyncAgent a =(SyncAgent)agentList.get(i);
								totalRipe =totalRipe +a.getMaturity();
							} 
							// With no agents this is 0/0 and returns NaN.
							return totalRipe / agentList.size();
						}
					});
				statsGraph.addSequence("Std. Dev.", new StdDevSequence(this));
				statsGraph.addSequence("Windowed Std. Dev.", new WindowedStdDevSequence(this));
			}
		} 
		addSimEventListener(dsurf);
	} 
	// ===========================================================================

	/**
	 * * Schedules SyncRunner, which executes every tick starting at the beginning: it adds
	 * * newly born agents, steps all agents in random order, updates the space and the displays
	 * * and removes dead agents. PlainPlot and LogLogPlot follow it every tick. If WriteStats is
	 * * on, the data recorder is also scheduled.
	 */
private void buildSchedule() {
		// The order of steps inside one tick matters; see the notes on each call.
		class SyncRunner extends BasicAction {
			public void execute() {

				// Runs first, so replacements queued during the last tick take part in this tick.
				birthAgents();	
				// Shuffled every tick so that no agent always acts first.
				shuffleAgents(); 

				// agent.step may call agentDeath, which only queues removals and births, so the
				// list is stable during this loop.
				for (int i =0; i <agentList.size(); i++) {
					SyncAgent agent =(SyncAgent)agentList.get(i);
					agent.step();
                }

				// Runs after every agent has stepped, so all agents in a tick see the same
				// resource state.
				space.updateResource();

				dsurf.updateDisplay();
				bar.step(); 

				if (ViewAvg) {	
					statsGraph.step();
				}

				// Runs last, so dead agents still appear in this tick's displays. Their cells are
				// freed only after replacements have picked their spots, so a replacement never
				// takes a dying agent's cell in the same tick.
				reapAgents();	
			}
		}

		// Runs every tick from tick 0, since the schedule interval is 1.
		schedule.scheduleActionBeginning(0, new SyncRunner());
		// The plots run after SyncRunner, since they need agentList filled and, for LogLogPlot,
		// the positive maturities that stepping gives.
		schedule.scheduleActionBeginning(0, new PlainPlot(this));
		schedule.scheduleActionBeginning(0, new LogLogPlot(this));
		if (WriteStats){
			// Record comes before writeToFile, so each write includes the latest sample.
			schedule.scheduleActionAtPause(recorder,"record");	// at pause time, record data
			schedule.scheduleActionAtPause(recorder,"writeToFile");// at pause time, write to file
			schedule.scheduleActionAtEnd(recorder,"record");		// at end time, record data
			schedule.scheduleActionAtEnd(recorder,"writeToFile");	// at end time, write to file
		}
	}

	// **************************************************************************

	public void shuffleAgents() {
		SimUtilities.shuffle(agentList);
	}	

	// -------------------------------------------------------------------------------

	public void addNewAgent() {
		SyncAgent agent =new SyncAgent(space, this);		// make a new agent

		int x;												// make x and y placeholders for finding an empty space
		int y;
		// Random retry until an empty cell is found. This never ends if every cell is occupied.
		do {												// space is not empty ...
			// pick a random spot anywhere on the display
			x =Uniform.staticNextIntFromTo(0, space.getXSize()-1);	// try a random x space
			y =Uniform.staticNextIntFromTo(0, space.getYSize()-1); 	// try a random y space
		} while (agentGrid.getObjectAt(x, y) !=null) ;		// repeat try while spot is still occupied

		agentGrid.putObjectAt(x, y, agent);					// set the agent in the found empty space
		agent.setXY(x, y);									// set the agent's location
															
		agent.setMaturity(Uniform.staticNextIntFromTo(0, SyncMax));	// sets a random initial maturity

		agent.setAge(0);
		// The agent holds its grid cell now but is stepped only after the next birthAgents.
		agentBirth(agent);
	}

	// ---------------------------------------------------------------
	public void agentBirth(SyncAgent agent) {
		birthList.add(agent);								// add agent to births
	}

	// ------------------------------------------------------------------
	public void birthAgents() {
		agentList.addAll(birthList);						// add all the agents in birthlist
		birthList.clear(); 									// remove all agents from birthlist
	}

	// ---------------------------
	public void agentDeath( SyncAgent agent ) {
		// Removal waits until reapAgents, so agentList is not changed in the middle of the step
		// loop.
		reaperQueue.add( agent );							// to be removed from model, agent must be queued
		if ( replace ) {									// if new agents should be placed in a random
															// spot immediately after death ...
			addNewAgent();								// add a new agent
		}
	}

	// --------------------------

	public static SyncAgent getAgentAt(int x, int y){
		return (SyncAgent)agentGrid.getObjectAt(x, y); 		// return the agent found at the x y location
	}

	// --------------------------

	public void reapAgents() {								
		ListIterator lCursor =reaperQueue.listIterator();	// listiterator allows inserts and removal of java
															// collections
		while(lCursor.hasNext()) {							// while there's still agents to be removed
			SyncAgent agent =(SyncAgent)lCursor.next();		// advance the cursor to the next agent
			agentList.remove(agent);						// remove that agent from the main agent list
			// Clears the cell by the agent's stored coordinates, so these must match its grid
			// cell; moveAgent keeps the two in step.
			agentGrid.putObjectAt( agent.getX(), agent.getY(), null);	// remove the spatial assignment for
																		// the agent
		}
		reaperQueue.clear(); 								// remove all removed agents from the grim reaper
	}														

	// ---------------------------
	public static void moveAgent(SyncAgent agent, int x, int y) {
		// The old cell is cleared before the new one is set, so a move to the same cell leaves the
		// agent in place. The target should be empty, because any occupant there is overwritten in
		// the grid.
		agentGrid.putObjectAt( agent.getX(), agent.getY(), null );
		agentGrid.putObjectAt( x, y, agent );
		agent.setXY( x, y );
	}

	// getters and setters. These also serve to tell RePast about
	// parameters it should display.
	public int getNumAgents() {
		return NumAgents;
	}

	/**
	 * Read only in buildModel, so a change takes effect on the next run.
	 */
	public void setNumAgents( int n ) {
		NumAgents =n;
	}
	
	public boolean getMoving() {
		return Moving;}
	
	public void setMoving(boolean m) {
		Moving =m;}
	
	public int getRegionSize() {
		return RegionSize;}
	public void setRegionSize(int r){
		RegionSize =r;}


	public boolean getSyncRegion() {
		return SyncRegion;}
	public void setSyncRegion(boolean m) {
		SyncRegion =m;
		// With regions off, one region spans the whole grid width. setup leaves space null until
		// begin runs, and RegionSize then stays as it is, since global synchronization ignores it.
		if( SyncRegion ==false && space !=null ){
			setRegionSize(space.getXSize() );
		}}

	public double getSyncStep() {
		return SyncStep;}
	public void setSyncStep(double m) {
		SyncStep =m;}

	public double getSyncBoost() {
		return SyncBoost;}
	public void setSyncBoost(double m) {
		SyncBoost =m;}

	public double getSyncLatency() {
		return SyncLatency;}
	public void setSyncLatency(double m) {
		SyncLatency =m;}

	public int getSyncMax() {
		return SyncMax;}
	public void setSyncMax(int s){
		SyncMax =s;}
	
	
	
	
	//----  Model Parameter Setting
	public boolean getViewAvg() {
		return ViewAvg;
	}

	public void setViewAvg( boolean b ) {
		ViewAvg =b;
	}

	public boolean getWriteStats() {
		return WriteStats;
	}

	public void setWriteStats( boolean b ) {
		WriteStats =b;
	}

	/**
	 * Each name needs a matching get/set pair. WriteStats is not listed, so it does not appear in
	 * the panel.
	 */
	public String[] getInitParam() {
		// Parameters to be set by users via the Repast UI slider bar
		String[] params ={
				"NumAgents",
				"Moving",
				"SyncStep",
				"SyncBoost",
				"SyncLatency",
				"SyncMax",
				"SyncRegion",
				"RegionSize",
				"ViewAvg"
			};
		return params;
	}


	/**
	 * The model is built before the display, which needs space and agentGrid. The schedule comes
	 * last, since it uses recorder, dsurf, bar and statsGraph.
	 */
	public void begin() {
		buildModel();
		buildDisplay();
		buildSchedule();

		dsurf.display();
		bar.display();
		plainGraph.display();
		logGraph.display();
		if ( ViewAvg ) {
			statsGraph.display();
	}
	} 


	public void setup() {
		schedule =null; // new schedule of events to be executed during process
		// A new list for each run. buildDisplay binds displays to this object, and birthAgents
		// fills it in place with addAll, so those bindings stay valid.
		agentList =new ArrayList();	// all of the living agents for the current time step,
									// including newly added in birthAgents and removed in reapAgents
		birthList =new Vector();	// temp placeholder for newly born agents, which are joined
									// to the agent list at the start of the next time step
		space =null;
		agentGrid = null;
		reaperQueue =new Vector();	// queue of agents to be removed at the end of the time step
		sdHistory =new double[windowSize];	// each run's std. dev. window starts empty
		sampleIndex =0;
	
	if ( dsurf !=null ){
			dsurf.dispose();}
		dsurf =null;


		if ( statsGraph !=null ){
			statsGraph.dispose();}
		statsGraph = null;
		
		if ( bar !=null ){
			bar.dispose();}
		bar = null;

		if ( plainGraph !=null ){
			plainGraph.dispose();}
		plainGraph = null;

		if ( logGraph !=null ){
			logGraph.dispose();}
		logGraph = null;
		
		System.gc();

		schedule =new Schedule(1);

		dsurf =new DisplaySurface(this, "Sync Scape");
		registerDisplaySurface("Sync Scape", dsurf);


		bar =new OpenHistogram(
			"Agent Maturity Distribution", // title of histogram
			16, // number of bars
			0, // bottom of range
			this);
		registerMediaProducer("Hist", bar);
	}
	

	public Schedule getSchedule() {
		return schedule;} // return the schedule for the model

	public String getName() {
		return "SyncScape";}
		
	
	public static void main(String[] args) {
		SimInit init =new SimInit();
		SyncModel_2 model =new SyncModel_2();
		// An empty parameter file and false (not batch) start the GUI run.
		init.loadModel(model, "", false);
	}
	
}
