package ixnoza.shooterpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Splash screen that fills a progress bar and then opens the start menu.
 */
public class Splash extends Activity {
	
	/** Each splash counts its own progress from 0. */
	private int progress = 0;
	private int progressStatus = 0;
	private Handler handler = new Handler();
	private ProgressBar progressBar;
	public boolean isClosed;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		isClosed = false;
		progressBar = findViewById(R.id.progressBar);
		// The old drawable's bounds are reapplied so the replacement draws at the same size.
		Rect bounds = progressBar.getProgressDrawable().getBounds();
		progressBar.setProgressDrawable(getResources()
				.getDrawable(R.drawable.progress1));

		progressBar.getProgressDrawable().setBounds(bounds);

		thread();
	}
	

	public void thread() {

		new Thread(new Runnable() {
			

			public void run() {
				// 100 steps of 50 ms each fill the bar in about 5 seconds.
				while (progressStatus < 100) {
					progressStatus = doSomeWork();
					handler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(progressStatus);
						}
					});
				}
				handler.post(new Runnable() {
					public void run() {
						// isClosed is set when the user chose to exit, so the start menu is not
						// opened.
						if (!isClosed) {
							Intent start = new Intent(Splash.this, Start.class);
							startActivity(start);
						}
						progressBar.setVisibility(View.INVISIBLE);

						finish();
					}
					
				});
				
			}

			private int doSomeWork() {

				try {

					// An interrupt only shortens that one step; the loop keeps running.
					Thread.sleep(50);

				} catch (InterruptedException ex) {

				}

				return ++progress;

			}

		}).start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("Do you want to Exit? ");
			alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				// stop the progress loop and close without opening the start menu
				public void onClick(DialogInterface arg0, int arg1) {
					isClosed = true;
					// Forcing both counters to 100 ends the worker loop after its current step, which
					// then finishes without opening the start menu.
					progress = progressStatus = 100;
					finish();
				}
			});

			alertbox.setNeutralButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			alertbox.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
