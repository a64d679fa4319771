package com.wellelia.pixelengine;

/**
 * Root of the engine's objects. A recycled object goes back to superPool, which hands it out again
 * from superPool.get, and lists drop it.
 */
public abstract class BaseObject
{
	public boolean isRecycled;

	public void recycle()
	{
		isRecycled = true;
		if (ObjectRegistry.superPool != null)
			ObjectRegistry.superPool.release(this);
	}

	public void reset()
	{
	}
}
