/*
 * Coin counter in the HUD, made of a coin icon near the button's left edge and a text label of the
 * count placed to the icon's right. Hud calls updateGoldCount with the current total, which
 * rebuilds the label and moves it to fit its new width.
 */
package com.wellelia.game.Views;

import android.graphics.Color;

import com.wellelia.game.Global;
import com.wellelia.game.Screens.DialogScreen;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.sixnumbers.R;

/**
 * Coin counter button. A tap opens the coin shop dialog, but only when in-app purchases are
 * supported.
 */
public class GoldUI extends ButtonCallback
{
	public UIObject goldCount = new UIObject();
	public UIObject goldIcon = new UIObject();
	
	public GoldUI()
	{
		DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("coin_bg"));
		// All three button states share the coin background, so a press does not change the
		// button's look.
		DrawableImage[] dis = new DrawableImage[3];
		dis[0] = di;
		dis[1] = dis[0];
		dis[2] = dis[0];
		setButtonImageState(dis);
		
		// The shop opens only when in-app purchases are enabled; otherwise a tap does nothing.
		this.setCallback(new GenericCallback(){
			
			public void doCallback()
			{
				if(PixelEngineSettings.isSupportIAP)
				{
					Global.dialogScreen.setMessage(DialogScreen.BUY_COINS_SHOP);
					Global.dialogScreen.activate();
				}
			}
			
		});
		
		di = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("coin", R.array.d64x64));
		goldIcon.setImage(di);
		goldIcon.imageScale.setBaseValue(1);
		
		// Insets the icon from the left edge by 1.75 of its half width, leaving three quarters of
		// a half width of margin.
		this.goldIcon.setPosition(-this.getScaledHalfWidth() + this.goldIcon.getScaledHalfWidth()*1.75f, 0);
		this.add(this.goldIcon);
		
		// goldCount has no image until updateGoldCount runs.
		this.add(this.goldCount);
	}
	
	public void updateGoldCount(int numGold)
	{
		//create image that represents the number
		PrimativeText pt = new PrimativeText();
		pt.textSize = 30;
		pt.color = Color.WHITE;
		pt.setText("" + numGold);
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
		
		DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText("" + numGold));
		this.goldCount.setImage(di);
		// Puts the label 10% of its half width past the icon's right edge and raises it by 0.6 of
		// its half height; its position must be recomputed for each new count because its width
		// changes with the number of digits.
		this.goldCount.setPosition(this.goldIcon.position.X + this.goldIcon.getScaledHalfWidth() + this.goldCount.getScaledHalfWidth() * 1.1f, -this.goldCount.getScaledHalfHeight()*.6f);
	}
}
