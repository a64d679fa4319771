/*
 * Shows a white full-screen backdrop with a centered logo while loading finishes, and drives
 * engine start-up from update. Once the load thread reports Ready, update calls the engine's
 * second bootstrap stage one time. After that it advances its timers and toggles the engine thread
 * when the 3000 timer has run out and the engine is in ReadyWait. activate and deactivate do
 * nothing.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.LoadThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.Timer;

public class LogoScreen extends Screen {
	private boolean isFirst = true;
	private Timer timer = new Timer(3000L);
	private Timer logoTimer = new Timer(1500L);
	
	private UIObject bg;
	private UIObject logo;

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void doScreenAction(int action) {

	}

	@Override
	public void update() {
		// isFirst is cleared only here, so bootstrap2 runs once, and the timers start counting
		// only after it.
		if (isFirst && ObjectRegistry.loadthread.loadState == LoadThread.LoadState.Ready) {
			isFirst = false;
			ObjectRegistry.engine.bootstrap2(ObjectRegistry.engineThread);
		} else if (!isFirst) {

			timer.update();
			logoTimer.update();

			// The toggle needs both the expired timer and the ReadyWait state; the reset
			// afterwards means a full new period must pass before the next toggle.
			if (timer.isTimeUp()
					&& ObjectRegistry.engineThread.mEngineState == EngineThread.EngineState.ReadyWait) {

				ObjectRegistry.engine.toggleEngineThread();
				timer.reset();

			}

		}

	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("wellelia_logo");
	}

	@Override
	public void allocate() {
		drawableObjectList.recycle();

		DrawableImage drawableImage;

		bg = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage
				.getNewImage(new PrimativeQuad(null));
		bg.setImage(drawableImage);
		bg.color.setColor(1, 1, 1, 1.0f);
		// The backdrop is scaled to twice the view in each direction; for example, an 800-wide
		// view and a 100-wide quad give 16.
		bg.imageScale.setBaseValueX(2 * ObjectRegistry.contextParameters.viewWidthInGame
				/ (float) drawableImage.getWidth());
		bg.imageScale.setBaseValueY(2 * ObjectRegistry.contextParameters.viewHeightInGame
				/ (float) drawableImage.getHeight());
		drawableObjectList.add(bg);

		logo = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage
				.getNewImage("wellelia_logo");
		logo.setImage(drawableImage);
		logo.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
		// In screen space, half the view width and height place the logo at the view's center.
		logo.isScreenSpace = true;
		// The logo's width becomes half the view width: an 800-wide view and a 400-wide image give
		// a scale of 1.0.
		logo.imageScale.setBaseValue((ObjectRegistry.contextParameters.viewWidthInGame*0.5f)
				/ (float) drawableImage.getWidth());
		drawableObjectList.add(logo);


	}

	@Override
	public void deallocate() {

	}

	@Override
	public void reset() {
	}

	@Override
	public boolean doBackButton() {
		return false;
	}
}
