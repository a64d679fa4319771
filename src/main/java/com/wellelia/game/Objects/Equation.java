/*
 * Builds one on-screen equation row from key presses: a first number, an operator, a second
 * number, then "=" and an answer key. addNumber and setOperator move the row forward, and undo
 * steps it back one stage at a time. Once both numbers are in, evaluate either rejects the pair or
 * lays out the answer and registers it with the game screen as a new key button. An answer equal
 * to the current level's target starts the delayed win sequence.
 */
package com.wellelia.game.Objects;

import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.KeyNumberCallback;
import com.wellelia.game.MySound;
import com.wellelia.game.Views.KeyButton;
import com.wellelia.pixelengine.Actions.DelayCode;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Utility;

public class Equation extends UIObject {

	/**
	 * Indexed by OperatorType ordinal, PLUS 0 to DIV 3; NULL has no entry.
	 */
	public static String[] operatorStr = {"+", "-", "x", "\u00f7"};
	public ElementNumber[] numbers = new ElementNumber[2];
	public KeyButton answer = new KeyButton();
	public int answerInt;
	public boolean isEquationComplete = false;
	/**
	 * Numbers placed, 0 to 2; with type it gives the stage: 1 and NULL is a lone first number, 1
	 * with an operator awaits the second, and 2 is evaluated.
	 */
	private int numberIndex = 0;
	public OperatorType type = OperatorType.NULL;
	private UIObject operator;
	private UIObject equalsImage;
	public boolean isAnswerLine;
	
	public Equation(){
		
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = new ElementNumber();
		}
		isAnswerLine = false;
		
		
		PrimativeText pt = new PrimativeText();
		pt.textSize = 50;
		pt.strokeWidth = 1;
		pt.tf = Global.tf;
		pt.color = Global.markerColor;
		pt.setText("=");
		pt.alignment = Paint.Align.CENTER;
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
		equalsImage = new UIObject();
		DrawableImage dNumber = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		equalsImage.setImage(dNumber);
		equalsImage.imageScale.setBaseValue(1.0f);
		operator = new UIObject();
		
		PrimativeText operatorImage = new PrimativeText();
		operatorImage.textSize = 50;
		operatorImage.tf = Global.tf;
		operatorImage.color = Global.markerColor;
		operatorImage.setText(operatorStr[OperatorType.DIV.ordinal()]);
		operatorImage.alignment = Paint.Align.CENTER;
        operatorImage.id = operatorImage.getText() + "Board";
        operatorImage = ObjectRegistry.libraryPrimativeText.allocateText(operatorImage);
		
	}
	
	/**
	 * Returns false when the row is full, when a second number comes before an operator, or when
	 * evaluate rejects the finished pair.
	 */
	public boolean addNumber(KeyButton keyPartner){
		if(numberIndex == 2){
			return false;
		}else if(numberIndex == 1 && type == OperatorType.NULL){
			return false;
		}
		switch(numberIndex){
		case 0:
			numbers[numberIndex].setKeyButton(keyPartner);
			numbers[numberIndex].setPosition(numbers[numberIndex].getScaledHalfWidth(), -numbers[numberIndex].getScaledHalfHeight() * 0.7f);
			// The operator slot is fixed now, before any operator exists: first number's left edge
			// plus 0.8 of its text width plus one "=" width.
			operator.setPosition(numbers[numberIndex].position.X - numbers[numberIndex].getScaledHalfWidth() + ((PrimativeText)numbers[numberIndex].getImage().mImage).getTextWidth() * 0.8f + equalsImage.getScaledWidth(), numbers[numberIndex].position.Y);
			// Only the first number is added here; evaluate adds the second once the pair is
			// accepted, so a rejected second number is never shown.
			add(numbers[numberIndex]);
			break;
		case 1:
			numbers[numberIndex].setKeyButton(keyPartner);
			numbers[numberIndex].setPosition(operator.position.X + operator.getScaledHalfWidth() + numbers[numberIndex].getScaledHalfWidth(), -numbers[numberIndex].getScaledHalfHeight() * 0.7f);
			break;
		}
		
		numberIndex++;
		
		if(numberIndex == 2){
			// A rejected pair calls undo at count 2, which returns the second key and keeps the
			// first number and operator.
			evaluate();
			if(!isEquationComplete){
				undo();
				return false;
			}
		}

		return true;
	}

	/**
	 * A full row takes three undo calls: second number, then operator, then first number.
	 */
	public void undoAll(){
		while(numberIndex > 0){
			undo();
		}
	}

	public void undo(){
		if(numberIndex == 1){
			if(type != OperatorType.NULL){
				setOperator(OperatorType.NULL);
				remove(operator);
			}else{
				numberIndex--;
				numbers[numberIndex].undo();
				remove(numbers[numberIndex]);
			}
		}else if (numberIndex == 2) {
			numberIndex--;
			numbers[numberIndex].undo();
			remove(numbers[numberIndex]);
			// Leaves the row at first number plus operator; type stays set.
			remove(equalsImage);
			remove(answer);
			Global.gameScreen.removeKeyButton(answer);
			isEquationComplete = false;
		}

	}
	
	public int getNumCount(){
		return numberIndex;
	}

	/**
	 * Each case builds a text for its symbol with id symbol + "Board", takes the registry's
	 * instance and attaches it to the operator object positioned in addNumber; NULL leaves it
	 * removed.
	 */
	public void setOperator(OperatorType type){
		this.type = type;

		remove(operator);

		switch(type){
		case PLUS:
			PrimativeText operatorImage = new PrimativeText();
			operatorImage.textSize = 50;
			operatorImage.color = Global.markerColor;
			operatorImage.tf = Global.tf;
			operatorImage.setText(operatorStr[OperatorType.PLUS.ordinal()]);
			operatorImage.alignment = Paint.Align.CENTER;
			operatorImage.id = operatorImage.getText() + "Board";
			operatorImage = ObjectRegistry.libraryPrimativeText.allocateText(operatorImage);
			
			DrawableImage dNumber = ObjectRegistry.libraryDrawableImage.getNewImage(operatorImage);
			operator.setImage(dNumber);
			add(operator);
			break;
		case MINUS:
			operatorImage = new PrimativeText();
			operatorImage.textSize = 50;
			operatorImage.color = Global.markerColor;
			operatorImage.tf = Global.tf;
			operatorImage.setText(operatorStr[OperatorType.MINUS.ordinal()]);
			operatorImage.alignment = Paint.Align.CENTER;
			operatorImage.id = operatorImage.getText() + "Board";
			operatorImage = ObjectRegistry.libraryPrimativeText.allocateText(operatorImage);
			
			dNumber = ObjectRegistry.libraryDrawableImage.getNewImage(operatorImage);
			operator.setImage(dNumber);
			add(operator);
			break;
		case MULT:
			operatorImage = new PrimativeText();
			operatorImage.textSize = 50;
			operatorImage.color = Global.markerColor;
			operatorImage.tf = Global.tf;
			operatorImage.setText(operatorStr[OperatorType.MULT.ordinal()]);
			operatorImage.alignment = Paint.Align.CENTER;
			operatorImage.id = operatorImage.getText() + "Board";
			operatorImage = ObjectRegistry.libraryPrimativeText.allocateText(operatorImage);
			
			dNumber = ObjectRegistry.libraryDrawableImage.getNewImage(operatorImage);
			operator.setImage(dNumber);
			add(operator);
			break;
		case DIV:
			operatorImage = new PrimativeText();
			operatorImage.textSize = 50;
			operatorImage.tf = Global.tf;
			operatorImage.color = Global.markerColor;
			operatorImage.setText(operatorStr[OperatorType.DIV.ordinal()]);
			operatorImage.alignment = Paint.Align.CENTER;
			operatorImage.id = operatorImage.getText() + "Board";
			operatorImage = ObjectRegistry.libraryPrimativeText.allocateText(operatorImage);
			
			dNumber = ObjectRegistry.libraryDrawableImage.getNewImage(operatorImage);
			operator.setImage(dNumber);
			add(operator);
			break;
		case NULL:
			remove(operator);
		}
	}
	
	/**
	 * MINUS needs a positive result, so 5 - 5 fails; DIV needs a nonzero exact divisor, so 12 ÷ 4
	 * gives 3 but 12 ÷ 5 fails on a remainder of 2.
	 */
	private void evaluate(){
		switch(type){
		case PLUS:
			answerInt = numbers[0].getInt() + numbers[1].getInt();
			isEquationComplete = true;
			break;
		case MINUS:
			answerInt = numbers[0].getInt() - numbers[1].getInt();
			if(answerInt > 0){
				isEquationComplete = true;
			}else{
				isEquationComplete = false;
			}
			break;
		case MULT:
			answerInt = numbers[0].getInt() * numbers[1].getInt();
			isEquationComplete = true;
			break;
		case DIV:
			if(numbers[1].getInt() != 0 && numbers[0].getInt() % numbers[1].getInt() == 0){
				answerInt = numbers[0].getInt() / numbers[1].getInt();
				isEquationComplete = true;
			}else{
				isEquationComplete = false;
			}
			break;
		}
		if(isEquationComplete){
			answer.setInt(answerInt);
			answer.setCallback(new KeyNumberCallback(answer));
			
			// "=" sits half the second number's text width past it at the operator's height; the
			// answer follows "=" by both half widths.
			equalsImage.setPosition(numbers[1].position.X + ((PrimativeText)numbers[1].getImage().mImage).getTextWidth() * 0.5f, operator.position.Y);
			
			answer.setPosition(equalsImage.position.X + equalsImage.getScaledHalfWidth() + answer.getScaledWidth() * 0.5f, answer.getScaledHalfHeight() * 0.25f);
			// numberIndex is 2 here, so this adds the second number that addNumber held back.
			add(numbers[numberIndex - 1]);
			add(equalsImage);
			add(answer);
			Global.gameScreen.addKeyButton(answer);
			
			if(Global.currentLevel.checkAnswer(answerInt)){
				// Input stays blocked until the delayed code runs, then it unblocks input, opens
				// the win screen and plays applause.
				InputSystem.setBlockInput(true);
				
				//win
				DelayCode dc = new DelayCode()
				{
					@Override
					public void run() {
						InputSystem.setBlockInput(false);
						Global.winScreen.activate();
						ObjectRegistry.soundSystem.play(MySound.applause, false);
						
					}
				};
				dc.setTimeToFinish(1 * 1000);
				ObjectRegistry.actionManager.add(dc);
				
			}
		}
	}
	
	
	public enum OperatorType{
		PLUS,
		MINUS,
		MULT,
		DIV,
		NULL
	}

	/**
	 * Matches the enum names written by AnswerEquation.toString, such as "MULT"; any other string,
	 * including operatorStr symbols, yields PLUS.
	 */
	public static OperatorType getOperator(String str){
		if(str.equals(OperatorType.PLUS.toString())){
			return OperatorType.PLUS;
		}if(str.equals(OperatorType.MINUS.toString())){
			return OperatorType.MINUS;
		}if(str.equals(OperatorType.MULT.toString())){
			return OperatorType.MULT;
		}if(str.equals(OperatorType.DIV.toString())){
			return OperatorType.DIV;
		}else{
			return OperatorType.PLUS;
		}
	}
	
	public static OperatorType getRandomOperator(){
		OperatorType op;
		// 0 to 3 map to the four operators in enum order; any other value gives PLUS, and NULL is
		// never returned.
		switch(Utility.getRandomInt(0, 4)){
		case 0:
			op = OperatorType.PLUS;
			break;
		case 1:
			op = OperatorType.MINUS;
			break;
		case 2:
			op = OperatorType.MULT;
			break;
		case 3:
			op = OperatorType.DIV;
			break;
		default:
			op = OperatorType.PLUS;
			break;
		}
		
		return op;
		
	}
	
}
