/*
 * Robolectric tests of the game screen's ad banner, pause dialog buttons and ad refresh, reached
 * as a user would, from the start menu's Play button. Static flags and ad fields are reset before
 * each test, and a game still open afterwards is paused. The back helper opens the pause dialog
 * and is shared with the board tests.
 */
package ixnoza.shooterpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShooterActivityTest {
	private ActivityController<ShooterActivity> controller;

	@Before
	public void reset() {
		// Static, so a value left by an earlier test would change what resume and the banner do.
		Start.addtimer = false;
		Ads.bottomImage = null;
		Ads.bottomAdsClickUrl = null;
	}

	@After
	public void stopGame() {
		if (controller != null)
			controller.pause();
	}

	/** Opens the game screen from the start menu's Play button. */
	private ShooterActivity play() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		start.findViewById(R.id.play).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(ShooterActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the recorded intent, so the game starts exactly as the Play button asks.
		controller = Robolectric.buildActivity(ShooterActivity.class, intent).setup();
		return controller.get();
	}

	static Dialog back(ShooterActivity game) {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShooterActivity.backbuttonpressed);
		// Returns the newest dialog, which the back key has just opened.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void bannerShowsTheHouseAdUntilOneIsDownloadedAndATapOpensItsPage() throws Exception {
		ShooterActivity game = play();
		ImageView banner = game.findViewById(R.id.bottomads);
		// With no downloaded image, the banner shows the bundled drawable and a tap opens
		// defaultUrl.
		assertEquals(R.drawable.addimagebottom, shadowOf(banner.getDrawable()).getCreatedFromResId());
		banner.performClick();
		assertEquals(Defaultdata.defaultUrl, shadowOf(game).getNextStartedActivity().getDataString());

		Ads.bottomImage = Bitmap.createBitmap(32, 5, Bitmap.Config.ARGB_8888);
		Ads.bottomAdsClickUrl = "https://example.com/ad";
		// The banner update is posted, so Wait idles the main looper until the bitmap shows.
		game.runNewTimer();
		Wait.until(() -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap() == Ads.bottomImage);
		assertSame(Ads.bottomImage, ((BitmapDrawable) banner.getDrawable()).getBitmap());
		banner.performClick();
		assertEquals(Ads.bottomAdsClickUrl, shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void pauseDialogsMainMenuOpensStartAndFinishes() {
		ShooterActivity game = play();
		Dialog dialog = back(game);
		dialog.findViewById(R.id.mainmenu).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Start.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseDialogsExitFinishesStopsTheAdRefreshAndEndsTheBannerTimer() {
		ShooterActivity game = play();
		// The resume in setup has started the ad refresh.
		assertTrue(Ads.getInstance().running);
		back(game).findViewById(R.id.exit).performClick();
		assertTrue(game.isFinishing());
		assertFalse(Ads.getInstance().running);
		controller.pause().stop().destroy();
		controller = null;
		// Scheduling on a cancelled java.util.Timer throws IllegalStateException, so this proves
		// the teardown cancelled myTimer.
		assertThrows(IllegalStateException.class, () -> game.myTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0L));
	}

	@Test
	public void onPauseStopsTheAdRefreshAndOnResumeStartsItOnlyWhileAddtimerIsFalse() {
		play();
		assertTrue(Ads.getInstance().running);
		// Pausing stops the refresh and raises addtimer, which keeps the next resume from
		// restarting it.
		controller.pause();
		assertFalse(Ads.getInstance().running);
		assertTrue(Start.addtimer);
		controller.resume();
		assertFalse(Ads.getInstance().running);
	}
}
