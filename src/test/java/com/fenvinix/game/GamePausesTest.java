package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.kfboy.tw.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's pauses, in a game after the first: the interruption pause (flow 13), the pause menu
 * (flow 7) with its sound entry, Info, resume and title, the volume screen (VolumeSet) on the
 * menu's key path, and the volume keys, all reaching the music and the hit sounds.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePausesTest {
	static final int[] GAME_SOUNDS = { R.raw.back1, R.raw.normalattack1, R.raw.normalattack2, R.raw.normalattack3,
			R.raw.specialattack, R.raw.poweron };
	Play p;

	void soundsAt(float volume) {
		for (int id : GAME_SOUNDS)
			assertEquals(volume, p.volume(id), 0.001f);
	}

	/** Whether the menu's panel (menuback.png, in place at 0,268) shows at (20, 300). */
	boolean menuShown() {
		return p.pixel(20, 300) == BitmapFactory.decodeStream(getClass().getResourceAsStream("/images/menuback.png")).getPixel(20, 32);
	}

	@Test
	public void pauses() {
		Play.seed("playGameCount", 1);
		MainControl.flow = 5;
		p = Play.start();
		p.until("the game's music starts", 20, () -> p.playing(R.raw.back1));
		p.d.waitMs(2500);

		// Interruption: leaving the screen stops the music and the game; back on it, a tap resumes.
		p.d.pause();
		p.until("leaving stops the music", 5, () -> !p.playing(R.raw.back1));
		p.d.waitMs(3000);
		p.d.resume();
		p.d.waitMs(1000);
		assertFalse("back on screen, the game waits for a tap", p.playing(R.raw.back1));
		p.tapUntil("a tap resumes with the music", 400, 100, () -> p.playing(R.raw.back1));
		assertTrue("no monster played on in the pause", p.sounds(R.raw.over).isEmpty());

		// Volume screen: menu key, left twice to the sound entry, fire; down lowers; fire closes.
		p.d.key("SOFT_LEFT");
		p.until("the menu key opens the menu", 5, this::menuShown);
		p.d.key("DPAD_LEFT");
		p.d.key("DPAD_LEFT");
		p.d.key("DPAD_CENTER");
		p.d.waitMs(300);
		p.d.key("DPAD_DOWN");
		p.until("down on the volume screen lowers the volume", 5, () -> KeyCodePerformer.getVolume() == 90);
		assertEquals(0.9f, p.volume(R.raw.back1), 0.001f);
		p.d.key("DPAD_CENTER");
		p.until("closing it hands the volume to the hit sounds", 5, () -> p.volume(R.raw.normalattack1) < 0.95f);
		p.d.key("DPAD_DOWN");
		p.d.waitMs(500);
		assertEquals("closed, down changes nothing", 90, KeyCodePerformer.getVolume());

		// Pause menu by taps: sound off and on, the volume keys, Info, resume, title.
		p.tapUntil("sound turns off", 140, 460, () -> KeyCodePerformer.getVolume() == 0);
		soundsAt(0);
		p.tapUntil("sound turns on", 140, 460, () -> KeyCodePerformer.getVolume() == 100);
		soundsAt(1);
		p.d.key("VOLUME_DOWN");
		p.until("the volume key reaches the sounds", 5, () -> p.volume(R.raw.back1) < 0.95f);
		soundsAt(0.9f);
		int field = p.pixel(400, 100);
		p.tapUntil("info opens", 190, 460, () -> p.pixel(400, 100) != field);
		p.tapUntil("a tap closes info", 240, 400, () -> p.pixel(400, 100) == field);
		p.tapUntil("resume closes the menu", 245, 460, () -> !menuShown());
		p.tapUntil("the menu button opens it again", 50, 740, this::menuShown);
		p.tapUntil("title leaves the game", 85, 460, () -> MainControl.flow == 11);
		assertFalse(p.playing(R.raw.back1));
	}
}
