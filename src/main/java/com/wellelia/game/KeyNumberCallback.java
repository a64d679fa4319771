/*
 * Key callback: asks the board viewer to add this button's number, and plays the marker sound only
 * when the board accepts it.
 */
package com.wellelia.game;

import com.wellelia.game.Views.KeyButton;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.ObjectRegistry;

public class KeyNumberCallback extends GenericCallback
{
	private KeyButton keyButton;
	public KeyNumberCallback(KeyButton keyButton)
	{
		this.keyButton = keyButton;
	}
	
	public void doCallback() {
		if (Global.gameScreen.boardViewer.addNumber(keyButton, false))
			ObjectRegistry.soundSystem.play(Global.marker1, false);
	}
	
}
