/*
 * Turns the owner's rotation in a straight line from its value when the effect starts to
 * endRotation.
 */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;

public class RotateEffect extends Effect
{
	private float startRotation;
	private float endRotation;

	/**
	 * This call also sets the owner, so it alone binds the effect to obj.
	 */
	public void setEndRotation(float endRotation, DrawableObject obj)
	{
		this.endRotation = endRotation;
		setOwner(obj);
	}

	@Override
	protected void start()
	{
		startRotation = owner.rotation;
	}

	@Override
	protected void apply(float progress, long activeTime)
	{
		owner.rotation = startRotation + (endRotation - startRotation) * progress;
	}
}
