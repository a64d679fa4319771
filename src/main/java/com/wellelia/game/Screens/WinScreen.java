/*
 * Plays the win sequence after a level as a chain of stages, where effect callbacks set
 * stateCounter and update acts on it each frame. activate resets the counters, hides the elements
 * and fades in the background. From there the stages slide in the win message, award three coins
 * one at a time, show the next target and reveal the continue button. Confetti spawns while
 * doConfetti is set. allocate must run before activate, because activate uses the UI objects that
 * allocate creates. doBackButton, wired to the continue button, fades everything out and
 * deactivates the screen.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.BobbleScaleEffect;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Screens.Screen2;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.CoinManager;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Utility;

public class WinScreen extends Screen2 {

	private UIObject bg;

	private ButtonCallback buttonCont;
	private UIObject winMessage;
	private UIObject nextTarget;

	/**
	 * Stage flag read in update: 0 waits, 1 starts the message move, 3 runs the coin stage, 4
	 * shows the next target, 5 shows the continue button. Callbacks set it, and update resets most
	 * values to 0 so each of those stages starts once.
	 */
	private int stateCounter;
	private Timer eventTimer;
	private Timer confettiTimer;
	private boolean doConfetti;

	/**
	 * Three coin icons. coinCounter counts coins revealed so far, and coinCounter2 counts coins
	 * whose rise-and-fade has finished moving; the coin stage ends when coinCounter2 reaches 3.
	 */
	private UIObject[] coins;
	private int coinCounter;
	private int coinCounter2;

	public WinScreen()
	{
		super.setBlocking(true);
		// eventTimer paces the coin reveals and confettiTimer paces the confetti bursts.
		eventTimer = new Timer(200);
		confettiTimer = new Timer(500);
	}

	public void activate()
	{
		doConfetti = true;

		// Input stays blocked for the whole sequence and is only released in showContinue.
		InputSystem.setBlockInput(true);
		eventTimer.reset();
		stateCounter = 0;
		coinCounter = 0;
		coinCounter2 = 0;
		winMessage.clearEffects();
		nextTarget.clearEffects();

		// The background starts fully transparent so its fade climbs from 0 to .35, and the
		// next-target text stays hidden until showNextTarget fades it in.
		bg.color.color[3] = 0;
		nextTarget.color.color[3] = 0;

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		String msg;
		if (Utility.getRandomInt(0, 2) < 1)
			msg = "AWESOME!";
		else
			msg = "NICE!";

		PrimativeText text = new PrimativeText();
		text.tf = tf;
		text.textSize = 70f;
		text.alignment = Paint.Align.CENTER;
		text.color = Color.BLACK;
		text.setText(msg);
		ObjectRegistry.libraryPrimativeText.allocateText(text);
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText
				.allocateText(msg));
		winMessage.setImage(image);
		winMessage.imageScale.setBaseValue(1.5f);
		winMessage.color.color[3] = 1;
		// Places the message one scaled height past halfViewHeightInGame from the centre, so it
		// starts outside the view and moveMessage slides it in.
		winMessage.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame + winMessage.getScaledHeight());

		for (int i = 0; i < 3; i++)
		{
			coins[i].color.color[3] = 0;
			// Spacing is 2.5 scaled half widths; with a half width of 20, the three coins sit at x
			// = -50, 0 and 50.
			coins[i].setPosition(-(coins[i].getScaledHalfWidth() * 2.5f) + (i * coins[i].getScaledHalfWidth() * 2.5f),
					-ObjectRegistry.contextParameters.halfViewHeightInGame * .35f);
		}

		buttonCont.color.color[3] = 0;
		// Parks the button at 1.5 half-heights below the centre, outside the view, until
		// showContinue slides it in.
		buttonCont.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame * 1.5f);

		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(.35f);
		fade.setTimeToFinish(500);
		bg.addEffect(fade);
		// When the background fade ends, the callback only sets stage 1, so moveMessage starts on
		// the next update call rather than inside the effect.
		fade.setCallback(new GenericCallback() {
			public void doCallback()
			{
				stateCounter = 1;
			}
		});

		super.activate();
	}

	public void deactivate()
	{
		super.deactivate();
	}

	public void doScreenAction(int id)
	{
	}

	/**
	 * Slides the message to half of halfViewHeightInGame over 250. On arrival it sets stage 3 and
	 * rearms eventTimer, so the first coin appears one interval later. At the same time the
	 * background fades to full opacity; when that fade ends, levelCount goes up and a new random
	 * level is built and set up on the game screen, replacing the Global.currentLevel that
	 * showNextTarget reads.
	 */
	private void moveMessage()
	{
		// Drops any effects still on the message so this move does not run alongside them.
		winMessage.clearEffects();
		MoveToPos move = new MoveToPos();
		move.setFinalPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame * .5f);
		move.setTimeToFinish(250);
		move.setCallback(new GenericCallback() {
			public void doCallback()
			{
				stateCounter = 3;

				eventTimer.set(200);
				eventTimer.reset();
			}
		});
		winMessage.addEffect(move);

		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(1f);
		fade.setTimeToFinish(500);
		fade.setCallback(new GenericCallback() {
			public void doCallback()
			{
				Global.levelCount++;

				Global.currentLevel = Global.makeRandomLevel();
				Global.gameScreen.setup(Global.currentLevel);
			}
		});
		bg.addEffect(fade);
	}

	/**
	 * Renders the new level's target in markerColor and fades it from 0 to 1; the fade's
	 * completion sets stage 5.
	 */
	public void showNextTarget()
	{
		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		String msg = "Next target\n" + Global.currentLevel.target;

		PrimativeText text = new PrimativeText();
		text.tf = tf;
		text.textSize = 70f;
		text.alignment = Paint.Align.CENTER;
		text.color = Global.markerColor;
		text.setText(msg);
		ObjectRegistry.libraryPrimativeText.allocateText(text);
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText
				.allocateText(msg));
		nextTarget.color.color[3] = 0;
		nextTarget.setImage(image);

		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(1f);
		fade.setTimeToFinish(500);
		fade.setCallback(new GenericCallback() {
			public void doCallback()
			{
				stateCounter = 5;
			}
		});
		nextTarget.addEffect(fade);
	}

	public void update()
	{
		super.update();

		confettiTimer.update();
		// Each confettiTimer expiry spawns five bursts while doConfetti holds. x spans the view
		// width, y lies between halfViewHeightInGame and 100 beyond it, and the count passed to
		// spawnConfetti comes from getRandomInt(4, 8).
		if (confettiTimer.isTimeUp() && doConfetti)
		{
			confettiTimer.reset();
			
			for (int i = 0; i < 5; i++)
			{
				float x = Utility.getRandomInt(-(int) ObjectRegistry.contextParameters.halfViewWidthInGame, (int) ObjectRegistry.contextParameters.halfViewWidthInGame);
				float y = Utility.getRandomInt((int) ObjectRegistry.contextParameters.halfViewHeightInGame, ((int) ObjectRegistry.contextParameters.halfViewHeightInGame)+100);
				Global.effectScreen.spawnConfetti(x, y, Utility.getRandomInt(4, 8));
			}
		}

		// the state is advanced by the callbacks of the effects
		if (stateCounter == 1)
		{
			stateCounter = 0;
			moveMessage();
		}
		else if (stateCounter == 3)
		{
			// Stage 3 is not reset here, so showCoins is polled every frame until it sets stage 4
			// itself.
			showCoins();
		}
		else if (stateCounter == 4)
		{
			stateCounter = 0;
			showNextTarget();
			// Confetti stops once the next target appears.
			doConfetti = false;
		}
		else if (stateCounter == 5)
		{
			stateCounter = 0;
			showContinue();
		}
	}

	/**
	 * On each eventTimer expiry while fewer than three coins are revealed, it plays the coin
	 * sound, adds one coin, refreshes the game UI and reveals and bobbles the next coin. The rise
	 * that follows the bobble is chosen by coinCounter2, not by coinCounter.
	 */
	private void showCoins()
	{
		eventTimer.update();
		if (coinCounter < 3 && eventTimer.isTimeUp())
		{
			eventTimer.reset();

			ObjectRegistry.soundSystem.play(MySound.coin, false);

			CoinManager.addCoins(1);
			Global.gameScreen.updateUI();

			coins[coinCounter].color.color[3] = 1;

			BobbleScaleEffect bobble = new BobbleScaleEffect();
			bobble.setTimeToFinish(500);
			coins[coinCounter].addEffect(bobble);
			bobble.setCallback(new GenericCallback() {
				public void doCallback()
				{
					if (coinCounter2 < 3)
					{
						MoveToPos move = new MoveToPos();
						// Raises the coin to 1.5 times its y; a coin at y = -70 moves to -105.
						move.setFinalPosition(coins[coinCounter2].position.X, coins[coinCounter2].position.Y * 1.5f);
						move.setTimeToFinish(100);

						coins[coinCounter2].addEffect(move);
						move.setCallback(new GenericCallback() {
							public void doCallback()
							{
								FadeEffect fade = new FadeEffect();
								fade.setEndOpacity(0);
								fade.setTimeToFinish(200);
								coins[coinCounter2].addEffect(fade);

								// coinCounter2 grows only here, after the rise ends, so the stage
								// cannot finish until each rise has completed.
								coinCounter2++;
							}
						});
					}
				}
			});

			coinCounter++;
		}
		else if (coinCounter2 == 3)
		{
			CoinManager.saveCoins();
			stateCounter = 4;
		}
	}

	private void showContinue()
	{
		// Makes the button visible and slides it from its parked spot up to 0.75 half-heights
		// below the centre.
		buttonCont.color.color[3] = 1;
		MoveToPos move = new MoveToPos();
		move.setFinalPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame * .75f);
		move.setTimeToFinish(100);
		buttonCont.addEffect(move);

		InputSystem.setBlockInput(false);


		int rateMeCount = PixelHelper.getPrefInt("showRateMeCount", 0); 
		// The rate prompt opens at most once per Global.shownRateMe, only with promos on, a stored
		// showRateMeCount under 4, and levelCount above 6 and divisible by 5. For example,
		// levelCount 10 qualifies, while 5 and 12 do not.
		if (PixelEngineSettings.showPromo && !Global.shownRateMe && Global.levelCount > 6
				&& Global.levelCount % 5 == 0 && rateMeCount < 4)
		{
			Global.shownRateMe = true;
			Global.dialogScreen.setMessage(DialogScreen.RATE_GAME);
			Global.dialogScreen.setBlocking(true);
			Global.dialogScreen.activate();
			
		}
	}

	public void scheduleForDraw()
	{
		super.scheduleForDraw();
	}

	/**
	 * Allocates the button and confetti textures and white size-30 "0" and "1" text ahead of use.
	 */
	public void preloadTextures()
	{
		ObjectRegistry.libraryPrimative.allocateTexture("button_cont");
		ObjectRegistry.libraryPrimative.allocateTexture("button_cont_down");
		ObjectRegistry.libraryPrimative.allocateTexture("confetti");

		{
			PrimativeText text = new PrimativeText();
			text.textSize = 30;
			text.color = Color.WHITE;
			text.setText("0");
			text.alignment = Paint.Align.CENTER;
			ObjectRegistry.libraryPrimativeText.allocateText(text);
		}
		{
			PrimativeText text = new PrimativeText();
			text.textSize = 30;
			text.color = Color.WHITE;
			text.setText("1");
			text.alignment = Paint.Align.CENTER;
			ObjectRegistry.libraryPrimativeText.allocateText(text);
		}
	}

	public void resize()
	{
		// Stretches the background so its scaled size matches the view; a view 800 wide over a
		// 16-wide image gives an x scale of 50.
		DrawableImage image = (DrawableImage) bg.getImage();
		bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / image.getHeight());
	}

	public void allocate()
	{
		DrawableImage image;

		bg = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage("whitescreen");
		bg.setImage(image);
		bg.color.setColor(Global.winbgColor);
		bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / image.getHeight());
		add(bg);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		String msg;
		// Builds a placeholder message; activate replaces this image each time the screen opens.
		if (Utility.getRandomInt(0, 2) < 1)
			msg = "AWESOME!";
		else
			msg = "NICE!";

		PrimativeText text = new PrimativeText();
		text.tf = tf;
		text.textSize = 70f;
		text.alignment = Paint.Align.CENTER;
		text.color = Color.BLACK;
		text.setText(msg);
		ObjectRegistry.libraryPrimativeText.allocateText(text);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimativeText
				.allocateText(msg));
		winMessage = new UIObject();
		winMessage.setImage(image);
		winMessage.imageScale.setBaseValue(1.5f);
		add(winMessage);

		// nextTarget gets no image until showNextTarget supplies one.
		nextTarget = new UIObject();
		nextTarget.imageScale.setBaseValue(1.35f);
		add(nextTarget);

		coins = new UIObject[3];
		for (int i = 0; i < 3; i++)
		{
			image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("coin"));
			coins[i] = new UIObject();
			coins[i].setImage(image);
			coins[i].imageScale.setBaseValue(4);

			coins[i].setPosition(-(coins[i].getScaledHalfWidth() * 2.5f) + (i * coins[i].getScaledHalfWidth() * 2.5f),
					-ObjectRegistry.contextParameters.halfViewHeightInGame * .35f);
			add(coins[i]);
		}

		buttonCont = new ButtonCallback();
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative
				.allocateTexture("button_cont"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative
				.allocateTexture("button_cont_down"));
		// Slot 2 reuses the pressed image.
		buttonImages[2] = buttonImages[1];
		buttonCont.imageScale.setBaseValue(1.5f);
		buttonCont.setButtonImageState(buttonImages);
		buttonCont.setCallback(new GenericCallback() {
			public void doCallback()
			{
				// Pressing continue runs the exit sequence in doBackButton.
				Global.winScreen.doBackButton();
			}
		});
		buttonCont.sound = MySound.click;
		add(buttonCont);
	}

	public void deallocate()
	{

	}

	public void reset()
	{

	}

	/**
	 * Fades the message and the next target over 100 and slides the button out over 200. When the
	 * slide ends, the background fades to 0 over 500 and then the screen deactivates. Always
	 * returns true.
	 */
	public boolean doBackButton()
	{
		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(0);
		fade.setTimeToFinish(100);
		winMessage.addEffect(fade);

		FadeEffect fade2 = new FadeEffect();
		fade2.setEndOpacity(0);
		fade2.setTimeToFinish(100);
		nextTarget.addEffect(fade2);

		MoveToPos move = new MoveToPos();
		move.setFinalPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame * 1.5f);
		move.setTimeToFinish(200);
		move.setCallback(new GenericCallback() {
			public void doCallback()
			{
				FadeEffect fade = new FadeEffect();
				fade.setEndOpacity(0);
				fade.setTimeToFinish(500);
				fade.setCallback(new GenericCallback() {
					public void doCallback()
					{
						Global.winScreen.deactivate();
					}
				});
				bg.addEffect(fade);
			}
		});
		buttonCont.addEffect(move);

		return true;
	}

}
