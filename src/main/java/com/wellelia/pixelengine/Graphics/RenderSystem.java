/*
 * Copies a drawable object's current state into a new RenderElement, can fold a parent element
 * into it, and queues it on the game renderer for the frame.
 */
package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.ObjectRegistry;

/**
 * Builds render elements and hands this frame's elements to the renderer.
 */
public class RenderSystem
{
	public RenderElement getRenderElement(DrawableObject obj)
	{
		RenderElement e = new RenderElement();
		e.position.setVector(obj.position);
		// Uses the image scale's effect values, so scale effects show up in the drawing.
		e.scaleX = obj.imageScale.getEffectValueX();
		e.scaleY = obj.imageScale.getEffectValueY();
		e.scaledHalfWidth = obj.getScaledHalfWidth();
		e.scaledHalfHeight = obj.getScaledHalfHeight();
		e.rotation = obj.rotation;
		// The tint is copied, so later changes to the object leave the built element alone.
		System.arraycopy(obj.color.color, 0, e.color, 0, 4);
		e.horzFlip = obj.horzFlip;
		e.vertFlip = obj.vertFlip;
		e.isScreenSpace = obj.isScreenSpace;
		e.drawable = obj.getImage();
		return e;
	}

	/**
	 * Places the child in its parent's frame: offset and scaled by the parent, alpha multiplied.
	 */
	public RenderElement processElementWithParent(RenderElement child, RenderElement parent)
	{
		// Changes child in place and returns it, so each child must be processed only once. A
		// parent at (100,50) with scale 2 moves a child at (10,−5) to (120,40).
		child.position.X = parent.position.X + child.position.X * parent.scaleX;
		child.position.Y = parent.position.Y + child.position.Y * parent.scaleY;
		child.scaleX *= parent.scaleX;
		child.scaleY *= parent.scaleY;
		child.scaledHalfWidth *= parent.scaleX;
		child.scaledHalfHeight *= parent.scaleY;
		// Alphas multiply, so 0.5 under 0.5 draws at 0.25.
		child.color[3] *= parent.color[3];
		// A child under a screen-space parent becomes screen-space too.
		child.isScreenSpace |= parent.isScreenSpace;
		return child;
	}

	public void scheduleForDraw(RenderElement element)
	{
		ObjectRegistry.gameRenderer.add(element);
	}
}
