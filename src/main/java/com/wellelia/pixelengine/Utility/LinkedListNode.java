/*
 * A node of ObjectList, holding its object and the next node.
 */
package com.wellelia.pixelengine.Utility;

public class LinkedListNode
{
	public Object object;
	public LinkedListNode Next;

	public LinkedListNode(Object object)
	{
		this.object = object;
	}
}
