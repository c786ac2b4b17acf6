package com.fenvinix.title;

import com.fenvinix.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The key title (SampleTitle, flow 8). A key leaves the logo for the horizontal rolling
 * menu between the arrows; right and left roll it; fire on start goes to the stage choice (flow 9).
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyTitleTest {

	@Test
	public void menuRollsByKeysAndStartChoosesAStage() {
		ScreenRun r = ScreenRun.start(8);
		int back = ScreenRun.art("/images/title/title.png", 240, 400);
		r.until("the title shows", 20, () -> r.pixel(240, 400) == back);
		// the menu's 90x28 cell at (195, 757); cover_button0's frames 0 (start) and 1
		int start = ScreenRun.art("/images/title/cover_button0.png", 45, 14);
		int second = ScreenRun.art("/images/title/cover_button0.png", 135, 14);
		r.d.key("DPAD_CENTER");
		r.until("the menu shows start", 20, () -> r.pixel(240, 771) == start);
		r.d.key("DPAD_RIGHT");
		r.until("right rolls to the next entry", 20, () -> r.pixel(240, 771) == second);
		r.d.key("DPAD_LEFT");
		r.until("left rolls back", 20, () -> r.pixel(240, 771) == start);
		r.d.key("DPAD_CENTER");
		r.until("start goes to the stage choice", 20, () -> MainControl.flow == 9);
	}
}
