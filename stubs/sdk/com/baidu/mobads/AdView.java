package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu ad SDK's banner view: an empty view that shows no ad.
 */
public class AdView extends View {

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}
}
