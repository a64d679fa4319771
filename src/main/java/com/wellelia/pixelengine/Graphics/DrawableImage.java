/*
 * A drawable that shows the single image given at construction.
 */
package com.wellelia.pixelengine.Graphics;

public class DrawableImage extends Drawable
{
	public DrawableImage(PrimativeImage image)
	{
		mImage = image;
	}
}
