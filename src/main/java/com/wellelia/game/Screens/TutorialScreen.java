/*
 * Blocking overlay that walks the player through three pages shown over the game screen. On each
 * page it blocks input, places a bouncing arrow, swaps in a new text image and fades it in over
 * 1500. When that fade ends, a gray "tap to continue" prompt fades in over 500 and input is
 * unblocked. update counts touches in stateCount to step from page to page and then closes the
 * screen. allocate must run before activate because it creates the three UI objects.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.JumpEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PixelColor16;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen2;

public class TutorialScreen extends Screen2 {

	/**
	 * Its image is replaced for every page.
	 */
	public UIObject tutorialText;
	/**
	 * Kept transparent until the page text has finished fading in.
	 */
	public UIObject cont;
	/**
	 * Rotated -90 on the first page and 90 on the others, and shifted to point at the element each
	 * page describes.
	 */
	public UIObject arrow;
	
	/**
	 * Values 0, 2 and 4 mean pages one to three. Odd values are set by a touch and used up in the
	 * same update.
	 */
	private int stateCount;
	
	public TutorialScreen(){
		setBlocking(true);
	}
	
	public void activate(){
		// The guard keeps a second activate from resetting a page that is already showing.
		if(!isActive()){

			// Input stays blocked until the prompt's fade callback releases it.
			InputSystem.setBlockInput(true);
			arrow.clearEffects();
			tutorialText.clearEffects();
			cont.clearEffects();
			// Resetting opacity makes every activation fade in from fully transparent.
			tutorialText.color.setOpacity(0.0f);
			cont.color.setOpacity(0.0f);
			FadeEffect fadeEff;
			arrow.color.setOpacity(1.0f);
			arrow.rotation = -90;
			// The arrow is rotated, so its half width acts as its on-screen half height. With hud
			// Y 500, hud half height 60 and arrow half width 30, Y = 500 - 60 - 60 = 380, just
			// under the hud.
			arrow.setPosition(0, Global.gameScreen.hud.position.Y - Global.gameScreen.hud.getScaledHalfHeight() - arrow.getScaledHalfWidth() * 2.0f);
			JumpEffect jumpEff = new JumpEffect();
			// The bounce is half the arrow's half height, downward. With half height 40 it moves
			// 20 units.
			jumpEff.setJumpBy(0, -arrow.getScaledHalfHeight() * 0.5f);
			jumpEff.setTimeToFinish(400);
			arrow.addEffect(jumpEff);
			
			Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
			String string = "Solve the target number\nto progress the level.";
			PrimativeText text = new PrimativeText();
			text.tf = tf;
			text.textSize = 50;
			text.alignment = Paint.Align.CENTER;
			text.setText(string);
			// The image is built from the library's returned instance, not the local one.
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			tutorialText.setImage(img);
			tutorialText.color.setColor(Global.markerColor);
			tutorialText.color.setOpacity(0.0f);
			
			fadeEff = new FadeEffect();
			fadeEff.setEndOpacity(1.0f);
			fadeEff.setTimeToFinish(1500);
			// Chained fades: text first, then prompt, and only the prompt's completion unblocks
			// input.
			fadeEff.setCallback(new GenericCallback(){
				public void doCallback() {
					InputSystem.setBlockInput(true);
					FadeEffect fadeEff = new FadeEffect();
					fadeEff.setEndOpacity(1.0f);
					fadeEff.setTimeToFinish(500);
					fadeEff.setCallback(new GenericCallback(){

						public void doCallback() {
							InputSystem.setBlockInput(false);
						}});
					cont.addEffect(fadeEff);
					// The prompt sits a quarter of the text's scaled height below its centre. With
					// Y 0 and half height 80, that is Y -40.
					cont.setPosition(0, tutorialText.position.Y - tutorialText.getScaledHalfHeight() * 0.5f);
				}
			});
			tutorialText.addEffect(fadeEff);
			
			// Restarts at page one, since stateCount is left at 5 after the last touch.
			stateCount = 0;
			
			ObjectRegistry.gameRenderer.requestTextLoadCallback(null);
			// Added to the UI layer only after every object has been set up.
			ObjectRegistry.screenManager.addToUILayer(this);
		}
	}
	
	public void update(){
		// super.update runs first so the fade and jump effects advance before touches are read.
		super.update();
		// Trace: a touch on page one makes 0 → 1, which becomes 2 and shows page two. Then 2 → 3
		// becomes 4 and shows page three. Then 4 → 5 deactivates the screen.
		if(InputSystem.isScreenTouched()){
			stateCount++;
			ObjectRegistry.soundSystem.play(MySound.click, false);
		}
		//State change
		if(stateCount == 1){
			stateCount = 2;
			tutorial2();
		}else if(stateCount == 3){
			stateCount = 4;
			tutorial3();
		}else if(stateCount == 5){
			//End 
			deactivate();
		}
	}
	
	public void tutorial2(){
		arrow.clearEffects();
		tutorialText.clearEffects();
		cont.clearEffects();
		FadeEffect fadeEff;
		tutorialText.color.setOpacity(0.0f);
		cont.color.setOpacity(0.0f);
		
		InputSystem.setBlockInput(true);
		
		arrow.clearEffects();
		arrow.color.setOpacity(1.0f);
		arrow.rotation = 90;
		// Points down toward the number area at three quarters of the way to the bottom, raised by
		// the arrow's rotated height.
		arrow.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame * 0.75f + arrow.getScaledHalfWidth() * 2.0f);
		JumpEffect jumpEff = new JumpEffect();
		jumpEff.setJumpBy(0, -arrow.getScaledHalfHeight() * 0.5f);
		jumpEff.setTimeToFinish(400);
		arrow.addEffect(jumpEff);
		
		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		String string = "Use the 6 numbers below and\nthe four operators.";
		PrimativeText text = new PrimativeText();
		text.tf = tf;
		text.textSize = 50;
		text.alignment = Paint.Align.CENTER;
		text.setText(string);
		ObjectRegistry.libraryPrimativeText.allocateText(text);
		// The displayed image comes from the string overload of allocateText. tutorialText is
		// tinted through its own color.
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(string));
		tutorialText.clearEffects();
		tutorialText.color.setColor(Global.markerColor);
		tutorialText.color.setOpacity(0.0f);
		tutorialText.setImage(img);
		
		fadeEff = new FadeEffect();
		fadeEff.setEndOpacity(1.0f);
		fadeEff.setTimeToFinish(1500);
		fadeEff.setCallback(new GenericCallback(){
			public void doCallback() {
				FadeEffect fadeEff = new FadeEffect();
				fadeEff.setEndOpacity(1.0f);
				fadeEff.setTimeToFinish(500);
				fadeEff.setCallback(new GenericCallback(){

					public void doCallback() {
						InputSystem.setBlockInput(false);
					}});
				cont.clearEffects();
				cont.addEffect(fadeEff);
				cont.setPosition(0, tutorialText.position.Y - tutorialText.getScaledHalfHeight() * 0.5f);
			}
		});
		tutorialText.addEffect(fadeEff);
		
		ObjectRegistry.gameRenderer.requestTextLoadCallback(null);
	}
	
	public void tutorial3(){
		arrow.clearEffects();
		tutorialText.clearEffects();
		cont.clearEffects();
		FadeEffect fadeEff;
		tutorialText.color.setOpacity(0.0f);
		cont.color.setOpacity(0.0f);
		
		InputSystem.setBlockInput(true);
		
		arrow.clearEffects();
		arrow.color.setOpacity(1.0f);
		arrow.rotation = 90;
		// Aligned horizontally with the game screen's help button. The jump is positive, so this
		// arrow bounces upward, unlike the other pages.
		arrow.setPosition(Global.gameScreen.inputViewer.getHelpButton().position.X, -ObjectRegistry.contextParameters.halfViewHeightInGame + arrow.getScaledHalfWidth() * 2.0f);
		JumpEffect jumpEff = new JumpEffect();
		jumpEff.setJumpBy(0, arrow.getScaledHalfHeight() * 0.5f);
		jumpEff.setTimeToFinish(400);
		arrow.addEffect(jumpEff);
		
		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		String string = "If you're stuck, you can get\nhelp by tapping the ? button.";
		PrimativeText text = new PrimativeText();
		text.tf = tf;
		text.textSize = 50;
		text.alignment = Paint.Align.CENTER;
		// Here the colour is set on the text. tutorialText's own colour is not reset and keeps
		// whatever earlier pages gave it.
		text.color = Global.markerColor;
		text.setText(string);
		ObjectRegistry.libraryPrimativeText.allocateText(text);
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(string));
		tutorialText.clearEffects();
		tutorialText.color.setOpacity(0.0f);
		tutorialText.setImage(img);
		
		fadeEff = new FadeEffect();
		fadeEff.setEndOpacity(1.0f);
		fadeEff.setTimeToFinish(1500);
		fadeEff.setCallback(new GenericCallback(){
			public void doCallback() {
				FadeEffect fadeEff = new FadeEffect();
				fadeEff.setEndOpacity(1.0f);
				fadeEff.setTimeToFinish(500);
				fadeEff.setCallback(new GenericCallback(){

					public void doCallback() {
						InputSystem.setBlockInput(false);
					}});
				cont.clearEffects();
				cont.addEffect(fadeEff);
				cont.setPosition(0, tutorialText.position.Y - tutorialText.getScaledHalfHeight() * 0.5f);
			}
		});
		tutorialText.addEffect(fadeEff);
		
		ObjectRegistry.gameRenderer.requestTextLoadCallback(null);
	}
	
	public void deactivate(){
		// Only removal from the UI layer happens here. The input block flag is left as it is.
		if(isActive()){
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	public void doScreenAction(int actionNumber) {
		
	}

	public boolean doBackButton() {
		// Returns false, while MenuScreen returns true after exiting.
		return false;
	}

	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("background", 1024, 1024);
		ObjectRegistry.libraryPrimative.allocateTexture("arrow");
	}

	public void allocate() {

		//Create UI objects
		tutorialText = new UIObject();
		add(tutorialText);
		
		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		String string = "tap screen to continue.";
		PrimativeText text = new PrimativeText();
		text.tf = tf;
		text.textSize = 30;
		text.alignment = Paint.Align.CENTER;
		// Smaller and gray compared with the size-50 page text.
		text.color = Color.GRAY;
		text.setText(string);
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(text);

		cont = new UIObject();
		cont.color.setOpacity(0.0f);
		cont.setImage(img);
		add(cont);
		
		// The arrow's image is a recyclable quad wrapped around the arrow texture registered in
		// preloadTextures.
		img = ObjectRegistry.libraryDrawableImage.getRecyclableImage(new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture("arrow")));
		
		arrow = new UIObject();
		arrow.setImage(img);
		// The arrow gets a fresh PixelColor16 before it is tinted with topBarColor.
		arrow.color = new PixelColor16();
		arrow.color.setColor(Global.topBarColor);
		add(arrow);
		
		// Asked with null, so no callback runs when text loading finishes.
		ObjectRegistry.gameRenderer.requestTextLoadCallback(null);
		
	}

	
	public void deallocate(){

	}
	
	public void reset(){
		
	}

}
