/*
 * Turns a button click into its sound, played once, followed by its callback. Either one may be
 * null and is then skipped.
 */
package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Sound.Sound;

/**
 * A button that plays its sound and runs its callback when clicked.
 */
public class ButtonCallback extends ButtonUI
{
	private GenericCallback callback;
	public Sound sound;

	public void setCallback(GenericCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Can be called directly to run the same sound and callback without a touch.
	 */
	public void doCallback()
	{
		if (sound != null)
			ObjectRegistry.soundSystem.play(sound, false);
		if (callback != null)
			callback.doCallback();
	}

	@Override
	protected void onClick()
	{
		doCallback();
	}
}
