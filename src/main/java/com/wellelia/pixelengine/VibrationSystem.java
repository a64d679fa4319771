package com.wellelia.pixelengine;

public class VibrationSystem
{
	private boolean enabled = true;

	public boolean isVibrationEnable()
	{
		return enabled;
	}
}
