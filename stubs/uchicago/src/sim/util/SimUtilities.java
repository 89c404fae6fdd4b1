package uchicago.src.sim.util;

import java.util.Collections;
import java.util.List;

// Stand-in for Repast 3's SimUtilities.

public class SimUtilities {

	public static void shuffle(List list) {
		Collections.shuffle(list);
	}
}
