/*
 * Reports vibration as enabled; the check always returns true.
 */
package com.wellelia.pixelengine;

public class VibrationSystem
{
	public boolean isVibrationEnable()
	{
		return true;
	}
}
