package ixnoza.shooterpro;

/**
 * Steps the board and redraws it about every 30 ms until interrupted. The board stands still
 * while the pause dialog is open; its Resume clears both flags here.
 */
public class GameThread extends Thread {
	private final DawView view;

	public GameThread(DawView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			if (ShooterActivity.resumebuttonclick) {
				ShooterActivity.resumebuttonclick = false;
				ShooterActivity.backbuttonpressed = false;
			}
			if (!ShooterActivity.backbuttonpressed)
				view.step();
			view.postInvalidate();
			try {
				sleep(30);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}
}
