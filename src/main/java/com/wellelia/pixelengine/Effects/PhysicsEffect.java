package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Utility.Vector3;

/**
 * Moves its owner by a velocity in units a second that gravity changes; it runs until cleared.
 */
public class PhysicsEffect extends Effect
{
	private final Vector3 velocity = new Vector3();
	public float gravity;

	public void setVelocity(float x, float y, float z)
	{
		velocity.setVector(x, y, z);
	}

	@Override
	protected boolean isEndless()
	{
		return true;
	}

	@Override
	protected void apply(float progress, long activeTime)
	{
		float seconds = EngineThread.frameTime / 1000f;
		velocity.Y += gravity * seconds;
		owner.setPosition(owner.position.X + velocity.X * seconds, owner.position.Y + velocity.Y * seconds, owner.position.Z + velocity.Z * seconds);
	}

	@Override
	public void reset()
	{
		super.reset();
		velocity.setVector(0, 0, 0);
		gravity = 0;
	}
}
