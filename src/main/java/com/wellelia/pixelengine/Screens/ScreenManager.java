package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.ObjectRegistry;

import java.util.ArrayList;

/**
 * The UI layer and the transition layer above it, each listed bottom to top.
 */
public class ScreenManager
{
	private final ArrayList<Screen> uiLayer = new ArrayList<Screen>();
	private final ArrayList<Screen> transitionLayer = new ArrayList<Screen>();

	public void addToUILayer(Screen screen)
	{
		add(uiLayer, screen);
	}

	public void removeFromUILayer(Screen screen)
	{
		remove(uiLayer, screen);
	}

	public void addToTransitionLayer(Screen screen)
	{
		add(transitionLayer, screen);
	}

	public void removeFromTransitionLayer(Screen screen)
	{
		remove(transitionLayer, screen);
	}

	private static void add(ArrayList<Screen> layer, Screen screen)
	{
		layer.remove(screen);
		layer.add(screen);
		screen.active = true;
	}

	private static void remove(ArrayList<Screen> layer, Screen screen)
	{
		if (layer.remove(screen))
			screen.active = false;
	}

	/**
	 * Top screen first, the transition layer before the UI layer. A screen taken off during the
	 * pass is skipped.
	 */
	public void update()
	{
		update(transitionLayer);
		update(uiLayer);
	}

	private static void update(ArrayList<Screen> layer)
	{
		Screen[] screens = layer.toArray(new Screen[0]);
		for (int i = screens.length - 1; i >= 0; i--)
		{
			if (!layer.contains(screens[i]))
				continue;
			screens[i].update();
			if (screens[i].isBlocking())
				ObjectRegistry.inputSystem.clearEvents();
		}
	}

	public void scheduleForDraw()
	{
		for (Screen screen : uiLayer.toArray(new Screen[0]))
			screen.scheduleForDraw();
		for (Screen screen : transitionLayer.toArray(new Screen[0]))
			screen.scheduleForDraw();
	}

	/**
	 * Asks the screens top to bottom until one takes the back key.
	 */
	public boolean doBackButton()
	{
		ArrayList<Screen> screens = new ArrayList<Screen>(uiLayer);
		screens.addAll(transitionLayer);
		for (int i = screens.size() - 1; i >= 0; i--)
			if (screens.get(i).isActive() && screens.get(i).doBackButton())
				return true;
		return false;
	}
}
