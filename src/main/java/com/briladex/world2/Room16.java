/*
 * Runs a tilt puzzle: tilting the device raises the painting, and once it is fully raised the paw
 * slides sideways and opens the door. update turns accelerometer tilt into offset and moves pawX,
 * and draw reads both to place the painting and the paw.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room16 extends Room {
	private float pawX, delta;
	private boolean key, isTouched, justTouched;
	private float offset;
	Circle helpButton = new Circle (440, 305, 40);
	private float x, y;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room16(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
	}

	@Override
	public void draw() {
		batch.draw(assets.pawR, 128 + pawX, 425, assets.w(assets.pawR), assets.h(assets.pawR));
		batch.draw(assets.blackOverlayR, 120, 427, assets.w(assets.blackOverlayR), assets.h(assets.blackOverlayR));
		batch.draw(assets.paintingR, 108, 414 + offset, assets.w(assets.paintingR), assets.h(assets.paintingR));
		batch.draw(assets.helpR,
				helpButton.x - assets.w(assets.helpR) / 2, helpButton.y - assets.h(assets.helpR) / 2,
				assets.w(assets.helpR), assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {

	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		// Maps the touch to the 480 by 800 virtual screen, flipping y so it grows upward as the
		// help circle expects.
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		float tiltY = -1 * Gdx.input.getAccelerometerY();
		
		// Tilt only counts while the paw has not moved, and each frame adds a third of the tilt,
		// so a steady tilt of 3 raises the painting 1 unit per frame.
		if (pawX == 0) {
			if (offset < 70 && tiltY > 0) 
				offset += tiltY/3;
			if (offset > 0 && tiltY < 0) 
				offset += tiltY/3;
		}
		
		// At 20 units per second the paw covers 52 in 2.6 seconds, and pinning it at 52 fails the
		// pawX < 52 test from then on, so openDoor is called once.
		if (offset >= 70 && pawX < 52) { 
			pawX += 20 * delta;
			if (pawX >= 52) {
				game.openDoor();
				pawX = 52;
			}
		}
		//debug
		if (Application.ApplicationType.Desktop == Gdx.app.getType()) {
				// On desktop, holding D raises the painting fully at once.
				if (Gdx.input.isKeyPressed(Input.Keys.D))
				offset = 70;
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
		
	}

}
