/*
 * Runs a water puzzle with four containers: holding a pump fills its container, and every
 * container not being pumped drains at its own rate. The door opens once all four are at or above
 * their levels on the same frame. update changes the water array, clamped to 0..1, and draw scales
 * each water image's height by that level.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room3 extends Room {
	private float x, y, delta;
	private boolean justTouched, isTouched;
	Circle helpButton = new Circle(40, 489, 40);
	Circle pump0 = new Circle(124, 292, 40);
	Circle pump1 = new Circle(202, 292, 40);
	Circle pump2 = new Circle(294, 292, 40);
	Circle pump3 = new Circle(353, 292, 40);
	private float[] water = new float[4];
	RenderGame renderGame;
	AssetLoader assets;
	SpriteBatch batch;

	protected Room3(RenderGame renderGame, AssetLoader assets) {
		super(renderGame, assets);
		this.renderGame = renderGame;
		this.assets = assets;
		batch = renderGame.batch;
	}

	@Override
	public void draw() {
		// Water is drawn before the containers so the container art sits on top, and each water
		// height is the full image height times its fill level.
		batch.draw(assets.waterR, 110, 380, assets.w(assets.waterR), assets.h(assets.waterR)*water[0]);
		batch.draw(assets.waterR, 186, 380, assets.w(assets.waterR), assets.h(assets.waterR)*water[1]);
		batch.draw(assets.waterR, 262, 380, assets.w(assets.waterR), assets.h(assets.waterR)*water[2]);
		batch.draw(assets.waterR, 338, 380, assets.w(assets.waterR), assets.h(assets.waterR)*water[3]);

		batch.draw(assets.containerR, 103, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		batch.draw(assets.containerR, 179, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		batch.draw(assets.containerR, 255, 345, assets.w(assets.containerR), assets.h(assets.containerR));
		batch.draw(assets.containerR, 331, 345, assets.w(assets.containerR), assets.h(assets.containerR));

		batch.draw(assets.limitR, 110.4f, 455, assets.w(assets.limitR), assets.h(assets.limitR));
		batch.draw(assets.limitR, 186, 475, assets.w(assets.limitR), assets.h(assets.limitR));
		batch.draw(assets.limitR, 262.5f, 495, assets.w(assets.limitR), assets.h(assets.limitR));
		batch.draw(assets.limitR, 338, 435, assets.w(assets.limitR), assets.h(assets.limitR));

		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));

	}

	@Override
	public void drawInventory() {
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX() * 480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		// The else-if chain fills at most one container per frame, one unit per second; where
		// pump0 and pump1, or pump2 and pump3, overlap, the lower-numbered pump fills.
		if (isTouched) {
			if (pump0.contains(x, y)) {
				water[0] += delta;
			} else if (pump1.contains(x, y)) {
				water[1] += delta;
			} else if (pump2.contains(x, y)) {
				water[2] += delta;
			} else if (pump3.contains(x, y)) {
				water[3] += delta;
			}
		}

		// containers that are not being pumped drain at their own rate
		if (!isTouched || !pump0.contains(x, y)) {
			water[0] -= delta*0.2;
		}
		// A touch in an overlap also skips draining for the other pump there, so that container
		// holds its level.
		if (!isTouched || !pump1.contains(x, y)) {
			water[1] -= delta*0.1;
		}
		if (!isTouched || !pump2.contains(x, y)) {
			// At 1.7 per second, container 2 falls from a full 1.0 below its 0.58 level in about a
			// quarter second.
			water[2] -= delta*1.7f;
		}
		if (!isTouched || !pump3.contains(x, y)) {
			water[3] -= delta*0.4;
		} 
		
		// Clamping after both filling and draining keeps each level within 0 to 1, so holding a
		// pump longer than one second adds nothing.
		for (int i=0; i<4; i++) {
			if (water[i]<0) {
				water[i] = 0;
			} else if (water[i]>1) {
				water[i] = 1;
			}
		}
		
		// doorOpened keeps openDoor from being called again on later frames while the levels stay
		// met.
		if (!renderGame.doorOpened && water[0]>=0.378f && water[1]>=0.479f && water[2]>=0.58f && water[3]>=0.277f ) {
			renderGame.openDoor();
		}

		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}
}
