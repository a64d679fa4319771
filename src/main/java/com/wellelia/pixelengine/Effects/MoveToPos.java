/*
 * Slides the owner in a straight line from where it stands when the effect starts to the final
 * position.
 */
package com.wellelia.pixelengine.Effects;

public class MoveToPos extends Effect
{
	private float startX, startY;
	private float finalX, finalY;

	public void setFinalPosition(float x, float y)
	{
		finalX = x;
		finalY = y;
	}

	@Override
	protected void start()
	{
		startX = owner.position.X;
		startY = owner.position.Y;
	}

	@Override
	protected void apply(float progress, long activeTime)
	{
		// Going from (0,0) to (100,40), a progress of 0.5 places the owner at (50,20).
		owner.setPosition(startX + (finalX - startX) * progress, startY + (finalY - startY) * progress);
	}
}
