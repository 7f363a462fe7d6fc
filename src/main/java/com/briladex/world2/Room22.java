/*
 * Runs a sequence puzzle in which the player must tap four planets in order: Earth, Mars, Saturn,
 * then Neptune. Each tap appends the planet's digit to itemsClicked, and the checks that follow
 * reset the string when the prefix is wrong. The door opens once the string reads 0123. draw
 * lights one marker per kept character, so the string's length is the progress shown.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room22 extends Room {
    RenderGame renderGame;
    AssetLoader assetLoader;
    SpriteBatch batch;

    private float x, y, delta;
    private boolean justTouched, isTouched;
    /**
     * Holds the taps so far as the digits 0 to 3. After the checks in update, a string of length
     * up to 4 is either empty or a prefix of 0123.
     */
    private String itemsClicked = "";

    Circle earthCircle = new Circle(319, 329, 50);
    Circle marsCircle = new Circle(147, 570, 50); 
    Circle saturnCircle = new Circle(318, 532, 50);
    Circle neptuneCircle = new Circle(149, 414, 50);
    Circle helpButton = new Circle(440, 448, 40);

    protected Room22(RenderGame renderGame, AssetLoader assetLoader) {
        super(renderGame, assetLoader);
        this.renderGame = renderGame;
        this.assetLoader = assetLoader;
        this.batch = renderGame.batch;
    }

    @Override
    public void draw() {
        // Markers light in order over Earth, Mars, Saturn and Neptune, one for each kept
        // character.
        if(itemsClicked.length() > 0)
            batch.draw(assetLoader.planetLitR, 306, 255, assetLoader.w(assetLoader.planetLitR), assetLoader.h(assetLoader.planetLitR));
        if(itemsClicked.length() > 1)
            batch.draw(assetLoader.planetLitR, 133, 501, assetLoader.w(assetLoader.planetLitR), assetLoader.h(assetLoader.planetLitR));
        if(itemsClicked.length() > 2)
            batch.draw(assetLoader.planetLitR, 302, 460, assetLoader.w(assetLoader.planetLitR), assetLoader.h(assetLoader.planetLitR));
        if(itemsClicked.length() > 3)
            batch.draw(assetLoader.planetLitR, 135, 340, assetLoader.w(assetLoader.planetLitR), assetLoader.h(assetLoader.planetLitR));
        batch.draw(assetLoader.helpR, helpButton.x - assetLoader.w(assetLoader.helpR) / 2, helpButton.y - assetLoader.h(assetLoader.helpR) / 2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
    }

    @Override
    public void drawInventory() {
    }

    @Override
    public void update(float delta) {
        this.delta = delta;
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        // Taps outside all four circles, including taps on the help button, add nothing.
        if(justTouched) {
            if(earthCircle.contains(x, y))
                itemsClicked += "0";
            else if (marsCircle.contains(x, y))
                itemsClicked += "1";
            else if (saturnCircle.contains(x, y))
                itemsClicked += "2";
            else if (neptuneCircle.contains(x, y))
                itemsClicked += "3";
        }

        // These checks run after appending, in the same frame. A repeated Earth tap at the start
        // keeps progress, because 00 becomes 0. Any other wrong tap clears everything: tapping 0,
        // 1, 0 gives 010, which fails the 012 test and resets to empty rather than to 0.
        if(itemsClicked.length() == 1 && !itemsClicked.contains("0"))
            itemsClicked = "";

        else if(itemsClicked.length() == 2 && itemsClicked.contains("00"))
            itemsClicked = "0";
        else if(itemsClicked.length() == 2 && !itemsClicked.contains("01"))
            itemsClicked = "";

        else if(itemsClicked.length() == 3 && !itemsClicked.contains("012"))
            itemsClicked = "";

        // Once 0123 is reached the string is kept as it is, so openDoor is called on every later
        // update.
        if(itemsClicked.length() == 4) {
            if(itemsClicked.contains("0123"))
                renderGame.openDoor();
            else
                itemsClicked = "";
        }

        if(justTouched && helpButton.contains(x, y)) {
            help();
        }
    }
}
