package com.wellelia.pixelengine.Promotion;

import android.graphics.Color;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.ObjectRegistry;

/**
 * Stand-in for the promotion service's widget: a plain purple bar at the foot of the view.
 */
public class PromotionWidget extends DrawableObject
{
	public PromotionWidget()
	{
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null)));
		color.setColor(Color.rgb(120, 60, 160));
		imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame * 0.8f / getWidth());
		imageScale.setBaseValueY(1.5f);
		setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + getScaledHalfHeight() * 2);
	}

	/**
	 * Recycled, the widget leaves the list that shows it.
	 */
	public void closeWidget()
	{
		recycle();
	}
}
