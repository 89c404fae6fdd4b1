/*
 * Models one agent on a wrapping grid whose maturity counter rises by one each step until it
 * reaches SyncModel_2.SyncMax, when the agent fires. Firing boosts other agents that are past
 * SyncLatency, either across the whole agentList or only in the square around it, then resets its
 * own maturity. After that, if moving is enabled, the agent tries one random step onto an empty
 * neighbouring cell. draw turns the current maturity into a colour band.
 */
package SyncModel;

import cern.jet.random.Uniform;

import java.awt.Color;

import uchicago.src.sim.gui.Drawable;
import uchicago.src.sim.gui.SimGraphics;

/**=========================================================================
 *========================= Class of Synoild Agent   ======================
 */
public class SyncAgent implements Drawable {
	int x,y;
	/**
	 * Counts up by 1 per step; after firing it restarts at 0.001, not 0.
	 */
	double maturity;
	int age,  maxAge;

	private SyncSpace space;
	private SyncModel_2 model;

	public SyncAgent(SyncSpace ss, SyncModel_2 agentModel) {
		this.space = ss;
		this.model = agentModel;
	}

	public void setXY(int a, int b){
		x=a;
		y=b;
	}
	public int getX(){return this.x;}
	public int getY(){return this.y;}
	public void setMaturity(double m){ maturity = m; }
	public double getMaturity() { return maturity; }


	public void setAge(int a) { age = a; }
	public int getAge() { return age; }
	public void setMaxAge(int m){ maxAge = m; }
	public int getMaxAge() { return maxAge; }

	/**
	 * Maturity is updated before moving, so a regional boost reaches neighbours at the agent's old
	 * position.
	 */
	public void step() {

		//update the maturity of agents
		if (maturity < SyncModel_2.SyncMax){
			maturity+= 1;
		} else {
			if (! SyncModel_2.SyncRegion){
				//synchronize globally
				SyncAgent node;
				for(int i =0 ;i< SyncModel_2.agentList.size(); i++){
					node= (SyncAgent)SyncModel_2.agentList.get(i);
					// Only agents already past SyncLatency are pushed forward; younger ones keep
					// their count.
					if (node.getMaturity()> SyncModel_2.SyncLatency){
						node.setMaturity(node.getMaturity()+SyncModel_2.SyncStep);  
					} 		

				} //for
				// Set after the loop, so any SyncStep this agent gave itself in the loop is
				// overwritten.
				maturity= 0.001; 

			} else {
				//synchronize within a region
				int dx, dy;

				// With RegionSize 5, dx and dy each run from -2 to 2, which covers a 5x5 square of
				// 24 cells around the centre.
				for (dx = -(SyncModel_2.RegionSize/2); dx <= SyncModel_2.RegionSize/2; dx ++){
					for (dy = -(SyncModel_2.RegionSize/2); dy<= SyncModel_2.RegionSize/2; dy ++){
						if (!(dx==0 && dy==0)){
							// Adding the grid size before % keeps the index non-negative: with
							// x=0, dx=-2 and width 50, nx is 48.
							int nx = (x + dx + space.getXSize()) % space.getXSize();
							int ny = (y + dy + space.getYSize()) % space.getYSize();
							//for contacted agent in the region:
							SyncAgent node = SyncModel_2.getAgentAt(nx, ny);
							if (node!=null ){
								if (node.getMaturity()> SyncModel_2.SyncLatency){
									if (SyncModel_2.Moving){
										//synchronize with the contacted agent
										node.setMaturity(node.getMaturity()+SyncModel_2.SyncBoost); 
									}	else {
										//synchronize with the contacted agent
										node.setMaturity(node.getMaturity()+SyncModel_2.SyncBoost); 
										
									}
									
								}

							}
						}// if not the center
					} //dy
				} //dx

				//synch with itself
				this.maturity= 0.001; 
			}
		}

		//move around
		if (SyncModel_2.Moving){
			//roll the dice for deltaX and deltaY
			int dX, dY;
			// Each offset is drawn from -1 to 1 inclusive, so the target is one of nine cells,
			// including the current one.
			dX = Uniform.staticNextIntFromTo(-1,1); 
			dY = Uniform.staticNextIntFromTo(-1,1); 

			//the effective new position
			int x1= (this.x+dX + space.getXSize()) % space.getXSize();
			int y1= (this.y+dY + space.getYSize()) % space.getYSize();

			//to see whether this location is available....
			SyncAgent atLoc= SyncModel_2.getAgentAt(x1, y1);
			// The agent moves only if the target cell is empty; otherwise it stays put this step.
			if(atLoc==null){
				SyncModel_2.moveAgent(this, x1, y1);
			}
		}
	}


	//=== making visual !
	public void draw(SimGraphics g) {
		// Bands are checked from highest to lowest, so the first threshold passed wins: maturity
		// 60 draws cyan, and 10 or below draws black.
		if (maturity> 250){
			g.drawFastRoundRect(Color.magenta);
		}else	{
			if (maturity> 200){
				g.drawFastRoundRect(Color.pink);
			} else {
				if (maturity> 150){
					g.drawFastRoundRect(Color.red);
				} else {
					if (maturity> 125){
						g.drawFastRoundRect(Color.orange);
					} else {
						if (maturity> 100){
							g.drawFastRoundRect(Color.yellow);
						} else {
							if (maturity> 75){
								g.drawFastRoundRect(Color.green);
							} else {
								if (maturity> 50){
									g.drawFastRoundRect(Color.cyan);
								} else	{
									if (maturity> 40){
										g.drawFastRoundRect(Color.blue);
									} else {
										if (maturity> 30){
											g.drawFastRoundRect(Color.lightGray);
										} else {
											if (maturity> 20){
												g.drawFastRoundRect(Color.gray);
											}	else	{
												if (maturity> 10){
													g.drawFastRoundRect(Color.darkGray);
												} else g.drawFastRoundRect(Color.black);
											}
										}
									}
								}
							}
						}
					}
				}
			}

		}
	}
}
