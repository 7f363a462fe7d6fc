/*
 * Runs a tilt puzzle in which a stone ball zig-zags down five ledges, and the room's door opens
 * once the ball reaches the bottom. Each frame, update reads the touch point and the accelerometer
 * and rolls the ball along the current ledge. When the ball reaches that ledge's end, update drops
 * it with a growing fall speed until it lands on the next ledge down, and decrements floor. draw
 * renders the ball faded through invRoomAlpha, plus the hat and the help button. Tapping the
 * hidden hat spot sets the shared renderGame.hat[0] flag, which also hides the hat sprite here.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class Room2 extends Room {
    RenderGame renderGame;
    AssetLoader assetLoader;
    SpriteBatch batch;

    /**
     * ballX and ballY are the ball's lower-left corner in the 480 by 800 virtual space. velY is
     * the fall speed, negative while falling, and is reset to 0 at each landing.
     */
    private float delta, x, y, ballX = 91, ballY = 587, velY;
    private boolean isTouched, justTouched;
    /**
     * floor counts the ledges still to clear: 5 is the starting ledge, each landing subtracts 1,
     * and 0 means the ball has reached the bottom.
     */
    private int floor = 5;

    final static protected float GRAVITY = 0;

    /**
     * Tap areas use the same virtual coordinates as x and y; the hat spot is a radius 50 circle
     * around the hat sprite drawn at 290, 115.
     */
    Circle hiddenItemCircle = new Circle(340, 153, 50);
    Circle helpButton = new Circle(40, 270, 40);


    protected Room2(RenderGame renderGame, AssetLoader assetLoader) {
        super(renderGame, assetLoader);
        this.renderGame = renderGame;
        this.assetLoader = assetLoader;
        this.batch = renderGame.batch;
    }

    @Override
    public void draw() {
        invRoomAlpha(true);
        batch.draw(assetLoader.stoneBallR, ballX, ballY, assetLoader.w(assetLoader.stoneBallR), assetLoader.h(assetLoader.stoneBallR));
        invRoomAlpha(false);
        // The hat stays visible only until hat[0] is set, so once it is collected it disappears
        // from this room.
        if(!renderGame.hat[0])
            batch.draw(assetLoader.steamHatR, 290, 115, assetLoader.w(assetLoader.steamHatR), assetLoader.h(assetLoader.steamHatR));
        // Subtracting half the width and height centres the help icon on helpButton, so the drawn
        // icon and the tap circle line up.
        batch.draw(assetLoader.helpR, helpButton.x - assetLoader.w(assetLoader.helpR) / 2, helpButton.y - assetLoader.h(assetLoader.helpR) / 2, assetLoader.w(assetLoader.helpR), assetLoader.h(assetLoader.helpR));
    }

    @Override
    public void drawInventory() {
    }

    /**
     * Fades only what is drawn between a true call and a false call, and only while
     * alpha[ALPHA_MAIN] is 1. Otherwise the batch colour is left as it is. With alpha[ALPHA_CLEARED]
     * at 0.25 the ball draws at 0.75 opacity.
     */
    public void invRoomAlpha(boolean set) {
        if(renderGame.alpha[RenderGame.ALPHA_MAIN] == 1) {
            if(set)
                batch.setColor(1, 1, 1, 1 - renderGame.alpha[RenderGame.ALPHA_CLEARED]);
            else
                batch.setColor(1, 1, 1, 1);
        }
    }

    @Override
    public void update(float delta) {
        this.delta = delta;
        // Maps the touch from screen pixels to a 480 by 800 space with y pointing up. On a 960 by
        // 1600 screen, a touch at pixel 480, 400 gives x 240 and y (1600 - 400) * 800 / 1600 =
        // 600.
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        // Negated so that a positive accelX rolls the ball towards larger x.
        float accelX = Gdx.input.getAccelerometerX() * -1;

        // Odd floors (5, 3, 1) roll the ball right towards an edge at x 280, and even floors (4,
        // 2) roll it left towards x 155, so the direction alternates on each ledge. The landing
        // heights 516, 436, 348, 283 and 220 are the next ledges down.
        switch (floor) {
            case 0:
                // doorOpened is checked so that openDoor is not called again on every frame spent
                // at floor 0.
                if(!renderGame.doorOpened)
                renderGame.openDoor();
                break;
        
            case 1:
                // Each frame the ball moves by half of accelX, so an accelX of 4 moves it 2 units.
                // A roll back to the left is allowed only while ballX is above 91, the starting x.
                if(ballX > 91 && ballX < 280 && accelX < 0)
                    ballX += accelX / 2;
                if(accelX > 0 && ballX < 280)
                    ballX += accelX / 2;

                // At the edge the ball is pinned to x 280 and falls: velY drops by 60 on every
                // frame here, and ballY moves by velY * delta. Starting from 587 on floor 5, it
                // lands once ballY goes below 516; it is then clamped there and floor becomes 4.
                if(ballX >= 280) {
                    ballX = 280;
                    velY -= 60;
                    ballY += velY * delta;
                    if(ballY < 220) {
                        ballY = 220;
                        velY = 0;
                        --floor;
                    }
                }
                break;

            case 2:
                // Mirror of the odd floors: rightward moves stop at x 350, and reaching x 155
                // starts the fall.
                if(ballX < 350 && ballX > 155 && accelX > 0)
                    ballX += accelX / 2;
                if(accelX < 0 && ballX > 155)
                    ballX += accelX / 2;
                if(ballX <= 155) {
                    ballX = 155;
                    velY -= 60;
                    ballY += velY * delta;
                    if(ballY < 283) {
                        ballY = 283;
                        velY = 0;
                        --floor;
                    }
                }
                break;

            case 3:
                if(ballX > 91 && ballX < 280 && accelX < 0)
                    ballX += accelX / 2;
                if(accelX > 0 && ballX < 280)
                    ballX += accelX / 2;

                if(ballX >= 280) {
                    ballX = 280;
                    velY -= 60;
                    ballY += velY * delta;
                    if(ballY < 348) {
                        ballY = 348;
                        velY = 0;
                        --floor;
                    }
                }             
                break;

            case 4:
                if(ballX < 350 && ballX > 155 && accelX > 0)
                    ballX += accelX / 2;
                if(accelX < 0 && ballX > 155)
                    ballX += accelX / 2;
                if(ballX <= 155) {
                    ballX = 155;
                    velY -= 60;
                    ballY += velY * delta;
                    if(ballY < 436) {
                        ballY = 436;
                        velY = 0;
                        --floor;
                    }
                }
                break;

            case 5:
                if(ballX > 91 && ballX < 280 && accelX < 0)
                    ballX += accelX / 2;
                if(accelX > 0 && ballX < 280)
                    ballX += accelX / 2;

                if(ballX >= 280) {
                    ballX = 280;
                    velY -= 60;
                    ballY += velY * delta;
                    if(ballY < 516) {
                        ballY = 516;
                        velY = 0;
                        --floor;
                    }
                }
                break;
        }
        
        // The hat can be taken only once, and pulseMoyIcon is called only at that moment.
        if(!renderGame.hat[0] && justTouched && hiddenItemCircle.contains(x, y)) {
            renderGame.hat[0] = true;
            renderGame.pulseMoyIcon();
        }

        // Holding the D key on desktop opens the door straight away, skipping the ball puzzle.
        if (Gdx.input.isKeyPressed(Input.Keys.D)) {
            if(Gdx.app.getType() == Application.ApplicationType.Desktop)
                renderGame.openDoor();
        }

        if (justTouched && helpButton.contains(x, y)) {
            help();
        }
    }
}
