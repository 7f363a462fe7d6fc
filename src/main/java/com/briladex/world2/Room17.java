/*
 * Runs a three-step puzzle: pick up a rusty knife, sharpen it by dragging it up and down on a
 * grindstone, then use the sharp knife on the rope so the anvil drops and the door opens. update
 * reads touch input, moves through these steps with the flags gotRustyKnife, sharpeningKnife,
 * knifeSharp and anvilFalling, and sets colorSat, knifeY, anvilY and the sparkle arrays. draw and
 * drawInventory then render from those fields. Sparkles are a fixed pool of 20 slots: a slot
 * counts as free once its alpha reaches 0.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Room17 extends Room {
	protected static final int MAX_SPARKLES = 20;
	private	float colorSat = 1f;
	/**
	 * knifeY is both the knife's drawn height and the height where sparkles spawn, and accu adds
	 * up the total drag distance.
	 */
	private float knifeY = 275, knifeDelta, prevY, newY, delta, accu;
	private float x, y, sparkleT, accY;
	private float[] sparkleX = new float[MAX_SPARKLES], sparkleY = new float[MAX_SPARKLES];
	private float[] sparkleA = new float[MAX_SPARKLES], sparkleAngle = new float[MAX_SPARKLES];
	private int[] sparkleType = new int[MAX_SPARKLES];
	private float anvilY;
	private boolean isTouched, justTouched;
	private boolean gotRustyKnife, anvilFalling, sharpeningKnife, knifeSharp;
	protected static final float GRAVITY = 0;
	Random gen = new Random();
	Circle helpButton = new Circle (440, 490, 40);
	private Circle rustyKnifeCircle = new Circle (209, 174, 60),
		grindstoneCircle = new Circle (375, 240, 70);
	/**
	 * knifeRect is built from the starting knifeY of 275, so it first spans y 255 to 365, and
	 * update moves it with the knife.
	 */
	Rectangle knifeRect = new Rectangle (154, knifeY - 20, 200, 110),
			ropeRect = new Rectangle (78, 484, 61, 314);
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	protected Room17(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
	}
	
	/**
	 * Fills at most one free slot per call, and only after the 0.02 s cooldown has run out. Each
	 * new sparkle starts at the knife's height, at an x between 170 and 240, with full alpha, one
	 * of three images and a whole-degree heading from 0 to 359. If all 20 slots are in use,
	 * nothing spawns.
	 */
	public void createSparkles() {
		if (sparkleT <= 0) {
			for (int i = 0; i < MAX_SPARKLES; i++) {
				if (sparkleA[i] <= 0) {
					sparkleX[i] = 170 + gen.nextFloat() * 70; 
					sparkleY[i] = knifeY;
					sparkleA[i] = 1f;
					sparkleType[i] = gen.nextInt(3);
					sparkleAngle[i] = gen.nextInt(360);
					sparkleT = .02f;
					return;
				}
			}
		}
	}

	@Override
	public void draw() {
		// colorSat only tints the room while the room is fully shown (alpha[ALPHA_MAIN] == 1).
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) batch.setColor(colorSat, colorSat, colorSat, 1);//dim the room while sharpening
		batch.draw(assets.roomR, 0, 0, 480, 800);
		// When the room is not dimmed, the anvil is faded by the cleared alpha, and its colour is
		// restored before the rope and floor knife are drawn.
		if (colorSat == 1) invRoomAlpha(true);
		batch.draw(assets.anvilR, 30, 392 + anvilY, assets.w(assets.anvilR), assets.h(assets.anvilR));
		if (colorSat == 1) invRoomAlpha(false);
		if (!anvilFalling) batch.draw(assets.rope1R, 100, 488, assets.w(assets.rope1R), assets.h(assets.rope1R));
		if (!gotRustyKnife) batch.draw(assets.knifeInvR, 180, 139, assets.w(assets.knifeInvR), assets.h(assets.knifeInvR));
		
		// Resets the tint so the grindstone, knife and help button are drawn undimmed.
		batch.setColor(1, 1, 1, game.alpha[RenderGame.ALPHA_MAIN]);
		if (sharpeningKnife) {
			batch.draw(assets.grindstoneR, 110, 200, assets.w(assets.grindstoneR), assets.h(assets.grindstoneR));
			drawSparkles();
			batch.draw(assets.knifeR, 160, knifeY, assets.w(assets.knifeR), assets.h(assets.knifeR));
		}
		
		batch.draw(assets.helpR,
				helpButton.x - assets.w(assets.helpR) / 2, helpButton.y - assets.h(assets.helpR) / 2,
				assets.w(assets.helpR), assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
		if (game.inv1) {//knife in inventory, rusty or sharpened
			if (!knifeSharp)
				batch.draw(assets.knifeInvR, 64 - assets.w(assets.knifeInvR) / 2, 51 - assets.h(assets.knifeInvR) / 2,
					assets.w(assets.knifeInvR), assets.h(assets.knifeInvR));
			else batch.draw(assets.knifeInvSharpR, 64 - assets.w(assets.knifeInvSharpR) / 2, 51 - assets.h(assets.knifeInvSharpR) / 2,
				assets.w(assets.knifeInvSharpR), assets.h(assets.knifeInvSharpR));
		}
	}
	
	public void drawSparkles() {
		for (int i = 0; i < MAX_SPARKLES; i++) {
			if (sparkleA[i] > 0) {
				// The colour is set back to the main alpha after each sparkle, so the knife drawn
				// after the sparkles is not faded.
				batch.setColor(1, 1, 1, sparkleA[i]);//fade out sparkles
				batch.draw(assets.sparkleR[sparkleType[i]],
						sparkleX[i] - assets.w(assets.sparkleR[sparkleType[i]]) / 2, sparkleY[i] - assets.h(assets.sparkleR[sparkleType[i]]) / 2, 
						assets.w(assets.sparkleR[sparkleType[i]]), assets.h(assets.sparkleR[sparkleType[i]]));
				batch.setColor(1, 1, 1, game.alpha[RenderGame.ALPHA_MAIN]);
			}
		}
	}

	/**
	 * While the room is fully shown, fades the layers drawn between the true and false calls by
	 * alpha[ALPHA_CLEARED].
	 */
	public void invRoomAlpha(boolean set) {
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) batch.setColor(1, 1, 1, 1 - game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		if (!gotRustyKnife && justTouched && rustyKnifeCircle.contains(x, y)) {
			gotRustyKnife = true;
			game.inv1 = true;
			if (game.soundOn) assets.itemS.play();
		}
		// The grindstone responds only while inventory item 1 is the selected item and the knife
		// has not been sharpened yet.
		if (game.inv1 && game.invSelected == 1)
			if (!sharpeningKnife && !knifeSharp && grindstoneCircle.contains(x, y) && justTouched)
				sharpeningKnife = true;
		updateSparkles();
		if (sharpeningKnife) {
			if (knifeRect.contains(x, y)) {
				// Resetting prevY on the first touch makes that frame's delta 0, so the knife does
				// not jump to where the finger lands.
				if (justTouched) {
					newY = y;
					prevY = y;
				}
				if (isTouched) {
					// This checks the delta from the previous frame, so sparkles appear only while
					// the knife is actually moving.
					if (knifeDelta != 0) createSparkles();
					newY = y;
					knifeDelta = newY - prevY;
					prevY = y;
					knifeY += knifeDelta;
					// Every direction counts toward sharpness. For example, dragging from y 300 to
					// 320 adds 20, so about eight full 130-unit sweeps of the 210 to 340 range
					// pass 1000.
					accu += Math.abs(knifeDelta);
					if (knifeY < 210) knifeY = 210;
					else if (knifeY > 340) knifeY = 340;
					// Moving the hit box with the knife keeps the finger inside it during a drag.
					knifeRect.set(154, knifeY - 20, 200, 110);
					if (accu > 1000) {
						sharpeningKnife = false;
						knifeSharp = true;
					}
				}
			}
			
			// Dimming runs at 1 per second while sharpening and stops once colorSat is at or below
			// 0.3. After sharpening, it brightens at the same rate and is clamped to exactly 1,
			// which the colorSat == 1 tests in draw rely on.
			if (colorSat > .3f)
				colorSat -= delta;
		} else if (colorSat < 1) {
			colorSat += delta;
			if (colorSat > 1) colorSat = 1;
		}
		
		if (justTouched && game.invSelected == 1 && game.inv1 && ropeRect.contains(x, y) && knifeSharp) {
			anvilFalling = true;
			game.clearInventory();
		}
		
		if (anvilFalling) {
			// Velocity drops by 10 every frame, not every second, and position is then advanced by
			// velocity times delta, so the fall speeds up the longer it lasts. The anvil stops at
			// -220, and openDoor is called from there.
			accY += -10;
			anvilY += accY * delta;
			if (anvilY <= -220) {
				anvilY = -220;
				game.openDoor();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
		
	}
	public void updateSparkles() {
		// The sparkle cooldown counts down here, whether or not the knife is moving.
		if (sparkleT > 0) sparkleT -= delta;
		for (int i = 0; i < MAX_SPARKLES; i++) {
			if (sparkleA[i] > 0) {
				// Each sparkle travels at 140 units per second along its heading and loses 2 alpha
				// per second, so it lasts about half a second before its slot frees up.
				sparkleY[i] += (delta * 140) * MathUtils.sinDeg(sparkleAngle[i]);
				sparkleX[i] += (delta * 140) * MathUtils.cosDeg(sparkleAngle[i]);
				sparkleA[i] -= delta * 2;
				if (sparkleA[i] < 0) sparkleA[i] = 0;
			}
		}
	}
}
