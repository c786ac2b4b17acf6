package com.fenvinix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenvinix.kfboy.tw.FirstActivity;
import com.fenvinix.kfboy.tw.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device's part for the launcher and the tests: starts the program from FirstActivity,
 * follows the MainActivity it opens, and feeds it time, taps, keys and visibility changes.
 */
public class Device {
	public ActivityController<FirstActivity> first;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	/** Every sound plays for this long; Robolectric's MediaPlayer queues more events at each wrap of a looping sound, so it is long. */
	public static int soundMs = 60000;

	public static Device start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(soundMs, 0));
		Device d = new Device();
		d.first = Robolectric.buildActivity(FirstActivity.class).setup();
		Intent next = shadowOf(d.first.get()).getNextStartedActivity();
		d.controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		d.activity = d.controller.get();
		return d;
	}

	/** Lets ms of real time pass while the main looper keeps running. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		long last = System.currentTimeMillis();
		do {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		} while (last < end);
	}

	/** A tap at (x, y) of the game's 480x800 layout. */
	public void tap(int x, int y) {
		View v = activity.kcp;
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		float sx = loc[0] + x * v.getWidth() / 480f;
		float sy = loc[1] + y * v.getHeight() / 800f;
		touch(MotionEvent.ACTION_DOWN, sx, sy);
		waitMs(150);
		touch(MotionEvent.ACTION_UP, sx, sy);
		waitMs(50);
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A press and release of the key KEYCODE_name. */
	public void key(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		waitMs(100);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(50);
	}

	public void pause() {
		controller.pause().stop();
	}

	public void resume() {
		controller.restart().resume();
	}

	/** Saves the screen as target/play/name.png. */
	public File shot(String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
