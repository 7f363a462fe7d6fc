/*
 * Runs a tank puzzle in steps: a tap opens the hatch, a second tap takes the pipe into inventory
 * slot 1, placing it on the tank connects it, and turning the valve fills the tank until the door
 * opens. hatchOpened, pickedMissingPipe and pipeConnected gate each step in that order. update
 * writes water and valveRot, which draw uses to size the water and rotate the valve.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;

public class Room28 extends Room{
	private float x, y, valveRot, valveOrigX = 305, valveOrigY = 559;
	private float water, delta;
	private boolean isTouched, justTouched, pickedMissingPipe, pipeConnected, hatchOpened;
	Circle helpButton = new Circle(440, 254, 40);
	Circle pipeCirc = new Circle(230, 277, 60);
	Circle hatchCirc = new Circle(48, 600, 60);
	Circle missingPipeCirc = new Circle(40, 575, 40);
	Circle valveCirc = new Circle(305, 620, 30);
	RenderGame renderGame;
	AssetLoader assets;
	SpriteBatch batch;

	protected Room28(RenderGame renderGame, AssetLoader assets) {
		super(renderGame, assets);
		this.renderGame = renderGame;
		this.assets = assets;
		batch = renderGame.batch;
	}

	@Override
	public void draw() {
		// While ALPHA_MAIN is 1 the room art fades as ALPHA_CLEARED rises; the tint is reset
		// before the help button so the button stays opaque.
		invRoomAlpha(true);
		
		// Above 0.8 water the sleeping figure is swapped for the happy one.
		if (water<0.80f) { batch.draw(assets.spaceMoySleepingR, 41, 198, assets.w(assets.spaceMoySleepingR), assets.h(assets.spaceMoySleepingR)); }
		else { batch.draw(assets.spaceMoyHappyR, 41, 198, assets.w(assets.spaceMoyHappyR), assets.h(assets.spaceMoyHappyR)); }
		batch.draw(assets.spaceTankR, 0, 118, assets.w(assets.spaceTankR), assets.h(assets.spaceTankR));
		
		if (water>0) {
			batch.draw(assets.spaceWaterR, 32.2f, 212, assets.w(assets.spaceWaterR), assets.h(assets.spaceWaterR)*water);
		}
		
		if (!pickedMissingPipe) {
			batch.draw(assets.missingPipeR, 20, 546, assets.w(assets.missingPipeR), assets.h(assets.missingPipeR));
		}
		if (!hatchOpened) {
			batch.draw(assets.spaceHatchR, 4, 540, assets.w(assets.spaceHatchR), assets.h(assets.spaceHatchR));
		}
		if (pipeConnected) {
			batch.draw(assets.spacePipeR, 196, 233, assets.w(assets.spacePipeR), assets.h(assets.spacePipeR));
		}
		batch.draw(assets.valveR, 233, 485, assets.w(assets.valveR)/2, assets.h(assets.valveR)*0.47f, assets.w(assets.valveR), assets.h(assets.valveR), 1, 1, valveRot);
		
		invRoomAlpha(false);
		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
		float sc = 0.7f;
		if (renderGame.inv1) {
			batch.draw(assets.spacePipeR, 64-assets.w(assets.spacePipeR)/2*sc, 51-assets.h(assets.spacePipeR)/2*sc, assets.w(assets.spacePipeR)*sc, assets.h(assets.spacePipeR)*sc);
		}
	}
	
	public void invRoomAlpha(boolean set) {
		// Unless alpha[ALPHA_MAIN] is exactly 1 the batch color is left as it is.
		if (renderGame.alpha[RenderGame.ALPHA_MAIN]==1) {
			if (set) { batch.setColor(1,1,1,1-renderGame.alpha[RenderGame.ALPHA_CLEARED]); }
			else {
				batch.setColor(1,1,1,1);
			}
		}
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX() * 480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f/ Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if (justTouched) {
			// The pickup is checked before the hatch opens, so the tap that opens the hatch cannot
			// also take the pipe, even though the two circles overlap.
			if (hatchOpened && missingPipeCirc.contains(x, y) && !pickedMissingPipe) {
				pickedMissingPipe = true;
				renderGame.inv1 = true;
			}
			if (!hatchOpened && hatchCirc.contains(x, y)) {
				hatchOpened = true;
			}
			if (pickedMissingPipe && renderGame.inv1 && renderGame.invSelected==1 && pipeCirc.contains(x, y)) {
				pipeConnected = true;
				renderGame.inv1 = false;
			}
		}
		
		// the valve handle follows the finger around the valve center
		if (isTouched && pipeConnected && valveCirc.contains(x, y)) {
			// The angle is measured around the valve center (305, 559) and kept in 0 to 360; the
			// handle starts at 90 degrees, straight up, which is valveRot 0.
			float deg = MathUtils.radiansToDegrees*MathUtils.atan2(y-valveOrigY, x-valveOrigX);
			if (deg < 0) { deg += 360; }
			valveRot = deg-90;
			System.out.println(deg);
			// The touch circle moves with the handle, 61 units from the center, so the drag keeps
			// working as it turns; at 180 degrees it sits at (244, 559).
			valveCirc.set(valveOrigX + MathUtils.cosDeg(deg)*61, valveOrigY + MathUtils.sinDeg(deg)*61, 30);
		}
		
		// Filling starts once valveRot passes 90, i.e. the handle is past 180 degrees; at delta/5
		// per second an empty tank fills in five seconds, and the water < 1 guard calls openDoor
		// only once.
		if (valveRot>90 && water<1) {
			water += delta/5;
			if (water>=1) {
				water = 1;
				renderGame.openDoor();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
