/*
 * Each call wraps an image in a new DrawableImage handle. For a name, the texture comes from the
 * primitive library, which holds one texture per name.
 */
package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.ObjectRegistry;

public class LibraryDrawableImage
{
	public DrawableImage getNewImage(String textureName)
	{
		return new DrawableImage(ObjectRegistry.libraryPrimative.allocateTexture(textureName));
	}

	public DrawableImage getNewImage(PrimativeImage image)
	{
		return new DrawableImage(image);
	}

	public DrawableImage getRecyclableImage(PrimativeQuad quad)
	{
		return new DrawableImage(quad);
	}
}
