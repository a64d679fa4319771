/*
 * Builds a binary tree of arithmetic steps that breaks a value into starting numbers. completeEq
 * gives a node two children whose operation yields its value, and each child keeps a root
 * reference so no number repeats anywhere in the tree. gatherLeaves passes the leaf values to a
 * Level, while evaluate, getDepth and updateDepth recompute values and depths over the same links.
 */
package com.wellelia.game.Objects;

import com.wellelia.game.Objects.Equation.OperatorType;
import com.wellelia.pixelengine.Utility.Utility;

public class Node {

	private static int[] dividableNumber = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 20, 25, 30, 40, 50};
	
	public Node left;
	public Node right;
	public Node parent;
	public Node root;
	public int depth;
	public int value;
	public AnswerEquation eq;
	public OperatorType opType = OperatorType.NULL;
	public boolean hasChildren;
	public boolean valueMaybePrime = false;
	
	public Node(int value, int depth){
		this.value = value;
		this.depth = depth;
		hasChildren = false;
	}
	public Node(int value){
		this.value = value;
		this.depth = 0;
	}
	
	public void addOperator(OperatorType opType){
		this.opType = opType;
		
		evaluate();
	}
	
	public boolean addNumber(int number){
		Node node = new Node(number,0);
		return addNode(node);
		
	}
		
	public boolean addNode(Node node){
		boolean added = true;
		hasChildren = true;
		if(left == null){
			left = node;
			left.parent = this;
		}else if(right == null){
			right = node;
			right.parent = this;
		}else{
			added = false;
		}
		
		return added;
	}
	
	public void evaluate(){
		if(left != null && right != null && opType != OperatorType.NULL){
			eq = new AnswerEquation();
			eq.addNumber(left.value);
			eq.addNumber(right.value);
			eq.setOperator(opType);
			eq.evaluate();
			value = eq.answerInt;
		}
	}
	
	/**
	 * This node becomes one deeper than the given depth, and each child one deeper again.
	 */
	public void updateDepth(int depth){
		this.depth = depth + 1;
		if(left != null){
			left.updateDepth(this.depth);
		}
		if(right != null){
			right.updateDepth(this.depth);
		}
	}
	
	/**
	 * Height counting this node: a leaf gives 1, a node with two leaf children 2.
	 */
	public int getDepth(){
		
		int workingDepth1 = 0;
		int workingDepth2 = 0;
		
		if(left != null){
			workingDepth1 = left.getDepth();
		}
		
		if(right != null){
			workingDepth2 = right.getDepth();
		}
		
		
		if(workingDepth1 > workingDepth2){
			workingDepth1 ++;
		}else{
			workingDepth2++;
			workingDepth1 = workingDepth2;
		}
		return workingDepth1;
	}
	
	/**
	 * Visits left before right and adds only childless nodes, so leaves reach the level left to
	 * right.
	 */
	public void gatherLeaves(Level level){
		
		if(left != null){
			left.gatherLeaves(level);
		}
		
		if(right != null){
			right.gatherLeaves(level);
		}
		
		if(left == null && right == null){
			level.add(value);
		}
		
		
	}
	
	public boolean containsNumber(int number){
		return value == number || (left != null && left.containsNumber(number)) || ((right != null && right.containsNumber(number)));
	}
	
	public Node getRandomLeaf(){
		if(left == null && right == null){
			return this;
		}
		if(left != null && right != null){
			if(Utility.tossCoin()){
				return left.getRandomLeaf();
			}else{
				return right.getRandomLeaf();
			}
		}else if(left != null){
			return left.getRandomLeaf();
		}else{
			return right.getRandomLeaf();
		}
	}
	
	/**
	 * Picks a random operator and operands that give back value, returning false when the pick
	 * fails; operands must not already be in the tree. Depth 0 bounds PLUS and MINUS operands by
	 * 21, deeper nodes by 100.
	 */
	public boolean completeEq(){
		
		int maxNum1Divide = 100;
		
		int minMult = 2;

		int maxMinus;
		if(depth == 0){
			maxMinus = 21;
		}else{
			maxMinus = 100;
		}
		
		int maxPlus;
		if(depth == 0){
			maxPlus = 21;
		}else{
			maxPlus = 100;
		}
		
		int num1 = 0, num2 = 0;
		eq = new AnswerEquation();
		
		opType = Equation.getRandomOperator();
		
		if(opType == OperatorType.PLUS){
			int tries = 0;
			do{
				// A small value may have no free split left, e.g. 1, or 2 with 1 already in the tree.
				if(tries++ == 100){
					return false;
				}
				num2 = Utility.getRandomInt(1, maxPlus);
			}while(value - num2 <= 0 || root.containsNumber(num2));
			// E.g. value 10 and num2 3 give 7 + 3.
			num1 = value - num2;
		}else if(opType == OperatorType.MINUS){
			do{
				num2 = Utility.getRandomInt(1, maxMinus);
			}while(value + num2 <= 0 || root.containsNumber(num2));
			num1 = value + num2;
		}else if(opType == OperatorType.MULT){
			
			// A prime has no factor pair, so the flag is set and this call returns false; the flag
			// stays set, so later calls on this node also return false.
			if(isPrime(value)){
				valueMaybePrime = true;
			}else{
				do{
					// Searches for a divisor, e.g. value 12 may give num2 3 and num1 4.
					num2 = Utility.getRandomInt(minMult, value - 1);
				}while(value % num2 != 0);
			}
			
			if(valueMaybePrime || root.containsNumber(value / num2)){
				return false;
			}else{
				num1 = value / num2;
			}
		}else if(opType == OperatorType.DIV){
			int maxMult2 = maxNum1Divide / value;
			// 100 / value falls below 2 for values over 50, which are refused; otherwise e.g.
			// value 7 with num2 25 gives 175 ÷ 25, kept only up to 500.
			if(maxMult2 < 2){
				return false;
			}else{
				num2 = dividableNumber[Utility.getRandomInt(0, dividableNumber.length)];
				
				num1 = value * num2;
				
				if(num1 > 500 || root.containsNumber(num1)){
					return false;
				}
			}
		}
		
		if(valueMaybePrime){
			return false;
		}
		
		left = new Node(num1, depth + 1);
		right = new Node(num2, depth + 1);
		// A depth-0 node is the root, so its children point at it; deeper children inherit the
		// same root.
		if(depth == 0){
			left.root = this;
			right.root = this;
		}else{
			left.root = root;
			right.root = root;
		}
		eq.addNumber(num1);
		eq.addNumber(num2);
		eq.setOperator(opType);
		eq.evaluate();
		
		return true;
		
	}
	
	
	private boolean isPrime(int num){
		for(int i=2;i<num;i++) {  
            if(num % i == 0) {  
                return false;  
            }  
        }  
        return true; 
	}
	
	
}
