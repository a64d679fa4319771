package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.ChildrenManager;

/**
 * A layer of objects that the screen manager updates and draws while it is active. Once a
 * blocking screen has updated, the screens below it see no input that frame.
 */
public abstract class Screen
{
	protected ChildrenManager drawableObjectList = new ChildrenManager();
	boolean active;
	private boolean blocking;

	public boolean isActive()
	{
		return active;
	}

	public void setBlocking(boolean blocking)
	{
		this.blocking = blocking;
	}

	public boolean isBlocking()
	{
		return blocking;
	}

	public abstract void activate();

	public abstract void deactivate();

	public abstract void doScreenAction(int action);

	public abstract void update();

	public abstract void scheduleForDraw();

	public abstract void preloadTextures();

	public abstract void allocate();

	public abstract void deallocate();

	public abstract void reset();

	public abstract boolean doBackButton();
}
