/*
 * Top bar of the game screen, holding the back button on the left, the level label in the centre
 * and the coin counter on the right. The constructor builds and places these parts, and resize
 * re-applies the same scale and positions when the view size changes. The height it reports comes
 * from the bar, which BoardViewer uses to place the target text below it. updateUI and
 * updateLevelCount refresh the coin count and the level label.
 */
package com.wellelia.game.Views;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.game.Global;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.CoinManager;

public class Hud extends DrawableObject
{
	public UIObject bar = new UIObject();
	public UIObject levelCount;
	public GoldUI goldUI;
	public TargetUI targetUI;
	public ButtonCallback backButton;
	public Hud()
	{
		bar.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("hudbar")));
		bar.color.setColor(Global.topBarColor);
		float scale;
		// Stretches the bar to fill the view width but never shrinks it: a 360-wide bar in a
		// 720-wide view gets scale 2, and in a 300-wide view stays at 1.
		if(ObjectRegistry.contextParameters.viewWidthInGame > bar.getWidth())
		{
			scale = ObjectRegistry.contextParameters.viewWidthInGame/bar.getWidth();
		}
		else
		{
			scale = 1;
		}
		bar.imageScale.setBaseValue(scale);
		add(bar);
		
		goldUI = new GoldUI();
		goldUI.imageScale.setBaseValue(1.5f);
		// Right-aligned with a quarter half-width of margin, and lifted slightly by a tenth of the
		// bar's half height; resize repeats this same formula.
		goldUI.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - goldUI.getScaledHalfWidth()*1.25f, bar.getScaledHalfHeight() * .1f);
		add(goldUI);
		
		Typeface tf = Typeface.create("Helvetica",Typeface.BOLD);
		// Placeholder label shown until updateLevelCount is called.
		String lc = "Level 0";
		
		PrimativeText pt = new PrimativeText();
		pt.tf = tf;
		pt.textSize = 70;
		pt.alignment = Paint.Align.CENTER;
		pt.color = Color.GRAY;
		pt.setText(lc);
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
	
		DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(lc));
		levelCount = new UIObject();
		levelCount.imageScale.setBaseValue(1);
		levelCount.setImage(di);
		levelCount.setPosition(0, -levelCount.getScaledHalfHeight() * .5f);
		add(levelCount);
		
		backButton = new ButtonCallback();
		DrawableImage[] dis = new DrawableImage[4];
		dis[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_back_up"));
		dis[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_back_down"));
		dis[2] = dis[1];
		backButton.setButtonImageState(dis);
		backButton.setCallback(new GenericCallback(){
			@Override
			public void doCallback()
			{
				// Leaves the game for the menu through the game screen.
				Global.gameScreen.goBackToMenu();
			}
		});
		backButton.imageScale.setBaseValue(.85f);
		// Mirrors the coin counter on the left, with 0.2 of the button's half width as margin.
		backButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + backButton.getScaledHalfWidth()*1.2f, bar.getScaledHalfHeight() * .1f);
		add(backButton);
	}
	
	/**
	 * Must follow the constructor, since it repositions the parts that the constructor created,
	 * using the current view size.
	 */
	public void resize()
	{
		float scale;
		if(ObjectRegistry.contextParameters.viewWidthInGame > bar.getWidth())
		{
			scale = ObjectRegistry.contextParameters.viewWidthInGame/bar.getWidth();
		}
		else
		{
			scale = 1;
		}
		bar.imageScale.setBaseValue(scale);
		goldUI.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - goldUI.getScaledHalfWidth()*1.25f, bar.getScaledHalfHeight() * .1f);
		levelCount.setPosition(0, -levelCount.getScaledHalfHeight()*.5f);
		backButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + backButton.getScaledHalfWidth()*1.2f, bar.getScaledHalfHeight() * .1f);
	}
	
	@Override
	public float getScaledHalfHeight()
	{
		// Reports the bar's half height rather than the combined children, scaled by this object's
		// own scale effect.
		return bar.getScaledHalfHeight() * imageScale.getEffectValueY();
	}
	
	public void updateUI()
	{
		goldUI.updateGoldCount(CoinManager.getTotalCoins());
	}
	
	/**
	 * Builds a new text image on each call and resets the label's scale to 1 before placing it, so
	 * its position uses the new text height.
	 */
	public void updateLevelCount(int levelNum)
	{
		Typeface tf = Typeface.create("Helvetica",Typeface.BOLD);
		String lc = "Level " + levelNum;
		
		PrimativeText pt = new PrimativeText();
		pt.tf = tf;
		pt.textSize = 70;
		pt.alignment = Paint.Align.CENTER;
		pt.color = Color.GRAY;
		pt.setText(lc);
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
	
		DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		levelCount.imageScale.setBaseValue(1);
		levelCount.setImage(di);
		levelCount.setPosition(0, -levelCount.getScaledHalfHeight() * .5f);
	}
}
