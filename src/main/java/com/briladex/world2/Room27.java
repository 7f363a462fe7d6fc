/*
 * Runs a two-stage puzzle: a battery is taken from the wall into inventory slot 1 and placed on a
 * figure, then four figures must be tapped in one order to open the door. update reads the touch,
 * changes pickedBattery, equippedBattery and itemsClicked, and shares inv1 and invSelected with
 * RenderGame. draw reads the same fields to show the battery, the eyes and one lamp per correct
 * step.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room27 extends Room{
	private float x, y;
	private float delta;
	private boolean justTouched, isTouched;
	Circle helpButton = new Circle(40, 200, 40);
	Circle wallBatteryCirc = new Circle(435, 372, 40);
	Circle sprakBatteryCirc = new Circle(234, 185, 40);
	private boolean pickedBattery, equippedBattery;
	Rectangle fig0Rect = new Rectangle(91, 543, 66, 66);
	Rectangle fig1Rect = new Rectangle(167, 543, 66, 66);
	Rectangle fig2Rect = new Rectangle(243, 543, 66, 66);
	Rectangle fig3Rect = new Rectangle(319, 543, 66, 66);
	private String itemsClicked = "";
	RenderGame renderGame;
	AssetLoader assets;
	SpriteBatch batch;
	
	protected Room27(RenderGame renderGame, AssetLoader assets) {
		super(renderGame, assets);
		this.renderGame = renderGame;
		this.assets = assets;
		batch = renderGame.batch;
	}

	@Override
	public void draw() {
		if (!pickedBattery) {
			batch.draw(assets.sprakBatteryWallR, 430, 347, assets.w(assets.sprakBatteryWallR), assets.h(assets.sprakBatteryWallR));
		}
		if (equippedBattery) {
			batch.draw(assets.sprakBatteryR, 216, 174, assets.w(assets.sprakBatteryR), assets.h(assets.sprakBatteryR));
			batch.draw(assets.sprakEyesR, 178, 303, assets.w(assets.sprakEyesR), assets.h(assets.sprakEyesR));
		}
		// One lamp is lit per character in itemsClicked, so the lamps show from zero to four
		// correct steps entered so far.
		if (itemsClicked.length() > 0) {
			batch.draw(assets.sprakLampR, 162, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		}
		if (itemsClicked.length() > 1) {
			batch.draw(assets.sprakLampR, 202, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		}
		if (itemsClicked.length() > 2) {
			batch.draw(assets.sprakLampR, 241.5f, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		}
		if (itemsClicked.length() > 3) {
			batch.draw(assets.sprakLampR, 282, 229, assets.w(assets.sprakLampR), assets.h(assets.sprakLampR));
		}
		
		batch.draw(assets.helpR, helpButton.x-assets.w(assets.helpR)/2, helpButton.y-assets.h(assets.helpR)/2, assets.w(assets.helpR), assets.h(assets.helpR));
	}
	
	@Override
	public void drawInventory() {
		if (renderGame.inv1) {
			batch.draw(assets.sprakBatteryR, 64-(assets.w(assets.sprakBatteryR))/2, 51-(assets.h(assets.sprakBatteryR))/2, assets.w(assets.sprakBatteryR), assets.h(assets.sprakBatteryR));
		}
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		// Screen pixels are scaled to a fixed 480 by 800 space, and y is flipped because input
		// counts from the top; on a 960 by 1600 screen a touch at (480, 400) becomes (240, 600).
		x = Gdx.input.getX() * 480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		if (justTouched) {
			if (!pickedBattery && wallBatteryCirc.contains(x, y)) {
				renderGame.inv1=true;
				pickedBattery = true;
			}
			// Placing the battery needs slot 1 selected; clearing inv1 also stops drawInventory
			// from showing it.
			if (renderGame.inv1 && renderGame.invSelected==1 && sprakBatteryCirc.contains(x, y)) {
				equippedBattery = true;
				renderGame.inv1 = false;
			}
			if (equippedBattery) {
				// The digits do not follow the figures' positions: tapping fig2, fig0, fig3 and
				// then fig1 yields "0123".
				if (fig2Rect.contains(x, y)) { itemsClicked+="0"; }
				else if (fig0Rect.contains(x, y)) { itemsClicked+="1"; }
				else if (fig3Rect.contains(x, y)) { itemsClicked+="2"; }
				else if (fig1Rect.contains(x, y)) { itemsClicked+="3"; }
			}
			
			// the sequence must be entered as "0123"; a wrong step resets it
			if (itemsClicked.length() == 1 && !itemsClicked.contains("0")) {
				itemsClicked = "";
			} else
			if (itemsClicked.length() == 2 && itemsClicked.contains("00")) {
				itemsClicked = "0";
			} else
			if (itemsClicked.length() == 2 && !itemsClicked.contains("01")) {
				itemsClicked = "";
			} else
			if (itemsClicked.length() == 3 && !itemsClicked.contains("012")) {
				itemsClicked = "";
			}
			
			// Four characters other than "0123" start over, so "0120" becomes empty.
			if (itemsClicked.length() == 4) {
				if (itemsClicked.contains("0123")) {
					renderGame.openDoor();
				} else {
					itemsClicked = "";
				}
			}
		}

		if (justTouched && helpButton.contains(x, y)) {
			help();
		}
	}

}
