/*
 * Lifts the owner along a half sine from the position it held when the effect started.
 */
package com.wellelia.pixelengine.Effects;

/**
 * Jumps by (x, y) and back once every timeToFinish milliseconds, jumpCount times; without a jump
 * count it jumps until cleared.
 */
public class JumpEffect extends Effect
{
	private float jumpX, jumpY;
	private int jumpCount;
	private float baseX, baseY;

	public void setJumpBy(float x, float y)
	{
		jumpX = x;
		jumpY = y;
	}

	public void setJumpCount(int jumpCount)
	{
		this.jumpCount = jumpCount;
	}

	@Override
	protected void start()
	{
		baseX = owner.position.X;
		baseY = owner.position.Y;
	}

	@Override
	protected long getDuration()
	{
		// The whole run lasts one period per jump, so 300 ms with 3 jumps ends after 900 ms.
		return timeToFinish * jumpCount;
	}

	@Override
	protected boolean isEndless()
	{
		return jumpCount <= 0;
	}

	@Override
	protected void apply(float progress, long activeTime)
	{
		// The minimum of 1 keeps the modulo below from dividing by zero when timeToFinish is 0.
		long period = Math.max(1, timeToFinish);
		// The phase is the position within the current jump. With a 300 ms period at 450 ms, the
		// phase is 0.5 and the height sin(π/2) is 1, the top of the jump. At the final progress
		// the phase is 0, so the owner lands back on its base.
		float phase = isEndless() || progress < 1 ? (activeTime % period) / (float) period : 0;
		float height = (float) Math.sin(Math.PI * phase);
		owner.setPosition(baseX + jumpX * height, baseY + jumpY * height);
	}

	@Override
	public void reset()
	{
		super.reset();
		jumpCount = 0;
	}
}
