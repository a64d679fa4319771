/*
 * Key callback: asks the board viewer to add this operator, and plays the marker sound only when
 * the board accepts it.
 */
package com.wellelia.game;

import com.wellelia.game.Objects.Equation;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.ObjectRegistry;

public class KeyOperatorCallback extends GenericCallback
{
	private Equation.OperatorType type;
	public KeyOperatorCallback(Equation.OperatorType type)
	{
		this.type = type;
	}
	
	public void doCallback() {
		if (Global.gameScreen.boardViewer.addOperator(type))
			ObjectRegistry.soundSystem.play(Global.marker1, false);
	}
	
}
