package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.BaseObject;
import com.wellelia.pixelengine.Utility.Vector3;

/**
 * Where and how one object is drawn this frame: centre, scale, half sizes, rotation in degrees
 * (counter-clockwise), tint and drawable. Screen-space elements are in view pixels.
 */
public class RenderElement extends BaseObject
{
	public Vector3 position = new Vector3();
	public float scaleX = 1, scaleY = 1;
	public float scaledHalfWidth;
	public float scaledHalfHeight;
	public float rotation;
	public float[] color = new float[4];
	public boolean horzFlip, vertFlip, isScreenSpace;
	public Drawable drawable;
}
