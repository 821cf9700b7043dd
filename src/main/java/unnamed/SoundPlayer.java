package unnamed;

import com.dortavex.efishing.MainCanvas;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One sound effect. It plays only while the menu's sound switch (MainCanvas.soundOn) is on.
 */
public final class SoundPlayer {

	public Player player;
	public boolean playing;

	// A nonzero prefetch readies the player at once. A sound the host can't decode leaves player
	// null, and nothing plays.
	public final void load(String path, int prefetch) {
		try {
			// Every sound is read as AMR.
			player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/amr");
			player.realize();
			if (prefetch != 0) {
				player.prefetch();
			}
		} catch (Exception e) {
			player = null;
		}
	}

	/**
	 * Plays the player passed in, not the field. The sound switch is read on each call.
	 */
	public final void play(int loopCount, Player player) {
		if (MainCanvas.soundOn == 1 && player != null) {
			try {
				// Set before start, because a started player refuses a new loop count.
				player.setLoopCount(loopCount);
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void stop(Player player) {
		if (player != null) {
			try {
				// Stopping ignores the sound switch, so a sound started before muting can still be
				// stopped.
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
