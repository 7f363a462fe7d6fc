/*
 * Builds one GameHost and checks where the game's view sits in the activity, that the assets
 * finished loading, and that the main menu is showing.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.mobads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game from MainActivity and runs it to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainActivityLoadsTheGameToTheMainMenu() {
		GameHost host = new GameHost();
		ViewGroup layout = (ViewGroup) host.view.getParent();
		// The game view's parent layout is itself placed directly in the window's content view.
		assertSame(host.activity.getWindow().getDecorView().findViewById(android.R.id.content), layout.getParent());
		assertEquals(1f, host.game.assetLoader.manager.getProgress(), 0f);
		assertTrue(host.game.assetLoader.done);
		assertEquals(Game.STATE_MENU, host.game.state);
		assertEquals(RenderMenu.MENU_MAIN, host.game.rendermenu.screen);
		// At the menu the layout holds the game view and one AdView at index 1; HostTest shows
		// showBanner adds a third.
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(1) instanceof AdView);
	}
}
