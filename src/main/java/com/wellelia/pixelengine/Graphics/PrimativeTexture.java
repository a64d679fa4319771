package com.wellelia.pixelengine.Graphics;

import android.graphics.Bitmap;

/**
 * A texture from assets/NAME.png. Its size is the one it was allocated with, or the bitmap's; a
 * missing file leaves no bitmap.
 */
public class PrimativeTexture extends PrimativeImage
{
	public final String name;
	public final Bitmap bitmap;

	public PrimativeTexture(String name, Bitmap bitmap, int width, int height)
	{
		this.name = name;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}
}
