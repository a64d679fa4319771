package com.wellelia.pixelengine;

/**
 * Runs the game's loading off the main thread, then reports Ready.
 */
public class LoadThread extends Thread
{
	public enum LoadState
	{
		Loading, Ready
	}

	public volatile LoadState loadState = LoadState.Loading;
	private final Runnable load;

	public LoadThread(Runnable load)
	{
		this.load = load;
	}

	@Override
	public void run()
	{
		load.run();
		loadState = LoadState.Ready;
	}
}
