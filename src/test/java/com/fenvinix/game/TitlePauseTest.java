package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.kfboy.tw.R;
import com.fenvinix.title.ScreenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The title menu's interruption pause: when the program leaves the screen the title stops its
 * music; back on screen it shows the continue sprite until a tap, which brings back the menu and
 * its music.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitlePauseTest {

	@Test
	public void pauseWaitsForATap() {
		ScreenRun r = ScreenRun.start(11);
		r.until("the title plays its music", 20, () -> r.playing(R.raw.title));
		ShadowMediaPlayer first = r.sound(R.raw.title);
		int arrow = r.pixel(62, 560);
		r.d.pause();
		r.until("the music stops", 20, () -> !r.playing(R.raw.title));
		r.d.resume();
		// note_continue's two frames at (160, 175); (240, 400) is (80, 225) in either
		int a = ScreenRun.art("/images/note_continue.png", 80, 225), b = ScreenRun.art("/images/note_continue.png", 240, 225);
		r.until("the continue sprite shows", 20, () -> r.pixel(240, 400) == a || r.pixel(240, 400) == b);
		r.d.waitMs(1000);
		assertEquals("no music before the tap", first, r.sound(R.raw.title));
		r.tapUntil("a tap brings the music back", 240, 400, () -> r.playing(R.raw.title));
		r.until("and the menu", 20, () -> r.pixel(62, 560) == arrow);
	}
}
