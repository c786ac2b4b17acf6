package com.fenvinix.game;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.kfboy.tw.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;
import com.fenvinix.title.ScreenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The title menu (MainTitle, flow 11). The arrows roll the menu; the bar under it fires the
 * entry in front: sound (entry 1) toggles the volume between 0 and 100, the title music's too, and
 * new game (entry 0) goes on to the game (flow 5).
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTitleTest {
	static final int UP_X = 62, UP_Y = 180, DOWN_Y = 575, BAR_Y = 375;

	/** The menu's entry n (button0's frame n, 48x214) at (38, 271), near its corner. */
	static int entry(int n) {
		return ScreenRun.art("/images/title/button0.png", 5, 214 * n + 20);
	}

	@Test
	public void arrowsRollAndTheBarFires() {
		ScreenRun r = ScreenRun.start(11);
		r.until("the title plays its music", 20, () -> r.playing(R.raw.title));
		r.d.waitMs(500);
		int sound = entry(1), newGame = entry(0);
		r.d.tap(UP_X, DOWN_Y);
		r.until("down rolls to sound", 20, () -> r.pixel(43, 291) == sound);
		r.tapUntil("sound off", UP_X, BAR_Y, () -> KeyCodePerformer.getVolume() == 0 && r.sound(R.raw.title).getLeftVolume() == 0);
		r.tapUntil("sound on", UP_X, BAR_Y, () -> KeyCodePerformer.getVolume() == 100 && r.sound(R.raw.title).getLeftVolume() == 1);
		r.d.tap(UP_X, UP_Y);
		r.until("up rolls back to new game", 20, () -> r.pixel(43, 291) == newGame);
		r.d.waitMs(1000);
		r.d.tap(UP_X, BAR_Y);
		r.until("new game starts the game", 20, () -> MainControl.flow == 5);
	}
}
