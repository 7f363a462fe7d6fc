/*
 * Runs the in-level screen of a libGDX game. It loads a room per level, draws the room, the
 * inventory bar, the cleared overlay, the clothes pane and the boss screen, and turns touches into
 * inventory selection and pane or menu actions. Each frame, update(delta) caches delta, maps the
 * touch into a 480x800 space, advances the bar tween and then calls setAlpha, which eases every
 * entry of alpha toward targetAlpha; draw() only reads those values. Most transitions set a target
 * here and finish in setAlpha when a value arrives, such as a cleared fade-out leading to
 * loadNewLevel or loadWip.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class RenderGame {
	protected final static float TWEEN_TIME = 0.8f;
	/**
	 * The ALPHA_* values index alpha, targetAlpha and ALPHA_SPEED, which all hold seven entries
	 * for indices 0 to 6; WORLDS_MADE sizes the per-world clothes arrays.
	 */
	protected final static int ALPHA_MAIN = 0, ALPHA_CLEARED = 1, ALPHA_SIZE = 2, ALPHA_PANE = 3, ALPHA_PANE_SIZE = 4, ALPHA_PULSE = 5, ALPHA_BOSS = 6, WORLDS_MADE = 3;
	/**
	 * Value adTimer is reset to each time showInterstitial actually shows an ad.
	 */
	protected static final int ADS_CD = 200;
	/**
	 * Per-index rate of change per second; setAlpha multiplies it by delta, so ALPHA_CLEARED at
	 * 0.5 takes 2 seconds to go from 0 to 1.
	 */
	protected static float[] ALPHA_SPEED = null;
    protected static int[] BOSS = null;
	protected static int[] EXCEPTIONS = null;
	/**
	 * Reset to 300 by every loadNewLevel; nothing in this class reads it.
	 */
	public float answerTimer = 5*60;
	String name = "";
	Random gen = new Random();
	/**
	 * Only levelsUnlocked gets the initializer; currLevel starts at 0.
	 */
	public int currLevel,levelsUnlocked = 1;
	/**
	 * Only soundOn is initialized to true; every other flag in this declaration starts false.
	 */
	public boolean inv1,inv2,inv3,doorOpened,miniGame,welcome_dialog,goToMenu,lampOn,takingPic,notificationsOn,soundOn = true;
	public boolean justTouched,wip;	
	boolean[] hat = new boolean[WORLDS_MADE],shirt = new boolean[WORLDS_MADE],glasses = new boolean[WORLDS_MADE];
	Room room;
	public int invSelected;
	private int pulseCounter;
	/**
	 * Main starts transparent with target 1, so the first screen fades in; the size and pulse
	 * entries start at 1 because draw uses them as scale factors.
	 */
	float[] alpha = new float[] {0.0f,0.0f,1.0f,0.0f,0.0f,1.0f,0.0f};
	float[] targetAlpha = new float[] {1.0f,0.0f,1.0f,0.0f,0.0f,1.0f,0.0f};
	/**
	 * delta is cached by update and read by drawClothes, setAlpha and tween, so those must run
	 * after update has stored the current frame time.
	 */
	private float moyBlinkT,x, y,delta,fadeOutT,tweenT,tweenOffset,tweenTarget;
	private boolean tweening, loadingMenu,roomException, bossLevel;
	public float adTimer = 40;
	OrthographicCamera cam;
	/**
	 * Vertical offset of the inventory bar; startTween eases it from -109 to 0 so the bar slides
	 * up from below the screen.
	 */
	public float tweenY = -109;
    /**
     * Slot rectangles sit 90 units apart, matching the highlight x of (invSelected-1)*90+20 used
     * in draw.
     */
    private Rectangle inv1Rect = new Rectangle(20, 10, 84, 90),
                      inv2Rect = new Rectangle(110, 10, 84, 90),
                      inv3Rect = new Rectangle(200, 10, 84, 90),
                      moyPaneRect = new Rectangle(295, 10, 80, 90),
                      menuRect = new Rectangle(390, 37, 90, 70);
	private Circle
			closePaneCircle = new Circle(391,588,70),
			bossCompleteCircle = new Circle(240,220,80),
			wipMenu = new Circle(240,80,70),
			wipRate = new Circle(77,80,70),
			wipGames = new Circle(401,80,70);

	Rectangle doorRect = new Rectangle(91,232,298,400);
	Game game;
	Preferences prefs;
	Communicator communicator;
	AssetLoader assetLoader;
	SpriteBatch batch;
	static {
		ALPHA_SPEED = new float[] {2.0f,0.5f,0.8f,2.0f,1.5f,0.5f,0.8f};
		EXCEPTIONS = new int[] {15,17,29};
        BOSS = new int[] {9,19,29};
	}
	public RenderGame(Game game, Communicator communicator, AssetLoader assetLoader, Preferences prefs, SpriteBatch batch)
	{
		this.game = game;
		this.prefs = prefs;
		this.communicator = communicator;
		this.assetLoader = assetLoader;
		this.batch = batch;
		// Sound and progress are read only when the levelsUnlocked key exists, so a first run
		// keeps levelsUnlocked at 1 and soundOn true; clothes flags fall back to false for missing
		// keys.
		if (prefs.contains("levelsUnlocked"))
		{
			levelsUnlocked = prefs.getInteger("levelsUnlocked");
			soundOn = prefs.getBoolean("soundOn");
		}
		for (int i=0; i<WORLDS_MADE; i++)
		{
			hat[i] = prefs.getBoolean("hat"+i);
			shirt[i] = prefs.getBoolean("shirt"+i);
			glasses[i] = prefs.getBoolean("glasses"+i);
		}
	}

	public void clearInventory()
	{
		inv1 = false;
		inv2 = false;
		inv3 = false;
		invSelected = 0;
	}
	/**
	 * Clearing loadingMenu and goToMenu keeps the next fade-out of ALPHA_MAIN from being taken as
	 * a request to return to the menu.
	 */
	public void dispose() {
		assetLoader.loadLevelClear(-1);
		assetLoader.loadLevel(-1);
		assetLoader.loadWip(false);
		wip = false;
		loadingMenu = false;
		goToMenu = false;
	}

	public void draw() {
		batch.begin();
		// The main alpha tints everything drawn after it, so the whole screen fades as one.
		batch.setColor(1.0f, 1.0f, 1.0f, alpha[ALPHA_MAIN]);
		if (wip)
		{
			// Blending is switched off only while fully opaque, because the full-screen background
			// covers everything behind it; it is switched back on before any drawing that needs
			// transparency.
			if (alpha[ALPHA_MAIN] == 1.0f) batch.disableBlending();
			batch.draw(assetLoader.wipR, 0, 0,480, 800);
			if (alpha[ALPHA_MAIN] == 1.0f) batch.enableBlending();
			batch.draw(assetLoader.wipGamesR, 400-assetLoader.w(assetLoader.wipGamesR)/2.0f, 12, assetLoader.w(assetLoader.wipGamesR), assetLoader.h(assetLoader.wipGamesR));
			batch.draw(assetLoader.wipRateR, 80-assetLoader.w(assetLoader.wipRateR)/2.0f, 12, assetLoader.w(assetLoader.wipRateR), assetLoader.h(assetLoader.wipRateR));
			batch.end();
		}
		else
		{	
			// The room darkens as the boss screen appears: shade is 1 minus the boss alpha,
			// floored at 0.4, so a boss alpha of 0.3 gives 0.7 and 1.0 clamps to 0.4.
			if (bossLevel){
				float shade = 1 - alpha[ALPHA_BOSS];
				if (shade < 0.4f) shade = 0.4f;
				batch.setColor(shade,shade,shade,alpha[ALPHA_MAIN]);
			}
			assetLoader.font.setColor(1.0f, 1.0f, 1.0f, alpha[ALPHA_MAIN]);
			if (alpha[ALPHA_MAIN] == 1.0f) batch.disableBlending();
			// Levels listed in EXCEPTIONS skip the shared room background.
			if (!roomException)batch.draw(assetLoader.roomR, 0, 0,480, 800);
			if (alpha[ALPHA_MAIN] == 1.0f) batch.enableBlending();
			room.draw();

			batch.draw(assetLoader.inventoryR,0,0+tweenY,assetLoader.w(assetLoader.inventoryR),assetLoader.h(assetLoader.inventoryR));
			// The pulse entry serves as the icon scale around its centre, swinging between 1 and
			// 1.2 while pulseMoyIcon is active.
			batch.draw(assetLoader.menuMoyIconR, 296, 17+tweenY,assetLoader.w(assetLoader.menuMoyIconR)/2.0f, assetLoader.h(assetLoader.menuMoyIconR)/2.0f, assetLoader.w(assetLoader.menuMoyIconR), assetLoader.h(assetLoader.menuMoyIconR), alpha[ALPHA_PULSE],alpha[ALPHA_PULSE], 0);
			room.drawInventory();

			// Example: invSelected 2 gives x = 110, the same x as inv2Rect.
			if (invSelected > 0)
				batch.draw(assetLoader.invHighlightR,(invSelected-1)*90+20,8,assetLoader.w(assetLoader.invHighlightR),assetLoader.h(assetLoader.invHighlightR));

			assetLoader.font.getData().setScale(0.5f);
			// currLevel is 0-based, so the label shows currLevel+1.
			assetLoader.font.draw(batch, Integer.toString(currLevel+1), 373,36+tweenY,100,Align.center, true);
			if (doorOpened){
				batch.setColor(1.0f, 1.0f, 1.0f, alpha[ALPHA_CLEARED]);
				// ALPHA_SIZE scales the cleared image; a door tap raises its target to 2.4 so the
				// image grows while it fades.
				batch.draw(assetLoader.levelClearedR, 90f,233f,assetLoader.w(assetLoader.levelClearedR)/2.0f, assetLoader.h(assetLoader.levelClearedR)/2.0f, assetLoader.w(assetLoader.levelClearedR), assetLoader.h(assetLoader.levelClearedR), alpha[ALPHA_SIZE],alpha[ALPHA_SIZE], 0);
				// Reset so later draws are not faded by the cleared alpha.
				batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			// The pane frame grows with ALPHA_PANE_SIZE, and its contents fade in afterwards with
			// ALPHA_PANE.
			if (alpha[ALPHA_PANE_SIZE] > 0)
				batch.draw(assetLoader.moyPaneR,58, 120,assetLoader.w(assetLoader.moyPaneR)/2.0f, assetLoader.h(assetLoader.moyPaneR)/2.0f, assetLoader.w(assetLoader.moyPaneR), assetLoader.h(assetLoader.moyPaneR), alpha[ALPHA_PANE_SIZE], alpha[ALPHA_PANE_SIZE], 0);
			if (alpha[ALPHA_PANE] > 0)
				drawClothes();
			if (bossLevel && alpha[ALPHA_BOSS] > 0) {
				batch.setColor(1.0f, 1.0f, 1.0f, alpha[ALPHA_MAIN]);
				batch.draw(assetLoader.bossScreenR, 53, 120, assetLoader.w(assetLoader.bossScreenR)/2.0f, assetLoader.h(assetLoader.bossScreenR)/2.0f, assetLoader.w(assetLoader.bossScreenR), assetLoader.h(assetLoader.bossScreenR), alpha[ALPHA_BOSS], alpha[ALPHA_BOSS], 0);
            }
			batch.end();
		}
	}
	public void drawClothes()
	{
		batch.setColor(1.0f, 1.0f, 1.0f, alpha[ALPHA_PANE]);
		// The blink countdown only advances while the pane is drawn. After it drops below 0 it
		// restarts at a random 2 to 5 seconds, and the blink frame shows while it sits under 0.28
		// with the pane fully visible.
		moyBlinkT -= delta;
		if (moyBlinkT < 0) moyBlinkT = 2+gen.nextFloat()*3;
		if (alpha[ALPHA_PANE] == 1.0f && moyBlinkT > 0 && moyBlinkT < 0.28f) batch.draw(assetLoader.moyPaneBlinkR,163, 386,assetLoader.w(assetLoader.moyPaneBlinkR), assetLoader.h(assetLoader.moyPaneBlinkR));
    	// currWorld must be 0 to WORLDS_MADE-1 to index the clothes arrays. Check marks share
    	// positions across worlds, but the worn items use per-world offsets, and world 2 draws no
    	// glasses case.
    	int world = game.rendermenu.currWorld;
		if (hat[world]) batch.draw(assetLoader.moyPaneCheckR,122, 197,assetLoader.w(assetLoader.moyPaneCheckR), assetLoader.h(assetLoader.moyPaneCheckR));
		if (shirt[world]) batch.draw(assetLoader.moyPaneCheckR,311, 197,assetLoader.w(assetLoader.moyPaneCheckR), assetLoader.h(assetLoader.moyPaneCheckR));
		if (glasses[world]) batch.draw(assetLoader.moyPaneCheckR,217, 197,assetLoader.w(assetLoader.moyPaneCheckR), assetLoader.h(assetLoader.moyPaneCheckR));

		switch(game.rendermenu.currWorld)
		{

		case 0:
			if (hat[world])
				batch.draw(assetLoader.hatR[world],149, 449,assetLoader.w(assetLoader.hatR[world]), assetLoader.h(assetLoader.hatR[world]));
			if (shirt[world])
				batch.draw(assetLoader.shirtR[world],144, 330,assetLoader.w(assetLoader.shirtR[world]), assetLoader.h(assetLoader.shirtR[world]));
			if (glasses[world])
				batch.draw(assetLoader.glassesR[world],158, 380,assetLoader.w(assetLoader.glassesR[world]), assetLoader.h(assetLoader.glassesR[world]));
			break;

		case 1:
			if (hat[world])
				batch.draw(assetLoader.hatR[world],144, 440,assetLoader.w(assetLoader.hatR[world]), assetLoader.h(assetLoader.hatR[world]));
			if (shirt[world])
				batch.draw(assetLoader.shirtR[world],145, 329,assetLoader.w(assetLoader.shirtR[world]), assetLoader.h(assetLoader.shirtR[world]));
			if (glasses[world])
				batch.draw(assetLoader.glassesR[world],143, 385,assetLoader.w(assetLoader.glassesR[world]), assetLoader.h(assetLoader.glassesR[world]));
			break;

		case 2:
			if (shirt[world])
				batch.draw(assetLoader.shirtR[world],140, 326,assetLoader.w(assetLoader.shirtR[world]), assetLoader.h(assetLoader.shirtR[world]));
			if (hat[world])
				batch.draw(assetLoader.hatR[world],137, 344,assetLoader.w(assetLoader.hatR[world]), assetLoader.h(assetLoader.hatR[world]));
			break;
		}
	}
	/**
	 * Quadratic ease-in-out: t is elapsed time, b the start, c the change and d the duration.
	 * Example with d = 0.8: t = 0.2 returns b + c/8, and t = 0.4 (halfway) returns b + c/2.
	 */
	public float easeInOutQuad(float t, float b, float c, float d)
	{
		if ( (t /= d / 2) < 1)
		{
			return c / 2 * t * t + b;
		}
		t--;
		return -c / 2 * (t * (t - 2) - 1) + b;
	}
	public boolean isBossLevel(int l) {
		for(int i=0; i<BOSS.length; i++){
			if(BOSS[i] == l)
				return true;
		}
		return false;
	}
	public boolean isRoomException(int l) {
		for(int i=0; i<EXCEPTIONS.length; i++){
			if(EXCEPTIONS[i] == l)
				return true;
		}
		return false;
	}
	/**
	 * The boss screen fades in here. The level advances later in setAlpha once a fading entry
	 * settles while alpha[ALPHA_BOSS] is 1, which update sets up by fading ALPHA_MAIN out when
	 * bossCompleteCircle is touched.
	 */
	public void loadBossCompleted(){
		if(soundOn) assetLoader.completeS.play(0.5f);
		assetLoader.loadBossScreen(true);
		targetAlpha[ALPHA_BOSS] = 1;
	}
	/**
	 * Overlays are reset and the main fade restarts at 0. roomException and bossLevel are set
	 * before loadRoom. Boss levels skip the bar tween, so tweenY stays at -109. Example for level
	 * 5: startLevel(6) and finishLevel(5) report 1-based numbers.
	 */
	public void loadNewLevel(int level)
	{
		assetLoader.loadLevel(level);
		doorOpened = false;
		alpha[ALPHA_BOSS] = 0;
		targetAlpha[ALPHA_BOSS] = 0;
		alpha[ALPHA_SIZE] = 1.0f;
		targetAlpha[ALPHA_SIZE] = 1.0f;
		alpha[ALPHA_MAIN] = 0.0f;
		targetAlpha[ALPHA_MAIN] = 1.0f;
		currLevel = level;
		tweenY = -109;
		roomException = isRoomException(level);
		bossLevel = isBossLevel(level);
		if (!bossLevel) startTween();
		clearInventory();
		room = loadRoom(level);
		showInterstitial();
		communicator.startLevel(level+1);
		if (level > 0) communicator.finishLevel(level);
		answerTimer = 5*60;
	}
	/**
	 * Maps level numbers 0 to 29 to their room class; any other number returns null, so setAlpha
	 * sends level 30 to loadWip instead.
	 */
	public Room loadRoom(int room)
	{
		System.out.println("room:"+room);
		Room loadRoom = null;
		if (room == 0) loadRoom = new Room0(this,assetLoader);
		else if (room == 1) loadRoom = new Room1(this,assetLoader);
		else if (room == 2) loadRoom = new Room2(this,assetLoader);
		else if (room == 3) loadRoom = new Room3(this,assetLoader);
		else if (room == 4) loadRoom = new Room4(this,assetLoader);
		else if (room == 5) loadRoom = new Room5(this,assetLoader);
		else if (room == 6) loadRoom = new Room6(this,assetLoader);
		else if (room == 7) loadRoom = new Room7(this,assetLoader);
		else if (room == 8) loadRoom = new Room8(this,assetLoader);
		else if (room == 9) loadRoom = new Room9(this,assetLoader);
		else if (room == 10) loadRoom = new Room10(this,assetLoader);
		else if (room == 11) loadRoom = new Room11(this,assetLoader);
		else if (room == 12) loadRoom = new Room12(this,assetLoader);
		else if (room == 13) loadRoom = new Room13(this,assetLoader);
		else if (room == 14) loadRoom = new Room14(this,assetLoader);
		else if (room == 15) loadRoom = new Room15(this,assetLoader);
		else if (room == 16) loadRoom = new Room16(this,assetLoader);
		else if (room == 17) loadRoom = new Room17(this,assetLoader);
		else if (room == 18) loadRoom = new Room18(this,assetLoader);
		else if (room == 19) loadRoom = new Room19(this,assetLoader);
		else if (room == 20) loadRoom = new Room20(this,assetLoader);
		else if (room == 21) loadRoom = new Room21(this,assetLoader);
		else if (room == 22) loadRoom = new Room22(this,assetLoader);
		else if (room == 23) loadRoom = new Room23(this,assetLoader);
		else if (room == 24) loadRoom = new Room24(this,assetLoader);
		else if (room == 25) loadRoom = new Room25(this,assetLoader);
		else if (room == 26) loadRoom = new Room26(this,assetLoader);
		else if (room == 27) loadRoom = new Room27(this,assetLoader);
		else if (room == 28) loadRoom = new Room28(this,assetLoader);
		else if (room == 29) loadRoom = new Room29(this,assetLoader);
		return loadRoom;
	}
	/**
	 * Clearing bossLevel stops the boss shading and boss touch checks from applying on this
	 * screen.
	 */
	public void loadWip(int level)
	{
		assetLoader.loadWip(true);
		doorOpened = false;
		alpha[ALPHA_MAIN] = 0.0f;
		targetAlpha[ALPHA_MAIN] = 1.0f;
		currLevel = level;
		wip = true;
		bossLevel = false;
		showInterstitial();
	}
	public void openDoor()
	{
		if(soundOn) assetLoader.completeS.play(0.5f);
		assetLoader.loadLevelClear(game.rendermenu.currWorld);
		doorOpened = true;
		// Fading the cleared overlay in also makes the door tappable once it passes 0.5 (see
		// update).
		targetAlpha[ALPHA_CLEARED] = 1.0f;
	}
	/**
	 * With a counter of 2 the icon pulses twice. Each rise to 1.2 sets the target back to 1 and
	 * decrements the counter, and each fall to 1 re-arms 1.2 while the counter is above 0.
	 */
	public void pulseMoyIcon()
	{
		pulseCounter = 2;
		targetAlpha[ALPHA_PULSE] = 1.2f;
	}
	public void saveData()
	{
		prefs.putInteger("levelsUnlocked", levelsUnlocked);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putInteger("currWorld", game.rendermenu.currWorld);
		for (int i=0; i<WORLDS_MADE; i++)
		{
			prefs.putBoolean("hat"+i, hat[i]);
			prefs.putBoolean("shirt"+i, shirt[i]);
			prefs.putBoolean("glasses"+i, glasses[i]);
		}
		// Without flush the values stay in memory and are not written to storage.
		prefs.flush();
	}

	/**
	 * Moves each entry toward its target by delta*ALPHA_SPEED and clamps it on arrival. The
	 * follow-up actions below run only in the frame where a value lands, so they fire once per
	 * transition.
	 */
	public void setAlpha()
	{
		for (int i=0; i<alpha.length; i++)
		{
			if (targetAlpha[i] < alpha[i])
			{
				alpha[i] -= delta*ALPHA_SPEED[i];
				if(!(alpha[i] > targetAlpha[i]))
				{
					alpha[i] = targetAlpha[i];
					if (i == ALPHA_MAIN)
					{
						// Main fully faded out while loadingMenu is set tells the caller to switch
						// to the menu.
						if(loadingMenu) goToMenu = true;
					}
					// Example: with levelsUnlocked 5, finishing level 4 makes currLevel 5, which
					// unlocks 6 and saves; replaying an earlier level unlocks nothing.
					if ((i == ALPHA_CLEARED && doorOpened) || (bossLevel && alpha[ALPHA_BOSS] == 1.0f)) {
						currLevel++;
						if (currLevel == levelsUnlocked)
						{
							levelsUnlocked++;
							saveData();
						}
						// Clearing a boss moves to the next world, capped at WORLDS_MADE-1.
						if(bossLevel && game.rendermenu.currWorld < WORLDS_MADE-1) game.rendermenu.currWorld++;
						assetLoader.loadLevelClear(-1);
						// No room exists for level 30, so the wip screen is shown instead.
						if (currLevel == 30)
							loadWip(currLevel);
						else
							loadNewLevel(currLevel);
					}
					// Pane frame fully shrunk, so its assets are released.
					if (i == ALPHA_PANE_SIZE)
					{
						assetLoader.loadMoyPane(false);
					}
					if (i == ALPHA_PANE)
					{
						targetAlpha[ALPHA_PANE_SIZE] = 0.0f;
					}
					if (i == ALPHA_PULSE && pulseCounter > 0) targetAlpha[ALPHA_PULSE] = 1.2f;
				}
			}
			else if (targetAlpha[i] > alpha[i])
			{
				alpha[i] += delta*ALPHA_SPEED[i];
				if(alpha[i] >= targetAlpha[i])
				{
					alpha[i] = targetAlpha[i];
				if (i == ALPHA_PANE_SIZE) targetAlpha[ALPHA_PANE] = 1.0f;
					if (i == ALPHA_PULSE) {
						targetAlpha[ALPHA_PULSE] = 1;
						pulseCounter--;
					}
				}
			}
		}
	}
	/**
	 * An ad is shown only once adTimer has gone negative, then the cooldown restarts.
	 */
	public void showInterstitial()
	{
		if (adTimer < 0){
		communicator.showInterstitial();
		adTimer = ADS_CD;
		}
	}
	public void startTween()
	{
		tweenOffset = -109;
		tweenTarget = 109;
		tweenT = 0;
		tweening = true;
	}
	/**
	 * Runs until tweenT reaches TWEEN_TIME. The last step clamps tweenT so tweenY lands exactly on
	 * -109+109 = 0.
	 */
	public void tween()
	{
		if (tweenT < TWEEN_TIME)
		{
			tweenT += delta;
			if (tweenT >= TWEEN_TIME)
			{
				tweenT = TWEEN_TIME;
				tweening = false;
			}
			tweenY = tweenOffset+easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
		}
	}

	public void update(float delta) {
		this.delta = delta;
		// Converts screen pixels to the 480x800 space, flipping y because input counts from the
		// top edge.
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		if(justTouched && Gdx.app.getType() == Application.ApplicationType.Desktop)
			System.out.println("x: " + x + " y: " + y);
		// The bar tween waits until the main fade-in has finished.
		if (tweening && alpha[ALPHA_MAIN] == 1.0f)tween();
		setAlpha();
		if (!wip)
		{
			// game.delay debounces the menu button and the held back key. The pane and cleared
			// overlay hide at once while main fades, and setAlpha raises goToMenu when the fade
			// ends.
			if (((menuRect.contains(x, y) && justTouched && !bossLevel) || Gdx.input.isKeyPressed(Keys.BACK)) && game.delay < 0)
			{
				game.delay = 0.3f;
				alpha[ALPHA_PANE] = 0f;
				targetAlpha[ALPHA_PANE] = 0f;
				alpha[ALPHA_PANE_SIZE] = targetAlpha[ALPHA_PANE_SIZE] = 0f;
				targetAlpha[ALPHA_MAIN] = 0;
				targetAlpha[ALPHA_CLEARED] = 0f;
				alpha[ALPHA_CLEARED] = 0f;
				loadingMenu = true;
			}
			// The door responds only after the cleared overlay is over half visible, its size is
			// at rest and the pane is closed. After 0.8 seconds main and cleared fade out, and
			// cleared reaching 0 with doorOpened advances the level.
			if (justTouched && doorOpened && doorRect.contains(x, y) && alpha[ALPHA_SIZE] == 1.0f && alpha[ALPHA_CLEARED] > 0.5f && alpha[ALPHA_PANE_SIZE] == 0.0f)
			{
				targetAlpha[ALPHA_SIZE] = 2.4f;
				fadeOutT = 0.8f;
			}
			if (fadeOutT > 0)
			{
				fadeOutT -= delta;
				if (fadeOutT <= 0)
				{
					targetAlpha[ALPHA_CLEARED] = targetAlpha[ALPHA_MAIN] = 0;
				}
			}
			// Room logic pauses while the door is open, the pane is visible, the bar is tweening
			// or the boss screen shows.
			if (!doorOpened && alpha[ALPHA_PANE_SIZE] == 0.0f && !tweening && alpha[ALPHA_BOSS] == 0.0f) room.update(delta);
			if(bossLevel && justTouched && bossCompleteCircle.contains(x,y) && alpha[ALPHA_BOSS] == 1.0f) targetAlpha[ALPHA_MAIN] = 0;
			if (justTouched && !bossLevel)
			{
				// Touching an empty slot keeps the current selection; only a touch outside all
				// three slots clears it.
				if (alpha[ALPHA_PANE_SIZE] == 0.0f)
				{
					if (inv1Rect.contains(x,y) && inv1)
					{
						invSelected = 1;
					}
					else if (inv2Rect.contains(x,y) && inv2)
					{
						invSelected = 2;
					}
					else if (inv3Rect.contains(x,y) && inv3)
					{
						invSelected = 3;
					}
					else if (!inv1Rect.contains(x,y) && !inv2Rect.contains(x,y) && !inv3Rect.contains(x,y))
					{
						invSelected = 0;
					}
				}
				if (alpha[ALPHA_MAIN] == 1.0f)
				{
					if (moyPaneRect.contains(x,y))
					{
						assetLoader.loadMoyPane(true);
						targetAlpha[ALPHA_PANE_SIZE] = 1.0f;
					}
					if (closePaneCircle.contains(x, y) && alpha[ALPHA_PANE] == 1.0f)
					{
						targetAlpha[ALPHA_PANE] = 0.0f;
						// With nothing collected, the frame starts shrinking at once instead of
						// waiting for the contents to fade.
						if (!hat[game.rendermenu.currWorld] && !shirt[game.rendermenu.currWorld] && !glasses[game.rendermenu.currWorld]) targetAlpha[ALPHA_PANE_SIZE] = 0.0f;
					}
				}
			}
		}
		else 
		{
			// On the wip screen the menu circle or back key fades to the menu, and the other two
			// circles ask communicator to open a link.
			if(justTouched || Gdx.input.isKeyPressed(Keys.BACK))
			{
				if ((wipMenu.contains(x, y) || Gdx.input.isKeyPressed(Keys.BACK)) && game.delay <0)
				{
					game.delay = 0.3f;
					targetAlpha[ALPHA_MAIN] = 0;
					loadingMenu = true;
				}
				else if (justTouched && wipRate.contains(x, y))
				{
					communicator.openURL("market://details?id=com.briladex.world2");
				}					
				else if (justTouched && wipGames.contains(x, y))
				{
					communicator.openURL("market://search?q=我的宠物");
				}
			}				
		}
		
	}
}
