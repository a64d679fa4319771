/*
 * Effects and the render system read and write the four-float array directly, with alpha at index
 * 3.
 */
package com.wellelia.pixelengine.Graphics;

import android.graphics.Color;

/**
 * An RGBA tint, each channel from 0 to 1.
 */
public class PixelColor
{
	public float[] color = {1, 1, 1, 1};

	public void setColor(int argb)
	{
		// 0x80FF0000 becomes red 1, green 0, blue 0 and alpha 128/255, about 0.502.
		setColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, Color.alpha(argb) / 255f);
	}

	public void setColor(float r, float g, float b, float a)
	{
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	public void setOpacity(float a)
	{
		color[3] = a;
	}

	public void reset()
	{
		setColor(1, 1, 1, 1);
	}
}
