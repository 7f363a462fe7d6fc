/*
 * Solves the ten rooms of the third world, each opened with GameHost.atLevel, and mostly waits on
 * doorOpened or the boss screen. Helpers repeat the setup steps of rooms that have a success and a
 * failure test. The boss room is played by fly, which reads the player and debris positions and
 * calls RenderGame.update itself. That boss level runs to the last screen, whose buttons open
 * store links and return to the world select.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels 21 to 30, each solved by a player's input through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class World3Test {

	/**
	 * Takes the parts and, only when withPanel is set, fits the panel from slot 2. It then pours
	 * the fuel from slot 1 by holding a 5.5 tilt.
	 */
	private static void fuelTheRocket(GameHost host, boolean withPanel) {
		host.tap(312, 204);
		host.tap(430, 169);
		if (withPanel) {
			host.slot(2);
			host.tap(123, 268);
		}
		host.slot(1);
		host.tap(244, 298);
		host.tilt(5.5f, 0, 0);
	}

	@Test
	public void level21PanelAndPouredFuelLiftTheRocket() {
		GameHost host = GameHost.atLevel(20);
		fuelTheRocket(host, true);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level21RocketStaysWithoutItsPanel() {
		GameHost host = GameHost.atLevel(20);
		fuelTheRocket(host, false);
		// Without the panel the rocket still lifts off, but rocketY stays at 150 over 20 more
		// frames.
		host.until(() -> (Boolean) GameHost.read(host.room(), "liftOff"));
		host.frames(20);
		assertEquals(150, GameHost.num(host.room(), "rocketY"), 0);
		assertFalse(host.game.rendergame.doorOpened);
	}

	@Test
	public void level22SuitPiecesOnTheFigureOpenTheDoor() {
		GameHost host = GameHost.atLevel(21);
		host.tap(415, 236);
		host.tap(403, 576);
		host.tap(89, 162);
		host.slot(1);
		host.tap(237, 515);
		// The first item used on the figure at (237, 515) gives back a new item in slot 1, which
		// goes on at (240, 426) before the other two pieces.
		assertTrue(host.game.rendergame.inv1);
		host.slot(1);
		host.tap(240, 426);
		host.slot(2);
		host.tap(237, 515);
		host.slot(3);
		host.tap(232, 267);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level23PlanetsInOrderOpenTheDoor() {
		GameHost host = GameHost.atLevel(22);
		host.tap(319, 329);
		host.tap(318, 532);
		// An out-of-order tap empties itemsClicked, as in level 8.
		assertEquals("", GameHost.read(host.room(), "itemsClicked"));
		host.tap(319, 329);
		host.tap(147, 570);
		host.tap(318, 532);
		host.tap(149, 414);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level24MirrorsTurnedToTheReceiverOpenTheDoor() {
		GameHost host = GameHost.atLevel(23);
		host.tap(117, 590);
		assertTrue((Boolean) GameHost.read(host.room(), "emitterOn"));
		// With these turns the receiver gets no glow even after 10 frames; one more turn of the
		// middle mirror opens the door.
		host.taps(119, 434, 2);
		host.taps(242, 431, 1);
		host.taps(366, 430, 1);
		host.frames(10);
		assertEquals(0, GameHost.num(host.room(), "glow"), 0);
		host.tap(242, 431);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level25WireTilesTurnedBackOpenTheDoor() {
		GameHost host = GameHost.atLevel(24);
		host.tap(167, 161);
		assertTrue(host.game.rendergame.shirt[2]);
		int[] rotation = (int[]) GameHost.read(host.room(), "rotation");
		for (int i = 0; i < 9; i++)
			host.taps(160 + i % 3 * 80, 503 - i / 3 * 80, (360 - rotation[i]) % 360 / 90);
		host.frame();
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level26SlidingPanelAndDials2548OpenTheDoor() {
		GameHost host = GameHost.atLevel(25);
		host.press(240, 420);
		host.moveTo(280, 420);
		host.moveTo(320, 420);
		host.release(320, 420);
		// An 80-unit drag right leaves the panel at x 241.
		assertEquals(241, GameHost.num(host.room(), "slideX"), 0);
		host.taps(133, 581, 2);
		host.taps(344, 581, 5);
		host.taps(133, 280, 4);
		// Dials set to 2, 5 and 4, and then 7; the closing tap makes the last dial 8 and opens the
		// door.
		host.taps(344, 280, 7);
		assertFalse(host.game.rendergame.doorOpened);
		host.tap(344, 280);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level27RaisedLeverLetsTheMeteoriteBeTiltedHome() {
		GameHost host = GameHost.atLevel(26);
		host.tap(246, 170);
		assertTrue(host.game.rendergame.hat[2] && host.game.rendergame.glasses[2]);
		host.tilt(0, -6, 0);
		host.frames(5);
		// Before the lever is raised, a tilt leaves the meteorite at y 160.
		assertEquals(160, GameHost.num(host.room(), "meteoriteY"), 0);
		host.tap(395, 162);
		host.slot(1);
		host.tap(418, 425);
		host.tap(418, 425);
		// The meteorite is then tilted to (85, 518) in the same way as the level 10 ball.
		host.steer(host.room(), "meteoriteX", "meteoriteY", 85, 518);
		assertTrue(host.game.rendergame.doorOpened);
	}

	private static void powerTheRobot(GameHost host) {
		host.tap(435, 372);
		host.slot(1);
		host.tap(234, 185);
	}

	@Test
	public void level28FiguresPressedByTheirDotsOpenTheDoor() {
		GameHost host = GameHost.atLevel(27);
		// A figure tapped before the robot is powered is not recorded.
		host.tap(276, 576);
		assertEquals("", GameHost.read(host.room(), "itemsClicked"));
		powerTheRobot(host);
		host.tap(276, 576);
		host.tap(124, 576);
		host.tap(352, 576);
		host.tap(200, 576);
		assertTrue(host.game.rendergame.doorOpened);
	}

	@Test
	public void level28FiguresInOtherOrderReset() {
		GameHost host = GameHost.atLevel(27);
		powerTheRobot(host);
		host.tap(276, 576);
		// Pressing in the wrong order resets itemsClicked to empty.
		host.tap(352, 576);
		assertEquals("", GameHost.read(host.room(), "itemsClicked"));
	}

	private static void turnTheValve(GameHost host) {
		// The press starts at the top of a circle of radius 61 around (305, 559) and moves
		// counterclockwise from 110 to 190 degrees in 20-degree steps. For example, 110 degrees
		// gives about (284.1, 616.3).
		host.press(305, 620);
		for (int deg = 110; deg <= 190; deg += 20)
			host.moveTo(305 + MathUtils.cosDeg(deg) * 61, 559 + MathUtils.sinDeg(deg) * 61);
		host.release(305 + MathUtils.cosDeg(190) * 61, 559 + MathUtils.sinDeg(190) * 61);
	}

	@Test
	public void level29ConnectedPipeAndTurnedValveFillTheTank() {
		GameHost host = GameHost.atLevel(28);
		host.tap(48, 600);
		host.tap(40, 575);
		host.slot(1);
		host.tap(230, 277);
		turnTheValve(host);
		host.until(() -> host.game.rendergame.doorOpened);
	}

	@Test
	public void level29ValveStaysShutWithoutThePipe() {
		GameHost host = GameHost.atLevel(28);
		turnTheValve(host);
		// Without the pipe connected, the drag leaves valveRot at 0.
		assertEquals(0, GameHost.num(host.room(), "valveRot"), 0);
	}

	/** Steps the boss room by the game's own update, tilting each step toward the widest gap, or the narrowest. */
	private static void fly(GameHost host, boolean dodge) {
		Room29 room = host.room();
		// With no debris on screen, best stays at the player's x and the tilt below is 0.
		float best = room.player.x;
		if (!room.enemyArray.isEmpty()) {
			float bestGap = -Float.MAX_VALUE;
			// Tries each x from 40 to 440 in steps of 10. For each one it keeps the smallest
			// clearance to any piece of debris below height 450, with 30 units of margin on each
			// side.
			for (float cx = 40; cx <= 440; cx += 10) {
				float gap = Float.MAX_VALUE;
				for (Room29.Enemy e : room.enemyArray) {
					// Debris about to arrive must also miss the way there.
					float lo = e.bounds.y < 320 ? Math.min(cx, room.player.x) : cx, hi = e.bounds.y < 320 ? Math.max(cx, room.player.x) : cx;
					if (e.bounds.y < 450) gap = Math.min(gap, Math.max(e.bounds.x - hi - 30, lo - 30 - e.bounds.x - e.bounds.width));
				}
				// Negating makes the narrowest clearance the winner, so the player flies into
				// debris.
				if (!dodge) gap = -gap;
				// Prefers a clearance more than 1 larger, and breaks near ties, within 1, by
				// choosing the x nearest the player.
				if (gap > bestGap + 1 || (gap > bestGap - 1 && Math.abs(cx - room.player.x) < Math.abs(best - room.player.x))) {
					bestGap = gap;
					best = cx;
				}
			}
		}
		// Tilts by (player.x - best) / 4.4, clamped to ±10. For example, player 240 and best 300
		// give -13.6, clamped to -10.
		host.tilt(Math.max(-10, Math.min(10, (room.player.x - best) / 4.4f)), 0, 0);
		// The direct update steps a fixed 0.04 without the 20 ms sleep or drawing that frame()
		// does.
		host.game.rendergame.update(0.04f);
	}

	@Test
	public void level30DodgedDebrisBringsTheGoalAndTheLastScreen() {
		GameHost host = GameHost.atLevel(29);
		// Flies at most 5000 steps, stopping early once the room is solved.
		for (int i = 0; i < 5000 && !host.solved(); i++) fly(host, true);
		host.tilt(0, 0, 0);
		host.until(() -> host.game.rendergame.alpha[RenderGame.ALPHA_BOSS] == 1);
		host.tap(240, 220);
		// The last screen shows after the boss, with 31 levels unlocked. Its left and right
		// buttons open store links, and its middle button returns to the world select.
		host.until(() -> host.game.rendergame.wip && host.game.rendergame.alpha[RenderGame.ALPHA_MAIN] == 1);
		assertEquals(31, host.game.rendergame.levelsUnlocked);
		host.tap(77, 80);
		assertEquals("market://details?id=com.briladex.world2", shadowOf(host.activity).getNextStartedActivity().getDataString());
		host.tap(401, 80);
		assertEquals("market://search?q=我的宠物", shadowOf(host.activity).getNextStartedActivity().getDataString());
		host.tap(240, 80);
		host.until(host::worldSelectReady);
	}

	@Test
	public void level30HitSendsTheGoalBack() {
		GameHost host = GameHost.atLevel(29);
		for (int i = 0; i < 100; i++) fly(host, true);
		// The two background tiles scroll a screen apart, so together they cover it.
		assertEquals(800, Math.abs(GameHost.num(host.room(), "space1") - GameHost.num(host.room(), "space0")), 0.5f);
		// After 100 dodging steps the goal has counted down below 3500. Flying into debris puts it
		// back to 3500, within 3.
		float goal = GameHost.num(host.room(), "goal");
		assertTrue(goal < 3500);
		for (int i = 0; i < 500 && GameHost.num(host.room(), "goal") <= goal; i++) fly(host, false);
		assertEquals(3500, GameHost.num(host.room(), "goal"), 3);
	}
}
