/*
 * Loads the game's art and audio in two stages. The constructor loads the loading-screen texture
 * directly and queues the font, item atlas, music and sounds on an AssetManager. Each update call
 * advances that queue and draws a progress bar; when the queue finishes, it copies the loaded
 * assets into fields, sets done and frees the loading-screen resources. The load methods swap
 * screen- and level-specific textures on demand, disposing the previous texture before creating
 * the next. Drawing code scales its 480x800 layout to the real screen through Sx and Sy.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AssetLoader {
    /**
     * Ratios of the real screen size to the 480x800 layout, e.g. a 720x1200 screen gives Sx = Sy =
     * 1.5. They are computed once, when the class is initialised, so Gdx.graphics must already
     * exist at that point, and they do not follow later size changes.
     */
    protected static float Sx = Gdx.graphics.getWidth()/480f, Sy = Gdx.graphics.getHeight()/800f;
    
    Game g;
    SpriteBatch batch;
    
    /**
     * These textures are created with new Texture rather than through the manager, so each is
     * released only by its own load method or by disposeLoading.
     */
    Texture loadingScreenT, roomT, menuT, moyPaneT, levelClearT, electricityT, colorMixerT, worldSelectNumbersT, worldSelectT, fontT, bossScreenT, wipT;
    BitmapFont font;
    /**
     * Atlas regions stay null until createTextureRegions runs. Regions cut from a directly loaded
     * texture become unusable once their texture is disposed.
     */
    TextureRegion loadingScreenR, loadingProgressR, wipR, wipGamesR, wipRateR, bossScreenR, fontR, electricityR[] = new TextureRegion[4], roomR, menuR, menuFlyR, menuPropellerR, menuRateR, menuSoundOnR, menuSoundOffR, moyPaneR, roomMoyR, moyPaneBlinkR, menuMoyIconR, moyPaneCheckR, codeBoxR, inventoryR,
    pipeR, funnelR, arrowLeftR, arrowRightR, fuelTankR, fuelTankInvR, deviceR, fullDotR, emptyDotR, rocketR, fuelR, porcelainR, openHatchR, receiverRedR, receiverGlowR, filterRedR, filterGreenR, planetLitR, lightEmitterOffR, lightEmitterOnR, lightHorizR, shaftR, lightVertR, invChestR,
    vaseR, keyFloorR, mirrorR, energyR, invHelmR, shirtR[] = new TextureRegion[3], hatR[] = new TextureRegion[3], plankR, hayR, anvilR, glassesR[] = new TextureRegion[3], bossBallR, spaceShelfR, pawR,
    knifeInvR, stoneBallR, steamHatR, steamGlassesR, invHighlightR, balanceOutlineR, balanceLineR, balanceAreaR, weightR, centerPieceR, bopperR, spaceHatR,
    numberDialR, rope1R, strawberryR, safeR, paintingR, cheeseR, bulbOnR, bulbOffR, marbleR[] = new TextureRegion[3], boxR[] = new TextureRegion[3],
    panelMissingR, panelRocketR, matchR, knifeR, manekinChestR,
    meteoriteR, pivotR, knifeInvSharpR, pivotBkR, bossRocketR[] = new TextureRegion[2],
    waterR, manekinLegsR, manekinHelmR, ropeR, mouseR[] = new TextureRegion[2], pipeColorR[] = new TextureRegion[4],
    farmGlassesR, farmHatR, farmBoxR, shelfCheeseR, sparkleR[] = new TextureRegion[3],
    matchboxHiddenR, matchboxR, matchHiddenR, matchLitR, matchboxInvR, grindstoneR, missingPipeR,
    limitR, leverDownR, leverUpR, leverGreenDownR, leverGreenUpR, spaceLeverDownR, spaceLeverUpR, spaceLeverMissingR, spaceLeverBrokenR,
    levelClearedR, spaceMoySleepingR, spaceMoyHappyR, spaceHatchR, spacePipeR, spaceWaterR, spaceTankR,
    invKeyR, invLegsR, containerR, blinkRedR, blinkYellowR, blinkPurpleR, blinkGreenR, blackOverlayR, helpR, hiddenHandR, slideDoorR,
    sprakBatteryR, sprakBatteryWallR, sprakEyesR, sprakLampR, valveR, bossGoalR, colorMixerR, worldSelectR, worldSelectNumbersR,
    picR[] = new TextureRegion[9], wireR[] = new TextureRegion[9], bossDebrisR[] = new TextureRegion[4];
           
    /**
     * Obtained from the manager in createTextureRegions, so they belong to it and are released by
     * dispose.
     */
    Sound itemS, completeS;
    Music music;
    TextureAtlas items;
    
    public AssetManager manager;
    ArrayList activeTextures = new ArrayList();
    
    /**
     * Set to true once loading has finished and every field has been filled in by update.
     */
    public boolean done;
    
    /**
     * The loading-screen image is loaded synchronously, so it can be drawn while the queued assets
     * are still pending. The background is its top 480x800 area and the bar strip starts at y =
     * 824. The manager.load calls only queue files; nothing is read until manager.update runs.
     */
    public AssetLoader (Game g) {
    	this.g = g;
    	
        batch = new SpriteBatch();
        loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
        loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 480, 800);
        loadingProgressR = new TextureRegion(loadingScreenT, 10, 824, 380, 30);
        
        manager = new AssetManager();
		// Linear filtering is applied to font.png as it loads, so the scaled glyphs are smoothed.
		TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
		params.minFilter = Texture.TextureFilter.Linear;
		params.magFilter = Texture.TextureFilter.Linear;
		manager.load("font.png", Texture.class, params);
		manager.load("items.pack", TextureAtlas.class);
        manager.load("music.ogg", Music.class);
        manager.load("item.ogg", Sound.class);
        manager.load("complete.ogg", Sound.class);
    }
    
    public void createTextureRegions() {
    	int i;
        TextureAtlas itemsTR;
    	//load font and items
    	fontT = manager.get("font.png", Texture.class); fontT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	// The glyph page is the top-left 512x256 area of font.png. False keeps the y axis pointing
    	// up, unflipped.
    	font = new BitmapFont(Gdx.files.internal("font.fnt"), new TextureRegion(fontT, 0, 0, 512, 256), false);
    	// findRegion returns null for a name that is not in the atlas. Names must match exactly,
    	// including case, as in "matchBoxInv" below.
    	itemsTR = manager.get("items.pack", TextureAtlas.class);
    	
    	arrowLeftR = itemsTR.findRegion("arrowLeft");
        arrowRightR = itemsTR.findRegion("arrowRight");
        fullDotR = itemsTR.findRegion("fullDot");
        emptyDotR = itemsTR.findRegion("emptyDot");
        leverUpR = itemsTR.findRegion("leverUp");
        leverDownR = itemsTR.findRegion("leverDown");
        inventoryR = itemsTR.findRegion("inventory");
        invHighlightR = itemsTR.findRegion("invHighlight");
        porcelainR = itemsTR.findRegion("porcelain");
        vaseR = itemsTR.findRegion("vase");
        keyFloorR = itemsTR.findRegion("keyFloor");
        invKeyR = itemsTR.findRegion("invKey");
        stoneBallR = itemsTR.findRegion("stoneBall");
        waterR = itemsTR.findRegion("water");
        limitR = itemsTR.findRegion("limit");
        containerR = itemsTR.findRegion("container");
        energyR = itemsTR.findRegion("energy");
        blinkRedR = itemsTR.findRegion("blinkRed");
        blinkYellowR = itemsTR.findRegion("blinkYellow");
        blinkPurpleR = itemsTR.findRegion("blinkPurple");
        blinkGreenR = itemsTR.findRegion("blinkGreen");
        roomMoyR = itemsTR.findRegion("roomMoy");
        moyPaneCheckR = itemsTR.findRegion("moyPaneCheck");
        menuMoyIconR = itemsTR.findRegion("menuMoyIcon");
        moyPaneBlinkR = itemsTR.findRegion("moyPaneBlink");
        steamHatR = itemsTR.findRegion("steamHat");
        steamGlassesR = itemsTR.findRegion("steamGlasses");
        numberDialR = itemsTR.findRegion("numberDial");
        bulbOnR = itemsTR.findRegion("bulbOn");
        bulbOffR = itemsTR.findRegion("bulbOff");
        bossBallR = itemsTR.findRegion("bossBall");
        safeR = itemsTR.findRegion("safe");
        cheeseR = itemsTR.findRegion("cheese");
        ropeR = itemsTR.findRegion("rope");
        plankR = itemsTR.findRegion("plank");
        shaftR = itemsTR.findRegion("shaft");
        strawberryR = itemsTR.findRegion("strawberry");
        bopperR = itemsTR.findRegion("bopper");
        openHatchR = itemsTR.findRegion("openHatch");
        leverGreenUpR = itemsTR.findRegion("leverGreenUp");
        leverGreenDownR = itemsTR.findRegion("leverGreenDown");
        weightR = itemsTR.findRegion("weight");
        centerPieceR = itemsTR.findRegion("centerPiece");
        balanceOutlineR = itemsTR.findRegion("balanceOutline");
        balanceLineR = itemsTR.findRegion("balanceLine");
        balanceAreaR = itemsTR.findRegion("balanceArea");
        shelfCheeseR = itemsTR.findRegion("shelfCheese");
        codeBoxR = itemsTR.findRegion("codeBox");
        matchboxR = itemsTR.findRegion("matchbox");
        matchboxHiddenR = itemsTR.findRegion("matchboxHidden");
        hayR = itemsTR.findRegion("hay");
        matchR = itemsTR.findRegion("match");
        matchHiddenR = itemsTR.findRegion("matchHidden");
        matchLitR = itemsTR.findRegion("matchLit");
        matchboxInvR = itemsTR.findRegion("matchBoxInv");
        paintingR = itemsTR.findRegion("painting");
        pawR = itemsTR.findRegion("paw");
        blackOverlayR = itemsTR.findRegion("blackOverlay");
        pivotR = itemsTR.findRegion("pivot");
        pivotBkR = itemsTR.findRegion("pivotBk");
        knifeR = itemsTR.findRegion("knife");
        knifeInvSharpR = itemsTR.findRegion("knifeInvSharp");
        knifeInvR = itemsTR.findRegion("knifeInv");
        anvilR = itemsTR.findRegion("anvil");
        grindstoneR = itemsTR.findRegion("grindstone");
        rope1R = itemsTR.findRegion("rope1");
        farmHatR = itemsTR.findRegion("farmHat");
        farmBoxR = itemsTR.findRegion("farmBox");
        helpR = itemsTR.findRegion("help");
        // The help image is chosen from Game.needHelp only once, when the regions are created.
        // Changing the flag later does not swap the image.
        if (!Game.needHelp) helpR = itemsTR.findRegion("help2");
        funnelR = itemsTR.findRegion("funnel");
        pipeR = itemsTR.findRegion("pipe");
        panelMissingR = itemsTR.findRegion("panelMissing");
        panelRocketR = itemsTR.findRegion("panelRocket");
        fuelTankInvR = itemsTR.findRegion("fuelTankInv");
        fuelTankR = itemsTR.findRegion("fuelTank");
        fuelR = itemsTR.findRegion("fuel");
        rocketR = itemsTR.findRegion("rocket");
        invHelmR = itemsTR.findRegion("invHelm");
        invChestR = itemsTR.findRegion("invChest");
        invLegsR = itemsTR.findRegion("invLegs");
        hiddenHandR = itemsTR.findRegion("hiddenHand");
        spaceShelfR = itemsTR.findRegion("spaceShelf");
        manekinHelmR = itemsTR.findRegion("manekinHelm");
        manekinLegsR = itemsTR.findRegion("manekinLegs");
        manekinChestR = itemsTR.findRegion("manekinChest");
        planetLitR = itemsTR.findRegion("planetLit");
        lightHorizR = itemsTR.findRegion("lightHoriz");
        lightVertR = itemsTR.findRegion("lightVert");
        receiverRedR = itemsTR.findRegion("receiverRed");
        filterRedR = itemsTR.findRegion("filterRed");
        filterGreenR = itemsTR.findRegion("filterGreen");
        mirrorR = itemsTR.findRegion("mirror");
        lightEmitterOffR = itemsTR.findRegion("lightEmitterOff");
        lightEmitterOnR = itemsTR.findRegion("lightEmitterOn");
        receiverGlowR = itemsTR.findRegion("receiverGlow");
        slideDoorR = itemsTR.findRegion("slideDoor");
        deviceR = itemsTR.findRegion("device");
        spaceLeverMissingR = itemsTR.findRegion("spaceLeverMissing");
        spaceLeverBrokenR = itemsTR.findRegion("spaceLeverBroken");
        spaceLeverDownR = itemsTR.findRegion("spaceLeverDown");
        spaceLeverUpR = itemsTR.findRegion("spaceLeverUp");
        meteoriteR = itemsTR.findRegion("meteorite");
        sprakBatteryR = itemsTR.findRegion("sprakBattery");
        sprakBatteryWallR = itemsTR.findRegion("sprakBatteryWall");
        sprakEyesR = itemsTR.findRegion("sprakEyes");
        sprakLampR = itemsTR.findRegion("sprakLamp");
        spaceMoySleepingR = itemsTR.findRegion("spaceMoySleeping");
        spaceMoyHappyR = itemsTR.findRegion("spaceMoyHappy");
        spacePipeR = itemsTR.findRegion("spacePipe");
        missingPipeR = itemsTR.findRegion("missingPipe");
        spaceTankR = itemsTR.findRegion("spaceTank");
    	spaceWaterR = itemsTR.findRegion("spaceWater");
    	spaceHatchR = itemsTR.findRegion("spaceHatch");
    	valveR = itemsTR.findRegion("valve");
    	bossGoalR = itemsTR.findRegion("bossGoal");
    	spaceHatR = itemsTR.findRegion("spaceHat");
    	
    	// Music is played back at 70% volume.
    	music = manager.get("music.ogg", Music.class); music.setVolume(0.7f);
    	itemS = manager.get("item.ogg", Sound.class);
    	completeS = manager.get("complete.ogg", Sound.class);
    	    	
        // Indexed frames are looked up as a base name plus an index, e.g. "pipe0" to "pipe3". Each
        // loop bound must not exceed its array's length, or an ArrayIndexOutOfBoundsException is
        // thrown.
        for (i=0; i<4; i++) {
        	pipeColorR[i] = itemsTR.findRegion("pipe"+i);
        	bossDebrisR[i] = itemsTR.findRegion("bossDebris"+i);
        }
        farmGlassesR = itemsTR.findRegion("farmGlasses");
        for (i=0; i<3; i++) sparkleR[i] = itemsTR.findRegion("sparkle"+i);
        for (i=0; i<2; i++) {
        	mouseR[i] = itemsTR.findRegion("mouse"+i);
        	bossRocketR[i] = itemsTR.findRegion("bossRocket"+i);
        	glassesR[i] = itemsTR.findRegion("glasses"+i);
        }
        for (i=0; i<3; i++) {
        	boxR[i] = itemsTR.findRegion("box"+i);
            marbleR[i] = itemsTR.findRegion("marble"+i);
        }
        for (i=0; i<9; i++) picR[i] = itemsTR.findRegion("pic"+i);
        for (i=0; i<9; i++) wireR[i] = itemsTR.findRegion("wire"+i);
        for (i=0; i<3; i++) {
        	hatR[i] = itemsTR.findRegion("hat"+i);
        	shirtR[i] = itemsTR.findRegion("shirt"+i);
        }
    }
        
    /**
     * Clearing the manager unloads everything it loaded (font texture, atlas, music and sounds),
     * so the atlas regions, font and sounds must not be used afterwards. Textures created directly
     * are not included.
     */
    public void dispose () {
    	manager.clear();
    }
    
    //dispose the loading screen resources
    public void disposeLoading () {
    	// Called from update once loading is done. After this, renderLoadingScreen would draw with
    	// a disposed batch.
    	loadingScreenT.dispose();
    	batch.dispose();
    }
    
    /**
     * Region width in pixels, returned as a float for scaling arithmetic. h does the same for
     * height.
     */
    public float w (TextureRegion r) {
    	return r.getRegionWidth();
    }
    
    public float h (TextureRegion r) {
    	return r.getRegionHeight();
    }
    
    /**
     * True creates the boss-screen texture and its 380x512 region; false disposes it. The false
     * branch has no null check, so an unload must follow a load. Each load replaces the field
     * without disposing the previous texture, so calls should alternate.
     */
    public void loadBossScreen (boolean load) {
    	if (load) {
    		bossScreenT = new Texture(Gdx.files.internal("bossScreen.png")); bossScreenT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            bossScreenR = new TextureRegion(bossScreenT, 0, 0, 380, 512);
    	}
    	else bossScreenT.dispose();
    }
        
    /**
     * Always disposes the current room first. An r of -1 only unloads the room and leaves the
     * electricity and colour-mixer textures as they are. Any other r disposes both of those,
     * recreates them only for rooms 4 and 18, then loads "room<r>.png". Example: loadLevel(4)
     * loads four 410x100 electricity strips at y = 0, 100, 200 and 300; a later loadLevel(5)
     * disposes them.
     */
    public void loadLevel (int r) {
    	if (roomT != null) roomT.dispose();
    	if (r != -1) {
            if (electricityT != null) electricityT.dispose();
            if (r == 4 ) {
                electricityT = new Texture(Gdx.files.internal("electricity.png")); electricityT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                electricityR[0] = new TextureRegion(electricityT, 0, 0, 410, 100);
                electricityR[1] = new TextureRegion(electricityT, 0, 100, 410, 100);
                electricityR[2] = new TextureRegion(electricityT, 0, 200, 410, 100);
                electricityR[3] = new TextureRegion(electricityT, 0, 300, 410, 100);
            }
            if (colorMixerT != null) colorMixerT.dispose();
            if (r == 18) {
                colorMixerT = new Texture(Gdx.files.internal("colorMixer.png")); colorMixerT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                colorMixerR = new TextureRegion(colorMixerT, 0, 0, 495, 680);
            }
    		// Room 29 keeps the texture's default filtering instead of linear. Every room image is
    		// read as a 480x800 region.
    		roomT = new Texture(Gdx.files.internal("room"+r+".png")); if (r != 29) roomT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		roomR = new TextureRegion(roomT, 0, 0, 480, 800);
    	}
    }
    
    /**
     * -1 only disposes the current image. Any other n loads "levelClear<n>.png" and uses its
     * top-left 300x400 area.
     */
    public void loadLevelClear (int n) {
    	if (levelClearT != null) levelClearT.dispose();
    	if (n != -1) {
    		levelClearT = new Texture(Gdx.files.internal("levelClear"+n+".png")); levelClearT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		levelClearedR = new TextureRegion(levelClearT, 0, 0, 300, 400);
    	}
    }
    
    public void loadLevelSelect (int n) {
    	// The world image and its numbers overlay are always created together, so checking only
    	// the first is enough to dispose both.
    	if (worldSelectT != null) { worldSelectT.dispose(); worldSelectNumbersT.dispose(); }
    	// Any n other than -1 loads the pair "world<n>.png" and "numbers<n>.png".
    	if (n != -1) {
    		worldSelectT = new Texture(Gdx.files.internal("world"+n+".png")); worldSelectT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		worldSelectNumbersT = new Texture(Gdx.files.internal("numbers"+n+".png")); worldSelectNumbersT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		worldSelectR = new TextureRegion(worldSelectT, 0, 0, 480, 800);
    		worldSelectNumbersR = new TextureRegion(worldSelectNumbersT, 0, 0, 350, 512);
    	}
    }
    
    /**
     * The menu sheet has the 480x800 background on top and the button and propeller sprites below
     * y = 800. False disposes it only if it has ever been loaded.
     */
    public void loadMenu (boolean load) {
    	if (load) {
    		menuT = new Texture(Gdx.files.internal("start.png")); menuT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		menuR = new TextureRegion(menuT, 0, 0, 480, 800);
    		menuFlyR = new TextureRegion(menuT, 4, 803, 156, 216);
    		menuPropellerR = new TextureRegion(menuT, 213, 971, 6, 35);
    		menuRateR = new TextureRegion(menuT, 379, 808, 102, 102);
    		menuSoundOnR = new TextureRegion(menuT, 249, 918, 102, 102);
    		menuSoundOffR = new TextureRegion(menuT, 249, 808, 102, 102);
    	}
    	else {
    		if (menuT != null) menuT.dispose();
    	}
    }
    
    /**
     * Same pairing rule as loadBossScreen: the unload branch has no null check, so it must follow
     * a load.
     */
    public void loadMoyPane (boolean load) {
    	if (load) {
    		moyPaneT = new Texture(Gdx.files.internal("moyPane.png")); moyPaneT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		moyPaneR = new TextureRegion(moyPaneT, 0, 0, 380, 512);
    	}
    	else moyPaneT.dispose();
    }
    
    /**
     * The sheet holds a 480x800 background and two 134x134 buttons below it. Unloading is guarded,
     * so it may be called before any load.
     */
    public void loadWip (boolean load) {
    	if (load) {
    		wipT = new Texture(Gdx.files.internal("wip.png")); wipT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    		wipR = new TextureRegion(wipT, 0, 0, 480, 800);
    		wipRateR = new TextureRegion(wipT, 9, 809, 134, 134);
    		wipGamesR = new TextureRegion(wipT, 338, 809, 134, 134);
    	}
    	else { if (wipT != null) wipT.dispose(); }
    }
    
    /**
     * Blending is turned off while the opaque background is stretched over the whole screen, then
     * turned back on for the bar. The bar's width follows manager.getProgress(), which runs from 0
     * to 1: at 0.5 on a 480-wide screen, it is 380 * 0.5 = 190 pixels wide, starting at x = 50.
     */
    public void renderLoadingScreen () {
        batch.begin();
        batch.disableBlending();
        batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.enableBlending();
        batch.draw(loadingProgressR, 50 * Sx, 214 * Sy, 380 * manager.getProgress() * Sx, 30 * Sy);
        batch.end();
    }
    
    /**
     * Each call advances the asset queue, redraws the loading screen and, once the queue is
     * finished, finishes setup. Callers should stop calling it once done is true.
     */
    public void update () {
    	// This first step moves loading forward before the frame is drawn, so the bar shows the
    	// latest progress.
    	manager.update();
        renderLoadingScreen();
        
        // Only this second call's result decides completion. Regions are created before done is
        // set, so anything that checks done sees filled fields.
        if (manager.update()) {
        	createTextureRegions();
        	done = true;
        	disposeLoading();
        }
    }
}
