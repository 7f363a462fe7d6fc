/*
 * Runs a minimal room that draws one help button and calls help when a new touch lands inside it.
 * update turns the pointer into the 480 x 800 space that the button circle uses, and the inventory
 * draw is empty.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class RoomTemplate extends Room {
	private float		x, y, delta;
	private boolean		isTouched, justTouched;
	
	/**
	 * Holds the button centre; draw subtracts half the sprite size so the image is centred on it.
	 */
	Circle              helpButton = new Circle(440, 448, 40);
	
	RenderGame       game;
	AssetLoader 	assets;
	SpriteBatch 	batch;
	
	protected RoomTemplate(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
	}

	@Override
	public void draw() {
		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR) / 2f, helpButton.y - assets.h(assets.helpR) / 2f,
				assets.w(assets.helpR), assets.h(assets.helpR));
		
	}
	
	@Override
	public void drawInventory() {
		
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		
		// Scales the pointer to 480 x 800 and flips y, matching the circle's coordinates.
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
		
	}
}
