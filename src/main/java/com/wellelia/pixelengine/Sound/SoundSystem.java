/*
 * Loads raw resources into a SoundPool of up to eight streams and plays them at full volume. play
 * ignores a null sound.
 */
package com.wellelia.pixelengine.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Short sounds from res/raw, played through a SoundPool.
 */
public class SoundSystem
{
	private final Context context;
	private final SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	public SoundSystem(Context context)
	{
		this.context = context;
	}

	public Sound load(int resId)
	{
		return new Sound(resId, soundPool.load(context, resId, 1));
	}

	public void play(Sound sound, boolean loop)
	{
		if (sound != null)
			soundPool.play(sound.soundId, 1, 1, 1, loop ? -1 : 0, 1);
	}

	public boolean isSoundEnabled()
	{
		return true;
	}
}
