package com.wellelia.pixelengine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.wellelia.pixelengine.Screens.Screen;

/**
 * The frame loop, about 60 frames a second on the main looper. Until the engine runs, only the logo
 * screen is updated and drawn.
 */
public class EngineThread implements Runnable
{
	public enum EngineState
	{
		Loading, ReadyWait, Running, Stopped
	}

	private static final long FRAME_MS = 16;

	/** Milliseconds since the previous frame; effects, actions and timers advance by it. */
	public static long frameTime;

	public volatile EngineState mEngineState = EngineState.Loading;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrame;

	public void start()
	{
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(this, FRAME_MS);
	}

	public void stop()
	{
		handler.removeCallbacks(this);
		mEngineState = EngineState.Stopped;
	}

	@Override
	public void run()
	{
		long now = SystemClock.uptimeMillis();
		frameTime = now - lastFrame;
		lastFrame = now;

		if (mEngineState == EngineState.Running)
		{
			ObjectRegistry.actionManager.update();
			ObjectRegistry.screenManager.update();
			ObjectRegistry.screenManager.scheduleForDraw();
		}
		else
		{
			Screen logo = ObjectRegistry.engine.getLogoScreen();
			logo.update();
			logo.scheduleForDraw();
		}
		ObjectRegistry.gameRenderer.swapFrame();
		ObjectRegistry.inputSystem.clearEvents();

		if (mEngineState != EngineState.Stopped)
			handler.postDelayed(this, FRAME_MS);
	}
}
