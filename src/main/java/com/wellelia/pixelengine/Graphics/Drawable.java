package com.wellelia.pixelengine.Graphics;

/**
 * What an object shows: a handle on a library image, which the libraries keep.
 */
public abstract class Drawable
{
	public PrimativeImage mImage;

	public int getWidth()
	{
		return mImage.getWidth();
	}

	public int getHeight()
	{
		return mImage.getHeight();
	}

	public void update()
	{
	}

	public void recycle()
	{
	}
}
