/*
 * Runs a 3 by 3 tile-rotation puzzle. The constructor gives each tile a random quarter-turn. Each
 * tap on a tile turns it a further 90 degrees, and the door opens once every tile is back at 0.
 * update also collects a hidden shirt item. draw renders each tile rotated by its current angle.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Room24 extends Room{

	private boolean isTouched, justTouched;
	private float x,y, delta;
	/**
	 * One angle per tile: 0, 90, 180 or 270. Index i is row i/3 and column i%3, with the top row
	 * first.
	 */
	private int[]rotation = new int[9];

	Rectangle[] picRect = new Rectangle[9];
	Circle hiddenItemCircle = new Circle(167,161,50);
	Circle helpButton = new Circle(440,448,40);
	Random gen = new Random();

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	// CLASS INITIALIZING
	protected Room24(RenderGame game, AssetLoader assets){
		super(game,assets);

		this.game = game;
		this.assets = assets;
		batch = game.batch;
		
		// These rectangles match the draw positions exactly, so each tile's hit area is the tile
		// itself.
		picRect[0] = new Rectangle(120,463,80,80);
		picRect[1] = new Rectangle(200,463,80,80);
		picRect[2] = new Rectangle(280,463,80,80);
		
		picRect[3] = new Rectangle(120,383,80,80);
		picRect[4] = new Rectangle(200,383,80,80);
		picRect[5] = new Rectangle(280,383,80,80);
		
		picRect[6] = new Rectangle(120,303,80,80);
		picRect[7] = new Rectangle(200,303,80,80);
		picRect[8] = new Rectangle(280,303,80,80);
		
		// nextInt(4)*90 gives one of four angles. All nine can come up 0, and the door then opens
		// on the first update.
		for(int i = 0; i < 9; i++){
			rotation[i] = gen.nextInt(4)*90;
		}
		
	}

	@Override
	public void draw() {
		// draw room items here
		
		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2,assets.w(assets.helpR),assets.h(assets.helpR));

		// Every tile takes its size and rotation origin from wireR[0], so all the tiles turn about
		// the centre of an 80-pixel cell.
		batch.draw(assets.wireR[0], 120, 463,
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[0]);
		
		batch.draw(assets.wireR[1], 200, 463,
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[1]); 
		
		batch.draw(assets.wireR[2], 280, 463, 
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[2]);
		
		batch.draw(assets.wireR[3], 120, 383,
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[3]);
		
		batch.draw(assets.wireR[4], 200, 383,
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[4]); 
		
		batch.draw(assets.wireR[5], 280, 383, 
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[5]);
		
		batch.draw(assets.wireR[6], 120, 303,
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[6]);
		
		batch.draw(assets.wireR[7], 200, 303,
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[7]);
		
		batch.draw(assets.wireR[8], 280, 303, 
				assets.w(assets.wireR[0])/2, assets.h(assets.wireR[0])/2, 
				assets.w(assets.wireR[0]), assets.h(assets.wireR[0]), 
				1,1,rotation[8]);
	}

	@Override
	public void drawInventory() {
		// draw inventory items here
	}
	public boolean rotationsCorrect(){
		for(int i = 0; i<9;i++){
			if(!(rotation[i]==0)) return false;
		}
		return true;
	}
	
	@Override
	public void update(float delta) {
			// update room code here (using this.delta to control speeds if needed)
			this.delta = delta;

			x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
			y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		
			justTouched = Gdx.input.justTouched();
			isTouched = Gdx.input.isTouched();

			if(justTouched){
				// Neighbouring rectangles share an edge, and a touch exactly on that edge, such as
				// x = 200, lies inside both. The break makes only the first match turn. For
				// example, 270 + 90 reaches 360 and wraps to 0.
				for(int i = 0; i<9;i++){
					if(picRect[i].contains(x,y)){
						rotation[i] += 90;
						if(rotation[i]>=360)rotation[i] = 0;
						break;
					}
				}
			}
			
			if(justTouched&&helpButton.contains(x, y)){
				help();
			}
				

			// SHIRT
			if(!game.shirt[2]&&justTouched && hiddenItemCircle.contains(x, y)){
				game.shirt[2] = true;
				game.pulseMoyIcon();
			}
			
			// openDoor is called on every update while all nine angles read 0.
			if(rotationsCorrect()) game.openDoor();

		}
}
