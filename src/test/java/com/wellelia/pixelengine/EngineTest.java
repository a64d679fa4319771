/*
 * Tests engine pieces without the game running. setUp installs fresh registry objects on a
 * 720x1280 context and fixes frameTime at 50 ms, so each update call advances one 50 ms step. Each
 * test then calls update by hand and checks the counts those steps imply.
 */
package com.wellelia.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.wellelia.pixelengine.Actions.Action;
import com.wellelia.pixelengine.Actions.ActionManager;
import com.wellelia.pixelengine.Actions.DelayAction;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.EnvironmentalEntity;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.LibraryPrimative;
import com.wellelia.pixelengine.Graphics.LibraryPrimativeText;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.Screens.Screen2;
import com.wellelia.pixelengine.Screens.ScreenManager;
import com.wellelia.pixelengine.Utility.SuperPool;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.sixnumbers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's own rules, each frame stepped by hand. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	@Before
	public void setUp() {
		// Registry fields are static, so each test replaces them and no state carries over from an
		// earlier test.
		ObjectRegistry.contextParameters = new ContextParameters(RuntimeEnvironment.getApplication(), 720, 1280, 2);
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.inputSystem = new InputSystem();
		ObjectRegistry.screenManager = new ScreenManager();
		ObjectRegistry.actionManager = new ActionManager();
		ObjectRegistry.libraryPrimative = new LibraryPrimative();
		ObjectRegistry.libraryPrimativeText = new LibraryPrimativeText();
		EngineThread.frameTime = 50;
	}

	/**
	 * Counts fade callbacks; JUnit makes a new instance per test, so it starts at 0.
	 */
	int calls;

	@Test
	public void anEffectWaitsRunsItsTimeThenCallsBackOnceAndLeaves() {
		UIObject obj = new UIObject();
		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(0);
		fade.setWaitTime(100);
		fade.setTimeToFinish(200);
		fade.setCallback(new GenericCallback() {
			public void doCallback() {
				calls++;
			}
		});
		obj.addEffect(fade);
		// With 50 ms frames, two updates use the 100 ms wait and opacity stays 1. Two more cover
		// half of the 200 ms, giving 0.5. By the seventh update opacity is 0, the callback has run
		// once and the effect is gone.
		obj.update();
		obj.update();
		assertEquals(1, obj.color.color[3], 0.001);
		obj.update();
		obj.update();
		assertEquals(0.5, obj.color.color[3], 0.001);
		obj.update();
		obj.update();
		obj.update();
		assertEquals(0, obj.color.color[3], 0.001);
		assertEquals(1, calls);
		assertEquals(0, obj.effectCount());
	}

	@Test
	public void anOwnerRemovedByItsEffectLeavesItsListAndIsHandedOutAgain() {
		ChildrenManager list = new ChildrenManager();
		EnvironmentalEntity paper = (EnvironmentalEntity) ObjectRegistry.superPool.get(EnvironmentalEntity.class);
		FadeEffect fade = new FadeEffect();
		// The finished fade removes its owner, so the list update drops it and the pool hands back
		// the same object reset to opacity 1 with no effects.
		fade.removeOnDeactivate = true;
		fade.setTimeToFinish(50);
		paper.addEffect(fade);
		paper.color.setOpacity(1);
		list.add(paper);
		list.update();
		assertEquals(0, list.size());
		EnvironmentalEntity again = (EnvironmentalEntity) ObjectRegistry.superPool.get(EnvironmentalEntity.class);
		assertSame(paper, again);
		assertEquals(1, again.color.color[3], 0.001);
		assertEquals(0, again.effectCount());
	}

	@Test
	public void actionsRunUntilDeactivatedAndDelayActionStartsThemLater() {
		final int[] runs = new int[1];
		DelayAction delay = new DelayAction();
		delay.addAction(new Action() {
			public void update() {
				if (++runs[0] == 2)
					deactivate();
			}
		});
		delay.setTimeToFinish(100);
		ObjectRegistry.actionManager.add(delay);
		// The 100 ms delay takes two updates. The inner action then runs once per update until it
		// deactivates on its second run, so five more updates still give 2.
		ObjectRegistry.actionManager.update();
		ObjectRegistry.actionManager.update();
		assertEquals(0, runs[0]);
		for (int i = 0; i < 5; i++)
			ObjectRegistry.actionManager.update();
		assertEquals(2, runs[0]);
	}

	@Test
	public void aTimerCountsOnlyWhileUpdated() {
		Timer timer = new Timer(100);
		// Two 50 ms updates reach 100, and reset starts the count again.
		timer.update();
		assertFalse(timer.isTimeUp());
		timer.update();
		assertTrue(timer.isTimeUp());
		timer.reset();
		assertFalse(timer.isTimeUp());
	}

	@Test
	public void theFirstAllocationWins() {
		PrimativeText text = new PrimativeText();
		text.textSize = 70;
		text.setText("Level 3");
		// Allocation is keyed by text or name, and the first object stored is returned again. So
		// the later 64x64 request keeps the 32x32 coin, and the last allocation has no bitmap yet
		// takes its width from the size array.
		assertSame(text, ObjectRegistry.libraryPrimativeText.allocateText(text));
		assertSame(text, ObjectRegistry.libraryPrimativeText.allocateText("Level 3"));

		PrimativeTexture coin = (PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture("coin", 32, 32);
		assertSame(coin, ObjectRegistry.libraryPrimative.allocateTexture("coin", R.array.d64x64));
		assertEquals(32, coin.getWidth());
		PrimativeTexture none = (PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture("", R.array.d256x128);
		assertNull(none.bitmap);
		assertEquals(256, none.getWidth());
	}

	/**
	 * A screen that records whether a touch reached it and answers back with the back field,
	 * noting that it was asked.
	 */
	static class Probe extends Screen2 {
		boolean touched, back, asked;

		public void update() {
			touched = InputSystem.isScreenTouched();
		}

		public void doScreenAction(int action) {
		}

		public void preloadTextures() {
		}

		public void allocate() {
		}

		public void deallocate() {
		}

		public void reset() {
		}

		public boolean doBackButton() {
			asked = true;
			return back;
		}
	}

	@Test
	public void aBlockingScreenHidesInputFromTheScreensBelow() {
		Probe below = new Probe(), top = new Probe();
		// Screens activated later sit above earlier ones, so top is asked first.
		below.activate();
		top.activate();
		ObjectRegistry.inputSystem.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ObjectRegistry.screenManager.update();
		assertTrue(top.touched && below.touched);

		// Blocking on top hides the touch from below, and the global block then hides a fresh
		// touch even from top.
		top.setBlocking(true);
		ObjectRegistry.screenManager.update();
		assertTrue(top.touched);
		assertFalse(below.touched);

		InputSystem.setBlockInput(true);
		ObjectRegistry.inputSystem.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ObjectRegistry.screenManager.update();
		assertFalse(top.touched);
	}

	@Test
	public void backIsAskedTopToBottomUntilAScreenTakesIt() {
		Probe below = new Probe(), top = new Probe();
		below.activate();
		top.activate();
		assertFalse(ObjectRegistry.screenManager.doBackButton());
		below.back = true;
		assertTrue(ObjectRegistry.screenManager.doBackButton());
		assertTrue(top.asked);
		top.back = true;
		below.asked = false;
		assertTrue(ObjectRegistry.screenManager.doBackButton());
		assertFalse(below.asked);
	}
}
