/*
 * Runs a matching puzzle with two columns of four counters, animal and envi, each cycling from 1
 * to 4 on tap. The door opens when each animal value equals its paired envi value and the animal
 * values sum to 10. draw prints all eight values with the shared font.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room11 extends Room {
	/**
	 * Both arrays start at 1. Values stay in 1..4 because each increment wraps 5 back to 1.
	 */
	private int[] envi = {1, 1, 1, 1}, animal = {1, 1, 1, 1};
	/**
	 * Each Rectangle is x, y, width, height from the bottom-left of the 480x800 space. Animal
	 * buttons form the left column and envi buttons the right, top row first.
	 */
	Rectangle animal0Button = new Rectangle(92, 525, 131, 75);
	Rectangle animal1Button = new Rectangle(92, 434, 131, 75);
	Rectangle animal2Button = new Rectangle(92, 343, 131, 75);
	Rectangle animal3Button = new Rectangle(92, 254, 131, 75);
	Rectangle envi0Button = new Rectangle(250, 525, 131, 75);
	Rectangle envi1Button = new Rectangle(250, 434, 131, 75);
	Rectangle envi2Button = new Rectangle(250, 343, 131, 75);
	Rectangle envi3Button = new Rectangle(250, 254, 131, 75);
	Circle helpButton = new Circle(440, 346, 40);
	private float delta, x, y;
	private boolean justTouched, isTouched;
	RenderGame g;
	AssetLoader assetLoader;
	SpriteBatch batch;


	protected Room11(RenderGame r, AssetLoader assetLoader) {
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
			// The else-if chain stops at the first hit, so a touch changes at most one counter.
			if (animal0Button.contains(x, y)) {
				animal[0]++;
				if (animal[0] > 4) {
					animal[0] = 1;
				}
			} else if (animal1Button.contains(x, y)) {
				animal[1]++;
				if (animal[1] > 4) {
					animal[1] = 1;
				}
			} else if (animal2Button.contains(x, y)) {
				animal[2]++;
				if (animal[2] > 4) {
					animal[2] = 1;
				}
			} else if (animal3Button.contains(x, y)) {
				animal[3]++;
				if (animal[3] > 4) {
					animal[3] = 1;
				}
			} else if (envi0Button.contains(x, y)) {
				envi[0]++;
				if (envi[0] > 4) {
					envi[0] = 1;
				}
			} else if (envi1Button.contains(x, y)) {
				envi[1]++;
				if (envi[1] > 4) {
					envi[1] = 1;
				}
			} else if (envi2Button.contains(x, y)) {
				envi[2]++;
				if (envi[2] > 4) {
					envi[2] = 1;
				}
			} else if (envi3Button.contains(x, y)) {
				envi[3]++;
				if (envi[3] > 4) {
					envi[3] = 1;
				}
			}
		}

		// The pairs are crossed: animal row 0 with envi row 2, 1 with 3, 2 with 1, and 3 with 0.
		// For example, animal {2, 2, 4, 2} sums to 10 and matches envi {2, 4, 2, 2}. The sum test
		// rejects matching settings with other totals, such as the starting all-ones state.
		if (animal[0] == envi[2] && animal[1] == envi[3] && animal[2] == envi[1] && animal[3] == envi[0]
				&& animal[0] + animal[1] + animal[2] + animal[3] == 10) {
			// The guard stops openDoor from firing again on later frames while the values stay
			// matched.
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
		// Animal values are drawn in boxes starting at x 148 and envi values at x 232. The rows
		// use text y 585, 494, 403 and 313, following the button rows from the top down.
		assetLoader.font.getData().setScale(0.6f);
		assetLoader.font.draw(batch, Integer.toString(animal[0]), 148,
				585, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(animal[1]), 148,
				494, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(animal[2]), 148,
				403, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(animal[3]), 148,
				313, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(envi[0]), 232,
				585, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(envi[1]), 232,
				494, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(envi[2]), 232,
				403, 100, Align.center, true);
		assetLoader.font.draw(batch, Integer.toString(envi[3]), 232,
				313, 100, Align.center, true);
		// The help icon is centred on the circle at (440, 346), which differs from the other
		// rooms' placement.
		batch.draw(assetLoader.helpR,
				helpButton.x - assetLoader.w(assetLoader.helpR) / 2f,
				helpButton.y - assetLoader.h(assetLoader.helpR) / 2f,
				assetLoader.w(assetLoader.helpR),
				assetLoader.h(assetLoader.helpR));
	}

	@Override
	public void drawInventory() {

	}

}
