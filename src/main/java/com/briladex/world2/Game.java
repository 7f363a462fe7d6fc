/*
 * Runs the libGDX app as a three-state machine: loading, menu and running. create builds the
 * shared batch, the 480x800 camera, the preferences and the asset loader, then hands them to both
 * renderers. Each render frame caps delta, counts down timers, then updates and draws the active
 * renderer, switching screens when its flag is set. pause and resume stop and restart music and
 * save data, but only once loading has ended.
 */
package com.briladex.world2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class Game implements ApplicationListener {
		
	static protected final boolean GOOGLE_PLAY = true;
	
	static public boolean needHelp = true;
	
	// game states
	static protected final int STATE_LOADING = 0;
	static protected final int STATE_RUNNING = 1;
	static protected final int STATE_MENU = 2;
	
	Random gen = new Random();
		
	SpriteBatch batch;
	
	RenderGame rendergame;
	RenderMenu rendermenu;
	
	private Communicator communicator;	
	AssetLoader assetLoader;	
	Preferences prefs;	
	OrthographicCamera cam;	
	String language;
	public float delay;
	Language lang;
	
	int state;
	
	/**
	 * create must run before render, since every other field stays null until then.
	 */
	public Game(Communicator communicator) {		
		state = STATE_LOADING;
		
		this.communicator = communicator;		
	}
	
	@Override
	public void create () {	
		// Capturing back and menu keys keeps the system from acting on them; resume sets them
		// again.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		language = communicator.language();
		lang = new Language(language);		
		assetLoader = new AssetLoader(this);		
		prefs = Gdx.app.getPreferences("escape");
		
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		// Fixed virtual view with y up; resize is empty, so this projection never changes.
		cam.setToOrtho(false, 480, 800);
		batch.setProjectionMatrix(cam.combined);
		
		rendergame = new RenderGame(this, communicator, assetLoader, prefs, batch);					
		rendermenu = new RenderMenu(this, communicator, assetLoader, prefs, batch);		
	}
	
	@Override
	public void dispose() {
		assetLoader.dispose();
		batch.dispose();
	}


	@Override
	public void pause() {
		if (state != STATE_LOADING) {
			if (assetLoader.music.isPlaying()) assetLoader.music.pause();
			rendergame.saveData();
		}
	}

	@Override
	public void resume() {	
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		if (state != STATE_LOADING && rendergame.soundOn) assetLoader.music.play();
	}
	
	@Override
	public void resize(int width, int height) {}

	@Override
	public void render () {
		// A long frame counts as at most 0.04 s, so a 0.1 s stall advances timers and updates by
		// 0.04.
		float delta = Math.min(0.04f, Gdx.graphics.getDeltaTime());

		Gdx.graphics.getGL20().glClearColor( 0, 0, 0, 1 );
		Gdx.graphics.getGL20().glClear( GL20.GL_COLOR_BUFFER_BIT );
				
		
		
		// Timers stop once negative, so each ends just below zero, e.g. 0.01 minus 0.04 gives
		// -0.03.
		if (delay >= 0) delay -= delta;
		// only applicable after the loading screen
		if (state != STATE_LOADING) {			
			if (rendergame.adTimer >= 0) rendergame.adTimer -= delta;			
			if (rendergame.answerTimer >= 0) rendergame.answerTimer -= delta;
		}
		
		if (state == STATE_RUNNING) {			
			rendergame.update(delta);
			rendergame.draw();
			
			// The switch comes after drawing, so the frame that sets goToMenu still shows the
			// game.
			if (rendergame.goToMenu) {
				rendergame.dispose();
				rendermenu.load();
				state = STATE_MENU;
			}						
		}
		else if (state == STATE_MENU) {
			rendermenu.update(delta);
			rendermenu.draw();
			
			if (rendermenu.goToPlay) {
				rendermenu.dispose();
				// levelToLoad is read after rendermenu.dispose, so that call must leave it set.
				rendergame.loadNewLevel(rendermenu.levelToLoad);
				state = STATE_RUNNING;
			}
		}
		else if (state == STATE_LOADING) {
			assetLoader.update();
			// Leaves loading once, then loads the menu, shows the banner and starts the music.
			if (assetLoader.done) {
				state = STATE_MENU;
				assetLoader.loadMenu(true);
				communicator.showBanner();
				assetLoader.music.setLooping(true);
				if (rendergame.soundOn) assetLoader.music.play();
			}
		}
	}
}
