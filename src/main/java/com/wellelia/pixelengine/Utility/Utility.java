/*
 * Random numbers from one shared generator.
 */
package com.wellelia.pixelengine.Utility;

import java.util.Random;

public class Utility
{
	private static final Random random = new Random();

	/**
	 * From min up to, not including, max.
	 */
	public static int getRandomInt(int min, int max)
	{
		// nextInt needs a positive bound, so max must be above min; getRandomInt(3, 6) gives 3, 4
		// or 5.
		return min + random.nextInt(max - min);
	}

	public static float getRandomFloat(float min, float max)
	{
		return min + random.nextFloat() * (max - min);
	}

	public static boolean tossCoin()
	{
		return random.nextBoolean();
	}
}
