package ixnoza.shooterpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The board: rows of coloured balls, odd rows shifted half a ball to the right, and a shooter ball
 * at the bottom centre that a touch above it fires. Three or more joined balls of one colour burst.
 */
public class DawView extends View {
	static final int totalrow = 12;
	static final int totalcolumn = 8;
	static int screenW;
	static float ballW, ballH;
	static Bitmap number;
	static boolean isReadyToAnimate = false;
	static boolean islevelcompleted = false;

	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
	/** The points of a burst of 3, 4, ... 16 balls; 17 or more get the last. */
	static final int[] POINTS = { 30, 50, 70, 100, 150, 250, 500, 750, 1000, 1250, 1500, 1750, 2000,
			3000, 5000 };
	static final int FILLED_ROWS = 5;
	static final int FRAMES = 20;

	/** The colour index of each cell, -1 where it is empty. */
	int[][] balls = new int[totalrow][totalcolumn];
	int shooterColor;
	float shotX, shotY, dx, dy;
	boolean flying;
	int frame;
	Random random = new Random();
	SoundManager sound = new SoundManager();
	ScoreDisplay display = new ScoreDisplay();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		number = BitmapFactory.decodeResource(getResources(), R.drawable.number);
		sound.initSounds(context);
		sound.addSound(1, R.raw.burst);
		burstDone();
		for (int i = 0; i < totalrow; i++)
			for (int j = 0; j < totalcolumn; j++)
				balls[i][j] = i < FILLED_ROWS ? random.nextInt(COLORS.length) : -1;
	}

	static float x(int i, int j) {
		return j * ballW + (i % 2) * ballW / 2 + ballW / 2;
	}

	static float y(int i) {
		return i * ballH + ballH / 2;
	}

	static int points(int size) {
		return POINTS[Math.min(size, 17) - 3];
	}

	@Override
	protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
		screenW = w;
		ballW = w / (totalcolumn + 0.5F);
		// the rows and the shooter below them fit the height
		ballH = Math.min(ballW, h / (totalrow + 1F));
		load();
	}

	/** Puts a new shooter ball of a random colour at the bottom centre. */
	void load() {
		flying = false;
		shooterColor = random.nextInt(COLORS.length);
		shotX = getWidth() / 2.0F;
		shotY = getHeight() - ballH / 2;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !flying && !isReadyToAnimate
				&& event.getY() < shotY) {
			float tx = event.getX() - shotX;
			float ty = event.getY() - shotY;
			float d = (float) Math.hypot(tx, ty);
			dx = tx / d * ballW / 3;
			dy = ty / d * ballW / 3;
			flying = true;
		}
		return true;
	}

	/** One step of the game loop: the burst animates, or the shot flies, bounces and sticks. */
	synchronized void step() {
		if (isReadyToAnimate) {
			if (++frame < FRAMES) {
				for (int[] row : Explode.store_explode)
					for (int j = 0; j < totalcolumn; j++)
						if (row[j] != -1)
							row[j] = frame;
			} else {
				burstDone();
				if (!touches(true))
					levelEnd();
			}
		} else if (flying) {
			shotX += dx;
			shotY += dy;
			if (shotX < ballW / 2 || shotX > screenW - ballW / 2) {
				dx = -dx;
				shotX = Math.max(ballW / 2, Math.min(screenW - ballW / 2, shotX));
			}
			if (shotY <= ballH / 2 || touches(false))
				stick();
		}
	}

	/** With anywhere, whether any ball is left on the board; else whether the shot touches one. */
	boolean touches(boolean anywhere) {
		for (int i = 0; i < totalrow; i++)
			for (int j = 0; j < totalcolumn; j++)
				if (balls[i][j] != -1
						&& (anywhere || Math.hypot(x(i, j) - shotX, y(i) - shotY) < ballH * 0.9))
					return true;
		return false;
	}

	/** Puts the shot in the nearest free cell, then bursts its group or ends the game. */
	void stick() {
		int bi = 0, bj = 0;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < totalrow; i++)
			for (int j = 0; j < totalcolumn; j++) {
				double d = Math.hypot(x(i, j) - shotX, y(i) - shotY);
				if (balls[i][j] == -1 && d < best) {
					best = d;
					bi = i;
					bj = j;
				}
			}
		balls[bi][bj] = shooterColor;
		boolean[][] seen = new boolean[totalrow][totalcolumn];
		int size = group(bi, bj, shooterColor, seen);
		if (size >= 3) {
			for (int i = 0; i < totalrow; i++)
				for (int j = 0; j < totalcolumn; j++)
					if (seen[i][j])
						Explode.store_explode[i][j] = 0;
			frame = 0;
			Score.localscore = points(size);
			isReadyToAnimate = true;
			sound.playSound(1);
			ShooterActivity.vibrate.vibrate(100);
		} else if (bi == totalrow - 1)
			levelEnd();
		load();
	}

	/** Counts the balls of this colour joined to (i, j) and marks them in seen. */
	int group(int i, int j, int color, boolean[][] seen) {
		if (i < 0 || i >= totalrow || j < 0 || j >= totalcolumn || seen[i][j] || balls[i][j] != color)
			return 0;
		seen[i][j] = true;
		// odd rows are shifted right, so their neighbours above and below are j and j + 1
		int s = i % 2;
		return 1 + group(i, j - 1, color, seen) + group(i, j + 1, color, seen)
				+ group(i - 1, j - 1 + s, color, seen) + group(i - 1, j + s, color, seen)
				+ group(i + 1, j - 1 + s, color, seen) + group(i + 1, j + s, color, seen);
	}

	/** Empties the cells of the burst and ends its animation. */
	void burstDone() {
		for (int i = 0; i < totalrow; i++)
			for (int j = 0; j < totalcolumn; j++)
				if (Explode.store_explode[i][j] != -1) {
					balls[i][j] = -1;
					Explode.store_explode[i][j] = -1;
				}
		isReadyToAnimate = false;
		Score.localscore = 0;
	}

	void levelEnd() {
		islevelcompleted = true;
		final ShooterActivity activity = (ShooterActivity) getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.exit();
			}
		});
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float r = ballH / 2;
		for (int i = 0; i < totalrow; i++)
			for (int j = 0; j < totalcolumn; j++)
				if (balls[i][j] != -1) {
					int f = Explode.store_explode[i][j];
					paint.setColor(COLORS[balls[i][j]]);
					canvas.drawCircle(x(i, j), y(i), f == -1 ? r : r * (FRAMES - f) / FRAMES, paint);
				}
		paint.setColor(COLORS[shooterColor]);
		canvas.drawCircle(shotX, shotY, r, paint);
		display.score(canvas);
	}
}
