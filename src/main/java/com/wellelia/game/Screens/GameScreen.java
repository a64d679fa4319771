/*
 * Runs the main puzzle screen: allocate adds a HUD, an input area and a board viewer, and creates
 * a list of key buttons that hints draw from. Each activate rebuilds the screen for the current
 * level, saves the level and replays any hints already shown, so allocate must come before
 * activate. doHint moves the buttons that match the hint's numbers onto the board, placing the
 * operator after the first one. Back navigation runs through the transition screen to the menu.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.Objects.AnswerEquation;
import com.wellelia.game.Objects.Level;
import com.wellelia.game.Views.BoardViewer;
import com.wellelia.game.Views.Hud;
import com.wellelia.game.Views.InputViewer;
import com.wellelia.game.Views.KeyButton;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Screens.Screen2;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.Timer;

import java.util.ArrayList;

public class GameScreen extends Screen2 {

	public BoardViewer boardViewer;

	public Hud hud;
	public InputViewer inputViewer;
	private ArrayList<KeyButton> keyButtons;
	private Timer bounceTimer = new Timer(10000L);

	public GameScreen() {
	}

	@Override
	public void activate() {
		// Setup runs before super.activate, so the level is already laid out when the screen
		// becomes active.
		bounceTimer.reset();
		setup(Global.currentLevel);
		super.activate();
	}

	@Override
	public void deactivate() {
		super.deactivate();
	}

	public void addKeyButton(KeyButton button)
	{
		// keyButtons exists only after allocate, so these calls need allocate to have run.
		keyButtons.add(button);
	}

	public void removeKeyButton(KeyButton button)
	{
		keyButtons.remove(button);
	}

	public void doHint()
	{
		// Board entries not placed by hints are cleared before the hint's numbers are added.
		boardViewer.clearNonHints();

		AnswerEquation answerEquation = Global.currentLevel.getHint();
		DebugLog.e("Numbers", "Hint: " + answerEquation);

		// A null hint leaves the board cleared of non-hint entries and plays no sound.
		if (answerEquation != null) {
			for (int i = 0; i < answerEquation.numbers.length; i++) {

				int numToFind = answerEquation.numbers[i];

				// For each number, the first button with that value leaves the list and goes on
				// the board as a hint, so numbers {3, 3} use two different buttons showing 3; the
				// break keeps one number from taking several buttons and stops iterating after the
				// removal.
				for (int j = 0; j < keyButtons.size(); j++) {
					KeyButton keyButton = keyButtons.get(j);
					if (keyButton.getInt() == numToFind) {
						keyButtons.remove(keyButton);
						boardViewer.addNumber(keyButton, true);
						break;
					}
				}

				// The operator is added right after the first number, which gives the order
				// number, operator, number for a two-number hint.
				if (i == 0) {
					boardViewer.addOperator(answerEquation.type);
				}
			}

			ObjectRegistry.soundSystem.play(Global.marker2, false);
		}
	}

	public void setup(Level level) {
		
		// Buttons from the previous level are dropped before the viewers set up the new one.
		keyButtons.clear();

		boardViewer.setup(level);
		inputViewer.setup(level);
		
		level.saveToDisk();

		hud.updateLevelCount(Global.levelCount);

		// The count is read before the field is zeroed, so a stored value of 2 leads to exactly
		// two doHint calls.
		int hintIndex = level.hintIndex;

		// Replay the hints already revealed for this level
		level.hintIndex=0;

		for(int i=0;i<hintIndex;i++){
			doHint();
		}
	}

	@Override
	public void doScreenAction(int type) {
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void scheduleForDraw() {
		super.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("button_key", 64, 64);
		ObjectRegistry.libraryPrimative.allocateTexture("button_key_down", 64, 64);
		ObjectRegistry.libraryPrimative.allocateTexture("undo");
		ObjectRegistry.libraryPrimative.allocateTexture("coin",32,32);
		ObjectRegistry.libraryPrimative.allocateTexture("coin_bg");
		ObjectRegistry.libraryPrimative.allocateTexture("hudbar");
		ObjectRegistry.libraryPrimative.allocateTexture("button_back_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_back_down");
		ObjectRegistry.libraryPrimative.allocateTexture("back_text");

		PrimativeText primativeText = new PrimativeText();
		primativeText.textSize = 30.0f;
		primativeText.color = Color.WHITE;
		primativeText.setText(String.valueOf(0));
		primativeText.alignment = Paint.Align.CENTER;
		ObjectRegistry.libraryPrimativeText.allocateText(primativeText);

		primativeText = new PrimativeText();
		primativeText.textSize = 30.0f;
		primativeText.color = Color.WHITE;
		primativeText.setText(String.valueOf(1));
		primativeText.alignment = Paint.Align.CENTER;
		ObjectRegistry.libraryPrimativeText.allocateText(primativeText);
	}

	public void resize() {
		hud.resize();
		inputViewer.resize();

		// Re-anchors the HUD so its top edge meets the top of the view after the resize; for
		// example, a half view height of 640 and a HUD half height of 60 give Y = 580.
		hud.setPosition(0,ObjectRegistry.contextParameters.halfViewHeightInGame - hud.getScaledHalfHeight());
	}

	@Override
	public void allocate() {

		keyButtons = new ArrayList<KeyButton>();

		hud = new Hud();
		// The same top anchoring as in resize, applied when the HUD is first created.
		hud.setPosition(0,ObjectRegistry.contextParameters.halfViewHeightInGame - hud.getScaledHalfHeight());
		add(this.hud);

		inputViewer = new InputViewer();
		add(this.inputViewer);

		boardViewer = new BoardViewer();
		add(this.boardViewer);

	}

	@Override
	public void deallocate() {

	}

	@Override
	public void reset() {

	}

	public void undo() {
		boolean isUndid = boardViewer.undo();
		if(!isUndid){
			PixelHelper.toast("Nothing to undo");
		}
	}

	public void goBackToMenu() {
		// The screen swap waits for the transition's callback, which deactivates the game and
		// tutorial screens and then activates the menu.
		Global.transScreen.set(0, 200, 200);
	    Global.transScreen.activate();
	    Global.transScreen.setCallback(new GenericCallback() {
	    @Override
		    public void doCallback() {
				    	Global.gameScreen.deactivate();
						Global.tutorialScreen.deactivate();
						Global.menuScreen.activate();
			}
		});
	}

	public void updateUI()
	{
		// hud is null until allocate runs, so calls made before that do nothing.
		if(hud != null)
			hud.updateUI();
	}

	@Override
	public boolean doBackButton() {
		goBackToMenu();
		return false;
	}
}
