package com.wellelia.pixelengine.Input;

import com.wellelia.pixelengine.Utility.Vector2;

/**
 * One touch: down, move or up, at origin in view pixels from the bottom-left corner.
 */
public class InputEventPointer
{
	public static final int DOWN = 0;
	public static final int MOVE = 1;
	public static final int UP = 2;

	public final int action;
	public final Vector2 origin;

	public InputEventPointer(int action, float x, float y)
	{
		this.action = action;
		origin = new Vector2(x, y);
	}
}
