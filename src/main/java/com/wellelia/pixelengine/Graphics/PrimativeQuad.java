package com.wellelia.pixelengine.Graphics;

/**
 * A rectangle showing a texture, or, without one, its tint.
 */
public class PrimativeQuad extends PrimativeImage
{
	public final PrimativeTexture texture;

	public PrimativeQuad(PrimativeTexture texture)
	{
		this.texture = texture;
		width = texture != null ? texture.getWidth() : 64;
		height = texture != null ? texture.getHeight() : 64;
	}
}
