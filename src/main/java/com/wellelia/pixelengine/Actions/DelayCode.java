/*
 * Adds each frame's time to elapsed until it reaches the deadline.
 */
package com.wellelia.pixelengine.Actions;

import com.wellelia.pixelengine.EngineThread;

/**
 * Runs run() once, timeToFinish milliseconds after it was added.
 */
public abstract class DelayCode extends Action
{
	private long timeToFinish;
	private long elapsed;

	public abstract void run();

	public void setTimeToFinish(long timeToFinish)
	{
		this.timeToFinish = timeToFinish;
	}

	@Override
	public void update()
	{
		elapsed += EngineThread.frameTime;
		// With timeToFinish 0 it fires on its first update. Deactivating first lets the action
		// manager drop it right after this update.
		if (elapsed >= timeToFinish)
		{
			deactivate();
			run();
		}
	}
}
