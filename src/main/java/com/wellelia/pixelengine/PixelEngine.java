/*
 * Ties the logo screen to the engine thread's states. bootstrap2 runs the game's allocation
 * callback and then sets ReadyWait. toggleEngineThread later takes the logo off the UI layer and
 * sets Running.
 */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Screens.Screen;

/**
 * Runs the start's allocation once loading is done, and hands over from the logo to the game.
 */
public class PixelEngine
{
	private Screen logoScreen;
	private GenericCallback allocateGame;

	public PixelEngine(Screen logoScreen, GenericCallback allocateGame)
	{
		this.logoScreen = logoScreen;
		this.allocateGame = allocateGame;
	}

	public void bootstrap2(EngineThread engineThread)
	{
		// Allocation runs before the state changes, so ReadyWait is seen only once the game's
		// objects exist.
		allocateGame.doCallback();
		engineThread.mEngineState = EngineThread.EngineState.ReadyWait;
	}

	public void toggleEngineThread()
	{
		ObjectRegistry.screenManager.removeFromUILayer(logoScreen);
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.Running;
	}

	public Screen getLogoScreen()
	{
		return logoScreen;
	}

	public void stopEngine()
	{
		ObjectRegistry.engineThread.stop();
	}
}
