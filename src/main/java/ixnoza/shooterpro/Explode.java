package ixnoza.shooterpro;

import java.util.Arrays;

public class Explode {
	/** The animation frame of each bursting cell, -1 for every other cell. */
	static int[][] store_explode = new int[DawView.totalrow][DawView.totalcolumn];

	static {
		for (int[] row : store_explode)
			Arrays.fill(row, -1);
	}
}
