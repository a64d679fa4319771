/*
 * Builds a level plaque made of a background bar, a level label, a caption, the target number, and
 * a "Play" button whose callback is a ScreenActionCallback for Global.menuScreen with 0. Each text
 * is drawn by filling a PrimativeText, allocating it, and wrapping the result in a DrawableImage.
 * Child positions are worked out from the scaled half-sizes of the children placed before them. Y
 * grows upward here, because DrawableObject puts the top edge at Y plus half the height. updateUI
 * must run whenever the level or target in Global changes, so that the label and target images are
 * rebuilt.
 */
package com.wellelia.game.Views;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonCallback;

public class PlayPlaque extends DrawableObject{
	public ButtonCallback playButton;
	public UIObject levelCount, targetMsg, target, bar;
	public PlayPlaque(){
		bar = new UIObject();
		bar.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("panel1")));
		bar.color.setColor(Global.bottomBarColor);
		// The bar is scaled to three quarters of the game view width. For example, with a view 720
		// wide and a 480-wide image at scale 1, the scale is 720 * 0.75 / 480 = 1.125, and the
		// drawn bar is 540 wide.
		bar.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame * 0.75f / bar.getScaledWidth());
		add(bar);
		
		Typeface tf =Typeface.create("Helvetica",Typeface.BOLD);
	    String msg = "Level " + Global.currentLevel.target;
	    
	    PrimativeText text = new PrimativeText();
	    text.tf = tf;
	    text.textSize = 70.0f;
	    text.alignment = Paint.Align.CENTER;
	    text.color = Color.GRAY;
	    text.setText(msg);
        ObjectRegistry.libraryPrimativeText.allocateText(text);
        DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(msg));
	
	    levelCount = new UIObject();
	    levelCount.imageScale.setBaseValue(1.0f);
	    levelCount.setImage(image);
	    // Lowers the label by half of its scaled half-height, which puts its centre a quarter of
	    // its height below the origin.
	    levelCount.setPosition(0, -levelCount.getScaledHalfHeight() * 0.5f);
	    add(levelCount);
		
	    tf = Typeface.create("Helvetica",Typeface.BOLD);
	    
	    msg = "current target to hit";
	    
	    text = new PrimativeText();
	    text.tf = Global.tf;
	    text.textSize = 45.0f;
	    text.alignment = Paint.Align.CENTER;
	    text.color = Global.plaqueFontColor;
	    text.setText(msg);
        ObjectRegistry.libraryPrimativeText.allocateText(text);
        image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(msg));
	
	    targetMsg = new UIObject();
	    targetMsg.imageScale.setBaseValue(1.0f);
	    targetMsg.setImage(image);
	    // Sets the caption's top edge on the label's bottom edge. For example, with the label at Y
	    // 0 with half-height 35 and a caption half-height of 20, the caption goes to 0 - 35 - 20 =
	    // -55.
	    targetMsg.setPosition(0, levelCount.position.Y - levelCount.getScaledHalfHeight() - targetMsg.getScaledHalfHeight());
	    add(targetMsg);
	
	    // Holds no image until updateUI builds one from the current target.
	    target = new UIObject();
	    add(target);
	
		playButton = new ButtonCallback();
		DrawableImage img[] = new DrawableImage[4];
		
		img[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image"));
        img[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image_down"));
        // Slot 2 shares the pressed texture with slot 1.
        img[2] = img[1];
        
        playButton.color.setColor(Global.keyColor);
        playButton.setButtonImageState(img);
        playButton.setCallback(new ScreenActionCallback(Global.menuScreen,0));
        
        playButton.imageScale.setBaseValue(1.0f);
        // Stretches the button 20% more vertically than horizontally, and the half-height read on
        // the next line already includes this.
        playButton.imageScale.setBaseValueY(1.2f);
        
        // Puts the button's centre one full button height above the bar's bottom edge, which
        // leaves a gap of half a button height below it.
        playButton.setPosition(0, - bar.getScaledHalfHeight() + playButton.getScaledHalfHeight() *2);
        playButton.sound = MySound.click;
        add(playButton);
      
        PrimativeText textObject = new PrimativeText();
        textObject.textSize = 46;
        textObject.color = Color.WHITE;
        textObject.setText("Play");
        textObject.alignment = Paint.Align.CENTER;

        textObject = ObjectRegistry.libraryPrimativeText.allocateText(textObject);

        image = ObjectRegistry.libraryDrawableImage.getNewImage(textObject);
        UIObject playText = new UIObject();
        playText.setImage(image);
        playText.imageScale.setBaseValue(2.0f);
        // The label is drawn at twice its size and sits slightly below the button's centre, by
        // 0.65 of its own scaled half-height.
        playText.setPosition(0,playButton.position.Y - playText.getScaledHalfHeight() * 0.65f);

        add(playText);  
	}
	
	/**
	 * Rebuilds the level label and the target number from Global, and lays out the label, caption
	 * and target from top to bottom. The order matters, because each position is read from the one
	 * above it.
	 */
	public void updateUI(){
		
		Typeface tf =Typeface.create("Helvetica",Typeface.BOLD);
	    String msg = "LEVEL " + Global.levelCount;
	    
	    PrimativeText text = new PrimativeText();
	    text.tf = tf;
	    text.textSize = 70.0f;
	    text.alignment = Paint.Align.CENTER;
	    text.color = Global.plaqueFontColor;
	    text.setText(msg);
        ObjectRegistry.libraryPrimativeText.allocateText(text);
        DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(msg));
	
	    levelCount.imageScale.setBaseValue(1.0f);
	    levelCount.setImage(image);
	    // Anchors the label to the bar's top edge. With Y = barHalf - 1.7 * labelHalf, its top
	    // edge sits 0.7 of its half-height below the bar's top.
	    levelCount.setPosition(0, bar.getScaledHalfHeight() - levelCount.getScaledHalfHeight() *1.7f);
	    
	    // Must follow the label's repositioning, or the caption keeps its offset from the old
	    // label position.
	    targetMsg.setPosition(0, levelCount.position.Y - levelCount.getScaledHalfHeight() - targetMsg.getScaledHalfHeight());
	    
	    PrimativeText targetText = new PrimativeText();
	    targetText.textSize = 80;

	    
	    targetText.color = Color.argb(255, 10, 10, 10);    
	    targetText.tf = Global.tf;
	    targetText.setText(Global.currentLevel.target + "");
	    // The id joins the target number with "plaque", so a target of 24 gives "24plaque".
	    targetText.id = Global.currentLevel.target + "plaque";
	    targetText.underlineText = false;
	    targetText.lineSpacing = 30;
	    targetText.alignment = Paint.Align.CENTER;
	  
	    
	    // The allocated object replaces the local one, and the image is built from what
	    // allocateText returns.
	    targetText = ObjectRegistry.libraryPrimativeText.allocateText(targetText);

	    image = ObjectRegistry.libraryDrawableImage.getNewImage(targetText);
	    target.setImage(image);
	    target.imageScale.setBaseValue(1.5f);
	    // At scale 1.5, the target's top edge ends a quarter of its own half-height above the
	    // caption's bottom, so the two overlap slightly.
	    target.setPosition(0, targetMsg.position.Y - targetMsg.getScaledHalfHeight() - target.getScaledHalfHeight() * 0.75f);
	}
}
