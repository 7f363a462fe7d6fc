/*
 * Checks two paths through a fresh GameHost, which always starts at the main menu. The first test
 * changes settings in the menu, pauses, and reads the "escape" preferences. It then starts a
 * second host to see those values come back into the game. The second test calls MainActivity's
 * methods one by one and checks what reaches Robolectric's shadows: the dialog, toast, started
 * intent, child views and log tags.
 */
package com.briladex.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.briladex.world2.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Saving on pause, and the Communicator calls that MainActivity answers. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

	@Test
	public void pauseSavesProgressThatTheNextStartReads() {
		GameHost host = new GameHost();
		// The (71, 84) button turns sound off, as MenuTest shows, so soundOn should be saved as
		// false.
		host.tap(71, 84);
		host.openWorldSelect();
		// The right-hand edge steps the world select forward, here from world 0 to 1, which is the
		// currWorld expected below.
		host.tap(450, 450);
		host.until(host::worldSelectReady);
		host.controller.pause();
		// frame() idles the main looper, so work posted there by the pause runs before the
		// preferences are read.
		host.frame();
		SharedPreferences prefs = host.activity.getSharedPreferences("escape", Context.MODE_PRIVATE);
		// No level was cleared, so only the first level counts as unlocked.
		assertEquals(1, prefs.getInt("levelsUnlocked", 0));
		assertFalse(prefs.getBoolean("soundOn", true));
		assertEquals(1, prefs.getInt("currWorld", 0));
		assertTrue(prefs.contains("hat2") && prefs.contains("shirt2") && prefs.contains("glasses2"));
		// The first activity is torn down so the next GameHost starts a new MainActivity that
		// reads these same preferences.
		host.controller.stop().destroy();

		GameHost next = new GameHost();
		assertFalse(next.game.rendergame.soundOn);
		assertEquals(1, next.game.rendermenu.currWorld);
		// With sound saved off, the restarted game must not start its music.
		assertFalse(next.game.assetLoader.music.isPlaying());
	}

	@Test
	public void communicatorCallsReachTheirAndroidParts() {
		GameHost host = new GameHost();
		MainActivity activity = host.activity;
		// The list records the callback order, so a reply to the wrong button or a missing reply
		// fails the final equality.
		List<String> answers = new ArrayList<>();
		ConfirmInterface answer = new ConfirmInterface() {
			public void yes() { answers.add("yes"); }
			public void no() { answers.add("no"); }
		};
		activity.confirm(answer, "?");
		host.frame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("?", shadowOf(dialog).getMessage());
		// Positive answers the first dialog and negative answers a second one, so the expected
		// order is yes then no.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		activity.confirm(answer, "?");
		host.frame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.frame();
		assertEquals(List.of("yes", "no"), answers);

		activity.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		activity.openURL("market://search?q=x");
		assertEquals("market://search?q=x", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("com.briladex.world2", activity.getPackage());
		assertEquals(java.util.Locale.getDefault().getLanguage(), activity.language());

		// The game view's parent holds the ad views; StartTest shows it has two children after
		// start, so showBanner adds a third at index 2.
		ViewGroup layout = (ViewGroup) host.view.getParent();
		activity.showBanner();
		assertEquals(3, layout.getChildCount());
		// Each frame() idles the main looper before the visibility is checked, so a change posted
		// there is already applied.
		activity.showAds(false);
		host.frame();
		assertEquals(View.GONE, layout.getChildAt(2).getVisibility());
		activity.showAds(true);
		host.frame();
		assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());

		// The interstitial and the analytics calls are only seen through their log tags, so each
		// assertion searches the captured messages.
		activity.showInterstitial();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.equals("onAdPresent")));
		activity.startLevel(3);
		activity.finishLevel(2);
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").stream().anyMatch(l -> l.msg.equals("startLevel 3")));
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").stream().anyMatch(l -> l.msg.equals("finishLevel 2")));
		activity.exitapp();
		assertTrue(activity.isFinishing());
	}
}
