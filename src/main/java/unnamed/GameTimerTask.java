/*
 * Timer task that asks the fishing canvas to repaint on each run.
 */
package unnamed;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask{
	private FishingCanvas view;

	public GameTimerTask(FishingCanvas view) {
		this.view = view;
	}
	public final void run() {
		view.repaint();
	}
}
