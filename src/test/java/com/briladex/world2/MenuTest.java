/*
 * Works the main menu and the world select through GameHost taps and back presses. Its tests cover
 * the sound button, the store link and the exit on back. They also check that music follows sound
 * and the activity lifecycle, that world paging wraps, and that a fresh install opens only the
 * first level.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, its music and the world select, driven through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void mainMenuTogglesSoundOpensTheStoreAndExitsOnBack() {
		GameHost host = new GameHost();
		// The same button toggles sound each tap, so two taps bring it back on.
		host.tap(71, 84);
		assertFalse(host.game.rendergame.soundOn);
		host.tap(71, 84);
		assertTrue(host.game.rendergame.soundOn);
		// The middle bottom button starts no activity, while the right one opens the store page.
		host.tap(240, 84);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		host.tap(405, 84);
		assertEquals("market://details?id=com.briladex.world2", shadowOf(host.activity).getNextStartedActivity().getDataString());
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void musicLoopsWhileSoundIsOnAndFollowsTheSoundButtonAndResume() {
		GameHost host = new GameHost();
		// Music is already looping and playing once the host reaches the menu with default
		// settings.
		assertTrue(host.game.assetLoader.music.isLooping());
		assertTrue(host.game.assetLoader.music.isPlaying());
		host.tap(71, 84);
		assertFalse(host.game.assetLoader.music.isPlaying());
		host.tap(71, 84);
		assertTrue(host.game.assetLoader.music.isPlaying());
		// Pause stops the music and resume restarts it; each is followed by a frame so posted work
		// runs first.
		host.controller.pause();
		host.frame();
		assertFalse(host.game.assetLoader.music.isPlaying());
		host.controller.resume();
		host.frame();
		assertTrue(host.game.assetLoader.music.isPlaying());
	}

	@Test
	public void worldSelectSlidesBetweenWorldsAndOpensOnlyUnlockedLevels() {
		GameHost host = new GameHost();
		host.openWorldSelect();
		// The left edge (30, 450) pages back and the right edge (450, 450) pages forward. From
		// world 0, back wraps to world 2, and from world 2, forward wraps to 0.
		host.tap(30, 450);
		host.until(host::worldSelectReady);
		assertEquals(2, host.game.rendermenu.currWorld);
		host.tap(450, 450);
		host.until(host::worldSelectReady);
		assertEquals(0, host.game.rendermenu.currWorld);
		host.tap(450, 450);
		host.until(host::worldSelectReady);
		assertEquals(1, host.game.rendermenu.currWorld);
		host.tap(30, 450);
		host.until(host::worldSelectReady);
		assertEquals(0, host.game.rendermenu.currWorld);

		// No progress is saved, so level 1's button must leave the game in the menu even after 20
		// frames.
		host.tapLevel(1);
		host.frames(20);
		assertEquals(Game.STATE_MENU, host.game.state);
		// Back from the world select returns to the main menu, and from there level 0 opens as
		// Room0.
		host.back();
		host.until(() -> host.game.rendermenu.screen == RenderMenu.MENU_MAIN);
		host.openWorldSelect();
		host.tapLevel(0);
		host.until(host::roomReady);
		assertEquals(0, host.game.rendergame.currLevel);
		assertTrue(host.game.rendergame.room instanceof Room0);
	}
}
