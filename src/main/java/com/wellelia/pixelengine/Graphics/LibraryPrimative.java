/*
 * Caches textures in a map so that each name is decoded at most once. Later calls return the
 * cached texture whatever size they pass. The size comes from the caller, from an integer array
 * resource, or from the decoded bitmap.
 */
package com.wellelia.pixelengine.Graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellelia.pixelengine.ObjectRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Textures by name, loaded from assets/NAME.png. The first allocation of a name wins.
 */
public class LibraryPrimative
{
	private final HashMap<String, PrimativeTexture> textures = new HashMap<String, PrimativeTexture>();

	public PrimativeImage allocateTexture(String name)
	{
		return allocateTexture(name, 0, 0);
	}

	/**
	 * The array resource holds the width at index 0 and the height at index 1.
	 */
	public PrimativeImage allocateTexture(String name, int arrayRes)
	{
		int[] size = ObjectRegistry.contextParameters.context.getResources().getIntArray(arrayRes);
		return allocateTexture(name, size[0], size[1]);
	}

	/**
	 * synchronized so that two callers cannot both load and store the same name.
	 */
	public synchronized PrimativeImage allocateTexture(String name, int width, int height)
	{
		PrimativeTexture texture = textures.get(name);
		if (texture == null)
		{
			Bitmap bitmap = loadBitmap(ObjectRegistry.contextParameters.context, name);
			// Only the width is checked, so (0, 50) still takes the bitmap's height. A missing
			// file gives 64 by 64.
			if (width <= 0)
			{
				width = bitmap != null ? bitmap.getWidth() : 64;
				height = bitmap != null ? bitmap.getHeight() : 64;
			}
			texture = new PrimativeTexture(name, bitmap, width, height);
			textures.put(name, texture);
		}
		return texture;
	}

	private static Bitmap loadBitmap(Context context, String name)
	{
		try
		{
			InputStream in = context.getAssets().open(name + ".png");
			try
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			// A missing or unreadable asset gives a null bitmap instead of an exception. That
			// texture is still cached, so the name is not retried.
			return null;
		}
	}
}
