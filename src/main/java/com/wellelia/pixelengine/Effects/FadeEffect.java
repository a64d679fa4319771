/*
 * Moves the owner's alpha in a straight line from its value when the effect starts to endOpacity.
 */
package com.wellelia.pixelengine.Effects;

public class FadeEffect extends Effect
{
	private float startOpacity;
	private float endOpacity;

	public void setEndOpacity(float endOpacity)
	{
		this.endOpacity = endOpacity;
	}

	@Override
	protected void start()
	{
		startOpacity = owner.color.color[3];
	}

	@Override
	protected void apply(float progress, long activeTime)
	{
		// Going from 1 to 0, a progress of 0.25 gives an alpha of 0.75.
		owner.color.color[3] = startOpacity + (endOpacity - startOpacity) * progress;
	}
}
