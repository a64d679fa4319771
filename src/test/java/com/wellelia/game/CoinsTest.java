/*
 * Tests hints paid with coins and the coin shop, starting from 100 coins on a random level 20.
 * Tests tap keypad keys or the gold display and read the dialog's message field to tell which
 * dialog is up. Purchases never complete, so the coin count stays the same.
 */
package com.wellelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.game.Objects.AnswerEquation;
import com.wellelia.game.Objects.Equation;
import com.wellelia.game.Screens.DialogScreen;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.CoinManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Hints bought with coins, and the coin shop. */
public class CoinsTest extends GameTest {
	/** Plays a level of three lines, so one revealed line does not win it. */
	void playLevel() throws Exception {
		start();
		Global.levelCount = 20;
		Global.currentLevel = Global.makeRandomLevel();
		tapPlay();
	}

	/**
	 * Returns the message code the dialog screen shows, such as USEPOWERUP or BUY_COINS_SHOP.
	 */
	static int message() {
		return (Integer) field(Global.dialogScreen, "message");
	}

	@Test
	public void hintSpendsThirtyCoinsAndItsLineStaysAfterARestart() throws Exception {
		playLevel();
		assertEquals(100, CoinManager.getTotalCoins());
		AnswerEquation first = Global.currentLevel.answers.get(0);
		// Key 11 asks for help, and the dialog offers a hint; the left button declines without
		// spending.
		tap(keypad()[11]);
		run(300);
		assertEquals(DialogScreen.USEPOWERUP, message());
		tap(dialog("leftButton"));
		assertFalse(Global.dialogScreen.isActive());
		assertEquals(100, CoinManager.getTotalCoins());

		buyHint();
		assertFalse(Global.dialogScreen.isActive());
		assertEquals(70, CoinManager.getTotalCoins());
		assertEquals(1, lines().size());
		assertEquals(first.answerInt, lines().peek().answerInt);
		// Key 6 is undo, and the hint's line cannot be undone.
		tap(keypad()[6]);
		assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());

		// After the restart, the coins and the revealed answer line are still there when the level
		// is played again.
		restart();
		assertEquals(70, CoinManager.getTotalCoins());
		tapPlay();
		assertEquals(1, lines().size());
		assertTrue(lines().peek().isAnswerLine);
		assertEquals(first.answerInt, lines().peek().answerInt);
	}

	@Test
	public void helpWithTooFewCoinsOpensTheShop() throws Exception {
		playLevel();
		// 100 minus 80 leaves 20, below the 30 a hint costs, so help opens the shop instead of the
		// hint dialog.
		CoinManager.spendCoins(80);
		tap(keypad()[11]);
		run(300);
		assertTrue(Global.dialogScreen.isActive());
		assertEquals(DialogScreen.BUY_COINS_SHOP, message());
	}

	@Test
	public void eachPackAsksForItsOwnSkuAndGivesNoCoins() throws Exception {
		playLevel();
		// Each row gives the button, its text, the SKU it must request and the start of its label.
		String[][] packs = { { "topButton", "topButtonText", Global.SKU_COINS350, "350 coins" },
				{ "middleButton", "middleButtonText", Global.SKU_COINS750, "750 coins" },
				{ "bottomButton", "bottomButtonText", Global.SKU_COINS2000, "2,000 coins" },
				{ "bottomButton2", "bottomButtonText2", Global.SKU_COINS4k, "4,500 coins" } };
		for (String[] pack : packs) {
			tap(Global.gameScreen.hud.goldUI);
			run(300);
			assertEquals(DialogScreen.BUY_COINS_SHOP, message());
			assertTrue(text(dialog(pack[1])).startsWith(pack[3]));
			tap(dialog(pack[0]));
			// The last requested SKU must be this pack's. The coins stay at 100, and a toast
			// reports that the purchase did not complete.
			assertEquals(pack[2], ObjectRegistry.pixelIAP.requestedSKUs.get(ObjectRegistry.pixelIAP.requestedSKUs.size() - 1));
			assertEquals(100, CoinManager.getTotalCoins());
			assertEquals("The purchase did not complete.", ShadowToast.getTextOfLatestToast());
			assertFalse(Global.dialogScreen.isActive());
		}
		assertEquals(4, ObjectRegistry.pixelIAP.requestedSKUs.size());
	}

	@Test
	public void aTapOutsideThePanelOrBackClosesTheDialog() throws Exception {
		playLevel();
		tap(Global.gameScreen.hud.goldUI);
		run(300);
		// A tap at (10, 10) lands outside the panel and must close the dialog.
		tapAt(10, 10);
		assertFalse(Global.dialogScreen.isActive());
		assertTrue(Global.gameScreen.isActive());

		tap(Global.gameScreen.hud.goldUI);
		run(300);
		controller.get().onBackPressed();
		assertFalse(Global.dialogScreen.isActive());
		assertTrue(Global.gameScreen.isActive());
	}
}
