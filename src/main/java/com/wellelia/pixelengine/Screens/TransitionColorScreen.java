/*
 * Covers the view with one tinted image, fades it in, runs the callback, then fades it out. set
 * and setCallback give the colour, the times and the action for the next activation. allocate must
 * run before activate, because activate works on the cover image that allocate creates.
 */
package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;

/**
 * Covers the view: fades to a colour, runs its callback, then fades back and leaves the
 * transition layer.
 */
public class TransitionColorScreen extends Screen2
{
	private UIObject cover;
	private int color;
	private long fadeInTime, fadeOutTime;
	private GenericCallback callback;

	public TransitionColorScreen()
	{
		// Blocking makes the screen manager clear the frame's input after this screen updates, so
		// screens below see no touches.
		setBlocking(true);
	}

	public void set(int color, long fadeInTime, long fadeOutTime)
	{
		this.color = color;
		this.fadeInTime = fadeInTime;
		this.fadeOutTime = fadeOutTime;
	}

	public void setCallback(GenericCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void activate()
	{
		// A second activate while a fade is running does nothing, so the callback and the fades
		// are not restarted.
		if (isActive())
			return;
		cover.clearEffects();
		cover.color.setColor(color);
		cover.color.setOpacity(0);
		FadeEffect fadeIn = new FadeEffect();
		fadeIn.setEndOpacity(1);
		fadeIn.setTimeToFinish(fadeInTime);
		fadeIn.setCallback(new GenericCallback() {
			public void doCallback()
			{
				if (callback != null)
					callback.doCallback();
				// The callback is dropped after one run, so a later activation runs nothing unless
				// setCallback is called again.
				callback = null;
				FadeEffect fadeOut = new FadeEffect();
				fadeOut.setEndOpacity(0);
				fadeOut.setTimeToFinish(fadeOutTime);
				fadeOut.setCallback(new GenericCallback() {
					public void doCallback()
					{
						deactivate();
					}
				});
				cover.addEffect(fadeOut);
			}
		});
		cover.addEffect(fadeIn);
		ObjectRegistry.screenManager.addToTransitionLayer(this);
	}

	@Override
	public void deactivate()
	{
		if (isActive())
			ObjectRegistry.screenManager.removeFromTransitionLayer(this);
	}

	@Override
	public void doScreenAction(int action)
	{
	}

	@Override
	public void preloadTextures()
	{
		ObjectRegistry.libraryPrimative.allocateTexture("whitescreen");
	}

	@Override
	public void allocate()
	{
		cover = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage("whitescreen");
		cover.setImage(image);
		// The scale stretches the image over the view: a 32-pixel-wide image in a 480-unit-wide
		// view gets an x scale of 15.
		cover.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		cover.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / image.getHeight());
		add(cover);
	}

	@Override
	public void deallocate()
	{
	}

	@Override
	public void reset()
	{
	}

	@Override
	public boolean doBackButton()
	{
		return false;
	}
}
