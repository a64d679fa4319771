/*
 * A mutable three-float vector; setVector copies the values from another vector.
 */
package com.wellelia.pixelengine.Utility;

public class Vector3
{
	public float X, Y, Z;

	public void setVector(Vector3 v)
	{
		setVector(v.X, v.Y, v.Z);
	}

	public void setVector(float x, float y, float z)
	{
		X = x;
		Y = y;
		Z = z;
	}
}
