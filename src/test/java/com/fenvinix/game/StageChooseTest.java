package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;
import com.fenvinix.title.ScreenRun;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stage choice (stageChoose, flow 9) by touch, with stages 1 and 2 played: a tap right
 * of the number moves to stage 2, a tap on it chooses: KeyCodePerformer.stage, then the game (flow 5).
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageChooseTest {

	@Test
	public void tapsMoveAndChoose() {
		RecordStore.context = RuntimeEnvironment.getApplication();
		int[] score = new int[31];
		score[1] = 10;
		score[2] = 20;
		new RecordUsed().writeScore(score);
		KeyCodePerformer.stage = 1;
		ScreenRun r = ScreenRun.start(9);
		// the number's dark slot at (180, 360)
		r.until("the stage choice shows", 20, () -> r.pixel(182, 362) == 0xff000000);
		r.d.tap(420, 400);
		r.d.waitMs(500);
		r.d.tap(240, 400);
		r.until("the game follows", 20, () -> MainControl.flow == 5);
		assertEquals(2, KeyCodePerformer.stage);
	}
}
