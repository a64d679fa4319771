package com.wellelia.pixelengine.Utility;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.PixelHelper;

/**
 * The player's coins, kept in the preferences. onInfoSync runs after every change.
 */
public class CoinManager
{
	public static GenericCallback onInfoSync;
	private static int totalCoins;

	public static void loadCoins(int defaultCoins)
	{
		totalCoins = PixelHelper.getPrefInt("coins", defaultCoins);
		sync();
	}

	public static int getTotalCoins()
	{
		return totalCoins;
	}

	/**
	 * Earned coins; saveCoins keeps them.
	 */
	public static void addCoins(int coins)
	{
		totalCoins += coins;
		sync();
	}

	/**
	 * Given coins, kept at once.
	 */
	public static void addPremiumCoins(int coins)
	{
		addCoins(coins);
		saveCoins();
	}

	/**
	 * Takes the coins and keeps the new count, or returns false and takes none when there are too
	 * few.
	 */
	public static boolean spendCoins(int coins)
	{
		if (totalCoins < coins)
			return false;
		totalCoins -= coins;
		saveCoins();
		sync();
		return true;
	}

	public static void saveCoins()
	{
		PixelHelper.setPrefInt("coins", totalCoins);
	}

	private static void sync()
	{
		if (onInfoSync != null)
			onInfoSync.doCallback();
	}
}
