/*
 * Main menu screen of the game. allocate builds the logo, a PlayPlaque panel and two sound
 * buttons, and can also request a promotion widget. preloadTextures registers the texture names
 * that allocate later asks for by name. activate puts the screen on the screen manager's UI layer
 * and may start a banner ad. Screen action 0 fades through the shared transition screen into the
 * game screen, adding the tutorial on level 1. Back exits the process.
 */
package com.wellelia.game.Screens;

import com.wellelia.game.Global;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.game.Views.PlayPlaque;
import com.wellelia.pixelengine.Actions.Action;
import com.wellelia.pixelengine.Actions.DelayAction;
import com.wellelia.pixelengine.Ads.PixelAds;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Callbacks.PixelPromoCallback;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.Promotion.PixelPromotion;
import com.wellelia.pixelengine.Promotion.PromotionWidget;
import com.wellelia.pixelengine.Screens.Screen2;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.sixnumbers.R;

public class MenuScreen extends Screen2 {

	private UIObject title;
	private ButtonCallback soundButtonOn;
	private ButtonCallback soundButtonOff;
	
	/**
	 * Created in allocate, so updateUI and activate need allocate to have run first.
	 */
	private PlayPlaque plaque;
	
	public void updateUI(){
		plaque.updateUI();
	}
	
	/**
	 * Refreshing and adding to the UI layer only happen when the screen is inactive, so repeated
	 * calls never add it twice. The banner ad check is outside that guard and runs on every call.
	 */
	public void activate() {
		if (!isActive()) {
			updateUI();
			
			ObjectRegistry.screenManager.addToUILayer(this);
		}
		if(PixelEngineSettings.isAdOn){
			PixelAds.startBannerAd();
		}
	}
	
	public void deactivate() {
		if (isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	/**
	 * Action numbers arrive from ScreenActionCallback instances. Only 0 does anything; every other
	 * number falls to the empty default.
	 */
	public void doScreenAction(int actionNumber) {
		switch (actionNumber) {

		case 0:
			//Fade
			Global.transScreen.set(0, 200, 200);
			Global.transScreen.activate();
			// The screen swap waits for the transition's callback, so the menu stays visible until
			// the fade has run. On level 1 the blocking tutorial is activated after the game
			// screen, so it sits on top of it.
			Global.transScreen.setCallback(new GenericCallback() {
				public void doCallback() {
					Global.menuScreen.deactivate();
					Global.gameScreen.activate();
					if(Global.levelCount == 1){
						Global.tutorialScreen.activate();
					}
				}
			});

			break;
		default:
			break;

		}

	}

	public boolean doBackButton() {
		// exitGame kills the process, so the true return is only for the interface.
		exitGame();
		return true;
	}

	public void exitGame() {
		// Stop the engine, then flush analytics if it exists, then kill the process. Nothing after
		// killProcess runs.
		ObjectRegistry.engine.stopEngine();
		if (ObjectRegistry.analytics != null) {
			ObjectRegistry.analytics.onFinish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("sound_on");
		ObjectRegistry.libraryPrimative.allocateTexture("sound_off");
		ObjectRegistry.libraryPrimative.allocateTexture("panel1");
		ObjectRegistry.libraryPrimative.allocateTexture("", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("play_text", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("help_text", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("back_text", R.array.d128x128);
		ObjectRegistry.libraryPrimative.allocateTexture("more_text", R.array.d256x128);
		// The logo is the only texture here given explicit pixel dimensions instead of a size
		// array.
		ObjectRegistry.libraryPrimative.allocateTexture("logo", 1024, 512);
		ObjectRegistry.libraryPrimative.allocateTexture("button_image", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("button_image_down", R.array.d256x128);
	}
	
	public void resize() {
	}

	public void allocate(){

		//Title
		title = new UIObject();
		DrawableImage titleImg = ObjectRegistry.libraryDrawableImage.getNewImage("logo");
		title.setImage(titleImg);
		title.imageScale.setBaseValue(0.7f);
		// The centre sits 0.55 of the scaled height below the top edge. For example, with
		// halfViewHeight 400 and scaled height 200, Y = 400 - 110 = 290, so the top edge is at
		// 390, just under the screen top.
		title.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - title.getScaledHeight() * 0.55f, 0);
		add(title);
		
		//Panel
		plaque = new PlayPlaque();
		add(plaque);
		
		//Button
			//Sound on button
			soundButtonOn = new ButtonCallback();
			// Slot 0 shows this button's own icon, slots 1 and 2 share the opposite icon, and slot
			// 3 stays null.
			DrawableImage[] images = new DrawableImage[4];
			images[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_on"));
			images[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_off"));
			images[2] = images[1];
			soundButtonOn.setButtonImageState(images);
			soundButtonOn.imageScale.setBaseValue(0.8f);
			soundButtonOn.setCallback(new ScreenActionCallback(this, 6));
			// Inset 20 units from the left edge and from Global.bottom. soundButtonOff uses the
			// same formula, so both buttons share one spot.
			soundButtonOn.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButtonOn.getScaledHalfWidth() + 20,
					Global.bottom + soundButtonOn.getScaledHalfHeight() + 20, 0);
			//Sound off button
			soundButtonOff = new ButtonCallback();
			images = new DrawableImage[4];
			images[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_off"));
			images[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_on"));
			images[2] = images[1];
			soundButtonOff.setButtonImageState(images);
			soundButtonOff.imageScale.setBaseValue(0.8f);
			soundButtonOff.setCallback(new ScreenActionCallback(this, 5));
			soundButtonOff.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButtonOff.getScaledHalfWidth() + 20,
					Global.bottom + soundButtonOff.getScaledHalfHeight() + 20, 0);
			
			if(PixelEngineSettings.showPromo){
				DebugLog.e("Test", "asked for pomo widget");
				// The widget arrives through a callback. MenuScreen.this is needed because a bare
				// this would be the callback object. The delay action closes the widget 800 time
				// units after it is added.
				PixelPromotion.getInstance(new PixelPromoCallback(){
					public void doCallback(PromotionWidget widget) {
						//Add
						DebugLog.e("Test", "GOT pomo widget!!");
						MenuScreen.this.add(widget);
						DelayAction delay = new DelayAction();
						delay.addAction(new Action(){
							public void update() {
								PixelPromotion.widget.closeWidget();
								deactivate();
							}
						});
						delay.setTimeToFinish(800);
						ObjectRegistry.actionManager.add(delay);
					}
				});
			}
	}

	public void deallocate(){

	}
	
	public void reset(){
		
	}

}
