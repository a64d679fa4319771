/*
 * Shows a KeyButton's value as a board number: setKeyButton builds and attaches its text image and
 * disables the key, and undo re-enables the key and clears both. The getters read through to the
 * key, so they need a key set.
 */
package com.wellelia.game.Objects;

import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.Views.KeyButton;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;

public class ElementNumber extends UIObject {

	private KeyButton keyPartner;

	public void setKeyButton(KeyButton keyButton)
	{
		keyPartner = keyButton;

		PrimativeText pt = new PrimativeText();
		pt.textSize = 53;
		pt.strokeWidth = 1;
		pt.tf = Global.tf;
		pt.lineSpacing = 24;
		pt.color = Global.markerColor;
		pt.setText(keyPartner.getValue());
		pt.alignment = Paint.Align.LEFT;
		pt.id = keyPartner.getValue() + "Board";

		// The registry's returned text object is used from here on, in place of the one just
		// built.
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);

		DrawableImage dNumber = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		setImage(dNumber);

		keyPartner.disableAndFade();
	}
	
	public void undo(){
		keyPartner.enable();
		keyPartner = null;
		setImage(null);
	}
	
	public String getValue(){
		return keyPartner.getValue();
	}
	public int getInt(){
		return keyPartner.getInt();
	}
}
