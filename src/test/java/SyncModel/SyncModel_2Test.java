/*
 * Builds a 1500-agent model that stays still unless a test turns moving on. Each test checks, tick
 * by tick, one part of the run: when agents join agentList, how a firing agent boosts the others
 * with the sync region off and on, that moving agents never share a cell, that a dead agent is
 * replaced, what the stats file holds, and how SyncSpace regrows. Model state is read through
 * SyncModel_2's static agentList and getAgentAt. Each test therefore begins a new run with setup
 * and begin before reading it. agents is shared with PlotsTest.
 */
package SyncModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import uchicago.src.sim.space.Object2DGrid;

// Runs the model as main joins it: setup, begin, then ticks of its schedule.
public class SyncModel_2Test {

	private SyncModel_2 model;

	@Before
	public void defaults() {
		model =new SyncModel_2();
		model.setNumAgents(1500);
		model.setMoving(false);
		model.setSyncMax(150);
		model.setSyncRegion(true);
		model.setRegionSize(16);
		model.setViewAvg(true);
		model.setWriteStats(false);
	}

	private void start() {
		model.setup();
		model.begin();
	}

	private void tick() {
		model.getSchedule().execute();
	}

	// every agent on the grid, column by column from x =0
	static List<SyncAgent> agents() {
		// Scans a 50 by 50 grid, the size the map gives. PlotsTest relies on this column-first
		// order to pair agents with maturities.
		List<SyncAgent> agents =new ArrayList<>();
		for (int x =0; x <50; x++) {
			for (int y =0; y <50; y++) {
				if (SyncModel_2.getAgentAt(x, y) !=null) {
					agents.add(SyncModel_2.getAgentAt(x, y)); }
			}
		}
		return agents;
	}

	@Test
	public void agentsAreBornAtTheFirstTickAndAllStepped() {
		start();
		Map<SyncAgent, Double> before =new HashMap<>();
		for (SyncAgent a : agents()) {
			before.put(a, a.getMaturity()); }
		// All 1500 are on the grid after begin, yet agentList stays empty until the first tick.
		assertEquals(1500, before.size());
		assertTrue(SyncModel_2.agentList.isEmpty());

		tick();
		assertEquals(before.keySet(), new HashSet<>(SyncModel_2.agentList));
		// An agent at or above 150 fires and restarts at 0.001. Any other agent either reached
		// firing after a boost and restarted, or rose by at least its one step.
		for (SyncAgent a : before.keySet()) {
			if (before.get(a) >=150) {
				assertEquals(0.001, a.getMaturity(), 0); }
			else {
				assertTrue(a.getMaturity() ==0.001 || a.getMaturity() >=before.get(a) +1); }
		}
		for (int i =0; i <5; i++) {
			tick(); }
		assertEquals(1500, SyncModel_2.agentList.size());
	}

	@Test
	public void firingWithSyncRegionOffBoostsEveryAgentAboveSyncLatency() {
		model.setup();
		model.setSyncRegion(false);							// from the panel, before Start
		model.begin();
		List<SyncAgent> all =agents();
		for (SyncAgent a : all) {
			a.setMaturity(10); }
		// Agent 0 fires this tick. Agent 1 sits low enough to get no boost, so it only steps from
		// 2 to 3. Every other agent steps from 10 to 11 and gains SyncStep.
		all.get(0).setMaturity(150);
		all.get(1).setMaturity(2);

		tick();
		assertEquals(0.001, all.get(0).getMaturity(), 0);
		assertEquals(3, all.get(1).getMaturity(), 0);
		for (SyncAgent a : all.subList(2, all.size())) {
			assertEquals(11 +SyncModel_2.SyncStep, a.getMaturity(), 1e-9); }
	}

	@Test
	public void firingWithSyncRegionOnBoostsOnlyNeighboursOnTheWrappedGrid() {
		start();
		List<SyncAgent> all =agents();
		for (SyncAgent a : all) {
			a.setMaturity(10); }
		SyncAgent firing =all.get(0);						// the agent nearest the x =0 edge
		firing.setMaturity(150);

		tick();
		assertEquals(0.001, firing.getMaturity(), 0);
		// half is 8 for a region of 16. dx and dy wrap each offset into -25 to 24, so an agent at
		// x =48 and a firing agent at x =1 are 3 apart, not 47.
		int half =SyncModel_2.RegionSize /2, acrossEdge =0;
		for (SyncAgent a : all.subList(1, all.size())) {
			int dx =Math.floorMod(a.getX() -firing.getX() +25, 50) -25;
			int dy =Math.floorMod(a.getY() -firing.getY() +25, 50) -25;
			boolean near =Math.abs(dx) <=half && Math.abs(dy) <=half;
			assertEquals(near ? 11 +SyncModel_2.SyncBoost : 11, a.getMaturity(), 1e-9);
			// Counts neighbours that are near only through the wrap; finding at least one shows
			// the region crosses the grid edge.
			if (near && Math.abs(a.getX() -firing.getX()) >half) {
				acrossEdge++; }
		}
		assertTrue(acrossEdge >0);
	}

	@Test
	public void movingAgentsStepOnlyIntoEmptyCells() {
		model.setMoving(true);
		start();
		tick();
		Map<SyncAgent, Integer> cells =new HashMap<>();
		for (Object o : SyncModel_2.agentList) {
			SyncAgent a =(SyncAgent) o;
			// x *50 +y gives each cell of the 50 by 50 grid its own number.
			cells.put(a, a.getX() *50 +a.getY());
		}
		for (int i =0; i <10; i++) {
			tick(); }

		int moved =0;
		for (SyncAgent a : cells.keySet()) {
			// Each agent is still where the grid says it is. With 1500 still found on the grid, no
			// two agents can share a cell.
			assertSame(a, SyncModel_2.getAgentAt(a.getX(), a.getY()));
			if (cells.get(a) !=a.getX() *50 +a.getY()) {
				moved++; }
		}
		assertEquals(1500, agents().size());
		assertTrue(moved >0);
	}

	@Test
	public void aDeadAgentIsGoneAfterTheNextTickAndReplaced() {
		start();
		tick();
		SyncAgent dead =(SyncAgent) SyncModel_2.agentList.get(0);
		// The death takes effect at the next tick, not at once.
		model.agentDeath(dead);
		assertTrue(SyncModel_2.agentList.contains(dead));

		tick();
		assertFalse(SyncModel_2.agentList.contains(dead));
		// The dead agent's cell now holds another agent, and the count stays at 1500 both in the
		// list and on the grid.
		assertNotSame(dead, SyncModel_2.getAgentAt(dead.getX(), dead.getY()));
		assertEquals(1500, SyncModel_2.agentList.size());
		assertEquals(1500, agents().size());
	}

	@Test
	public void writeStatsRecordsEveryMaturityAtPauseAndEnd() throws Exception {
		File file =new File("sync_data.txt");
		// Deleted first because rows are appended and the header is written only when the file is
		// new.
		file.delete();
		model.setWriteStats(true);
		start();
		tick();
		tick();
		// Ticks 0 and 1 have run. The pause writes a row for tick 1, tick 2 runs, and the end
		// writes a row for tick 2, giving the header plus two rows.
		model.getSchedule().executeAtPause();
		tick();
		model.getSchedule().executeAtEnd();
		List<String> lines =Files.readAllLines(file.toPath());
		file.delete();

		assertEquals(3, lines.size());
		assertEquals("tick,AgentMaturity", lines.get(0));
		String[] row =lines.get(2).split(",");
		assertEquals(2, Double.parseDouble(row[0]), 0);
		// The tick column plus one maturity per agent, in agentList order, which row[1] checks for
		// the first agent.
		assertEquals(1501, row.length);
		SyncAgent first =(SyncAgent) SyncModel_2.agentList.get(0);
		assertEquals(first.getMaturity(), Double.parseDouble(row[1]), 0);
	}

	@Test
	public void syncSpaceTakesItsSizeFromTheMapAndGrowsBackToCapacity() {
		SyncSpace space =new SyncSpace("/syncspace.pgm");
		assertEquals(50, space.getXSize());
		assertEquals(50, space.getYSize());
		Object2DGrid resource =space.getCurrentResource();
		// Cell (45, 5) starts at its map capacity of 4.
		assertEquals(4, resource.getObjectAt(45, 5));
		// This is the same grid updateResource reads, so emptying the cell here is seen by the
		// update.
		resource.putObjectAt(45, 5, 0);

		space.updateResource();
		assertEquals(1, resource.getObjectAt(45, 5));
		// Ten more updates would reach 11 without a cap, but growth stops at the capacity of 4.
		for (int i =0; i <10; i++) {
			space.updateResource(); }
		assertEquals(4, resource.getObjectAt(45, 5));
	}
}
