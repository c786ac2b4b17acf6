package com.fenvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.fenvinix.game.RecordUsed;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Saved scores, digit drawing and keys as the program joins them: the stage choice (flow 9) reads
 * the "score" store through RecordUsed, draws the stage with DrawTool and takes keys through
 * KeyCodePerformer.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersFromStartTest {
	Device d;

	/** Stages 1 to 12 have scores 10 to 120; the game starts at the stage choice. */
	@Before
	public void twelveStagesPlayed() {
		RecordStore.context = RuntimeEnvironment.getApplication();
		int[] score = new int[31];
		for (int i = 1; i <= 12; i++)
			score[i] = i * 10;
		new RecordUsed().writeScore(score);
		Arrays.fill(KeyCodePerformer.mapArr, 0);
		MainControl.flow = 9;
	}

	void until(String what, BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			d.waitMs(100);
		assertTrue(what, done.getAsBoolean());
	}

	/** Whether the screen shows num.png's frame for digit n (40x45) at (x, y), where the frame is opaque. */
	boolean digitAt(int n, int x, int y) {
		Bitmap num = BitmapFactory.decodeStream(getClass().getResourceAsStream("/images/num.png"));
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		d.activity.kcp.draw(new Canvas(screen));
		for (int j = 0; j < 45; j++)
			for (int i = 0; i < 40; i++) {
				int p = num.getPixel(i, n * 45 + j);
				if (Color.alpha(p) == 255 && screen.getPixel(x + i, y + j) != p)
					return false;
			}
		return true;
	}

	@Test
	public void savedScoresOpenTheStages() {
		d = Device.start();
		until("scores read", () -> KeyCodePerformer.mapArr[12] == 120);
		assertEquals(10, KeyCodePerformer.mapArr[1]);
		assertEquals(0, KeyCodePerformer.mapArr[13]);
	}

	@Test
	public void stageNumberIsCentred() {
		KeyCodePerformer.stage = 12;
		d = Device.start();
		// "12" centred on (240, 400): two 40x45 digits from x 200, y 378
		until("12 drawn", () -> digitAt(1, 200, 378) && digitAt(2, 240, 378));
	}

	@Test
	public void keysMoveTheStageAndSetTheVolume() {
		KeyCodePerformer.stage = 1;
		d = Device.start();
		until("1 drawn", () -> digitAt(1, 220, 378));
		d.key("DPAD_RIGHT");
		until("2 drawn", () -> digitAt(2, 220, 378));

		// steps of 10 within 0 to 100
		assertEquals(100, KeyCodePerformer.getVolume());
		d.key("VOLUME_UP");
		assertEquals(100, KeyCodePerformer.getVolume());
		assertEquals(1, d.activity.kcp.outSoundCon);
		d.activity.kcp.outSoundCon = 0;
		d.key("VOLUME_DOWN");
		d.key("VOLUME_DOWN");
		assertEquals(80, KeyCodePerformer.getVolume());
		assertEquals(1, d.activity.kcp.outSoundCon);
	}
}
