/*
 * A mutable pair of floats whose fields are set directly.
 */
package com.wellelia.pixelengine.Utility;

public class Vector2
{
	public float X, Y;

	public Vector2(float x, float y)
	{
		X = x;
		Y = y;
	}
}
