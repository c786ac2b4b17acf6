package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fenvinix.J2meTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rolling menu under both titles: its rotations, its easing, and a roll a step either way. */
@RunWith(J2meTestRunner.class)
public class RollMenuTest {

	@Test
	public void rotationsKeepEveryByte() {
		RollMenu rm = new RollMenu();
		byte[] b = { 120, 100, -128, 5 };
		rm.rotateLeftArray(b);
		assertArrayEquals(new byte[] { 100, -128, 5, 120 }, b);
		rm.rotateRightArray(b);
		rm.rotateRightArray(b);
		assertArrayEquals(new byte[] { 5, 120, 100, -128 }, b);
	}

	@Test
	public void smoothMoveHalvesTheWayAndLandsOnIt() {
		RollMenu rm = new RollMenu();
		List<Integer> steps = new ArrayList<Integer>();
		for (int at = 0; at != -92; at += steps.get(steps.size() - 1))
			steps.add((int) rm.smoothMove(at, -92));
		assertEquals(Arrays.asList(-46, -23, -12, -6, -3, -1, -1), steps);
		int at = 0;
		for (int i = 0; i < 20 && at != 215; i++)
			at += rm.smoothMove(at, 215);
		assertEquals(215, at);
		assertEquals(0, rm.smoothMove(7, 7));
	}

	/** The title's menu: each roll ends with the next (or previous, wrapping) entry in front. */
	@Test
	public void rollsBringTheNextEntryToTheFront() {
		RollMenu rm = new RollMenu();
		rm.initial(38, 271, "/images/title/button0.png", 1, 6);
		rm.setMenu(new byte[] { 0, 1, 2, 3, 5 });
		rm.setMenuHori(false);
		rm.setMenuClip(38, 271, 48, 214);
		Graphics g = Image.createImage(480, 800).getGraphics();
		g.setClip(0, 0, 480, 800);
		int[] expect = { 1, 0, 5, 3 };
		for (int i = 0; i < expect.length; i++) {
			if (i == 0)
				rm.nextOption();
			else
				rm.previousOption();
			for (int f = 0; f < 30 && !rm.rollOver(); f++)
				rm.paintMenu(g);
			assertEquals(expect[i], rm.getSelect());
		}
		assertEquals(480, g.getClipWidth());
	}

	/** A menu with more entries than its sheet has frames draws at rest. */
	@Test
	public void moreEntriesThanFramesDrawAtRest() {
		RollMenu rm = new RollMenu();
		rm.initial(0, 0, "/images/title/cover_button0.png", 5, 1);
		rm.setMenuHori(true);
		rm.setMenu(new byte[] { 0, 1, 2, 3, 4, 1 });
		rm.setMenuClip(0, 0, 480, 28);
		rm.paintMenu(Image.createImage(480, 28).getGraphics());
		assertEquals(0, rm.getSelect());
	}
}
