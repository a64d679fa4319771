package com.wellelia.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.ObjectRegistry;

import org.junit.Test;

public class StartTest extends GameTest {
	/** The start reaches the menu; what the screen shows is saved as target/menu.png. */
	@Test
	public void startReachesMenu() throws Exception {
		start();
		assertTrue(Global.menuScreen.isActive());
		assertFalse(ObjectRegistry.engine.getLogoScreen().isActive());

		saveScreen("menu.png");
	}
}
