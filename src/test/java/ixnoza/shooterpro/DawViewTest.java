/*
 * Robolectric tests that start the game activity, empty its board and drive DawView by touch, by
 * direct stick and step calls and by drawing. The activity's loop thread keeps stepping the view,
 * so tests take the view's lock to set or read its fields, or raise backbuttonpressed to hold step
 * still.
 */
package ixnoza.shooterpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DawViewTest {
	private ActivityController<ShooterActivity> controller;
	private DawView view;

	@Before
	public void emptyBoard() {
		ShooterActivity.backbuttonpressed = false;
		ShooterActivity.resumebuttonclick = false;
		controller = Robolectric.buildActivity(ShooterActivity.class).setup();
		view = controller.get().findViewById(R.id.dawView);
		// step and onDraw take the same lock, so the loop never sees a half-emptied board.
		synchronized (view) {
			for (int[] row : view.balls)
				Arrays.fill(row, -1);
		}
	}

	@After
	public void stopGame() {
		controller.pause();
	}

	/** The digits that draw draws from the digit sheet, leftmost first. */
	private static int[] digits(Consumer<Canvas> draw) {
		List<Integer> digits = new ArrayList<>();
		// Only drawBitmap calls from the digit sheet are recorded; with ten equal digits side by
		// side, src.left over a tenth of the width is the digit, e.g. src.left 60 on a 200-pixel
		// sheet gives 3.
		draw.accept(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (bitmap == DawView.number)
					digits.add(src.left / (bitmap.getWidth() / 10));
			}
		});
		return digits.stream().mapToInt(Integer::intValue).toArray();
	}

	private static ShadowSoundPool pool(SoundManager sound) {
		return shadowOf((SoundPool) ReflectionHelpers.getField(sound, "mSoundPool"));
	}

	/** With the loop held by the pause flag, shoots a ball of the colour into cell (i, j). */
	private void stick(int color, int i, int j) {
		// With the loop held, only this call moves the shot, and with the shot on the cell centre
		// that cell is the nearest free one.
		ShooterActivity.backbuttonpressed = true;
		view.shooterColor = color;
		view.shotX = DawView.x(i, j);
		view.shotY = DawView.y(i);
		view.stick();
	}

	@Test
	public void aShotBurstsItsGroupThenClearingTheBoardEndsTheLevel() throws Exception {
		ShooterActivity game = controller.get();
		synchronized (view) {
			view.balls[0][3] = 0;
			view.balls[0][4] = 0;
			view.shooterColor = 0;
		}
		// Shot straight up from the centre, the ball sticks in the free row-1 cell whose upper
		// neighbours are columns 3 and 4, making a group of three worth 30, drawn as 3 then 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.shotX, 10, 0));
		Wait.until(() -> DawView.isReadyToAnimate);
		synchronized (view) {
			assertEquals(30, Score.localscore);
			assertArrayEquals(new int[] { 3, 0 }, digits(view::draw));
		}
		assertTrue(pool(view.sound).wasResourcePlayed(R.raw.burst));
		assertEquals(100, shadowOf(ShooterActivity.vibrate).getMilliseconds());

		// Wait idles the main looper, so the exit that levelEnd posts, once the burst has emptied
		// the board, can run.
		Wait.until(game::isFinishing);
		assertTrue(game.isFinishing());
		// burstDone resets the score, so no digit is drawn.
		assertEquals(0, Score.localscore);
		assertArrayEquals(new int[0], digits(view::draw));
	}

	@Test
	public void groupsJoinThroughTheSixNeighboursOfShiftedRows() {
		view.balls[0][1] = 1;
		// (1,2) neighbours neither (1,0) nor (2,1), so it must stay out of the burst.
		view.balls[1][2] = 1;
		// Odd row 1 at column 0 touches (0,0) and (0,1) above: a group of two, so no burst.
		stick(1, 1, 0);
		assertFalse(DawView.isReadyToAnimate);
		// Even row 2 at column 1 touches (1,0) and (1,1) above, which makes three.
		stick(1, 2, 1);
		assertTrue(DawView.isReadyToAnimate);
		assertEquals(30, Score.localscore);
		for (int i = 0; i < DawView.totalrow; i++)
			for (int j = 0; j < DawView.totalcolumn; j++) {
				boolean bursts = (i == 0 && j == 1) || (i == 1 && j == 0) || (i == 2 && j == 1);
				assertEquals(i + "," + j, bursts ? 0 : -1, Explode.store_explode[i][j]);
			}
	}

	@Test
	public void aBallStuckInTheLastRowEndsTheGame() throws Exception {
		// A lone ball in the last row calls levelEnd, whose exit runs at once because the test
		// runs on the main thread.
		stick(2, DawView.totalrow - 1, 0);
		assertTrue(controller.get().isFinishing());
		assertFalse(DawView.islevelcompleted);
	}

	@Test
	public void pointsGrowWithTheBurstUpTo5000() {
		// points indexes POINTS by min(size, 17) - 3: 3 gives index 0, 16 gives 13, and 17 gives
		// 14.
		assertEquals(30, DawView.points(3));
		assertEquals(3000, DawView.points(16));
		assertEquals(5000, DawView.points(17));
	}

	@Test
	public void theShotBouncesOffBothWalls() {
		ShooterActivity.backbuttonpressed = true;
		view.flying = true;
		view.shotY = DawView.y(6);
		view.shotX = DawView.ballW / 2 + 1;
		// A -5 step puts the shot 4 pixels past the left limit, so dx flips and x is clamped.
		view.dx = -5;
		view.step();
		assertTrue(view.dx > 0 && view.shotX >= DawView.ballW / 2);
		view.shotX = DawView.screenW - DawView.ballW / 2 - 1;
		view.step();
		assertTrue(view.dx < 0 && view.shotX <= DawView.screenW - DawView.ballW / 2);
	}

	@Test
	public void thePauseDialogHoldsTheBoardAndItsResumeLetsItGoOn() throws Exception {
		synchronized (view) {
			// One pixel up per step, so any step shows as a smaller shotY.
			view.flying = true;
			view.dx = 0;
			view.dy = -1;
		}
		Dialog dialog = ShooterActivityTest.back(controller.get());
		Thread.sleep(100);
		float held = view.shotY;
		Thread.sleep(200);
		assertEquals(held, view.shotY, 0);
		dialog.findViewById(R.id.Resume).performClick();
		assertFalse(dialog.isShowing());
		Wait.until(() -> view.shotY < held);
		assertTrue(view.shotY < held);
		assertFalse(ShooterActivity.backbuttonpressed || ShooterActivity.resumebuttonclick);
	}

	@Test
	public void scoreDisplayDrawsDigitsOnlyForAListedScore() {
		ScoreDisplay display = new ScoreDisplay();
		Score.localscore = 1250;
		assertArrayEquals(new int[] { 1, 2, 5, 0 }, digits(display::score));
		Score.localscore = 40;
		assertArrayEquals(new int[0], digits(display::score));
	}

	@Test
	public void soundManagerPlaysOnceOrLooped() {
		SoundManager sound = new SoundManager();
		sound.initSounds(RuntimeEnvironment.getApplication());
		sound.addSound(0, R.raw.burst);
		sound.playSound(1);
		sound.playLoopedSound(2);
		List<ShadowSoundPool.Playback> plays = pool(sound).getResourcePlaybacks(R.raw.burst);
		assertEquals(2, plays.size());
		// SoundPool loop 0 plays once; -1 repeats until stopped.
		assertEquals(0, plays.get(0).loop);
		assertEquals(-1, plays.get(1).loop);
	}
}
