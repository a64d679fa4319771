package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.BaseObject;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Callbacks.GenericCallback;

/**
 * Changes its owner over timeToFinish milliseconds, after waitTime. When done its manager runs the
 * callback once and drops it; removeOnDeactivate then recycles the owner too.
 */
public abstract class Effect extends BaseObject
{
	protected DrawableObject owner;
	protected long timeToFinish;
	protected long waitTime;
	protected long elapsed;
	private boolean started;
	GenericCallback callback;
	public boolean removeOnDeactivate;

	public void setOwner(DrawableObject owner)
	{
		this.owner = owner;
	}

	public void setTimeToFinish(long timeToFinish)
	{
		this.timeToFinish = timeToFinish;
	}

	public void setWaitTime(long waitTime)
	{
		this.waitTime = waitTime;
	}

	public void setCallback(GenericCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Advances by frameTime and returns true once the effect has finished.
	 */
	public boolean update(long frameTime)
	{
		elapsed += frameTime;
		if (elapsed < waitTime)
			return false;
		if (!started)
		{
			started = true;
			start();
		}
		long active = elapsed - waitTime;
		long duration = getDuration();
		float progress = duration <= 0 ? 1 : Math.min(1f, active / (float) duration);
		apply(progress, active);
		return progress >= 1 && !isEndless();
	}

	protected long getDuration()
	{
		return timeToFinish;
	}

	/** Reads the owner's starting values when the effect begins. */
	protected void start()
	{
	}

	protected abstract void apply(float progress, long activeTime);

	protected boolean isEndless()
	{
		return false;
	}

	@Override
	public void reset()
	{
		owner = null;
		timeToFinish = 0;
		waitTime = 0;
		elapsed = 0;
		started = false;
		callback = null;
		removeOnDeactivate = false;
	}
}
