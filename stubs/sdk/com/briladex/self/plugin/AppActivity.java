package com.briladex.self.plugin;

import android.app.Activity;

/**
 * Stand-in for the maker's plug-in, which is not to be had: it keeps the activity that init was
 * given and closes it on existByThread.
 */
public class AppActivity {
	private static Activity activity;

	public static void init(Activity a) {
		activity = a;
	}

	public static void existByThread() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
