/*
 * Runs a code lock: tapping a coloured pet makes it flash a set number of times, and setting the
 * four number dials to those counts opens the door. update handles pet taps, dial taps, the code
 * check, the blink timers, the hidden glasses pickup and the help button. draw shows the digits,
 * and shows the flashes only while the door is shut. Blink arrays are indexed red, purple, green,
 * yellow, but the dial counters are indexed yellow, purple, red, green.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room5 extends Room {
	/* Final */
	protected static final float BLINK_DURATION = 0.0f;
	/**
	 * Flashes per pet in red, purple, green, yellow order; the door code reads the same values in
	 * dial order: yellow 6, purple 5, red 3, green 2.
	 */
	protected static final int[] TOTAL_BLINKS = { 3, 5, 2, 6 };

	/* Global */
	private float delta;

	/* Input */
	private float x, y;
	private boolean justTouched, isTouched;

	/* Logic */
	private int[] counter = new int[4];
	private int[] blinkCounter = new int[4];
	private float[] blinkT = new float[4];
	Rectangle redPetRect = new Rectangle(0, 112, 92, 100);
	Rectangle purplePetRect = new Rectangle(97, 112, 110, 130);
	Rectangle greenPetRect = new Rectangle(232, 112, 140, 150);
	Rectangle yellowPetRect = new Rectangle(386, 112, 92, 100);
	Circle yellowNumberCircle = new Circle(124, 581, 40);
	Circle purpleNumberCircle = new Circle(199, 581, 40);
	Circle redNumberCircle = new Circle(274, 581, 40);
	Circle greenNumberCircle = new Circle(350, 581, 40);
	Circle hiddenItemCircle = new Circle(188, 369, 30);
	Circle helpButton = new Circle(440, 270, 40);

	/* Inheritance */
	RenderGame g;
	AssetLoader a;
	SpriteBatch batch;

	protected Room5(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.g = game;
		this.a = assets;
		batch = game.batch;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;

		/* User Input */
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		/* Logic */
		if (justTouched) {
			// A pet that is still blinking ignores taps, so its sequence cannot restart midway;
			// the else-if chain starts at most one pet per tap.
			if (redPetRect.contains(x, y) && blinkCounter[0] == 0) {
				blinkCounter[0] = TOTAL_BLINKS[0];
				blinkT[0] = 0.25f;
			} else if (purplePetRect.contains(x, y) && blinkCounter[1] == 0) {
				blinkCounter[1] = TOTAL_BLINKS[1];
				blinkT[1] = 0.25f;
			} else if (greenPetRect.contains(x, y) && blinkCounter[2] == 0) {
				blinkCounter[2] = TOTAL_BLINKS[2];
				blinkT[2] = 0.25f;
			} else if (yellowPetRect.contains(x, y) && blinkCounter[3] == 0) {
				blinkCounter[3] = TOTAL_BLINKS[3];
				blinkT[3] = 0.25f;
			}

			if (yellowNumberCircle.contains(x, y)) {
				counter[0]++;
				// Each dial wraps from 9 back to 0.
				if (counter[0] > 9) counter[0] = 0;
			} else if (purpleNumberCircle.contains(x, y)) {
				counter[1]++;
				if (counter[1] > 9) counter[1] = 0;
			} else if (redNumberCircle.contains(x, y)) {
				counter[2]++;
				if (counter[2] > 9) counter[2] = 0;
			} else if (greenNumberCircle.contains(x, y)) {
				counter[3]++;
				if (counter[3] > 9) counter[3] = 0;
			}

			// These values equal each pet's flash count, so the code is found by counting flashes.
			if (counter[0] == 6 && counter[1] == 5 && //
					counter[2] == 3 && counter[3] == 2) {
				if (!g.doorOpened) g.openDoor();
			}
		}

		// Trace for red: the first flash lasts while blinkT falls from 0.25 to 0, and the counter
		// drops 3 to 2. Each 0.5 s period then flashes in its last 0.25 s until the counter is 0.
		// blinkT is left at 0.5, outside the draw window, so exactly TOTAL_BLINKS flashes show.
		for (int i = 0; i < 4; i++) {
			if (blinkCounter[i] > 0) {
				blinkT[i] -= delta;
				if (blinkT[i] <= 0) {
					blinkCounter[i]--;
					blinkT[i] = 0.5f;
				}
			}
		}

		// The glasses flag hides the sprite in draw and blocks a second pickup.
		if (!g.glasses[0] && justTouched && hiddenItemCircle.contains(x, y)) {
			g.glasses[0] = true;
			g.pulseMoyIcon();
		}

		if (justTouched && helpButton.contains(x, y)) help();
	}

	@Override
	public void draw() {
		if (!g.glasses[0]) {
			batch.draw(a.steamGlassesR, 167, 359, //
					a.w(a.steamGlassesR), a.h(a.steamGlassesR));
		}

		batch.draw(a.numberDialR, 100, 370, //
				a.w(a.numberDialR), a.h(a.numberDialR));

		// Draw Moy
		invRoomAlpha(true);
		batch.draw(a.roomMoyR, 107, 110, //
				a.w(a.roomMoyR), a.h(a.roomMoyR));
		invRoomAlpha(false);

		if (!g.doorOpened) {
			// Red blink
			if (blinkT[0] > 0 && blinkT[0] < 0.25f) {
				batch.draw(a.blinkRedR, 36.5f, 135, //
						a.w(a.blinkRedR), a.h(a.blinkRedR));
			}

			// Purple blink
			if (blinkT[1] > 0 && blinkT[1] < 0.25f) {
				batch.draw(a.blinkPurpleR, 113.5f, 139, //
						a.w(a.blinkPurpleR), a.h(a.blinkPurpleR));
			}

			// Green blink
			if (blinkT[2] > 0 && blinkT[2] < 0.25f) {
				batch.draw(a.blinkGreenR, 266, 162, //
						a.w(a.blinkGreenR), a.h(a.blinkGreenR));
			}

			// Yellow blink
			if (blinkT[3] > 0 && blinkT[3] < 0.25f) {
				batch.draw(a.blinkYellowR, 414.5f, 132, //
						a.w(a.blinkYellowR), a.h(a.blinkYellowR));
			}
		}

		// Draw counters
		a.font.getData().setScale(0.6f);
		// Each digit is centred in a 100-wide box: 76 + 50 = 126 sits near the yellow dial's
		// centre at 124, and likewise for the others.
		a.font.draw(batch, Integer.toString(counter[0]), 76, 597, 100, Align.center, true);
		a.font.draw(batch, Integer.toString(counter[1]), 152, 597, 100, Align.center, true);
		a.font.draw(batch, Integer.toString(counter[2]), 226, 597, 100, Align.center, true);
		a.font.draw(batch, Integer.toString(counter[3]), 302, 597, 100, Align.center, true);

		batch.draw(a.helpR, helpButton.x - a.w(a.helpR) / 2f, //
				helpButton.y - a.h(a.helpR) / 2f, a.w(a.helpR), a.h(a.helpR));
	}

	@Override
	public void drawInventory() {

	}

	/**
	 * Changes the batch colour only when g.alpha[ALPHA_MAIN] is 1. Passing true fades by
	 * g.alpha[ALPHA_CLEARED], and false restores full opacity. Call it in pairs so later draws are
	 * not tinted.
	 */
	public void invRoomAlpha(boolean set) {
		if (g.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) batch.setColor(1, 1, 1, 1 - g.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}
}
