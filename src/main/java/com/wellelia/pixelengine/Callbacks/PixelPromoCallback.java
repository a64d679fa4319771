/*
 * Callback run with a promotion widget as its argument.
 */
package com.wellelia.pixelengine.Callbacks;

import com.wellelia.pixelengine.Promotion.PromotionWidget;

public interface PixelPromoCallback
{
	void doCallback(PromotionWidget widget);
}
