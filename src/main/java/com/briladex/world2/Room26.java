/*
 * Runs a lever-and-tilt puzzle. Once collected, the loose part goes into inventory slot 1; using
 * that slot on the lever repairs it, and a later tap raises it. With the lever up, the device's
 * accelerometer moves the meteorite. The door opens while the meteorite sits in a small band near
 * the top left. A hidden tap spot grants the hat and the glasses once.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room26 extends Room{

	protected static final float BALL_SPEED = 0;
	private boolean repairedLever, pickedMissing, leverUp;
	private boolean isTouched, justTouched;
	private float meteoriteX = 110;
	private float meteoriteY = 160;
	private float x,y, delta;

	Circle helpButton = new Circle(40,220,40);
	Circle missingCirc = new Circle(395,162,40);
	Circle leverCirc = new Circle(418,425,40);
	Circle hiddenItemCircle = new Circle(246,170,40);

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	// CLASS INITIALIZING
	protected Room26(RenderGame game, AssetLoader assets){
		super(game,assets);

		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	@Override
	public void draw() {
		// draw room items here
		invRoomAlpha(true);
		// The lever, the loose part and the meteorite fade with the cleared alpha. The hat, the
		// device and the help button do not fade.
		if(!repairedLever) 
			batch.draw(assets.spaceLeverBrokenR, 400, 400, assets.w(assets.spaceLeverBrokenR), assets.h(assets.spaceLeverBrokenR));
		else if(!leverUp)
			batch.draw(assets.spaceLeverDownR, 378, 388, assets.w(assets.spaceLeverDownR), assets.h(assets.spaceLeverDownR));
		else 
			batch.draw(assets.spaceLeverUpR, 378, 400, assets.w(assets.spaceLeverUpR), assets.h(assets.spaceLeverUpR));

		if(!pickedMissing)
			batch.draw(assets.spaceLeverMissingR, 370, 150, assets.w(assets.spaceLeverMissingR), assets.h(assets.spaceLeverMissingR));

		batch.draw(assets.meteoriteR, meteoriteX, meteoriteY, assets.w(assets.meteoriteR), assets.h(assets.meteoriteR));
		invRoomAlpha(false);
		
		// The negative width mirrors the hat horizontally, so it extends leftward from x 318.
		if(!game.hat[2]) batch.draw(assets.spaceHatR, 318, 130, -assets.w(assets.spaceHatR), assets.h(assets.spaceHatR));
		batch.draw(assets.deviceR, 250, 120, assets.w(assets.deviceR), assets.h(assets.deviceR));

		
		
		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2,assets.w(assets.helpR),assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
		// draw inventory items here
		if(game.inv1) batch.draw(assets.spaceLeverMissingR, 64-assets.w(assets.spaceLeverMissingR)/2, 51-assets.h(assets.spaceLeverMissingR)/2, assets.w(assets.spaceLeverMissingR), assets.h(assets.spaceLeverMissingR));
	}
	
	/**
	 * Room items fade by alpha[ALPHA_CLEARED] only while alpha[ALPHA_MAIN] is 1. Otherwise the batch
	 * colour is left unchanged.
	 */
	public void invRoomAlpha(boolean set){
		if(game.alpha[RenderGame.ALPHA_MAIN]==1){
			if(set)
				batch.setColor(1,1,1,1-game.alpha[RenderGame.ALPHA_CLEARED]);
			else
				batch.setColor(1,1,1,1);
		}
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
			if(!pickedMissing&&missingCirc.contains(x, y)){
				game.inv1 = true;
				pickedMissing = true;
			}
			// This raise check comes before the repair check, so repairing and raising the lever
			// take two separate taps.
			if(leverCirc.contains(x, y) && repairedLever && !leverUp){
				leverUp = true;
			}
			
			if(game.inv1&&game.invSelected==1){
				if(leverCirc.contains(x, y)){
					repairedLever = true;
					game.inv1 = false;
				}
			}
		}
		
		
		if(leverUp){
			float ax = Gdx.input.getAccelerometerX();
			float ay = Gdx.input.getAccelerometerY();
			
			// The meteorite moves against the tilt. With ax at 2 and delta at 0.016, x drops by
			// about 2.24 in that frame.
			meteoriteX += 70*delta*(-ax);
			meteoriteY += 70*delta*(-ay);
			
		}
		// This test uses the position before clamping. A frame that pushes y above 518 fails the
		// test, even though the clamp below brings y back to 518.
		if(meteoriteX>=60&&meteoriteX<=110&&meteoriteY>=514&&meteoriteY<=518){
			game.openDoor();
		}
		if(meteoriteX > 480-assets.w(assets.meteoriteR))	meteoriteX = 480-assets.w(assets.meteoriteR);
		if(meteoriteX < 0) meteoriteX = 0;
		if(meteoriteY < 160) meteoriteY = 160;
		if(meteoriteY > 518) meteoriteY = 518;
		
		
		
		// Only hat[2] is checked, so the item is granted and the icon pulses only once.
		if(!game.hat[2]&&justTouched && hiddenItemCircle.contains(x, y)){
			game.hat[2] = true;
			game.glasses[2] = true;
			game.pulseMoyIcon();
		}
		if(justTouched&&helpButton.contains(x, y)){
			help();
		}
		
	}
}
