/*
 * Passes error messages straight to Android's Log at error level.
 */
package com.wellelia.pixelengine.Utility;

import android.util.Log;

public class DebugLog
{
	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
