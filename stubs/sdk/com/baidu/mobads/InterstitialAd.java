package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's interstitial: loading makes an ad ready at once, and showing it
 * presents and dismisses it, each step reported to the listener. No ad is fetched or drawn.
 */
public class InterstitialAd {
	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Context context, String adPlaceId) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		ready = true;
		if (listener != null) listener.onAdReady();
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		ready = false;
		if (listener != null) {
			listener.onAdPresent();
			listener.onAdDismissed();
		}
	}
}
