package com.fenvinix.title;

import com.fenvinix.sound.MusicPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Volume screen opened from the pause menu. run() blocks until the player leaves. The volume moves
 * in steps of 10 within 0..100 and is applied to the given player at once.
 */
public class VolumeSet {
	KeyCodePerformer kcp;
	Graphics g;
	private MusicPlayer player;
	private boolean sleeping;
	private long frameDelay;
	private int pointX, pointY, pressTimeCount;
	private Sprite musicbg_Spr;
	private Sprite onoff_Spr;
	private Sprite num_Spr;
	// panel top-left; the panel is the musicbg image
	private int bgX, bgY;
	private static final int STEP = 10;

	public VolumeSet(KeyCodePerformer kcp, Graphics g, MusicPlayer player) {
		this.kcp = kcp;
		this.g = g;
		this.player = player;
		frameDelay = 33;
		musicbg_Spr = CommonFunction.createSprite("/images/musicbg.png", 1, 1);
		// onoff: frame 0 on, frame 1 off, stacked vertically
		onoff_Spr = CommonFunction.createSprite("/images/onoff.png", 1, 2);
		// settnumb: ten digit frames stacked vertically
		num_Spr = CommonFunction.createSprite("/images/settnumb.png", 1, 10);
		bgX = (KeyCodePerformer.DEFAULT_WIDTH - musicbg_Spr.getWidth()) / 2;
		bgY = (KeyCodePerformer.DEFAULT_HEIGHT - musicbg_Spr.getHeight()) / 2;
		musicbg_Spr.setPosition(bgX, bgY);
		onoff_Spr.setPosition(bgX + 22, bgY + 50);
		g.setClip(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		kcp.resetPointKey();
	}

	public void run() {
		while (!sleeping) {
			keyWork();
			pointerWork();
			detOutSoundControl();
			gamePaint(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
			}
		}
		System.gc();
	}

	// KeyCodePerformer's volume, brought into 0..100
	private int getVolume() {
		int v = KeyCodePerformer.getVolume();
		return v < 0 ? 0 : (v > 100 ? 100 : v);
	}

	private void changeVolume(int step) {
		int v = getVolume() + step;
		KeyCodePerformer.setVolume(v < 0 ? 0 : (v > 100 ? 100 : v));
		if (player != null)
			player.setVolume(KeyCodePerformer.getVolume());
	}

	private void keyWork() {
		switch (kcp.getKeyStates()) {
		case KeyCodePerformer.UP_PRESSED:
		case KeyCodePerformer.RIGHT_PRESSED:
		case KeyCodePerformer.NUM_2:
		case KeyCodePerformer.NUM_6:
			changeVolume(STEP);
			break;
		case KeyCodePerformer.DOWN_PRESSED:
		case KeyCodePerformer.LEFT_PRESSED:
		case KeyCodePerformer.NUM_8:
		case KeyCodePerformer.NUM_4:
			changeVolume(-STEP);
			break;
		case KeyCodePerformer.FIRE_PRESSED:
		case KeyCodePerformer.NUM_5:
		case KeyCodePerformer.LEFT_SOFT:
		case KeyCodePerformer.RIGHT_SOFT:
			sleeping = true;
			break;
		}
	}

	// A tap on the panel's upper half raises, on its lower half lowers; a tap outside it leaves.
	private void pointerWork() {
		pointX = KeyCodePerformer.pointPX;
		pointY = KeyCodePerformer.pointPY;
		pressTimeCount++;
		if (pressTimeCount >= 1000)
			pressTimeCount = 0;
		if (pointX != 0 && pointY != 0 && pressTimeCount >= 5) {
			if (pointX >= bgX && pointX < bgX + musicbg_Spr.getWidth() && pointY >= bgY
					&& pointY < bgY + musicbg_Spr.getHeight()) {
				changeVolume(pointY < bgY + musicbg_Spr.getHeight() / 2 ? STEP : -STEP);
			} else {
				sleeping = true;
			}
			pressTimeCount = 0;
		}
		kcp.resetPointKey();
	}

	// Volume keys change KeyCodePerformer's volume behind the screen's back.
	private void detOutSoundControl() {
		if (kcp.outSoundCon == 1) {
			if (player != null)
				player.setVolume(KeyCodePerformer.getVolume());
			kcp.outSoundCon = 0;
		}
	}

	private void gamePaint(Graphics g) {
		int vol = getVolume();
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		musicbg_Spr.paint(g);
		onoff_Spr.setFrame(vol > 0 ? 0 : 1);
		onoff_Spr.paint(g);
		// level bar on the panel's right, filling upward
		int barH = musicbg_Spr.getHeight() - 40;
		int barX = bgX + musicbg_Spr.getWidth() - 50;
		g.setColor(60, 60, 60);
		g.fillRect(barX, bgY + 20, 24, barH);
		g.setColor(255, 200, 0);
		g.fillRect(barX, bgY + 20 + barH - barH * vol / 100, 24, barH * vol / 100);
		// the value, digits running down the screen as in the game
		DrawTool.drawNumber(g, num_Spr, vol, bgX + musicbg_Spr.getWidth() / 2,
				bgY + musicbg_Spr.getHeight() / 2, 0, Graphics.VCENTER | Graphics.HCENTER, false);
		kcp.flushGraphics();
	}
}
