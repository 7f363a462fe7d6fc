/*
 * Runs a three-dial combination lock: each tap on one of three circles advances its digit from 0
 * to 9 and then back to 0. The door opens when the digits read 3, 5 and 7. draw prints the digits
 * over a safe sprite whose transparency follows the fade values in g.alpha.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room10 extends Room {
	Circle entry0Button = new Circle(446, 453, 50);
	Circle entry1Button = new Circle(37, 155, 50);
	Circle entry2Button = new Circle(169, 213, 50);
	Circle helpButton = new Circle(40, 476, 40);
	private int[] counter = new int[3];
	private float delta, x, y;
	private boolean justTouched, isTouched;
	RenderGame g;
	AssetLoader assetLoader;
	SpriteBatch batch;

	protected Room10(RenderGame r, AssetLoader assetLoader) {
		super(r, assetLoader);
		this.g = r;
		this.assetLoader = assetLoader;
		batch = g.batch;
	}

	@Override
	public void update(float deltaT) {
		delta = deltaT;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		if (justTouched) {
			if (entry0Button.contains(x, y)) {
				// The else-if chain means one tap advances at most one dial. For example, 9
				// becomes 10 and wraps to 0.
				counter[0]++;
				if (counter[0] > 9) {
					counter[0] = 0;
				}
			} else if (entry1Button.contains(x, y)) {
				counter[1]++;
				if (counter[1] > 9) {
					counter[1] = 0;
				}
			} else if (entry2Button.contains(x, y)) {
				counter[2]++;
				if (counter[2] > 9) {
					counter[2] = 0;
				}
			}
		}
		if (counter[0] == 3 && counter[1] == 5 && counter[2] == 7) {
			// The guard keeps openDoor from being called again on each frame while the combination
			// stays set.
			if (!g.doorOpened) {
				g.openDoor();
			}
		}

		if (justTouched && helpButton.contains(x, y)) {
			help();
		}

	}


	@Override
	public void draw() {
		// Only the safe is tinted: the second call restores opaque white before the digits and
		// help icon are drawn.
		invRoomAlpha(true);
		batch.draw(assetLoader.safeR,
				240,
				130,
				assetLoader.w(assetLoader.safeR),
				assetLoader.h(assetLoader.safeR));
		invRoomAlpha(false);

		// The scale is set on the shared font every frame because other rooms, such as Room11, set
		// their own.
		assetLoader.font.getData().setScale(0.55f);
		// Each digit is centred in a 100-wide box whose left edge is at 240, 281 and 320 for the
		// three dials.
		assetLoader.font.draw(batch, Integer.toString(counter[0]), 240,
				277, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(counter[1]), 281,
				277, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(counter[2]), 320,
				277, 100, Align.center, true);
		batch.draw(assetLoader.helpR,
				helpButton.x - assetLoader.w(assetLoader.helpR) / 2f,
				helpButton.y - assetLoader.h(assetLoader.helpR) / 2f,
				assetLoader.w(assetLoader.helpR),
				assetLoader.h(assetLoader.helpR));
	}


	@Override
	public void drawInventory() {

	}

	/**
	 * Does nothing unless g.alpha[ALPHA_MAIN] is 1. With set, alpha becomes
	 * 1 - g.alpha[ALPHA_CLEARED], so 0.25 gives 0.75. Without it, the colour goes back to opaque
	 * white. Calls must come in pairs, or later draws keep the tint.
	 */
	public void invRoomAlpha(boolean set) {
		if (g.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) {
				batch.setColor(1, 1, 1, 1 - g.alpha[RenderGame.ALPHA_CLEARED]);
			} else {
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

}
