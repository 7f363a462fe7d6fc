/*
 * Runs a shake-the-vase level: a large change in accelerometer readings between frames knocks the
 * vase down and reveals a key on the floor. Tapping the key picks it up and sets g.inv1. With
 * inventory slot 1 selected, a tap on the lock clears the inventory and opens the door.
 * Accelerometer samples are kept in fields across frames so update can compare them, and
 * drawInventory shows the key icon while g.inv1 holds.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room1 extends Room {
	protected static final float FORCE = 0;
	private Circle keyCircle = new Circle(136, 200, 70);
	private Circle lockCircle = new Circle(247, 371, 70);
	Circle helpButton = new Circle(40, 170, 40);

	private boolean vaseDown, isTouched, justTouched, key;
	private float fX, fY, fZ, prevX, prevY, prevZ, x, y, accForce, delta;
	RenderGame g;
	AssetLoader assetLoader;
	SpriteBatch batch;


	protected Room1(RenderGame r, AssetLoader assetLoader) {
		super(r, assetLoader);
		this.g = r;
		this.assetLoader = assetLoader;
		batch = g.batch;
		// Seeding the prev fields with the current reading makes the first update see a change of
		// 0. Otherwise the jump from the field defaults of 0 could pass the threshold at once.
		fX = Gdx.input.getAccelerometerX();
		prevX = fX;
		fY = Gdx.input.getAccelerometerY();
		prevY = fY;
		fZ = Gdx.input.getAccelerometerZ();
		prevZ = fZ;
	}

	@Override
	public void update(float deltaT) {
		delta = deltaT;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		if (justTouched) {
			// Requires the vase to be down, since the key is only drawn then. The !key test keeps
			// the item sound from replaying.
			if (vaseDown && keyCircle.contains(x, y) && !key) {
				key = true;
				g.inv1 = true;
				if (g.soundOn) assetLoader.itemS.play();
			}
		}
		// invSelected == 1 ties the lock to inventory slot 1, where drawInventory shows the key.
		if (g.invSelected == 1 && key && justTouched && lockCircle.contains(x, y)) {
			g.clearInventory();
			g.openDoor();
		}

		// change in summed acceleration since the last frame; a strong shake knocks the vase down
		accForce = Math.abs(fX + fY + fZ - prevX - prevY - prevZ);
		// Example: summed readings of 9.8 last frame and 19 now give 9.2, which is above 8, so the
		// vase falls. On desktop, or with the D key held, it falls without any shaking.
		if ((accForce > 8) || Gdx.input.isKeyPressed(Input.Keys.D) || Gdx.app.getType() == Application.ApplicationType.Desktop) {
			vaseDown = true;
		}
		// The new samples are read after the test. Each update therefore compares the readings
		// taken at the end of the previous two updates.
		prevX = fX;
		prevY = fY;
		prevZ = fZ;
		fX = Gdx.input.getAccelerometerX();
		fY = Gdx.input.getAccelerometerY();
		fZ = Gdx.input.getAccelerometerZ();
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

	@Override
	public void draw() {
		if (!vaseDown) {
			batch.draw(assetLoader.vaseR,
					140,
					424,
					assetLoader.w(assetLoader.vaseR),
					assetLoader.h(assetLoader.vaseR));
		} else {
			batch.draw(assetLoader.porcelainR,
					80,
					164,
					assetLoader.w(assetLoader.porcelainR),
					assetLoader.h(assetLoader.porcelainR));
			// The floor key disappears once picked up, while the broken vase stays drawn.
			if (!key) {
				batch.draw(assetLoader.keyFloorR,
						112,
						190,
						assetLoader.w(assetLoader.keyFloorR),
						assetLoader.h(assetLoader.keyFloorR));
			}
		}
		batch.draw(assetLoader.helpR,
				helpButton.x - assetLoader.w(assetLoader.helpR) / 2f,
				helpButton.y - assetLoader.h(assetLoader.helpR) / 2f,
				assetLoader.w(assetLoader.helpR),
				assetLoader.h(assetLoader.helpR));

	}

	@Override
	public void drawInventory() {
		if (g.inv1)
			batch.draw(assetLoader.invKeyR,
					64 - assetLoader.w(assetLoader.invKeyR) / 2f,
					51 - assetLoader.h(assetLoader.invKeyR) / 2f,
					assetLoader.w(assetLoader.invKeyR),
					assetLoader.h(assetLoader.invKeyR));
	}

}
