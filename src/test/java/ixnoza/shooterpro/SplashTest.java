/*
 * Robolectric tests that launch the app through its launcher intent and answer the exit question
 * that back raises on the splash screen. Neutral lets the splash fill its bar and open the start
 * menu; positive finishes it without opening anything.
 */
package ixnoza.shooterpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as its launcher does: `mvn test -Dtest=SplashTest` is its start command. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Splash launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class comes from the manifest's launch intent, and the cast fails unless
		// that launcher is Splash.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (Splash) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private AlertDialog back(Splash splash) throws Exception {
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Matched exactly, trailing space included.
		assertEquals("Do you want to Exit? ", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void fillsItsBarThenOpensStartAndFinishesWhenBackIsAnsweredNo() throws Exception {
		Splash splash = launch();
		back(splash).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Wait runs posted work until the splash finishes, which the test expects only after the
		// bar reaches 100.
		Wait.until(splash::isFinishing);
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
		assertEquals(Start.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void yesOnBackFinishesWithoutOpeningStart() throws Exception {
		Splash splash = launch();
		back(splash).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted, so finishing can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		ProgressBar bar = splash.findViewById(R.id.progressBar);
		// The bar is hidden later, so the test waits for it.
		Wait.until(() -> bar.getVisibility() == View.INVISIBLE);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
