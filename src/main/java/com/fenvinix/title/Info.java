/*
 * Runs a scrolling credits screen on the shared canvas until a key, a touch or the end of the list
 * stops it. The constructor renders a vertical gradient into an off-screen image. run then loops
 * about every 33 ms through data, keyWork, pointerWork and gamePaint. gamePaint moves every row up
 * one pixel per frame through members_hight. Every exit only sets sleeping, so the frame in
 * progress still paints before the loop ends.
 */
package com.fenvinix.title;

import com.fenvinix.kfboy.tw.MainActivity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//class:控制信息畫面
public class Info {
	// sleeping:類別休眠的控制環 p:游標 pressTimeCount:Touch事件時間計數器 membersBackground:成員表顯示的背景圖
	// kcp:按鍵事件控制器
	private boolean sleeping;
	private int pointX, pointY, pressTimeCount;
	private Image membersBackground;
	KeyCodePerformer kcp;
	// g:畫布
	Graphics g;
	// frameDelay:執行緒延遲值 inputDelay:按鍵延遲輸入 members_hight:成員表顯示高度
	private long frameDelay;
	private int inputDelay;
	private short members_hight;

	// 建構元
	public Info(KeyCodePerformer kcp, Graphics g) {
		System.out.println("in info");
		// 初始化設定
		this.kcp = kcp;
		// kcp must be stored before dataload runs, because the gradient reads its mup and mdown
		// colour fields.
		this.g = g;
		// 設定執行緒延遲
		frameDelay = 33;
		inputDelay = 0;
		// 載入資料
		dataload();
		// 字型設定
		members_hight = (short) (KeyCodePerformer.DEFAULT_HEIGHT / 2);
		// members_hight starts at half the height, so the first row sits at 800 - 400 = 400,
		// mid-screen; every row position below is a multiple of this font's height.
		g.getFont().setSize(24);
	}

	// method:載入資料
	private void dataload() {
		// 繪製漸層背景
		membersBackground = Image.createImage(KeyCodePerformer.DEFAULT_WIDTH,
				KeyCodePerformer.DEFAULT_HEIGHT);
		Graphics gg = membersBackground.getGraphics();
		// Paints 10-pixel bands blending from the mup colour at the top to mdown at the bottom; a
		// height of 800 gives 81 bands (i = 0..80), and red at i = 40 is 162 - 133*40/80 = 96.
		for (int i = 0; i <= KeyCodePerformer.DEFAULT_HEIGHT / 10; i++) {
			gg.setColor(kcp.mupr - (kcp.mupr - kcp.mdownr) * i
					/ (KeyCodePerformer.DEFAULT_HEIGHT / 10), kcp.mupg
					- (kcp.mupg - kcp.mdowng) * i
					/ (KeyCodePerformer.DEFAULT_HEIGHT / 10), kcp.mupb
					- (kcp.mupb - kcp.mdownb) * i
					/ (KeyCodePerformer.DEFAULT_HEIGHT / 10));
			gg.fillRect(0, i * 10, KeyCodePerformer.DEFAULT_WIDTH, 10);
		}
	}

	// method:指標事件處理(用於控制畫面離開)
	private void pointerWork() {
		pointX = KeyCodePerformer.pointPX;
		pointY = KeyCodePerformer.pointPY;
		pressTimeCount++;
		// The counter wraps at 1000 and a touch counts only at 5 or more, so touches in the first
		// four frames after entry or after a wrap are ignored.
		if (pressTimeCount >= 1000) {
			pressTimeCount = 0;
		}
		// 有觸碰且計數器達到5時離開畫面
		if (pointX != 0 && pointY != 0 && pressTimeCount >= 5) {
			sleeping = true;
			kcp.resetPointKey();
		}
		kcp.resetPointKey();
	}

	// method:執行緒實體化
	public void run() {
		while (sleeping == false) {
			// 訊號傳送
			data();
			// 按鈕事件處理
			keyWork();
			pointerWork();
			// 繪圖
			gamePaint(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException ie) {
			}
		}
	}

	// 成員表顯示執行區
	private void data() {
		// The list is finished once height plus all rows times font height no longer exceeds
		// members_hight; e.g. 5 link and 10 staff rows at a 30-pixel font end at 800 + 450 = 1250,
		// 850 frames after the start of 400.
		if ((KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + kcp.staffArr.length)
				* g.getFont().getHeight())
				- members_hight <= 0)
			sleeping = true;
	}

	// 按鍵事件處理
	private void keyWork() {

		// getKeyStates empties the key buffer, so each press is seen once; 0, meaning no key,
		// matches no case and keeps the screen running.
		switch (kcp.getKeyStates()) {
		case KeyCodePerformer.NUM_0:
		case KeyCodePerformer.NUM_1:
		case KeyCodePerformer.NUM_2:
		case KeyCodePerformer.NUM_3:
		case KeyCodePerformer.NUM_4:
		case KeyCodePerformer.NUM_5:
		case KeyCodePerformer.NUM_6:
		case KeyCodePerformer.NUM_7:
		case KeyCodePerformer.NUM_8:
		case KeyCodePerformer.NUM_9:
		case KeyCodePerformer.NUM_OTHER:
		case KeyCodePerformer.NUM_STAR:
		case KeyCodePerformer.FIRE_PRESSED:
		case KeyCodePerformer.UP_PRESSED:
		case KeyCodePerformer.DOWN_PRESSED:
		case KeyCodePerformer.LEFT_PRESSED:
		case KeyCodePerformer.RIGHT_PRESSED:
		case KeyCodePerformer.LEFT_SOFT:
		case KeyCodePerformer.RIGHT_SOFT:
			sleeping = true;
			break;
		}
	}

	// 繪圖
	private void gamePaint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH,
				KeyCodePerformer.DEFAULT_HEIGHT);
		// 畫背景
		g.drawImage(membersBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		// 畫成員
		g.setColor(0, 0, 0);
		// Each row is drawn at y = height + row * font height - members_hight, only while y is
		// between -10 and the screen height; linkArr[0] and [1] are read unconditionally, so the
		// array must hold at least two entries.
		for (int i = 0; i < 2; i++) {
			if ((KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * i)
					- members_hight > -10
					&& (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont()
							.getHeight()
							* i)
							- members_hight < KeyCodePerformer.DEFAULT_HEIGHT)
				g.drawString(
						kcp.linkArr[i],
						KeyCodePerformer.DEFAULT_WIDTH / 2,
						(KeyCodePerformer.DEFAULT_HEIGHT + g.getFont()
								.getHeight()
								* i)
								- members_hight,
						Graphics.HCENTER | Graphics.TOP);
		}
		if ((KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * 2)
				- members_hight > -10
				&& (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight()
						* 2)
						- members_hight < KeyCodePerformer.DEFAULT_HEIGHT) {
			g.drawString(
					"VN：" + MainActivity.pi.versionName,
					KeyCodePerformer.DEFAULT_WIDTH / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight()
							* 2)
							- members_hight,
					Graphics.HCENTER | Graphics.TOP);
		}
		if ((KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * 3)
				- members_hight > -10
				&& (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight()
						* 3)
						- members_hight < KeyCodePerformer.DEFAULT_HEIGHT) {
			g.drawString("VC： " + MainActivity.pi.versionCode,
					KeyCodePerformer.DEFAULT_WIDTH / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight()
							* 3)
							- members_hight, Graphics.HCENTER | Graphics.TOP);
		}
		// Entries from index 3 go at row i + 1, below the version rows 2 and 3; linkArr[2] is not
		// drawn.
		for (int i = 3; i < kcp.linkArr.length; i++) {
			if ((KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * (i + 1))
					- members_hight > -10
					&& (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont()
							.getHeight()
							* (i + 1))
							- members_hight < KeyCodePerformer.DEFAULT_HEIGHT)
				g.drawString(
						kcp.linkArr[i],
						KeyCodePerformer.DEFAULT_WIDTH / 2,
						(KeyCodePerformer.DEFAULT_HEIGHT + (i + 1)
								* g.getFont().getHeight())
								- members_hight,
						Graphics.HCENTER | Graphics.TOP);
		}
		for (int i = 0; i < kcp.staffArr.length; i++) {
			// Staff rows begin at row linkArr.length + 3; with five link entries the last one sits
			// at row 5 and staff[0] at row 8.
			if ((KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + i + 3)
					* g.getFont().getHeight())
					- members_hight > -10
					&& (KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + i + 3)
							* g.getFont().getHeight())
							- members_hight < KeyCodePerformer.DEFAULT_HEIGHT)
				g.drawString(
						kcp.staffArr[i],
						KeyCodePerformer.DEFAULT_WIDTH / 2,
						(KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + i + 3)
								* g.getFont().getHeight())
								- members_hight, Graphics.HCENTER
								| Graphics.TOP);
		}
		members_hight++;
		kcp.flushGraphics();
	}
}
