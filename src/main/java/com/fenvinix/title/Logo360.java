/*
 * Shows a centred logo on a white screen while a logo sound plays once, then hands control to the
 * flow given to the constructor. The constructor loads the player and sprite and starts the sound.
 * run repaints every 33 ms and reapplies volume changes. gamePaint steps through three states:
 * clear and draw, hold the logo, then stop, which ends the loop, sets MainControl.flow and
 * releases the player.
 */
package com.fenvinix.title;

import com.fenvinix.game.changeStage;
import com.fenvinix.kfboy.tw.R;
import com.fenvinix.sound.MusicPlayer;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//class:控制LOGO畫面
public class Logo360 {
	private static final short GF_AUER_1 = 0;
	private static final short GF_AUER_2 = GF_AUER_1 + 1;
	private static final short GF_FADE_IN_WHITE = GF_AUER_2 + 1;

	private short AUER_Width = 111;
	private short gameFlow = GF_AUER_1;
	private short time;// AUER LOGO顯示時間控制器

	// nextGameFlow:顯示結束後的下一個畫面准備畫面
	private int nextGameFlow = 0;

	private Sprite auerlogo_Spr;
	private boolean sleeping;// sleeping:類別休眠的控制環
	KeyCodePerformer kcp;
	Graphics g;
	private long frameDelay;// frameDelay:執行緒延遲值
	changeStage cs;
	MusicPlayer logoPlayer;

	// 建構元
	public Logo360(KeyCodePerformer kcp, Graphics g, int nextFlow) {
		// 初始化設定
		this.kcp = kcp;
		this.g = g;
		System.out.println("in logo!!!");
		// 設定執行緒延遲
		frameDelay = 33;
		// 載入資料
		dataload();
		intset();
		nextGameFlow = nextFlow;
	}

	// method:載入資料
	private void dataload() {
		try {
			logoPlayer = new MusicPlayer(kcp.context);
			logoPlayer.initPlayer(R.raw.logo);
			logoPlayer.setRepeat(false);
			auerlogo_Spr = new Sprite(Image.createImage("/images/logo.png"));

			cs = new changeStage(kcp, g);
			System.gc();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
	}

	// method:初始化設定
	private void intset() {
		// LOGO定位
		auerlogo_Spr.setPosition(
				(KeyCodePerformer.DEFAULT_WIDTH - auerlogo_Spr.getWidth()) / 2,
				(KeyCodePerformer.DEFAULT_HEIGHT - auerlogo_Spr.getHeight()) / 2 + 10);
		// gameFlow初始
		gameFlow = GF_AUER_1;

		// The sound starts here in the constructor, so it begins before run is called.
		logoPlayer.setVolume(KeyCodePerformer.getVolume());
		logoPlayer.getPlayer().start();
	}

	// method:執行緒實體化
	public void run() {
		while (sleeping == false) {

			detOutSoundControl();

			// 繪圖
			gamePaint(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException ie) {
			}
		}
	}

	// 繪圖
	private void gamePaint(Graphics g) {

		// gameFlow == 0 則為淡出白,第一次畫上AUER
		if (gameFlow == GF_AUER_1) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH,
					KeyCodePerformer.DEFAULT_HEIGHT);
			auerlogo_Spr.paint(g);
			gameFlow = GF_AUER_2;
		} else if (gameFlow == GF_AUER_2) {

			auerlogo_Spr.paint(g);
			// The test comes before the increment, so the hold lasts until time reaches 41, about
			// 42 frames or 1.4 s at 33 ms.
			if (time > 40) {
				gameFlow = GF_FADE_IN_WHITE;
			}
			time++;
			System.out.println("time: " + time);
		} else if (gameFlow == GF_FADE_IN_WHITE) {
			System.out.println("Fix bug10");

			// stop sets sleeping and MainControl.flow first; the 1 s pause and the final white
			// frame follow, and then the loop exits.
			stop();
			sleep(1000);
			g.setColor(0xffffff);
			g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH,
					KeyCodePerformer.DEFAULT_HEIGHT);

		}
		kcp.flushGraphics();
	}

	private short animeIndexCHG(int data, int limit) {
		// Advances an index and wraps to 0 at limit; e.g. (3, 4) gives 0 and (2, 4) gives 3.
		return (short) ((data + 1) >= limit ? 0 : data + 1);
	}

	// method:結束目前執行緒
	private void stop() {
		g.setColor(0xffffff);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH,
				KeyCodePerformer.DEFAULT_HEIGHT);
		System.out.println("Fix bug11");
		sleeping = true;
		System.out.println("Fix bug12");
		MainControl.flow = nextGameFlow;
		if (auerlogo_Spr != null) {
			auerlogo_Spr = null;
		}
		if (logoPlayer != null) {
			logoPlayer.closePlayer();
			logoPlayer = null;
		}
		System.gc();
	}

	public void sleep(int sleepnum) {

		try {
			Thread.sleep(sleepnum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void detOutSoundControl() {
		// Skipped once stop has released the player; the flag is cleared only when the new volume
		// is applied here.
		if (kcp.outSoundCon == 1 && logoPlayer != null) {
			logoPlayer.setVolume(KeyCodePerformer.getVolume());
			kcp.outSoundCon = 0;
		}
	}
}
