package com.wellelia.pixelengine.InAppPurchase;

import com.wellelia.pixelengine.PixelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-app billing service. It reaches no store: every purchase answers unpaid, so
 * no coins are given, and it records the SKUs asked for.
 */
public class PixelIAP
{
	public final List<String> requestedSKUs = new ArrayList<String>();

	public static Inventory getInventory()
	{
		return new Inventory();
	}

	public void buySKU(String sku)
	{
		requestedSKUs.add(sku);
		PixelHelper.toast("The purchase did not complete.");
	}
}
