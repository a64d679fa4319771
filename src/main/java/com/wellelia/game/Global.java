/*
 * Holds the app-wide static state: screens, colors, font, sounds, layout measures and the current
 * level. preload builds the screens, textures, sounds and first level, and allocate then sizes the
 * screens, activates the starting ones and loads coins, so preload must come first. The level
 * generators build a tree of equations whose nodes combine random operands. The last result
 * becomes the target, and the leaves become the numbers offered to the player. levelCount sets the
 * range for the number of equation lines.
 */
package com.wellelia.game;

import android.graphics.Color;
import android.graphics.Typeface;

import com.wellelia.game.Objects.Equation;
import com.wellelia.game.Objects.Level;
import com.wellelia.game.Objects.Node;
import com.wellelia.game.Screens.BackgroundScreen;
import com.wellelia.game.Screens.DialogScreen;
import com.wellelia.game.Screens.EffectScreen;
import com.wellelia.game.Screens.GameScreen;
import com.wellelia.game.Screens.HelpScreen;
import com.wellelia.game.Screens.MenuScreen;
import com.wellelia.game.Screens.TutorialScreen;
import com.wellelia.game.Screens.WinScreen;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Screens.TransitionColorScreen;
import com.wellelia.pixelengine.Sound.Sound;
import com.wellelia.pixelengine.Utility.CoinManager;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.sixnumbers.R;

import java.util.ArrayList;
import java.util.List;

public class Global {
	static public MainActivity mainActivity;
	
	static public String SKU_COINS4k;
	static public String SKU_COINS2000;
	static public String SKU_COINS750;
	static public String SKU_COINS350;
	
	public static List<String> allConsumableSKUs;
	public static List<String> allEntitledSKUs;

	/**
	 * top is set by calculateAdDemension to half the view height in game units minus the ad
	 * height.
	 */
	static public float top = 0;
	static public float bottom = 0;
	static public float rightPos = 0f;
	static public float adHeight = 0f;
	static public float screenSpaceTop = 0;
	static public float screenSpaceBottom = 0;
	static public float barSize;
	
	static public MenuScreen menuScreen;
	static public GameScreen gameScreen;
	static public WinScreen winScreen;
	static public HelpScreen helpScreen;
	static public DialogScreen dialogScreen;
	static public BackgroundScreen bgScreen;
	static public TransitionColorScreen transScreen;
	static public EffectScreen effectScreen;
	static public TutorialScreen tutorialScreen;
	static public Screen lastScreen;
	
	static public int markerColor;
	static public Typeface tf;
	static public int keyColor;
	static public int topBarColor;
	static public int bottomBarColor;
	static public int winbgColor;
	static public int plaqueFontColor;
	static public float buttonScale;
	
	static public Sound marker1;
	static public Sound marker2;
	static public Sound whoosh;
	
	static public int levelCount;
	
	static public boolean shownRateMe = false;
	
	static public Level currentLevel;

	static public final int REVEAL_COST = 30;
	
	static public boolean isParticleOn = true;
	
	/**
	 * Each sound is registered with the library before getSound reads it back, and loadLevel runs
	 * last, after the screens exist.
	 */
	static public void preload() {
		ObjectRegistry.libraryPrimative.allocateTexture("background",1024,1024);

		barSize = 130f;
		
		tf = PrimativeText.getTypefaceFromAsset("DSMarkerFelt.ttf");
		markerColor = Color.argb(255, 255, 255, 255); 
		keyColor = Color.argb(255, 217,167,74);
		topBarColor = Color.argb(255, 107, 160, 139); 
		bottomBarColor = Color.argb(255, 200,215,179); 
		winbgColor = Color.argb(255, 111, 159, 102);
		plaqueFontColor = Color.argb(255, 120, 120, 120);
		
		menuScreen = new MenuScreen();
		gameScreen = new GameScreen();
		winScreen = new WinScreen();
		dialogScreen = new DialogScreen();
		bgScreen = new BackgroundScreen();
		transScreen = new TransitionColorScreen();
		effectScreen = new EffectScreen();
		tutorialScreen = new TutorialScreen();
		
		menuScreen.preloadTextures();
		gameScreen.preloadTextures();
		bgScreen.preloadTextures();
		transScreen.preloadTextures();
		dialogScreen.preloadTextures();
		effectScreen.preloadTextures();
		winScreen.preloadTextures();
		tutorialScreen.preloadTextures();
		
		ObjectRegistry.soundLibrary.addSound(R.raw.marker1, ObjectRegistry.soundSystem.load(R.raw.marker1));
		ObjectRegistry.soundLibrary.addSound(R.raw.marker2, ObjectRegistry.soundSystem.load(R.raw.marker2));
		ObjectRegistry.soundLibrary.addSound(R.raw.whoosh, ObjectRegistry.soundSystem.load(R.raw.whoosh));
		
		marker1 = ObjectRegistry.soundLibrary.getSound(R.raw.marker1);
		marker2 = ObjectRegistry.soundLibrary.getSound(R.raw.marker2);
		whoosh = ObjectRegistry.soundLibrary.getSound(R.raw.whoosh);
		
		loadLevel();
	}
	
	static public void allocate() {
		// The view width cancels out, so this is always 4 / 5.2, about 0.769.
		buttonScale = (ObjectRegistry.contextParameters.viewWidthInGame/5.2f) / (ObjectRegistry.contextParameters.viewWidthInGame/4f);
		menuScreen.allocate();
		transScreen.allocate();
		gameScreen.allocate();
		winScreen.allocate();
		dialogScreen.allocate();
		bgScreen.allocate();
		effectScreen.allocate();
		tutorialScreen.allocate();
		
		// Only the background, effect and menu screens start active; the others wait until
		// something activates them.
		bgScreen.activate();
		effectScreen.activate();
		menuScreen.activate();
		
		// Whenever coin info syncs, the game screen's UI is redrawn; this is assigned before
		// loadCoins is called.
		CoinManager.onInfoSync = new GenericCallback(){
			@Override
			public void doCallback() {
				gameScreen.updateUI();
			}
		};
		
		CoinManager.loadCoins(100);
	}
	
	static public void loadLevel(){
		currentLevel = new Level();
		// A level saved on disk is restored; a random level is made only when loading fails.
		if (!currentLevel.loadFromDisk())
			currentLevel = makeRandomLevel();
	}
	
	static public void calculateAdDemension(){
		// Ad height in screen pixels, then converted to game units
		float screenAdHeight = 50.0f * ObjectRegistry.contextParameters.viewWidth / 320.0f;
		// With a view width of 640 the ad is 100 screen pixels, which is then divided by gameScale
		// to give game units.
		adHeight = screenAdHeight / ObjectRegistry.contextParameters.gameScale;
		top = ObjectRegistry.contextParameters.halfViewHeightInGame - adHeight;
		
		// screenSpaceTop is in screen pixels, unlike top, which is in game units.
		screenSpaceTop = ObjectRegistry.contextParameters.viewHeight - screenAdHeight;
		DebugLog.e("Global.reposition()", "screenSpaceTop:" + screenSpaceTop + " top:" + top + " HalfViewHeightInGame:" + ObjectRegistry.contextParameters.halfViewHeightInGame + " ViewHeight:" +  ObjectRegistry.contextParameters.viewHeight);
	}
	
	/**
	 * Builds a level downward from a random root value by completing equations on random leaves;
	 * with levelCount 10 the ranges are minStep 2, maxStep 4 and maxLevel 51.
	 */
	static public Level makeRandomLevel3(){
		int minStep;
		if (levelCount < 6)
			minStep = 1;
		else if (levelCount < 16)
			minStep = 2;
		else
			minStep = 3;
		
		int maxStep;
		if (levelCount < 6)
			maxStep = 2;
		else if (levelCount < 25)
			maxStep = 4;
		else if (levelCount < 50)
			maxStep = 5;
		else
			maxStep = 6;
		
		int maxLevel;
		int minLevel = 10;
		if (levelCount < 20)
			maxLevel = 51;
		else
			maxLevel = 101;
		
		
		Level ret = new Level();
		
		Node current = new Node(Utility.getRandomInt(minLevel, maxLevel), 0);
		current.root = current;
		int MAXLINE = Utility.getRandomInt(minStep, maxStep);
		
		int iter = 0;
		while (MAXLINE > 0){
			Node next = current.getRandomLeaf();
			
			if (next.completeEq())
			{
				DebugLog.e("Numbers", "Add: " + next.eq.toString());
				ret.addEquation(next.eq);
				MAXLINE--;
			}
				
			
			iter++;
			
			// After more than 20 tries the attempt starts over with a fresh root, a new line
			// count and none of the old lines.
			if (iter > 20)
			{
				ret = new Level();
				current = new Node(Utility.getRandomInt(10, 100), 0);
				current.root = current;
				MAXLINE = Utility.getRandomInt(3, 6);
				iter = 0;
			}
		}
			
		// When the root's depth is 1, this result is discarded and the level comes from
		// makeRandomLevel instead.
		if (current.getDepth() == 1)
			ret = makeRandomLevel();
		else
		{
			ret.target = current.value;
			current.gatherLeaves(ret);
			ret.finalizeNumbers(current);
			
			DebugLog.e("Numbers", "======================");
		}
		return ret;
	}
	
	/**
	 * Matches on node value only, by a linear scan.
	 */
	private static boolean containsNumber(int num, ArrayList<Node> nodeList)
	{
		for (int i = 0; i < nodeList.size(); i++)
			if (nodeList.get(i).value == num)
				return true;
		
		return false;
	}
	
	/**
	 * Builds a level upward, one equation line at a time, from fresh operands and earlier results;
	 * with levelCount 10 the line count is drawn between 2 and 4.
	 */
	static public Level makeRandomLevel(){
		Level ret = new Level();
		
		int minStep;
		if (levelCount < 3)
			minStep = 1;
		else if (levelCount < 15)
			minStep = 2;
		else
			minStep = 3;
		
		int maxStep;
		if (levelCount < 6)
			maxStep = 3;
		else if (levelCount < 25)
			maxStep = 4;
		else if (levelCount < 50)
			maxStep = 5;
		else
			maxStep = 6;
		
		ArrayList<Node> usedNumbers = new ArrayList<Node>();
		
		// Minus and divide each appear twice, which favours them in the draw; each draw removes
		// one entry, and a rejected attempt adds an operator back.
		ArrayList<Equation.OperatorType> operatorTypes = new ArrayList<Equation.OperatorType>();
		operatorTypes.add(Equation.OperatorType.PLUS);
		operatorTypes.add(Equation.OperatorType.MINUS);
		operatorTypes.add(Equation.OperatorType.MINUS);
		operatorTypes.add(Equation.OperatorType.MULT);
		operatorTypes.add(Equation.OperatorType.DIV);
		operatorTypes.add(Equation.OperatorType.DIV);
		// root is the running result; root2 is a second independent result that waits to be
		// combined with it.
		Node root = null;
		Node root2 = null;
		int MAXLINE = Utility.getRandomInt(minStep, maxStep);
		int lineCount = 0;
		int tries = 0;
		while (lineCount < MAXLINE){
			// Two pending results that no operator can join would be retried forever, so after
			// many tries the level is started over.
			if (++tries > 200)
				return makeRandomLevel();
			boolean generateDiv = false;
			// The coin decides whether this line reuses root; while root is still null, the chosen
			// slot stays null and gets a fresh number below.
			boolean hasPrevious = Utility.tossCoin();
			Node Child1 = null;
			Node Child2 = null;
			
			Equation.OperatorType opType = operatorTypes.remove(Utility.getRandomInt(0, operatorTypes.size()));
			
			// Combine both pending results, or reuse the current result as one operand
			if (root != null && root2 != null)
			{
				hasPrevious = true;
				if (Utility.tossCoin())
				{
					Child1 = root;
					Child2 = root2;
				}
				else
				{
					Child1 = root2;
					Child2 = root;
				}
			}
			else if (hasPrevious)
			{
				if (Utility.tossCoin())
				{
					Child1 = root;
				}
				else
				{
					Child2 = root;
				}
			}
			
			if (Child1 == null)
				Child1 = new Node(getGoodRandomNumber(usedNumbers));
			if (Child2 == null)
				Child2 = new Node(getGoodRandomNumber(usedNumbers));
			
			if (opType == Equation.OperatorType.DIV)
			{
				// Regenerate leaf operands until the division is exact and non-trivial
				while ((Child1.value % Child2.value != 0 || Child1.value == Child2.value) && (!Child1.hasChildren || !Child2.hasChildren))
				{
					if (!Child1.hasChildren)
					{
						// The numerator is a multiple of the divisor, so for example 3 and 7 give
						// 21.
						Child1 = new Node(getRandomNumerator(Child2.value));
					}
					else if (isPrime(Child1.value))
					{
						generateDiv = true;
						break;
					}
					
					if (!Child2.hasChildren)
					{
						Child2.value = getRandomDivisor(Child1.value);
						continue;
					}
					
					// A divisor that comes from an earlier result is accepted only between 2 and
					// 12; otherwise the division is given up.
					if (Child2.value == 1 || Child2.value > 12)
					{
						generateDiv = true;
						break;
					}
				}
				
				// The drawn divide is replaced in the pool by a random operator, and the line is
				// tried again.
				if (generateDiv)
				{	
					operatorTypes.add(Equation.getRandomOperator());
					continue;
				}
			}
			
			Node newNode = new Node(0);
			newNode.addNode(Child1);
			newNode.addNode(Child2);
			newNode.addOperator(opType);
			
			// The operands are added before the check so that a result equal to one of them is
			// rejected; for example 4 - 2 = 2 fails because 2 is an operand.
			usedNumbers.add(Child1);
			usedNumbers.add(Child2);
			
			// A line is rejected when it divides inexactly, gives a result of 0 or less or of 500
			// or more, or repeats a used number. A random operator goes back into the pool when
			// both operands were earlier results, or when the divisor is an earlier result equal
			// to 1; otherwise the same operator goes back, but only if the pool is not empty.
			if (Child1.value % Child2.value != 0 && opType == Equation.OperatorType.DIV || newNode.value <= 0 || newNode.value >= 500 || containsNumber(newNode.value, usedNumbers))
			{
				usedNumbers.remove(Child1);
				usedNumbers.remove(Child2);
				if (Child1.hasChildren && Child2.hasChildren || Child2.hasChildren && Child2.value == 1)
				{
					operatorTypes.add(Equation.getRandomOperator());
				}
				else if (operatorTypes.size() > 0)
				{
					operatorTypes.add(opType);
				}
			}
			else if (!hasPrevious && root != null)
			{
				// A line that ignores root is kept as root2 only when a later line remains to join
				// the two. With MAXLINE 4 and lineCount 3 it is dropped, because no line would be
				// left to join them.
				if (lineCount < MAXLINE - 1)
				{
					root2 = newNode;
					DebugLog.e("Numbers", "Add: " + newNode.eq.toString());
					ret.addEquation(newNode.eq);
					lineCount++;
					continue;
				}
				usedNumbers.remove(Child1);
				usedNumbers.remove(Child2);
				operatorTypes.add(opType);
			}
			else
			{
				// The new line, which may have joined root and root2, becomes the single running
				// result.
				root = newNode;
				root2 = null;
				DebugLog.e("Numbers", "Add: " + newNode.eq.toString());
				ret.addEquation(newNode.eq);
				lineCount++;
			}
			
			if (lineCount == MAXLINE)
				break;
		}
		
		// The final result is the target and the leaves are the numbers given to the player; a
		// target of 0 makes the whole level be generated again.
		ret.target = root.value;
		root.gatherLeaves(ret);
		ret.finalizeNumbers(root);
		
		if (ret.target == 0)
			ret = makeRandomLevel();
		else
			DebugLog.e("Numbers", "=================");
		
		return ret;
	}
	
	private static int getRandomNumerator(int divisor)
	{
		return Utility.getRandomInt(2, 10) * divisor;
	}
	
	/**
	 * Picks a divisor strictly between 1 and dividend; for 12 that is one of 2, 3, 4 or 6. Returns
	 * 1 when there is none, for example for a prime.
	 */
	private static int getRandomDivisor(int dividend)
	{
		ArrayList<Integer> divList = new ArrayList<Integer>();
		
		for (int i = 2; i < dividend; i++)
		{
			if (dividend % i == 0)
				divList.add(i);
				
		}
		
		if (divList.size() == 0)
			return 1;
		else
			return divList.remove(Utility.getRandomInt(0, divList.size()));
	}
	
	/**
	 * Trial division; numbers below 2 also return true, because the loop never runs for them.
	 */
	private static boolean isPrime(int number)
	{
		for (int i = 2; i < number; i++)
			if (number % i == 0)
				return false;
		return true;
	}
	
	public static int getGoodRandomNumber(ArrayList<Node> excludeList){
		int temp = getGoodRandomNumber();
		// Draws again until the value matches no node in the exclusion list.
		while(containsNumber(temp, excludeList))
			temp = getGoodRandomNumber();
		
		return temp;
	}
	
	public static int getGoodRandomNumber(){
		int ret;
		// A draw of 0 gives a multiple of five, so 7 gives 35; any other draw gives a small
		// number.
		if (Utility.getRandomInt(0, 4) == 0)
			ret = Utility.getRandomInt(2, 20) * 5;
		else
			ret = Utility.getRandomInt(2, 10);
		
		return ret;
	}	
	public static void toggleParticle(){
		isParticleOn = !isParticleOn;
		// The choice is saved as the setting "1" or "0" so that it persists.
		ObjectRegistry.gameDatabase.updateSetting("particle", isParticleOn ? "1" : "0");
	}
}
