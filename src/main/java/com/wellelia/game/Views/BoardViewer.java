/*
 * Shows the level's target and a stack of at most five equation lines that the player builds from
 * key presses. addNumber and addOperator always act on the top line. A finished line makes the
 * next operator start a new line seeded with that line's answer, and a number after a finished
 * line starts a new line of its own. undo and clearNonHints take entries back from the top and
 * leave answer lines in place. setup must run before each level because it clears every line.
 */
package com.wellelia.game.Views;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.Objects.Equation;
import com.wellelia.game.Objects.Level;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;

import java.util.Stack;

public class BoardViewer extends UIObject
{
	UIObject panel;
	/**
	 * Bottom-to-top order of equation lines; the top is the line being edited, and its size also
	 * sets where the next line is drawn.
	 */
	Stack<Equation> lines = new Stack<Equation>(); 
	UIObject target = new UIObject();
	public BoardViewer()
	{
		add(target);
	}
	
	public boolean undo()
	{
		if(lines.size() > 0)
		{
			// Only the top line can be undone; an answer line on top blocks undo, so this returns
			// false.
			Equation line = lines.peek();
			if(line.isAnswerLine == false)
			{
				line.undo();
				// A line emptied by undo is dropped so the previous line becomes editable again.
				if(line.getNumCount() == 0)
				{
					lines.pop();
				}
				ObjectRegistry.soundSystem.play(Global.whoosh, false);
				return true;
			}
		}
		return false;
	}
	
	public void setup(Level level)
	{
		PrimativeText pt = new PrimativeText();
		pt.textSize = 80;
		pt.color = Color.argb(255, 250, 250, 250);
		pt.tf = Global.tf;
		pt.setText("target " + level.target);
		pt.id = level.target + "board";
		pt.underlineText = false;
		pt.lineSpacing = 30;
		pt.alignment = Paint.Align.CENTER;
		pt = ObjectRegistry.libraryPrimativeText.allocateText(pt);
		
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(pt);
		target.setImage(image);
		target.imageScale.setBaseValue(1.5f);
		// Places the target just below the HUD bar: HUD centre minus HUD half height, minus 1.25
		// target half heights, which leaves a quarter half-height gap.
		target.setPosition(0, Global.gameScreen.hud.position.Y - Global.gameScreen.hud.getScaledHalfHeight() - target.getScaledHalfHeight() * 1.25f);
		while(lines.size() > 0)
		{
			Equation eq = lines.pop();
			remove(eq);
		}
		lines.clear();
	}
	
	public boolean addOperator(Equation.OperatorType type)
	{
		if(lines.size() > 0)
		{
			Equation line = lines.peek();
			// A line holding exactly one number is waiting for its operator.
			if(line.getNumCount() == 1)
			{
				line.setOperator(type);
				return true;
			}
			else if(line.isEquationComplete && lines.size() < 5)
			{
				//create a new line, basically copy the answer string and continue from there
				createNewLine(line.answer, false);
				
				// The recursive call reaches the new line, which holds one number (the copied
				// answer), so the operator is set there.
				return addOperator(type);
			}
		}
		return false;
	}
	
	//return true if equation is complete
	public boolean addNumber(KeyButton number, boolean isAnswerLine)
	{
		boolean complete = true;
		//go to current last line
		if(lines.size() > 0)
		{
			Equation line = lines.peek();
			
			//line already done, create new line and add number there
			if(line.isEquationComplete && lines.size() < 5)
			{
				// This path leaves complete as true, so the caller also sees true when a fresh
				// line is started.
				createNewLine(number, isAnswerLine);
			}
			else if(line.type != Equation.OperatorType.NULL)
			{
				line.addNumber(number);
				complete = line.isEquationComplete;
			}
			else
			{
				// A number typed before any operator is refused and reported as not complete.
				complete = false;
			}
		}
		else
		{
			// An empty board starts its first line and returns true.
			createNewLine(number, isAnswerLine);
		}
		
		return complete;
	}
	
	public void clearNonHints()
	{
		int size = lines.size();
		// Pops from the top until an answer line is on top; peek then keeps returning it, so that
		// line and any lines below it stay.
		for(int i = 0; i < size; i++)
		{
			Equation eq = lines.peek();
			if(!eq.isAnswerLine)
			{
				eq = lines.pop();
				eq.undoAll();
				remove(eq);
			}
		}
	}
	
	private void createNewLine(KeyButton number, boolean isAnswerLine)
	{
		int s = lines.size();
		Equation line = new Equation();
		line.isAnswerLine = isAnswerLine;
		line.imageScale.setBaseValue(1.5f);
		line.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame*.75f, ObjectRegistry.contextParameters.halfViewHeightInGame*.5f - ObjectRegistry.contextParameters.halfViewHeightInGame*.2f*s);
		line.addNumber(number);
		lines.push(line);
		add(line);
	}
}
