/*
 * Runs a two-screen menu in a 480x800 virtual space: a main menu with a drifting flying sprite and
 * pulsing propellers, and a world-select screen with ten level buttons for each world. Each frame,
 * update maps the touch into virtual coordinates, advances the shared fade with setAlpha, runs the
 * slide tween, and then handles input for the current screen. Every screen change goes through one
 * alpha value: a handler sets its target to 0, and when setAlpha reaches 0 it swaps assets or the
 * screen and sets the target back to 1. A world change slides the layout out, fades, swaps the
 * world, fades in and then slides back in from the opposite side.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

/**
 * update(delta) changes the fields and draw() renders from them, so draw always shows the state
 * left by the last update.
 */
public class RenderMenu  {
    /**
     * ALPHA_MAIN is an index into the alpha arrays, while MENU_MAIN and MENU_WORLD are values of
     * screen; both are 0 but serve different roles. WORLDS_MADE bounds the wrap-around, so worlds
     * run from 0 to 2.
     */
    protected static final int ALPHA_MAIN = 0,
            MENU_MAIN = 0, MENU_WORLD = 1, WORLDS_MADE = 3;

    /**
     * Fade speed is in alpha units per second, so a full fade at 4 takes 0.25 s; TWEEN_TIME is the
     * length in seconds of each half of a slide.
     */
    protected static final float ALPHA_SPEED[] = {4f}, TWEEN_TIME = 0.6f, FLY_SPEED = 0f, VERTICAL_SPEED = 0f;


    Random gen  = new Random();
    Game game;
    Preferences prefs;
    Communicator communicator;
    AssetLoader assets;
    SpriteBatch batch;
    OrthographicCamera cam;

    /**
     * newScreen holds the world index that a tween will swap to, not a screen value.
     */
    public int screen, newScreen, currWorld;
    /**
     * alpha starts at 0 with a target of 1, so the menu fades in over its first frames; tweenT
     * starts at TWEEN_TIME so tween() stays idle until tweenTo resets it.
     */
    private float alpha [] = {0}, targetAlpha [] = {1}, flyX = -165, flyY = 430, propScale = 1, x,y,delta, tweenT = TWEEN_TIME, deg;
    /**
     * Tap cooldown in seconds; touches are ignored while it is zero or above.
     */
    public float delay;
    public int levelToLoad;
    public boolean propUp, musicOn, justTouched, goToPlay;
    private boolean tweening, tweenRight, loadingMainMenu, loadingLevel;
    /**
     * tweenX is the horizontal shift applied to the arrows and numbers; it is tweenOffset plus the
     * eased progress toward tweenTarget, which is ±480.
     */
    private float tweenOffset, tweenX, tweenTarget;
    public int tweenCount;

    // region of the screen to trigger action
    private Circle
            playButton      = new Circle(240,329, 105),
            soundButton     = new Circle(71,84,70),
            rateButton      = new Circle(240, 84, 70),
            facebookButton  = new Circle(405,84, 70);

    /**
     * Rectangles are x, y, width, height in the 480x800 space with y pointing up; three rows of
     * three level buttons sit at y 510, 404 and 294, and a larger tenth button sits below them.
     */
    private Rectangle
            nextWorldButton = new Rectangle (415,340,65,220),
            prevWorldButton = new Rectangle (0,340,65,220),
            level1Button     = new Rectangle (65,510,96,96),
            level2Button     = new Rectangle (194,510,96,96),
            level3Button     = new Rectangle (313,510,96,96),
            level4Button     = new Rectangle (65,404,96,96),
            level5Button     = new Rectangle (194,404,96,96),
            level6Button     = new Rectangle (313,404,96,96),
            level7Button     = new Rectangle (65,294,96,96),
            level8Button     = new Rectangle (194,294,96,96),
            level9Button     = new Rectangle (313,294,96,96),
            level10Button     = new Rectangle (187,166,103,103);



    public RenderMenu (Game game, Communicator communicator, AssetLoader assets, Preferences prefs, SpriteBatch batch) {
        this.game = game;
        this.prefs = prefs;
        this.communicator = communicator;
        this.assets = assets;
        this.batch = batch;

        // getInteger returns 0 when the key is absent, so the first run opens on world 0.
        currWorld = prefs.getInteger("currWorld");

    }

    /**
     * Clearing the flags makes the next fade-out on the world screen count as a world swap unless
     * a handler sets a flag again.
     */
    public void dispose () {
        assets.loadLevelSelect(-1);

        goToPlay = loadingLevel = loadingMainMenu = false;

    }

    public void draw () {
        batch.begin();
        switch (screen) {
            case MENU_MAIN:
                // The batch colour carries the fade, so everything drawn after it fades as well.
                // Blending is switched off only for the opaque full-screen background and switched
                // back on for the sprites that follow.
                batch.setColor(1,1,1,alpha[ALPHA_MAIN]);
                if (alpha[ALPHA_MAIN] == 1)
                    batch.disableBlending();
                batch.draw(assets.menuR,0,0,480,800);


                if (alpha[ALPHA_MAIN] == 1)
                    batch.enableBlending();

                if (game.rendergame.soundOn)
                    batch.draw(assets.menuSoundOnR,20,30,assets.w(assets.menuSoundOnR), assets.h(assets.menuSoundOnR));
                else
                    batch.draw(assets.menuSoundOffR,20,30,assets.w(assets.menuSoundOffR), assets.h(assets.menuSoundOffR));

                batch.draw(assets.menuFlyR,flyX,flyY,assets.w(assets.menuFlyR), assets.h(assets.menuFlyR));
                // Each propeller is scaled on y about its own centre by propScale, which gives the
                // flicker; the smaller ones also shrink on x (0.9, 0.75) and take 0.8 or 0.6 of
                // the y scale.
                batch.draw(assets.menuPropellerR,flyX + 2,flyY + 135,assets.w(assets.menuPropellerR) / 2, assets.h(assets.menuPropellerR)/ 2, assets.w(assets.menuPropellerR), assets.h(assets.menuPropellerR), 1,propScale,0);
                batch.draw(assets.menuPropellerR,flyX + 13,flyY + 157,assets.w(assets.menuPropellerR) / 2, assets.h(assets.menuPropellerR)/ 2, assets.w(assets.menuPropellerR), assets.h(assets.menuPropellerR), 0.9f,propScale * 0.8f,0);
                batch.draw(assets.menuPropellerR,flyX + 13,flyY + 112,assets.w(assets.menuPropellerR) / 2, assets.h(assets.menuPropellerR)/ 2, assets.w(assets.menuPropellerR), assets.h(assets.menuPropellerR), 0.9f,propScale * 0.8f,0);
                batch.draw(assets.menuPropellerR,flyX + 53,flyY + 1.5f,assets.w(assets.menuPropellerR) / 2, assets.h(assets.menuPropellerR)/ 2, assets.w(assets.menuPropellerR), assets.h(assets.menuPropellerR), 0.75f,propScale * 0.6f,0);

                break;
            case MENU_WORLD:
                batch.setColor(1,1,1,alpha[ALPHA_MAIN]);
                if (alpha[ALPHA_MAIN] == 1)
                    batch.disableBlending();

                batch.draw(assets.worldSelectR,0,0,480,800);
                if (alpha[ALPHA_MAIN] == 1)
                    batch.enableBlending();

                drawDots();


                // The colour is reset only during a world swap, so the arrows and numbers stay
                // opaque while the background fades; they are hidden by sliding off screen
                // instead.
                if (!loadingLevel && !loadingMainMenu)
                    batch.setColor(1,1,1,1);

                batch.draw(assets.arrowLeftR,3 + tweenX,400,assets.w(assets.arrowLeftR),assets.h(assets.arrowLeftR));
                batch.draw(assets.arrowRightR,428 + tweenX,400,assets.w(assets.arrowRightR),assets.h(assets.arrowRightR));
                batch.draw(assets.worldSelectNumbersR,62 + tweenX,145,assets.w(assets.worldSelectNumbersR),assets.h(assets.worldSelectNumbersR));
                drawNumbers();

                break;
            default: break;
        }

        batch.end();


    }

    public void drawDots () {
        // The filled dot marks the current world among three dots set 45 px apart around x = 240;
        // any other world value draws no dots.
        switch (currWorld) {
            case 0:
                batch.draw(assets.fullDotR,240 - assets.w(assets.fullDotR) / 2 - 45,100,assets.w(assets.fullDotR),assets.h(assets.fullDotR));
                batch.draw(assets.emptyDotR,240 - assets.w(assets.emptyDotR) / 2,100,assets.w(assets.emptyDotR),assets.h(assets.emptyDotR));
                batch.draw(assets.emptyDotR,240 - assets.w(assets.emptyDotR) / 2 + 45,100,assets.w(assets.emptyDotR),assets.h(assets.emptyDotR));
                break;
            case 1:
                batch.draw(assets.emptyDotR,240 - assets.w(assets.emptyDotR) / 2 - 45,100,assets.w(assets.emptyDotR),assets.h(assets.emptyDotR));
                batch.draw(assets.fullDotR,240 - assets.w(assets.fullDotR) / 2,100,assets.w(assets.fullDotR),assets.h(assets.fullDotR));
                batch.draw(assets.emptyDotR,240 - assets.w(assets.emptyDotR) / 2 + 45,100,assets.w(assets.emptyDotR),assets.h(assets.emptyDotR));
                break;
            case 2:
                batch.draw(assets.emptyDotR,240 - assets.w(assets.emptyDotR) / 2 - 45,100,assets.w(assets.emptyDotR),assets.h(assets.emptyDotR));
                batch.draw(assets.emptyDotR,240 - assets.w(assets.emptyDotR) / 2,100,assets.w(assets.emptyDotR),assets.h(assets.emptyDotR));
                batch.draw(assets.fullDotR,240 - assets.w(assets.fullDotR) / 2 + 45,100,assets.w(assets.fullDotR),assets.h(assets.fullDotR));
                break;
            default: break;

        }

    }



    public void drawNumbers () {
        assets.font.getData().setScale(1f);
        // b is the global index of the world's first level and n counts the slots; labels are
        // 1-based, so world 1 shows 11 to 19 and then 20.
        int n = 0,b = currWorld * 10;
        assets.font.setColor(1,1,1,alpha[ALPHA_MAIN]);
        // Locked labels use the current fade, capped at 0.3, so they stay dim but still fade out
        // with the screen.
        float a = alpha[ALPHA_MAIN];
        if (a > 0.3f)
            a = 0.3f;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // locked levels are drawn dimmed
                if (b + n >= game.rendergame.levelsUnlocked)
                    assets.font.setColor(1,1,1,a);
                // Once a locked level is found the colour is never reset, so every later label is
                // dimmed too. With levelsUnlocked = 3 in world 0, the labels 1 to 3 are bright and
                // the labels from 4 on are dim.
                n++;
                // Columns are 123 px apart from x = 57, rows are 109 px apart going down from y =
                // 587, and each label is centred in a box 120 px wide.
                assets.font.draw(batch,Integer.toString(n + b),57 + tweenX+ j * 123,587 - i * 109,120, Align.center, true);
            }

        }
        // n is 9 here, so this checks index b + 9, the tenth level.
        if (b + n >= game.rendergame.levelsUnlocked)
            assets.font.setColor(1,1,1,a);

        assets.font.draw(batch,Integer.toString(b + 10),181 + tweenX,244,120, Align.center, true);
    }


    /**
     * Quadratic ease-in-out, where t is elapsed time, b the start, c the change and d the
     * duration. It returns b + c/2 at t = d/2 and b + c at t = d. With d = 0.6, c = 480 and t =
     * 0.15, t becomes 0.5 and the result is 240 × 0.25 = 60.
     */
    public float easeInOutQuad (float t, float b, float c, float d) {
        t /= d/2;
        if (t < 1) return c/2*t*t + b;
        t--;
        return -c/2 * (t*(t-2) - 1) + b;
    }


    /**
     * Reloads assets for the current world and fades in; screen is left unchanged.
     */
    public void load () {
        assets.loadLevelSelect(currWorld);

        targetAlpha[ALPHA_MAIN] = 1;
    }

    /**
     * level is a 0-based global index; locked levels are ignored, and for an unlocked one setAlpha
     * sets goToPlay once the fade-out completes.
     */
    public void loadLevel (int level) {
        if (level < game.rendergame.levelsUnlocked) {
            targetAlpha[ALPHA_MAIN] = 0;
            loadingLevel = true;
            levelToLoad = level;
        }
    }

    /**
     * Moves each alpha toward its target at ALPHA_SPEED per second, clamped so it never
     * overshoots. Only completing a fade-out triggers a transition; completing a fade-in does
     * nothing.
     */
    public void setAlpha () {
        for (int i = 0; i < alpha.length; i++) {
            if (targetAlpha[i] < alpha[i]) {
                alpha[i] -= delta * ALPHA_SPEED[i];
                if (alpha[i] <= targetAlpha[i]) {
                    alpha[i] = targetAlpha[i];
                    if (i == ALPHA_MAIN) {
                        if (screen == MENU_MAIN) {
                            assets.loadMenu(false);

                            assets.loadLevelSelect(currWorld);
                            screen = MENU_WORLD;
                            targetAlpha[ALPHA_MAIN] = 1;

                        }
                        else if (screen == MENU_WORLD) {

                            // Order of precedence: a return to the main menu beats a level load,
                            // which beats a world swap.
                            if (loadingMainMenu) {

                                dispose();
                                assets.loadMenu(true);

                                screen = MENU_MAIN;
                                targetAlpha[ALPHA_MAIN] = 1;
                            }
                            else if (loadingLevel) {
                                // The target stays at 0, so alpha equals its target on later
                                // frames and this branch does not run again.
                                goToPlay = true;
                            }
                            else {
                                assets.loadLevelSelect(newScreen);
                                currWorld = newScreen;
                                targetAlpha[ALPHA_MAIN] = 1;
                            }

                        }

                    }
                }
            }
            else if (targetAlpha[i] > alpha[i]) {
                alpha[i] += delta * ALPHA_SPEED[i];
                if (alpha[i] >= targetAlpha[i])
                    alpha[i] = targetAlpha[i];
            }
        }
    }

    /**
     * Runs two phases, each TWEEN_TIME long. At the end of the first phase tweenT resets, the
     * fade-out starts and the offset jumps to the far side. For tweenRight, tweenX goes from 0 to
     * 480, then jumps to -480 and eases back to 0. update runs this only at full alpha, so the
     * second phase waits for the swap and fade-in.
     */
    public void tween () {
        if (tweenT < TWEEN_TIME)
        {
            tweenT += delta;
            if (tweenT >= TWEEN_TIME)
            {
                tweenT = TWEEN_TIME;
                tweenCount ++;
                if (tweenCount == 1)
                {
                    tweenT = 0;
                    targetAlpha[ALPHA_MAIN] = 0;
                    tweenOffset = (tweenRight) ? -480 : 480;
                }
                else if (tweenCount > 1)
                    tweening = false;
            }
            tweenX = tweenOffset + easeInOutQuad(tweenT,0,tweenTarget,TWEEN_TIME);
        }
    }

    /**
     * Moving content right (tweenRight) aims at +480, and moving it left aims at -480.
     */
    public void tweenTo (int newScreen, boolean tweenRight) {
        this.tweenRight = tweenRight;
        this.newScreen = newScreen;
        tweening = true;
        tweenCount = 0;
        tweenTarget = (tweenRight) ? 480 : -480;
        tweenOffset = 0;
        tweenT = 0;
    }

    public void update (float delta)
    {
        this.delta = delta;
        // Maps screen pixels to the 480x800 space and flips y, because input y grows downward. On
        // a 1080x1920 screen, a touch at (540, 480) gives x = 240 and y = 1440 × 800 / 1920 = 600.
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();



        if (justTouched)
        {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop)
                System.out.println("x: " + x + " y: " + y);
        }


        setAlpha();
        if (tweening)
        {
            // The slide is paused during any fade, which holds its second half until the swapped
            // world has faded in.
            if (alpha[ALPHA_MAIN] == 1)
                tween();
        }

        // The countdown stops once the value goes negative, and that is what re-enables taps.
        if (delay >= 0)
            delay -= delta;

        switch (screen) {
            case MENU_MAIN:
                updateZeppelin();

                // BACK is polled while held, so the check needs game.delay below zero, and setting
                // it to 0.3 blocks repeats.
                if ((Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)) {
                    game.delay = 0.3f;
                    communicator.exitapp();
                }

                if (justTouched && !(delay >= 0)) {
                    if (playButton.contains(x, y)) {
                        // The fade-out makes setAlpha switch to the world screen; the short delay
                        // blocks a second tap meanwhile.
                        delay = 0.1f;
                        targetAlpha[ALPHA_MAIN] = 0;
                    }
                    else if (soundButton.contains(x,y))
                    {
                        // The flag and the music state are toggled together so they stay in sync.
                        game.rendergame.soundOn = !game.rendergame.soundOn;
                        if (game.rendergame.soundOn) assets.music.play(); else assets.music.pause();
                    }
                    else if (rateButton.contains(x,y))
                    {

                    }
                    else if (facebookButton.contains(x,y))
                    {
                        communicator.openURL("market://details?id=com.briladex.world2");
                    }
                }

                break;
            case MENU_WORLD:
                if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
                {
                    game.delay = 0.3f;
                    targetAlpha[ALPHA_MAIN] = 0;
                    loadingMainMenu = true;
                }

                if (justTouched && !(delay >= 0))
                {
                    // Taps are ignored while faded below 0.8 or while sliding, so a transition
                    // cannot start in the middle of another one.
                    if (alpha[ALPHA_MAIN] <= 0.8f)
                        return;
                    if (tweening)
                        return;
                    if (nextWorldButton.contains(x,y))
                    {
                        // Worlds wrap around: "next" from world 2 goes to 0, and "previous" from
                        // world 0 goes to 2.
                        int n = currWorld + 1;
                        if (n >= WORLDS_MADE)
                            n = 0;
                        tweenTo(n,false);
                    }
                    else if (prevWorldButton.contains(x,y))
                    {
                        int n = currWorld - 1;
                        if (n < 0)
                            n = WORLDS_MADE -1;
                        tweenTo(n,true);
                    }
                    else if (level1Button.contains(x,y))
                    {
                        // Slot k maps to the global index currWorld × 10 + k − 1; in world 2, the
                        // tenth button loads index 29.
                        loadLevel(currWorld * 10);
                    }
                    else if (level2Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 1);
                    }
                    else if (level3Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 2);
                    }
                    else if (level4Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 3);
                    }
                    else if (level5Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 4);
                    }
                    else if (level6Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 5);
                    }
                    else if (level7Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 6);
                    }
                    else if (level8Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 7);
                    }
                    else if (level9Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 8);
                    }
                    else if (level10Button.contains(x,y))
                    {
                        loadLevel(currWorld * 10 + 9);
                    }

                }

                break;
            default: break;

        }

    }

    /**
     * propScale swings between 1 and 0.1 at 15 units per second. The sprite moves right at 30 px/s
     * and wraps from past x = 500 back to -165, off screen on the left. deg advances 40° per
     * second, so the vertical bob repeats every 9 seconds.
     */
    public void updateZeppelin () {
        if (!propUp)
        {
            propScale -= delta * 15f;
            if (propScale < 0.1f)
            {
                propScale = 0.1f;
                propUp = true;
            }
        }
        else
        {
            propScale += delta * 15f;
            if (propScale > 1)
            {
                propScale = 1;
                propUp = false;
            }
        }
        flyX += delta * 30;
        if (flyX > 500)
            flyX = -165;

        deg += delta * 40;
        flyY += MathUtils.sinDeg(deg) * 0.25f;
    }

}
