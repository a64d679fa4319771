package com.wellelia.game;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Graphics.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the game as a user does and drives it with taps on its view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;

	/** Starts MainActivity and runs frames until the menu is up and the logo gone. */
	protected void start() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ObjectRegistry.loadthread.join();
		for (int i = 0; i < 1000 && ObjectRegistry.engineThread.mEngineState != EngineThread.EngineState.Running; i++)
			run(16);
		run(100);
	}

	protected void restart() throws InterruptedException {
		controller.pause().stop().destroy();
		start();
	}

	protected void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void tapAt(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		ObjectRegistry.gameRenderer.dispatchTouchEvent(down);
		run(50);
		ObjectRegistry.gameRenderer.dispatchTouchEvent(up);
		run(100);
	}

	/** Taps the centre of an object where the view shows it. */
	protected void tap(DrawableObject obj) {
		RenderElement e = obj.getRElement();
		tapAt(ObjectRegistry.contextParameters.halfViewWidth + e.position.X * ObjectRegistry.contextParameters.gameScale,
				ObjectRegistry.contextParameters.halfViewHeight - e.position.Y * ObjectRegistry.contextParameters.gameScale);
	}

	protected static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static boolean played(int resId) {
		return shadowOf((SoundPool) field(ObjectRegistry.soundSystem, "soundPool")).wasResourcePlayed(resId);
	}
}
