/*
 * Holds the text and its style and measures them with a fresh Paint on each call. Width and height
 * therefore follow the current text, size and typeface. strokeWidth and color are not part of that
 * Paint.
 */
package com.wellelia.pixelengine.Graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.pixelengine.ObjectRegistry;

/**
 * Text drawn with Paint; lines are split on "\n". Its size is the measured text. The library keys
 * it by id, which defaults to the text.
 */
public class PrimativeText extends PrimativeImage
{
	public float textSize = 30;
	public float strokeWidth;
	public Typeface tf;
	public float lineSpacing;
	public int color = Color.WHITE;
	public Paint.Align alignment = Paint.Align.LEFT;
	/**
	 * When left null, the text library sets it to the text before storing it.
	 */
	public String id;
	public boolean underlineText;
	private String text = "";

	public static Typeface getTypefaceFromAsset(String name)
	{
		return Typeface.createFromAsset(ObjectRegistry.contextParameters.context.getAssets(), name);
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public String[] getLines()
	{
		// The -1 limit keeps trailing empty lines, so "a\n" counts as two lines.
		return text.split("\n", -1);
	}

	public Paint getPaint()
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(tf);
		paint.setTextSize(textSize);
		paint.setTextAlign(alignment);
		paint.setUnderlineText(underlineText);
		return paint;
	}

	public float getLineHeight()
	{
		return getPaint().getFontSpacing() + lineSpacing;
	}

	public float getTextWidth()
	{
		Paint paint = getPaint();
		float max = 0;
		for (String line : getLines())
			max = Math.max(max, paint.measureText(line));
		return max;
	}

	@Override
	public int getWidth()
	{
		// At least 1, so empty text still has a size.
		return Math.max(1, (int) Math.ceil(getTextWidth()));
	}

	@Override
	public int getHeight()
	{
		// No spacing is added after the last line. Three lines with a font spacing of 35 and
		// lineSpacing of 5 give 3 × 40 − 5 = 115.
		return Math.max(1, (int) Math.ceil(getLines().length * getLineHeight() - lineSpacing));
	}
}
