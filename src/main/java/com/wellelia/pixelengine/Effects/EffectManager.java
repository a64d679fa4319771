/*
 * Advances each of its owner's effects once per frame by EngineThread.frameTime. A finished effect
 * is removed before its callback runs. If it has removeOnDeactivate set, the owner is recycled
 * afterwards.
 */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.EngineThread;

import java.util.ArrayList;

/**
 * The effects running on one object. Callbacks may add or clear effects.
 */
public class EffectManager
{
	private final DrawableObject owner;
	private final ArrayList<Effect> effects;

	public EffectManager(DrawableObject owner, int capacity)
	{
		this.owner = owner;
		effects = new ArrayList<Effect>(capacity);
	}

	public void add(Effect effect)
	{
		effects.add(effect);
	}

	public void remove(Effect effect)
	{
		effects.remove(effect);
	}

	public int getCount()
	{
		return effects.size();
	}

	public void update()
	{
		if (effects.isEmpty())
			return;
		// Looping over a snapshot lets callbacks change the list. The contains check skips any
		// effect that a callback removed earlier in this pass.
		for (Effect effect : effects.toArray(new Effect[0]))
		{
			if (!effects.contains(effect) || !effect.update(EngineThread.frameTime))
				continue;
			effects.remove(effect);
			if (effect.callback != null)
				effect.callback.doCallback();
			if (effect.removeOnDeactivate)
				owner.recycle();
		}
	}

	public void recycle()
	{
		// The list is emptied before the effects are recycled.
		Effect[] all = effects.toArray(new Effect[0]);
		effects.clear();
		for (Effect effect : all)
			effect.recycle();
	}
}
