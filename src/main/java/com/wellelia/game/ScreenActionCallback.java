/*
 * Ties a screen to one action number so that running the callback later calls doScreenAction with
 * that number on that screen.
 */
package com.wellelia.game;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Screens.Screen;

public class ScreenActionCallback extends GenericCallback
{
	private Screen screen;
	private int action;
	
	public ScreenActionCallback(Screen screen, int action)
	{
		this.screen = screen;
		this.action = action;
	}
	
	public void doCallback() {
		screen.doScreenAction(action);
	}
	
}
