package com.wellelia.pixelengine.Utility;

/**
 * A singly linked list walked from getRoot() along Next. A removed node keeps its Next, so a walk
 * that stands on it goes on.
 */
public class ObjectList
{
	private LinkedListNode root;
	private LinkedListNode last;
	private int size;

	public LinkedListNode getRoot()
	{
		return root;
	}

	public void add(Object object)
	{
		LinkedListNode node = new LinkedListNode(object);
		if (last == null)
			root = node;
		else
			last.Next = node;
		last = node;
		size++;
	}

	public boolean remove(Object object)
	{
		LinkedListNode previous = null;
		for (LinkedListNode n = root; n != null; previous = n, n = n.Next)
		{
			if (n.object != object)
				continue;
			if (previous == null)
				root = n.Next;
			else
				previous.Next = n.Next;
			if (last == n)
				last = previous;
			size--;
			return true;
		}
		return false;
	}

	public boolean contains(Object object)
	{
		for (LinkedListNode n = root; n != null; n = n.Next)
			if (n.object == object)
				return true;
		return false;
	}

	public void clear()
	{
		root = null;
		last = null;
		size = 0;
	}

	public int size()
	{
		return size;
	}
}
