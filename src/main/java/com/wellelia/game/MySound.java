/*
 * Loads four raw sound resources into the shared sound library and keeps direct handles to them.
 * Call load only after soundSystem and soundLibrary are registered.
 */
package com.wellelia.game;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Sound.Sound;
import com.wellelia.sixnumbers.R;

public class MySound {
	static public Sound applause;
	static public Sound click;
	static public Sound coin;
	static public Sound backSound;
	
	static public void load() {
		applause = load(R.raw.applause);
		click = load(R.raw.click);
		coin = load(R.raw.coin);
		backSound = load(R.raw.back);
	}
	
	/**
	 * Stores the loaded sound under its resource id, then returns the library's entry for that id.
	 */
	static private Sound load(int resId) {
		ObjectRegistry.soundLibrary.addSound(resId, ObjectRegistry.soundSystem.load(resId));
		return ObjectRegistry.soundLibrary.getSound(resId);
	}
}
