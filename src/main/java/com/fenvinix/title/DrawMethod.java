/*
 * Full-screen drawing helpers: flat ARGB fills, vertical gradients, digit sprites, and blocking
 * fade and loading animations that paint and flush a GameCanvas themselves. The fades lay a black
 * overlay whose alpha changes each 30 ms frame, and toFadeOut ends by playing the loading
 * animation.
 */
package com.fenvinix.title;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class DrawMethod {

	/**
	 * rgb must hold at least one clip-width row; that same row is blended onto each line of the
	 * clip with alpha processing on.
	 */
	public static void drawAllScreen(Graphics g, int[] rgb, int color) {
		fillRGBColor(rgb, color); 
		for (int i = 0; i < g.getClipHeight(); i++) {
			g.drawRGB(rgb, 0, rgb.length, 0, i, g.getClipWidth(), 1, true);
		}
	}

	public static void fillRGBColor(int[] rgb, int color) {
	   // Only element 0 is checked, so the array is assumed to hold one color throughout.
	   if (rgb[0] != color) {
	      for (int i = rgb.length-1; i >= 0; i--) {
	    	  rgb[i] = color;
	      }
	   }
	} 

	public static void drawBackground(Graphics g, int r1, int g1, int b1, int r2,
			int g2, int b2, int x, int y, int width, int heigth) {
		// per-line color step, scaled by 1000
		int dr = (r2 - r1) * 1000 / heigth;
		int dg = (g2 - g1) * 1000 / heigth;
		int db = (b2 - b1) * 1000 / heigth;
		for (int i = 0; i < heigth; i++) {
			// For r1 0, r2 255 and heigth 100, dr is 2550 and row 50 gets 50*2550/1000 = 127;
			// masking keeps each channel within 0 to 255.
			int resultcolor = (i * dr / 1000 + r1) & 0xff;
			resultcolor = (resultcolor << 8)
					| ((i * dg / 1000 + g1) & 0xff);
			resultcolor = (resultcolor << 8)
					| ((i * db / 1000 + b1) & 0xff);

			g.setColor(resultcolor);
			g.fillRect(x, i + y, width, 1);
		}
	}

	public static void drawNumber(Graphics g, Sprite number_money, int number,
			int x, int y) {
		drawNumber(g, number_money, number, x, y, number_money.getWidth());
	}

	/**
	 * Paints from the least significant digit at x leftwards, one width per digit; zero paints a
	 * single 0 frame and negative numbers paint nothing.
	 */
	public static void drawNumber(Graphics g, Sprite number_money, int number,
			int x, int y, int width) {
		int count = 1;
		number_money.setPosition(x, y);

		if (number == 0) {
			number_money.setFrame(0);
			number_money.paint(g);
		} else {
			while (number > 0) {
				int n = number % 10;
				number_money.setFrame(n);
				number_money.paint(g);
				number_money.setPosition(x - width * count, y);
				number = (number - n) / 10;
				count++;
			}
		}
	}

	public static void toFadeOut(GameCanvas gc, Graphics g, int[] rgb,
			int waitframe) {
		try {
			int color = 0x00000000;
			for (int x = 0; x < waitframe; x++) {
				drawAllScreen(g, rgb, color);
				gc.flushGraphics();
				Thread.sleep(30);
				// Shift binds looser than +, so the alpha byte grows by 255/waitframe each frame:
				// waitframe 10 gives 0, 25, 50 and so on.
				color = (color >> 24) + 255 / waitframe << 24;
			}
			LoadingSprAct(gc, g);
		} catch (Exception e) {
		}
	}

	public static void LoadingSprAct(GameCanvas gc, Graphics g) {

		int bgX = 0;
		int bgY = 0;
		Sprite BGSpr = null;

		if (KeyCodePerformer.DEFAULT_WIDTH == 240) {
			bgX = KeyCodePerformer.screenX;
			bgY = KeyCodePerformer.screenY;
		}

		try {

			Image stage_img = Image.createImage("/images/Loading.png");
			BGSpr = new Sprite(stage_img, stage_img.getWidth() / 3,
					stage_img.getHeight());
			System.gc();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}

		BGSpr.setPosition(bgX + 120, bgY + 248);

		for (int count = 0; count < 8; count++) {
			g.setColor(0, 0, 0); // 填黑色
			g.fillRect(0, 0, 240, 320);
			BGSpr.nextFrame();
			BGSpr.paint(g);
			gc.flushGraphics();
			try {
				Thread.sleep(300);
			} catch (Exception e) {
			}
		}
	}
	
	public static void toFadeIn(GameCanvas gc, Graphics g, DrawInterFace dif,
			int[] rgb, int waitframe) {
		try {
			int color = 0xff000000;
			System.out.println("waitframe: " + waitframe);
			for (int x = 0; x < waitframe; x++) {
				System.out.println("Fix bug5");
				dif.gamePaint(g);			
				System.out.println("Fix bug1");
				drawAllScreen(g, rgb, color);
				System.out.println("Fix bug2");
				gc.flushGraphics();
				System.out.println("Fix bug3");
				Thread.sleep(30);
				System.out.println("Fix bug4");
				// 0xff000000 >> 24 is -1 by sign extension; minus 25 (waitframe 10) is -26, whose
				// low byte shifted up gives alpha 0xE6, so the overlay thins each frame over the
				// scene dif repaints.
				color = (color >> 24) - 255 / waitframe << 24;
			}
		} catch (Exception e) {
		}
	}
}
