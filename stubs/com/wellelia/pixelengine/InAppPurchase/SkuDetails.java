package com.wellelia.pixelengine.InAppPurchase;

/**
 * Stand-in for the billing service's store details of one SKU.
 */
public class SkuDetails
{
	private final String description;
	private final String price;

	public SkuDetails(String description, String price)
	{
		this.description = description;
		this.price = price;
	}

	public String getDescription()
	{
		return description;
	}

	public String getPrice()
	{
		return price;
	}
}
