/*
 * Runs a match-and-key puzzle. A hidden matchbox is tapped into inventory, and selecting it starts
 * striking, which dims the room while the match follows the finger. A fast drag across either
 * striker circle lights it. With the lit match selected, a tap on the hay burns it and reveals a
 * key, which is tapped up and then used on the lock to open the door. update moves through these
 * flags in order, and draw and drawInventory pick images from the same flags.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

public class Room15 extends Room {

//States
	
	//Game
	private float colorSat = 1;
	/**
	 * litingMatch is set while striking; matchLit stays set once the match lights.
	 */
	private boolean litingMatch;
	private boolean matchLit;
	private boolean hayBurned;
	private float matchX;
	private float matchY;
	/**
	 * matchDelta is how far the match moved in the last frame, in virtual units.
	 */
	private float matchDelta;
	private boolean gotKey;
	private boolean matchboxTaken;
	
	//Control
	private float x; 
	private float y; 
	private boolean justTouched; 
	private boolean isTouched;
	private float delta;
	
//Objects
	//General

	private Circle matchboxHiddenCircle = new Circle(437, 589, 40);
	private Circle box0Circle = new Circle(127, 415, 80);
	private Circle box1Circle = new Circle(42, 464, 80);
	private Circle hayCircle = new Circle(129, 220, 120);
	private Circle keyCircle = new Circle(131, 182, 60);
	private Circle lockCircle = new Circle(247, 366, 60);

	/**
	 * pos and prevPos hold this frame's and last frame's match position for the speed test.
	 */
	private Vector2 pos = new Vector2();
	private Vector2 prevPos = new Vector2();

	//Game
	
	Circle helpButton = new Circle(440, 200, 40);
	
//Room Objects
	RenderGame renderGame;
	AssetLoader assetLoader;
	SpriteBatch batch;
	
	protected Room15 (RenderGame renderGame, AssetLoader assetLoader) {
		super(renderGame, assetLoader);
		this.renderGame = renderGame;
		this.assetLoader = assetLoader;
		this.batch = renderGame.batch;
	}
	
	public void draw () {
		
		//Draw Room
		if (renderGame.alpha[RenderGame.ALPHA_MAIN] == 1) {
			// While a match is being struck the room is darkened, but only when
			// renderGame.alpha[ALPHA_MAIN] is 1.
			batch.setColor(colorSat, colorSat, colorSat, 1);
		}
		// The room image fills the whole 480x800 view and takes the colorSat tint set above.
		batch.draw(assetLoader.roomR, 0, 0,  480, 800);
		
		//Draw Hay
		if (hayBurned && !gotKey) {
			// The key shows only after the hay is gone and until it is picked up.
			batch.draw(assetLoader.keyFloorR, 105, 170, assetLoader.w(assetLoader.keyFloorR), assetLoader.h(assetLoader.keyFloorR));
		}
		
		if (!hayBurned) {
			batch.draw(assetLoader.hayR, -10, 120,  assetLoader.w(assetLoader.hayR)*2, assetLoader.h(assetLoader.hayR)*2);
		}
		
		if (!matchboxTaken) {
			batch.draw(assetLoader.matchboxHiddenR, 430, 583, assetLoader.w(assetLoader.matchboxHiddenR), assetLoader.h(assetLoader.matchboxHiddenR));
		}
		
		//Draw Match
		batch.setColor(1, 1, 1, renderGame.alpha[RenderGame.ALPHA_MAIN]);
		// The matchbox and match are drawn at double size while striking.
		if (litingMatch) {
			batch.draw(assetLoader.matchboxR, 0, 170, assetLoader.w(assetLoader.matchboxR)*2, assetLoader.h(assetLoader.matchboxR)*2);
			batch.draw(assetLoader.matchR, matchX, matchY, assetLoader.w(assetLoader.matchR)*2, assetLoader.h(assetLoader.matchR)*2);
		}
		

		batch.draw(assetLoader.helpR, helpButton.x-assetLoader.w(assetLoader.helpR)/2, helpButton.y-assetLoader.h(assetLoader.helpR)/2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
	}
	
	public void drawInventory () {
		float cX = 64;
		float cY = 51;

		if (renderGame.inv1) {
			// The slot shows the matchbox before lighting, the lit match after, and the key once
			// it is picked up.
			if (!matchLit) {
				batch.draw(assetLoader.matchboxInvR, cX-assetLoader.w(assetLoader.matchboxInvR)/2, cY-assetLoader.h(assetLoader.matchboxInvR)/2, assetLoader.w(assetLoader.matchboxInvR), assetLoader.h(assetLoader.matchboxInvR));
			} else {
				if (!gotKey) {
					batch.draw(assetLoader.matchLitR, cX-assetLoader.w(assetLoader.matchLitR)/2, cY-assetLoader.h(assetLoader.matchLitR)/2, assetLoader.w(assetLoader.matchLitR), assetLoader.h(assetLoader.matchLitR));
				} else {
					batch.draw(assetLoader.invKeyR, cX-assetLoader.w(assetLoader.invKeyR)/2, cY-assetLoader.h(assetLoader.invKeyR)/2, assetLoader.w(assetLoader.invKeyR), assetLoader.h(assetLoader.invKeyR));
				}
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
		if (!matchboxTaken) {
			// Picking up the matchbox fills slot 1 and plays the item sound when sound is on.
			if (justTouched && matchboxHiddenCircle.contains(x, y)) {
				matchboxTaken = true;
				renderGame.inv1 = true;
				
				if (renderGame.soundOn) {
					assetLoader.itemS.play();
				}
			}
		}
		
		if (renderGame.invSelected == 1 && renderGame.inv1) {
			if (!litingMatch && !matchLit) {
				// The selection is used up on the spot, so burning the hay later needs slot 1 to
				// be selected again.
				renderGame.invSelected = 0;
				litingMatch = true;
				pos.set(matchX, matchY);
				prevPos.set(matchX, matchY);
			}
			
			// Burning the hay ends this update at once, so the later steps wait for the next
			// frame.
			if (matchLit && justTouched && hayCircle.contains(x, y)) {
				hayBurned = true;
				renderGame.clearInventory();
				return;
				
			}
		}
		
		if (renderGame.invSelected == 1 && renderGame.inv1) {
			if (!litingMatch && !matchLit) {
				renderGame.invSelected = 0;
				litingMatch = true;
				pos.set(matchX, matchY);
				prevPos.set(matchX, matchY);
			}
			
			if (matchLit && justTouched && hayCircle.contains(x, y)) {
				hayBurned = true;
				renderGame.clearInventory();
				return;
				
			}
		}
		
		if (renderGame.invSelected == 1 && renderGame.inv1) {
			if (matchLit && justTouched && hayCircle.contains(x, y)) {
				return;
			}
		}
		
		
		if (hayBurned && !gotKey) {
			// Picking up the key puts it in slot 1, and drawInventory then shows it.
			if (justTouched && keyCircle.contains(x, y)) {
				gotKey = true;
				renderGame.inv1 = true;
			}
		}
		if (gotKey) {
			if (renderGame.invSelected == 1) {
				// With the key selected, a tap on the lock clears the inventory and opens the
				// door.
				if (justTouched && renderGame.inv1 && lockCircle.contains(x, y)) {
					renderGame.clearInventory();
					renderGame.openDoor();
				}
			}
		}
		
		if (litingMatch) {
			matchX = x;
			matchY = y;
			pos.set(matchX, matchY);
			// dst is the straight-line distance, e.g. from (100,400) to (112,416) it is 20, which
			// is not enough to strike.
			matchDelta = pos.dst(prevPos);
			prevPos.set(matchX, matchY);
			
			// Lighting needs a touch moving more than 20 units in one frame while inside either
			// striker circle.
			if (isTouched && matchDelta > 20) {
				
				if (box0Circle.contains(matchX, matchY) || box1Circle.contains(matchX, matchY)) {
					matchLit = true;
					litingMatch = false;
				}
			}
			// While striking, colorSat drops one unit per second and stops once it is at or below
			// 0.3.
			if (colorSat > 0.3f) {
				colorSat -= delta;
			}
		} else {
			// Afterwards it climbs back at the same rate and is clamped at 1.
			if (colorSat < 1) {
				colorSat += delta;
				if (colorSat > 1) {
					colorSat = 1;
				}
			}
		}
		
		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
