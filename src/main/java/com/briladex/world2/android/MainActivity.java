/*
 * Hosts the libGDX game on Android. onCreate puts the game view in a RelativeLayout and sets up
 * analytics, the interstitial ad and silent update checks; the game then calls back through the
 * Communicator methods. Any callback that touches views hands its work to the UI thread, via
 * gameView.post, runOnUiThread or the handler. The banner AdView exists only after showBanner has
 * run, and showAds later switches its visibility. Dialog button labels come from setLanguage,
 * which onCreate calls before the game can ask for a confirm.
 */
package com.briladex.world2.android;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.briladex.self.plugin.AppActivity;
import com.briladex.world2.Communicator;
import com.briladex.world2.ConfirmInterface;
import com.briladex.world2.Game;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Locale;

public class MainActivity extends AndroidApplication implements Communicator {

	View gameView;

	/**
	 * Static and shared with the listener below, which calls loadAd on it again after a failure or
	 * dismissal.
	 */
	public static InterstitialAd interAd;
	Handler uiThread;


	public static String appid = "d82d2a9e";
	private static String adBannerId = "2477048";
	private static String adInterId = "2477049";

	public static String adSplashId = "2477047";

	/**
	 * Message codes read by handler.handleMessage: showAds maps true to 1 and false to 0.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	AdView adView;
	RelativeLayout layout;
	String language = "";
	String appName;
	String packageName;
	String str_yes, str_no, str_later;
	NotificationManager notificationManager;

	Uri screenshotUri;

	@Override
	public void confirm(final ConfirmInterface confirmInterface, final String question) {

		// Posting to the game view runs the dialog on the UI thread. Each button passes the answer
		// to confirmInterface and then cancels the dialog.
		gameView.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage(question);
				builder.setPositiveButton(str_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmInterface.yes();
						dialog.cancel();
					}
				});
				builder.setNegativeButton(str_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmInterface.no();
						dialog.cancel();
					}
				});
				builder.create();
				builder.show();
			}
		});

	}

	@Override
	public String getPackage() {
		return this.getApplicationContext().getPackageName();
	}

	@Override
	public String language() {
		return language;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the game is built, so language() returns the device's language code, such as
		// "en".
		language = Locale.getDefault().getLanguage();
		setLanguage();
		uiThread = new Handler();
		// 新建一个布局对象
		layout = new RelativeLayout(this);
		// requestWindowFeature must run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏、全屏、常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// initializeForView returns the view that renders Game, and Game gets this activity as its
		// Communicator.
		gameView = initializeForView(new Game(this));

		// 将游戏视图加载到布局中
		layout.addView(gameView);
		// 将布局加载到主界面中
		setContentView(layout);

		AppActivity.init(this);
		UMGameAgent.init(this);
		UMGameAgent.setDebugMode(false);

		AdView.setAppSid(this, appid);
		interAd = new InterstitialAd(this, adInterId);
		interAd.setListener(new InterstitialAdListener() {

			public void onAdReady() {
				Log.i("InterstitialAd", "onAdReady");
			}

			public void onAdPresent() {
				Log.i("InterstitialAd", "onAdPresent");
			}

			// Failure and dismissal both start a new load, so a later showInterstitial is more
			// likely to find an ad ready.
			public void onAdFailed(String arg0) {
				Log.i("InterstitialAd", "onAdFailed");
				interAd.loadAd();
			}

			public void onAdDismissed() {
				Log.i("InterstitialAd", "onAdDismissed");
				interAd.loadAd();
			}

			public void onAdClick(InterstitialAd arg0) {
				Log.i("InterstitialAd", "onAdClick");
			}
		});
		interAd.loadAd();

		BDAutoUpdateSDK.silenceUpdateAction(this);

	}

	@Override
	public void openURL(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void setLanguage() {

		str_yes = "是";
		str_no = "否";
		str_later = "稍后";
	}

	@Override
	public void showAds(boolean show) {
		// value becomes msg.what in handleMessage, so showAds(true) sends 1 and makes the banner
		// VISIBLE.
		int value = show ? SHOW_ADS : HIDE_ADS;// 要传给handler的值，如果是显示广告则传的是1,

		handler.sendEmptyMessage(value); // 发消息
	}

	@Override
	public void onResume() {
		// /友盟统计功能 /
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	public void onPause() {
		// /友盟统计功能 /
		super.onPause();
		UMGameAgent.onPause(this);
	}

	/**
	 * Created without a Looper while the activity is constructed on the main thread, so
	 * handleMessage runs there and may change views.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // 处理消息的方法

			switch (msg.what) {
			case SHOW_ADS:
				adView.setVisibility(View.VISIBLE);
				break;
			case HIDE_ADS:
				adView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void showInterstitial() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// If no ad is ready, nothing is shown now; the call only starts a load for a
					// later try.
					if (interAd.isAdReady()) {
						interAd.showAd(MainActivity.this);
					} else {
						interAd.loadAd();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void showBanner() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each call builds a new banner and pins it to the top of the layout over the
					// game view; adView keeps only the latest one.
					adView = new AdView(MainActivity.this, adBannerId);
					RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					if (layout != null)
						layout.addView(adView, rllp);
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void exitapp() {
		AppActivity.existByThread();
	}

	@Override
	public void startLevel(int level) {
		// The level number is sent as text, so level 3 is recorded as "3".
		UMGameAgent.startLevel(String.valueOf(level));
	}

	@Override
	public void finishLevel(int level) {
		UMGameAgent.finishLevel(String.valueOf(level));
	}

	@Override
	public void showToast(final String answer) {
		try {
			// A Toast must be shown from the UI thread, so the game's message is posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MainActivity.this, answer, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
		}
	}

}
