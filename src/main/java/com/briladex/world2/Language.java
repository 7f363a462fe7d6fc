/*
 * Holds prompt strings; the constructor ignores its language argument.
 */
package com.briladex.world2;

public class Language {

	String rate_game = "喜欢本游戏就给个好评吧！";
	
	String like_fb ="";  

	String exit = "确认退出游戏吗？";

	
	// constructor
	public Language(String language) {		
		
	}
}
