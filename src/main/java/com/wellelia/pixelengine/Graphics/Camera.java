package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.ContextParameters;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Vector2;

/**
 * Looks at the game's origin. View pixels count from the bottom-left corner, +Y up.
 */
public class Camera
{
	public void getCamToWorld(Vector2 point)
	{
		ContextParameters p = ObjectRegistry.contextParameters;
		point.X = (point.X - p.halfViewWidth) / p.gameScale;
		point.Y = (point.Y - p.halfViewHeight) / p.gameScale;
	}
}
