/*
 * Keeps one puzzle: a target, six starting numbers and a stack of answer equations handed out as
 * hints, saved to and restored from preferences. finalizeNumbers fills empty number slots with
 * distinct random values and shuffles them, and loadFromDisk rebuilds numbers and answers from the
 * strings saveToDisk wrote.
 */
package com.wellelia.game.Objects;

import com.wellelia.game.Global;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Utility.Utility;

import java.util.Stack;

public class Level {

	public int target;
	private int count = 0;
	public int hintIndex = 0;
	
	public int[] numbers = new int[6];
	public Stack<AnswerEquation> answers = new Stack<AnswerEquation>();
	
	/**
	 * Fills slots in order; count is never reset, so there is room for six adds.
	 */
	public void add(int num){
		numbers[count++] = num;
	}
	
	public void setNumbers(int[] numbers){
		this.numbers = numbers;
	}
	
	public void addEquation(AnswerEquation eq){
		answers.add(eq);
	}
	
	public void pushEquation(AnswerEquation eq){
		answers.push(eq);
	}
	
	public boolean checkAnswer(int answer){
		return target == answer;
	}
	
	/**
	 * Hints come out in insertion order, since Stack.get counts from the bottom; null once all are
	 * given.
	 */
	public AnswerEquation getHint(){
		if(hintIndex < answers.size()){
			return answers.get(hintIndex++);
		}else{
			return null;
		}
	}

	
	public void saveToDisk(){
		
		String nums = "";
		for (int num : numbers) {
			// Produces e.g. " 3 5 8"; loadNumbers skips the empty token from the leading space.
			nums += " " + num;
		}
		
		PixelHelper.setPrefString("levelnumbers", nums);
		
		String answersToSave = "";
		
		for (AnswerEquation eq : answers) {
			// Entries such as "3 PLUS 4," end in a comma; split drops the trailing empty piece on
			// load.
			answersToSave += eq.toString() + ",";
		}
		
		PixelHelper.setPrefString("levelanswers", answersToSave);
		PixelHelper.setPrefInt("leveltarget", target);
		PixelHelper.setPrefInt("hintsIndex", hintIndex);
		PixelHelper.setPrefInt("levelcount", Global.levelCount);
		
	}
	
	public boolean loadFromDisk(){
		
		boolean loadedLevel = false;
		
		target = PixelHelper.getPrefInt("leveltarget", 0);
		Global.levelCount = PixelHelper.getPrefInt("levelcount", 1);
		
		// The default target 0 means no saved level, so nothing else is read.
		if(target != 0){
			loadNumbers(PixelHelper.getPrefString("levelnumbers"));
			loadAnswers(PixelHelper.getPrefString("levelanswers"));
			hintIndex = PixelHelper.getPrefInt("hintsIndex", 0);
			loadedLevel = true;
		}
		
		return loadedLevel;
	}
	
	private void loadAnswers(String answers){
		String[] eqs = answers.split(",");
		for (String string : eqs) {
			String[] elements = string.split(" ");
			if(elements.length == 3){
				AnswerEquation ans = new AnswerEquation();
				ans.addNumber(Integer.parseInt(elements[0]));
				ans.addNumber(Integer.parseInt(elements[2]));
				ans.setOperator(Equation.getOperator(elements[1]));
				ans.evaluate();
				addEquation(ans);
			}
		}
	}

	public void finalizeNumbers(Node root){
		// Generate unique numbers
		for (int i = 0; i < numbers.length; i++) {
			
			// Only slots still 0 are filled, with a number found neither in the tree nor among
			// these numbers.
			if(numbers[i] == 0){
				int working;
				do{
					working = Global.getGoodRandomNumber();
				}while(root.containsNumber(working) || checkNumber(working));
				numbers[i] = working;
			}
			
		}
		// Shuffles by swapping each slot with a randomly chosen one.
		for (int i = 0; i < numbers.length; i++) {
			int temp;
			int randomIndex = Utility.getRandomInt(0, numbers.length);
			temp = numbers[i];
			numbers[i] = numbers[randomIndex];
			numbers[randomIndex] = temp;
		}
		
	}
	
	private boolean checkNumber(int number){
		for (int i = 0; i < numbers.length; i++) {
			if(numbers[i] == number){
				return true;
			}
		}
		return false;
	}
	
	private void loadNumbers(String numbers){
		String[] nums = numbers.split(" ");
		for (String num : nums) {
			if(num.length() > 0){
				add(Integer.parseInt(num));
			}
		}
	}

}
