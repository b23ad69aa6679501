package ixnoza.shooterpro;

public class Defaultdata {
	/** The app's own store page, opened by a tap on the house banner. */
	public static String defaultUrl = "market://details?id=ixnoza.shooterpro";
}
