package com.fenvinix.game;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvinix.Device;
import com.fenvinix.title.CommonFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's side of the game tests: the record stores, the sounds the program makes, the
 * colour on the screen at a point, and a player who taps a side when a monster stands there.
 */
class Play {
	final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
	Device d;

	/** Starts the program; each sound plays for a minute, so a sound started stays playing. */
	static Play start() {
		Play p = new Play();
		Device.soundMs = 60000;
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			synchronized (p.sounds) {
				p.sounds.add(shadow);
			}
		});
		p.d = Device.start();
		return p;
	}

	/** Writes value as the one record of store, as the game keeps its counters, before the start. */
	static void seed(String store, int value) {
		RecordStore.context = RuntimeEnvironment.getApplication();
		RecordStore.openRecordStore(store, true).addRecord(new byte[] { 0, 0, (byte) (value >> 8), (byte) value }, 0, 4);
	}

	/** The int in record 1 of store, or null while there is none. */
	static Integer record(String store) {
		if (!CommonFunction.isExist(store))
			return null;
		RecordStore rs = RecordStore.openRecordStore(store, false);
		if (rs.getNumRecords() == 0)
			return null;
		byte[] b = rs.getRecord(1);
		return (b[0] & 255) << 24 | (b[1] & 255) << 16 | (b[2] & 255) << 8 | b[3] & 255;
	}

	/** The sounds made so far from the raw resource id. */
	List<ShadowMediaPlayer> sounds(int id) {
		List<ShadowMediaPlayer> l = new ArrayList<ShadowMediaPlayer>();
		synchronized (sounds) {
			for (ShadowMediaPlayer s : sounds)
				if (s.getSourceResId() == id)
					l.add(s);
		}
		return l;
	}

	/** The volume of the latest sound from id. */
	float volume(int id) {
		List<ShadowMediaPlayer> l = sounds(id);
		return l.get(l.size() - 1).getLeftVolume();
	}

	boolean playing(int id) {
		for (ShadowMediaPlayer s : sounds(id))
			if (s.getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		return false;
	}

	void until(String what, int seconds, BooleanSupplier done) {
		for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++)
			d.waitMs(100);
		assertTrue(what, done.getAsBoolean());
	}

	/** Taps (x, y) every half second until done. */
	void tapUntil(String what, int x, int y, BooleanSupplier done) {
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			d.tap(x, y);
			d.waitMs(300);
		}
		assertTrue(what, done.getAsBoolean());
	}

	int pixel(int x, int y) {
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		d.activity.kcp.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	/**
	 * Until done, taps the top half when a monster from the top stands in the hero's reach (over
	 * the hero at 97,337 110x80), or the bottom half for one from the bottom: the field at x 132 just
	 * above or below the hero then differs from the empty field at x 270.
	 */
	void fight(boolean top, int seconds, BooleanSupplier done) {
		int y = top ? 330 : 424;
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			if (pixel(132, y) != pixel(270, y)) {
				d.tap(240, top ? 200 : 600);
				d.waitMs(700);
			} else {
				d.waitMs(50);
			}
		}
		assertTrue("the game goes on past the fight", done.getAsBoolean());
	}
}
