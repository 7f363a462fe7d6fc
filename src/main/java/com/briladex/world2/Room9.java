/*
 * Runs a tilt maze: the ball moves by accelerometer or arrow keys, and each axis step is tried on
 * a scratch circle against seven wall rectangles so a blocked axis still lets the other move.
 * Input and the goal and hole tests run only while the ball is fully opaque. Touching a hole sets
 * the fade target to 0; setAlpha fades the ball out, puts it back at its start and fades it in
 * again. Reaching the goal circle calls loadBossCompleted, and every frame the ball is clamped
 * inside the play area.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class Room9 extends Room {
	protected static final float	RAD			 = 0f;
	protected static final float	BALL_SPEED	 = 0f;
	protected static final int		ALPHA_BALL	 = 0;
	/**
	 * With this tiny radius, the ball must reach a hole's centre point to fall in.
	 */
	protected static final float	RAD_HOLE	 = 0.1f;
	protected static float[]		ALPHA_SPEED	 = null;
	
	static {
		// Indexed like alpha; at 2 per second a full fade takes half a second.
		ALPHA_SPEED = new float[] { 2f }; // Ball fade speed
	}
	
	private float					x, y, delta, ballX, ballY, originX, originY;
	/**
	 * alpha and targetAlpha share the ALPHA_BALL index; setAlpha moves each alpha toward its
	 * target.
	 */
	float[]							alpha;
	float[]							targetAlpha;
	
	private boolean					isTouched, justTouched;
	
	Rectangle[]						bounds;
	Circle[]						holes;
	
	Circle goalCircle = new Circle(34, 547, 2);
	Circle                      ballCircle	= new Circle(RAD, RAD, RAD);
	Circle                      tmpCircle	= new Circle(RAD, RAD, RAD);
	
	RenderGame                  game;
	AssetLoader                 assets;
	SpriteBatch                 batch;
	
	protected Room9(RenderGame game, AssetLoader assets) {
		super(game, assets);
		ballX = 31;
		ballY = 669;
		originX = ballX;
		originY = ballY;
		
		// Starting at 0 with target 1 makes the ball fade in before controls are enabled.
		alpha = new float[] { 0f }; // Balls alpha, starts
		// transparent.
		targetAlpha = new float[] { 1f };
		
		bounds = new Rectangle[7];
		holes = new Circle[10];
		
		this.game = game;
		this.assets = assets;
		this.batch = game.batch;
		
		ballCircle.set(ballX, ballY, 22.5f);
		
		holes[0] = new Circle(436, 661, RAD_HOLE);
		holes[1] = new Circle(438, 561, RAD_HOLE);
		holes[2] = new Circle(97, 548, RAD_HOLE);
		holes[3] = new Circle(236, 490, RAD_HOLE);
		holes[4] = new Circle(441, 427, RAD_HOLE);
		holes[5] = new Circle(169, 304, RAD_HOLE);
		holes[6] = new Circle(263, 303, RAD_HOLE);
		holes[7] = new Circle(379, 241, RAD_HOLE);
		holes[8] = new Circle(439, 36, RAD_HOLE);
		holes[9] = new Circle(31, 43, RAD_HOLE);
		
		// The rectangles must exist before setBoundries, which only resizes them.
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = new Rectangle(RAD, RAD, RAD, RAD);
		}
		setBoundries();
	}
	
	public void androidControls() {
		// Negated so tilting moves the ball the matching way on screen; at accX -2 and delta 0.016
		// the ball moves 2.24 units right.
		float accX = -1 * Gdx.input.getAccelerometerX();
		float accY = -1 * Gdx.input.getAccelerometerY();
		float speed = 70f;
		float rad = 22.5f;
		
		// Testing x and y apart lets the ball slide along a wall instead of stopping dead.
		if (accX != 0) {
			tmpCircle.set(ballX + delta * speed * accX, ballY, rad);
			if (!collides(tmpCircle)) {
				ballX += delta * speed * accX;
			}
		}
		if (accY != 0) {
			tmpCircle.set(ballX, ballY + delta * speed * accY, rad);
			if (!collides(tmpCircle)) {
				ballY += delta * speed * accY;
			}
		}
	}
	
	/**
	 * Returns true on the first wall overlapped; holes and the goal are not tested here.
	 */
	public boolean collides(Circle t) {
		for (int i = 0; i < bounds.length; i++) {
			if (Intersector.overlaps(t, bounds[i])) {
				return true;
			}
		}
		return false;
	}
	
	public void desktopControls() {
		float speed = 70f;
		float rad = 22.5f;
		// Each arrow key gives a fixed 280 units per second; pressing left and right together
		// moves the ball both ways, leaving it in place when neither move is blocked.
		float factor = 4;
		
		if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
			tmpCircle.set(ballX + delta * speed * factor, ballY, rad);
			if (!collides(tmpCircle)) {
				ballX += delta * speed * factor;
			}
		}
		if (Gdx.input.isKeyPressed(Keys.LEFT)) {
			tmpCircle.set(ballX - delta * speed * factor, ballY, rad);
			if (!collides(tmpCircle)) {
				ballX -= delta * speed * factor;
			}
		}
		if (Gdx.input.isKeyPressed(Keys.UP)) {
			tmpCircle.set(ballX, ballY + delta * speed * factor, rad);
			if (!collides(tmpCircle)) {
				ballY += delta * speed * factor;
			}
		}
		if (Gdx.input.isKeyPressed(Keys.DOWN)) {
			tmpCircle.set(ballX, ballY - delta * speed * factor, rad);
			if (!collides(tmpCircle)) {
				ballY -= delta * speed * factor;
			}
		}
	}
	
	@Override
	public void draw() {
		// The fade alpha applies only while the boss alpha is 0, and the colour is reset to opaque
		// so later draws are unaffected.
		if (game.alpha[RenderGame.ALPHA_MAIN] == 1) {
			if (game.alpha[RenderGame.ALPHA_BOSS] == 0) {
				batch.setColor(1, 1, 1, alpha[ALPHA_BALL]);
			}
			batch.draw(assets.bossBallR, ballX - assets.w(assets.bossBallR) / 2f, ballY - assets.h(assets.bossBallR) / 2f,
					assets.w(assets.bossBallR), assets.h(assets.bossBallR));
			batch.setColor(1, 1, 1, 1);
		}
	}
	
	@Override
	public void drawInventory() {
	}
	
	public void setAlpha() {
		for (int i = 0; i < alpha.length; i++) {
			if (targetAlpha[i] < alpha[i]) {
				alpha[i] -= delta * ALPHA_SPEED[i];
				// Clamping to the target keeps alpha exactly 0 or 1, which the equality test in
				// update needs. When the ball finishes fading out, it returns to the start and its
				// target flips back to 1.
				if (alpha[i] <= targetAlpha[i]) {
					alpha[i] = targetAlpha[i];
					
					if (i == ALPHA_BALL) {
						ballX = originX;
						ballY = originY;
						ballCircle.set(ballX, ballY, 22.5f);
						targetAlpha[ALPHA_BALL] = 1f;
					}
				}
			} else if (targetAlpha[i] > alpha[i]) {
				alpha[i] += delta * ALPHA_SPEED[i];
				if (alpha[i] >= targetAlpha[i]) {
					alpha[i] = targetAlpha[i];
				}
			}
		}
	}
	
	public void setBoundries() {
		bounds[0].set(0, 584, 276, 53);
		bounds[1].set(276, 464, 204, 59);
		bounds[2].set(68, 209, 52, 303);
		bounds[3].set(122, 345, 174, 51);
		bounds[4].set(297, 93, 52, 303);
		bounds[5].set(184, 0, 45, 209);
		bounds[6].set(69, 0, 113, 110);
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		// Fading advances only while the main alpha is full.
		if(game.alpha[RenderGame.ALPHA_MAIN] == 1){
			setAlpha();
		}
		
		if (alpha[ALPHA_BALL] == 1) {
			if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
				desktopControls();
			} else {
				androidControls();
			}
			// The goal and hole tests use radius 20, while wall tests use 22.5.
			ballCircle.set(ballX, ballY, 20);
			if (Intersector.overlaps(ballCircle, goalCircle)) {
				game.loadBossCompleted();
			}
			
			for (int i = 0; i < holes.length; i++) {
				if (Intersector.overlaps(ballCircle, holes[i])) {
					targetAlpha[ALPHA_BALL] = 0f;
				}
			}
		}
		
		// Keeps the whole ball within x 0 to 480 and y 0 to 702 on every frame, even mid-fade; a
		// ballY of 690 becomes 679.5.
		if (ballX - 22.5f < 0) {
			ballX = 22.5f;
		}
		if (ballY + 22.5f > 702) {
			ballY = 702-22.5f;
		}
		if (ballX + 22.5f > 480) {
			ballX = 480 - 22.5f;
		}
		if (ballY - 22.5f < 0) {
			ballY = 22.5f;
		}
		
	}
}
