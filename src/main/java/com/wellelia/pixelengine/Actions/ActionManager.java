package com.wellelia.pixelengine.Actions;

import java.util.ArrayList;

public class ActionManager
{
	private final ArrayList<Action> actions = new ArrayList<Action>();

	public void add(Action action)
	{
		actions.add(action);
	}

	/**
	 * Actions added during this pass run from the next frame on.
	 */
	public void update()
	{
		for (Action action : actions.toArray(new Action[0]))
		{
			if (action.isActive())
				action.update();
			if (!action.isActive())
				actions.remove(action);
		}
	}
}
