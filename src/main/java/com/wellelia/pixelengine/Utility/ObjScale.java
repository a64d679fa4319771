/*
 * A scale with a base for each axis, multiplied by one effect factor shared by both axes. All
 * three values start at 1.
 */
package com.wellelia.pixelengine.Utility;

/**
 * A scale: the base value on each axis times the factor an effect sets.
 */
public class ObjScale
{
	private float baseX = 1, baseY = 1;
	private float effect = 1;

	public void setBaseValue(float value)
	{
		baseX = value;
		baseY = value;
	}

	public void setBaseValueX(float value)
	{
		baseX = value;
	}

	public void setBaseValueY(float value)
	{
		baseY = value;
	}

	public void setEffectValue(float effect)
	{
		this.effect = effect;
	}

	/**
	 * Only the x base is returned, so with bases 2 and 3 this gives 2.
	 */
	public float getBase()
	{
		return baseX;
	}

	public float getEffectValue()
	{
		return getEffectValueX();
	}

	public float getEffectValueX()
	{
		return baseX * effect;
	}

	public float getEffectValueY()
	{
		return baseY * effect;
	}

	public void reset()
	{
		baseX = 1;
		baseY = 1;
		effect = 1;
	}
}
