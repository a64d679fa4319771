/*
 * Holds the engine's shared systems in static fields, so any class can reach them without passing
 * them around. Nothing here creates them, and each field stays null until the start code assigns
 * it. Code such as InputSystem's static methods and PixelHelper therefore throws if it runs before
 * then.
 */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Actions.ActionManager;
import com.wellelia.pixelengine.Analytics.PixelAnalytics;
import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.pixelengine.Graphics.Camera;
import com.wellelia.pixelengine.Graphics.GameRenderer;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryPrimative;
import com.wellelia.pixelengine.Graphics.LibraryPrimativeText;
import com.wellelia.pixelengine.Graphics.RenderSystem;
import com.wellelia.pixelengine.InAppPurchase.PixelIAP;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.Screens.ScreenManager;
import com.wellelia.pixelengine.Sound.SoundLibrary;
import com.wellelia.pixelengine.Sound.SoundSystem;
import com.wellelia.pixelengine.Utility.SuperPool;

/**
 * The engine's systems, set up by the start.
 */
public class ObjectRegistry
{
	/**
	 * Supplies the Android context and the view size. PixelHelper takes its context from here, and
	 * InputSystem takes viewHeight to flip touch y.
	 */
	public static ContextParameters contextParameters;
	public static Camera camera;
	public static RenderSystem renderSystem;
	public static GameRenderer gameRenderer;
	public static InputSystem inputSystem;
	public static LibraryPrimative libraryPrimative;
	public static LibraryPrimativeText libraryPrimativeText;
	public static LibraryDrawableImage libraryDrawableImage;
	public static SoundSystem soundSystem;
	public static SoundLibrary soundLibrary;
	public static VibrationSystem vibrationSystem;
	public static ScreenManager screenManager;
	public static ActionManager actionManager;
	public static SuperPool superPool;
	public static GameDatabase gameDatabase;
	public static PixelEngine engine;
	/**
	 * PixelEngine reads this to switch the engine state and to stop the thread.
	 */
	public static EngineThread engineThread;
	public static LoadThread loadthread;
	public static PixelIAP pixelIAP;
	public static PixelAnalytics analytics;
}
