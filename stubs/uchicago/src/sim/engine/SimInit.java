package uchicago.src.sim.engine;

import javax.swing.SwingUtilities;

// Stand-in for Repast 3's SimInit: sets the model up and opens the Controller window. Batch runs
// and parameter files are not part of this stand-in; an empty paramFile means none.

public class SimInit {

	public void loadModel(SimModelImpl model, String paramFile, boolean batch) {
		model.setup();
		SwingUtilities.invokeLater(() -> new Controller(model).setVisible(true));
	}
}
