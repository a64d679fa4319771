package com.wellelia.pixelengine.Utility;

import com.wellelia.pixelengine.EngineThread;

/**
 * Counts the frame time of each update until its time is up.
 */
public class Timer
{
	private long time;
	private long elapsed;

	public Timer(long time)
	{
		this.time = time;
	}

	public void update()
	{
		elapsed += EngineThread.frameTime;
	}

	public boolean isTimeUp()
	{
		return elapsed >= time;
	}

	public void reset()
	{
		elapsed = 0;
	}

	public void set(long time)
	{
		this.time = time;
	}
}
