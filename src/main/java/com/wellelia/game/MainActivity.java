/*
 * Builds every engine service into ObjectRegistry, makes the game renderer the content view, then
 * starts two loops. The engine loop draws the logo screen, and the load thread runs Global.preload
 * followed by MySound.load. The callback handed to PixelEngine runs Global.calculateAdDemension
 * and then Global.allocate. onDestroy stops the engine and closes the database.
 */
package com.wellelia.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.wellelia.game.Screens.LogoScreen;
import com.wellelia.pixelengine.Actions.ActionManager;
import com.wellelia.pixelengine.Analytics.PixelAnalytics;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.ContextParameters;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Graphics.Camera;
import com.wellelia.pixelengine.Graphics.GameRenderer;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryPrimative;
import com.wellelia.pixelengine.Graphics.LibraryPrimativeText;
import com.wellelia.pixelengine.Graphics.RenderSystem;
import com.wellelia.pixelengine.InAppPurchase.PixelIAP;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.LoadThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngine;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.Screens.ScreenManager;
import com.wellelia.pixelengine.Sound.SoundLibrary;
import com.wellelia.pixelengine.Sound.SoundSystem;
import com.wellelia.pixelengine.Utility.SuperPool;
import com.wellelia.pixelengine.VibrationSystem;

/**
 * The start: sets up the engine, shows the logo while Global.preload runs on the load thread, and
 * passes the back key to the screens.
 */
public class MainActivity extends Activity {
	/**
	 * Passed to Database as its schema version.
	 */
	static public final int DATABASE_VERSION = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that code reached through Global during start-up finds this activity.
		Global.mainActivity = this;

		// Ads, promotion and in-app purchases are switched on for the Google platform, and the
		// market id is this package's name.
		PixelEngineSettings.isAdOn = true;
		PixelEngineSettings.showPromo = true;
		PixelEngineSettings.isSupportIAP = true;
		PixelEngineSettings.Platform = PixelEngineSettings.PlatformType.google;
		PixelEngineSettings.MarketID = getPackageName();

		// Each SKU id is the package name plus a suffix, so a package named p gives "p.coins350".
		// The 4k entry uses the suffix ".coins4500".
		Global.SKU_COINS350 = getPackageName() + ".coins350";
		Global.SKU_COINS750 = getPackageName() + ".coins750";
		Global.SKU_COINS2000 = getPackageName() + ".coins2000";
		Global.SKU_COINS4k = getPackageName() + ".coins4500";

		// ContextParameters is registered before anything else because the camera, the texture
		// library and text typefaces all read it from ObjectRegistry.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ObjectRegistry.contextParameters = new ContextParameters(this, dm.widthPixels, dm.heightPixels, dm.density);
		ObjectRegistry.camera = new Camera();
		ObjectRegistry.renderSystem = new RenderSystem();
		ObjectRegistry.libraryPrimative = new LibraryPrimative();
		ObjectRegistry.libraryPrimativeText = new LibraryPrimativeText();
		ObjectRegistry.libraryDrawableImage = new LibraryDrawableImage();
		ObjectRegistry.inputSystem = new InputSystem();
		ObjectRegistry.soundSystem = new SoundSystem(this);
		ObjectRegistry.soundLibrary = new SoundLibrary();
		ObjectRegistry.vibrationSystem = new VibrationSystem();
		ObjectRegistry.screenManager = new ScreenManager();
		ObjectRegistry.actionManager = new ActionManager();
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.analytics = new PixelAnalytics();
		ObjectRegistry.pixelIAP = new PixelIAP();
		ObjectRegistry.gameDatabase = new Database(this, DATABASE_VERSION);
		ObjectRegistry.gameRenderer = new GameRenderer(this);
		// The renderer is the whole view. Each engine frame ends by calling its swapFrame.
		setContentView(ObjectRegistry.gameRenderer);

		// The logo screen is loaded, allocated and put on the UI layer before the engine gets it.
		// Until the engine state is Running, each frame updates and draws only this screen.
		LogoScreen logoScreen = new LogoScreen();
		logoScreen.preloadTextures();
		logoScreen.allocate();
		ObjectRegistry.screenManager.addToUILayer(logoScreen);

		ObjectRegistry.engine = new PixelEngine(logoScreen, new GenericCallback() {
			public void doCallback() {
				Global.calculateAdDemension();
				Global.allocate();
			}
		});
		// The engine is assigned before this starts because every frame that is not Running reads
		// ObjectRegistry.engine's logo screen. The loop posts itself on the main looper every 16
		// ms.
		ObjectRegistry.engineThread = new EngineThread();
		ObjectRegistry.engineThread.start();

		// Sounds load after Global.preload on the same thread. Both rely on the services
		// registered above.
		ObjectRegistry.loadthread = new LoadThread(new Runnable() {
			public void run() {
				Global.preload();
				MySound.load();
			}
		});
		ObjectRegistry.loadthread.start();
	}

	/**
	 * super is not called, so the key no longer finishes the activity by default. The screens
	 * decide what it does.
	 */
	@Override
	public void onBackPressed() {
		ObjectRegistry.screenManager.doBackButton();
	}

	@Override
	protected void onDestroy() {
		ObjectRegistry.engine.stopEngine();
		ObjectRegistry.gameDatabase.close();
		super.onDestroy();
	}
}
