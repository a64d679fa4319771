package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Utility.Vector3;

/**
 * An object that drifts by its velocity, in units a second.
 */
public class EnvironmentalEntity extends DrawableObject
{
	public Vector3 velocity = new Vector3();

	@Override
	public void update()
	{
		float seconds = EngineThread.frameTime / 1000f;
		setPosition(position.X + velocity.X * seconds, position.Y + velocity.Y * seconds, position.Z);
		super.update();
	}
}
