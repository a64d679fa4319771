/*
 * Drives the game through its activity under Robolectric. It covers back in the game and on the
 * menu, the exit dialog, a restart, and the rate prompt at level ten. Helpers from GameTest start
 * the game, run frames and tap objects. Shadows check started intents, alert text and whether the
 * process was killed.
 */
package com.wellelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.wellelia.game.Screens.DialogScreen;
import com.wellelia.game.Views.PlayPlaque;
import com.wellelia.pixelengine.Ads.PixelAds;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Promotion.PixelPromotion;
import com.wellelia.pixelengine.Promotion.PromotionWidget;
import com.wellelia.pixelengine.Utility.CoinManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Back, exit, restart, the rate prompt, the promotion widget and the banner ad. */
public class BackTest extends GameTest {
	@Test
	public void backFromTheGameShowsTheMenuAndPlayResumesTheLevel() throws Exception {
		start();
		// The widget is held so that, after run(800), the test can see it was recycled once the
		// menu showed.
		PromotionWidget widget = PixelPromotion.widget;
		assertFalse(widget.isRecycled);
		run(800);
		assertTrue(widget.isRecycled);
		assertTrue(Global.menuScreen.isActive());
		// The banner count is kept so the return to the menu can be shown to request exactly one
		// more banner.
		int banners = PixelAds.bannerRequests;
		Global.levelCount = 20;
		Global.currentLevel = Global.makeRandomLevel();
		tapPlay();
		buyHint();
		// Taps up to six keypad keys, skipping unusable ones, until a second line appears next to
		// the hint's line.
		for (int i = 0; i < 6 && lines().size() == 1; i++)
			if (usable(keypad()[i]))
				tap(keypad()[i]);
		assertEquals(2, lines().size());
		controller.get().onBackPressed();
		run(500);
		assertTrue(Global.menuScreen.isActive());
		assertFalse(Global.gameScreen.isActive());
		assertEquals(banners + 1, PixelAds.bannerRequests);
		// The menu's plaque must again show the level that was left and its target.
		PlayPlaque plaque = (PlayPlaque) field(Global.menuScreen, "plaque");
		assertEquals("LEVEL 20", text(plaque.levelCount));
		assertEquals(Global.currentLevel.target + "", text(plaque.target));

		// Playing again resumes with only the hint's answer line, so the line typed before back is
		// gone.
		tapPlay();
		assertEquals(1, lines().size());
		assertTrue(lines().peek().isAnswerLine);
	}

	@Test
	public void backOnTheMenuExits() throws Exception {
		start();
		controller.get().onBackPressed();
		assertEquals(EngineThread.EngineState.Stopped, ObjectRegistry.engineThread.mEngineState);
		assertTrue(ObjectRegistry.analytics.finished);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aRestartKeepsLevelHintsCountAndCoins() throws Exception {
		start();
		Global.levelCount = 20;
		Global.currentLevel = Global.makeRandomLevel();
		tapPlay();
		buyHint();
		int target = Global.currentLevel.target;
		// The level, its target, the hint index and the 70 coins left after one 30-coin hint must
		// all survive the restart.
		restart();
		assertEquals(20, Global.levelCount);
		assertEquals(target, Global.currentLevel.target);
		assertEquals(1, Global.currentLevel.hintIndex);
		assertEquals(70, CoinManager.getTotalCoins());
	}

	/**
	 * Clears shownRateMe and wins level nine; after the win, the rate dialog must be up.
	 */
	void winToLevelTen() throws Exception {
		start();
		Global.shownRateMe = false;
		Global.levelCount = 9;
		Global.currentLevel = Global.makeRandomLevel();
		tapPlay();
		solveLevel();
		run(4000);
		assertTrue(Global.dialogScreen.isActive());
		assertEquals(DialogScreen.RATE_GAME, (int) (Integer) field(Global.dialogScreen, "message"));
	}

	@Test
	public void rateOkOpensTheMarketAndGivesCoins() throws Exception {
		winToLevelTen();
		int coins = CoinManager.getTotalCoins();
		tap(dialog("rightButton"));
		Intent market = shadowOf(controller.get()).getNextStartedActivity();
		// The right button opens the game's market page and, after run(1100), adds 100 coins and
		// shows an alert saying so.
		assertEquals("market://details?id=com.wellelia.sixnumbers", market.getDataString());
		assertFalse(Global.dialogScreen.isActive());
		run(1100);
		assertEquals(coins + 100, CoinManager.getTotalCoins());
		assertEquals("You've earned 100 coins!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void rateLaterCountsADecline() throws Exception {
		winToLevelTen();
		int coins = CoinManager.getTotalCoins();
		tap(dialog("leftButton"));
		assertFalse(Global.dialogScreen.isActive());
		// The left button counts one decline in the showRateMeCount preference and gives no coins.
		assertEquals(1, PixelHelper.getPrefInt("showRateMeCount", 0));
		run(1100);
		assertEquals(coins, CoinManager.getTotalCoins());
	}

	@Test
	public void quitDialogStoresSettingsAndStops() throws Exception {
		start();
		Global.levelCount = 2;
		// The stored sound setting is set to 0 so that, once the exit dialog quits, reading 1
		// shows the game wrote its own setting back.
		ObjectRegistry.gameDatabase.updateSetting("sound", "0");
		Global.dialogScreen.setMessage(DialogScreen.EXIT);
		Global.dialogScreen.activate();
		run(300);
		// The left button closes the dialog without quitting.
		tap(dialog("leftButton"));
		assertFalse(Global.dialogScreen.isActive());
		// The dialog does not block, so that tap also pressed Play on the menu below.
		run(500);

		Global.dialogScreen.setMessage(DialogScreen.EXIT);
		Global.dialogScreen.activate();
		run(300);
		// The right button quits: the settings are written, the engine stops and the process is
		// killed.
		tap(dialog("rightButton"));
		assertEquals("1", ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "sound"));
		assertEquals(EngineThread.EngineState.Stopped, ObjectRegistry.engineThread.mEngineState);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
