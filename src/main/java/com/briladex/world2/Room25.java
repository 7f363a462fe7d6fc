/*
 * Runs a combination puzzle. A panel can be dragged sideways between x 161 and 321, and four
 * tappable counters each cycle from 0 to 9. Once the counters read 2, 5, 4, 8, the door opens.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room25 extends Room{

	private float slideX = 161, originX, deltaX;
	private boolean isTouched, justTouched;
	private float x,y, delta;
	Circle helpButton = new Circle(40,435,40);
	Rectangle panelRect = new Rectangle(slideX,342,158,168);
	private int[] counter = new int[4];
	

	Circle entry0Button = new Circle(133,581,50);
	Circle entry1Button = new Circle(344,581,50);
	Circle entry2Button = new Circle(133,280,50);
	Circle entry3Button = new Circle(344,280,50);

	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	// CLASS INITIALIZING
	protected Room25(RenderGame game, AssetLoader assets){
		super(game,assets);

		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	@Override
	public void draw() {
		// draw room items here
		batch.draw(assets.slideDoorR, slideX, 342,
				assets.w(assets.slideDoorR), assets.h(assets.slideDoorR));
		// The 0.65 scale remains set on assets.font after draw returns.
		assets.font.getData().setScale(0.65f);
		assets.font.draw(batch, Integer.toString(counter[0]), 85, 600, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[1]), 296, 600, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[2]), 85, 298, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[3]), 296, 298, 100, Align.center, true);

		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2,assets.w(assets.helpR),assets.h(assets.helpR));
	}

	@Override
	public void drawInventory() {
		// draw inventory items here
	}

	@Override
	public void update(float delta) {
		// update room code here (using this.delta to control speeds if needed)
		this.delta = delta;

		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();

		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		// The drag follows the finger only while the touch stays inside panelRect. On the first
		// frame of a touch originX equals x, so the panel does not jump. For example, a finger
		// moving from 200 to 230 takes slideX from 161 to 191. panelRect is then moved so the next
		// frame tests the new position.
		if(isTouched && panelRect.contains(x, y)){
			System.out.println(slideX);
			if(justTouched)originX = x;
			deltaX = x - originX;
			originX = x;
			slideX += deltaX;
			if(slideX<161) slideX = 161;
			if(slideX>321) slideX = 321;
			panelRect.set(slideX, 342, 158, 168);
		}
		
		// The else-if chain advances at most one counter per tap, and 9 wraps to 0.
		if(justTouched){
			if(entry0Button.contains(x, y)){
				counter[0]++;
				if(counter[0]>9) counter[0] = 0;
			}else if(entry1Button.contains(x, y)){
				counter[1]++;
				if(counter[1]>9) counter[1] = 0;
			}else if(entry2Button.contains(x, y)){
				counter[2]++;
				if(counter[2]>9) counter[2] = 0;
			}else if(entry3Button.contains(x, y)){
				counter[3]++;
				if(counter[3]>9) counter[3] = 0;
			}
		}
		// The doorOpened guard calls openDoor only once while the combination holds.
		if(counter[0]==2 && counter[1]==5 && counter[2]==4 && counter[3]==8)
			if(!game.doorOpened)game.openDoor();
		
		if(justTouched&&helpButton.contains(x, y)){
			help();
		}
		
	}
}
