package com.wellelia.pixelengine.Effects;

/**
 * Swells its owner by up to a third and back over its time.
 */
public class BobbleScaleEffect extends Effect
{
	@Override
	protected void apply(float progress, long activeTime)
	{
		owner.imageScale.setEffectValue(1f + 0.33f * (float) Math.sin(Math.PI * progress));
	}
}
