package ixnoza.shooterpro;

import android.graphics.Bitmap;

/**
 * Stand-in for the ad network's client, which is not rebuilt here. It downloads no ad, so
 * bottomImage stays null unless a test sets it; its timer only records whether it runs.
 */
public class Ads {
	private static final Ads instance = new Ads();
	public static String AppUserAgent;
	public static Bitmap bottomImage;
	public static String bottomAdsClickUrl;
	boolean running;

	public static Ads getInstance() {
		return instance;
	}

	public void startTimer() {
		running = true;
	}

	public void stopTimer() {
		running = false;
	}
}
