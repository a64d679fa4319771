package com.wellelia.pixelengine.Actions;

import com.wellelia.pixelengine.ObjectRegistry;

import java.util.ArrayList;

/**
 * Hands its actions to the action manager timeToFinish milliseconds after it was added.
 */
public class DelayAction extends DelayCode
{
	private final ArrayList<Action> actions = new ArrayList<Action>();

	public void addAction(Action action)
	{
		actions.add(action);
	}

	@Override
	public void run()
	{
		for (Action action : actions)
			ObjectRegistry.actionManager.add(action);
	}
}
