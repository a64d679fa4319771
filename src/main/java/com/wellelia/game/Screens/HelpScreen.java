/*
 * Shows static how-to-play instructions: a title, two illustration images each with a text rule
 * beside it, and a back button with a text label. allocate lays these out relative to the view's
 * left edge and to each other. Activating adds the screen to the UI layer and fades every object
 * in from transparent, blocking input until the fades end. Both the back button and the back
 * action return to the menu screen.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;

import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.LinkedListNode;

public class HelpScreen extends Screen
{

	/**
	 * Each string is passed to allocateText in preloadTextures and again in allocate, so the two
	 * places must use the same values.
	 */
	private String titleStr = "HOW TO PLAY";
	private String rule1 = "Tap a dot and\ndrag to draw\na line.";
	private String rule2 = "Connect the dots\nwith the same\ncolor using lines\nand fill up the\nentire board.";

	private UIObject title;
	private UIObject backText;
	private ButtonCallback backButton;

	@Override
	public void activate() 
	{
		if (!this.isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);
			// The fade runs only on a real activation, so a repeated activate does not reset
			// opacity.
			fadeIn();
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
	public void doScreenAction(int type) 
	{
		if (isActive())
		{
			// Action 0 is the one the back button's callback sends, set up in allocate.
			if (type == 0)
			{
				doBackButton();
			}

			// Any action received while active records this screen as the last one.
			Global.lastScreen = this;
		}
	}

	@Override
	public void update() 
	{
		// Update and draw go straight to the object list, which is where the fades added in fadeIn
		// advance.
		drawableObjectList.update();
	}

	@Override
	public void scheduleForDraw() 
	{
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() 
	{
		ObjectRegistry.libraryPrimative.allocateTexture("help1");
		ObjectRegistry.libraryPrimative.allocateTexture("help2");

		PrimativeText primativeText;

		primativeText = new PrimativeText();
		primativeText.textSize = 50;
		primativeText.color = Color.WHITE;
		primativeText.setText(titleStr);

		ObjectRegistry.libraryPrimativeText.allocateText(primativeText);

		primativeText = new PrimativeText();
		primativeText.textSize = 45;
		primativeText.color = Color.WHITE;
		primativeText.setText(rule1);

		ObjectRegistry.libraryPrimativeText.allocateText(primativeText);

		primativeText = new PrimativeText();
		primativeText.textSize = 45;
		primativeText.color = Color.WHITE;
		primativeText.setText(rule2);

		ObjectRegistry.libraryPrimativeText.allocateText(primativeText);
	}

	@Override
	public void allocate() 
	{
		UIObject uiObject;
		DrawableImage drawableImage;
		drawableObjectList.recycle();

		title = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(titleStr));
		title.setImage(drawableImage);
		// The title sits one scaled height below Global.top, and 1.2 half-widths from the left
		// edge leaves a margin of 0.2 half-widths; a half view width of 400 and a title half width
		// of 100 give X = -280 and a left edge at -380.
		title.position.Y = Global.top - title.getScaledHeight();
		title.position.X = -ObjectRegistry.contextParameters.halfViewWidthInGame + title.getScaledHalfWidth()*1.2f ;
		drawableObjectList.add(title);

		uiObject = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("help1"));
		uiObject.setImage(drawableImage);
		uiObject.imageScale.setBaseValue(0.9f);
		// The first illustration is stacked right under the title, touching its bottom edge, and
		// moved in from the left by 0.1 of its own half-width.
		uiObject.position.Y = title.position.Y - title.getScaledHalfHeight() - uiObject.getScaledHalfHeight();
		uiObject.position.X = -ObjectRegistry.contextParameters.halfViewWidthInGame + uiObject.getScaledHalfWidth()*1.1f;
		drawableObjectList.add(uiObject);

		UIObject uiObject2 = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("help2"));
		uiObject2.setImage(drawableImage);
		uiObject2.imageScale.setBaseValue(0.9f);
		// The second illustration goes under the first with an extra gap of 0.2 of its own
		// half-height and shares the first one's X.
		uiObject2.position.Y = uiObject.position.Y - uiObject.getScaledHalfHeight() - uiObject2.getScaledHalfHeight()*1.2f;
		uiObject2.position.X = uiObject.position.X;
		drawableObjectList.add(uiObject2);

		UIObject description = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(rule1));
		description.setImage(drawableImage);
		description.position.Y = uiObject.position.Y;
		// Each rule text is placed just right of its image; the first matches its image's center
		// height, and the second is lowered by a quarter of its image's height.
		description.position.X = uiObject.position.X + uiObject.getScaledHalfWidth() + description.getScaledHalfWidth()*1.1f;
		drawableObjectList.add(description);

		UIObject description2 = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText.allocateText(rule2));
		description2.setImage(drawableImage);
		description2.position.Y = uiObject2.position.Y - uiObject2.getScaledHalfHeight() / 2f;
		description2.position.X = uiObject2.position.X + uiObject2.getScaledHalfWidth() + description2.getScaledHalfWidth()*1.05f;
		drawableObjectList.add(description2);

		backButton = new ButtonCallback();
		DrawableImage[] image = new DrawableImage[4];
        image[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image"));
        image[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_image_down"));
        // The third state reuses the pressed image instead of a third texture.
        image[2] = image[1];

        backButton.setButtonImageState(image);
        // Pressing the button sends action 0 back to this screen's doScreenAction.
        backButton.setCallback(new ScreenActionCallback(this, 0));
        backButton.imageScale.setBaseValue(Global.buttonScale);
        backButton.imageScale.setBaseValueY(Global.buttonScale*1.3f);
        backButton.sound = MySound.backSound;
        // The button's left edge is flush with the view's left edge, and its bottom edge sits half
        // a half-height above the view's bottom.
        backButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame+ backButton.getScaledHalfWidth(),-ObjectRegistry.contextParameters.halfViewHeightInGame+backButton.getScaledHalfHeight()*1.5f);
        drawableObjectList.add(backButton);


        //Back Button Text
        backText = new UIObject();
		drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(
				ObjectRegistry.libraryPrimative.allocateTexture("back_text"));
		backText.setImage(drawableImage);
		backText.imageScale.setBaseValue(0.8f);
		// The label takes the button's position, so it is centered on the button.
		backText.setPosition(backButton.position);
        drawableObjectList.add(backText);


	}

	public void fadeIn() {
		// Each object gets its own FadeEffect from opacity 0 back to the alpha it had, all over
		// the same 350.
		long time = 350;
		LinkedListNode ln = drawableObjectList.objs.getRoot();
		while (ln != null) {
			DrawableObject obj = (DrawableObject) ln.object;
			FadeEffect fade = new FadeEffect();
			// The target alpha is read before it is zeroed; in the other order, every object would
			// fade to transparent.
			fade.setEndOpacity(obj.color.color[3]);
			fade.setTimeToFinish(time);
			obj.color.color[3] = 0.0f;
			obj.addEffect(fade);
			ln = ln.Next;
			
			// At the last node, input is blocked and the last object's fade callback unblocks it;
			// since all fades share one duration, they end together. An empty list blocks nothing.
			if (ln == null) {
				InputSystem.setBlockInput(true);
				fade.setCallback(new GenericCallback() {
					
					@Override
					public void doCallback() {
						InputSystem.setBlockInput(false);
					}
				});
			}
		}
	}
	
	@Override
	public void deallocate() {
	}
	
	@Override
	public void reset() 
	{
	}

	@Override
	public boolean doBackButton() 
	{
		// The menu is activated before this screen removes itself from the UI layer.
		Global.menuScreen.activate();
		deactivate();
		return true;
	}
}
