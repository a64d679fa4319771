/*
 * Collects RenderElements through add into a building list, which swapFrame publishes as the drawn
 * frame. Game-space elements are placed around the view centre with gameScale, and screen-space
 * ones in raw pixels from the bottom. The load-callback requests do no waiting: the one with a
 * callback runs it at once, and the others do nothing.
 */
package com.wellelia.pixelengine.Graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.ContextParameters;
import com.wellelia.pixelengine.ObjectRegistry;

import java.util.ArrayList;

/**
 * Stand-in for the engine's renderer: a plain View that draws the last complete frame with
 * Canvas. Textures are the bitmaps of their library entries, a quad without texture is a solid
 * rectangle, texts are drawn with Paint; the element's colour tints and its alpha fades. Touches
 * go to the input system.
 */
public class GameRenderer extends View
{
	private ArrayList<RenderElement> building = new ArrayList<RenderElement>();
	private ArrayList<RenderElement> frame = new ArrayList<RenderElement>();
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();

	public GameRenderer(Context context)
	{
		super(context);
	}

	public void add(RenderElement element)
	{
		building.add(element);
	}

	/**
	 * The frame being built becomes the one drawn.
	 */
	public void swapFrame()
	{
		frame = building;
		building = new ArrayList<RenderElement>();
		invalidate();
	}

	/**
	 * Texts and textures are ready as soon as they are allocated.
	 */
	public void requestTextLoadCallback()
	{
	}

	public void requestTextLoadCallback(GenericCallback callback)
	{
		if (callback != null)
			callback.doCallback();
	}

	public void requestTextureLoadCallback()
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		ObjectRegistry.inputSystem.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		for (RenderElement e : frame)
			draw(canvas, e);
	}

	private void draw(Canvas canvas, RenderElement e)
	{
		ContextParameters p = ObjectRegistry.contextParameters;
		float x = e.isScreenSpace ? e.position.X : p.halfViewWidth + e.position.X * p.gameScale;
		float y = e.isScreenSpace ? p.viewHeight - e.position.Y : p.halfViewHeight - e.position.Y * p.gameScale;
		float hw = e.scaledHalfWidth * p.gameScale;
		float hh = e.scaledHalfHeight * p.gameScale;
		int tint = Color.rgb((int) (e.color[0] * 255), (int) (e.color[1] * 255), (int) (e.color[2] * 255));
		int alpha = (int) (Math.max(0, Math.min(1, e.color[3])) * 255);
		if (alpha == 0 || hw == 0 || hh == 0)
			return;

		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(-e.rotation);
		canvas.scale(e.horzFlip ? -1 : 1, e.vertFlip ? -1 : 1);
		rect.set(-hw, -hh, hw, hh);
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setAlpha(alpha);

		PrimativeImage image = e.drawable.mImage;
		PrimativeTexture texture = image instanceof PrimativeQuad ? ((PrimativeQuad) image).texture
				: image instanceof PrimativeTexture ? (PrimativeTexture) image : null;
		if (image instanceof PrimativeText)
			drawText(canvas, (PrimativeText) image, hw, hh, e.color, alpha);
		else if (texture != null)
		{
			if (texture.bitmap != null)
			{
				if (tint != Color.WHITE)
					paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(texture.bitmap, null, rect, paint);
			}
		}
		else
		{
			paint.setColor(tint);
			paint.setAlpha(alpha);
			canvas.drawRect(rect, paint);
		}
		canvas.restore();
	}

	private void drawText(Canvas canvas, PrimativeText text, float hw, float hh, float[] tint, int alpha)
	{
		Paint textPaint = text.getPaint();
		int c = text.color;
		textPaint.setColor(Color.argb(alpha * Color.alpha(c) / 255, (int) (Color.red(c) * tint[0]),
				(int) (Color.green(c) * tint[1]), (int) (Color.blue(c) * tint[2])));
		int width = text.getWidth(), height = text.getHeight();
		float lineHeight = text.getLineHeight();
		canvas.scale(2 * hw / width, 2 * hh / height);
		float left = -width / 2f;
		float x = text.alignment == Paint.Align.CENTER ? 0 : text.alignment == Paint.Align.RIGHT ? -left : left;
		float baseline = -height / 2f - textPaint.getFontMetrics().ascent;
		for (String line : text.getLines())
		{
			canvas.drawText(line, x, baseline, textPaint);
			baseline += lineHeight;
		}
	}
}
