/*
 * Solves the ten rooms of the second world, one test per outcome, each opened with
 * GameHost.atLevel. Tests count repeated taps onto dials, drag with press, moveTo and release, and
 * tilt the device. They check private room fields with GameHost.read and num. Level 20 ends with
 * the boss screen, which leads on to world 3.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels 11 to 20, each solved by a player's input through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class World2Test {

	@Test
	public void level11DialsSetTo357OpenTheSafe() {
		GameHost host = GameHost.atLevel(10);
		// Three taps, five taps, then six and one more on the last dial; the door stays shut until
		// that seventh tap.
		host.taps(446, 453, 3);
		host.taps(37, 155, 5);
		host.taps(169, 213, 6);
		assertFalse(host.game.rendergame.doorOpened);
		host.tap(169, 213);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level12PairedRowsSummingToTenOpenTheDoor() {
		GameHost host = GameHost.atLevel(11);
		// Row heights in layout y, with tap counts for the left (x 157) and right (x 315) columns.
		// The door opens only once both columns are set.
		int[] rows = { 562, 471, 380, 291 };
		int[] left = { 1, 1, 3, 1 }, right = { 1, 3, 1, 1 };
		for (int r = 0; r < 4; r++) host.taps(157, rows[r], left[r]);
		assertFalse(host.game.rendergame.doorOpened);
		for (int r = 0; r < 4; r++) host.taps(315, rows[r], right[r]);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level13LineKeptInTheAreaLetsTheMouseCross() {
		GameHost host = GameHost.atLevel(12);
		host.tap(47, 381);
		host.until(() -> {
			// Each frame tilts against the balance's offset from x 240, divided by 20. For
			// example, balanceX 300 gives a tilt of -3, pushing it back toward the middle.
			host.tilt(-(GameHost.num(host.room(), "balanceX") - 240) / 20, 0, 0);
			return host.game.rendergame.doorOpened;
		});
	}

	@Test
	public void level13LineOutsideTheAreaDropsTheMouse() {
		GameHost host = GameHost.atLevel(12);
		// A steady -6 tilt before starting puts the line outside the area, so the mouse falls.
		// After its fall the door is still shut.
		host.tilt(-6, 0, 0);
		host.tap(47, 381);
		assertTrue((Boolean) GameHost.read(host.room(), "mouseFalling"));
		host.until(() -> !(Boolean) GameHost.read(host.room(), "mouseFalling"));
		assertFalse(host.game.rendergame.doorOpened);
	}

	/**
	 * Picks up the cheese, selects it and places it on the plate at (108, 302).
	 */
	private static void cheeseOnPlate(GameHost host) {
		host.tap(58, 538);
		host.slot(1);
		host.tap(108, 302);
	}

	@Test
	public void level14RaisedRopeDropsTheMouseThatComesForTheCheese() {
		GameHost host = GameHost.atLevel(13);
		host.tap(286, 198);
		assertTrue(host.game.rendergame.hat[1]);
		// Dragging from y 350 up to 390 raises the rope, since y counts up from the bottom.
		host.press(267, 350);
		host.moveTo(267, 390);
		host.release(267, 390);
		cheeseOnPlate(host);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level14MouseWalksPastWithoutTheRopeAndTheRoomResets() {
		GameHost host = GameHost.atLevel(13);
		cheeseOnPlate(host);
		assertTrue((Boolean) GameHost.read(host.room(), "cheeseOnPlate"));
		// Without the rope, the cheese leaves the plate by itself and can be picked up again where
		// it started.
		host.until(() -> !(Boolean) GameHost.read(host.room(), "cheeseOnPlate"));
		assertFalse(host.game.rendergame.doorOpened);
		host.tap(58, 538);
		assertTrue(host.game.rendergame.inv1);
	}

	/**
	 * Opens the keypad and waits until it takes input. Digit d maps to column (d-1) % 3 and row
	 * (d-1) / 3; for example, 5 gives column 1 and row 1, the tap (366, 459).
	 */
	private static void typeCode(GameHost host, int... digits) {
		host.tap(158, 176);
		host.until(() -> (Boolean) GameHost.read(host.room(), "codeAvailable"));
		for (int d : digits) host.tap(new int[] { 297, 366, 438 }[(d - 1) % 3], new int[] { 521, 459, 393 }[(d - 1) / 3]);
	}

	@Test
	public void level15KeypadCode1245OpensTheDoor() {
		GameHost host = GameHost.atLevel(14);
		host.tap(96, 167);
		assertTrue(host.game.rendergame.shirt[1]);
		typeCode(host, 1, 2, 4, 5);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level15WrongCodeClears() {
		GameHost host = GameHost.atLevel(14);
		typeCode(host, 1, 2, 4);
		// Unfilled places show as '-'. The fourth digit tapped at (438, 393) is 9 (column 2, row
		// 2), which is wrong and clears the code.
		assertEquals("124-", GameHost.read(host.room(), "codeString"));
		host.tap(438, 393);
		assertEquals("----", GameHost.read(host.room(), "codeString"));
		assertFalse(host.game.rendergame.doorOpened);
	}

	@Test
	public void level16StruckMatchBurnsTheHayAndFreesTheKey() {
		GameHost host = GameHost.atLevel(15);
		// The unlit match leaves the hay alone. A 35-unit upward drag at x 127 lights it; burning
		// the hay frees the key at (131, 182), which is then used on the lock.
		host.tap(437, 589);
		host.slot(1);
		host.tap(129, 220);
		assertFalse((Boolean) GameHost.read(host.room(), "hayBurned"));
		host.press(127, 380);
		host.moveTo(127, 415);
		host.release(127, 415);
		assertTrue((Boolean) GameHost.read(host.room(), "matchLit"));
		host.slot(1);
		host.tap(129, 220);
		host.tap(131, 182);
		host.slot(1);
		host.tap(247, 366);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level17TiltSlidesThePaintingAndThePawOpensTheDoor() {
		GameHost host = GameHost.atLevel(16);
		// One reading held at -9 on the y axis is enough; until keeps stepping frames until the
		// door opens.
		host.tilt(0, -9, 0);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	private static void takeKnifeToTheStone(GameHost host) {
		host.tap(209, 174);
		host.slot(1);
		host.tap(375, 240);
	}

	@Test
	public void level18SharpenedKnifeCutsTheRope() {
		GameHost host = GameHost.atLevel(17);
		takeKnifeToTheStone(host);
		host.press(250, 300);
		// Moves up and down between y 300 and 340 while pressed until knifeSharp turns true,
		// giving up after 40 moves.
		for (int i = 0; i < 40 && !(Boolean) GameHost.read(host.room(), "knifeSharp"); i++) host.moveTo(250, i % 2 == 0 ? 340 : 300);
		host.release(250, 300);
		assertTrue((Boolean) GameHost.read(host.room(), "knifeSharp"));
		host.slot(1);
		host.tap(108, 600);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level18RustyKnifeLeavesTheRope() {
		GameHost host = GameHost.atLevel(17);
		takeKnifeToTheStone(host);
		host.slot(1);
		host.tap(108, 600);
		// A knife that was not sharpened must not start the anvil falling.
		assertFalse((Boolean) GameHost.read(host.room(), "anvilFalling"));
	}

	@Test
	public void level19YellowBlueRedOnThePolesOpenTheDoor() {
		GameHost host = GameHost.atLevel(18);
		host.tap(152, 173);
		assertTrue(host.game.rendergame.glasses[1]);
		host.tap(32, 596);
		// Three of the four pole taps leave the door shut; the fourth, at (117, 594), opens it.
		host.tap(230, 426);
		host.tap(451, 596);
		assertFalse(host.game.rendergame.doorOpened);
		host.tap(117, 594);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level20TurnedTilesCompleteTheBossAndItsScreenLeadsToWorld3() {
		GameHost host = GameHost.atLevel(19);
		// Each tile gets (360 - rotation) % 360 / 90 taps. For example, rotation 90 gives 3 taps
		// and rotation 0 gives none, at 139-unit grid steps from (100, 487).
		int[] rotation = (int[]) GameHost.read(host.room(), "rotation");
		for (int i = 0; i < 9; i++)
			host.taps(100 + i % 3 * 139, 487 - i / 3 * 139, (360 - rotation[i]) % 360 / 90);
		host.until(() -> host.game.rendergame.alpha[RenderGame.ALPHA_BOSS] == 1);
		// The boss screen's button moves to level index 20, in world index 2, with 21 levels
		// unlocked.
		host.tap(240, 220);
		host.until(() -> host.game.rendergame.currLevel == 20 && host.roomReady());
		assertEquals(2, host.game.rendermenu.currWorld);
		assertEquals(21, host.game.rendergame.levelsUnlocked);
		assertTrue(host.game.rendergame.room instanceof Room20);
	}
}
