/*
 * Holds two operands and an operator with no drawing, computes the result in evaluate, and prints
 * as "a OPERATOR b" using the enum name, which is the form Level saves and parses back.
 */
package com.wellelia.game.Objects;

import com.wellelia.game.Objects.Equation.OperatorType;
import com.wellelia.pixelengine.Entity.UIObject;

public class AnswerEquation extends UIObject {

	public int answerInt;
	public int[] numbers = new int[2];
	public boolean isEquationComplete = false;
	private int numberIndex = 0;
	public OperatorType type = OperatorType.NULL;

	/**
	 * Accepts at most two numbers, slot 0 then slot 1; a third call returns false.
	 */
	public boolean addNumber(int num){
		if(numberIndex == 2){
			return false;
		}
		switch(numberIndex){
		case 0:
			numbers[numberIndex] = num;
			break;
		case 1:
			numbers[numberIndex] = num;
			break;
		}
		numberIndex++;

		return true;
	}
	
	public int getNumCount(){
		return numberIndex;
	}
	
	public void setOperator(OperatorType type){
		this.type = type;
	}
	
	public void evaluate(){
		switch(type){
		case PLUS:
			answerInt = numbers[0] + numbers[1];
			isEquationComplete = true;
			break;
		case MINUS:
			answerInt = numbers[0] - numbers[1];
			isEquationComplete = true;
			break;
		case MULT:
			answerInt = numbers[0] * numbers[1];
			isEquationComplete = true;
			break;
		// Exact division only: 12 and 4 give 3, while 12 and 5 leave the equation incomplete.
		case DIV:
			if(numbers[0] % numbers[1] == 0){
				answerInt = numbers[0] / numbers[1];
				isEquationComplete = true;
			}
			break;
		}
		
	}
	
	@Override
	public String toString(){
		return numbers[0] + " " + type + " " + numbers[1];
	}
	
}
