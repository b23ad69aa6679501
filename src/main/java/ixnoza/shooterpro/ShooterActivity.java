/*
 * Hosts the game screen. onCreate builds a fullscreen, keep-awake window with the game view and a
 * bottom banner, then starts a timer that refreshes the banner every ten seconds. Each tick starts
 * a short thread that posts doUpdateAds to the main-thread handler, so the banner image is set on
 * the UI thread. onResume starts a fresh GameThread, and onPause interrupts it and stops the
 * shared ad timer, recording that in Start.addtimer. The back key opens a pause dialog offering
 * exit, resume or the main menu.
 */
package ixnoza.shooterpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class ShooterActivity extends Activity {
	static Vibrator vibrate;
	public static boolean backbuttonpressed = false;
	public static boolean resumebuttonclick = false;
	static Boolean First_touch = false;
	private DawView GameView;
	private GameThread thread;
	Timer myTimer;

	WebView mwebView;
	Start obj;
	/**
	 * Built while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	String defaultUrl = Defaultdata.defaultUrl;
	ImageView imgAdsBottom;
	/**
	 * True while a downloaded banner is shown, so clicks open Ads.bottomAdsClickUrl; false falls
	 * back to defaultUrl.
	 */
	boolean isDBottomTarget = false;

	Ads objAds = Ads.getInstance();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		GameView = findViewById(R.id.dawView);
		// vibrator
		vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		obj = new Start();

		imgAdsBottom = findViewById(R.id.bottomads);

		mwebView = findViewById(R.id.webView1);
		Ads.AppUserAgent = mwebView.getSettings().getUserAgentString();
		loadAds();
		backbuttonpressed = false;
	}

	/**
	 * Shows the downloaded banner if Ads.bottomImage is set, otherwise the bundled placeholder,
	 * then starts the refresh timer; any exception from scheduling is swallowed.
	 */
	public void loadAds() {

		if (Ads.bottomImage != null) {
			isDBottomTarget = true;
			imgAdsBottom.setImageBitmap(Ads.bottomImage);
		} else {
			imgAdsBottom.setImageResource(R.drawable.addimagebottom);
			isDBottomTarget = false;
		}
		try {
			runNewTimer();
		} catch (Exception ex) {

		}
	}

	public void runNewTimer() {
		// Each call makes a new Timer, and onDestroy cancels only the one last stored in myTimer.
		// The first tick runs at once, then every 10,000 ms.
		myTimer = new Timer();
		// refresh the bottom ad every 10 seconds
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				MainProcessing();

			}

		}, 0L, 10 * 1000);

	}

	/**
	 * Opens the banner target with a VIEW intent, choosing the URL by isDBottomTarget.
	 */
	public void BottomAdsClick(View v) {
		

		if (isDBottomTarget == false) {
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(defaultUrl));
			startActivity(viewIntent);
		} else {
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(Ads.bottomAdsClickUrl));
			startActivity(viewIntent);
		}
	}

	/**
	 * Runs on the Timer thread and hands off to a new thread whose only job is to post
	 * doUpdateAds.
	 */
	private void MainProcessing() {
		Thread thread = new Thread(null, doBackGroundProcessing, "Background");
		thread.start();
	}

	private Runnable doBackGroundProcessing = new Runnable() {
		public void run() {
			backgroundThreadProcessing();
		}
	};

	private void backgroundThreadProcessing() {
		handler.post(doUpdateAds);
	}

	/**
	 * Makes the same choice as loadAds, but runs on the UI thread through handler.
	 */
	private Runnable doUpdateAds = new Runnable() {
		public void run() {
			if (Ads.bottomImage != null) {
				isDBottomTarget = true;
				imgAdsBottom.setImageBitmap(Ads.bottomImage);

			} else {
				imgAdsBottom.setImageResource(R.drawable.addimagebottom);
				isDBottomTarget = false;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; key repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			backbuttonpressed = true;
			System.out.println("firstmethod called");

			final Dialog dilog_back = new Dialog(ShooterActivity.this);
			// The dialog can't be cancelled, so it closes only through its three buttons.
			dilog_back.setCancelable(false);
			dilog_back.setContentView(R.layout.pause);

			dilog_back.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			dilog_back.getWindow().setGravity(Gravity.CENTER);
			final ImageView exit = dilog_back.findViewById(R.id.exit);

			final ImageView resume = dilog_back.findViewById(R.id.Resume);
			final ImageView mainmenu = dilog_back.findViewById(R.id.mainmenu);

			exit.setImageResource(R.drawable.exit);
			resume.setImageResource(R.drawable.resume);
			mainmenu.setImageResource(R.drawable.main);

			exit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					dilog_back.dismiss();
					dilog_back.cancel();

					ShooterActivity.this.finish();
					obj.exitad();
					try {
						this.finalize();
					} catch (Throwable exe) {
						exe.printStackTrace();
					}
				}
			});
			resume.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Resume sets the static flag and closes the dialog; backbuttonpressed stays
					// true.
					resumebuttonclick = true;
					dilog_back.dismiss();
					dilog_back.cancel();
					try {
						this.finalize();
					} catch (Throwable exe) {
						exe.printStackTrace();
					}
				}
			});
			mainmenu.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dilog_back.dismiss();
					dilog_back.cancel();
					// Opens the start menu, then finishes this screen so it isn't left underneath.
					Intent ip = new Intent(ShooterActivity.this, Start.class);

					ShooterActivity.this.startActivity(ip);
					ShooterActivity.this.finish();
					try {
						this.finalize();
					} catch (Throwable exe) {
						exe.printStackTrace();
					}
				}
			});
			dilog_back.show();

			// Returning true consumes the back key, so the default handling never runs.
			return true;
		}

		return (super.onKeyDown(keyCode, event));
	}

	/**
	 * Clears DawView.islevelcompleted before finishing.
	 */
	public void exit() {

		DawView.islevelcompleted = false;
		finish();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner timer lives as long as the screen: a finished or recreated screen ends it.
		myTimer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// thread is set in onResume, which always runs before onPause.
		thread.interrupt();

		try {
			// Stops the ad timer and records this in Start.addtimer; any exception is ignored.
			objAds.stopTimer();
			Start.addtimer = true;
		} catch (Exception ex) {

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh GameThread starts on each resume, since onPause interrupted the previous one.
		thread = new GameThread(GameView);
		thread.start();

		// The ad timer starts only while Start.addtimer is false, and onPause sets it to true.
		if (Start.addtimer == false) {
			objAds.startTimer();
		}
	}

}
