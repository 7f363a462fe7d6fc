/*
 * Runs a rotation puzzle on a 3 by 3 grid of picture tiles that start at random quarter-turn
 * angles. Tapping a tile turns it another 90 degrees, and once every tile is at 0, update calls
 * loadBossCompleted. picRect holds the tap areas and rotation holds the angles, and draw uses
 * those same angles.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Room19 extends Room {
	private float delta;
	private boolean isTouched, justTouched;
	private int[] rotation = new int[9];
	Rectangle[] picRect = new Rectangle[9];
	Random gen = new Random();
	private float x, y;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room19(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
		
		// Each box is 140 units wide but the boxes are spaced 139 apart, so neighbouring boxes
		// overlap by one unit.
		picRect[0] = new Rectangle (30, 417, 140, 140);
		picRect[1] = new Rectangle (169, 417, 140, 140);
		picRect[2] = new Rectangle (308, 417, 140, 140);
		picRect[3] = new Rectangle (30, 278, 140, 140);
		picRect[4] = new Rectangle (169, 278, 140, 140);	
		picRect[5] = new Rectangle (308, 278, 140, 140);
		picRect[6] = new Rectangle (30, 139, 140, 140);
		picRect[7] = new Rectangle (169, 139, 140, 140);
		picRect[8] = new Rectangle (308, 139, 140, 140);
		// Each tile gets 0, 90, 180 or 270 degrees. All nine come out 0 with a chance of 1 in 4 to
		// the ninth power, which is 262144, and then the puzzle counts as solved on the first
		// update.
		for (int i = 0; i < 9; i++) {
			rotation[i] = gen.nextInt(4) * 90;
		}
	}

	@Override
	public void draw() {
		//each tile rotates about its centre
		batch.draw(assets.picR[0], 30, 417, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[0]);
		// Every tile uses picR[0]'s size for its origin and drawn size. It is drawn at twice that
		// size, with the origin set to half the drawn size.
		batch.draw(assets.picR[1], 169, 417, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[1]);
		batch.draw(assets.picR[2], 308, 417, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[2]);
		batch.draw(assets.picR[3], 30, 278, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[3]);
		batch.draw(assets.picR[4], 169, 278, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[4]);
		batch.draw(assets.picR[5], 308, 278, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[5]);
		batch.draw(assets.picR[6], 30, 139, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[6]);
		batch.draw(assets.picR[7], 169, 139, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[7]);
		batch.draw(assets.picR[8], 308, 139, assets.w(assets.picR[0]), assets.h(assets.picR[0]),
				assets.w(assets.picR[0]) * 2, assets.h(assets.picR[0]) * 2, 1, 1, rotation[8]);
	}

	@Override
	public void drawInventory() {
		
	}
	
	/**
	 * Only the rotation values are checked, so a tile counts as solved only at exactly 0, never at
	 * 360.
	 */
	public boolean rotationsCorrect() {
		for (int i = 0; i < 9; i++) {
			if (rotation[i] != 0) return false;
		}
		return true;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		// Break makes each tap turn a single tile, the one with the lowest index, even on the
		// one-unit overlaps. Wrapping at 360 keeps the angles at 0, 90, 180 and 270.
		if (justTouched)
			for (int i = 0; i < 9; i++) {
				if (picRect[i].contains(x, y)) {
					rotation[i] += 90;
					if (rotation[i] >= 360)
						rotation[i] = 0;
					break;
				}
			}
		
		// This runs every frame, so loadBossCompleted is called on each frame while all tiles stay
		// at 0.
		if (rotationsCorrect()) {
			game.loadBossCompleted();
		}
	}

}
