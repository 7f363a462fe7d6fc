/*
 * Runs a puzzle in which cheese is carried from a shelf to a plate so a mouse walks left along a
 * plank. A rope lifted with an upward swipe raises the plank, so the mouse falls and the door
 * opens. update handles the pickup, the plate drop, the swipe test, the walk, the fall and a
 * fade-out. The fade hides the mouse and puts the cheese back on the shelf when it reaches the
 * left side with the plank still down. draw reads the same fields; a hidden hat is also found by
 * tapping its spot.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room13 extends Room {

//States
	
	//Game
	private boolean cheeseOnPlate;
	/**
	 * pickedCheese hides the shelf cheese; cheeseOnPlate shows it on the plate while the mouse
	 * walks.
	 */
	private boolean pickedCheese;
	private boolean mouseWalking;
	private boolean mouseFalling;
	/**
	 * mouseY starts at the plank height and only changes during a fall.
	 */
	private float mouseY = 290;
	private float mouseX;
	private int mouseF;
	private float mouseT;
	/**
	 * alpha fades toward targetAlpha at one unit per second; reaching 0 resets the puzzle and
	 * returns both to 1.
	 */
	private float alpha = 1;
	private float targetAlpha = 1;
	private boolean liftRope;
	private float prevY;
	private float deltaY;
	/**
	 * ropeY is 305 at rest and rises toward 400; the plank is drawn 33 below it.
	 */
	private float ropeY = 305;
	private float accY;
	
	//Control
	private float x; 
	private float y; 
	private boolean justTouched; 
	private boolean isTouched;
	private float delta;
		
//Game Constants
	//Time
	protected static final float MOUSE_SPEED = 0.0f;
	protected static final float GRAVITY = 0.0f;
	
//Objects
	//Game

	Circle cheeseCircle = new Circle (58, 538, 50);
	Circle cheesePlateCircle = new Circle (108, 302, 50);
	/**
	 * ropeRect spans x 216..318 and y 312..800, the rope's column up to the top of the screen.
	 */
	Rectangle ropeRect = new Rectangle (216, 312, 102, 488);
	Circle hiddenItemCircle =  new Circle(286, 198, 30);
	Circle helpButton = new Circle(40, 170, 40);
	
//Room Objects
	RenderGame renderGame;
	AssetLoader assetLoader;
	SpriteBatch batch;
	
	protected Room13 (RenderGame renderGame, AssetLoader assetLoader) {
		super(renderGame, assetLoader);
		this.renderGame = renderGame;
		this.assetLoader = assetLoader;
		this.batch = renderGame.batch;
	}
	
	public void draw () {
		
		//Draw Farm Hat
		if (!renderGame.hat[1]) {
			batch.draw(assetLoader.farmHatR, 260, 180, assetLoader.w(assetLoader.farmHatR), assetLoader.h(assetLoader.farmHatR));
		}
		
		//Draw Farm Box
		batch.draw(assetLoader.farmBoxR, 290, 126, assetLoader.w(assetLoader.farmBoxR), assetLoader.h(assetLoader.farmBoxR));

		//Draw Rope
		batch.draw(assetLoader.ropeR, 250, ropeY, assetLoader.w(assetLoader.ropeR), assetLoader.h(assetLoader.ropeR));
		
		//Draw Plank
		batch.draw(assetLoader.plankR, 190, ropeY-33, assetLoader.w(assetLoader.plankR), assetLoader.h(assetLoader.plankR));
		
		//Draw Cheese
		if (!pickedCheese) {
			batch.draw(assetLoader.cheeseR, 20, 530, assetLoader.w(assetLoader.cheeseR), assetLoader.h(assetLoader.cheeseR));
		}
		
		//Draw Shelf
		batch.draw(assetLoader.shelfCheeseR, -3, 500, assetLoader.w(assetLoader.shelfCheeseR), assetLoader.h(assetLoader.shelfCheeseR));

		
		
		// The fade alpha applies only when renderGame.alpha[ALPHA_MAIN] is 1; invRoomAlpha(false)
		// sets full opacity again before the help button.
		if (renderGame.alpha[RenderGame.ALPHA_MAIN] == 1) {
			batch.setColor(1, 1, 1, alpha);
		}
		
		//Draw Cheese if on plate
		if (cheeseOnPlate) {
			batch.draw(assetLoader.cheeseR, 78, 301, assetLoader.w(assetLoader.cheeseR), assetLoader.h(assetLoader.cheeseR));
		}
		
		//Draw Mouse
		if (mouseWalking || mouseFalling) {
		if (mouseF == 0) {
			// The negative width mirrors the sprite about mouseX, so the mouse faces left as it
			// walks left.
			batch.draw(assetLoader.mouseR[0], mouseX, mouseY, -assetLoader.w(assetLoader.mouseR[0]), assetLoader.h(assetLoader.mouseR[0]));
			
		} else {
			batch.draw(assetLoader.mouseR[1], mouseX-9, mouseY+4, -assetLoader.w(assetLoader.mouseR[1]), assetLoader.h(assetLoader.mouseR[1]));
			
		}
		}
		
		// Restores full opacity before the help icon so the fade never hides it.
		invRoomAlpha(false);
		batch.draw(assetLoader.helpR, helpButton.x-assetLoader.w(assetLoader.helpR)/2, helpButton.y-assetLoader.h(assetLoader.helpR)/2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
	}
	
	public void drawInventory () {

		if (renderGame.inv1) {
			batch.draw(assetLoader.cheeseR, 64-assetLoader.w(assetLoader.cheeseR)/2, 51-assetLoader.h(assetLoader.cheeseR)/2, assetLoader.w(assetLoader.cheeseR), assetLoader.h(assetLoader.cheeseR));
		}
		
	}
	
	/**
	 * With ALPHA_MAIN at 1, true tints the batch to 1 minus ALPHA_CLEARED and false restores
	 * opaque white; at any other ALPHA_MAIN it leaves the colour alone.
	 */
	public void invRoomAlpha (boolean set) {
		if (renderGame.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (set) {
				batch.setColor(1, 1, 1, 1-renderGame.alpha[RenderGame.ALPHA_CLEARED]);
			} else {
				batch.setColor(1, 1, 1, 1);
			}

		}
	}
	
	public void update (float delta) {
		this.delta = delta;
		 
		x = ((480f*Gdx.input.getX())/Gdx.graphics.getWidth());
		y = ((800f*(Gdx.graphics.getHeight()-Gdx.input.getY()))/Gdx.graphics.getHeight());
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		//States
		if (justTouched && cheeseCircle.contains(x, y) && !pickedCheese) {
			pickedCheese = true;
			renderGame.inv1 = true;
			if (renderGame.soundOn) {
				assetLoader.itemS.play();
			}
		}
		
		// With slot 1 selected and holding the cheese, a tap on the plate uses it and starts the
		// mouse at x 450.
		if (renderGame.invSelected == 1 && renderGame.inv1) {
			if (cheesePlateCircle.contains(x, y) && justTouched) {
				renderGame.clearInventory();
				mouseWalking = true;
				cheeseOnPlate = true;
				mouseX = 450;
			}
		}
		
		// prevY is reset on a new touch so the first frame's deltaY is 0 rather than the jump from
		// the last touch.
		if (justTouched) {
			prevY = y;
		}
		
		deltaY = y-prevY;
		prevY = y;
		
		// The exact 305 test allows a lift to start only while the rope is still at rest and the
		// mouse is not walking.
		if (ropeY == 305) {
			// A lift needs an upward drag of more than 20 virtual units in one frame inside the
			// rope area.
			if (deltaY > 20 && isTouched && ropeRect.contains(x, y) && !mouseWalking) {
				liftRope = true;
			}
		}
		
		// The rope rises 90 units per second, and a step may carry it a little past 400.
		if (liftRope && ropeY < 400) {
			ropeY += 90*delta;
		}
		
		// The walk pauses while the fade runs, since alpha is then below 1.
		if (mouseWalking && alpha == 1) {
			mouseX -= 130*delta;
			mouseT += delta;
			
			if (mouseT > 0.13f) {
				mouseT = 0;
				mouseF ++;
				if (mouseF > 1) {
					mouseF = 0;
				}
			}
			
			// Any lift above 305 drops the mouse once it reaches x 298.
			if (mouseX <= 240+58 && ropeY > 305) {
				mouseWalking = false;
				mouseFalling = true;
			}
			
			// With the plank down, the mouse walks on to x 192, and the fade begins there.
			if (mouseX <= 240-48) {
				targetAlpha = 0;
			}
		}
		
		if (mouseFalling) {
			accY -= 10;
			mouseY += accY * delta;
			// The fall stops at y 160, where the mouse is held while the door opens.
			if (mouseY <= 160) {
				mouseY = 160;
				renderGame.openDoor();
			}
			
		}
		
		if (alpha > targetAlpha) {
			alpha -= delta;
			// On reaching the target the fade snaps back to full and clears the walk and both
			// cheese flags, so the cheese can be taken again.
			if (alpha <= targetAlpha) {
				alpha = targetAlpha;
				mouseWalking = false;
				pickedCheese = false;
				cheeseOnPlate = false;
				targetAlpha = 1;
				alpha = 1;
			}
		}
		
		//Check for Hidden Item
		if (!renderGame.hat[1]) {
			// The hat can be found only once; hat[1] also hides its picture in draw.
			if (justTouched && hiddenItemCircle.contains(x, y)) {
				renderGame.hat[1] = true;
				renderGame.pulseMoyIcon();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
