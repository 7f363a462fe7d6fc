/*
 * Drives whole levels by taps and back presses through GameHost, which opens a level with saved
 * progress written first. Its tests check the inventory selection, the clear banner, and the level
 * unlock being saved. They also check the interstitial timer, the help toasts and the pane that
 * opens for a found piece. They read RenderGame fields directly and read log output through
 * logged.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Playing, clearing and leaving levels, help and the Moy pane, driven through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/**
	 * Returns the messages logged under one tag, in the order they were written, so tests can
	 * compare exact sequences.
	 */
	private static List<String> logged(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void levelShowsItsRoomAndInventoryAndReturnsToTheWorldSelect() {
		// Level index 6 is world 0's seventh room, so the room must be a Room6.
		GameHost host = GameHost.atLevel(6);
		RenderGame game = host.game.rendergame;
		assertTrue(game.room instanceof Room6);
		assertEquals(0, game.tweenY, 0);
		// The tap picks up an item into the first inventory slot.
		host.tap(137, 432);
		assertTrue(game.inv1);
		// Slot 2 is empty, so tapping it selects nothing; slot 3 is also empty and leaves slot 1
		// selected. A tap into the room at (240, 700) clears the selection.
		host.slot(2);
		assertEquals(0, game.invSelected);
		host.slot(1);
		assertEquals(1, game.invSelected);
		host.slot(3);
		assertEquals(1, game.invSelected);
		host.tap(240, 700);
		assertEquals(0, game.invSelected);

		// Both the on-screen button at (435, 72) and the back key must return to the world select.
		host.tap(435, 72);
		host.until(host::worldSelectReady);
		host.tapLevel(6);
		host.until(host::roomReady);
		host.back();
		host.until(host::worldSelectReady);
	}

	@Test
	public void clearedDoorLeadsToTheNextLevelAndSavesTheUnlock() {
		GameHost host = GameHost.atLevel(0);
		RenderGame game = host.game.rendergame;
		host.tap(321, 409);
		assertTrue(game.doorOpened);
		// The cleared banner's button at (240, 430) is only tapped once the banner is more than
		// half faded in.
		host.until(() -> game.alpha[RenderGame.ALPHA_CLEARED] > 0.5f);
		host.tap(240, 430);
		host.until(() -> game.currLevel == 1 && host.roomReady());
		assertTrue(game.room instanceof Room1);
		// atLevel(0) saved levelsUnlocked = 0 + 1 = 1, so clearing level 1 must raise it to 2 in
		// memory and in the preferences.
		assertEquals(2, game.levelsUnlocked);
		assertEquals(2, host.activity.getSharedPreferences("escape", Context.MODE_PRIVATE).getInt("levelsUnlocked", 0));
		// The analytics calls must arrive in exactly this order, and nothing else containing
		// "Level" may be logged.
		assertEquals(List.of("startLevel 1", "startLevel 2", "finishLevel 1"),
				logged("UMGameAgent").stream().filter(m -> m.contains("Level")).collect(Collectors.toList()));

		assertFalse(logged("InterstitialAd").contains("onAdPresent"));
		// A timer of 0.01 runs out on the next frame, so the next room entry shows one
		// interstitial and restarts the timer above 190. That is why a second entry straight after
		// adds no second interstitial.
		game.adTimer = 0.01f;
		host.frame();
		host.tap(435, 72);
		host.until(host::worldSelectReady);
		host.tapLevel(0);
		host.until(host::roomReady);
		assertTrue(logged("InterstitialAd").contains("onAdPresent"));
		assertTrue(game.adTimer > 190);
		host.tap(435, 72);
		host.until(host::worldSelectReady);
		host.tapLevel(1);
		host.until(host::roomReady);
		assertEquals(1, logged("InterstitialAd").stream().filter("onAdPresent"::equals).count());
	}

	@Test
	public void helpToastsTheWaitThenTheAnswer() {
		GameHost host = GameHost.atLevel(0);
		host.tap(40, 170);
		host.frame();
		// The first help tap toasts the waiting message with the seconds left, 290 to 300 by the
		// pattern.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("请思考五分钟来获得答案，距离系统赠送答案时间：(29\\d|300)秒"));
		// A nearly spent answer timer runs out on this frame, so the next help tap toasts the
		// answer and resets the timer to about 300. A further tap still gives the answer, for
		// three toasts in all.
		host.game.rendergame.answerTimer = 0.01f;
		host.frame();
		host.tap(40, 170);
		host.frame();
		assertEquals("点击开关后过关", ShadowToast.getTextOfLatestToast());
		assertEquals(300, host.game.rendergame.answerTimer, 1);
		host.tap(40, 170);
		host.frame();
		assertEquals("点击开关后过关", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void moyPaneOpensWithTheFoundPieceAndCloses() {
		GameHost host = GameHost.atLevel(2);
		RenderGame game = host.game.rendergame;
		// Finding the hat piece starts a pulse that grows past 1 within three frames. The button
		// at (335, 55) then opens the pane, and (391, 588) closes it along with its size.
		host.tap(340, 153);
		assertTrue(game.hat[0]);
		host.frames(3);
		assertTrue(game.alpha[RenderGame.ALPHA_PULSE] > 1);
		host.tap(335, 55);
		host.until(() -> game.alpha[RenderGame.ALPHA_PANE] == 1);
		assertEquals(1, game.alpha[RenderGame.ALPHA_PANE_SIZE], 0);
		host.tap(391, 588);
		host.until(() -> game.alpha[RenderGame.ALPHA_PANE_SIZE] == 0);
		assertEquals(0, game.alpha[RenderGame.ALPHA_PANE], 0);
	}
}
