package ixnoza.shooterpro;

public class Score {
	/** The points of the burst that animates now, 0 between bursts. */
	static int localscore = 0;
}
