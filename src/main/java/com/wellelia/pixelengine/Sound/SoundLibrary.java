/*
 * Maps int keys to loaded sounds, with both methods synchronized on the library.
 */
package com.wellelia.pixelengine.Sound;

import java.util.HashMap;

public class SoundLibrary
{
	private final HashMap<Integer, Sound> sounds = new HashMap<Integer, Sound>();

	public synchronized void addSound(int key, Sound sound)
	{
		sounds.put(key, sound);
	}

	public synchronized Sound getSound(int key)
	{
		return sounds.get(key);
	}
}
