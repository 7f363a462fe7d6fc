/*
 * Runs a sequence puzzle: balls, stopwatch, book and crayons must be tapped in that order. Four
 * bulbs show progress. update appends the digit 0 to 3 for each tapped item to itemsClicked, then
 * cuts the string back whenever it stops being a prefix of 0123. draw lights one bulb per stored
 * digit.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room7 extends Room {
	/* Global */
	private float delta;

	/* Input */
	private float x, y;
	private boolean justTouched, isTouched;

	/* Logic */
	private String itemsClicked = "";
	Circle ballsCircle = new Circle(362, 193, 60);
	Circle crayonsCircle = new Circle(132, 325, 60);
	Circle bookCircle = new Circle(23, 619, 60);
	Circle stopwatchCircle = new Circle(69, 186, 60);
	Circle helpButton = new Circle(440, 448, 40);

	/* Inheritance */
	RenderGame g;
	AssetLoader a;
	SpriteBatch batch;

	protected Room7(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.g = game;
		this.a = assets;
		batch = game.batch;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;

		/* User Input */
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		/* Logic */
		if (justTouched) {
			if (ballsCircle.contains(x, y)) {
				itemsClicked += "0";
			} else if (stopwatchCircle.contains(x, y)) {
				itemsClicked += "1";
			} else if (bookCircle.contains(x, y)) {
				itemsClicked += "2";
			} else if (crayonsCircle.contains(x, y)) {
				itemsClicked += "3";
			}
		}

		// Check if correct input
		if (itemsClicked.length() == 1 && !itemsClicked.contains("0")) {
			itemsClicked = "";
		} else if (itemsClicked.length() == 2 && itemsClicked.contains("00")) {
			itemsClicked = "0";
		} else if (itemsClicked.length() == 2 && !itemsClicked.contains("01")) {
			itemsClicked = "";
		} else if (itemsClicked.length() == 3 && !itemsClicked.contains("012")) {
			itemsClicked = "";
		}

		if (itemsClicked.length() == 4) {
			// On 0123 the string is kept, so all four bulbs stay lit after solving.
			if (itemsClicked.contains("0123")) {
				g.openDoor();
			} else {
				itemsClicked = "";
			}
		}

		if (justTouched && helpButton.contains(x, y)) help();
	}

	@Override
	public void draw() {
		// Bulb k lights once more than k digits are stored; the bulbs sit 70 units apart from x
		// 120.
		if (itemsClicked.length() > 0) {
			batch.draw(a.bulbOnR, 120, 565, //
					a.w(a.bulbOnR), a.h(a.bulbOnR));
		} else {
			batch.draw(a.bulbOffR, 120, 565, //
					a.w(a.bulbOffR), a.h(a.bulbOffR));
		}
		if (itemsClicked.length() > 1) {
			batch.draw(a.bulbOnR, 190, 565, //
					a.w(a.bulbOnR), a.h(a.bulbOnR));
		} else {
			batch.draw(a.bulbOffR, 190, 565, //
					a.w(a.bulbOffR), a.h(a.bulbOffR));
		}
		if (itemsClicked.length() > 2) {
			batch.draw(a.bulbOnR, 260, 565, //
					a.w(a.bulbOnR), a.h(a.bulbOnR));
		} else {
			batch.draw(a.bulbOffR, 260, 565, //
					a.w(a.bulbOffR), a.h(a.bulbOffR));
		}
		if (itemsClicked.length() > 3) {
			batch.draw(a.bulbOnR, 330, 565, //
					a.w(a.bulbOnR), a.h(a.bulbOnR));
		} else {
			batch.draw(a.bulbOffR, 330, 565, //
					a.w(a.bulbOffR), a.h(a.bulbOffR));
		}

		batch.draw(a.helpR, helpButton.x - a.w(a.helpR) / 2f, //
				helpButton.y - a.h(a.helpR) / 2f, a.w(a.helpR), a.h(a.helpR));
	}

	@Override
	public void drawInventory() {

	}
}
