package com.wellelia.pixelengine.Promotion;

import com.wellelia.pixelengine.Callbacks.PixelPromoCallback;

/**
 * Stand-in for the promotion service: it hands the caller a placeholder widget at once.
 */
public class PixelPromotion
{
	public static PromotionWidget widget;

	public static void getInstance(PixelPromoCallback callback)
	{
		widget = new PromotionWidget();
		callback.doCallback(widget);
	}
}
