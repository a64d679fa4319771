/*
 * Collects each frame's touch events as InputEventPointer objects and drops them while the block
 * flag is set. The static methods reach the one instance held in ObjectRegistry. Screens and
 * buttons walk inputEvents during update, and clearEvents empties it.
 */
package com.wellelia.pixelengine.Input;

import android.view.MotionEvent;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.ObjectList;

/**
 * This frame's touch events. While input is blocked, touches are dropped.
 */
public class InputSystem
{
	public ObjectList inputEvents = new ObjectList();
	private boolean blockInput;

	public static void setBlockInput(boolean block)
	{
		ObjectRegistry.inputSystem.blockInput = block;
	}

	public static boolean isBlockInput()
	{
		return ObjectRegistry.inputSystem.blockInput;
	}

	/**
	 * True in a frame with a down event.
	 */
	public static boolean isScreenTouched()
	{
		for (LinkedListNode n = ObjectRegistry.inputSystem.inputEvents.getRoot(); n != null; n = n.Next)
			if (((InputEventPointer) n.object).action == InputEventPointer.DOWN)
				return true;
		return false;
	}

	public void onTouchEvent(MotionEvent event)
	{
		if (blockInput)
			return;
		int action;
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			action = InputEventPointer.DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			action = InputEventPointer.MOVE;
			break;
		case MotionEvent.ACTION_UP:
			action = InputEventPointer.UP;
			break;
		// Any other masked action, such as a second pointer or a cancel, is dropped here.
		default:
			return;
		}
		// Subtracting getY from viewHeight turns Android's top-down y into bottom-up: in an
		// 800-pixel-high view, a touch at y 100 is stored as 700.
		inputEvents.add(new InputEventPointer(action, event.getX(), ObjectRegistry.contextParameters.viewHeight - event.getY()));
	}

	public void clearEvents()
	{
		inputEvents.clear();
	}
}
