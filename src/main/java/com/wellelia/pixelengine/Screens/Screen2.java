/*
 * Gives a Screen a default life on the UI layer. add puts objects in its list, and update and
 * scheduleForDraw pass to that list. activate and deactivate add or remove the screen through the
 * screen manager.
 */
package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.ObjectRegistry;

/**
 * A screen on the UI layer that updates and draws its object list.
 */
public abstract class Screen2 extends Screen
{
	public void add(DrawableObject obj)
	{
		drawableObjectList.add(obj);
	}

	@Override
	public void activate()
	{
		if (!isActive())
			ObjectRegistry.screenManager.addToUILayer(this);
	}

	@Override
	public void deactivate()
	{
		if (isActive())
			ObjectRegistry.screenManager.removeFromUILayer(this);
	}

	@Override
	public void update()
	{
		drawableObjectList.update();
	}

	@Override
	public void scheduleForDraw()
	{
		drawableObjectList.scheduleForDraw();
	}
}
