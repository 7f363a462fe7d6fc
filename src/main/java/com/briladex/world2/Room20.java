/*
 * Runs a rocket-launch puzzle. The player picks up a fuel tank and a panel into inventory slots 1
 * and 2, fits the panel on the rocket, then pours the fuel by tilting the device. The rocket then
 * lifts off and, once it passes the top, opens the door. update turns taps into pickups or item
 * uses through renderGame.inv1, inv2 and invSelected, then runs the pouring timer and the launch;
 * draw shows each object according to the same flags. The rocket moves only when both the pour is
 * finished and the panel is attached, in either order.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room20 extends Room {
    RenderGame renderGame;
    AssetLoader assetLoader;
    SpriteBatch batch;

    /**
     * fuelRot is the tank tilt in degrees, pouringFuelT is the seconds spent pouring, and
     * rocketAcc is the rocket's upward speed, which grows by 10 on each launch frame.
     */
    private float x, y, accX, fuelRot, pouringFuelT, rocketAcc, rocketY = 150, delta;
    private boolean isTouched, justTouched;
    private boolean panelAttached, pickedFuelTank, pickedPanel, fillingTank, pouringFuel, liftOff;

    final static protected float ACC = 0;

    Circle helpButton = new Circle(440, 448, 40);
    Circle fuelFloorCirc = new Circle(312, 204, 40);
    Circle panelFloorCirc = new Circle(430, 169, 40);
    Circle panelRocketCirc = new Circle(123, 268, 60);
    Circle fuelTankCirc = new Circle(244, 298, 40);
    

    protected Room20(RenderGame renderGame, AssetLoader assetLoader) {
        super(renderGame, assetLoader);
        this.renderGame = renderGame;
        this.assetLoader = assetLoader;
        this.batch = renderGame.batch;
    }

    @Override
    public void draw() {
        // Floor items are drawn only until they are picked, and the panelRocketR image only until
        // the panel is attached.
        if(!pickedFuelTank)
            batch.draw(assetLoader.fuelTankInvR, 275, 175, assetLoader.w(assetLoader.fuelTankInvR), assetLoader.h(assetLoader.fuelTankInvR));
        batch.draw(assetLoader.rocketR, 40, rocketY, assetLoader.w(assetLoader.rocketR), assetLoader.h(assetLoader.rocketR));
        if(!panelAttached)
            batch.draw(assetLoader.panelRocketR, 100, 200, assetLoader.w(assetLoader.panelRocketR), assetLoader.h(assetLoader.panelRocketR));
        if(!pickedPanel)
            batch.draw(assetLoader.panelMissingR, 405, 130, assetLoader.w(assetLoader.panelMissingR), assetLoader.h(assetLoader.panelMissingR));
        if(fillingTank) {
            batch.draw(assetLoader.funnelR, 236, 277, assetLoader.w(assetLoader.funnelR), assetLoader.h(assetLoader.funnelR));
            if(pouringFuel)
                batch.draw(assetLoader.fuelR, 279, 333.5f, assetLoader.w(assetLoader.fuelR), assetLoader.h(assetLoader.fuelR));
            // This SpriteBatch overload rotates the tank by fuelRot degrees around an origin at
            // half its width and height, which is its centre.
            batch.draw(assetLoader.fuelTankR, 294.8f, 359, assetLoader.w(assetLoader.fuelTankR) / 2, assetLoader.h(assetLoader.fuelTankR) / 2, assetLoader.w(assetLoader.fuelTankR), assetLoader.h(assetLoader.fuelTankR), 1, 1, fuelRot);
        }
        batch.draw(assetLoader.pipeR, 353, 107, assetLoader.w(assetLoader.pipeR), assetLoader.h(assetLoader.pipeR));
        batch.draw(assetLoader.helpR, helpButton.x - assetLoader.w(assetLoader.helpR) / 2, helpButton.y - assetLoader.h(assetLoader.helpR) / 2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
    }

    @Override
    public void drawInventory() {
        // Inventory icons are centred on the slot positions, x 64 for slot 1 and x 155 for slot 2,
        // both at y 51.
        if(renderGame.inv1)
           batch.draw(assetLoader.fuelTankInvR, 64 - assetLoader.w(assetLoader.fuelTankInvR) / 2, 51 - assetLoader.h(assetLoader.fuelTankInvR) / 2, assetLoader.w(assetLoader.fuelTankInvR), assetLoader.h(assetLoader.fuelTankInvR));
        if(renderGame.inv2)
            batch.draw(assetLoader.panelMissingR, 155 - assetLoader.w(assetLoader.panelMissingR) / 2, 51 - assetLoader.h(assetLoader.panelMissingR) / 2, assetLoader.w(assetLoader.panelMissingR), assetLoader.h(assetLoader.panelMissingR));
    }

    @Override
    public void update(float delta) {
        this.delta = delta;
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        if(justTouched) {
            if(fuelFloorCirc.contains(x, y) && !pickedFuelTank) {
                pickedFuelTank = true;
                renderGame.inv1 = true;
            }
            if(panelFloorCirc.contains(x, y) && !pickedPanel) {
                pickedPanel = true;
                renderGame.inv2 = true;
            }

            // Using an item needs its inventory flag set and its slot selected. Clearing the flag
            // consumes the item, so each use happens only once.
            if(renderGame.inv2 && renderGame.invSelected == 2 && panelRocketCirc.contains(x, y)) {
                renderGame.inv2 = false;
                panelAttached = true; 
            }
            if(renderGame.inv1 && renderGame.invSelected == 1 && !fillingTank && fuelTankCirc.contains(x, y)) {
                fillingTank = true;
                renderGame.inv1 = false;
            }
        }

        if(fillingTank) {
            // The tilt follows the accelerometer only until pouring starts; after that fuelRot is
            // frozen, so the pour cannot be undone. Negative readings are clamped to 0 so the tank
            // tips only one way, and fuelRot reaches 53 when accX is 5.3.
            if(!pouringFuel) {
                accX = Gdx.input.getAccelerometerX();
                if(accX < 0)
                    accX = 0;
                fuelRot = accX * 10;
            }
            if(fuelRot >= 53) {
                pouringFuel = true;
                pouringFuelT += delta;
                // After 3.5 seconds of pouring, summed from frame deltas, filling ends and liftOff
                // is set; the funnel and tank then vanish from draw.
                if(pouringFuelT >= 3.5f) {
                    pouringFuel = false;
                    fillingTank = false;
                    liftOff = true;
                }
            }
        }

        // The rocket climbs only if the panel is attached as well, or while D is held on desktop.
        // Speed grows by 10 each frame and position by speed * delta. Once rocketY passes 810,
        // above the 800-unit screen height, openDoor is called on every frame.
        if((liftOff && panelAttached) || (Gdx.app.getType() == Application.ApplicationType.Desktop && Gdx.input.isKeyPressed(Input.Keys.D))) {
            rocketAcc += 10;
            rocketY += rocketAcc * delta;
            if(rocketY > 810)
                renderGame.openDoor();
        }

        if(justTouched && helpButton.contains(x, y)) {
            help();
        }
    }
}
