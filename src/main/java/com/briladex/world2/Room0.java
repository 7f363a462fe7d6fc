/*
 * Runs a one-tap level: touching the lever circle latches switched, which flips the drawn lever
 * sprite and opens the door. update converts the raw touch into a 480x800 space with y pointing
 * up, so it can be tested against the Circle hit areas. draw reads the same switched flag to
 * choose the sprite.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room0 extends Room {
	Circle leverButton = new Circle(321, 409, 80);
	Circle helpButton = new Circle(40, 170, 40);
	private boolean switched;
	private float delta, x, y;
	private boolean justTouched, isTouched;
	RenderGame g;
	AssetLoader assetLoader;
	SpriteBatch batch;


	protected Room0(RenderGame r, AssetLoader assetLoader) {
		super(r, assetLoader);
		this.g = r;
		this.assetLoader = assetLoader;
		batch = g.batch;
	}

	@Override
	public void update(float deltaT) {
		delta = deltaT;
		// Scales to 480 wide. For example, on a 1080x1920 screen a touch at (540, 960) gives x =
		// 240.
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		// Flips y because input counts from the top. The same touch gives (1920 - 960) * 800 /
		// 1920 = 400.
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		if (justTouched && leverButton.contains(x, y)) {
			switched = true;
		}
		// switched is never cleared, so openDoor runs on every update after the first lever tap.
		if (switched) {
			g.openDoor();
		}
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

	@Override
	public void draw() {
		float leverX = 270;
		// The up sprite is drawn at y 380 and the down sprite at y 352, both with the same left
		// edge.
		if (!switched) {
			batch.draw(assetLoader.leverUpR,
					leverX,
					380,
					assetLoader.w(assetLoader.leverUpR),
					assetLoader.h(assetLoader.leverUpR));
		} else {
			batch.draw(assetLoader.leverDownR,
					leverX,
					352,
					assetLoader.w(assetLoader.leverDownR),
					assetLoader.h(assetLoader.leverDownR));
		}
		// Centres the icon on the help circle by subtracting half its width and height.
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
