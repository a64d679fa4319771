/*
 * One keypad key: a three-state button background with a centred label or icon on top, which
 * stores the text it shows and, for number keys, the number. Tap handling is handed to the inner
 * button through setCallback. disableAndFade greys a used key, and enable or reset restores it for
 * reuse.
 */
package com.wellelia.game.Views;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Sound.Sound;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.UI.ButtonUI;

public class KeyButton extends DrawableObject
{
	/**
	 * Holds the text or icon image drawn over the button.
	 */
	private UIObject letterObject = new UIObject();
	private ButtonCallback button = new ButtonCallback();
	private String value;
	private int valueInt;
	
	public KeyButton()
	{
		DrawableImage[] dis = new DrawableImage[4];
		dis[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_key"));
		dis[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_key_down"));
		// The pressed state reuses the down image, and the fourth state is left unset.
		dis[2] = dis[1];
		button.setButtonImageState(dis);
		button.color.setColor(Global.keyColor);
		add(button);
		add(letterObject);
	}
	
	public void setCallback(GenericCallback callback)
	{
		button.setCallback(callback);
	}
	
	public void disableAndFade()
	{
		this.disable();
		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(.3f);
		fade.setTimeToFinish(200);
		// Fades to 30% opacity over a time of 200 while the button stays inactive.
		this.addEffect(fade);
	}
	
	
	public void disable()
	{
		button.setButtonState(ButtonUI.ButtonState.Inactive);
	}
	
	public void enable()
	{
		// Clears a running fade and restores full alpha so a key faded by disableAndFade looks
		// normal again.
		this.clearEffects();
		this.color.color[3] = 1;
		button.setButtonState(ButtonUI.ButtonState.UP);
	}
	
	
	
	
	public void scheduleForDraw()
	{
		//draw self
		super.scheduleForDraw();
	}
	
	public void reset()
	{
		super.reset();
		this.enable();
	}
	
	public void setIcon(DrawableImage image)
	{
		letterObject.setImage(image);
		this.letterObject.setPosition(0,0);
		// Scales the icon so its width is 85% of the button's scaled width.
		letterObject.imageScale.setBaseValue(button.getScaledWidth() * .85f / letterObject.getWidth());
	}
	
	public void setInt(int num)
	{
		this.valueInt = num;
		// Keeps the numeric value and the shown text in step; setString alone leaves valueInt
		// unchanged.
		this.setString("" + num);
	}
	
	public void setString(String str)
	{
		PrimativeText pt = new PrimativeText();
		pt.textSize = 36;
		// Three-character labels use a smaller font so they fit on the key.
		if(str.length() >= 3)
		{
			pt.textSize = 28;
		}
		pt.color = Color.WHITE;
		pt.setText(str);
		pt.id = str + "key";
		pt.alignment = Paint.Align.CENTER;
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
		
		this.value = str;
		
		DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		letterObject.setImage(di);
		this.letterObject.setPosition(0, -this.letterObject.getScaledHalfHeight() * .5f);
		// From four characters the button is stretched to 1.25 times the text width, e.g. an
		// 80-unit text on a 64-unit button gives an X scale of 1.5625; shorter labels restore
		// scale 1.
		if(str.length() >= 4)
		{
			this.button.imageScale.setBaseValueX((pt.getTextWidth()*1.25f) / this.button.getWidth()); 
		}
		else
		{
			this.button.imageScale.setBaseValueX(1);
		}
	}
	
	public void doCallback()
	{
		button.doCallback();
	}
	
	
	public int getWidth()
	{
		// Returns the button image's unscaled width, which InputViewer divides into its key width
		// to get the key scale.
		return button.getWidth();
	}
	
	public float getScaledWidth()
	{
		// Combines the button's own scale with this key's scale effect.
		return button.getScaledWidth() * imageScale.getEffectValueX();
	}
	
	public String getValue()
	{
		return value;
	}
	
	public int getInt()
	{
		return valueInt;
	}
	
	public void setSound(Sound sound)
	{
		button.sound = sound;
	}
}
