/*
 * Acts as the canvas and input hub that the game screens draw on and poll. The constructor loads a
 * binary /set resource into configuration fields and pins the screen size to 480 by 800. It then
 * creates and starts MainControl with this object. Key presses land in a one-slot buffer that
 * getKeyStates consumes and translates for the configured device, while touches go into static
 * fields that screens read and clear with resetPointKey. Volume lives in static fields: onKeyDown
 * raises outSoundCon so players reapply it, and the record-store helpers persist it under rmsName.
 */
package com.fenvinix.title;

import android.app.Activity;
import android.view.KeyEvent;

import com.fenvinix.sound.MusicPlayer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

//class:整體事件控制器
public class KeyCodePerformer extends GameCanvas {
	// 設定整體遊戲尺寸
	public static final int Game_Width = 480;
	public static final int Game_Height = 800;

	// 按鍵常數
	public static final byte NUM_0 = 48;
	/**
	 * These digit constants, along with NUM_OTHER and NUM_STAR, equal the standard MIDP key codes
	 * for 0-9, '#' and '*'.
	 */
	public static final byte NUM_1 = 49;
	public static final byte NUM_2 = 50;
	public static final byte NUM_3 = 51;
	public static final byte NUM_4 = 52;
	public static final byte NUM_5 = 53;
	public static final byte NUM_6 = 54;
	public static final byte NUM_7 = 55;
	public static final byte NUM_8 = 56;
	public static final byte NUM_9 = 57;
	public static final byte NUM_OTHER = 35;
	public static final byte NUM_STAR = 42;

	// 按鍵常數
	public static final byte RIGHT_PRESSED = -4;
	/**
	 * These negative codes are the values returned for device 0; getKeyStates maps the other
	 * devices' raw codes onto them.
	 */
	public static final byte LEFT_PRESSED = -3;
	public static final byte UP_PRESSED = -1;
	public static final byte DOWN_PRESSED = -2;
	public static final byte FIRE_PRESSED = -5;
	public static final byte LEFT_SOFT = -6;
	public static final byte RIGHT_SOFT = -7;

	// 設定輸出聲音音量
	static int volume = 100;

	// 設定輸出聲音開關
	static boolean musicEnable = true;

	// 設定RMS名稱
	static String rmsName = "sh_RMS";

	// WAV檔播放器
	public static MusicPlayer wavPlayer;

	// 鍵值存放緩衝
	private int keycode;

	// g:畫布
	Graphics g;

	// 預設的遊戲畫面大小
	public static int DEFAULT_HEIGHT = Game_Height;
	public static int DEFAULT_WIDTH = Game_Width;

	// 真實的遊戲畫面大小
	public static int REAL_WIDTH = 0;
	public static int REAL_HEIGHT = 0;
	// 是否略過LOGO
	public boolean skipLogo = false;

	/* 世界進度初值 */
	public static int stage = 1;

	/* 地圖 = 最高進度等級 */
	public static int[] mapArr = new int[31];

	/* 螢幕偏移量 */
	public static int screenX;
	public static int screenY;

	// device:機種序號 outSoundCon:聲音狀態控制器 isPhoneCall2:BILL回傳狀態
	private int device = 0;
	/**
	 * Set to 1 by a volume key and cleared by the screen that applies the new volume.
	 */
	public int outSoundCon;
	/**
	 * hideNotify sets this to 1 while the canvas is hidden, and showNotify sets it back to 0.
	 */
	public int isPhoneCall2;

	/* 手機端字串陣列 */
	public String[] gameName;
	public String[] gameInfo;

	// linkArr:版本資訊陣列 staffArr:製作群陣列
	public String[] linkArr = { "DEFAULT" };
	public String[] staffArr = { "DEFAULT" };

	// mupr,mupg,mupb,mdownr,mdowng,mdownb:表頭漸層初值
	public int mupr = 0xa2, mupg = 0x47, mupb = 0x10;
	public int mdownr = 0x1d, mdowng = 0x0e, mdownb = 0x06;

	/* 觸碰模式 */
	public static int pointPX;
	/**
	 * All pointer fields are static and 0 means no touch, so a touch at x or y 0 cannot be told
	 * apart from none.
	 */
	public static int pointPY;// 觸碰座標
	public static boolean isDrag;
	public static boolean isPress;
	public static int releaseRX;
	public static int releaseRY;// 釋放座標
	public static int dragDX;
	public static int dragDY;// 拖曳座標
	/**
	 * Counts waitKey calls since it was last reset to 0.
	 */
	int wait = 0;

	public KeyCodePerformer(Activity ac) {

		super(ac);
		g = getGraphics();
		System.out.println("Fix bug3");
		// readSet fills the configuration fields before getXY runs and before MainControl receives
		// this object.
		readSet();
		System.out.println("Fix bug4");
		getXY();
		System.out.println("Fix bug5");
		MainControl MCCanvas = new MainControl(this);
		MCCanvas.start();
	}

	public void getXY() {
		// Real and default sizes are both set to the fixed 480 by 800, so the centring offsets
		// come out as (480 - 480) / 2 = 0 and (800 - 800) / 2 = 0.
		REAL_WIDTH = Game_Width;
		DEFAULT_WIDTH = Game_Width;
		if (REAL_WIDTH <= DEFAULT_WIDTH) {
			screenX = (DEFAULT_WIDTH - REAL_WIDTH) / 2;
		} else {
			REAL_WIDTH = DEFAULT_WIDTH;
			screenX = 0;
		}
		REAL_HEIGHT = Game_Height;
		DEFAULT_HEIGHT = Game_Height;
		if (REAL_HEIGHT <= DEFAULT_HEIGHT) {
			screenY = (DEFAULT_HEIGHT - REAL_HEIGHT) / 2;
		} else {
			REAL_HEIGHT = DEFAULT_HEIGHT;
			screenY = 0;
		}
	}

	public void readSet() {

		// /set layout in order: skip-logo flag, device number, width, height, a count then that
		// many UTF strings for linkArr, the same for staffArr, then six gradient ints (top r, g,
		// b, bottom r, g, b). A missing resource keeps every default.
		InputStream is = this.getClass().getResourceAsStream("/set");
		if (is != null) {
			DataInputStream dis = new DataInputStream(is);
			try {
				skipLogo = dis.readBoolean();
				device = dis.readInt();
				DEFAULT_WIDTH = dis.readInt();
				DEFAULT_HEIGHT = dis.readInt();
				int tempInt = dis.readInt();
				linkArr = new String[tempInt];
				for (int i = 0; i < tempInt; i++) {
					linkArr[i] = dis.readUTF();
				}
				tempInt = dis.readInt();
				staffArr = new String[tempInt];
				for (int i = 0; i < tempInt; i++) {
					staffArr[i] = dis.readUTF();
				}
				mupr = dis.readInt();
				mupg = dis.readInt();
				mupb = dis.readInt();
				mdownr = dis.readInt();
				mdowng = dis.readInt();
				mdownb = dis.readInt();
				// The width and height read from the stream are overwritten with the fixed game
				// size, so they only need to hold their place in the layout.
				DEFAULT_WIDTH = Game_Width;
				DEFAULT_HEIGHT = Game_Height;
				is.close();
				dis.close();
			} catch (IOException e) {
				// On a read error, fields read before it keep their new values and the rest keep
				// their defaults.
				System.err.println("read screen size error!!");
				e.printStackTrace();
			}
		}

	}

	// 清空鍵值緩衝
	public void resetKeyCode() {
		keycode = 0;
	}

	// 確認是否等待輸入
	public boolean waitKey() {
		boolean keyOK = false;
		// The first call after wait is 0 returns false and later calls return true: wait 0 gives
		// false and becomes 1, then 1 gives true. wait drops back to 0 only if a key code is
		// buffered at that moment.
		if ((wait++) > 0) {
			if (keycode != 0)
				wait = 0;
			keyOK = true;
		}
		return keyOK;
	}

	// 取得鍵值
	public int getKey() {
		return super.getKeyStates();
	}

	// 取得鍵值
	@Override
	public int getKeyStates() {

		int temp = keycode;

		// Clearing the buffer means each press is reported once; a poll with nothing buffered
		// yields 0.
		keycode = 0;
		// When waitKey returns false, the raw code is returned untranslated.
		if (waitKey()) {
			// Each device branch maps its raw codes to the constants; on device 1 a raw -20
			// returns FIRE_PRESSED (-5) while a raw -5 returns RIGHT_PRESSED. Codes no branch
			// maps, digits included, reach the final switch and come back unchanged.
			if (device == 0) {
				switch (temp) {
				case RIGHT_SOFT:
					return RIGHT_SOFT;
				case LEFT_SOFT:
					return LEFT_SOFT;
				case FIRE_PRESSED:
					return FIRE_PRESSED;
				case RIGHT_PRESSED:
					return RIGHT_PRESSED;
				case LEFT_PRESSED:
					return LEFT_PRESSED;
				case DOWN_PRESSED:
					return DOWN_PRESSED;
				case UP_PRESSED:
					return UP_PRESSED;
				}
			} else if (device == 1) {
				switch (temp) {
				case -5:
					return RIGHT_PRESSED;
				case -6:
					return DOWN_PRESSED;
				case -2:
					return LEFT_PRESSED;
				case -1:
					return UP_PRESSED;
				case -20:
					return FIRE_PRESSED;
				case -21:
					return LEFT_SOFT;
				case -22:
					return RIGHT_SOFT;
				}
			} else if (device == 2) {
				switch (temp) {
				case -4:
					return RIGHT_PRESSED;
				case -5:
					return FIRE_PRESSED;
				case -3:
					return LEFT_PRESSED;
				case -2:
					return DOWN_PRESSED;
				case -1:
					return UP_PRESSED;
				case -21:
					return LEFT_SOFT;
				case -22:
					return RIGHT_SOFT;
				}
			} else if (device == 3) {
				switch (temp) {
				case -5:
					return FIRE_PRESSED;
				case -4:
					return RIGHT_PRESSED;
				case -3:
					return LEFT_PRESSED;
				case -2:
					return DOWN_PRESSED;
				case -1:
					return UP_PRESSED;
				case -6:
					return RIGHT_SOFT;
				case -7:
					return LEFT_SOFT;
				}
			} else if (device == 4) {
				switch (temp) {
				case -5:
					return FIRE_PRESSED;
				case -4:
					return RIGHT_PRESSED;
				case -3:
					return LEFT_PRESSED;
				case -2:
					return DOWN_PRESSED;
				case -1:
					return UP_PRESSED;
				case -10:
					return LEFT_SOFT;
				case -11:
					return RIGHT_SOFT;
				}
			}

			switch (temp) {
			case NUM_OTHER:
				temp = KeyCodePerformer.NUM_OTHER;
				break;
			case NUM_STAR:
				temp = KeyCodePerformer.NUM_STAR;
				break;
			case NUM_0:
				temp = KeyCodePerformer.NUM_0;
				break;
			case NUM_1:
				temp = KeyCodePerformer.NUM_1;
				break;
			case NUM_2:
				temp = KeyCodePerformer.NUM_2;
				break;
			case NUM_3:
				temp = KeyCodePerformer.NUM_3;
				break;
			case NUM_4:
				temp = KeyCodePerformer.NUM_4;
				break;
			case NUM_5:
				temp = KeyCodePerformer.NUM_5;
				break;
			case NUM_6:
				temp = KeyCodePerformer.NUM_6;
				break;
			case NUM_7:
				temp = KeyCodePerformer.NUM_7;
				break;
			case NUM_8:
				temp = KeyCodePerformer.NUM_8;
				break;
			case NUM_9:
				temp = KeyCodePerformer.NUM_9;
				break;
			}
		}
		return temp;
	}

	// 按鍵事件處理器
	protected void keyPressed(int keycode) {
		// A later press overwrites an unread one, so only the last key between polls is seen.
		this.keycode = keycode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Returning true for the back key marks it handled; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys change volume by 10 within 0 to 100. They set outSoundCon so running
			// players pick up the new value, and false is returned so the event stays unhandled.
			volume = Math.min(volume + 10, 100);
			outSoundCon = 1;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			volume = Math.max(volume - 10, 0);
			outSoundCon = 1;
		}
		System.out.println("KeyCode=" + keyCode);
		return false;

	}

	// 按鍵重複事件處理器
	protected void keyRepeated(int keycode) {
		// Repeats are buffered exactly like fresh presses.
		keyPressed(keycode);
	}

	// 設定音量大小(音量範圍0~100)
	public static boolean setVolume(int vol) {
		boolean inRange;
		// Out-of-range values return false and change nothing; 0 also turns music off and any
		// other valid value turns it on.
		if (vol <= 100 && vol >= 0) {
			volume = vol;
			inRange = true;
			if (vol == 0)
				musicEnable = false;
			else
				musicEnable = true;
		} else
			inRange = false;
		return inRange;
	}

	// 取得音量大小
	public static int getVolume() {
		return volume;
	}

	// 從RMS讀取音量
	public void loadVolumeFromRMS() {
		try {
			RecordStore rs = openRSAnyway(rmsName);
			// Record 1 holds an int volume followed by a boolean music flag; a volume outside
			// 0..100 is reset to 100.
			byte[] data = rs.getRecord(1);
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			volume = dis.readInt();
			if (volume > 100 || volume < 0)
				volume = 100;
			musicEnable = dis.readBoolean();
			dis.close();
			bis.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			// Any failure, including a null store or missing record, is printed; values read
			// before it are kept.
			e.printStackTrace();
		}
	}

	// 刪除RMS
	public static boolean deleteRS(String rsname) {
		// Names longer than 32 characters return false; otherwise true is returned even when
		// deletion throws.
		if (rsname.length() > 32)
			return false;
		try {
			RecordStore.deleteRecordStore(rsname);
		} catch (Exception e) {

		}
		return true;
	}

	// 開啟RMS
	public static RecordStore openRSAnyway(String rsname) {
		if (rsname.length() > 32)
			return null;
		RecordStore rs = null;
		try {
			// The true argument creates the store when absent; null comes back on a long name or
			// an error, so callers must check for it.
			rs = RecordStore.openRecordStore(rsname, true);
		} catch (Exception e) {
			System.err.println("Open RMS error !");
		}
		return rs;
	}

	// 找尋RMS是否存在
	public static boolean findRS() {
		boolean found = false;
		// listRecordStores returns null when no store exists, hence the check.
		String[] RMS_Names = RecordStore.listRecordStores();
		if (RMS_Names != null) {
			for (int i = 0; i < RMS_Names.length; i++) {
				if (RMS_Names[i].equals(rmsName)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	protected void hideNotify() {
		isPhoneCall2 = 1;
	}

	protected void showNotify() {
		isPhoneCall2 = 0;
	}

	private void SetUsePointCode(boolean state, int x, int y) {
		// false clears both coordinates to 0, the no-touch value.
		if (state == true) {
			pointPX = x;
			pointPY = y;
		} else {
			pointPX = 0;
			pointPY = 0;
		}
	}

	private void SetPointPressState(int x, int y, boolean state) {
		if (state == true) {
			SetUsePointCode(state, x, y);
		} else {
			SetUsePointCode(state, x, y);
		}
	}

	@Override
	protected void pointerPressed(int x, int y) {
		// Press coordinates stay set until resetPointKey or resetPointKey2 clears them; a release
		// does not clear them.
		isPress = true;
		isDrag = true;
		pointPX = x;
		pointPY = y;
	}

	@Override
	protected void pointerReleased(int x, int y) {
		isPress = false;
		isDrag = false;
		releaseRX = x;
		releaseRY = y;
	}

	@Override
	protected void pointerDragged(int x, int y) {
		// Drag coordinates update only between a press and its release.
		if (isDrag == true) {
			dragDX = x;
			dragDY = y;
		}
	}

	public void resetPointKey() {
		// Clears both the press and release pairs; resetPointKey2 below clears only the press
		// pair.
		pointPX = 0;
		pointPY = 0;
		releaseRX = 0;
		releaseRY = 0;

	}

	public void resetPointKey2() {
		pointPX = 0;
		pointPY = 0;

	}

	public int getBillingKeyCode() {
		int keycode = 0;
		// Consumes the buffered key; UP_PRESSED is reported as RIGHT_SOFT, both soft keys pass
		// through, and anything else gives 0.
		switch (getKeyStates()) {
		case KeyCodePerformer.RIGHT_SOFT:
			keycode = KeyCodePerformer.RIGHT_SOFT;
			break;
		case KeyCodePerformer.UP_PRESSED:
			keycode = KeyCodePerformer.RIGHT_SOFT;
			break;
		case KeyCodePerformer.LEFT_SOFT:
			keycode = KeyCodePerformer.LEFT_SOFT;
			break;
		}
		return keycode;
	}

	public static void playwav() {
		// wavPlayer must be assigned before this is called; the current volume is applied before
		// each start.
		KeyCodePerformer.wavPlayer.setVolume(KeyCodePerformer.volume);
		KeyCodePerformer.wavPlayer.getPlayer().start();
	}

	public void resetBillingKeyCode() {
		keycode = 0;
	}

	/**
	 * Draws value one decimal digit per sprite frame, so spr needs frames 0 to 9.
	 */
	public void numPaint(Sprite spr, int value, int xloc, int yloc, int range,
			int dir) {
		// dir 0:down 1:up
		String stringtemp = String.valueOf(value);
		int tempb;
		int x = 10, y = 1;
		int[] tempArr = new int[stringtemp.length()];

		// Digits are taken from the least significant up as x and y step through powers of ten;
		// for 305 the passes give 305%10/1 = 5, 305%100/10 = 0, 305%1000/100 = 3.
		for (int i = stringtemp.length() - 1, k = 0; i >= 0; i--, k++) {

			tempb = value % x;
			tempArr[i] = tempb / y;

			spr.setFrame(tempArr[i]);

			// dir 0 places digit i at yloc + range*i, most significant at the top going down; dir
			// 1 puts the ones digit at yloc with each higher digit range above; any other dir
			// draws nothing.
			if (dir == 0) {
				spr.setPosition(xloc, yloc + range * i);
				spr.paint(g);
			} else if (dir == 1) {
				spr.setPosition(xloc, yloc - range * k);
				spr.paint(g);
			}
			x *= 10;
			y *= 10;

		}
	}

}
