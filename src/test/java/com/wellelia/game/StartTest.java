package com.wellelia.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.wellelia.pixelengine.ObjectRegistry;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class StartTest extends GameTest {
	/** The start reaches the menu; what the screen shows is saved as target/menu.png. */
	@Test
	public void startReachesMenu() throws Exception {
		start();
		assertTrue(Global.menuScreen.isActive());
		assertFalse(ObjectRegistry.engine.getLogoScreen().isActive());

		Bitmap shot = Bitmap.createBitmap((int) ObjectRegistry.contextParameters.viewWidth,
				(int) ObjectRegistry.contextParameters.viewHeight, Bitmap.Config.ARGB_8888);
		ObjectRegistry.gameRenderer.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream(new File("target", "menu.png"));
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
