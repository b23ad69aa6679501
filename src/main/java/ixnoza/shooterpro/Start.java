/*
 * play opens the game activity by an explicit intent; exitad stops the shared Ads timer.
 */
package ixnoza.shooterpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start menu: its Play button opens the game screen.
 */
public class Start extends Activity {
	/**
	 * Raised when the game screen pauses; while it is set, the game's resume leaves the ad refresh
	 * stopped.
	 */
	public static boolean addtimer = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
	}

	public void play(View v) {
		startActivity(new Intent(this, ShooterActivity.class));
	}

	public void exitad() {
		Ads.getInstance().stopTimer();
	}
}
