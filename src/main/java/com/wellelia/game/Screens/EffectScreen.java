/*
 * Runs a non-blocking overlay on the transition layer for short confetti bursts. spawnConfetti
 * takes entities and effects from the shared pool and gives each piece a random color, spin, speed
 * and size. It then attaches rotate, fade and physics effects before adding the piece to the
 * screen; the other lifecycle hooks are empty.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.PhysicsEffect;
import com.wellelia.pixelengine.Effects.RotateEffect;
import com.wellelia.pixelengine.Entity.EnvironmentalEntity;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen2;
import com.wellelia.pixelengine.Utility.Utility;

public class EffectScreen extends Screen2 {

	private PrimativeImage confetti;

	public EffectScreen() {
		super.setBlocking(false);

		// The texture is fetched once here, and every confetti quad built in spawnConfetti wraps
		// it, so it must be a PrimativeTexture for the cast there to succeed.
		confetti = ObjectRegistry.libraryPrimative.allocateTexture("confetti");

	}

	@Override
	public void activate() {
		if (!isActive()) {
			ObjectRegistry.screenManager.addToTransitionLayer(this);
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			ObjectRegistry.screenManager.removeFromTransitionLayer(this);
		}
	}

	@Override
	public void doScreenAction(int action) {
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("confetti");
	}

	@Override
	public void allocate() {
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean doBackButton() {
		return false;
	}

	public void spawnConfetti(float x, float y, int num) {
		// A num of zero or less spawns nothing; each piece starts at (x, y) at depth 1.
		for (int i = 0; i < num; i++) {
			EnvironmentalEntity paper = (EnvironmentalEntity) ObjectRegistry.superPool
					.get(EnvironmentalEntity.class);

			PrimativeQuad dq = new PrimativeQuad((PrimativeTexture) confetti);
			DrawableImage drawableImage = ObjectRegistry.libraryDrawableImage
					.getRecyclableImage(dq);

			paper.setImage(drawableImage);
			paper.rotation = Utility.getRandomFloat(0.0f, 90.0f);

			// Each color channel is drawn from 0.01 to 1 with full alpha, and the fade below later
			// takes the alpha to 0.
			paper.color.setColor(Utility.getRandomFloat(0.01f, 1.0f),Utility.getRandomFloat(0.01f, 1.0f),Utility.getRandomFloat(0.01f, 1.0f), 1.0f);

			paper.position.X = x;
			paper.position.Y = y;
			paper.position.Z = 1.0f;

			// The starting speed is up to 300 sideways and up to 100 vertically, in either
			// direction.
			paper.velocity.Y = Utility.getRandomFloat(-100.0f, 100.0f);
			paper.velocity.X = Utility.getRandomFloat(-300.0f, 300.0f);
			paper.velocity.Z = 1.0f;
			paper.imageScale.setBaseValue(Utility.getRandomFloat(0.5f, 0.75f));

			RotateEffect rotate = (RotateEffect) ObjectRegistry.superPool
					.get(RotateEffect.class);
			rotate.setEndRotation(Utility.getRandomFloat(-1000.0f, 1000.0f),paper);
			// Each piece spins toward a random angle within ±1000 over 2000 to 4000, so the spin
			// speed differs from piece to piece.
			rotate.setTimeToFinish(Utility.getRandomInt(2000, 4000));
			paper.addEffect(rotate);

			FadeEffect fade = (FadeEffect) ObjectRegistry.superPool
					.get(FadeEffect.class);
			fade.removeOnDeactivate = true;
			fade.setEndOpacity(0.0f);
			// The piece waits 1800 to 2500 and then fades over 500 to 1000 more, so it is fully
			// transparent 2300 to 3500 after spawning, in the effects' time units.
			fade.setWaitTime(Utility.getRandomInt(1800, 2500));
			fade.setTimeToFinish(Utility.getRandomInt(500, 1000));
			paper.addEffect(fade);

			PhysicsEffect phy = (PhysicsEffect) ObjectRegistry.superPool
					.get(PhysicsEffect.class);
			float value = Utility.getRandomFloat(-1.0f, 1.0f);
			// Physics adds a horizontal drift of up to 100 either way, with gravity set to -500.
			phy.setVelocity(100.0f * value, 0.0f, 0.0f);
			phy.gravity = -500;
			paper.addEffect(phy);

			add(paper);
		}
	}
}
