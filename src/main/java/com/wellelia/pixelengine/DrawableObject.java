/*
 * Forms the base of a scene-graph node: an image, a position, a colour, a scale, effects, and a
 * lazily created list of children. update runs the effects, then the drawable, then the children.
 * scheduleForDraw builds a fresh render element, parent first, queues it when there is an image,
 * schedules the children while it still exists, and then recycles it. Unscaled sizes come from the
 * image, and the scaled sizes are cached and recomputed only when the effective value of
 * imageScale changes. Moving the node throws away any cached render element.
 */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Effects.EffectManager;
import com.wellelia.pixelengine.Graphics.Drawable;
import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.Graphics.PixelColor16;
import com.wellelia.pixelengine.Graphics.RenderElement;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.ObjScale;
import com.wellelia.pixelengine.Utility.Vector2;
import com.wellelia.pixelengine.Utility.Vector3;

public abstract class DrawableObject extends BaseObject
{
    /**
     * Created on the first add, or by createChildrenList.
     */
    protected ChildrenManager children;
    public RenderElement rElement;
    public PixelColor color;
    public ObjScale imageScale;
    public EffectManager mEffectManager;
    public Vector3 position;
    public float scrollFactor;
    
    public boolean horzFlip;
    public boolean vertFlip;
    public boolean isScreenSpace;

    /**
     * When true, setImage and recycle recycle the old drawable. When false, the drawable is left
     * to whoever else holds it.
     */
    public boolean recycleImage;

    public float rotation;
    public boolean isColorChild;
    
    protected DrawableObject parent;
    
    private float scaledWidth;
    private float scaledHalfWidth;
    protected float halfWidth;
    protected int width;
    private float scaledHeight;
    private float scaledHalfHeight;
    protected float halfHeight;
    protected int height;
    
    protected Drawable drawable;
    
    public boolean isEnvironmentSpace;

    public boolean isDensityScale;

    /**
     * The last scale values used for the cached scaled sizes. Starting at -1 forces a recompute on
     * the first read.
     */
    private float imageScaleCheckX;
    private float imageScaleCheckY;

    public DrawableObject()
    {
    	this.color = new PixelColor16();
    	// Sets the colour's fourth component to 1.0.
    	this.color.color[3] = 1.0f;
		this.imageScale = new ObjScale();
		this.imageScale.setBaseValue(1);
		this.mEffectManager = new EffectManager(this, 5);
		this.position = new Vector3();
		
		this.scrollFactor = 1;

		this.horzFlip = false;
		this.vertFlip = false;
		this.isScreenSpace = false;
		this.isEnvironmentSpace = false;

		this.isDensityScale = false;
		this.recycleImage = true;
		this.rotation = 0;
		this.isColorChild = false;

		this.imageScaleCheckX = -1;
		this.imageScaleCheckY = -1;
    }
    
    /**
     * Builds the render element lazily when none is cached.
     */
    public RenderElement getRElement()
    {
    	if (rElement == null)
    		updateRenderElement();
    	
    	return rElement;
    }
    
    /**
     * Builds the parent's element first, because a child is merged with parent.rElement. Any old
     * element is recycled before a new one is taken.
     */
    public void updateRenderElement()
    {
    	if (parent != null && parent.rElement == null)
    		parent.updateRenderElement();
    	
    	if (rElement != null)
    	{
    		rElement.recycle();
    		rElement = null;
    	}
    	
    	rElement = ObjectRegistry.renderSystem.getRenderElement(this);

    	if (parent != null && parent.rElement != null)
    		rElement = ObjectRegistry.renderSystem.processElementWithParent(rElement, parent.rElement);
    }

    public void update()
    {
    	mEffectManager.update();

		if (drawable != null)
			drawable.update();
		
		if (children != null)
			children.update();
    }

    /**
     * Children are scheduled while this node's element still exists, because their own
     * updateRenderElement reads it. Afterwards the element is recycled and cleared, so each draw
     * builds it again.
     */
    public void scheduleForDraw()
    {
		updateRenderElement();
		
		if (rElement != null)
		{
			if (drawable != null)
				ObjectRegistry.renderSystem.scheduleForDraw(rElement);
			
			if (children != null)
				children.scheduleForDraw();
			
			if (rElement != null)
				rElement.recycle();
			rElement = null;
		}
    }

    /**
     * Tears the node down: effects, then the image if recycleImage is set, then the children, then
     * the render element, then detaching from the parent, and finally the base recycle.
     */
    @Override
    public void recycle()
    {
		this.mEffectManager.recycle();
		
		if (drawable != null && recycleImage)
		{
			drawable.recycle();
			drawable = null;
		}
		
		this.clearChildren();
		
		if (rElement != null)
		{
			rElement.recycle();
			rElement = null;
		}
		
		if (this.parent != null)
		{
			this.parent.remove(this);
			this.parent = null;
		}

		super.recycle();
    }
    
    public void removeFromParent()
    {
        if (parent != null)
        {
            parent.remove(this);
            parent = null;
        }
    }

    /**
     * Resets flags, scale, rotation, colour and effects. Position, image, children and parent are
     * kept.
     */
    @Override
    public void reset()
    {
		isDensityScale = false;
		isScreenSpace = false;
		this.horzFlip = false;
		this.vertFlip = false;
		this.isEnvironmentSpace = false;
		this.mEffectManager.recycle();
		this.imageScale.reset();
		this.rotation = 0;
		this.color.reset();
		this.imageScaleCheckX = -1;
		this.imageScaleCheckY = -1;
    }
    
    public void clearEffects()
    {
		this.mEffectManager.recycle();
    }
    
    public int effectCount()
    {
    	return this.mEffectManager.getCount();
    }
    
    public void addEffect(Effect effect)
    {
    	effect.setOwner(this);
    	this.mEffectManager.add(effect);
    }
    
    public void removeEffect(Effect effect)
    {
    	this.mEffectManager.remove(effect);
    }

    /**
     * Refreshes each axis only when its effect value has changed. For example, width 100 at scale
     * 1.5 gives a scaled width of 150 and a scaled half-width of 75.
     */
    private void updateScaleValue()
    {
    	if(imageScale.getEffectValueX() != imageScaleCheckX)
    	{
    		imageScaleCheckX = imageScale.getEffectValueX();
    		scaledHalfWidth = halfWidth * imageScaleCheckX;
    		scaledWidth = width * imageScaleCheckX;
    	}

    	if(imageScale.getEffectValueY() != imageScaleCheckY)
    	{
    		imageScaleCheckY = imageScale.getEffectValueY();
    		scaledHalfHeight = halfHeight * imageScaleCheckY;
    		scaledHeight = height * imageScaleCheckY;
    	}
    }

	/**
	 * Returns true at the first pointer event whose origin hits this node. It returns false when
	 * events exist but none of them hit.
	 */
	public boolean isTouchIn() {
		boolean result = true;
    	LinkedListNode ne = null;
    	LinkedListNode n = ObjectRegistry.inputSystem.inputEvents.getRoot();


    	while (n != null)
    	{
    		ne = n;
    		// Advances before checking, so after the loop ne is the last node visited.
    		n = n.Next;

    		if (ne.object instanceof InputEventPointer)
    		{
    			InputEventPointer inputEventPointer = (InputEventPointer) ne.object;
        		if (pointIntersection(inputEventPointer.origin.X, inputEventPointer.origin.Y))
        		{
        			return result;
        		}
    		}
    	}

    	// with no input events at all the result stays true
    	if (ne != null)
    		result = false;

    	return result;
	}
    
    /**
     * A buffer of 1 leaves the box unenlarged. Edges are inclusive, and the top is Y plus the
     * half-height. Without a render element, the node's own position is used, and in screen space
     * its half-sizes are multiplied by gameScale. With a render element, its position and size are
     * used instead. Points not in screen space are converted from camera to world coordinates
     * before the test.
     */
    public boolean pointIntersection(float x, float y)
    {
    	float buffer = 1.0f;
    	
    	Vector2 point = new Vector2(x, y);
    	
    	float mLeft;
    	float mRight;
    	float mTop;
    	float mBottom;
    	
    	if (rElement == null)
    	{
	    	if (isScreenSpace)
	    	{
	    		mLeft = position.X - getScaledHalfWidth() * ObjectRegistry.contextParameters.gameScale * buffer;
	    		mRight = position.X + getScaledHalfWidth() * ObjectRegistry.contextParameters.gameScale * buffer;
	    		mTop = position.Y + getScaledHalfHeight() * ObjectRegistry.contextParameters.gameScale * buffer;
	    		mBottom = position.Y - getScaledHalfHeight() * ObjectRegistry.contextParameters.gameScale * buffer;
	    	}
	    	else
	    	{
	    		mLeft = position.X - getScaledHalfWidth() * buffer;
	    		mRight = position.X + getScaledHalfWidth() * buffer;
	    		mTop = position.Y + getScaledHalfHeight() * buffer;
	    		mBottom = position.Y - getScaledHalfHeight() * buffer;
	    	}
    	}
    	else
    	{
    		mLeft = rElement.position.X - rElement.scaledHalfWidth * buffer;
    		mRight = rElement.position.X + rElement.scaledHalfWidth * buffer;
    		mTop = rElement.position.Y + rElement.scaledHalfHeight * buffer;
    		mBottom = rElement.position.Y - rElement.scaledHalfHeight * buffer;
    	}
    	
    	if (!isScreenSpace)
    	{
    		ObjectRegistry.camera.getCamToWorld(point);
    	}
    	
    	return (point.X <= mRight) && (point.X >= mLeft) && (point.Y <= mTop) && (point.Y >= mBottom);
    }

    /**
     * Clears any existing list before replacing it with a new one of the given buffer size.
     */
    public void createChildrenList(int buffer)
    {
		if (children != null)
			clearChildren();
		
		children = new ChildrenManager(buffer);
    }
    
    /**
     * Adds obj as a sibling, and does nothing when this node has no parent.
     */
    public void addToParent(DrawableObject obj)
    {
		if (parent != null)
			parent.add(obj);
    }
    
    public void add(DrawableObject obj)
    {
		if (children == null)
			children = new ChildrenManager();
				
		// Removing first keeps obj listed only once, here and not under an old parent.
		if (obj.parent != null)
			obj.parent.remove(obj);
		children.remove(obj);
		// The parent link is set only when the add reports success.
		if (children.add(obj))
			obj.parent = this;
    }
    
    public void remove(DrawableObject obj)
    {
		if (children != null)
		{
			if (children.remove(obj))
				obj.parent = null;
		}
    }

    public void clearChildren()
    {
    	if (children != null)
    		children.clear();
    }
    
    /**
     * The old drawable is recycled, when allowed, even if the new image is rejected. An image with
     * a null mImage leaves the node with no drawable.
     */
    public void setImage(Drawable image)
    {
		if (drawable != null && recycleImage)
		{
			drawable.recycle();
			drawable = null;
		}
		
		if (image != null && image.mImage != null)
		{
			drawable = image;
	
			setWidth(image.getWidth());
			setHeight(image.getHeight());
		}
    }
	
    /**
     * Swaps in the image without recycling the old one, and unlike setImage it does not check
     * mImage.
     */
    public void setImageKeepOld(Drawable image)
    {		
		if (image != null)
		{
			drawable = image;
	
			setWidth(image.getWidth());
			setHeight(image.getHeight());
		}
    }
    
    /**
     * Dropping the element makes the next getRElement or draw rebuild it at the new position.
     */
    public void setPosition(Vector3 position)
    {
    	this.position.setVector(position);
    	
    	if (rElement != null)
    	{
    		rElement.recycle();
    		rElement = null;
    	}
    }

    public void setPosition(float x, float y)
    {
    	this.position.setVector(x, y, this.position.Z);
    	
    	if (rElement != null)
    	{
    		rElement.recycle();
    		rElement = null;
    	}
    }
    
    public void setPosition(float x, float y, float z)
    {
    	this.position.setVector(x, y, z);
    	
    	if (rElement != null)
    	{
    		rElement.recycle();
    		rElement = null;
    	}
    }
    
    public void setWidth(int width)
    {
    	// With density scaling, 300 pixels at a densityScale of 2 gives a width of 150. The result
    	// is truncated to int.
    	this.width = (int)(isDensityScale ? width/ObjectRegistry.contextParameters.densityScale : width);
    	this.scaledWidth = this.width * imageScale.getEffectValueX();
		this.halfWidth = this.width / 2.0f;
		this.scaledHalfWidth = this.scaledWidth / 2.0f;
    }
    
    public void setHeight(int height)
    {
    	this.height = (int)(isDensityScale ? height/ObjectRegistry.contextParameters.densityScale : height);
    	this.scaledHeight = this.height * imageScale.getEffectValueY();
		this.halfHeight = this.height / 2.0f;
		this.scaledHalfHeight = this.scaledHeight / 2.0f;
    }
    
	/**
	 * Takes another node's scaled size, truncated, as this node's unscaled size.
	 */
	public void setWidthHeight(DrawableObject obj) 
	{
		setWidth((int)obj.getScaledWidth());
		setHeight((int)obj.getScaledHeight());
	}

    public void setParent(DrawableObject parent)
    {
    	this.parent = parent;
    }
    
    public Drawable getImage()
    {
		return drawable;
    }
    
    public float getHalfWidth()
    {
    	return this.halfWidth;
    }
    
    public float getHalfHeight()
    {
    	return this.halfHeight;
    }
    
    public float getScaledWidth()
    {
    	updateScaleValue();
    	
    	return this.scaledWidth;
    }
    
    public float getScaledHeight()
    {
    	updateScaleValue();
    	
    	return this.scaledHeight;
    }
    
    public float getScaledHalfWidth()
    {
    	updateScaleValue();
    	
    	return this.scaledHalfWidth;
    }
    
    public float getScaledHalfHeight()
    {
    	updateScaleValue();
    	
    	return this.scaledHalfHeight;
    }
    
	/**
	 * Returns 0 when no child list has been created.
	 */
	public int getChildrenCount() 
	{
		int toRet = 0;
		
		if (children != null)
			toRet = children.size();
		
		return toRet;
	}

    public LinkedListNode getChildrenRoot()
    {
        return children != null ? children.objs.getRoot() : null;
    }
    
    public int getWidth()
    {
    	return this.width;
    }
    
    public int getHeight()
    {
    	return this.height;
    }
}
