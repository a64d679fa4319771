/*
 * Base for code handed to engine parts and run later through doCallback.
 */
package com.wellelia.pixelengine.Callbacks;

public abstract class GenericCallback
{
	public abstract void doCallback();
}
