package com.cyletec.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts the launcher activity under Robolectric as a device would, lets its
 * engine run two seconds and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() {
		MainMenuActivity activity = GameHost.startMenu();
		GameHost.run(2f);
		System.out.println("Screen shows: " + GameHost.texts(activity.mScene));
	}
}
