package com.wellelia.pixelengine.Graphics;

/**
 * An image the renderer can draw: a texture, a quad or a text.
 */
public abstract class PrimativeImage
{
	protected int width;
	protected int height;

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
