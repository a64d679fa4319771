/*
 * Shows one chalkboard image stretched to fill the game view on the UI layer; allocate builds it,
 * resize rescales it after the view changes, and the other lifecycle hooks do nothing.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen2;

public class BackgroundScreen extends Screen2
{
	public BackgroundScreen()
	{
	}

	@Override
	public void activate()
	{
		// The active check stops a repeated activate from adding the screen to the UI layer twice.
		if (!this.isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);
		}
	}

	@Override
	public void deactivate()
	{
		if (this.isActive())
		{
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int action) 
	{
	}
	
	@Override
	public void preloadTextures() 
	{
		ObjectRegistry.libraryPrimative.allocateTexture("chalkboard", 512, 1024);
	}
	
	public void resize()
	{
		// Needs allocate to have run first, since bg is only created there; with a 720 by 1280
		// view and a 512 by 1024 image the scales are 720/512 = 1.40625 and 1280/1024 = 1.25.
		DrawableImage drawableImage = (DrawableImage) bg.getImage();
		bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame/(float)drawableImage.getWidth());
		bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame/(float)drawableImage.getHeight());
	}

	/**
	 * Static, so every instance shares one chalkboard object, and each allocate replaces it.
	 */
	public static UIObject bg;
	
	@Override
	public void allocate() 
	{
		bg = new UIObject();
		
		DrawableImage drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage("chalkboard");
		bg.setImage(drawableImage);
		bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame/(float)drawableImage.getWidth());
		bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame/(float)drawableImage.getHeight());
		
		add(bg);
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
