package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.ObjectList;

/**
 * Ordered list of drawn objects, updated and drawn first to last. An object recycled while listed
 * is dropped on the next update.
 */
public class ChildrenManager
{
	public ObjectList objs = new ObjectList();

	public ChildrenManager()
	{
	}

	public ChildrenManager(int buffer)
	{
	}

	public boolean add(DrawableObject obj)
	{
		if (obj == null || objs.contains(obj))
			return false;
		objs.add(obj);
		return true;
	}

	public boolean remove(DrawableObject obj)
	{
		return objs.remove(obj);
	}

	public void clear()
	{
		objs.clear();
	}

	public int size()
	{
		return objs.size();
	}

	public void update()
	{
		LinkedListNode n = objs.getRoot();
		while (n != null)
		{
			DrawableObject obj = (DrawableObject) n.object;
			n = n.Next;
			if (!obj.isRecycled)
				obj.update();
			if (obj.isRecycled)
				objs.remove(obj);
		}
	}

	public void scheduleForDraw()
	{
		LinkedListNode n = objs.getRoot();
		while (n != null)
		{
			DrawableObject obj = (DrawableObject) n.object;
			n = n.Next;
			if (!obj.isRecycled)
				obj.scheduleForDraw();
		}
	}

	/**
	 * Recycles every object and empties the list.
	 */
	public void recycle()
	{
		LinkedListNode n = objs.getRoot();
		objs.clear();
		while (n != null)
		{
			DrawableObject obj = (DrawableObject) n.object;
			n = n.Next;
			obj.recycle();
		}
	}
}
