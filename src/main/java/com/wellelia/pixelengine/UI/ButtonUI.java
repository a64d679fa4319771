package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.LinkedListNode;

/**
 * A button with an image for each state (up, down, and a third and an optional inactive image).
 * A down inside presses it; the up that follows, inside, clicks it. Inactive ignores input.
 */
public abstract class ButtonUI extends DrawableObject
{
	public enum ButtonState
	{
		UP, DOWN, SELECTED, Inactive
	}

	private DrawableImage[] images;
	private ButtonState state = ButtonState.UP;

	public void setButtonImageState(DrawableImage[] images)
	{
		this.images = images;
		setButtonState(state);
	}

	public void setButtonState(ButtonState state)
	{
		this.state = state;
		if (images != null && state.ordinal() < images.length)
			setImageKeepOld(images[state.ordinal()]);
	}

	protected abstract void onClick();

	@Override
	public void update()
	{
		super.update();
		if (state == ButtonState.Inactive)
			return;
		getRElement();
		for (LinkedListNode n = ObjectRegistry.inputSystem.inputEvents.getRoot(); n != null; n = n.Next)
		{
			InputEventPointer event = (InputEventPointer) n.object;
			boolean inside = pointIntersection(event.origin.X, event.origin.Y);
			if (event.action == InputEventPointer.DOWN && inside)
				setButtonState(ButtonState.DOWN);
			else if (state == ButtonState.DOWN && event.action == InputEventPointer.UP)
			{
				setButtonState(ButtonState.UP);
				if (inside)
					onClick();
			}
			else if (state == ButtonState.DOWN && !inside)
				setButtonState(ButtonState.UP);
			if (state == ButtonState.Inactive)
				return;
		}
	}
}
