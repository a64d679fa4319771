/*
 * Shows a plaque panel with a coin icon near its left edge and a gold count beside it.
 * updateGoldCount rebuilds the count's text image on each call and moves the count next to the
 * icon.
 */
package com.wellelia.game.Views;

import android.graphics.Color;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.sixnumbers.R;

public class TargetUI extends DrawableObject {

	public UIObject goldCount, goldIcon;
	public TargetUI(){
		
		goldCount = new UIObject();
		goldIcon = new UIObject();

		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("gameplaque"));
		setImage(image);
		
	    image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("coin", R.array.d64x64));
	    goldIcon.setImage(image);
	    goldIcon.imageScale.setBaseValue(1.0f);
	    // Puts the icon's left edge three quarters of its half-width inside the plaque's left
	    // edge.
	    goldIcon.setPosition(-getScaledHalfWidth() + goldIcon.getScaledHalfWidth() * 1.75f,0);
	    add(goldIcon);
	    // The count is added with no image, so it stays blank until updateGoldCount runs.
	    add(goldCount);
	}

	public void updateGoldCount(int numGold){
		PrimativeText text = new PrimativeText();
    	text.textSize = 30;
    	text.color = Color.WHITE;
    	text.setText(numGold + "");

    	ObjectRegistry.libraryPrimativeText.allocateText(text);

        DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(numGold+""));
        goldCount.setImage(image);
        // This runs after setImage so that the new text's width is used. The count's left edge
        // sits a tenth of its half-width right of the icon, and the count is lowered by 0.6 of its
        // half-height.
        goldCount.setPosition(goldIcon.position.X + goldIcon.getScaledHalfWidth() + goldCount.getScaledHalfWidth() * 1.1f,-goldCount.getScaledHalfHeight() * 0.6f);
	}
}
