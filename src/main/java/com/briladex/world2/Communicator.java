/*
 * Platform hooks the game calls for language, level start and finish, links, ads, toasts, confirm
 * dialogs and exiting.
 */
package com.briladex.world2;

public interface Communicator {
	
	String language();
	
	void startLevel(int level);
	
	void finishLevel(int level);
	
	void openURL(String url);
	
	void showAds(boolean show);
	
	void showInterstitial();
	
	void showToast(String s);
	
	void confirm(ConfirmInterface ci, String s);
	
	String getPackage();
	
	void showBanner();
	
	void exitapp();	
}
