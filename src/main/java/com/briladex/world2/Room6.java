/*
 * Runs a marble-sorting puzzle: three marbles are taken from shelves into inventory slots and
 * placed in three boxes. The door opens when the boxes hold marbles 2, 1 and 0 from left to right.
 * A shelf flag hides a taken marble for good. g.inv1 to g.inv3 mark which marbles are in the
 * inventory, and each box field holds a marble index 0 to 2 or -1 for empty. Inventory slot n
 * holds marble n - 1, and setInv maps slot numbers back to the g flags.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room6 extends Room {

	/* Global */
	private float delta;

	/* Input */
	private float x, y;
	private boolean justTouched, isTouched;

	/* Logic */
	private int box0Marble = -1;
	private int box1Marble = -1;
	private int box2Marble = -1;
	private boolean shelf0 = true;
	private boolean shelf1 = true;
	private boolean shelf2 = true;
	Circle shelf0Circle = new Circle(137, 432, 50);
	Circle shelf1Circle = new Circle(233, 600, 40);
	Circle shelf2Circle = new Circle(442, 599, 60);
	Rectangle box0Rect = new Rectangle(49, 121, 100, 105);
	Rectangle box1Rect = new Rectangle(186, 121, 100, 105);
	Rectangle box2Rect = new Rectangle(325, 121, 100, 105);
	Circle helpButton = new Circle(440, 336, 40);

	/* Inheritance */
	RenderGame g;
	AssetLoader a;
	SpriteBatch batch;

	protected Room6(RenderGame game, AssetLoader assets) {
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

		if (justTouched) {
			// The else-if chain takes at most one shelf marble per tap.
			if (shelf0 && shelf0Circle.contains(x, y)) {
				shelf0 = false;
				g.inv1 = true;
				if (g.soundOn) a.itemS.play();
			} else if (shelf1 && shelf1Circle.contains(x, y)) {
				shelf1 = false;
				g.inv2 = true;
				if (g.soundOn) a.itemS.play();
			} else if (shelf2 && shelf2Circle.contains(x, y)) {
				shelf2 = false;
				g.inv3 = true;
				if (g.soundOn) a.itemS.play();
			}

			// Slots below g.invSelected run the else branch first. So tapping a full box with a
			// marble selected first returns the box's marble to the inventory, then drops the
			// selected one into the now empty box, which swaps them. Slot 0 maps to marble -1, so
			// with it selected a tap leaves every box unchanged.
			for (int i = 0; i < 4; i++) {
				if (g.invSelected == i) {
					if (box0Marble == -1 && box0Rect.contains(x, y)) {
						// i - 1 turns slot 1 to 3 into marble index 0 to 2.
						box0Marble = i - 1;
						setInv(i, false);
					} else if (box1Marble == -1 && box1Rect.contains(x, y)) {
						box1Marble = i - 1;
						setInv(i, false);
					} else if (box2Marble == -1 && box2Rect.contains(x, y)) {
						box2Marble = i - 1;
						setInv(i, false);
					}
					break;
				} else {
					if (box0Rect.contains(x, y) && box0Marble > -1) {
						setInv(box0Marble + 1, true);
						box0Marble = -1;
					} else if (box1Rect.contains(x, y) && box1Marble > -1) {
						setInv(box1Marble + 1, true);
						box1Marble = -1;
					} else if (box2Rect.contains(x, y) && box2Marble > -1) {
						setInv(box2Marble + 1, true);
						box2Marble = -1;
					}
				}
			}

			// Checked only on a tap, right after any placement or swap.
			if (box0Marble == 2 && box1Marble == 1 && box2Marble == 0) {
				g.openDoor();
			}
		}

		if (justTouched && helpButton.contains(x, y)) help();
	}

	@Override
	public void draw() {
		if (shelf0) {
			batch.draw(a.marbleR[0], 120, 416, //
					a.w(a.marbleR[0]), a.h(a.marbleR[0]));
		}
		if (shelf1) {
			batch.draw(a.marbleR[1], 220, 587, //
					a.w(a.marbleR[1]), a.h(a.marbleR[1]));
		}
		if (shelf2) {
			batch.draw(a.marbleR[2], 420, 574, //
					a.w(a.marbleR[2]), a.h(a.marbleR[2]));
		}

		// Draw marbles in boxes
		if (box0Marble > -1) {
			batch.draw(a.marbleR[box0Marble], 102 - a.w(a.marbleR[box0Marble]) / 2f, //
					207 - a.h(a.marbleR[box0Marble]) / 2f, //
					a.w(a.marbleR[box0Marble]), a.h(a.marbleR[box0Marble]));
		}
		if (box1Marble > -1) {
			batch.draw(a.marbleR[box1Marble], 239 - a.w(a.marbleR[box1Marble]) / 2f, //
					207 - a.h(a.marbleR[box1Marble]) / 2f, //
					a.w(a.marbleR[box1Marble]), a.h(a.marbleR[box1Marble]));
		}
		if (box2Marble > -1) {
			batch.draw(a.marbleR[box2Marble], 376 - a.w(a.marbleR[box2Marble]) / 2f, //
					207 - a.h(a.marbleR[box2Marble]) / 2f, //
					a.w(a.marbleR[box2Marble]), a.h(a.marbleR[box2Marble]));
		}

		// Boxes are drawn after their marbles so the box art is layered over them.
		batch.draw(a.boxR[0], 54.6f, 126.5f, //
				a.w(a.boxR[0]), a.h(a.boxR[0]));
		batch.draw(a.boxR[1], 193, 126.5f, //
				a.w(a.boxR[1]), a.h(a.boxR[1]));
		batch.draw(a.boxR[2], 332, 126.5f, //
				a.w(a.boxR[2]), a.h(a.boxR[2]));

		batch.draw(a.helpR, helpButton.x - a.w(a.helpR) / 2f, //
				helpButton.y - a.h(a.helpR) / 2f, a.w(a.helpR), a.h(a.helpR));
	}

	@Override
	public void drawInventory() {
		// Inventory marbles are centred on y 51 at x 64, 155 and 244 for slots 1 to 3.
		if (g.inv1) {
			batch.draw(a.marbleR[0], //
					64 - a.w(a.marbleR[0]) / 2f, 51 - a.h(a.marbleR[0]) / 2f, //
					a.w(a.marbleR[0]), a.h(a.marbleR[0]));
		}
		if (g.inv2) {
			batch.draw(a.marbleR[1], //
					155 - a.w(a.marbleR[1]) / 2f, 51 - a.h(a.marbleR[1]) / 2f, //
					a.w(a.marbleR[1]), a.h(a.marbleR[1]));
		}
		if (g.inv3) {
			batch.draw(a.marbleR[2], //
					244 - a.w(a.marbleR[2]) / 2f, 51 - a.h(a.marbleR[2]) / 2f, //
					a.w(a.marbleR[2]), a.h(a.marbleR[2]));
		}
	}

	/**
	 * Slot numbers outside 1 to 3, including 0, change nothing.
	 */
	public void setInv(int i, boolean available) {
		if (i == 1) g.inv1 = available;
		else if (i == 2) g.inv2 = available;
		else if (i == 3) g.inv3 = available;
	}
}
