/*
 * Solves the ten rooms of the first world, one test per outcome, each opened with
 * GameHost.atLevel. Tests mix taps, inventory slots, held presses and accelerometer readings. Many
 * check a room's private fields through GameHost.read or num. Waits use GameHost.until, which
 * fails after 1000 frames, so a room that never opens its door fails rather than hangs.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels 1 to 10, each solved by a player's input through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class World1Test {

	/**
	 * Holds a pump down at height 292 until its water level reaches 1 or the room is solved, then
	 * lets go. The order of pumps matters, as the two level 4 tests show.
	 */
	private static void pump(GameHost host, int i, float x) {
		host.press(x, 292);
		host.until(() -> ((float[]) GameHost.read(host.room(), "water"))[i] >= 1 || host.solved());
		host.release(x, 292);
	}

	@Test
	public void level1LeverOpensTheDoor() {
		GameHost host = GameHost.atLevel(0);
		host.tap(321, 409);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level2ShakeDropsTheKeyThatOpensTheLock() {
		GameHost host = GameHost.atLevel(1);
		// The key cannot be taken before the room is shaken. shake(3) sends readings of 12 and 0
		// in turn, starting with 12 while the sensor time is even.
		host.tap(136, 200);
		assertFalse(host.game.rendergame.inv1);
		host.shake(3);
		host.tap(136, 200);
		assertTrue(host.game.rendergame.inv1);
		// The key must be selected in slot 1 before the lock is tapped; the next test taps the
		// lock without selecting it.
		host.slot(1);
		host.tap(247, 371);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level2LockIgnoresTheKeyUnlessSelected() {
		GameHost host = GameHost.atLevel(1);
		host.shake(3);
		host.tap(136, 200);
		host.tap(247, 371);
		assertFalse(host.game.rendergame.doorOpened);
	}

	@Test
	public void level3BallRollsDownEveryLedgeAndTheHatIsFound() {
		GameHost host = GameHost.atLevel(2);
		host.tap(340, 153);
		assertTrue(host.game.rendergame.hat[0]);
		// The condition itself tilts on each check: left (-10) on odd floors and right (+10) on
		// even ones. So every frame rolls the ball toward that floor's next ledge.
		host.until(() -> {
			int floor = (Integer) GameHost.read(host.room(), "floor");
			host.tilt(floor % 2 == 1 ? -10 : 10, 0, 0);
			return host.game.rendergame.doorOpened;
		});
	}

	@Test
	public void level4AllFourPumpsOverTheirMarksOpenTheDoor() {
		GameHost host = GameHost.atLevel(3);
		pump(host, 0, 124);
		pump(host, 1, 202);
		// With pump 2 still empty the door stays shut; filling it last opens the door. Filling
		// pump 2 first, as in the next test, does not.
		pump(host, 3, 353);
		assertFalse(host.game.rendergame.doorOpened);
		pump(host, 2, 294);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level4ThirdPumpDrainsBeforeTheOthersAreFull() {
		GameHost host = GameHost.atLevel(3);
		pump(host, 2, 294);
		pump(host, 0, 124);
		pump(host, 1, 202);
		pump(host, 3, 353);
		assertFalse(host.game.rendergame.doorOpened);
	}

	@Test
	public void level5ShakingFillsTheEnergyBar() {
		GameHost host = GameHost.atLevel(4);
		// Forty frames swinging only between 0 and 3 must leave the energy at 0. Afterwards, full
		// shakes of 12 are sent until the door opens.
		for (int i = 0; i < 40; i++) {
			host.tilt(0, i % 2 * 3, 0);
			host.frame();
		}
		assertEquals(0, GameHost.num(host.room(), "energy"), 0);
		host.until(() -> {
			host.shake(1);
			return host.game.rendergame.doorOpened;
		});
	}

	@Test
	public void level6DialsSetToTheBlinkCountsOpenTheDoor() {
		GameHost host = GameHost.atLevel(5);
		host.tap(188, 369);
		assertTrue(host.game.rendergame.glasses[0]);
		// Dial x positions, all tapped at height 581. The loop gives the fourth dial one tap, and
		// the extra tap at (350, 581) brings it to two, which opens the door.
		int[] dials = { 124, 199, 274, 350 };
		int[] code = { 6, 5, 3, 1 };
		for (int d = 0; d < 4; d++)
			for (int i = 0; i < code[d]; i++) host.tap(dials[d], 581);
		assertFalse(host.game.rendergame.doorOpened);
		host.tap(350, 581);
		assertTrue(host.game.rendergame.doorOpened);
	}

	/**
	 * Picks up the three marbles, then drops the marble in slots[box] into each box from left to
	 * right at height 173.
	 */
	private static void boxMarbles(GameHost host, int... slots) {
		host.tap(137, 432);
		host.tap(233, 600);
		host.tap(442, 599);
		for (int box = 0; box < 3; box++) {
			host.slot(slots[box]);
			host.tap(new int[] { 99, 236, 375 }[box], 173);
		}
	}

	@Test
	public void level7MarblesInReverseOrderOpenTheDoor() {
		GameHost host = GameHost.atLevel(6);
		boxMarbles(host, 3, 2, 1);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level7MarblesInOtherOrderKeepItShut() {
		GameHost host = GameHost.atLevel(6);
		boxMarbles(host, 1, 2, 3);
		assertFalse(host.game.rendergame.doorOpened);
	}

	@Test
	public void level8ItemsTappedInOrderOpenTheDoor() {
		GameHost host = GameHost.atLevel(7);
		// Tapping items out of order leaves itemsClicked empty; the order (362, 193), (69, 186),
		// (23, 619), (132, 325) opens the door.
		host.tap(362, 193);
		host.tap(23, 619);
		assertEquals("", GameHost.read(host.room(), "itemsClicked"));
		host.tap(362, 193);
		host.tap(69, 186);
		host.tap(23, 619);
		host.tap(132, 325);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level9HeldButtonAndShakeDropTheFruit() {
		GameHost host = GameHost.atLevel(8);
		host.tap(125, 170);
		assertTrue(host.game.rendergame.shirt[0]);
		// Shaking alone must not drop the fruit; shaking while the button at (377, 161) is held
		// down does.
		host.shake(4);
		assertFalse((Boolean) GameHost.read(host.room(), "dropFruit"));
		host.press(377, 161);
		host.shake(4);
		host.release(377, 161);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level10BallReachesTheGoalAndTheBossScreenShows() {
		GameHost host = GameHost.atLevel(9);
		Room room = host.room();
		// Steering starts only once the room's own alpha[0] has reached 1.
		host.until(() -> ((float[]) GameHost.read(room, "alpha"))[0] == 1);
		// Waypoints come in x, y pairs, and steer corrects x then y for each one. Each frame it
		// tilts by (position - target) / 3, clamped to ±6. For example, ballX 320 toward 200 gives
		// 40, so the push is clamped to 6.
		host.steer(room, "ballX", "ballY", 320, 669, 320, 553, 200, 553, 200, 430, 410, 430, 410, 50, 263, 50, 263, 250,
				155, 250, 155, 160, 34, 160, 34, 547);
		host.until(() -> host.game.rendergame.alpha[RenderGame.ALPHA_BOSS] == 1);
	}

	@Test
	public void level10HoleSendsTheBallBack() {
		GameHost host = GameHost.atLevel(9);
		Room room = host.room();
		host.until(() -> ((float[]) GameHost.read(room, "alpha"))[0] == 1);
		float[] ballAlpha = (float[]) GameHost.read(room, "targetAlpha");
		// A small left tilt drops the ball into a hole, fading it to 0. Once level again, it
		// reappears at the start, ballX 31, without solving the room.
		host.tilt(-3, 0, 0);
		host.until(() -> ballAlpha[0] == 0);
		host.tilt(0, 0, 0);
		host.until(() -> ballAlpha[0] == 1);
		assertEquals(31, GameHost.num(room, "ballX"), 0);
		assertFalse(host.solved());
	}
}
