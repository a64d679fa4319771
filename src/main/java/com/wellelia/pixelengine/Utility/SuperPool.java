/*
 * Keeps released objects in a list for each exact class. get reuses and resets the last one, or
 * builds a new object through the no-argument constructor.
 */
package com.wellelia.pixelengine.Utility;

import com.wellelia.pixelengine.BaseObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands out a recycled instance of a class, or a new one. Only classes asked for are kept.
 */
public class SuperPool
{
	private final HashMap<Class<?>, ArrayList<BaseObject>> pools = new HashMap<Class<?>, ArrayList<BaseObject>>();

	public BaseObject get(Class<? extends BaseObject> type)
	{
		ArrayList<BaseObject> pool = pools.get(type);
		if (pool == null)
		{
			pool = new ArrayList<BaseObject>();
			pools.put(type, pool);
		}
		if (!pool.isEmpty())
		{
			BaseObject obj = pool.remove(pool.size() - 1);
			obj.isRecycled = false;
			obj.reset();
			return obj;
		}
		try
		{
			return type.newInstance();
		}
		catch (Exception e)
		{
			// A class without an accessible no-argument constructor ends here, and its name goes
			// into the exception.
			throw new IllegalArgumentException(type.getName(), e);
		}
	}

	public void release(BaseObject obj)
	{
		ArrayList<BaseObject> pool = pools.get(obj.getClass());
		// Objects of a class never requested through get are not kept, and an object already in
		// the list is not added twice.
		if (pool != null && !pool.contains(obj))
			pool.add(obj);
	}
}
