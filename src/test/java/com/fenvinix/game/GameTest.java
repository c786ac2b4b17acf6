package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.kfboy.tw.R;
import com.fenvinix.title.MainControl;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game (MainGame2) from the program's start: the title's tutorial entry, then new game: the
 * first game's tutorial left by its exit button, the start banner, play with hits from the top and
 * from the bottom, game over, the score tally with its record stores, both answers of the try-again
 * prompt, which leaves for the title with the game's sounds released, and a second game that
 * skips the tutorial.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	Play p;

	void titleEntry(int downs) {
		p.until("the title plays its music", 20, () -> p.playing(R.raw.title));
		p.d.waitMs(500);
		for (int i = 0; i < downs; i++) {
			p.d.tap(62, 575);
			p.d.waitMs(1000);
		}
		int music = p.sounds(R.raw.back1).size();
		p.d.tap(65, 375);
		p.until("the game loads and starts its music", 20, () -> p.sounds(R.raw.back1).size() > music);
	}

	/** The tutorial's pages show on black; taps turn them, then its exit button leaves. */
	void tutorial() {
		assertEquals(0xff000000, p.pixel(132, 600));
		p.tapUntil("the tutorial turns its pages to play", 240, 300, () -> p.pixel(132, 600) != 0xff000000);
		p.d.tap(80, 680);
	}

	@Test
	public void games() {
		p = Play.start();
		p.d.waitMs(1500);
		p.d.tap(240, 400);

		// Title entry 2 runs the tutorial alone, counts no game and goes back to the title.
		titleEntry(2);
		tutorial();
		p.until("the tutorial's exit goes back to the title", 20, () -> MainControl.flow == 11);
		assertNull(Play.record("playGameCount"));

		// New game: the first game counts itself and starts with the tutorial.
		titleEntry(0);
		assertEquals(1, (int) Play.record("playGameCount"));
		tutorial();

		// After the banner, play: monsters from the top are hit by taps in the top half, and those
		// from the bottom kill the hero.
		p.fight(true, 60, () -> Play.record("topScore") != null);
		assertTrue("a hit plays its sound", p.playing(R.raw.normalattack1));
		assertEquals(1, p.sounds(R.raw.over).size());
		p.tapUntil("the score tally ends", 400, 100, () -> Play.record("lastScore") != null);
		int first = Play.record("lastScore");
		assertTrue("hits from the top score", first > 0);
		assertEquals(first, (int) Play.record("topScore"));

		// Yes plays again; this time taps in the bottom half hit.
		RecordStore.deleteRecordStore("lastScore");
		int music = p.sounds(R.raw.back1).size();
		p.tapUntil("yes starts the game again", 260, 330, () -> p.sounds(R.raw.back1).size() > music);
		p.fight(false, 60, () -> p.sounds(R.raw.over).size() == 2);
		p.tapUntil("the second tally ends", 400, 100, () -> Play.record("lastScore") != null);
		assertTrue("hits from the bottom score", Play.record("lastScore") > 0);
		int best = Play.record("topScore");

		// No goes back to the title. A new game there skips the tutorial: the untouched hero dies.
		p.tapUntil("no leaves for the title", 260, 510, () -> MainControl.flow == 11);
		for (int id : new int[] { R.raw.normalattack1, R.raw.normalattack2, R.raw.normalattack3, R.raw.specialattack, R.raw.poweron })
			for (ShadowMediaPlayer s : p.sounds(id))
				assertEquals("leaving the game releases its sounds", ShadowMediaPlayer.State.END, s.getState());
		titleEntry(0);
		assertEquals(2, (int) Play.record("playGameCount"));
		RecordStore.deleteRecordStore("lastScore");
		p.until("the hero dies without the tutorial", 40, () -> p.sounds(R.raw.over).size() == 3);
		p.tapUntil("the third tally ends", 400, 100, () -> Play.record("lastScore") != null);
		assertEquals(0, (int) Play.record("lastScore"));
		assertEquals("a lower score keeps the best", best, (int) Play.record("topScore"));
	}
}
