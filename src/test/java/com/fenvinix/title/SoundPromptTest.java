package com.fenvinix.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvinix.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The sound prompt (MusicSet, flow 0), then the wave-sound prompt (ErrorPage, flow 2), by
 * touch: the second tap on MusicSet's second button (off) sets the volume to 0; one tap on
 * ErrorPage's NO sets wavMode false; then the logo (flow 7).
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SoundPromptTest {

	@Test
	public void offAndNo() {
		ScreenRun r = ScreenRun.start(0);
		r.d.waitMs(1000);
		r.tapUntil("music off goes on to the wave prompt", 200, 375, () -> MainControl.flow == 2);
		assertEquals(0, KeyCodePerformer.getVolume());
		r.d.waitMs(1000);
		r.tapUntil("no goes on to the logo", 400, 100, () -> MainControl.flow != 2);
		assertFalse(MainControl.wavMode);
		assertTrue(MainControl.flow == 7 || MainControl.flow == 11);
	}
}
