/*
 * Runs a mirror puzzle with three tappable mirrors, a light emitter that toggles on and off, and a
 * receiver that glows. update maps each touch into a 480 by 800 space, steps the mirror indices,
 * flips emitterOn and raises glow once the indices match the solution. draw reads the same fields
 * to choose each mirror's angle and the emitter sprite, and calls drawLights to choose the beam
 * segments. Each index wraps before it reaches the length of its angle array, so draw can index
 * the arrays directly.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room23 extends Room{

	/**
	 * Angles in degrees for the first tappable mirror, chosen by mirr1; ROT_2 and ROT_3 serve
	 * mirr2 and mirr3 the same way.
	 */
	protected static int[] ROT_1 = {0,180,-45};
	protected static int[] ROT_2 = {90,-90,45,135};
	protected static int[] ROT_3 = {90,-180};

	private boolean emitterOn;
	private boolean isTouched, justTouched;
	private float x,y, delta;
	private int mirr1,mirr2,mirr3;

	Circle helpButton = new Circle(440,448,40);
	Circle mirror1Circ = new Circle(119,434,40);
	Circle mirror2Circ = new Circle(242,431,40);
	Circle mirror3Circ = new Circle(366,430,40);
	Circle lightCirc = new Circle(117,590,40);
	/**
	 * Receiver glow opacity from 0 to 1, used as the batch alpha. It rises only while the solution
	 * holds and keeps its value if the mirrors are moved off it.
	 */
	private float glow;

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	// CLASS INITIALIZING
	protected Room23(RenderGame game, AssetLoader assets){
		super(game,assets);

		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	@Override
	public void draw() {
		// draw room items here

		if(emitterOn && game.alpha[RenderGame.ALPHA_MAIN]==1){
			drawLights();
			batch.draw(assets.lightEmitterOnR, 95, 550, assets.w(assets.lightEmitterOnR),assets.h(assets.lightEmitterOnR));
		}
		else{
			batch.draw(assets.lightEmitterOffR, 95, 550, assets.w(assets.lightEmitterOffR),assets.h(assets.lightEmitterOffR));
		}
		
		
		batch.draw(assets.receiverRedR, 240-assets.w(assets.receiverRedR)/2, 240,assets.w(assets.receiverRedR),assets.h(assets.receiverRedR));
		if(glow>0 && game.alpha[RenderGame.ALPHA_MAIN]==1){
			batch.setColor(1,1,1,glow);
			batch.draw(assets.receiverGlowR, 226.5f, 260,assets.w(assets.receiverGlowR),assets.h(assets.receiverGlowR));
			batch.setColor(1,1,1,1);
		}
		batch.draw(assets.filterGreenR, 102, 333,assets.w(assets.filterGreenR),assets.h(assets.filterGreenR));
		batch.draw(assets.filterRedR, 288, 576,assets.w(assets.filterRedR),assets.h(assets.filterRedR));

		batch.draw(assets.mirrorR, 222, 581,
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, -135);
		
		batch.draw(assets.mirrorR, 351, 581,
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, 135);

		// The tappable mirrors rotate about their centre, using half the width and height as the
		// origin, to the angle their index picks.
		batch.draw(assets.mirrorR, 96, 421, 
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, ROT_1[mirr1]);
		
		batch.draw(assets.mirrorR,224, 421, 
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, ROT_2[mirr2]); 

		batch.draw(assets.mirrorR, 351, 421,  
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, ROT_3[mirr3]);

		batch.draw(assets.mirrorR, 96, 261, 
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, -45);
		
		batch.draw(assets.mirrorR, 351, 261,  
				assets.w(assets.mirrorR)/2, assets.h(assets.mirrorR)/2, 
				assets.w(assets.mirrorR), assets.h(assets.mirrorR), 
				1, 1, 45);

		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2,assets.w(assets.helpR),assets.h(assets.helpR));

	}

	/**
	 * Walks the mirror indices in order. With mirr1 at 1 the beam goes down and turns green. With
	 * mirr1 at 2 it goes across to the second mirror, where mirr2 chooses the path. With mirr2 at
	 * 2 the beam goes up, across and down in red, and it continues to the lower right only when
	 * mirr3 is 1. With mirr1 at 0 only the first segment is drawn.
	 */
	public void drawLights(){
		batch.draw(assets.lightVertR, 112, 430,assets.w(assets.lightVertR),assets.h(assets.lightVertR));
		switch(mirr1){
		case 1: 
			batch.draw(assets.lightVertR, 112, 360,assets.w(assets.lightVertR),assets.h(assets.lightVertR)*0.5f);
			batch.setColor(Color.GREEN);
			batch.draw(assets.lightVertR, 112, 280,assets.w(assets.lightVertR),assets.h(assets.lightVertR)*0.5f);
			batch.draw(assets.lightHorizR, 120, 272,assets.w(assets.lightHorizR)*0.7f,assets.h(assets.lightHorizR));
			// The batch colour persists, so without this reset everything drawn later would be
			// tinted green.
			batch.setColor(1,1,1,1);
			break; // green
		case 2:
			batch.draw(assets.lightHorizR, 110, 430,assets.w(assets.lightHorizR),assets.h(assets.lightHorizR));
			switch(mirr2){
			case 1: 
				batch.draw(assets.lightHorizR, 230, 430,assets.w(assets.lightHorizR),assets.h(assets.lightHorizR));
				break;
			case 2:
				batch.draw(assets.lightVertR, 239, 430,assets.w(assets.lightVertR),assets.h(assets.lightVertR)*1.2f); 
				batch.draw(assets.lightHorizR, 240,586,assets.w(assets.lightHorizR)*0.5f,assets.h(assets.lightHorizR));  
				batch.setColor(Color.RED);
				batch.draw(assets.lightVertR, 366, 430,assets.w(assets.lightVertR),assets.h(assets.lightVertR)*1.2f); 
				batch.draw(assets.lightHorizR, 310,586,assets.w(assets.lightHorizR)*0.5f,assets.h(assets.lightHorizR));
				
				if(mirr3==1){
					batch.draw(assets.lightVertR, 366, 260,assets.w(assets.lightVertR),assets.h(assets.lightVertR)*1.2f);
					batch.draw(assets.lightHorizR, 257,272,assets.w(assets.lightHorizR)*0.9f,assets.h(assets.lightHorizR));
				}
				batch.setColor(1,1,1,1);
				break;
			case 3:
				batch.draw(assets.lightVertR, 239, 260,assets.w(assets.lightVertR),assets.h(assets.lightVertR)*1.2f);
				break;
			}

			break;
		}
	}

	@Override
	public void drawInventory() {
		// draw inventory items here
	}

	@Override
	public void update(float delta) {
		// update room code here (using this.delta to control speeds if needed)
		this.delta = delta;

		// Scales the touch into the 480 by 800 space and flips y, because input y counts from the
		// top. On a 1080 by 1920 screen a touch at (540, 480) becomes (240, 600).
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
	
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		if(justTouched){
			// Each tap moves one mirror to its next angle and wraps to the start. For example,
			// mirr2 goes from 3 back to 0 because ROT_2 holds four angles.
			if(mirror1Circ.contains(x, y)){
				mirr1++;
				if(mirr1>=ROT_1.length) mirr1 = 0;
			}

			if(lightCirc.contains(x, y)){
				emitterOn = !emitterOn;
			}
			
			if(mirror2Circ.contains(x, y)){
				mirr2++;
				if(mirr2>=ROT_2.length) mirr2 = 0;
			}
			if(mirror3Circ.contains(x, y)){
				mirr3++;
				if(mirr3>=ROT_3.length) mirr3 = 0;
			}
		}
		// At indices 2, 2 and 1, glow rises by delta/2 on each update. The first update that
		// pushes glow past 1 clamps it to 1 and opens the door. After that neither test passes, so
		// openDoor runs only once.
		if(mirr1 == 2 && mirr2 == 2 && mirr3 == 1){
			if(glow<1) glow += delta/2;
			if(glow>1){
				glow = 1;
				game.openDoor();
			}
		}
		
		if(justTouched&&helpButton.contains(x, y)){
			help();
		}
		
	}
}
