package com.wellelia.pixelengine.Actions;

/**
 * Code run by the action manager every frame until it deactivates itself.
 */
public abstract class Action
{
	private boolean active = true;

	public abstract void update();

	public void deactivate()
	{
		active = false;
	}

	public boolean isActive()
	{
		return active;
	}
}
