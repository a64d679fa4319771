package com.wellelia.pixelengine.Ads;

/**
 * Stand-in for the banner-ad service: it shows no ad and only counts the banners asked for.
 */
public class PixelAds
{
	public static int bannerRequests;

	public static void startBannerAd()
	{
		bannerRequests++;
	}
}
