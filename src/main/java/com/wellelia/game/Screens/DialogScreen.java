/*
 * Shows one modal dialog at a time over a dimmed backdrop, for four kinds of prompt: a
 * rate-the-game offer, a coin shop, a quit confirmation and a spend-coins-to-reveal question.
 * allocate builds every backdrop, panel, message, button and label object once. setMessage then
 * records the dialog kind, strips all content objects from the draw list, resizes the panel,
 * re-lays the buttons, sets label images and re-adds only what that kind uses. Each button is
 * given a ScreenActionCallback with an action number, and doScreenAction dispatches on the current
 * message and that number. activate fades in whatever setMessage left in the list and adds the
 * screen to the UI layer; deactivate removes it and fires a one-shot callback.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.pixelengine.Actions.DelayCode;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.InAppPurchase.Inventory;
import com.wellelia.pixelengine.InAppPurchase.PixelIAP;
import com.wellelia.pixelengine.InAppPurchase.SkuDetails;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Screens.Screen2;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.CoinManager;
import com.wellelia.pixelengine.Utility.LinkedListNode;

import java.util.HashMap;
import java.util.Map;

public class DialogScreen extends Screen2 {
	/**
	 * Full-view white texture tinted black with alpha 0.65 so the screen behind the dialog stays
	 * visible but dimmed; resize and allocate both size it to the whole view.
	 */
	private UIObject blackScreenFG;

	private UIObject panel;
	/**
	 * Message kinds for setMessage and doScreenAction. USEPOWERUP is also the action number given
	 * to bottomButton2, which the coin shop reads as its fourth pack.
	 */
	public static final int RATE_GAME = 0;
	public static final int BUY_COINS_SHOP = 1;
	public static final int EXIT = 2;
	private UIObject msg1;
	public static final int USEPOWERUP = 3;
	
	private UIObject leftButtonText;
	private UIObject rightButtonText;
	/**
	 * Action numbers given by allocate: leftButton, centerButton and bottomButton send 0;
	 * rightButton and middleButton send 1; topButton sends EXIT (2); bottomButton2 sends
	 * USEPOWERUP (3).
	 */
	public ButtonCallback centerButton;
	private UIObject centerButtonText;
	
	public ButtonCallback topButton;
	private ButtonCallback middleButton, bottomButton, bottomButton2;

	private UIObject topButtonText;
	private UIObject middleButtonText;
	private UIObject bottomButtonText;
	private UIObject bottomButtonText2;

	private ButtonCallback leftButton, rightButton;

	public int time;
	public int score;
	/**
	 * Holds the message that was current before the most recent setMessage call.
	 */
	public int prevMsg;

	/**
	 * Recomputes the backdrop scale from the current view size, using the same formula as
	 * allocate, so the backdrop still covers the whole view after the view changes.
	 */
	public void resize() {
		DrawableImage img = (DrawableImage) blackScreenFG.getImage();
		blackScreenFG.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / img.getWidth());
		blackScreenFG.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / img.getHeight());
	}
	
	@Override
	public void allocate() {
		blackScreenFG = new UIObject();
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage("whitescreen");
		blackScreenFG.setImage(img);
		blackScreenFG.color.setColor(Color.BLACK);
		blackScreenFG.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / img.getWidth());
		blackScreenFG.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / img.getHeight());
		// This alpha is kept on purpose: activate reads each object's current alpha as its fade
		// target, so the backdrop fades back in to 0.65, not to full black.
		blackScreenFG.color.color[3] = 0.65f;
		
		drawableObjectList.add(blackScreenFG);

		// Initial blocking state only; setMessage sets it to true for BUY_COINS_SHOP and to false
		// for RATE_GAME, EXIT and USEPOWERUP.
		setBlocking(true);
		
		texts = new PrimativeText[12];
		words = new HashMap<String, PrimativeText>();
		Typeface tf = Typeface.create("Helvetica", Typeface.NORMAL);
		PrimativeText pt = new PrimativeText();
		pt.textSize = 36;
		pt.tf = tf;
		pt.color = Color.rgb(80, 80, 80);
		// Placeholder text whose image is given to msg1 and to the left, right and center labels
		// until setMessage swaps in real text.
		pt.setText("Buy more repair points");
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
		texts[1] = pt;
		pt.alignment = Paint.Align.CENTER;

		panel = new UIObject();
		img = ObjectRegistry.libraryDrawableImage.getNewImage("dialog_panel");
		panel.setPosition(0,0,0);
		panel.setImage(img);
		panel.color.setColor(Global.bottomBarColor);
		panel.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame * 0.5f / img.getWidth());
		panel.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame * 0.95f / img.getWidth());
		drawableObjectList.add(panel);
		
		msg1 = new UIObject();
		img = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		msg1.setImage(img);
		msg1.imageScale.setBaseValue(1.5f);
		// The panel sits at the origin, so msg1 goes on the panel's centre line at 0.20 of its
		// scaled half-height on the positive Y side, while the two-button row goes on the negative
		// side.
		msg1.position.X = panel.position.X;
		msg1.position.Y = panel.getScaledHalfHeight() * 0.20f;
		
		rightButton = new ButtonCallback();
		// Slot 0 holds the normal image and slot 1 the pressed image; slot 2 reuses the pressed
		// image.
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image_down"));
		buttonImages[2] = buttonImages[1];
		rightButton.setButtonImageState(buttonImages);
		rightButton.setCallback(new ScreenActionCallback(this, 1));
		rightButton.imageScale.setBaseValue(1f);
		rightButton.color.setColor(Global.keyColor);		
		// Places the button at three quarters of the panel's width from its left edge, which is a
		// quarter-width right of centre. For a panel 600 wide: -300 + 600 * 4.5 / 6 = 150. With
		// 1.5 / 6, leftButton lands at -150.
		rightButton.setPosition(-panel.getScaledHalfWidth() + (panel.getScaledWidth() * 4.5f/6), -panel.getScaledHalfHeight() *0.4f);
		rightButton.sound = MySound.click;
		drawableObjectList.add(rightButton);
		
		rightButtonText = new UIObject();
		img = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		rightButtonText.setImage(img);
		rightButtonText.imageScale.setBaseValue(2f);
		rightButtonText.position.setVector(rightButton.position);
		// The label starts at the button's position and is moved down by 0.65 of the button's
		// half-height; setMessage reapplies the same offset.
		rightButtonText.position.Y -= rightButton.getScaledHalfHeight() * 0.65f;
		
		leftButton = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image_down"));
		buttonImages[2] = buttonImages[1];
		leftButton.setButtonImageState(buttonImages);
		leftButton.setCallback(new ScreenActionCallback(this, 0));
		leftButton.imageScale.setBaseValue(1f);
		leftButton.color.setColor(Global.keyColor);
		// Shares rightButton's Y, so the two buttons form one horizontal row whatever the panel
		// height.
		leftButton.setPosition(-panel.getScaledHalfWidth() + (panel.getScaledWidth() * 1.5f/6), rightButton.position.Y);
		leftButton.sound = MySound.click;
		drawableObjectList.add(leftButton);
		
		leftButtonText = new UIObject();
		img = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		leftButtonText.setImage(img);
		leftButtonText.imageScale.setBaseValue(2f);
		leftButtonText.position.setVector(leftButton.position);
		leftButtonText.position.Y -= rightButton.getScaledHalfHeight() * 0.65f;
		
		centerButton = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image_down"));
		buttonImages[2] = buttonImages[1];
		centerButton.setButtonImageState(buttonImages);
		centerButton.setCallback(new ScreenActionCallback(this, 0));
		centerButton.imageScale.setBaseValue(1f);
		centerButton.color.setColor(Global.keyColor);		
		// Centred horizontally on the same row as the other two buttons; setMessage never adds it
		// or its label back to the draw list.
		centerButton.setPosition(0,rightButton.position.Y);
		centerButton.sound = MySound.click;
		drawableObjectList.add(centerButton);
		
		centerButtonText = new UIObject();
		img = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		centerButtonText.setImage(img);
		centerButtonText.imageScale.setBaseValue(2f);
		centerButtonText.position.setVector(centerButton.position);
		centerButtonText.position.Y -= centerButton.getScaledHalfHeight() * 0.65f;
		
		middleButton = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button_down"));
		buttonImages[2] = buttonImages[1];
		middleButton.setButtonImageState(buttonImages);
		middleButton.setCallback(new ScreenActionCallback(this, 1));
		middleButton.color.setColor(Global.keyColor);		
		// The long buttons take the panel's current X scale times 1.2, so their size follows the
		// panel width set just above.
		middleButton.imageScale.setBaseValue(panel.imageScale.getEffectValueX() * 1.2f);
		// Starting stack position: the middle button's centre is 2.4 button heights above the
		// panel's bottom edge. topButton is one height above it and bottomButton one below;
		// setMessage recomputes all of them.
		middleButton.setPosition(0,  -panel.getScaledHalfHeight() + (middleButton.getScaledHeight() * 2.4f));
		middleButton.sound = MySound.click;
		drawableObjectList.add(middleButton);
		
		middleButtonText = new UIObject();
		middleButtonText.position.setVector(middleButton.position);
		middleButtonText.position.Y -= middleButton.getScaledHalfHeight() * 0.55f;
		// The long-button label objects get no image here; BUY_COINS_SHOP supplies their images in
		// setMessage.
		middleButtonText.imageScale.setBaseValue(middleButton.imageScale.getEffectValue() * 1.5f);
		
		bottomButton = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button_down"));
		buttonImages[2] = buttonImages[1];
		bottomButton.setButtonImageState(buttonImages);
		bottomButton.setCallback(new ScreenActionCallback(this, 0));
		bottomButton.color.setColor(Global.keyColor);		
		bottomButton.imageScale.setBaseValue(panel.imageScale.getEffectValueX() * 1.2f);
		bottomButton.setPosition(0,  middleButton.position.Y - (middleButton.getScaledHeight() * 1f));
		bottomButton.sound = MySound.click;
		drawableObjectList.add(bottomButton);
		
		bottomButtonText = new UIObject();
		bottomButtonText.position.setVector(bottomButton.position);
		bottomButtonText.position.Y -= middleButton.getScaledHalfHeight() * 0.55f;
		bottomButtonText.imageScale.setBaseValue(bottomButton.imageScale.getEffectValue() * 1.5f);
		
		bottomButton2 = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button_down"));
		buttonImages[2] = buttonImages[1];
		bottomButton2.setButtonImageState(buttonImages);
		bottomButton2.setCallback(new ScreenActionCallback(this, USEPOWERUP ));
		bottomButton2.color.setColor(Global.keyColor);		
		bottomButton2.imageScale.setBaseValue(panel.imageScale.getEffectValueX() * 1.2f);
		// Starts at the same spot as bottomButton; setMessage moves it one button height lower.
		bottomButton2.setPosition(0,  middleButton.position.Y - (middleButton.getScaledHeight() * 1f));
		
		bottomButton2.sound = MySound.click;
		drawableObjectList.add(bottomButton2);
		
		bottomButtonText2 = new UIObject();
		// Copies bottomButton's position, which equals bottomButton2's at this point.
		bottomButtonText2.position.setVector(bottomButton.position);
		bottomButtonText2.position.Y -= middleButton.getScaledHalfHeight() * 0.55f;
		bottomButtonText2.imageScale.setBaseValue(bottomButton.imageScale.getEffectValue() * 1.5f);
		
		topButton = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("long_button_down"));
		buttonImages[2] = buttonImages[1];
		topButton.setButtonImageState(buttonImages);
		topButton.setCallback(new ScreenActionCallback(this, EXIT));
		topButton.color.setColor(Global.keyColor);		
		topButton.imageScale.setBaseValue(panel.imageScale.getEffectValueX() * 1.2f);
		topButton.setPosition(0,  middleButton.position.Y + (middleButton.getScaledHeight() * 1f));
		drawableObjectList.add(topButton);
		topButton.sound = MySound.click;
		
		topButtonText = new UIObject();
		topButtonText.position.setVector(topButton.position);
		topButtonText.position.Y -= middleButton.getScaledHalfHeight() * 0.55f;
		topButtonText.imageScale.setBaseValue(topButton.imageScale.getEffectValue() * 1.5f);
		
		Typeface btnTF = Typeface.create("Helvetica", Typeface.NORMAL);
		PrimativeText okTextToLoad = new PrimativeText();
		okTextToLoad.textSize = 32;
		okTextToLoad.tf = btnTF;
		okTextToLoad.color = Color.WHITE;
		okTextToLoad.setText("OK");
		okTextToLoad = ObjectRegistry.libraryPrimativeText.allocateText(okTextToLoad);
		// Each button word is allocated once and cached by its own label text; setMessage looks up
		// "OK", "LATER", "QUIT" and "NO" here. A word not stored here would come back null from
		// the map.
		words.put("OK", okTextToLoad);
		okTextToLoad.alignment = Paint.Align.CENTER;
		
		PrimativeText laterTextToLoad = new PrimativeText();
		laterTextToLoad.textSize = 32;
		laterTextToLoad.tf = btnTF;
		laterTextToLoad.color = Color.WHITE;
		laterTextToLoad.setText("LATER");
		laterTextToLoad = ObjectRegistry.libraryPrimativeText.allocateText(laterTextToLoad);
		words.put("LATER", laterTextToLoad);
		laterTextToLoad.alignment = Paint.Align.CENTER;
		
		PrimativeText cancelTextToLoad = new PrimativeText();
		cancelTextToLoad.textSize = 32;
		cancelTextToLoad.tf = btnTF;
		cancelTextToLoad.color = Color.WHITE;
		cancelTextToLoad.setText("CANCEL");
		cancelTextToLoad = ObjectRegistry.libraryPrimativeText.allocateText(cancelTextToLoad);
		words.put("CANCEL", cancelTextToLoad);
		cancelTextToLoad.alignment = Paint.Align.CENTER;
		
		PrimativeText exitTextToLoad = new PrimativeText();
		exitTextToLoad.textSize = 32;
		exitTextToLoad.tf = btnTF;
		exitTextToLoad.color = Color.WHITE;
		exitTextToLoad.setText("QUIT");
		exitTextToLoad = ObjectRegistry.libraryPrimativeText.allocateText(exitTextToLoad);
		words.put("QUIT", exitTextToLoad);
		exitTextToLoad.alignment = Paint.Align.CENTER;
		
		PrimativeText noTextToLoad = new PrimativeText();
		noTextToLoad.textSize = 32;
		noTextToLoad.tf = btnTF;
		noTextToLoad.color = Color.WHITE;
		noTextToLoad.setText("NO");
		noTextToLoad = ObjectRegistry.libraryPrimativeText.allocateText(noTextToLoad);
		words.put("NO", noTextToLoad);
		noTextToLoad.alignment = Paint.Align.CENTER;
		
		// Made once after every text above has been allocated.
		ObjectRegistry.gameRenderer.requestTextLoadCallback();

	}

	/**
	 * One-shot hook: deactivate calls it and then clears it, so it fires at most once per
	 * registration. A second registration before deactivation replaces the first.
	 */
	private GenericCallback cb;
	public void setCallbackOnDeactivate(GenericCallback cb){
		this.cb= cb;
	}
	
	@Override
	public void activate() {
		
		// The guard stops a second activate from stacking new fades on objects that are already
		// shown.
		if(!isActive()){
			LinkedListNode node = drawableObjectList.objs.getRoot();

			while (node != null) {
				// Every object in the list, the backdrop and panel included, gets its own 200 ms
				// fade from 0 up to the alpha it had before.
				DrawableObject object = (DrawableObject) node.object;

				FadeEffect fx = new FadeEffect();
				// The target must be read before opacity is zeroed; in the other order every
				// object would fade to 0 and stay invisible.
				fx.setEndOpacity(object.color.color[3]);
				object.color.setOpacity(0);
				
				fx.setTimeToFinish(200);
				object.addEffect(fx);
				node = node.Next;
				
				// Block input
				if (node == null) {
					InputSystem.setBlockInput(true);
					fx.setCallback(new GenericCallback() {// turn back on after
															// animation
								public void doCallback() {
									InputSystem.setBlockInput(false);
								}
							});
				}
			}
			
			// The screen joins the UI layer only after all fades are set up.
			ObjectRegistry.screenManager.addToUILayer(this);
		}
		
	}
	
	@Override
	public void deactivate() {
		// Does nothing when already inactive, so calling it twice neither removes the screen twice
		// nor re-runs the callback.
		if (isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
			// The callback runs after the screen leaves the UI layer, and the field is cleared so
			// a later deactivate does not fire it again.
			if(cb!= null){
				cb.doCallback();
				cb=null;
			}
		}
	}

	@Override
	public void deallocate() {
	}
	@Override
	public void doScreenAction(int action) {
		// Actions are ignored while the dialog is inactive. The outer switch picks the dialog kind
		// set by setMessage, and the inner switch picks the button's action number.
		if(isActive()){
		switch (message) {
		case RATE_GAME:
			switch (action) {
			case 0://no
				// Each decline raises the stored counter by one, for example from 2 to 3, and the
				// new count goes into the analytics event name.
				int cnt=PixelHelper.getPrefInt("showRateMeCount", 0);
				cnt=cnt+1;
				PixelHelper.setPrefInt("showRateMeCount", cnt);
				if (ObjectRegistry.analytics != null)
					ObjectRegistry.analytics.trackEvent("RateMe - No: " + cnt);
			
				deactivate();
				break;
			case 1://yes
				
				PixelHelper.gotoMarket(PixelEngineSettings.MarketID);
				if (ObjectRegistry.analytics != null) {
					// The count is read for analytics before it is overwritten with 100 two lines
					// below.
					int cntback=PixelHelper.getPrefInt("showRateMeCount", 0);
					ObjectRegistry.analytics.trackEvent("RateMe - Yes:"+cntback);
				}
				PixelHelper.setPrefInt("showRateMeCount", 100);
				// The reward is queued on the action manager to run after a 1000 ms delay. The
				// dialog is deactivated at once, and the reward does not depend on the dialog
				// staying open.
				DelayCode giftCoins = new DelayCode() {
					
					@Override
					public void run() {
						PixelHelper.alert("You've earned "+100+" coins!");
						CoinManager.addPremiumCoins(100);
						
					}
				};
				giftCoins.setTimeToFinish(1000);
				ObjectRegistry.actionManager.add(giftCoins);
				deactivate();
				break;

			}
			break;
		case BUY_COINS_SHOP:
			
			switch(action){
			// Buttons map to packs by their action number: bottomButton (0) buys 2,000,
			// middleButton (1) buys 750, topButton (2) buys 350 and bottomButton2 (3) buys 4,500.
			// These match the labels setMessage draws on each button.
			case 0:
				ObjectRegistry.pixelIAP.buySKU(Global.SKU_COINS2000);
				deactivate();
        		
     			break;
			
     			case 1:
     				ObjectRegistry.pixelIAP.buySKU(Global.SKU_COINS750);
     				deactivate();
            		
         			break;
     	
     			case 2:
     				ObjectRegistry.pixelIAP.buySKU(Global.SKU_COINS350);
     				deactivate();
            		
         			break;
     			case 3:
     				ObjectRegistry.pixelIAP.buySKU(Global.SKU_COINS4k);
     				deactivate();
            		
         			break;
			}
			
			break;
		case EXIT:
			switch (action) {
			case 0://no
				deactivate();
				break;
			case 1://yes
				// Sound and vibration settings are saved as "1" or "0" before the process is
				// killed, since nothing after killProcess runs.
				ObjectRegistry.engine.stopEngine();
				ObjectRegistry.gameDatabase.updateSetting("sound",ObjectRegistry.soundSystem.isSoundEnabled()?"1":"0");
				ObjectRegistry.gameDatabase.updateSetting("vibrate",ObjectRegistry.vibrationSystem.isVibrationEnable()?"1":"0");
				if(ObjectRegistry.analytics!=null) ObjectRegistry.analytics.onFinish();	
				
				android.os.Process.killProcess(android.os.Process.myPid());
				break;

			}
			break;
			
			case USEPOWERUP:
				switch (action) {
				case 1:
					// Only action 1 charges. The hint and the level save happen only when
					// spendCoins reports that the coins were taken.
					if(CoinManager.spendCoins(Global.REVEAL_COST)){
						Global.gameScreen.doHint();
						Global.currentLevel.saveToDisk();
					}
					break;
				
				default:
					break;
				}
				// Every action closes the dialog, charged or not; action 0 (the NO button) does
				// nothing else.
				deactivate();
				break;
		}
		}
	}

	@Override
	public void preloadTextures() {
		// Registers the textures that allocate and setMessage request by name; four of them are
		// given explicit pixel sizes.
		ObjectRegistry.libraryPrimative.allocateTexture("panel_black", 256, 256);
		ObjectRegistry.libraryPrimative.allocateTexture("dialog_panel",512, 512);
		ObjectRegistry.libraryPrimative.allocateTexture("long_button",512, 128);
		ObjectRegistry.libraryPrimative.allocateTexture("long_button_down",512, 128);
		ObjectRegistry.libraryPrimative.allocateTexture("button_image");
		ObjectRegistry.libraryPrimative.allocateTexture("button_image_down");
		
	}

	@Override
	public void reset() {
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();

	}

	@Override
	public void update() {
		// Objects are updated first. If panel.isTouchIn() returns false, the dialog closes and
		// pending input events are cleared, so the same touch is not handled again by the screen
		// underneath.
		drawableObjectList.update();
		if(!panel.isTouchIn()){
			deactivate();
			ObjectRegistry.inputSystem.clearEvents();
		}
	}

	/**
	 * Cache of button word texts keyed by their label, filled in allocate and read in setMessage.
	 */
	private Map<String, PrimativeText> words;
	/**
	 * Current dialog kind, read by doScreenAction to decide what each action number means.
	 */
	private int message;

	public void setMessage(int m) {
		prevMsg = message;
		message = m;
		// Every content object is removed first, so each kind starts from an empty panel and
		// re-adds only what it needs. The backdrop and panel stay in the list.
		drawableObjectList.remove(msg1);
		drawableObjectList.remove(leftButton);
		drawableObjectList.remove(rightButton);
		drawableObjectList.remove(centerButton);
		
		drawableObjectList.remove(leftButtonText);
		drawableObjectList.remove(rightButtonText);
		drawableObjectList.remove(centerButtonText);

		drawableObjectList.remove(topButton);
		drawableObjectList.remove(middleButton);
		drawableObjectList.remove(bottomButton);

		drawableObjectList.remove(topButtonText);
		drawableObjectList.remove(middleButtonText);
		drawableObjectList.remove(bottomButtonText);
		
		drawableObjectList.remove(bottomButton2);
		drawableObjectList.remove(bottomButtonText2);
		
		switch(m){
		case RATE_GAME:
			// The panel is resized before msg1 is placed because msg1's Y depends on the panel's
			// new scaled half-height.
			panel.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame * 0.75f / panel.getWidth());
			panel.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame * 0.85f / panel.getWidth());
			msg1.position.X = panel.position.X;
			msg1.position.Y = panel.getScaledHalfHeight() * 0.25f;
			setBlocking(false);
			break;	
		case BUY_COINS_SHOP:
			panel.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame * 0.75f / panel.getWidth());
			panel.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame * 0.85f / panel.getWidth());
			msg1.position.X = panel.position.X;
			msg1.position.Y = panel.getScaledHalfHeight() * 0.5f;
			setBlocking(true);
			break;	
		case EXIT:
			// EXIT uses fixed scales chosen by texture quality instead of scales derived from
			// the view size.
			panel.imageScale.setBaseValueX(PixelEngineSettings.TEXTUREQUALITY == PixelEngineSettings.TextureQuality.High? 0.9f : 1.05f);
			panel.imageScale.setBaseValueY(PixelEngineSettings.TEXTUREQUALITY == PixelEngineSettings.TextureQuality.High? 0.5823735f : 0.75f);
			msg1.position.X = panel.position.X;
			msg1.position.Y = panel.getScaledHalfHeight() * 0.25f;
			setBlocking(false);

			break;
		case USEPOWERUP:
			panel.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame * 0.75f / panel.getImage().getWidth());
			panel.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame * 0.65f / panel.getImage().getWidth());
			msg1.position.X = panel.position.X;
			msg1.position.Y = panel.getScaledHalfHeight() * 0.1f;
			setBlocking(false);

			break;
		default:
			// Unknown kinds keep the current X scale and leave the blocking state unchanged.
			panel.imageScale.setBaseValueY(panel.imageScale.getBase());
			msg1.position.X = panel.position.X;
			msg1.position.Y = panel.getScaledHalfHeight() * 0.10f;

		}
	
			
			// The long-button stack is rebuilt from the resized panel: top at 5.5 button heights
			// above the bottom edge, then each next one button height lower. For a half-height of
			// 300 and a button height of 80: top = -300 + 440 = 140, middle 60, bottom -20,
			// bottom2 -100.
			topButton.setPosition(0,  -panel.getScaledHalfHeight() + (topButton.getScaledHeight() * 5.5f));
			topButtonText.position.setVector(topButton.position);
			topButtonText.position.Y -= middleButton.getScaledHalfHeight() * 0.48f;
			
			middleButton.setPosition(0,  topButton.position.Y - (topButton.getScaledHeight() * 1f));
			middleButtonText.position.setVector(middleButton.position);
			middleButtonText.position.Y -= middleButton.getScaledHalfHeight() * 0.48f;
			
			bottomButton.setPosition(0,  middleButton.position.Y - (middleButton.getScaledHeight() * 1f));
			bottomButtonText.position.setVector(bottomButton.position);
			bottomButtonText.position.Y -= middleButton.getScaledHalfHeight() * 0.48f;
			
			bottomButton2.setPosition(0,  bottomButton.position.Y - (middleButton.getScaledHeight() * 1f));
			bottomButtonText2.position.setVector(bottomButton2.position);
			bottomButtonText2.position.Y -= bottomButton2.getScaledHalfHeight() * 0.48f;
			
			// The two-button row is recomputed with the same quarter-width formula as allocate,
			// now against the panel's new width and height.
			rightButton.setPosition(-panel.getScaledHalfWidth() + (panel.getScaledWidth() * 4.5f/6), -panel.getScaledHalfHeight() *0.4f);
			rightButtonText.position.setVector(rightButton.position);
			rightButtonText.position.Y -= rightButton.getScaledHalfHeight() * 0.65f;
			
			leftButton.setPosition(-panel.getScaledHalfWidth() + (panel.getScaledWidth() * 1.5f/6), rightButton.position.Y);
			leftButtonText.position.setVector(leftButton.position);
			leftButtonText.position.Y -= rightButton.getScaledHalfHeight() * 0.65f;
		
		switch(message){
		case RATE_GAME:
			Typeface tf = Typeface.create("Helvetica", Typeface.NORMAL);
			PrimativeText rateMe = new PrimativeText();
			rateMe.tf = tf;
			rateMe.textSize = 32;
			rateMe.color = Color.rgb(80, 80, 80);
			rateMe.setText("You're a mathmagician!\nRate this game\nand get "+100+" coins.");
			rateMe.alignment = Paint.Align.CENTER;
			// The message text is built fresh on each call, then allocated and turned into msg1's
			// image.
			rateMe = ObjectRegistry.libraryPrimativeText.allocateText(rateMe);
			DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(rateMe);
			
			msg1.setImage(img);
			ObjectRegistry.gameRenderer.requestTextLoadCallback();
			rightButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("OK")));
			leftButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("LATER")));
			
			
			drawableObjectList.add(msg1);
			drawableObjectList.add(leftButton);
			drawableObjectList.add(rightButton);
			drawableObjectList.add(rightButtonText);
			drawableObjectList.add(leftButtonText);
			
			break;
		
		case BUY_COINS_SHOP:
			
			bottomButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("CANCEL")));
			PrimativeText buyCoins = new PrimativeText();
			buyCoins.textSize = 36;
			buyCoins.color = Color.rgb(80, 80, 80);
			buyCoins.setText("Get more coins");
			buyCoins.alignment = Paint.Align.CENTER;
			buyCoins = ObjectRegistry.libraryPrimativeText.allocateText(buyCoins);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(buyCoins);
			msg1.setImage(img);
			
			// The inventory may be null, and a SKU may have no details. In either case each label
			// falls back to a fixed pack-and-price string in place of the store's description and
			// price.
			Inventory inv = PixelIAP.getInventory();
			PrimativeText coins350 = new PrimativeText();
			coins350.textSize = 36;
			coins350.color = Color.WHITE;
			SkuDetails details = null;
			// On the nook platform the 350 pack's label is prefixed with "Buy", and its fallback
			// string differs from other platforms.
			if(PixelEngineSettings.Platform == PixelEngineSettings.PlatformType.nook){
				details = inv != null ? inv.getSkuDetails(Global.SKU_COINS350) : null;
				coins350.setText(details != null ? "Buy " + details.getDescription() + " (" +  details.getPrice() + ")" : "400 coins ($1.99)");
			}else{
				details = inv != null ? inv.getSkuDetails(Global.SKU_COINS350) : null;
				coins350.setText(details != null ? details.getDescription() + " (" +  details.getPrice() + ")" : "350 coins ($0.99)");
			}
			coins350.alignment = Paint.Align.CENTER;
			coins350 = ObjectRegistry.libraryPrimativeText.allocateText(coins350);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(coins350);
			topButtonText.setImage(img);
						
			PrimativeText coins750 = new PrimativeText();	
			coins750.textSize = 36;
			coins750.color = Color.WHITE;
			details = inv != null ? inv.getSkuDetails(Global.SKU_COINS750) : null;
			coins750.setText(details != null ? details.getDescription() + " (" +  details.getPrice() + ")" : "750 coins ($1.99)");
			coins750.alignment = Paint.Align.CENTER;
			coins750 = ObjectRegistry.libraryPrimativeText.allocateText(coins750);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(coins750);
			middleButtonText.setImage(img);
			
			
			// The same variable is reused to build the 2,000 and 4,500 labels.
			coins350 = new PrimativeText();	
			details = inv != null ? inv.getSkuDetails(Global.SKU_COINS2000) : null;
			if(PixelEngineSettings.Platform == PixelEngineSettings.PlatformType.nook)
			coins350.setText(details != null ? details.getDescription() + " (" +  details.getPrice() + ")" : "2,000 coins ($3.99)");
			else coins350.setText(details != null ? details.getDescription() + " (" +  details.getPrice() + ")" : "2,000 coins ($4.99)");
			
			coins350.alignment = Paint.Align.CENTER;
			coins350 = ObjectRegistry.libraryPrimativeText.allocateText(coins350);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(coins350);
			bottomButtonText.setImage(img);
			
			
			coins350 = new PrimativeText();	
			details = inv != null ? inv.getSkuDetails(Global.SKU_COINS4k) : null;
			if(PixelEngineSettings.Platform == PixelEngineSettings.PlatformType.nook)
			coins350.setText(details != null ? details.getDescription() + " (" +  details.getPrice() + ")" : "4,500 coins ($8.99)");
			else coins350.setText(details != null ? details.getDescription() + " (" +  details.getPrice() + ")" : "4,500 coins ($9.99)");
			coins350.alignment = Paint.Align.CENTER;
			coins350 = ObjectRegistry.libraryPrimativeText.allocateText(coins350);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(coins350);
			bottomButtonText2.setImage(img);
			
			
			drawableObjectList.add(msg1);
			drawableObjectList.add(bottomButton);
			drawableObjectList.add(middleButton);
			drawableObjectList.add(middleButtonText);
			drawableObjectList.add(bottomButtonText);
			// On nook the top button and its 350-pack label are not added, so only three packs are
			// offered there.
			if(PixelEngineSettings.Platform != PixelEngineSettings.PlatformType.nook){
			drawableObjectList.add(topButton);
			drawableObjectList.add(topButtonText);
			}
			drawableObjectList.add(bottomButton2);
			drawableObjectList.add(bottomButtonText2);
			
			break;
			
		case EXIT:
			tf = Typeface.create("Helvetica", Typeface.NORMAL);
			rateMe = new PrimativeText();
			rateMe.tf = tf;
			rateMe.textSize = 40;
			rateMe.color = Color.rgb(80, 80, 80);
			rateMe.setText("Would you like to\nquit?");
			rateMe.alignment = Paint.Align.CENTER;
			rateMe = ObjectRegistry.libraryPrimativeText.allocateText(rateMe);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(rateMe);
			msg1.setImage(img);
			ObjectRegistry.gameRenderer.requestTextLoadCallback();
			rightButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("QUIT")));
			leftButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("NO")));
			
			
			drawableObjectList.add(msg1);
			drawableObjectList.add(leftButton);
			drawableObjectList.add(rightButton);
			drawableObjectList.add(rightButtonText);
			drawableObjectList.add(leftButtonText);
			
			break;
		case USEPOWERUP:
			// Sets the middle button's centre 1.8 button heights above the panel's bottom edge and
			// moves its label onto the same point with no vertical offset.
			middleButton.setPosition(0,  -panel.getScaledHalfHeight() + (middleButton.getScaledHeight() * 1.8f));
			middleButtonText.position.setVector(middleButton.position);
			
			tf = Typeface.create("Helvetica", Typeface.NORMAL);
			rateMe = new PrimativeText();
			rateMe.tf = tf;
			rateMe.textSize = 40;
			rateMe.color = Color.rgb(80, 80, 80);
			rateMe.setText("Do you want to use\n30 Coins to reveal\n"
					+ "a line?");
			rateMe.alignment = Paint.Align.CENTER;
			rateMe = ObjectRegistry.libraryPrimativeText.allocateText(rateMe);
			img = ObjectRegistry.libraryDrawableImage.getNewImage(rateMe);
			msg1.setImage(img);
			rightButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("OK")));
			leftButtonText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(words.get("NO")));
			
			drawableObjectList.add(msg1);
			
			drawableObjectList.add(leftButton);
			drawableObjectList.add(rightButton);
			drawableObjectList.add(rightButtonText);
			drawableObjectList.add(leftButtonText);
			
			break;
		}
		
		// Made after all label and message images for this kind have been replaced.
		ObjectRegistry.gameRenderer.requestTextLoadCallback();
		ObjectRegistry.gameRenderer.requestTextureLoadCallback();

	}

	@Override
	public boolean doBackButton() {
		// While input is blocked, for example during the fade-in, the press closes nothing and
		// returns false as not consumed. Otherwise the dialog closes and the press counts as
		// handled.
		if (!InputSystem.isBlockInput()) {
			deactivate();
			return true;
		}

		return false;
	}

	private PrimativeText[] texts;

}
