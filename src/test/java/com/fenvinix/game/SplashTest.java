package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.title.MainControl;
import com.fenvinix.title.ScreenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The program opens on the splash (turnFrame, flow 10); a tap goes on to the logo. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

	@Test
	public void tapLeavesForTheLogo() {
		ScreenRun r = ScreenRun.start(10);
		// the "turn" sprite at (184, 305)
		int turn = ScreenRun.art("/images/turn.png", 56, 95);
		r.until("the splash shows", 20, () -> r.pixel(240, 400) == turn);
		assertEquals(10, MainControl.flow);
		r.tapUntil("a tap goes to the logo", 240, 400, () -> MainControl.flow == 7);
	}
}
