/*
 * Runs a dress-the-mannequin puzzle in which three hidden items go into inventory slots 1, 2 and
 * 3. Each item must then be placed on its matching part of the mannequin while its slot is
 * selected. update handles at most one pickup and one placement per tap through renderGame.inv1 to
 * inv3 and invSelected. draw shows the hidden items until they are picked, and each mannequin
 * piece once it is placed. When all three pieces are placed, the door opens.
 */
package com.briladex.world2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class Room21 extends Room {
    RenderGame renderGame;
    AssetLoader assetLoader;
    SpriteBatch batch;

    private float x, y, delta;
    private boolean justTouched, isTouched;
    /**
     * The picked flags stop an item from being collected twice. The equipped flags record what has
     * been placed and drive both drawing and the win check.
     */
    private boolean pickedGlove, pickedHelm, pickedLegs;
    private boolean equippedChest, equippedHelm, equippedLegs;

    Circle helpButton = new Circle(440, 448, 40);
    Circle hiddenGloveCirc = new Circle(415, 236, 30);
    Circle hiddenHelmCirc = new Circle(403, 576, 30);
    Circle hiddenLegsCirc = new Circle(89, 162, 40);
    /**
     * These are the placement targets on the mannequin: midPart takes slot 1, topPart slot 2 and
     * bottomPart slot 3. Rectangle takes x, y, width and height, so bottomPart spans x 186 to 279
     * and y 154 to 380.
     */
    Rectangle bottomPart = new Rectangle(186, 154, 93, 226);
    Rectangle midPart = new Rectangle(194, 384, 93, 84);
    Circle topPart = new Circle(237, 515, 40);

    protected Room21(RenderGame renderGame, AssetLoader assetLoader) {
        super(renderGame, assetLoader);
        this.renderGame = renderGame;
        this.assetLoader = assetLoader;
        this.batch = renderGame.batch;
    }

    @Override
    public void draw() {
        if(!pickedGlove)
            batch.draw(assetLoader.hiddenHandR, 395, 195, assetLoader.w(assetLoader.hiddenHandR), assetLoader.h(assetLoader.hiddenHandR));
        if(!pickedHelm)
            batch.draw(assetLoader.invHelmR, 378, 534, assetLoader.w(assetLoader.invHelmR), assetLoader.h(assetLoader.invHelmR));
        batch.draw(assetLoader.spaceShelfR, 374, 523, assetLoader.w(assetLoader.spaceShelfR), assetLoader.h(assetLoader.spaceShelfR));
        if(equippedLegs)
            batch.draw(assetLoader.manekinLegsR, 185, 140, assetLoader.w(assetLoader.manekinLegsR), assetLoader.h(assetLoader.manekinLegsR));
        if(equippedChest)
           batch.draw(assetLoader.manekinChestR, 144, 292, assetLoader.w(assetLoader.manekinChestR), assetLoader.h(assetLoader.manekinChestR));
        if(equippedHelm)
           batch.draw(assetLoader.manekinHelmR, 187, 463, assetLoader.w(assetLoader.manekinHelmR), assetLoader.h(assetLoader.manekinHelmR));
        batch.draw(assetLoader.helpR, helpButton.x - assetLoader.w(assetLoader.helpR) / 2, helpButton.y - assetLoader.h(assetLoader.helpR) / 2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
    }

    @Override
    public void drawInventory() {
        // Slot icons are centred at x 64, 155 and 244, all at y 51. Slot 1 shows invChestR,
        // although it is filled by tapping the glove spot.
        if(renderGame.inv1)
            batch.draw(assetLoader.invChestR, 64 - assetLoader.w(assetLoader.invChestR) / 2, 51 - assetLoader.h(assetLoader.invChestR) / 2, assetLoader.w(assetLoader.invChestR), assetLoader.h(assetLoader.invChestR));
        if(renderGame.inv2)
            batch.draw(assetLoader.invHelmR, 155 - assetLoader.w(assetLoader.invHelmR) / 2, 51 - assetLoader.h(assetLoader.invHelmR) / 2, assetLoader.w(assetLoader.invHelmR), assetLoader.h(assetLoader.invHelmR));
        if(renderGame.inv3)
            batch.draw(assetLoader.invLegsR, 244 - assetLoader.w(assetLoader.invLegsR) / 2, 51 - assetLoader.h(assetLoader.invLegsR) / 2, assetLoader.w(assetLoader.invLegsR), assetLoader.h(assetLoader.invLegsR));
    }

    @Override
    public void update(float delta) {
        this.delta = delta;
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        if(justTouched) {
            // The else-if chain lets one tap collect at most one item: the first one whose area
            // contains the tap.
            if(hiddenGloveCirc.contains(x, y) && !pickedGlove) {
                pickedGlove = true;
                renderGame.inv1 = true;
            } else if(hiddenHelmCirc.contains(x, y) && !pickedHelm) {
                pickedHelm = true;
                renderGame.inv2 = true;
            } else if(hiddenLegsCirc.contains(x, y) && !pickedLegs) {
                pickedLegs = true;
                renderGame.inv3 = true;
            }

            // Placement is checked in the same tap as pickup but only for the selected slot, so
            // one tap places at most one piece.
            if(renderGame.inv1 && renderGame.invSelected == 1 && midPart.contains(x, y)) {
                renderGame.inv1 = false;
                equippedChest = true;
            } else if(renderGame.inv2 && renderGame.invSelected == 2 && topPart.contains(x, y)) {
                renderGame.inv2 = false;
                equippedHelm = true;
            } else if(renderGame.inv3 && renderGame.invSelected == 3 && bottomPart.contains(x, y)) {
                renderGame.inv3 = false;
                equippedLegs = true;
            }

        }

        // Nothing guards this call, so openDoor runs on every update once all three pieces are
        // placed.
        if(equippedChest && equippedHelm && equippedLegs) {
            renderGame.openDoor();
        }

        if(justTouched && helpButton.contains(x, y)) {
            help();
        }
    }
}
