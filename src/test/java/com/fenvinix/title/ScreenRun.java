package com.fenvinix.title;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.fenvinix.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's side of the screen tests: starts the program with the driver at a given flow, and
 * tells the sounds made, the colour on the screen or in a picture at a point.
 */
public class ScreenRun {
	public Device d;
	final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();

	/** Each sound plays for a minute, so a looping one never wraps while a test looks. */
	public static ScreenRun start(int flow) {
		ScreenRun r = new ScreenRun();
		Device.soundMs = 60000;
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			synchronized (r.sounds) {
				r.sounds.add(shadow);
			}
		});
		MainControl.flow = flow;
		r.d = Device.start();
		return r;
	}

	/** The latest sound from the raw resource id, or null. */
	public ShadowMediaPlayer sound(int id) {
		synchronized (sounds) {
			for (int i = sounds.size() - 1; i >= 0; i--)
				if (sounds.get(i).getSourceResId() == id)
					return sounds.get(i);
		}
		return null;
	}

	public boolean playing(int id) {
		ShadowMediaPlayer s = sound(id);
		return s != null && s.getState() == ShadowMediaPlayer.State.STARTED;
	}

	public void until(String what, int seconds, BooleanSupplier done) {
		for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++)
			d.waitMs(100);
		assertTrue(what, done.getAsBoolean());
	}

	/** Taps (x, y) every half second until done. */
	public void tapUntil(String what, int x, int y, BooleanSupplier done) {
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
			d.tap(x, y);
			d.waitMs(300);
		}
		assertTrue(what, done.getAsBoolean());
	}

	public int pixel(int x, int y) {
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		d.activity.kcp.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	/** The colour of the picture at path (as under src/main/resources) at (x, y). */
	public static int art(String path, int x, int y) {
		return BitmapFactory.decodeStream(ScreenRun.class.getResourceAsStream(path)).getPixel(x, y);
	}
}
