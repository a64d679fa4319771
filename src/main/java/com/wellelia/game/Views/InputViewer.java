/*
 * On-screen keypad in the lower part of the view: a background strip and twelve keys in two rows
 * of six. The top row holds the level's number keys; the bottom row holds undo, the four operators
 * and help. The constructor and resize compute a common key width and lay out a grid of centred
 * columns, while setup loads a level's numbers into the first keys and registers them with the
 * game screen.
 */
package com.wellelia.game.Views;

import com.wellelia.game.Global;
import com.wellelia.game.KeyNumberCallback;
import com.wellelia.game.KeyOperatorCallback;
import com.wellelia.game.Objects.Equation;
import com.wellelia.game.Objects.Level;
import com.wellelia.game.Screens.DialogScreen;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.JumpEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.CoinManager;
import com.wellelia.pixelengine.Utility.Utility;

public class InputViewer extends UIObject
{
	private static final float ANSWER_ROW = 3;
	private float viewWidth = ObjectRegistry.contextParameters.viewWidthInGame;
	/**
	 * Vertical space the keys must fit in: 32% of the view height.
	 */
	private float viewHeight = ObjectRegistry.contextParameters.viewHeightInGame * .32f;
	public float buttonScale;
	private UIObject bg = new UIObject();
	private KeyButton[] keys;
	private float buttonWidth;
	public float keyScale;
	//the last key touched
	protected KeyButton lastTouched;
	
	public InputViewer()
	{
		DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null));
		bg.setImage(di); 
		bg.color.setColor(Global.bottomBarColor);
		bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / di.getWidth());
		// The background fills the full width and 0.45 of the half view height, and sits flush
		// with the bottom of the view.
		bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.halfViewHeightInGame * .45f / di.getHeight());
		bg.setPosition(0, -ObjectRegistry.contextParameters.viewHeightInGame/2.0f + bg.getScaledHalfHeight());
		this.add(bg);
		
		keys = new KeyButton[12];
		for(int i =0; i <keys.length; i++)
		{
			keys[i] = new KeyButton();
			this.add(keys[i]);
		}
		
		//compute scaling

		buttonWidth = viewWidth/6.2f;
		keyScale = buttonWidth/keys[0].getWidth();
		
		// Caps the key width so 3.5 keys fit in the keypad height, e.g. a 620 by 300 area gives
		// 100 from the width, then 300 / 3.5 ≈ 85.7.
		if (buttonWidth*3.5f > viewHeight)
		{
			buttonWidth = viewHeight/3.5f;
			keyScale = buttonWidth/keys[0].getWidth();
		}
		
		for(int i =0; i <keys.length; i++)
		{
			keys[i].imageScale.setBaseValue(keyScale);
			//compute position of each button
			float y = -ObjectRegistry.contextParameters.viewHeightInGame/2.0f + buttonWidth*1.7f;
			// Keys 6 to 11 form the second row, placed 1/0.9 of a key width below the first.
			if(i >= keys.length / 2)
			{
				y-= buttonWidth/.9f;
			}
			// Centres key i in one of six equal columns: the term equals 2·(i mod 6)+1 twelfths of
			// the width, so column 0 is at −w/2 + w/12 and column 5 at −w/2 + 11w/12.
			float x = -viewWidth/2 + viewWidth * (i%(keys.length/2)+1 + (i%(keys.length/2)+1) - 1) / (float)keys.length;
			keys[i].setPosition(x, y, 0);
			switch(i)
			{
				case 6:
					
					keys[i].setIcon(ObjectRegistry.libraryDrawableImage.getNewImage("undo"));
					keys[i].setCallback(new GenericCallback(){
						
						public void doCallback()
						{
							Global.gameScreen.undo();
						}
						
					});
				break;
				case 7:
					keys[i].setString(Equation.operatorStr[Equation.OperatorType.PLUS.ordinal()]);
					keys[i].setCallback(new KeyOperatorCallback(Equation.OperatorType.PLUS));
				break;
				case 8:
					keys[i].setString(Equation.operatorStr[Equation.OperatorType.MINUS.ordinal()]);
					keys[i].setCallback(new KeyOperatorCallback(Equation.OperatorType.MINUS));
				break;
				case 9:
					keys[i].setString(Equation.operatorStr[Equation.OperatorType.MULT.ordinal()]);
					keys[i].setCallback(new KeyOperatorCallback(Equation.OperatorType.MULT));
				break;
				case 10:
					keys[i].setString(Equation.operatorStr[Equation.OperatorType.DIV.ordinal()]);
					keys[i].setCallback(new KeyOperatorCallback(Equation.OperatorType.DIV));
				break;
				case 11:
					keys[i].setString("?");
					keys[i].setCallback(new GenericCallback(){
						
						public void doCallback()
						{
							// Help needs at least the reveal cost for the hint dialog. Otherwise it
							// shows the coin shop.
							if(CoinManager.getTotalCoins() >= Global.REVEAL_COST)
							{
								Global.dialogScreen.setMessage(DialogScreen.USEPOWERUP);
								Global.dialogScreen.activate();
							}
							else
							{
								Global.dialogScreen.setMessage(DialogScreen.BUY_COINS_SHOP);
								Global.dialogScreen.activate();
							}
						}
						
					});
				break;
					
				default:
					// Random numbers only fill the number keys until setup writes the level's
					// numbers.
					keys[i].setInt(Utility.getRandomInt(0, 100));
					keys[i].setCallback(new KeyNumberCallback(keys[i]));
				break;
			}
			
		}
	}


	public void resize()
	{
		DrawableImage di = (DrawableImage)bg.getImage();
		bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / di.getWidth());
		bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.halfViewHeightInGame * .45f / di.getHeight());
		bg.setPosition(0, -ObjectRegistry.contextParameters.viewHeightInGame/2.0f + bg.getScaledHalfHeight());
		viewWidth = ObjectRegistry.contextParameters.viewWidthInGame;
		viewHeight = ObjectRegistry.contextParameters.viewHeightInGame * .32f;
		// Uses the same width limit as the constructor, written as a minimum of the two bounds.
		buttonWidth = Math.min(viewWidth/6.2f, viewHeight/3.5f);
		keyScale = buttonWidth/keys[0].getWidth();
		for(int i =0; i <keys.length; i++)
		{
			keys[i].imageScale.setBaseValue(keyScale);
			float y = -ObjectRegistry.contextParameters.viewHeightInGame/2.0f + buttonWidth*1.7f;
			if(i >= keys.length / 2)
			{
				y-= buttonWidth/.9f;
			}
			float x = -viewWidth/2 + viewWidth * (i%(keys.length/2)+1 + (i%(keys.length/2)+1) - 1) / (float)keys.length;
			keys[i].setPosition(x, y, 0);
		}
	}
	
	
	public void checkAnswer()
	{
		
	}
	
	public void jumpHelp()
	{
		JumpEffect jp = new JumpEffect();
		jp.setJumpCount(2);
		jp.setJumpBy(0, 20);
		jp.setTimeToFinish(100);
		// Index 11 is the help key; it bounces twice by 20 units over a time of 100.
		keys[11].addEffect(jp);
		
	}
	
	public void update()
	{

		super.update();

	}
	
	public void scheduleForDraw()
	{
		//draw self
		super.scheduleForDraw();
	
	}
	
	public DrawableObject getHelpButton()
	{
		return keys[11];
	}
	
	public void setup(Level level)
	{
		this.lastTouched = null;
		// Only the first level.numbers.length keys are reset and loaded, so a level's numbers map
		// onto the leading number keys in order.
		for(int i =0; i < level.numbers.length; i++)
		{
			keys[i].reset();
			// Puts the key back under this viewer and reapplies the current key scale after reset.
			keys[i].setParent(this);
			keys[i].imageScale.setBaseValue(keyScale);
			keys[i].setInt(level.numbers[i]);
			Global.gameScreen.addKeyButton(keys[i]);
		}
	}
}
