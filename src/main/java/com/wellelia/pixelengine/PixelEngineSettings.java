/*
 * Static switches read across the engine: ads, promotion, in-app purchase, the market id, texture
 * quality and the store platform.
 */
package com.wellelia.pixelengine;

public class PixelEngineSettings
{
	public enum TextureQuality
	{
		Low, High
	}

	public enum PlatformType
	{
		google, amazon, nook
	}

	public static boolean isAdOn;
	public static boolean showPromo;
	public static boolean isSupportIAP;
	public static String MarketID;
	public static TextureQuality TEXTUREQUALITY = TextureQuality.High;
	public static PlatformType Platform = PlatformType.google;
}
