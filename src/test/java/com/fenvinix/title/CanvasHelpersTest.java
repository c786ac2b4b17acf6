/*
 * Drives KeyCodePerformer and the drawing helpers directly on a 480x800 bitmap wrapped in a J2ME
 * Graphics. Each test reads its result either as pixels of that bitmap or as the frame log kept by
 * the Digits sprite. Tests that build a canvas hold RecordStore's class lock for their whole body,
 * so the canvas's own thread stays parked while keys are pressed and read. fill and red are the
 * paint-and-probe pair the fade tests share: fill resets the screen before a step, red samples the
 * result.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.game.LoadingBar;
import com.fenvinix.game.LoadingBar2;
import com.fenvinix.game.changeStage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** KeyCodePerformer's key maps, volume, settings and digits, and the drawing helpers. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasHelpersTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity, screen and
	 * Graphics and starts from an untouched bitmap.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	final Graphics g = new Graphics(screen);

	/**
	 * A canvas whose game thread starts the stage choice. While the caller holds RecordStore's
	 * lock that thread waits in the choice's loading, so no screen takes the keys the test reads.
	 */
	KeyCodePerformer canvas() {
		// The flow is static and is read by the thread the constructor starts, so it must be set
		// before construction.
		MainControl.flow = 9;
		return new KeyCodePerformer(activity);
	}

	/** A 40x45 ten-digit sheet that notes each frame it paints and where. */
	static class Digits extends Sprite {
		final List<String> painted = new ArrayList<String>();

		Digits() {
			// A 450-high image cut into 45-high frames gives 450 / 45 = 10 frames, so the frame
			// index equals the digit drawn.
			super(Image.createImage(40, 450), 40, 45);
		}

		@Override
		public void paint(Graphics g) {
			super.paint(g);
			// The entry is logged after the real paint as frame@x,y, so the assertions check both
			// the digit and its place.
			painted.add(getFrame() + "@" + getX() + "," + getY());
		}
	}

	/**
	 * Arguments come in pairs: a raw code to press, then the value getKeyStates must report for
	 * it. For example, check(k, -5, -4) presses -5 and expects -4.
	 */
	static void check(KeyCodePerformer k, int... rawAndRead) {
		for (int i = 0; i < rawAndRead.length; i += 2) {
			k.keyPressed(rawAndRead[i]);
			assertEquals("raw " + rawAndRead[i], rawAndRead[i + 1], k.getKeyStates());
		}
	}

	@Test
	public void keyMapsOfEachDevice() throws Exception {
		synchronized (RecordStore.class) {
			KeyCodePerformer k = canvas();
			Field device = KeyCodePerformer.class.getDeclaredField("device");
			device.setAccessible(true);
			// the first read comes back untranslated (waitKey)
			k.getKeyStates();
			// On device 0, each of these codes reads back unchanged.
			check(k, -7, -7, -5, -5, 53, 53, -20, -20);
			// A second read with no new press gives 0, so each press is reported only once.
			assertEquals(0, k.getKeyStates());
			// device is private, hence the reflection. Each value selects another translation; on
			// device 1, for example, raw -5 reads as -4 and -20 reads as -5.
			device.setInt(k, 1);
			check(k, -5, -4, -6, -2, -2, -3, -1, -1, -20, -5, -21, -6, -22, -7, -3, -3);
			device.setInt(k, 2);
			check(k, -4, -4, -5, -5, -3, -3, -21, -6, -22, -7);
			device.setInt(k, 3);
			check(k, -5, -5, -6, -7, -7, -6);
			device.setInt(k, 4);
			check(k, -5, -5, -10, -6, -11, -7);

			device.setInt(k, 0);
			int[] billing = new int[4];
			int[] raw = { -7, -1, -6, -5 };
			for (int i = 0; i < 4; i++) {
				k.keyPressed(raw[i]);
				billing[i] = k.getBillingKeyCode();
			}
			// On device 0, getBillingKeyCode turns both -7 and -1 into -7, keeps -6, and gives 0
			// for -5.
			assertArrayEquals(new int[] { -7, -7, -6, 0 }, billing);
			assertEquals(0, k.getKeyStates());
		}
	}

	@Test
	public void volumeBounds() {
		// Both 0 and 100 are accepted, and 0 also turns music off. 101 and -1 are refused and
		// leave the volume at the 100 set before.
		assertTrue(KeyCodePerformer.setVolume(0));
		assertFalse(KeyCodePerformer.musicEnable);
		assertTrue(KeyCodePerformer.setVolume(100));
		assertTrue(KeyCodePerformer.musicEnable);
		assertFalse(KeyCodePerformer.setVolume(101));
		assertFalse(KeyCodePerformer.setVolume(-1));
		assertEquals(100, KeyCodePerformer.getVolume());
	}

	@Test
	public void settingsAndDigitsOfTheCanvas() {
		synchronized (RecordStore.class) {
			KeyCodePerformer k = canvas();
			assertArrayEquals(new String[] { "Credits", "Thanks for playing" }, k.linkArr);
			assertArrayEquals(new String[] { "Programming", "Art", "Sound", "Testing" }, k.staffArr);
			// The six colour fields are zeroed first, so the check proves readSet loaded them and
			// the constructor did not.
			k.mupr = k.mupg = k.mupb = k.mdownr = k.mdowng = k.mdownb = 0;
			k.readSet();
			// The top three values are the colour CreditsTest expects at the top of the credits
			// gradient.
			assertArrayEquals(new int[] { 0xa2, 0x47, 0x10, 0x1d, 0x0e, 0x06 },
					new int[] { k.mupr, k.mupg, k.mupb, k.mdownr, k.mdowng, k.mdownb });
			assertEquals(480, KeyCodePerformer.DEFAULT_WIDTH);

			// 305 down from (10, 100) 30 apart, then up from there
			Digits s = new Digits();
			// Mode 0 paints the ones digit lowest: 5 at y 100 + 2 * 30 = 160, then 0 at 130, then
			// 3 at 100.
			k.numPaint(s, 305, 10, 100, 30, 0);
			// Mode 1 paints the ones digit at y itself, then climbs: 5 at 100, 0 at 70, 3 at 40.
			k.numPaint(s, 305, 10, 100, 30, 1);
			assertEquals(Arrays.asList("5@10,160", "0@10,130", "3@10,100", "5@10,100", "0@10,70", "3@10,40"), s.painted);
		}
	}

	@Test
	public void digitPlacing() {
		Digits s = new Digits();
		// Horizontal (true) steps 40 + 2 = 42 per digit, so the digits land at x 10, 52 and 94.
		DrawTool.drawNumber(g, s, 305, 10, 20, 2, Graphics.TOP | Graphics.LEFT, true);
		// Vertical (false) steps 45 + 5 = 50. The right anchor puts x at 100 - 40 = 60, and the
		// bottom anchor starts the first digit 100 above y 200.
		DrawTool.drawNumber(g, s, 47, 100, 200, 5, Graphics.BOTTOM | Graphics.RIGHT, false);
		// Two 40-wide digits with a gap of 2 span 82, so centring on 240 starts them at 240 - 41 =
		// 199.
		DrawTool.drawNumber(g, s, 12, 240, 50, 2, Graphics.TOP | Graphics.HCENTER, true);
		assertEquals(Arrays.asList("3@10,20", "0@52,20", "5@94,20", "4@60,100", "7@60,150", "1@199,50", "2@241,50"),
				s.painted);
		s.painted.clear();
		// Ten 45-high digits with no gap span 450, so centring on 400 starts at 175 and the last
		// digit lands at 175 + 9 * 45 = 580.
		DrawTool.drawNumber(g, s, 1234567890, 0, 400, 0, Graphics.VCENTER | Graphics.LEFT, false);
		assertEquals("1@0,175", s.painted.get(0));
		assertEquals("0@0,580", s.painted.get(9));

		// DrawMethod: ones digit at x, each higher one a width further left; 0 is one digit
		s.painted.clear();
		DrawMethod.drawNumber(g, s, 305, 200, 10);
		DrawMethod.drawNumber(g, s, 0, 300, 10, 30);
		// A negative number paints no digit: the expected list ends with the single 0 from the
		// call above.
		DrawMethod.drawNumber(g, s, -4, 300, 10, 30);
		assertEquals(Arrays.asList("5@200,10", "0@160,10", "3@120,10", "0@300,10"), s.painted);
	}

	/** Red at (x, y) of the screen. */
	int red(int x, int y) {
		return Color.red(screen.getPixel(x, y));
	}

	void fill(int rgb) {
		g.setColor(rgb);
		g.fillRect(0, 0, 480, 800);
	}

	@Test
	public void fadeInUncoversTheScreen() {
		final List<Integer> shades = new ArrayList<Integer>();
		// flushGraphics only records the centre's red, so each frame the fade pushes leaves one
		// sample.
		GameCanvas gc = new GameCanvas(activity) {
			@Override
			public void flushGraphics() {
				shades.add(red(240, 400));
			}
		};
		final int[] paints = { 0 };
		// The paint callback refills white before every frame, so each sample shows only that
		// frame's black overlay.
		DrawMethod.toFadeIn(gc, g, gg -> {
			paints[0]++;
			fill(0xffffff);
		}, new int[480], 10);
		assertEquals(10, paints[0]);
		assertEquals(10, shades.size());
		// black over the white screen, 25 lighter each frame
		for (int i = 0; i < 10; i++)
			assertEquals("frame " + i, 25 * i, shades.get(i), 2);
	}

	@Test
	public void changeStageFades() {
		changeStage cs = new changeStage(null, g);
		// drawDisBlack(3) darkens through alphas 0x00, 0x48, 0x90, 0xD8, then ends
		for (int a : new int[] { 0x00, 0x48, 0x90, 0xD8 }) {
			fill(0xffffff);
			// Each step returns false while the fade runs. Black at alpha a over white leaves red
			// 255 - a, and both corners are checked so the whole screen is covered.
			assertFalse(cs.drawDisBlack(3, false));
			assertEquals(255 - a, red(0, 0), 2);
			assertEquals(255 - a, red(479, 799), 2);
		}
		// Four steps of drawDisBlack(3) leave loadingBar at 12, that is 3 per step.
		assertEquals(12, cs.loadingBar);
		fill(0xffffff);
		// The fifth call ends the fade: it returns true and leaves the white screen as it was.
		assertTrue(cs.drawDisBlack(3, false));
		assertEquals(255, red(0, 0));
		// drawAllWhite(4) lightens black through alphas 0xF0, 0x90, 0x30, then ends
		for (int a : new int[] { 0xF0, 0x90, 0x30 }) {
			fill(0);
			assertFalse(cs.drawAllWhite(4));
			// Here white at alpha a is drawn over black, so red equals a, falling by 0x60 each
			// step.
			assertEquals(a, red(240, 400), 2);
		}
		fill(0);
		assertTrue(cs.drawAllWhite(4));
		assertEquals(0, red(240, 400));
		// each fade starts over after its end
		fill(0xffffff);
		// drawAllBlack(9) draws once at alpha 0xF0, ends on the next call, and begins again on the
		// one after.
		assertFalse(cs.drawAllBlack(9));
		assertEquals(255 - 0xF0, red(240, 400), 2);
		assertTrue(cs.drawAllBlack(9));
		assertFalse(cs.drawAllBlack(9));
	}

	/** Half way: 150 bar rows from (50, 240), and "50" down from (57, 350) in settnumb's digits. */
	void checkHalfWay() {
		Bitmap bar = BitmapFactory.decodeStream(getClass().getResourceAsStream("/images/loadbar.png"));
		Bitmap digits = BitmapFactory.decodeStream(getClass().getResourceAsStream("/images/settnumb.png"));
		for (int i = 0; i < 150; i++)
			assertEquals("bar row " + i, bar.getPixel(2, i), screen.getPixel(52, 240 + i));
		// The row just past the 150th is black on both runs, so the bar stops at exactly 150 rows.
		assertEquals(Color.BLACK, screen.getPixel(52, 390));
		for (int j = 0; j < 60; j++)
			for (int i = 0; i < 40; i++) {
				// settnumb stacks 30-pixel digits by value: rows 0 to 29 of the check take digit
				// 5's frame (image rows 150 to 179), rows 30 to 59 take digit 0's. Only opaque
				// pixels are compared, because transparent ones show what lay beneath.
				int p = digits.getPixel(i, (j < 30 ? 5 * 30 : 0) + j % 30);
				if (Color.alpha(p) == 255)
					assertEquals("digit pixel " + i + "," + j, p, screen.getPixel(57 + i, 350 + j));
			}
	}

	@Test
	public void loadingBarsShowProgress() {
		KeyCodePerformer k = canvas();
		// LoadingBar gets the Graphics on each call and LoadingBar2 gets it at construction; both
		// must leave the same half-way picture.
		new LoadingBar(k).loadPaint(g, 50);
		checkHalfWay();
		// Whitening between the runs keeps the first run's pixels from passing the second check.
		fill(0xffffff);
		new LoadingBar2(k, g).loadPaint(50);
		checkHalfWay();
	}
}
