package com.baidu.autoupdatesdk;

import android.content.Context;

/**
 * Stand-in for the Baidu update server's check: it finds no update, so nothing is offered.
 */
public class BDAutoUpdateSDK {

	public static void silenceUpdateAction(Context context) {
	}
}
