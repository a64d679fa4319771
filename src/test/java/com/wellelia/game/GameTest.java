/*
 * Drives the real game end to end. start builds MainActivity, joins the loader thread and steps
 * the main looper until the engine runs. The helpers then tap the view at an object's game
 * position and read private state by reflection. Subclasses call start or restart in each test,
 * and stop destroys the activity afterwards.
 */
package com.wellelia.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellelia.game.Objects.AnswerEquation;
import com.wellelia.game.Objects.Equation;
import com.wellelia.game.Views.KeyButton;
import com.wellelia.game.Views.PlayPlaque;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Graphics.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonUI;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Stack;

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
		// The loader thread must finish before any frame is stepped.
		ObjectRegistry.loadthread.join();
		// This runs at most 1000 steps of 16 ms; if Running never comes, the loop just ends and
		// later checks fail.
		for (int i = 0; i < 1000 && ObjectRegistry.engineThread.mEngineState != EngineThread.EngineState.Running; i++)
			run(16);
		run(100);
	}

	@After
	public void stop() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	protected void restart() throws InterruptedException {
		controller.pause().stop().destroy();
		start();
	}

	protected void run(long ms) {
		// Robolectric's main looper advances only when idled, so every wait here is looper time,
		// not wall time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void tapAt(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The up event is stamped 50 ms after the down and is sent after 50 ms of looper time.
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
		// The origin is at the view centre with Y up: position (10, 20) at gameScale 2 on a
		// 720x1280 view taps (380, 600).
		tapAt(ObjectRegistry.contextParameters.halfViewWidth + e.position.X * ObjectRegistry.contextParameters.gameScale,
				ObjectRegistry.contextParameters.halfViewHeight - e.position.Y * ObjectRegistry.contextParameters.gameScale);
	}

	/** Saves what the view shows as a PNG under target/. */
	protected static void saveScreen(String name) throws IOException {
		Bitmap shot = Bitmap.createBitmap((int) ObjectRegistry.contextParameters.viewWidth,
				(int) ObjectRegistry.contextParameters.viewHeight, Bitmap.Config.ARGB_8888);
		ObjectRegistry.gameRenderer.draw(new Canvas(shot));
		// The target folder must already exist, or opening the file throws.
		FileOutputStream out = new FileOutputStream(new File("target", name));
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	protected static Object field(Object owner, String name) {
		// Searches superclasses too; the nearest declaration wins, and a missing name fails the
		// test.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	protected static boolean played(int resId) {
		// Reads the sound system's private SoundPool, whose Robolectric shadow records each
		// resource played.
		return shadowOf((SoundPool) field(ObjectRegistry.soundSystem, "soundPool")).wasResourcePlayed(resId);
	}

	protected static String text(DrawableObject obj) {
		// Assumes the object's image is a PrimativeText; any other image throws
		// ClassCastException.
		return ((PrimativeText) obj.getImage().mImage).getText();
	}

	protected static KeyButton[] keypad() {
		return (KeyButton[]) field(Global.gameScreen.inputViewer, "keys");
	}

	protected static boolean usable(KeyButton key) {
		return field(field(key, "button"), "state") != ButtonUI.ButtonState.Inactive;
	}

	/** A free key showing the number, from the keypad or a line's result. */
	@SuppressWarnings("unchecked")
	protected static KeyButton key(int value) {
		// The first active match in list order is returned, so of duplicate values the earlier key
		// is tapped.
		for (KeyButton key : (ArrayList<KeyButton>) field(Global.gameScreen, "keyButtons"))
			if (key.getInt() == value && usable(key))
				return key;
		throw new AssertionError("no free key " + value);
	}

	protected static KeyButton operatorKey(Equation.OperatorType type) {
		// Assumes the operator keys sit from keypad index 7 in OperatorType declaration order.
		return keypad()[7 + type.ordinal()];
	}

	/** Taps Play on the menu and waits out the fade to the game. */
	protected void tapPlay() {
		tap(((PlayPlaque) field(Global.menuScreen, "plaque")).playButton);
		run(500);
	}

	/** Taps the level's stored answer lines and waits out the win sequence up to its continue button. */
	protected void solveLevel() {
		// Lines are replayed in stored order, since each operand must already be a free key when
		// it is tapped.
		for (AnswerEquation line : Global.currentLevel.answers)
			tapLine(line.numbers[0], line.type, line.numbers[1]);
		run(1100);
	}

	protected static DrawableObject dialog(String name) {
		return (DrawableObject) field(Global.dialogScreen, name);
	}

	/** Taps ? and OK: 30 coins for the next line of the solution. */
	protected void buyHint() {
		// Index 11 is the ? key, and the 300 ms lets the dialog open before its right button, OK,
		// is tapped.
		tap(keypad()[11]);
		run(300);
		tap(dialog("rightButton"));
	}

	@SuppressWarnings("unchecked")
	protected static Stack<Equation> lines() {
		return (Stack<Equation>) field(Global.gameScreen.boardViewer, "lines");
	}

	protected void tapLine(int a, Equation.OperatorType op, int b) {
		tap(key(a));
		tap(operatorKey(op));
		tap(key(b));
	}
}
