package com.fenvinix.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvinix.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The other ways through the sound prompts: up on MusicSet wraps from on to off, fire takes it
 * (volume 0); on ErrorPage a first tap on YES only selects it, a second confirms (wavMode true).
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SoundPromptKeysTest {

	@Test
	public void keysThenYesTwice() {
		MainControl.wavMode = false;
		ScreenRun r = ScreenRun.start(0);
		r.d.waitMs(1000);
		r.d.key("DPAD_UP");
		r.d.key("DPAD_CENTER");
		r.until("fire goes on to the wave prompt", 20, () -> MainControl.flow == 2);
		assertEquals(0, KeyCodePerformer.getVolume());
		r.d.waitMs(1000);
		r.d.tap(100, 100);
		r.d.waitMs(700);
		assertEquals("the first tap only selects", 2, MainControl.flow);
		r.tapUntil("the second confirms", 100, 100, () -> MainControl.flow != 2);
		assertTrue(MainControl.wavMode);
	}
}
