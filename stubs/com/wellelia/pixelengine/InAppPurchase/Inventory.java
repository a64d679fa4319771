package com.wellelia.pixelengine.InAppPurchase;

/**
 * Stand-in for the billing service's inventory: no store is reached, so it holds no details.
 */
public class Inventory
{
	public SkuDetails getSkuDetails(String sku)
	{
		return null;
	}
}
