/*
 * Runs a puzzle room in which holding a finger on a button keeps a hatch open, and a sharp change
 * in accelerometer readings meanwhile (or the D key on desktop) drops a fruit. The fruit falls
 * with growing speed until it passes a height, then the shaft turns to 15 degrees, the lever flips
 * up and the game's door opens. update drives this chain through the dropFruit, rotate and leverUp
 * flags, and draw reads the same flags and the rotation. A hidden spot sets the first shirt flag
 * once, and a help button calls help.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;

public class Room8 extends Room {
	protected static final float	FORCE	     = 0f;
	protected static final float	GRAVITY		 = 0f;
	   
	private float		x, y, delta, fruitY;
	private float		originX	= 240, originY = 350;
	/**
	 * fX, fY, fZ hold the latest accelerometer sample and prevX, prevY, prevZ the one before it;
	 * accForce is the change in their summed axes.
	 */
	private float		rotation, accY, accForce, prevX, prevY, prevZ, fX, fY, fZ;
	private boolean		isTouched, justTouched, hatchOpen, dropFruit, rotate, leverUp;
	
	Circle				buttonCircle	= new Circle(377, 161, 40);
	Circle				hiddenItemCircle	= new Circle(125, 170, 30);
	Circle 				helpButton = new Circle(40, 170, 40);
	
	RenderGame       game;
	AssetLoader 	assets;
	SpriteBatch 	batch;
	
	protected Room8(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
		fruitY = 560;
		
		// Seeding both samples with the same reading makes the first accForce zero, so no drop
		// fires on the first update.
		fX = prevX = Gdx.input.getAccelerometerX();
		fY = prevY = Gdx.input.getAccelerometerY();
		fZ = prevZ = Gdx.input.getAccelerometerZ();
	}

	@Override
	public void draw() {
		invRoomAlpha(true);
		
		if (hatchOpen)
			batch.draw(assets.openHatchR, 21.3f, 535.4f, assets.w(assets.openHatchR),
					assets.h(assets.openHatchR));
		batch.draw(assets.centerPieceR, 182, 120, assets.w(assets.centerPieceR),
				assets.h(assets.centerPieceR));
		
		batch.draw(assets.shaftR, 80, 335, assets.w(assets.shaftR)/2f, assets.h(assets.shaftR)/2f, assets.w(assets.shaftR),
				assets.h(assets.shaftR), 1, 1, rotation);
		// The bopper sits at rotation + 180 and the weight at rotation, so they stay at opposite
		// ends of a 175-unit arm around (240, 350); at rotation 0 the weight's centre x is 415 and
		// the bopper's is 65. Half sizes are subtracted to centre each sprite.
		batch.draw(assets.bopperR, MathUtils.cosDeg(rotation + 180) * 175 - assets.w(assets.bopperR)/2f + originX, MathUtils.sinDeg(rotation + 180) * 175 - assets.h(assets.bopperR) / 2f + originY +18,
				assets.w(assets.bopperR)/2f, assets.h(assets.bopperR)/2f, assets.w(assets.bopperR),
				assets.h(assets.bopperR), 1, 1, 0);
		
		batch.draw(assets.weightR, MathUtils.cosDeg(rotation) * 175 - assets.w(assets.weightR)/2f + originX, MathUtils.sinDeg(rotation) * 175 - assets.h(assets.weightR) / 2f + originY +23,
				assets.w(assets.weightR)/2f, assets.h(assets.weightR)/2f, assets.w(assets.weightR),
				assets.h(assets.weightR), 1, 1, 0);
		
		if (dropFruit)
			batch.draw(assets.strawberryR, 50, fruitY, assets.w(assets.strawberryR),
					assets.h(assets.strawberryR));
		
		
		// Only the room pieces above are tinted; lever and help are drawn after the tint is reset.
		invRoomAlpha(false);
		
		if (!leverUp)
			batch.draw(assets.leverGreenDownR, 395, 457, assets.w(assets.leverGreenDownR),
				assets.h(assets.leverGreenDownR));
		else
			batch.draw(assets.leverGreenUpR, 394.5f, 468, assets.w(assets.leverGreenUpR),
					assets.h(assets.leverGreenUpR));
		
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR) / 2f, helpButton.y - assets.h(assets.helpR) / 2f,
				assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {
	}
	
	public void invRoomAlpha(boolean set) {
		// While the game's first alpha is full, tint the room by the inverse of its second alpha.
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) {
				// For example, a cleared alpha of 0.25 draws the room pieces at 0.75 opacity.
				batch.setColor(1, 1, 1, 1 - game.alpha[RenderGame.ALPHA_CLEARED]);
			} else {
				batch.setColor(1, 1, 1, 1);
			}
		}
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		
		// Maps the pointer into a 480 x 800 space, flipping y because input y grows downward.
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		
		// The hatch is open only while the button is held, so the shake must happen during the
		// hold.
		if (isTouched && buttonCircle.contains(x, y)) {
			hatchOpen = true;
		} else {
			hatchOpen = false;
		}
		
		// With summed samples of 9.8 and then 19, accForce is 9.2, which is over the 8 needed
		// below. The samples are refreshed at the end of update, so this compares the two previous
		// readings.
		accForce = Math.abs(fX + fY + fZ - prevX - prevY - prevZ);
		
		if (dropFruit) {
			// accY drops by 10 per frame, not per second, and fruitY moves by accY times delta; at
			// delta 0.016 the first frame lowers fruitY from 560 by 0.16.
			accY -= 10;
			fruitY += accY * delta;
			if (fruitY < 355) {
				dropFruit = false;
				rotate = true;
			}
		}
		
		if (rotate) {
			// Turns 10 degrees per second, so 15 degrees takes about 1.5 seconds; clearing rotate
			// makes openDoor run only once.
			rotation += delta * 10;
			if (rotation >= 15) {
				leverUp = true;
				rotate = false;
				game.openDoor();
			}
		}
		
		// Set after the falling step, so a new drop starts moving on the next update.
		if(accForce > 8 && hatchOpen) {
			dropFruit = true;
		}
		if (Gdx.input.isKeyPressed(Keys.D) && Gdx.app.getType() == Application.ApplicationType.Desktop) {
			dropFruit = true;
		}
		
		// Samples shift after the force test so the next frame compares against this one.
		prevX = fX;
		prevY = fY;
		prevZ = fZ;
		fX = Gdx.input.getAccelerometerX();
		fY = Gdx.input.getAccelerometerY();
		fZ = Gdx.input.getAccelerometerZ();
		
		// The guard makes the hidden item collectable once, so the icon pulses only on the first
		// tap.
		if (!game.shirt[0]) {
			if (justTouched && hiddenItemCircle.contains(x, y)) {
				game.shirt[0] = true;
				game.pulseMoyIcon();
			}
		}
		if(justTouched && helpButton.contains(x, y)){
			help();
		}
		
	}
}
