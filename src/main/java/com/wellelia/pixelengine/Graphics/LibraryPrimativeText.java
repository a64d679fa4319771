package com.wellelia.pixelengine.Graphics;

import java.util.HashMap;

/**
 * Texts by id; the first allocation of an id wins and later calls return it.
 */
public class LibraryPrimativeText
{
	private final HashMap<String, PrimativeText> texts = new HashMap<String, PrimativeText>();

	public synchronized PrimativeText allocateText(PrimativeText text)
	{
		if (text.id == null)
			text.id = text.getText();
		PrimativeText known = texts.get(text.id);
		if (known != null)
			return known;
		texts.put(text.id, text);
		return text;
	}

	public PrimativeText allocateText(String text)
	{
		PrimativeText pt = new PrimativeText();
		pt.setText(text);
		return allocateText(pt);
	}
}
