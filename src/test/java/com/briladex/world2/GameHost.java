package com.briladex.world2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.briladex.world2.android.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the host's part for tests: a phone with an accelerometer, a 480x800 GL surface, frames,
 * taps, drags, tilts and keys, all sent to MainActivity the way Android would send them.
 */
public class GameHost {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final Game game;
	final AndroidGraphics graphics;
	final View view;
	private final GL10 gl = (GL10) EGL10.EGL_NO_CONTEXT.getGL();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private long sensorTime;

	/** Starts the game and runs it until the main menu shows. */
	GameHost() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = (Game) activity.getApplicationListener();
		graphics = (AndroidGraphics) Gdx.graphics;
		view = graphics.getView();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 480, 800);
		until(() -> game.state == Game.STATE_MENU);
	}

	/** Opens a level from the world select, as a player who has unlocked it would. */
	static GameHost atLevel(int level) {
		RuntimeEnvironment.getApplication().getSharedPreferences("escape", Context.MODE_PRIVATE).edit()
				.putInt("levelsUnlocked", level + 1).putBoolean("soundOn", true).putInt("currWorld", level / 10).commit();
		GameHost host = new GameHost();
		host.openWorldSelect();
		host.tapLevel(level % 10);
		host.until(host::roomReady);
		return host;
	}

	/** Taps Play on the main menu and waits for the world select. */
	void openWorldSelect() {
		tap(240, 329);
		until(this::worldSelectReady);
	}

	/** Taps the button of the current world's level i, 0 to 9. */
	void tapLevel(int i) {
		tap(i == 9 ? 238 : new int[] { 113, 242, 361 }[i % 3], i == 9 ? 217 : new int[] { 558, 452, 342 }[i / 3]);
	}

	boolean worldSelectReady() {
		return game.state == Game.STATE_MENU && game.rendermenu.screen == RenderMenu.MENU_WORLD
				&& ((float[]) read(game.rendermenu, "alpha"))[0] == 1 && !(Boolean) read(game.rendermenu, "tweening");
	}

	/** True once the room updates: faded in, with the inventory bar in place. */
	boolean roomReady() {
		RenderGame r = game.rendergame;
		return game.state == Game.STATE_RUNNING && r.alpha[RenderGame.ALPHA_MAIN] == 1 && (r.tweenY == 0 || r.isBossLevel(r.currLevel));
	}

	/** The room opened its door, or a boss room brought up its screen. */
	boolean solved() {
		return game.rendergame.doorOpened || game.rendergame.targetAlpha[RenderGame.ALPHA_BOSS] == 1;
	}

	void frame() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Steps frames until done holds, failing after 1000 frames. */
	void until(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) frame();
		assertTrue(done.getAsBoolean());
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	private void touch(int action, float x, float y) {
		long t = System.currentTimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 800 - y, 0));
	}

	/** A tap at layout point (x, y), y counted up from the bottom. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	void taps(float x, float y, int n) {
		for (int i = 0; i < n; i++) tap(x, y);
	}

	void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
	}

	void moveTo(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		frame();
	}

	void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Taps inventory slot 1 to 3. */
	void slot(int n) {
		tap(62 + (n - 1) * 90, 55);
	}

	/** An accelerometer reading, kept until the next one. */
	void tilt(float x, float y, float z) {
		shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z }).setTimestamp(++sensorTime).build());
	}

	/** Shakes for n frames, the reading swinging by 12 each frame. */
	void shake(int n) {
		for (int i = 0; i < n; i++) {
			tilt(0, sensorTime % 2 == 0 ? 12 : 0, 0);
			frame();
		}
	}

	void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The current room, cast to its own class. */
	@SuppressWarnings("unchecked")
	<T extends Room> T room() {
		return (T) game.rendergame.room;
	}

	static float num(Object target, String field) {
		return ((Number) read(target, field)).floatValue();
	}

	/** Tilts the ball of a maze room through the given points, one axis at a time. */
	void steer(Room room, String xField, String yField, float... points) {
		for (int p = 0; p < points.length; p += 2) {
			for (int axis = 0; axis < 2; axis++) {
				String field = axis == 0 ? xField : yField;
				float target = points[p + axis];
				for (int i = 0; i < 400 && Math.abs(num(room, field) - target) > 2 && !solved(); i++) {
					float push = Math.max(-6, Math.min(6, (num(room, field) - target) / 3));
					tilt(axis == 0 ? push : 0, axis == 1 ? push : 0, 0);
					frame();
				}
			}
		}
		tilt(0, 0, 0);
	}

	/** Reads a room's private state, as a player reads the screen. */
	static Object read(Object target, String field) {
		try {
			java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
