/*
 * Plays level 1 from the menu as a user would. It goes through the tutorial and solves the level
 * with its stored answer, then checks that the win awards coins and leads to level 2 with a new
 * target.
 */
package com.wellelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Utility.CoinManager;
import com.wellelia.sixnumbers.R;

import org.junit.Test;

public class PlayTest extends GameTest {
	/** Taps Play on the menu and closes the tutorial's three pages with taps. */
	void playFromMenu() {
		tapPlay();
		assertTrue(Global.gameScreen.isActive());
		assertFalse(Global.menuScreen.isActive());
		// Each of up to three pages gets 2200 ms of looper time, and the loop stops early once the
		// tutorial closes.
		for (int page = 0; page < 3 && Global.tutorialScreen.isActive(); page++) {
			run(2200);
			// The hud's back button lies under this tap: the tutorial keeps it from the game.
			tapAt(10, 10);
		}
		assertFalse(Global.tutorialScreen.isActive());
	}

	@Test
	public void playsLevelOneThroughTheWinToLevelTwo() throws Exception {
		start();
		playFromMenu();
		assertEquals("Level 1", text(Global.gameScreen.hud.levelCount));
		int coins = CoinManager.getTotalCoins();

		solveLevel();
		assertTrue(played(R.raw.marker1));
		assertTrue(Global.winScreen.isActive());
		assertTrue(played(R.raw.applause));

		run(4000);
		assertEquals(2, Global.levelCount);
		assertEquals(coins + 3, CoinManager.getTotalCoins());
		assertTrue(played(R.raw.coin));
		// currentLevel already holds level 2 here, so the next-target text is checked against it.
		assertEquals("Next target\n" + Global.currentLevel.target, text((DrawableObject) field(Global.winScreen, "nextTarget")));
		tap((DrawableObject) field(Global.winScreen, "buttonCont"));
		run(1000);
		assertFalse(Global.winScreen.isActive());
		assertTrue(Global.gameScreen.isActive());
		assertEquals("Level 2", text(Global.gameScreen.hud.levelCount));
		assertEquals("target " + Global.currentLevel.target, text((DrawableObject) field(Global.gameScreen.boardViewer, "target")));
		// Level 2 must come with stored answer lines.
		assertNotNull(Global.currentLevel.answers.peek());
	}
}
