/*
 * Starts the program at the logo and waits until both the logo art at (160, 280) and the logo
 * sound are seen. It then waits for the flow to reach the title and checks that more than a second
 * passed and the logo sound no longer plays.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.kfboy.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The logo (Logo360, flow 7) shows with its sound for about 1.4 s, then the title (flow 11). */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoTest {

	@Test
	public void logoThenTitle() {
		ScreenRun r = ScreenRun.start(7);
		int logo = ScreenRun.art("/images/logo.png", 20, 30);
		r.until("the logo shows with its sound", 20, () -> r.pixel(160, 280) == logo && r.playing(R.raw.logo));
		// The clock starts only once both signs are seen, so the 1000 ms bound counts less than
		// the logo's whole time on screen.
		long shown = System.currentTimeMillis();
		r.until("the title follows", 20, () -> MainControl.flow == 11);
		assertTrue(System.currentTimeMillis() - shown > 1000);
		// After the switch, no player made from the logo resource is still in the started state.
		assertFalse(r.playing(R.raw.logo));
	}
}
