/*
 * Runs a balance mini-game in which a mouse crosses a beam while the player keeps a marker, lineX,
 * inside a drifting safe area centred on balanceX. The marker follows device tilt, or the arrow
 * keys on desktop. update reads the touch in a 480x800 virtual space and starts a walk when
 * mouseButton is tapped. Each frame it moves the safe area, checks the marker, and either advances
 * the walk or drops the mouse. draw shows the beam while walking and a tilting pivot otherwise;
 * reaching the far end calls renderGame.openDoor.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

import java.util.Random;

public class Room12 extends Room {

//States
	
	//General	
	Random gen = new Random();
	
	//Game
	private boolean mouseWalking;
	/**
	 * At most one of mouseWalking and mouseFalling is set; when both are clear the mouse is hidden
	 * and a tap on mouseButton may start a new walk.
	 */
	private boolean mouseFalling;
	
	private float mouseX;
	private float mouseY;
	/**
	 * balanceX is the centre of the safe area and lineX is the player's marker, both on the
	 * 480-wide virtual axis whose middle is 240.
	 */
	private float balanceX = 240;
	private float lineX = 240;
	
	/**
	 * mouseF is the walk frame, 0 or 1, flipped each time mouseT passes 0.28 seconds.
	 */
	private int mouseF;
	private float mouseT;
	private float balanceT;
	/**
	 * balanceTarget is where the safe area is heading; balanceT counts up to balanceCD, the wait
	 * before a new target is chosen.
	 */
	private float balanceTarget;
	private float balanceCD;
	
	/**
	 * accX is the negated accelerometer X reading; accY is the falling speed, reset to 0 at each
	 * walk start.
	 */
	private float accX;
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
	//General
	private Circle mouseButton = new Circle(47, 381, 60);
	Circle helpButton = new Circle(440, 301, 40);
	
//Room Objects
	RenderGame renderGame;
	AssetLoader assetLoader;
	SpriteBatch batch;
	
	protected Room12 (RenderGame renderGame, AssetLoader assetLoader) {
		super(renderGame, assetLoader);
		this.renderGame = renderGame;
		this.assetLoader = assetLoader;
		this.batch = renderGame.batch;
	}
	
	public void draw () {
		
		if (mouseWalking) {
		batch.draw(assetLoader.balanceOutlineR, 240-assetLoader.w(assetLoader.balanceOutlineR)/2, 420, assetLoader.w(assetLoader.balanceOutlineR), assetLoader.h(assetLoader.balanceOutlineR));
		batch.draw(assetLoader.balanceAreaR, balanceX-assetLoader.w(assetLoader.balanceAreaR)/2, 420+6, assetLoader.w(assetLoader.balanceAreaR), assetLoader.h(assetLoader.balanceAreaR));
		batch.draw(assetLoader.balanceLineR, lineX-assetLoader.w(assetLoader.balanceLineR)/2, 420+6, assetLoader.w(assetLoader.balanceLineR), assetLoader.h(assetLoader.balanceLineR));
		} else {
			batch.draw(assetLoader.pivotBkR, 240-assetLoader.w(assetLoader.pivotBkR)/2, 340, assetLoader.w(assetLoader.pivotBkR), assetLoader.h(assetLoader.pivotBkR));
			// The pivot turns by accX*10 degrees about its centre, e.g. accX 3 gives a 30 degree
			// tilt.
			batch.draw(assetLoader.pivotR, 240-assetLoader.w(assetLoader.pivotR)/2, 356, assetLoader.w(assetLoader.pivotR)/2, assetLoader.h(assetLoader.pivotR)/2, assetLoader.w(assetLoader.pivotR), assetLoader.h(assetLoader.pivotR), 1, 1, accX*10);
		}
		
		if (mouseWalking || mouseFalling) {
		if (mouseF == 0) {
			batch.draw(assetLoader.mouseR[0], mouseX, mouseY, assetLoader.w(assetLoader.mouseR[0]), assetLoader.h(assetLoader.mouseR[0]));
			
		} else {
			// The second walk frame is drawn 9 right and 4 up so it lines up with the first.
			batch.draw(assetLoader.mouseR[1], mouseX+9, mouseY+4, assetLoader.w(assetLoader.mouseR[1]), assetLoader.h(assetLoader.mouseR[1]));
			
		}
		}
		
		batch.draw(assetLoader.helpR, helpButton.x-assetLoader.w(assetLoader.helpR)/2, helpButton.y-assetLoader.h(assetLoader.helpR)/2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
	}
	
	public void drawInventory () {

	}
	
	public void update (float delta) {
		this.delta = delta;
		 
		// Screen pixels are scaled to 480x800 with y flipped upward; on a 1080x1920 screen a touch
		// at (540, 480) gives x 240, y 600.
		x = ((480f*Gdx.input.getX())/Gdx.graphics.getWidth());
		y = ((800f*(Gdx.graphics.getHeight()-Gdx.input.getY()))/Gdx.graphics.getHeight());
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		accX = Gdx.input.getAccelerometerX()*-1;

		
		// A walk restarts from x 40, y 548 with the safe area centred, its first move delayed 1.3
		// s and the fall speed cleared.
		if (justTouched && mouseButton.contains(x, y) && !mouseWalking && !mouseFalling) {
			mouseWalking = true;
			mouseX = 40;
			mouseY = 548;
			
			balanceX = 240;
			balanceT = 0;
			balanceCD = 1.3f;
			balanceTarget = 240;
			accY = 0;
			
		}
		
		//States
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			// On devices the marker sits at 240+accX*20, e.g. accX 5 gives 340; on desktop the
			// arrow keys move it 100 units per second.
			lineX = 240+accX*20;
		} else {
			if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
				lineX += delta*100;
			} else if (Gdx.input.isKeyPressed(Keys.LEFT)) {
				lineX -= delta*100;
			}
		}
		
		// The marker is kept within 130..350, so accX 8 (400) is held at 350.
		if (lineX > 350) {
			lineX = 350;
		} else if (lineX < 130){
			lineX = 130;
		}
		
		// The mouse falls once the marker is farther from the safe area's centre than half the
		// area's width; with a half-width of 40, balanceX 200 and lineX 245 differ by 45 and
		// trigger the fall.
		if (mouseWalking && Math.abs(lineX - balanceX) > assetLoader.w(assetLoader.balanceAreaR)/2) {
			mouseWalking = false;
			mouseFalling = true;
		}
		
		if (mouseFalling) {
			// Fall speed drops by 10 on every update call, and the fall ends when mouseY reaches
			// 45 or below.
			accY -= 10;
			mouseY += accY * delta;
			if (mouseY <= 45) {
				mouseFalling = false;
			}
			
		}
		
		if (mouseWalking) {
			
			mouseX += 40*delta;
			mouseT += delta;
			if (mouseT > 0.28f) {
				mouseT = 0;
				mouseF ++;
				if (mouseF > 1) {
					mouseF = 0;
				}
			}
			
			balanceT += delta;
			
			
			// New targets fall in 130..350 and new waits in 1.3..3.3 seconds.
			if (balanceT > balanceCD) {
				balanceT = 0;
				balanceCD = gen.nextFloat()*2+1.3f;
				balanceTarget = gen.nextFloat()*220+240-110;
			}
			
			// The area moves 60 units per second toward its target and is clamped so it stops
			// exactly on it.
			if (balanceTarget > balanceX) {
				balanceX += 60*delta;
				if (balanceX > balanceTarget) {
					balanceX = balanceTarget;
				}
			} else if (balanceTarget < balanceX) {
				balanceX -= 60*delta;
				if (balanceX < balanceTarget) {
					balanceX = balanceTarget;
				}
			}
			
			
			// At 40 units per second the walk from 40 to 348 takes about 7.7 seconds.
			if (mouseX >= 240+108) {
				mouseWalking = false;
				renderGame.openDoor();
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
