package com.wellelia.pixelengine;

import android.content.Context;

/**
 * View size in pixels and in game units. The game is viewWidthInGame units wide; the height in
 * game units follows the view's aspect.
 */
public class ContextParameters
{
	public Context context;
	public float gameScale;
	public float densityScale;
	public float viewWidth;
	public float viewHeight;
	public float halfViewWidth;
	public float halfViewHeight;
	public float viewWidthInGame = 720;
	public float viewHeightInGame;
	public float halfViewWidthInGame;
	public float halfViewHeightInGame;

	public ContextParameters(Context context, int width, int height, float density)
	{
		this.context = context;
		densityScale = density;
		viewWidth = width;
		viewHeight = height;
		halfViewWidth = width / 2f;
		halfViewHeight = height / 2f;
		gameScale = viewWidth / viewWidthInGame;
		viewHeightInGame = viewHeight / gameScale;
		halfViewWidthInGame = viewWidthInGame / 2f;
		halfViewHeightInGame = viewHeightInGame / 2f;
	}
}
