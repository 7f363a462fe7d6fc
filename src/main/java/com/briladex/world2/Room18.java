/*
 * Runs a colour-mixing puzzle with three pipes, where tapping one of three circles above a pipe
 * picks that pipe's colour. update stores the choices in color0, color1 and color2, and draw uses
 * each one as an index into pipeColorR. Choosing yellow, blue and red in that order opens the
 * door. A separate tap spot picks up the room's hidden glasses.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room18 extends Room {
	private float delta;
	/**
	 * A value of -1 means no colour has been chosen yet, so draw leaves that pipe empty.
	 */
	private int color0 = -1, color1 = -1, color2 = -1;
	private boolean isTouched, justTouched;
	/**
	 * These values are indexes into pipeColorR. Each pole offers only three of the four colours,
	 * so some combinations cannot be made.
	 */
	protected static final int RED = 2, YELLOW = 3, GREEN = 1, BLUE = 0;
	Circle helpButton = new Circle (40, 160, 40), 
			pole0Red = new Circle (32, 596, 40),
			pole0Yellow = new Circle (117, 594, 40),
			pole0Green = new Circle (76, 531, 40),
			pole1Red = new Circle (188, 490, 40),
			pole1Yellow = new Circle (270, 488, 40),
			pole1Blue = new Circle (230, 426, 40),
			pole2Blue = new Circle (367, 592, 40),
			pole2Red = new Circle (451, 596, 40),
			pole2Green = new Circle (406, 533, 40),
			hiddenItemCircle = new Circle (152, 173, 30);
	private float x, y;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room18(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
	}

	@Override
	public void draw() {
		// The glasses, pipes and mixer fade by the cleared alpha while the room is fully shown,
		// but the help button does not.
		invRoomAlpha(true);
		if (!game.glasses[1]) batch.draw(assets.farmGlassesR, 125, 160, assets.w(assets.farmGlassesR), assets.h(assets.farmGlassesR));
		if (color0 > -1) batch.draw(assets.pipeColorR[color0], 69, 338, assets.w(assets.pipeColorR[color0]), assets.h(assets.pipeColorR[color0]));
		if (color1 > -1) batch.draw(assets.pipeColorR[color1], 223, 288, assets.w(assets.pipeColorR[color1]), assets.h(assets.pipeColorR[color1]));
		if (color2 > -1) batch.draw(assets.pipeColorR[color2], 384, 340, assets.w(assets.pipeColorR[color2]), assets.h(assets.pipeColorR[color2]));
		
		batch.draw(assets.colorMixerR, -10, 50, assets.w(assets.colorMixerR), assets.h(assets.colorMixerR));
		invRoomAlpha(false);
		batch.draw(assets.helpR,
				helpButton.x - assets.w(assets.helpR) / 2, helpButton.y - assets.h(assets.helpR) / 2,
				assets.w(assets.helpR), assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
		
	}
	
	public void invRoomAlpha(boolean set) {
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) batch.setColor(1, 1, 1, 1 - game.alpha[RenderGame.ALPHA_CLEARED]);
			else batch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if (justTouched) {
			// Only one circle reacts per tap: where circles overlap, the first one tested in this
			// chain wins, and a tap outside all circles keeps the current choices.
			if (pole0Red.contains(x, y))
				color0 = RED;
			else if (pole0Green.contains(x, y))
				color0 = GREEN;
			else if (pole0Yellow.contains(x, y))
				color0 = YELLOW;
			else if (pole1Red.contains(x, y))
				color1 = RED;
			else if (pole1Yellow.contains(x, y))
				color1 = YELLOW;
			else if (pole1Blue.contains(x, y))
				color1 = BLUE;
			else if (pole2Red.contains(x, y))
				color2 = RED;
			else if (pole2Green.contains(x, y))
				color2 = GREEN;
			else if (pole2Blue.contains(x, y))
				color2 = BLUE;
		}
		// The check runs every frame, so openDoor is called on each frame the correct combination
		// stays set.
		if (color0 == YELLOW && color1 == BLUE && color2 == RED) {
			game.openDoor();
		}
		
		// The glasses can be picked up only once, because game.glasses[1] blocks both the pickup
		// and their drawing.
		if (!game.glasses[1] && justTouched && hiddenItemCircle.contains(x, y)) {
			game.glasses[1] = true;
			game.pulseMoyIcon();
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
