package com.fenvinix.title;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.kfboy.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The title's entry 3 opens the credits (Info) on the title's thread: a gradient from the
 * /set colours; a tap closes it and the title goes on.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditsTest {

	@Test
	public void creditsOpenAndATapClosesThem() {
		ScreenRun r = ScreenRun.start(11);
		r.until("the title plays its music", 20, () -> r.playing(R.raw.title));
		r.d.waitMs(500);
		int title = r.pixel(5, 5);
		for (int i = 0; i < 3; i++) {
			r.d.tap(62, 575);
			r.d.waitMs(1000);
		}
		int top = Color.rgb(0xa2, 0x47, 0x10);
		r.tapUntil("the credits show", 62, 375, () -> r.pixel(5, 5) == top);
		r.d.tap(240, 400);
		r.until("a tap closes them", 5, () -> r.pixel(5, 5) == title);
		assertEquals(11, MainControl.flow);
	}
}
