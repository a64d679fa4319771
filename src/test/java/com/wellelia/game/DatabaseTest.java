/*
 * Checks the game database through its public calls on Robolectric's application context, with a
 * fresh database opened at version 1 for each test and closed afterwards. Settings are read
 * straight from the GameSetting table, and the upgrade test reopens at version 2 to see that saved
 * rows survive.
 */
package com.wellelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.ObjectRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private Database db;

	@Before
	public void open() {
		db = new Database(RuntimeEnvironment.getApplication(), 1);
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Returns a GameSetting value as text, so counts compare as strings such as "2".
	 */
	private String setting(String key) {
		return db.getStringDataFromTable("GameSetting", "value", "uniqueKey", key);
	}

	@Test
	public void fewerMovesAndHigherTimedScoresAreBetter() {
		// Unsaved levels read status -1 and best move 0. Saving 12 moves after 10 keeps 10 and
		// status 2, while 8 moves replaces both and gives status 3.
		assertEquals(-1, db.getLevelStatus("p", 5, 1));
		assertEquals(0, db.getBestMove("p", 5, 1));
		db.saveScore("p", 5, 1, 2, 10);
		db.saveScore("p", 5, 1, 3, 12);
		assertEquals(10, db.getBestMove("p", 5, 1));
		assertEquals(2, db.getLevelStatus("p", 5, 1));
		db.saveScore("p", 5, 1, 3, 8);
		assertEquals(8, db.getBestMove("p", 5, 1));
		assertEquals(3, db.getLevelStatus("p", 5, 1));

		// Timed scores keep the highest, so 90 after 100 is ignored.
		assertEquals(0, db.getBestTimedScore(5, 60));
		db.saveTimedScore(5, 60, 100);
		db.saveTimedScore(5, 60, 90);
		assertEquals(100, db.getBestTimedScore(5, 60));
		db.saveTimedScore(5, 60, 120);
		assertEquals(120, db.getBestTimedScore(5, 60));
	}

	@Test
	public void packsUnlock() {
		assertFalse(db.isPackUnlocked("p"));
		db.unlockPack("p");
		assertTrue(db.isPackUnlocked("p"));
		assertFalse(db.isPackUnlocked("q"));
	}

	@Test
	public void hintsRunOut() {
		// The seeded hint count is read, not assumed, and one use past it fails.
		int hints = Integer.parseInt(setting("numHints"));
		for (int i = 0; i < hints; i++)
			assertTrue(db.useHint());
		assertFalse(db.useHint());
		assertEquals("0", setting("numHints"));
	}

	@Test
	public void clearedLevelsCountStatusesAboveOne() {
		db.saveScore("a", 5, 1, 1, 10);
		db.saveScore("a", 5, 2, 2, 10);
		db.saveScore("a", 5, 3, 3, 10);
		db.saveScore("b", 5, 1, 2, 10);
		// Status 1 doesn't count, so a clears 2 levels, and with b the total is 3.
		assertEquals(2, db.getNumberOfLevelsCleared("a"));
		assertEquals(3, db.getTotalNumberOfLevelsCleared());

		db.incrementNumRateAsked();
		db.incrementNumRateAsked();
		assertEquals("2", setting("numRateAsked"));
		// levelsWonOnRate records that total, 3, and the timestamp is in minutes.
		assertEquals("3", setting("levelsWonOnRate"));
		assertEquals(System.currentTimeMillis() / 60000L, Long.parseLong(setting("rateTimeStamp")), 1);
	}

	@Test
	public void anUpgradeKeepsScoresTimedScoresAndPacks() {
		db.saveScore("p", 5, 1, 2, 10);
		db.saveTimedScore(5, 60, 100);
		db.unlockPack("p");
		db.close();
		db = new Database(RuntimeEnvironment.getApplication(), 2);
		assertEquals(10, db.getBestMove("p", 5, 1));
		assertEquals(2, db.getLevelStatus("p", 5, 1));
		assertEquals(100, db.getBestTimedScore(5, 60));
		assertTrue(db.isPackUnlocked("p"));
	}

	@Test
	public void toggleParticleStoresTheFlag() {
		// toggleParticle reaches the database through ObjectRegistry, so the database is wired in
		// first.
		ObjectRegistry.gameDatabase = db;
		boolean on = Global.isParticleOn;
		Global.toggleParticle();
		assertEquals(!on, Global.isParticleOn);
		assertEquals(on ? "0" : "1", setting("particle"));
		Global.toggleParticle();
		assertEquals(on ? "1" : "0", setting("particle"));
	}
}
