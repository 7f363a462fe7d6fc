/*
 * Runs a sliding keypad puzzle for a four-digit code. Tapping a spot on the wall slides the code
 * box in from the right edge. Digits then fill the dashes of codeString from the left. A full
 * wrong entry resets to dashes, and a tap outside the box slides it back. Entering 1245 marks the
 * room complete and slides the box away, and the door opens once it is off-screen.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room14 extends Room {
	
//States
	
	//General	
	private boolean codeAvailable;
	/**
	 * codeBoxOut and codeBoxIn drive the two slide directions; codeAvailable is set only while the
	 * box rests fully in view.
	 */
	private boolean codeBoxOut;
	private boolean codeBoxIn;
	/**
	 * offset runs from 0 (box off-screen to the right) to -230 (box in view) and shifts the box,
	 * its text and codeboxRect together.
	 */
	private float offset;
	private boolean completed;
	
	
	//Actual
	private String codeString = "----";
	
	//Control
	private float x; 
	private float y; 
	private boolean justTouched; 
	private boolean isTouched;
	private float delta;
	
//Objects

	//General
	private Rectangle codeboxRect = new Rectangle(251, 298, 226, 337);
	/**
	 * Wall spot that calls the box out; it is tested only while the box is not available.
	 */
	private Circle codeboxwallRect = new Circle (158, 176, 40);
	
	//Game

	private Rectangle oneRect = new Rectangle(270, 494, 55, 55);
	/**
	 * Keypad cells are 55 units square in three rows, 1..3 on top and 7..9 at the bottom, at the
	 * box's in-view position; there is no 0 key.
	 */
	private Rectangle twoRect = new Rectangle(339, 494, 55, 55);
	private Rectangle threeRect = new Rectangle(411, 494, 55, 55);
	private Rectangle fourRect = new Rectangle(270, 432, 55, 55);
	private Rectangle fiveRect = new Rectangle(339, 432, 55, 55);
	private Rectangle sixRect = new Rectangle(411, 432, 55, 55);
	private Rectangle sevenRect = new Rectangle(270, 366, 55, 55);
	private Rectangle eightRect = new Rectangle(339, 366, 55, 55);
	private Rectangle nineRect = new Rectangle(411, 366, 55, 55);
	
	Circle hiddenItemCircle = new Circle (96, 167, 30);
	
	Circle helpButton = new Circle(40, 395, 40);
	
//Room Objects
	RenderGame renderGame;
	AssetLoader assetLoader;
	SpriteBatch batch;
	
	protected Room14 (RenderGame renderGame, AssetLoader assetLoader) {
		super(renderGame, assetLoader);
		this.renderGame = renderGame;
		this.assetLoader = assetLoader;
		this.batch = renderGame.batch;
	}
	
	public void draw () {
		// The box image starts at 480+offset, just past the right edge when offset is 0.
		batch.draw(assetLoader.codeBoxR, 480+offset, 300, assetLoader.w(assetLoader.codeBoxR), assetLoader.h(assetLoader.codeBoxR));
		assetLoader.font.getData().setScale(0.7f);
		// The entry is drawn centred in a 260-unit column that moves with the box.
		assetLoader.font.draw(batch, codeString, 473+offset, 612, 260, Align.center, true);
		
		batch.draw(assetLoader.helpR, helpButton.x-assetLoader.w(assetLoader.helpR)/2, helpButton.y-assetLoader.h(assetLoader.helpR)/2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
	}
	
	public void drawInventory () {

		
	}
	
	public void update (float delta) {
		this.delta = delta;
		 
		x = ((480f*Gdx.input.getX())/Gdx.graphics.getWidth());
		y = ((800f*(Gdx.graphics.getHeight()-Gdx.input.getY()))/Gdx.graphics.getHeight());
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		//States
		
		boolean typeBuffer = false;
		// The box bounds are rebuilt every frame from offset; in view they cover x 250..650 and y
		// 300..600, which holds every keypad cell.
		codeboxRect.set(480+offset, 300, 400, 300);

		// typeBuffer marks a tap made while the box is available, and skips the slide-out step for
		// that frame.
		if (codeAvailable && justTouched) {
			typeBuffer = true;
			if (oneRect.contains(x, y)) {
				// Each key fills the leftmost dash, e.g. "1---" then key 2 gives "12--".
				codeString = codeString.replaceFirst("-", "1");
			} else if (twoRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "2");
			} else if (threeRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "3");
			} else if (fourRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "4");
			} else if (fiveRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "5");
			} else if (sixRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "6");
			} else if (sevenRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "7");
			} else if (eightRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "8");
			} else if (nineRect.contains(x, y)) {
				codeString = codeString.replaceFirst("-", "9");
			} 
		}
		
		if (!codeAvailable && codeboxwallRect.contains(x, y) && justTouched) {
			codeBoxOut = true;
		}
		
		// Any tap outside the box bounds while it is available sends it back.
		if (justTouched && codeAvailable && !codeboxRect.contains(x, y)) {
			codeBoxIn = true;
		}
		
		if (!typeBuffer && codeBoxOut) {
			
			// At 250 units per second the slide to -230 takes about 0.92 seconds and is clamped
			// there.
			offset -= delta*250;
			if (offset <= -230) {
				codeAvailable = true;
				codeBoxOut = false;
				offset = -230;
			}
		}
		
		if (codeBoxIn) {
			offset += delta*250;
			if (offset >= 0) {
				codeBoxIn = false;
				codeAvailable = false;
				offset = 0;
			}
		}
		
		// The match is tested before the reset, so "1245" is caught as soon as its last digit goes
		// in.
		if (codeString.contains("1245")) {
			completed = true;
			codeBoxIn = true;
		} else {
			// Once the fourth place holds a digit, any other code such as "1246" is cleared back
			// to "----".
			if (codeString.charAt(3) != '-') {
				codeString = "----";
			}
		}
		
		// completed stays set, so the door opens on the first frame the box has finished sliding
		// back.
		if (completed) {
			if (!codeAvailable) {
				renderGame.openDoor();
			}
		}
		
		
		//Check for Hidden Item
		if (!renderGame.shirt[1]) {
			// The shirt item can be found once; shirt[1] records it.
			if (justTouched && hiddenItemCircle.contains(x, y)) {
				renderGame.shirt[1] = true;
				renderGame.pulseMoyIcon();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
