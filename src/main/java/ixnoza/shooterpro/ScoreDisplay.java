/*
 * Draws a floating score popup whose digits are cut from a sprite sheet of ten digits. Each call
 * to score picks an anchor cell from the explosion grid. scoreclaculation then chooses up to four
 * digit frames and their visibility flags for the current score, and score draws those digits and
 * clears the flags. The static move and alpha fields carry the rise and fade from call to call and
 * across instances, and reset when DawView.isReadyToAnimate is false.
 */
package ixnoza.shooterpro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScoreDisplay {
	Rect sourceRect1, sourceRect2, sourceRect3, sourceRect4, destRect1, destRect2, destRect3, destRect4;
	int sheetwidth, Sheetheight;
	int currentFrame1 = 0;
	int currentFrame2 = 0;
	int currentFrame3 = 0;
	int currentFrame4 = 0;
	int localscore;
	/**
	 * Visibility flags for the digit slots. Only scoreclaculation sets them, and score clears them
	 * after each draw, so a slot shows only on calls where the score matched.
	 */
	boolean frame1 = false;
	boolean frame2 = false;
	boolean frame3 = false;
	boolean frame4 = false;
	int FrameCount = 5;
	Paint paint = new Paint();
	/**
	 * Shared by every instance: how many pixels the popup has risen, one more per call to score.
	 */
	static int move = 0;
	/**
	 * Opacity used for the next draw; it drops by 2 per call until reset.
	 */
	static int alpha = 255;

	public void score(Canvas canvas) {

		localscore = Score.localscore;

		int pixelX = 0;
		int pixelY = 0;
		// Row-major scan: each exploded cell (value not -1) overwrites the anchor, so the last one
		// found wins. With none, the popup sits at 0,0.
		for (int i = 0; i < DawView.totalrow; i++) {
			for (int j = 0; j < DawView.totalcolumn; j++) {
				if (Explode.store_explode[i][j] != -1) {
					float x;
					float y;
					if (i % 2 != 0) { // odd rows are shifted sideways
						// Odd rows move right by ballW/2 - ballW/6, a third of a ball: with ballW
						// 60 and j 2, x = 30 + 120 - 10 = 140.
						x = (DawView.ballW / 2.0F) + (j * DawView.ballW) - (DawView.ballW / 6.0F);
					} else
						x = j * DawView.ballW;
					// Rows above the last two are placed one ball lower: with ballH 60 and 10
					// rows, row 3 gives y = 240.
					if (i < DawView.totalrow - 2) {
						y = (i + 1) * DawView.ballH;
					} else {
						y = i * DawView.ballH;
					}
					pixelX = (int) x;
					pixelY = (int) y;
				}
			}
		}

		scoreclaculation();

		// the digit sheet holds the ten digits side by side
		sheetwidth = DawView.number.getWidth() / 10;
		Sheetheight = DawView.number.getHeight();
		// part of source sheet we want to use
		sourceRect1 = new Rect(currentFrame1 * sheetwidth,
				0, // starting x and y pixels on sheet
				currentFrame1 * sheetwidth + sheetwidth, Sheetheight);

		// Frame n spans x from n*w to (n+1)*w: on a 400 px sheet w is 40, so digit 5 covers 200 to
		// 240.
		sourceRect2 = new Rect(currentFrame2 * sheetwidth, 0,
				currentFrame2 * sheetwidth + sheetwidth, Sheetheight);

		sourceRect3 = new Rect(currentFrame3 * sheetwidth, 0,
				currentFrame3 * sheetwidth + sheetwidth, Sheetheight);

		sourceRect4 = new Rect(currentFrame4 * sheetwidth, 0,
				currentFrame4 * sheetwidth + sheetwidth, Sheetheight);

		// where we want to draw it on screen
		destRect1 = new Rect(pixelX, pixelY - move, // starting pixel x and y
				pixelX + (int) (DawView.ballW / 2.0F), pixelY + (int) (DawView.ballH / 1.6) - move); // end pixel x and y

		// Each later slot sits 5% of the screen width right of the one before. Every slot is half
		// a ball wide and ballH/1.6 tall, and all slots rise by move.
		destRect2 = new Rect((int) (pixelX + 0.05 * DawView.screenW), pixelY - move,
				(int) (pixelX + (int) (DawView.ballW / 2.0F) + 0.05 * DawView.screenW),

				pixelY + (int) (DawView.ballH / 1.6) - move);

		destRect3 = new Rect((int) (pixelX + 0.1 * DawView.screenW), pixelY - move,
				(int) (pixelX + (int) (DawView.ballW / 2.0F) + 0.1 * DawView.screenW),

				pixelY + (int) (DawView.ballH / 1.6) - move);

		destRect4 = new Rect((int) (pixelX + 0.15 * DawView.screenW), pixelY - move,
				(int) (pixelX + (int) (DawView.ballW / 2.0F) + 0.15 * DawView.screenW),

				pixelY + (int) (DawView.ballH / 1.6) - move);
		move = move + 1;
		// The paint takes alpha before alpha is lowered, so the first frame draws at 255.
		paint.setAlpha(alpha);

		alpha = alpha - 2;
		if (frame1 == true)
			canvas.drawBitmap(DawView.number, sourceRect1, destRect1, paint);

		if (frame2 == true)
			canvas.drawBitmap(DawView.number, sourceRect2, destRect2, paint);

		if (frame3 == true)
			canvas.drawBitmap(DawView.number, sourceRect3, destRect3, paint);

		if (frame4 == true)
			canvas.drawBitmap(DawView.number, sourceRect4, destRect4, paint);

		// Clearing the flags means nothing is drawn next call unless the score still matches a
		// milestone.
		frame1 = false;
		frame2 = false;
		frame3 = false;
		frame4 = false;
		// Once the view stops animating, the shared drift and fade restart for the next popup.
		if (DawView.isReadyToAnimate == false) {
			alpha = 255;
			move = 0;
		}
	}

	/**
	 * Acts only on exact milestone scores, and the frame numbers spell the score's digits left to
	 * right: 1250 gives 1, 2, 5, 0 in slots 1 to 4. Any other score leaves every flag false, so
	 * nothing shows. Slots a milestone doesn't use keep their old frames, but their flags stay
	 * false.
	 */
	public void scoreclaculation() {
		if (localscore == 30) {
			currentFrame1 = 3;
			currentFrame2 = 0;

			frame1 = true;
			frame2 = true;
		}
		if (localscore == 50) {

			currentFrame1 = 5;
			currentFrame2 = 0;

			frame1 = true;
			frame2 = true;
		}
		if (localscore == 70) {
			currentFrame1 = 7;
			currentFrame2 = 0;

			frame1 = true;
			frame2 = true;
		}

		if (localscore == 100) {
			currentFrame1 = 1;

			currentFrame2 = 0;
			currentFrame3 = 0;
			frame1 = true;
			frame2 = true;

			frame3 = true;

		}

		if (localscore == 150) {
			currentFrame1 = 1;
			currentFrame2 = 5;
			currentFrame3 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
		}
		if (localscore == 250) {
			currentFrame1 = 2;
			currentFrame2 = 5;
			currentFrame3 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
		}
		if (localscore == 500) {
			currentFrame1 = 5;
			currentFrame2 = 0;
			currentFrame3 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
		}
		if (localscore == 750) {
			currentFrame1 = 7;
			currentFrame2 = 5;
			currentFrame3 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
		}
		if (localscore == 1000) {
			currentFrame1 = 1;
			currentFrame2 = 0;
			currentFrame3 = 0;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}
		if (localscore == 1250) {
			currentFrame1 = 1;
			currentFrame2 = 2;
			currentFrame3 = 5;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}
		if (localscore == 1500) {
			currentFrame1 = 1;
			currentFrame2 = 5;
			currentFrame3 = 0;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}
		if (localscore == 1750) {
			currentFrame1 = 1;
			currentFrame2 = 7;
			currentFrame3 = 5;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}
		if (localscore == 2000) {
			currentFrame1 = 2;
			currentFrame2 = 0;
			currentFrame3 = 0;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}
		if (localscore == 3000) {
			currentFrame1 = 3;
			currentFrame2 = 0;
			currentFrame3 = 0;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}
		if (localscore == 5000) {
			currentFrame1 = 5;
			currentFrame2 = 0;
			currentFrame3 = 0;
			currentFrame4 = 0;
			frame1 = true;
			frame2 = true;
			frame3 = true;
			frame4 = true;
		}

	}

}
