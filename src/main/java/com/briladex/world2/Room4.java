/*
 * Fills an energy bar while the device is shaken and opens the door once the bar is full, or when
 * D is held on desktop. update maps the touch to 480x800 coordinates and compares the summed
 * accelerometer axes with the previous frame's sum, which advances energy and the spark frame.
 * draw reads energy, shaking and current. The constructor seeds both readings with the same
 * values, so the first frame sees zero force.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room4 extends Room {
	/* Final */
	protected static final float FORCE = 0f;

	/* Global */
	private float delta;

	/* Input */
	private float x, y;
	private boolean justTouched, isTouched;

	/* Logic */
	Circle helpButton = new Circle(40, 559, 40);
	private float energy;
	private boolean shaking;
	private int current;
	private float currentT;
	private float accForce;

	/* Accelerometer */
	private float fX, fY, fZ;
	private float prevX, prevY, prevZ;

	/* Inheritance */
	RenderGame g;
	AssetLoader a;
	SpriteBatch batch;

	protected Room4(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.g = game;
		this.a = assets;
		batch = game.batch;

		prevX = fX = Gdx.input.getAccelerometerX();
		prevY = fY = Gdx.input.getAccelerometerY();
		prevZ = fZ = Gdx.input.getAccelerometerZ();
	}

	@Override
	public void update(float delta) {
		this.delta = delta;

		/* User Input */
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		// Touch y counts from the top, so it is flipped and scaled to 800 units; on a 1920-high
		// screen a touch at 480 gives (1920 - 480) * 800 / 1920 = 600.
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		/* Logic */
		accForce = Math.abs(fX + fY + fZ - prevX - prevY - prevZ);

		if (accForce <= 4 || energy >= 1) {
			shaking = false;
		} else {
			// At 0.7 per second about 1.43 s of steady shaking fills the bar; the clamp below
			// trims overshoot, e.g. 0.98 + 0.035 = 1.015 becomes 1.
			energy += 0.7f * delta;
			shaking = true;
			currentT -= delta;
			if (currentT < 0) {
				currentT = 0.05f;
				current++;
				if (current > 3) current = 0;
			}
			if (energy > 1) energy = 1;
		}

		// The D key opens the door on desktop builds
		if (energy >= 1 || (Gdx.input.isKeyPressed(Input.Keys.D) //
				&& Gdx.app.getType() == Application.ApplicationType.Desktop)) {
			g.openDoor();
		}

		prevX = fX;
		prevY = fY;
		prevZ = fZ;
		fX = Gdx.input.getAccelerometerX();
		fY = Gdx.input.getAccelerometerY();
		fZ = Gdx.input.getAccelerometerZ();

		if (justTouched && helpButton.contains(x, y)) help();
	}

	@Override
	public void draw() {
		batch.draw(a.energyR, 112, 568, //
				a.w(a.energyR) * energy, a.h(a.energyR));

		if (shaking && !g.doorOpened) {
			batch.draw(a.electricityR[current], 35, 402, //
					a.w(a.electricityR[current]), a.h(a.electricityR[current]));
		}

		batch.draw(a.helpR, helpButton.x - a.w(a.helpR) / 2f, //
				helpButton.y - a.h(a.helpR) / 2f, a.w(a.helpR), a.h(a.helpR));
	}

	@Override
	public void drawInventory() {

	}
}
