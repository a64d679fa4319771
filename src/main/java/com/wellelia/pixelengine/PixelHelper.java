/*
 * Static helpers over the Android context in ObjectRegistry: a short toast, an alert with one OK
 * button, opening a market page, and int and string values kept in the private "PixelEngine"
 * preferences file.
 */
package com.wellelia.pixelengine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * Toasts, alerts, the market page and the engine's preferences.
 */
public class PixelHelper
{
	private static Context context()
	{
		return ObjectRegistry.contextParameters.context;
	}

	private static SharedPreferences prefs()
	{
		// The file is looked up again on each call, so every read and write goes to the same named
		// preferences.
		return context().getSharedPreferences("PixelEngine", Context.MODE_PRIVATE);
	}

	public static void toast(String msg)
	{
		Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void alert(String msg)
	{
		new AlertDialog.Builder(context()).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void gotoMarket(String marketId)
	{
		context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketId)));
	}

	public static int getPrefInt(String key, int defaultValue)
	{
		return prefs().getInt(key, defaultValue);
	}

	public static void setPrefInt(String key, int value)
	{
		// commit writes synchronously, so a read made right after returns the stored value.
		prefs().edit().putInt(key, value).commit();
	}

	public static String getPrefString(String key)
	{
		return prefs().getString(key, "");
	}

	public static void setPrefString(String key, String value)
	{
		prefs().edit().putString(key, value).commit();
	}
}
