/*
 * Runs a vertical dodging stage in which a rocket steered by tilt or arrow keys avoids falling
 * debris while a goal image scrolls down toward it. update counts the goal down, flips the rocket
 * frame, scrolls two background tiles, spawns debris on a random cooldown, then moves and clamps
 * the player. It next updates each Enemy and removes any that left the screen or hit the rocket,
 * and a hit resets the goal. The inner Enemy class reads the room's delta, assets and batch, so
 * its update relies on update storing delta first.
 */
package com.briladex.world2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Room29 extends Room {
    /**
     * space0 and space1 are the y of the two background tiles, kept 800 apart; spawnEnemyCD is the
     * time left before the next debris.
     */
    private float x, y, delta, spawnEnemyCD, rocketT, hSpeed, space0, space1 = 800;
    private boolean justTouched, isTouched;
    private float goal = 3500;
    /**
     * Counts the debris in enemyArray and limits it to three.
     */
    private int enemies;
    private int rocketFrame;
    Random gen = new Random();
    Vector2 player = new Vector2();
    Rectangle playerRect = new Rectangle();
    ArrayList<Enemy> enemyArray = new ArrayList<Enemy>();
    ArrayList<Enemy> toBeRemoved = new ArrayList<Enemy>();
    RenderGame renderGame;
    AssetLoader assets;
    SpriteBatch batch;

    protected Room29(RenderGame renderGame, AssetLoader assets) {
        super(renderGame, assets);
        this.renderGame = renderGame;
        this.assets = assets;
        batch = renderGame.batch;
        player.set(240, 160);
    }

    @Override
    public void draw() {
        // Background tiles skip blending only while alpha[ALPHA_MAIN] is 1. Blending is always back
        // on before the goal, debris and rocket are drawn.
        if (renderGame.alpha[RenderGame.ALPHA_MAIN] == 1) {
            batch.disableBlending();
        }
        batch.draw(assets.roomR, 0, space0, 480, 800);
        batch.draw(assets.roomR, 0, space1, 480, 800);
        batch.enableBlending();
        // The goal is drawn at twice its size and centered on x 240, so its left edge is 240 minus
        // one width.
        batch.draw(assets.bossGoalR, 240 - assets.w(assets.bossGoalR), goal, assets.w(assets.bossGoalR) * 2, assets.h(assets.bossGoalR) * 2);
        for (Enemy s : enemyArray) {
            s.draw();
        }
        batch.draw(assets.bossRocketR[rocketFrame], player.x - assets.w(assets.bossRocketR[rocketFrame]) / 2, player.y - assets.h(assets.bossRocketR[rocketFrame]) / 2, assets.w(assets.bossRocketR[rocketFrame]), assets.h(assets.bossRocketR[rocketFrame]));
    }

    @Override
    public void drawInventory() {
    }

    public void spawnEnemy() {
        // The next spawn waits 0.9 to 2.0 seconds; debris starts at a random x from 40 to 440,
        // just above the top edge at 800 plus half its height.
        spawnEnemyCD = 0.9f + (gen.nextFloat()) * 1.1f;
        float x = 40 + (gen.nextFloat()) * 400;
        TextureRegion texture = assets.bossDebrisR[gen.nextInt(4)];
        enemyArray.add(new Enemy(this, x, 810 + (texture.getRegionHeight() / 2), texture));
        enemies++;
    }

    @Override
    public void update(float delta) {
        this.delta = delta;
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        // At 70 units per second the goal drops from 3500 below 190 in about 47 seconds, unless a
        // hit resets it.
        goal -= 70 * delta;

        // The rocket alternates frames 0 and 1 every 0.05 seconds.
        rocketT -= delta;
        if (rocketT < 0) {
            rocketT = 0.05f;
            rocketFrame++;
            if (rocketFrame > 1) {
                rocketFrame = 0;
            }
        }

        // two background tiles scroll down and wrap around
        space0 -= 60 * delta;
        space1 -= 60 * delta;
        // Adding 1600 moves a tile that has left the bottom to just above the other tile, so the
        // two stay stacked.
        if (space0 <= -800) {
            space0 += 1600;
        }
        if (space1 <= -800) {
            space1 += 1600;
        }

        // The cooldown starts at 0, so the first debris spawns on the first frame; spawning waits
        // while three are on screen and stops once goal is 830 or lower, about 38 seconds in.
        if (spawnEnemyCD >= 0 && enemies < 3 && goal > 830) {
            spawnEnemyCD -= delta;
            if (spawnEnemyCD < 0) {
                spawnEnemy();
            }
        }

        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            // On devices the speed is the accelerometer X value times 110 with its sign reversed;
            // on desktop the arrow keys give a fixed 380 units per second, left winning when both
            // are held.
            hSpeed = Gdx.input.getAccelerometerX()*-110;
        } else {
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
                hSpeed = -380;
            } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
                hSpeed = 380;
            } else {
                hSpeed = 0;
            }
        }

        if (goal < 190) {
            renderGame.loadBossCompleted();
        }


        player.x += hSpeed * delta;
        playerRect.set(player.x - assets.w(assets.bossRocketR[0]) / 2, player.y - assets.h(assets.bossRocketR[0]) / 2, assets.w(assets.bossRocketR[0]), assets.h(assets.bossRocketR[0]));
        // The clamps keep the rocket's center half a frame width from each edge, so the whole
        // rocket stays inside 0 to 480.
        if (player.x < assets.w(assets.bossRocketR[0]) / 2) {
            player.x = assets.w(assets.bossRocketR[0]) / 2;
        }
        if (player.x > 480 - assets.w(assets.bossRocketR[0]) / 2) {
            player.x = 480 - assets.w(assets.bossRocketR[0]) / 2;
        }

        Iterator<Enemy> iter_enemy = enemyArray.iterator();
        while(iter_enemy.hasNext()) {
            Enemy enemy = iter_enemy.next();
            enemy.update();
            // a hit resets the distance to the goal
            if (enemy.active && Intersector.overlaps(enemy.bounds, playerRect)) {
                enemy.active = false;
                goal = 3500;
                toBeRemoved.add(enemy);
            }
            if (!enemy.active) {
                toBeRemoved.add(enemy);
            }
        }

        if (toBeRemoved.size() > 0) {
            iter_enemy = toBeRemoved.iterator();
            while(iter_enemy.hasNext()) {
                // A debris that hits is listed twice, once for the hit and once as inactive;
                // remove returns false the second time, so enemies drops only once.
                if (enemyArray.remove(iter_enemy.next())) {
                    enemies--;
                }
            }
            toBeRemoved.clear();
        }
    }

    class Enemy {
        Vector2 pos;
        Rectangle bounds;
        TextureRegion texture;
        boolean active;
        float horizontalSpeed, speedMultiplier;

        Enemy(Room29 room, float x, float y, TextureRegion texture) {
            pos = new Vector2();
            bounds = new Rectangle();
            this.texture = texture;
            active = true;
            pos.set(x, y);
            bounds.set(pos.x - room.assets.w(texture) / 2, pos.y - room.assets.h(texture) / 2, room.assets.w(texture), room.assets.h(texture));
            // Fall speed is 250 times this multiplier of 0.8 to 1.2, i.e. 200 to 300 units per
            // second.
            speedMultiplier = 0.8f + (room.gen.nextFloat() * 0.4f);
            // debris spawned on the left drifts right and vice versa; the last debris type falls straight
            if (texture==room.assets.bossDebrisR[3]) { horizontalSpeed=0; }
            else if (x < 240) {
                // The drift is 5 to 55 units per second.
                horizontalSpeed = 5+(room.gen.nextFloat()) * 50;
            } else {
                horizontalSpeed = -1 * (5+(room.gen.nextFloat()) * 50);
            }
        }

        public void draw() {
            batch.draw(texture, pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2, assets.w(texture), assets.h(texture));
        }

        public void update() {
            pos.y -= 250 * delta * speedMultiplier;
            pos.x += horizontalSpeed * delta;
            // The debris turns inactive only once it is fully below the bottom edge.
            if (pos.y < 0 - assets.h(texture) / 2) {
                active = false;
            }
            bounds.set(pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2, assets.w(texture), assets.h(texture));
        }
    }
}
