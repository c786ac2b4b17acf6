/*
 * Runs one game session as a frame loop on the caller's thread: run() checks for a phone-call
 * pause and for outside volume changes, handles keys and touches from the KeyCodePerformer,
 * updates the current phase in data(), draws it in gamePaint() and sleeps to fill about 60 ms per
 * frame. The short gameFlow selects the phase: 1 loads resources and saved counters, 11 is the
 * talk-guided practice round, 3 the start animation, 2 play, 4 game over, 5 the score tally, 6 the
 * try-again prompt, 7 the in-game menu and 13 the pause after a call. Most phases end by raising a
 * GFnNextStage flag, which gamePaint turns into closeON; special_close() then resets that phase's
 * sprites and counters and picks the next gameFlow. The Hero, the MonsterMaker and the Item pool
 * are shared by the input handlers, data() and gamePaint(), and the play count, top score and last
 * score each persist as one int in a record store. gotitle() releases the players and sets
 * sleeping, which ends run().
 */
package com.fenvinix.game;

import com.fenvinix.kfboy.tw.R;
import com.fenvinix.sound.MusicPlayer;
import com.fenvinix.title.CommonFunction;
import com.fenvinix.title.Info;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;
import com.fenvinix.title.VolumeSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import kiwi.database.newsprite.NewSprite;

/**
 * A caller builds this with the KeyCodePerformer and Graphics, then calls run(), which does not
 * return until sleeping is true; all work, including loading, happens inside that call.
 */
public class MainGame2 {
	// MainGame2
	private int nextStageIndex;
	// MainGame_data
	private boolean sleeping;
	/**
	 * Wall-clock times taken around each frame's work in run(); dtime, their difference in
	 * milliseconds, decides how long sleep() waits.
	 */
	long delayst = 0;
	long delayet = 0;
	long dtime = 0;
	/**
	 * Current phase; data(), gamePaint(), keyWork() and pointerWork() all branch on it, and only
	 * the GF_GAMEFLOW values below are ever assigned.
	 */
	private short gameFlow = 0;
	/**
	 * By what their branches do: 1 loading, 2 play, 3 start animation, 4 game over, 5 score tally,
	 * 6 try-again prompt, 7 menu, 11 practice round, 13 pause after a call.
	 */
	private static final short GF_GAMEFLOW1 = 1;
	private static final short GF_GAMEFLOW2 = 2;
	private static final short GF_GAMEFLOW3 = 3;
	private static final short GF_GAMEFLOW4 = 4;
	private static final short GF_GAMEFLOW5 = 5;
	private static final short GF_GAMEFLOW6 = 6;
	private static final short GF_GAMEFLOW7 = 7;
	private static final short GF_GAMEFLOW11 = 11;
	private static final short GF_GAMEFLOW13 = 13;
	/**
	 * Phase saved when a call pauses the game; a touch in flow 13 restores it and restarts the
	 * matching music.
	 */
	private short gameFlowTemp = 0;
	// Stage change
	changeStage cs;
	// Monster
	MonsterMaker MMaker;
	// Hero
	Hero heroman;
	// Sprite
	private Sprite cursorSpr;
	private Sprite gameBackPicSpr;
	private Sprite gameTotalScoreSpr;
	private NewSprite startSpr;
	private Sprite gameoverSpr;
	private NewSprite cureLightSpr;
	private Sprite itemSpr;
	private Sprite powerOnSpr;
	private Sprite koNumSpr;
	private NewSprite talkSpr;
	private Sprite exitStudySpr;
	private Sprite exitStudyBackSpr;
	private Sprite gradeSpr;
	private Sprite scoreBackSpr;
	private Sprite getScoreSpr;
	private Sprite lastScoreSpr;
	private Sprite topScoreSpr;
	private Sprite nowScoreSpr;
	private Sprite monsterPicSpr;
	private Sprite menuSelectSpr;
	private Sprite menuBackSpr;
	private Sprite menuSpr;
	private NewSprite effectNewSprite;
	private Sprite[] storySpr;
	private Sprite yesSpr;
	private Sprite noSpr;
	private Sprite tryAgainSpr;
	private Sprite tryAgainBackSpr;
	private Sprite restartGameSpr;
	private Sprite newRecordSpr;
	private Sprite pressAnykeySpr;
	// MusicPlayer
	MusicPlayer backmusicPlayer;
	/**
	 * Five effect slots filled in flow 1 by makEffectMusicPlayer; slots 0 to 3 are picked by
	 * heroAttackState on a hit, and slot 4 sounds on power-on and at the start flash.
	 */
	MusicPlayer[] effectMusicPlayer = new MusicPlayer[5];
	// openingIndex
	private boolean openON;
	// Hero Keycontrol
	private int pointX;
	private int pointY;
	private int releaseX;
	private int releaseY;
	private int dragX;
	private int dragY;
	// Screen offset
	private int bgX;
	private int bgY;
	// Items
	Vector itemV = new Vector();
	// GF_RealTime_count
	private int monsterPicNum;
	/**
	 * Recomputed by koNumDet before every monster tick and handed to MMaker.makerAction; smaller
	 * values come with more kills or with power on.
	 */
	private int makeMonsterTime;
	private int koNum;
	/**
	 * Kill count as displayed; koNumSprAct moves it one step per painted frame towards
	 * MMaker.monsterKillNum.
	 */
	private int koNumTemp;
	private boolean koNumSprMove;
	// GF_Num
	private int gameTotalScore;
	/**
	 * This and the three Temp fields below hold the numbers on screen, which climb towards
	 * gameTotalScore, lastScore and topScore instead of jumping.
	 */
	private int gameTotalScoreTemp;
	private int lastScoreTemp;
	private int topScoreTemp;
	private int nowScoreTemp;
	private int lastScore;
	private int topScore;
	// GF_RealTime_PlusMove
	private int isNewRecordSprPaint;
	/**
	 * Ticks of the new-record blink in flow 5; while under 20, isNewRecordSprPaint is 1 and the
	 * sprite is drawn above the digits, from 20 on it is 2 and drawn steady under them.
	 */
	private int isNewRecordSprPaintTime;
	private int exitStudySprActTime;
	private int menuSelectSprMoveTime;
	private int gameStartSprActTime;
	private int gameoverSprActTime;
	private int powerOnSprActTime;
	private int yesnoSprActTime;
	private int pressAnykeySprActTime;
	private int restartGameSprActTime;
	private int restartGameSprX;
	private int restartGameSprY;
	// GF_Flag
	private int menuSelectIndex;
	private boolean isGamePause;
	/**
	 * Copy of kcp.isPhoneCall2 taken each frame; 1 triggers the pause.
	 */
	private int isPhoneCall2;
	private int phoneCallTime;
	private boolean isScreenFlash;
	private boolean isScreenFlash3;
	private boolean closeON;
	private boolean goNextStage;
	private boolean isTryAgainBackAndTryAgainMove;
	private boolean isGameTotalScorePlus;
	private boolean isMenuBackSprMove;
	/**
	 * Raised by the first key or touch in flow 5, or once all tally counters finish; it makes the
	 * counters jump to their targets and shows the prompt and the monster pictures.
	 */
	private boolean isUserPress;
	private boolean GF3NextStage;
	private boolean GF4NextStage;
	private boolean GF5NextStage;
	private boolean GF6NextStage;
	private int GF6NextStageDelayTime;
	private boolean GF7NextStage;
	private boolean GF11NextStage;
	private boolean isGF11Exit;
	/**
	 * One entry per talk step telling whether that step may be left; data() sets the current
	 * step's entry every tick, only indexes 0 to 2 are read, and special_close() clears all eight.
	 */
	private boolean[] GF11StepOver = new boolean[8];
	/**
	 * Steps 0 to 2 are talk screens; from 3 on the practice fight runs with the exit button shown.
	 */
	private int GF11Step;
	private int GF11Time;
	private int GF11ExitTime;
	/**
	 * Choice on the try-again prompt, true for yes; starts true so the prompt first highlights
	 * yes.
	 */
	private boolean isTryAgain = true;
	// GF_Count
	private int screenFlashCount;
	private int musicIndex;
	/**
	 * Frame counter in pointerWork that wraps at 1000 and is zeroed on resume; checks for 5 or
	 * more ignore touches during the first five frames of each cycle and right after a resume.
	 */
	private int pressTimeCount;
	// RMS_Used
	RecordStore rms = null;
	private int GF3Time;
	private int GF4Time;
	private int GF5Time;
	private int GF13Time;
	// Data_Time_Tool
	long st = 0;
	long st2 = 0;
	/**
	 * st holds this frame's time and et, et2, et3 the last time each timer of the current flow
	 * fired, so st - et > n runs a branch once more than n ms have passed.
	 */
	long et = 0;
	long et2 = 0;
	long et3 = 0;
	// TestSystem
	private int testNum = 0;
	private int[] testArr;
	private int talkSprChangeTime;
	private boolean talkSprChangeOn;
	// goldFinger
	public boolean goldFinger = false;
	// Random
	Random RM = new Random();
	RecordUsed RU = new RecordUsed();
	// KCP
	KeyCodePerformer kcp;
	// Graphics
	Graphics g;
	// LoadingBar2
	LoadingBar2 LB2;
	// talkStartTime
	private int talkStartTime;
	// dtime_count
	long dtimeplus;
	/**
	 * Every 20th frame copies dtime here, so it holds a sample of a recent frame's work time
	 * rather than the latest one.
	 */
	long dtimetemp;

	/**
	 * Screen240 or Screen176 runs before restartGameSprLoad because the pause sprite is placed
	 * from restartGameSprX and restartGameSprY set there; widths from 177 to 239 call neither and
	 * keep bgX and bgY at 0. Everything else loads later, inside the first flow 1 paint.
	 */
	public MainGame2(KeyCodePerformer kcp, Graphics g, int nextstageindex) {
		System.out.println("in MainGame2 create");
		nextStageIndex = nextstageindex;
		this.kcp = kcp;
		this.g = g;
		// Clips drawing to the full screen once, since this Graphics is reused for every frame.
		g.setClip(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);

		if (kcp.DEFAULT_WIDTH >= 240) {
			Screen240();
		} else if (kcp.DEFAULT_WIDTH <= 176) {
			Screen176();
		}
		// changeStage and LoadingBar2 are created before the flow is set to 1 so the first paint
		// can draw the bar.
		csLoad();
		restartGameSprLoad();
		LB2 = new LoadingBar2(kcp, g);
		gameFlow = GF_GAMEFLOW1;
	}

	private void csLoad() {
		cs = new changeStage(kcp, g);
	}

	/**
	 * Create resources for gameuse.
	 * 
	 */
	private void dataLoad() {
		// Runs inside the first flow 1 paint. Hero resources come first because heromanLoad
		// creates effectNewSprite, which hurtNumVLoad takes; LB2.loadPaint is called with rising
		// values between steps so the bar advances while loading.
		System.out.println("in MainGame dataload 1");
		LB2.loadPaint(1);
		// Hero_load
		heromanLoad();
		LB2.loadPaint(2);
		// hurtNumVLoad is called three times with the same sprite, each time after its own
		// loadPaint step.
		heroman.hurtNumVLoad(effectNewSprite);
		LB2.loadPaint(3);
		heroman.hurtNumVLoad(effectNewSprite);
		LB2.loadPaint(4);
		heroman.hurtNumVLoad(effectNewSprite);
		LB2.loadPaint(5);
		System.out.println("in Hero dataload1");
		LB2.loadPaint(6);
		heroman.apBarSprLoad();
		LB2.loadPaint(7);
		System.out.println("in Hero dataload2");
		heroman.underBarSprLoad();
		LB2.loadPaint(9);
		heroman.hurtNumSprLoad();
		LB2.loadPaint(11);
		heroman.missSprLoad();
		System.out.println("in Hero dataload3");
		heroman.apPlusNumSprLoad();
		LB2.loadPaint(13);
		heroman.lifeSprLoad();
		heroman.ApFireSprLoad();
		LB2.loadPaint(15);
		System.out.println("in Hero dataload4");
		heroman.comboNumSprLoad();
		LB2.loadPaint(17);
		heroman.comboNumLightSprLoad();
		heroman.comboSprLoad();
		LB2.loadPaint(19);
		System.out.println("in Hero dataload5");
		heroman.fireSprLoad();
		LB2.loadPaint(22);
		System.out.println("in MainGame dataload 1-1");

		// Monster_load
		MMakerLoad();
		// Loads the monster sprite sets 0 to 4, one loadPaint step (23 to 27) before each set.
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				LB2.loadPaint(23);
			} else if (i == 1) {
				LB2.loadPaint(24);
			} else if (i == 2) {
				LB2.loadPaint(25);
			} else if (i == 3) {
				LB2.loadPaint(26);
			} else if (i == 4) {
				LB2.loadPaint(27);
			}
			MMaker.basicNewSpriteLoad(i);
		}
		LB2.loadPaint(28);
		System.out.println("in monsterload1");
		MMaker.effectNewSpriteLoad();
		LB2.loadPaint(29);
		System.out.println("in monsterload2");
		MMaker.soulNewSpriteLoad();
		LB2.loadPaint(30);
		System.out.println("in MainGame dataload 2");
		// gf_start_load
		gameBackPicSprLoad();
		gameTotalScoreSprLoad();
		koNumSprLoad();
		LB2.loadPaint(33);
		System.out.println("in MainGame dataload 3");
		menuSprLoad();
		itemVLoad();
		powerOnSprLoad();
		System.out.println("in MainGame dataload 4");
		LB2.loadPaint(47);
		menuBackSprLoad();
		menuSelectSprLoad();
		System.out.println("in MainGame dataload 5");
		gameoverSprLoad();
		// Must run before tryAgainBackSprLoad below, which places its sprite using scoreBackSpr's
		// width.
		scoreBackSprLoad();
		gradeSprLoad();
		getScoreSprLoad();
		lastScoreSprLoad();
		topScoreSprLoad();
		nowScoreSprLoad();
		newRecordSprLoad();
		monsterPicSprLoad();
		pressAnykeySprLoad();
		tryAgainSprLoad();
		yesSprLoad();
		noSprLoad();
		tryAgainBackSprLoad();
		gameStartSprLoad();
		startSprLoad();
		startAttackSprLoad();
		LB2.loadPaint(50);
		testNumLoad();
		testNumSprLoad();
		System.out.println("in MainGame dataload 6");
	}

	private void restartGameSprLoad() {
		try {
			// Two frames side by side, so each frame is half the image width; data() alternates
			// them in flow 13.
			Image temp = Image.createImage("/images/note_continue.png");
			restartGameSpr = new Sprite(temp, temp.getWidth() / 2, temp
					.getHeight());
		} catch (IOException e) {
			System.out.println("restartGameSprLoad");
		}
		restartGameSpr.setPosition(restartGameSprX, restartGameSprY);

	}

	private void powerOnSprLoad() {
		try {

			Image temp = Image.createImage("/images/powerON.png");
			// Two frames stacked, each half the image height: frame 0 idle, frame 1 lit.
			powerOnSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 2);
		} catch (IOException e) {
			System.out.println("powerOnSprLoad");
		}
		powerOnSpr.setFrame(0);
		// Placed in the lower strip below y 400, where pointerWork hit-tests touches against this
		// sprite's bounds.
		powerOnSpr.setPosition(bgX + 335, bgY + 672);
	}

	private void powerOnSprAct() {

		// Called once per hero tick in flows 2 and 11; while power is on both phases of the
		// two-count cycle pick frame 1, so the button stays lit.
		if (heroman.isPowerOn) {
			powerOnSprActTime++;
			if (powerOnSprActTime >= 2) {
				powerOnSprActTime = 0;
			}
			if (powerOnSprActTime == 0) {
				powerOnSpr.setFrame(1);
			} else if (powerOnSprActTime == 1) {
				powerOnSpr.setFrame(1);
			}

		} else {
			if (heroman.Ap < 159) {
				powerOnSpr.setFrame(0);
			}else{
				// Power is full: blink the button
				powerOnSprActTime++;
				// Seven-count cycle: frame 0 for counts 0 to 5 and frame 1 at count 6, a one-tick
				// flash every seven ticks while Ap is 159 or more.
				if (powerOnSprActTime >= 7) {
					powerOnSprActTime = 0;
				}
				if (powerOnSprActTime >= 0 && powerOnSprActTime <= 5) {
					powerOnSpr.setFrame(0);
				} else if (powerOnSprActTime == 6) {
					powerOnSpr.setFrame(1);
				}
			}
		}
	}

	private void itemVLoad() {
		try {
			Image temp = Image.createImage("/images/item.png");
			itemSpr = new Sprite(temp);
			cureLightSpr = NewSprite.getNewSprite("0000",
					"/newsprite/");

		} catch (IOException e) {
			System.out.println("itemVLoad");
		}

		// The same itemSpr and cureLightSpr objects go into every Item, and the pool holds three,
		// so at most three items can be active at once.
		for (int i = 0; i < 3; i++) {
			itemV.addElement(new Item(0, itemSpr, cureLightSpr));
		}
	}

	private void itemVact() {
		// MMaker raises isItemFall and supplies the fall start and end points; the flag is cleared
		// below even when no item is idle, so a request is dropped if all three are busy.
		if (MMaker.isItemFall) {
			// Start the first idle item falling
			for (int i = 0; i < itemV.size(); i++) {
				// An item counts as idle only when all four isItemAct flags are clear; the first
				// idle one enters phase 1 with itemNum 20, is shown at MMaker's start point and
				// gets MMaker's end point as its target.
				Item it = (Item) itemV.elementAt(i);
				if (!it.isItemAct1) {
					if (!it.isItemAct2) {
						if (!it.isItemAct3) {
							if (!it.isItemAct4) {
								it.isItemAct1 = true;
								it.itemNum = 20;
								it.itemSpr.setVisible(true);
								it.moveX = MMaker.itemStartFallX;
								it.moveY = MMaker.itemStartFallY;
								it.endX = MMaker.itemEndFallX;
								it.endY = MMaker.itemEndFallY;
								it.itemSpr.setPosition(it.moveX, it.moveY);
								break;
							}
						}
					}
				}

			}
			// Cleared here so one request starts at most one item.
			MMaker.isItemFall = false;
		}

		for (int i = 0; i < itemV.size(); i++) {
			Item it = (Item) itemV.elementAt(i);

			// itemAction advances every item with the hero position; a true result adds 20 Hp
			// capped at 60, so Hp 50 becomes 60, not 70.
			if (it.itemAction(heroman.heroGetX(), heroman.heroGetY())) {

				heroman.Hp += 20;
				if (heroman.Hp >= 60) {
					heroman.Hp = 60;
				}
			}

		}
	}

	private void startAttackSprLoad() {
	}

	private void startAttackSprAct() {
	}

	private void startSprLoad() {
		startSpr = NewSprite.getNewSprite("270", "/newsprite/");
		startSpr.setPosition(bgX + 70, bgY + 285);
	}

	private boolean startSprAct() {
		// Advances one frame per call and returns nextFrameToEnd's result so data() can end flow 3
		// when it is true. On frame 3 the slot 4 sound plays in wav mode and isScreenFlash3 makes
		// gamePaint draw a white screen behind the sprite; from frame 4 on the flash is off.
		boolean tempa = startSpr.nextFrameToEnd(startSpr.getWaitTime());
		if (startSpr.getFrame() == 3) {
			if (MainControl.wavMode) {
				closeEffectMusic();
				effectMusicPlayer(4);
			}
			isScreenFlash3 = true;
		} else if (startSpr.getFrame() >= 4) {
			isScreenFlash3 = false;
		}
		return tempa;
	}

	private void exitstudySprLoad() {
		try {
			Image temp = Image.createImage("/images/exitstudy.png");
			// Two frames stacked, each half the image height.
			exitStudySpr = new Sprite(temp, temp.getWidth(), (temp.getHeight()) / 2);
		} catch (IOException e) {
			System.out.println("exitstudySprLoad");
		}
		// Positioned relative to the back panel, so exitStudyBackSprLoad must run first, as
		// gamePaint does in flow 1.
		exitStudySpr.setPosition(exitStudyBackSpr.getX() + 23, 
				exitStudyBackSpr.getY() + 37);
	}

	private void exitstudySprAct() {
		// An 11-count cycle, one count per flow 11 tick: frame 0 for counts 0 to 4, frame 1 for 5
		// to 10.
		exitStudySprActTime++;
		if (exitStudySprActTime >= 11) {
			exitStudySprActTime = 0;
		}
		if (exitStudySprActTime >= 0 && exitStudySprActTime <= 4) {
			exitStudySpr.setFrame(0);
		} else if (exitStudySprActTime >= 5 && exitStudySprActTime <= 11) {
			exitStudySpr.setFrame(1);
		}

	}

	private void exitStudyBackSprLoad() {
		try {
			Image temp = Image.createImage("/images/exitstudyback.png");
			exitStudyBackSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("exitStudyBackSprLoad");
		}
		// Sits in the lower strip at y 590; pointerWork reads a touch inside it as the exit
		// request once GF11Step is 3 or more.
		exitStudyBackSpr.setPosition(bgX + 0, 
				bgY + 590);
	}

	private void talkSprLoad() {
		// Starts on sequence 0; pointerWork switches to 1, 2 and 3 as talk steps advance,
		// talkSprChange2 picks 4 to 9 during the fight and data() uses 10 and 11 on exit.
		talkSpr = NewSprite.getNewSprite("263",
				"/newsprite/");
		talkSpr.setFrameSequenceData(0);
		talkSpr.setPosition(bgX + 64, bgY + 90);
	}

	private void talkSprChange() {
		if (heroman.heroState == 2
				|| heroman.heroState == 3
				|| heroman.heroState == 4
				|| heroman.heroState == 5
				|| heroman.heroState == 6
				|| heroman.heroState == 7) {
			if (heroman.apPlusNum == 2 && !heroman.isPowerOn) {
				talkSpr.setFrameSequenceData(3);
			} else if (heroman.apPlusNum == 5 && !heroman.isPowerOn) {
				talkSpr.setFrameSequenceData(5);
			} else if ((heroman.apPlusNum == 2 || heroman.apPlusNum == 5)
					&& heroman.isPowerOn) {
				talkSpr.setFrameSequenceData(6);
			}

		} else if (heroman.heroState == 16
				|| heroman.heroState == 17) {
			if (heroman.isPowerOn) {
				talkSpr.setFrameSequenceData(6);
			} else if (!heroman.isPowerOn) {
				talkSpr.setFrameSequenceData(4);
			}
		} else if (heroman.heroState == 12
				|| heroman.heroState == 13) {
			talkSpr.setFrameSequenceData(6);

		}
	}

	private void talkSprChange2() {
		// Holds the last chosen sequence for a cooldown of 15 ticks when heroState is 0 or 1 and
		// 10 ticks otherwise, then picks again.
		if (talkSprChangeOn) {
			talkSprChangeTime++;
			if (heroman.heroState == 0
					|| heroman.heroState == 1) {
				if (talkSprChangeTime >= 15) {
					talkSprChangeOn = false;
					talkSprChangeTime = 0;
				}
			} else {
				if (talkSprChangeTime >= 10) {
					talkSprChangeOn = false;
					talkSprChangeTime = 0;
				}
			}
		} else {
			// Priority when picking: power on gives 9, Ap 159 or more gives 8, states 0 or 1 give
			// 4, states 2 to 7 give 5 or 7 for apPlusNum 2 or 5, and states 16 or 17 give 6; if
			// nothing matches, the flag stays off and the pick is retried next tick.
			if (heroman.isPowerOn) {
				talkSpr.setFrameSequenceData(9);
				talkSprChangeOn = true;
			} else if (!heroman.isPowerOn) {
				if (heroman.Ap >= 159) {
					talkSpr.setFrameSequenceData(8);
					talkSprChangeOn = true;
				} else if (heroman.heroState == 0
						|| heroman.heroState == 1) {
					talkSpr.setFrameSequenceData(4);
					talkSprChangeOn = true;
				} else if (heroman.heroState == 2
						|| heroman.heroState == 3
						|| heroman.heroState == 4
						|| heroman.heroState == 5
						|| heroman.heroState == 6
						|| heroman.heroState == 7) {
					if (heroman.apPlusNum == 2) {
						talkSpr.setFrameSequenceData(5);
						talkSprChangeOn = true;
					} else if (heroman.apPlusNum == 5) {
						talkSpr.setFrameSequenceData(7);
						talkSprChangeOn = true;
					}
				} else if (heroman.heroState == 16
						|| heroman.heroState == 17) {

					talkSpr.setFrameSequenceData(6);
					talkSprChangeOn = true;

				}
			}
		}
	}

	private void blackSprLoad() {
	}

	private boolean blackSprAct(int end) {
		boolean isStop = false;
		boolean isOverNow = false;
		if (GF11Step == 0) {
			isOverNow = GF11StepOver[0];
		} else if (GF11Step == 1) {
			isOverNow = GF11StepOver[1];
		} else if (GF11Step == 2) {
			isOverNow = GF11StepOver[2];
		}

		for (int i = 0; i < end; i++) {
		}
		return isStop;
	}

	private void cursorSprLoad() {
	}

	private void cursorSprAct() {
	}

	private void storySprLoad() {
	}

	private void tryAgainBackSprLoad() {
		try {
			Image temp = Image.createImage("/images/wind.png");
			tryAgainBackSpr = new Sprite(temp);
		} catch (IOException e) {
		}
		// Starts off screen to the left by scoreBackSpr's width, like the score panel, and slides
		// in from there.
		tryAgainBackSpr.setPosition(bgX-scoreBackSpr.getWidth(), bgY+152);

	}

	private void getScoreSprLoad() {
		try {
			Image temp = Image.createImage("/images/settl_0.png");
			getScoreSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("getScoreSprLoad");
		}
		// Hidden until the panel and grade sprite reach their places in flow 5.
		getScoreSpr.setVisible(false);
		getScoreSpr.setPosition(bgX+225, bgY+237);
	}

	private void gradeSprLoad() {
		try {
			Image temp = Image.createImage("/images/settl.png");
			gradeSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("gradeSprLoad");
		}
		// Starts just past the right edge, at x DEFAULT_WIDTH, and slides left to x 365.
		gradeSpr.setPosition(bgX + kcp.DEFAULT_WIDTH, 
				bgY + 250);
	}

	private void scoreBackSprLoad() {
		try {
			Image temp = Image.createImage("/images/wind.png");
			scoreBackSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("scoreBackSprLoad");
		}
		// Starts one panel width left of the screen and slides right to x 37.
		scoreBackSpr.setPosition(bgX-scoreBackSpr.getWidth(), bgY+152);
	}

	private boolean scoreBackSprAndgradeSprAct() {
		boolean isMove = false;
		int tempmove1 = 0;
		int tempmove2 = 0;
		// Each call moves each sprite by a step sized to its remaining distance and snaps it once
		// 5 or less remain, also when it has overshot. For the grade sprite 47 away: steps 10, 8,
		// 6, 6, 5, 5, 5 leave 2, and the next call snaps it to x 365.
		tempmove1 = gradeSpr.getX() - (bgX + 365);
		tempmove2 = (bgX + 37) - scoreBackSpr.getX();
		if (tempmove1 <= 5) {
			gradeSpr.setPosition(bgX + 365, 
					bgY + 250);
		} else {
			if (tempmove1 >= 40) {
				gradeSpr.move(-10, 0);
			} else if (tempmove1 >= 30 && tempmove1 <= 39) {
				gradeSpr.move(-8, 0);
			} else if (tempmove1 >= 20 && tempmove1 <= 29) {
				gradeSpr.move(-6, 0);
			} else if (tempmove1 <= 19) {
				gradeSpr.move(-5, 0);
			}
		}

		// The back panel uses larger steps, 20, 10, 8 and 5, so it arrives in fewer calls than the
		// grade sprite.
		if (tempmove2 <= 5) {
			scoreBackSpr.setPosition(bgX + 37, bgY + 152);
		} else {
			if (tempmove2 >= 40) {
				scoreBackSpr.move(20, 0);
			} else if (tempmove2 >= 30 && tempmove2 <= 39) {
				scoreBackSpr.move(10, 0);
			} else if (tempmove2 >= 20 && tempmove2 <= 29) {
				scoreBackSpr.move(8, 0);
			} else if (tempmove2 <= 19) {
				scoreBackSpr.move(5, 0);
			}
		}

		// True only when both rest exactly on their targets, which the snap branches guarantee;
		// data() waits for this before the digits start counting.
		if (scoreBackSpr.getX() == bgX + 37
				&& gradeSpr.getX() == bgX + 365) {
			isMove = true;
		}
		return isMove;
	}

	private void menuSelectSprLoad() {
		try {
			Image temp = Image.createImage("/images/menutex.png");
			// Four columns by two rows: frames 0 to 3 are plain labels and frame n + 4 is the
			// highlighted form of label n.
			menuSelectSpr = new Sprite(temp, temp.getWidth() / 4, temp
					.getHeight() / 2);
		} catch (IOException e) {
			System.out.println("menuSelectSprLoad");
		}
	}

	private void menuSelectSprAct() {
		// Draws all four labels straight to g from right to left; menu index 0 is the right-most
		// label at x 229 and index 3 the left-most at x 70, the same order as the touch columns in
		// pointerWork.
		menuSelectSpr.setPosition(bgX + 229, bgY + 343);
		menuSelectSpr.setFrame(3);
		menuSelectSpr.paint(g);

		menuSelectSpr.setPosition(bgX + 176, bgY + 343);
		menuSelectSpr.setFrame(2);
		menuSelectSpr.paint(g);

		menuSelectSpr.setPosition(bgX + 123, bgY + 343);
		menuSelectSpr.setFrame(1);
		menuSelectSpr.paint(g);

		menuSelectSpr.setPosition(bgX + 70, bgY + 343);
		menuSelectSpr.setFrame(0);
		menuSelectSpr.paint(g);
		// A 12-count cycle: the selected label is redrawn highlighted for counts 0 to 5 and plain
		// for 6 to 11, one count per painted frame.
		menuSelectSprMoveTime++;

		if (menuSelectSprMoveTime >= 12) {

			menuSelectSprMoveTime = 0;
		}

		// Blink the selected entry
		if (menuSelectIndex == 0) {
			if (menuSelectSprMoveTime >= 0 && menuSelectSprMoveTime <= 5) {
				menuSelectSpr.setPosition(bgX + 229, bgY + 343);
				menuSelectSpr.setFrame(7);
				menuSelectSpr.paint(g);
			} else if (menuSelectSprMoveTime >= 6 && menuSelectSprMoveTime <= 11) {
				menuSelectSpr.setPosition(bgX + 229, bgY + 343);
				menuSelectSpr.setFrame(3);
				menuSelectSpr.paint(g);
			}
		} else if (menuSelectIndex == 1) {
			if (menuSelectSprMoveTime >= 0 && menuSelectSprMoveTime <= 5) {
				menuSelectSpr.setPosition(bgX + 176, bgY + 343);
				menuSelectSpr.setFrame(6);
				menuSelectSpr.paint(g);
			} else if (menuSelectSprMoveTime >= 6 && menuSelectSprMoveTime <= 11) {
				menuSelectSpr.setPosition(bgX + 176, bgY + 343);
				menuSelectSpr.setFrame(2);
				menuSelectSpr.paint(g);
			}
		} else if (menuSelectIndex == 2) {
			if (menuSelectSprMoveTime >= 0 && menuSelectSprMoveTime <= 5) {
				menuSelectSpr.setPosition(bgX + 123, bgY + 343);
				menuSelectSpr.setFrame(5);
				menuSelectSpr.paint(g);

			} else if (menuSelectSprMoveTime >= 6 && menuSelectSprMoveTime <= 11) {
				menuSelectSpr.setPosition(bgX + 123, bgY + 343);
				menuSelectSpr.setFrame(1);
				menuSelectSpr.paint(g);
			}
		} else if (menuSelectIndex == 3) {
			if (menuSelectSprMoveTime >= 0 && menuSelectSprMoveTime <= 5) {
				menuSelectSpr.setPosition(bgX + 70, bgY + 343);
				menuSelectSpr.setFrame(4);
				menuSelectSpr.paint(g);
			} else if (menuSelectSprMoveTime >= 6 && menuSelectSprMoveTime <= 11) {
				menuSelectSpr.setPosition(bgX + 70, bgY + 343);
				menuSelectSpr.setFrame(0);
				menuSelectSpr.paint(g);
			}
		}

	}

	private void menuBackSprLoad() {
		try {
			Image temp = Image.createImage("/images/menuback.png");
			menuBackSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("menuBackSprLoad");
		}
		// Starts 10 px below the screen, and is put back there whenever the menu closes so the
		// next opening slides in again.
		menuBackSpr.setPosition(bgX + 0, 
				bgY + kcp.DEFAULT_HEIGHT + 10);
	}

	private boolean menuBackSprAct() {
		int tempa = 0;
		boolean isMove = false;
		// Moves up by 30, 25, 10 or 5 according to the gap and snaps once 2 or less remain. From
		// 50 below the target: steps 30, 10, 5 and 5 land exactly on y 268, and that call already
		// returns true.
		tempa = menuBackSpr.getY() - (bgY + 268);
		if (tempa <= 2) {
			menuBackSpr.setPosition(bgX + 0, bgY + 268);
		} else {
			if (tempa >= 40) {
				menuBackSpr.move(0, -30);
			} else if (tempa >= 30 && tempa <= 39) {
				menuBackSpr.move(0, -25);
			} else if (tempa >= 20 && tempa <= 29) {
				menuBackSpr.move(0, -10);
			} else if (tempa <= 19) {
				menuBackSpr.move(0, -5);
			}
		}

		if (menuBackSpr.getY() == bgY + 268) {
			isMove = true;
		}
		return isMove;
	}

	private void menuSprLoad() {
		try {
			Image temp = Image.createImage("/images/menu.png");
			// Two frames stacked: frame 1 while the menu is open, frame 0 otherwise.
			menuSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 2);
		} catch (IOException e) {
			System.out.println("menuSprLoad");
		}
		menuSpr.setFrame(0);
		// In the lower strip at y 700; touching it in flow 2 opens the menu.
		menuSpr.setPosition(bgX + 0, bgY + 700);
	}

	private void gameStartSprLoad() {
	}

	private boolean gameStartSprAct() {
		return false;
	}

	private void yesSprLoad() {
		try {
			Image temp = Image.createImage("/images/askyas.png");
			yesSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 2);
		} catch (IOException e) {
			System.out.println("yesSprLoad");
		}

	}

	private void noSprLoad() {
		try {
			Image temp = Image.createImage("/images/askno.png");
			noSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 2);
		} catch (IOException e) {
			System.out.println("noSprLoad");
		}
	}

	private void yesnoSprAct() {
		// Draws both buttons straight to g on every call; the one matching isTryAgain blinks on an
		// 11-count cycle, frame 0 for counts 0 to 5 and frame 1 for 6 to 10, while the other stays
		// on frame 0.
		if (isTryAgain) {

			yesnoSprActTime++;
			if (yesnoSprActTime >= 11) {
				yesnoSprActTime = 0;
			}
			if (yesnoSprActTime >= 0 && yesnoSprActTime <= 5) {
				yesSpr.setFrame(0);
				yesSpr.setPosition(bgX + 231, bgY + 261);
				yesSpr.paint(g);

			} else if (yesnoSprActTime >= 6 && yesnoSprActTime <= 11) {
				yesSpr.setFrame(1);
				yesSpr.setPosition(bgX + 231, bgY + 261);
				yesSpr.paint(g);

			}

			noSpr.setFrame(0);
			// No sits at y 436 and yes at y 261, both at x 231; pointerWork hit-tests these same
			// positions.
			noSpr.setPosition(bgX + 231, bgY + 446 - 10);
			noSpr.paint(g);
		} else {
			yesnoSprActTime++;
			if (yesnoSprActTime >= 11) {
				yesnoSprActTime = 0;
			}

			if (yesnoSprActTime >= 0 && yesnoSprActTime <= 5) {
				noSpr.setFrame(0);
				noSpr.setPosition(bgX + 231, bgY + 446 - 10);
				noSpr.paint(g);

			} else if (yesnoSprActTime >= 6 && yesnoSprActTime <= 11) {
				noSpr.setFrame(1);
				noSpr.setPosition(bgX + 231, bgY + 446 - 10);
				noSpr.paint(g);

			}
			yesSpr.setFrame(0);
			yesSpr.setPosition(bgX + 231, bgY + 261);
			yesSpr.paint(g);
		}
	}

	private void tryAgainSprLoad() {
		try {
			Image temp = Image.createImage("/images/tryagain.png");
			tryAgainSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("tryAgainSprLoad");
		}
		// Starts past the right edge and slides to x 310 with the same stepping as the grade
		// sprite.
		tryAgainSpr.setPosition(bgX+kcp.DEFAULT_WIDTH, bgY+271);

	}

	private boolean tryAgainSprAndtryAgainBackSprAct() {
		boolean isMove = false;
		int tempmove1 = 0;
		int tempmove2 = 0;
		// Same easing as scoreBackSprAndgradeSprAct, with targets x 310 for the caption and x 37
		// for its panel; gamePaint starts yesnoSprAct only after this returns true.
		tempmove1 = tryAgainSpr.getX() - (bgX + 310);
		tempmove2 = (bgX + 37) - tryAgainBackSpr.getX();
		if (tempmove1 <= 5) {
			tryAgainSpr.setPosition(bgX + 310, bgY + 271);
		} else {
			if (tempmove1 >= 40) {
				tryAgainSpr.move(-10, 0);
			} else if (tempmove1 >= 30 && tempmove1 <= 39) {
				tryAgainSpr.move(-8, 0);
			} else if (tempmove1 >= 20 && tempmove1 <= 29) {
				tryAgainSpr.move(-6, 0);
			} else if (tempmove1 <= 19) {
				tryAgainSpr.move(-5, 0);
			}
		}

		if (tempmove2 <= 5) {
			tryAgainBackSpr.setPosition(bgX + 37, bgY + 152);

		} else {
			if (tempmove2 >= 40) {
				tryAgainBackSpr.move(20, 0);
			} else if (tempmove2 >= 30 && tempmove2 <= 39) {
				tryAgainBackSpr.move(10, 0);
			} else if (tempmove2 >= 20 && tempmove2 <= 29) {
				tryAgainBackSpr.move(8, 0);
			} else if (tempmove2 <= 19) {
				tryAgainBackSpr.move(5, 0);
			}
		}

		// Both must sit exactly on target; the snap branches above make that reachable.
		if (tryAgainBackSpr.getX() == bgX + 37
				&& tryAgainSpr.getX() == bgX + 310) {
			isMove = true;
		}
		return isMove;
	}

	private void pressAnykeySprLoad() {
		try {
			Image temp = Image.createImage("/images/pressanykey.png");
			pressAnykeySpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 2);
		} catch (IOException e) {
			System.out.println("pressAnykeySprLoad");
		}
		pressAnykeySpr.setVisible(false);
		pressAnykeySpr.setFrame(0);
		pressAnykeySpr.setPosition(bgX + 37, bgY + 340);
	}

	private void pressAnykeySprAct() {
		// Stays hidden until isUserPress, then blinks on an 11-count cycle: frame 0 for counts 0
		// to 5, frame 1 for 6 to 10.
		if (isUserPress) {
			pressAnykeySpr.setVisible(true);
			pressAnykeySprActTime++;
			if (pressAnykeySprActTime >= 11) {
				pressAnykeySprActTime = 0;
			}
			if (pressAnykeySprActTime >= 0 && pressAnykeySprActTime <= 5) {
				pressAnykeySpr.setFrame(0);
			} else if (pressAnykeySprActTime >= 6 && pressAnykeySprActTime <= 11) {
				pressAnykeySpr.setFrame(1);

			}
		}
	}

	private void monsterPicSprLoad() {
		try {
			Image temp = Image.createImage("/images/settlhead.png");
			// Six frames stacked: frames 0 to 4 are drawn per monster kind and frame 5 fills the
			// rows past monsterPicNum.
			monsterPicSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 6);
		} catch (IOException e) {
			System.out.println("monsterPicSprLoad");
		}

	}

	private void monsterPicSprAct() {

		// Monsters reached so far are shown, the rest use the blank frame
		for (int i = 0; i < 5; i++) {
			// With monsterPicNum 2, rows 0, 1 and 2 get frames 0, 1 and 2 and rows 3 and 4 get
			// frame 5; rows are 72 px apart from y 237.
			if (i <= monsterPicNum) {
				monsterPicSpr.setFrame(i);
				monsterPicSpr.setPosition(bgX + 135, bgY + 237 + (i * 72));
				monsterPicSpr.paint(g);
			} else {
				monsterPicSpr.setFrame(5);
				monsterPicSpr.setPosition(bgX + 135, bgY + 237 + (i * 72));
				monsterPicSpr.paint(g);
			}
		}
	}

	private void newRecordSprLoad() {
		try {
			Image temp = Image.createImage("/images/newrecord.png");
			newRecordSpr = new Sprite(temp);
		} catch (IOException e) {
			System.out.println("newRecordSprLoad");
		}
		newRecordSpr.setPosition(bgX + 343, bgY + 509);
	}

	private void lastScoreSprLoad() {
		try {
			Image temp = Image.createImage("/images/settnumb.png");
			// Ten digit frames stacked, so frame n shows digit n when numPaint draws it.
			lastScoreSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 10);
		} catch (IOException e) {
			System.out.println("lastScoreSprLoad");
		}
		lastScoreSpr.setVisible(false);
	}

	private boolean lastScoreSprAct() {
		// Each call moves the shown value up by a random 100 to 149 and snaps it once the
		// remaining gap fits one step; true is returned only once shown and real values match.
		// With lastScore 300 from 0: a step of 120 shows 120, then a step of 130 shows 250, then
		// the remaining 50 snaps to 300.
		if (!lastScoreSpr.isVisible()) {
			lastScoreSpr.setVisible(true);
		}
		boolean isstop = false;
		// Once the player has pressed, the count is skipped and the value jumps to its target.
		if (isUserPress) {
			lastScoreTemp = lastScore;
		}
		int tempscore = lastScore - lastScoreTemp;
		if (lastScoreTemp < lastScore) {
			int tempa = RM.nextInt(50) + 100;
			if (tempscore <= tempa) {
				lastScoreTemp = lastScore;
			} else {
				lastScoreTemp += tempa;
			}
			isstop = false;
		} else if (lastScoreTemp >= lastScore) {
			lastScoreTemp = lastScore;
			isstop = true;
		}
		return isstop;
	}

	private void topScoreSprLoad() {
		try {
			Image temp = Image.createImage("/images/settnumb.png");
			topScoreSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 10);
		} catch (IOException e) {
		}

		topScoreSpr.setVisible(false);
	}

	private boolean topScoreSprAct() {
		// Same counting as lastScoreSprAct, towards topScore.
		if (!topScoreSpr.isVisible()) {
			topScoreSpr.setVisible(true);
		}
		boolean isstop = false;
		if (isUserPress) {
			topScoreTemp = topScore;
		}
		int tempscore = topScore - topScoreTemp;
		if (topScoreTemp < topScore) {
			int tempa = RM.nextInt(50) + 100;
			if (tempscore <= tempa) {
				topScoreTemp = topScore;
			} else {
				topScoreTemp += tempa;
			}
			isstop = false;
		} else if (topScoreTemp >= topScore) {
			topScoreTemp = topScore;
			isstop = true;
		}
		return isstop;
	}

	private void nowScoreSprLoad() {
		try {
			Image temp = Image.createImage("/images/settnumb.png");
			nowScoreSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 10);
		} catch (IOException e) {
		}
		nowScoreSpr.setVisible(false);
	}

	private boolean nowScoreSprAct() {
		// Same counting, towards this game's gameTotalScore.
		if (!nowScoreSpr.isVisible()) {
			nowScoreSpr.setVisible(true);
		}
		boolean isstop = false;
		if (isUserPress) {
			nowScoreTemp = gameTotalScore;
		}
		int tempscore = gameTotalScore - nowScoreTemp;
		if (nowScoreTemp < gameTotalScore) {
			int tempa = RM.nextInt(50) + 100;
			if (tempscore <= tempa) {
				nowScoreTemp = gameTotalScore;
			} else {
				nowScoreTemp += tempa;
			}
			isstop = false;
		} else if (nowScoreTemp >= gameTotalScore) {
			nowScoreTemp = gameTotalScore;
			isstop = true;
		}
		return isstop;

	}

	private void gameoverSprLoad() {
		try {
			Image temp = Image.createImage("/images/gameover.png");
			gameoverSpr = new Sprite(temp);
		} catch (IOException e) {
		}
		// Starts 300 px right of its target at x 100 and is centred vertically on y 400.
		gameoverSpr.setPosition(bgX + 400, bgY+400 - gameoverSpr.getHeight()
				/ 2);
	}

	private boolean gameoverSprAct() {
		boolean isStop = false;
		// Steps 16, 8, 6 or 4 by remaining gap and snaps at 2 or less. From 300 away: 17 steps of
		// 16 leave 28, then 6, 6 and four steps of 4 reach 0, so the slide takes 23 calls and
		// data() then waits 20 more ticks.
		int tempa = gameoverSpr.getX() - (bgX + 100);
		if (tempa <= 2) {
			gameoverSpr.setPosition(bgX + 100, bgY+400 - gameoverSpr.getHeight() / 2);
		} else {

			if (tempa >= 40) {
				gameoverSpr.move((-16), 0);
			} else if (tempa >= 30 && tempa <= 39) {
				gameoverSpr.move(-8, 0);
			} else if (tempa >= 20 && tempa <= 29) {
				gameoverSpr.move(-6, 0);
			} else if (tempa <= 19) {
				gameoverSpr.move(-4, 0);
			}
			isStop = false;
		}
		if (gameoverSpr.getX() == bgX + 100) {
			isStop = true;
		}
		return isStop;
	}

	private void koNumDet() {
		// The kill count decides the value handed to makerAction. For example 20 kills gives 10,
		// 100 kills gives a random 8 to 12, and power on gives 5 whatever the count.
		koNum = MMaker.monsterKillNum;
		// Monster spawn interval depends on the kill count
		if (heroman.isPowerOn) {
			makeMonsterTime = 5;
		} else {
			// The fixed bands give 15, 12 and 10 for up to 30 kills and 8 from 31 to 70.
			if (koNum >= 0 && koNum <= 5) {
				makeMonsterTime = 15;
			} else if (koNum >= 6 && koNum <= 15) {
				makeMonsterTime = 12;
			} else if (koNum >= 16 && koNum <= 30) {
				makeMonsterTime = 10;
			} else if (koNum >= 31 && koNum <= 70) {
				if (koNum >= 31 && koNum <= 40) {
					makeMonsterTime = 8;
				} else if (koNum >= 41 && koNum <= 50) {
					makeMonsterTime = 8;
				} else if (koNum >= 51 && koNum <= 60) {
					makeMonsterTime = 8;
				} else if (koNum >= 61 && koNum <= 70) {
					makeMonsterTime = 8;
				}
			} else if (koNum >= 71 && koNum <= 95) {
				// Past 70 kills each band adds a random 0 to 4 to a base of 7, 8, 9 or 10, so the
				// value varies tick by tick.
				makeMonsterTime = RM.nextInt(5) + 10;
			} else if (koNum >= 96 && koNum <= 120) {
				makeMonsterTime = RM.nextInt(5) + 8;
			} else if (koNum >= 121 && koNum <= 145) {
				makeMonsterTime = RM.nextInt(5) + 10;
			} else if (koNum >= 146 && koNum <= 195) {
				makeMonsterTime = RM.nextInt(5) + 9;
			} else if (koNum >= 196 && koNum <= 220) {
				makeMonsterTime = RM.nextInt(5) + 10;
			} else if (koNum >= 221 && koNum <= 270) {
				makeMonsterTime = RM.nextInt(5) + 8;
			} else if (koNum >= 271 && koNum <= 290) {
				makeMonsterTime = RM.nextInt(5) + 10;
			} else if (koNum >= 291 && koNum <= 350) {
				makeMonsterTime = RM.nextInt(5) + 9;
			} else if (koNum >= 351 && koNum <= 500) {
				makeMonsterTime = RM.nextInt(5) + 10;
			} else if (koNum >= 500) {
				// Exactly 500 kills is caught by the band before, so base 7 applies from 501 on.
				makeMonsterTime = RM.nextInt(5) + 7;
			}
		}
	}

	private void koNumSprLoad() {
		try {
			Image temp = Image.createImage("/images/settnumb.png");
			koNumSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 10);
		} catch (IOException e) {
			System.out.println("koNumSprLoad");
		}

	}

	private void koNumSprAct() {
		// Only steps koNumTemp; nothing is drawn here. A count that drops, as after a reset, is
		// copied at once instead of stepped.
		koNum = MMaker.monsterKillNum;
		if (koNumTemp < koNum) {
			koNumTemp++;
		} else if (koNumTemp >= koNum) {
			koNumTemp = koNum;
		}
	}

	private void gameTotalScoreSprLoad() {
		try {
			Image temp = Image.createImage("/images/num.png");
			// Ten digit frames stacked, used by numPaint for the score in play.
			gameTotalScoreSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 10);
		} catch (IOException e) {
		System.out.println("gameTotalScoreSprLoad");
		}

	}

	private void gameTotalScoreSprPaint() {
		// The live score comes from MMaker on every paint; flow 11 pins both the score and the
		// shown value to 9999, so the practice round shows a fixed number.
		gameTotalScore = MMaker.monsterScore;
		if(gameFlow==GF_GAMEFLOW11){
			gameTotalScore = 9999;
			gameTotalScoreTemp = 9999;
		}
		int tempscore = gameTotalScore - gameTotalScoreTemp;
		// In flow 4 the shown score jumps straight to the final value.
		if (gameFlow == GF_GAMEFLOW4) {
			gameTotalScoreTemp = gameTotalScore;
		}

		// Count the displayed score up towards the real score
		if (gameTotalScoreTemp < gameTotalScore) {
			// Otherwise the shown score climbs by a random 20 to 39 per frame and snaps when the
			// gap fits one step; shown 100 against 130 with a step of 25 gives 125, then 130 on
			// the next frame.
			int tempa = RM.nextInt(20) + 20;
			if (tempscore <= tempa) {
				gameTotalScoreTemp = gameTotalScore;
			} else {
				gameTotalScoreTemp += tempa;
			}

		} else if (gameTotalScoreTemp >= gameTotalScore) {
			gameTotalScoreTemp = gameTotalScore;
		}
		// Digits run downward from y 22 at x 0, 45 px apart.
		numPaint(gameTotalScoreSpr, gameTotalScoreTemp, bgX+0,bgY+22, 45, 0);
	}

	private void heromanLoad() {
		// effectNewSprite is created here because hurtNumVLoad needs it right after.
		effectNewSprite = NewSprite.getNewSprite("100",
				"/newsprite/");
		heroman = new Hero(0);
		// Start position (97, 337) from the screen offset; special_close restores it on retry, and
		// flow 6 draws the hero 30 px further left.
		heroman.heroSetPosition(bgX + 97, bgY + 337);
	}

	private void MMakerLoad() {
		// Monsters are created relative to x 97, the hero's column, and the top of the screen.
		MMaker = new MonsterMaker(bgX + 97, bgY + 0);
	}

	private void gameBackPicSprLoad() {
		try {
			Image temp = Image.createImage("/images/test240320.png");

			gameBackPicSpr = new Sprite(temp, temp.getWidth(), temp.getHeight());
		} catch (IOException e) {
			System.out.println("gameBackPicSprLoad");
		}
		gameBackPicSpr.setPosition(bgX, bgY);
	}

	private void testNumSprLoad() {
	}

	private void testNumLoad() {
		testNum = RM.nextInt(10);
	}

	private void testNumPaint3() {
		int tempb1 = testNum % 10;
		int digit1 = tempb1 / 1;
		int tempb2 = testNum % 100;
		int digit2 = tempb2 / 10;
		int tempb3 = testNum % 1000;
		int digit3 = tempb3 / 100;
		int tempb4 = testNum % 10000;
		int digit4 = tempb4 / 1000;
		int tempb5 = testNum % 100000;
		int digit5 = tempb5 / 10000;

	}

	/* Main loop */
	public void run() {
		// Phone and volume checks come first so a pause switches gameFlow before input and update
		// read it; only keyWork through gamePaint count towards dtime.
		while ((!sleeping)) {
			detOutSoundControl();
			phoneCallDet2();
			delayst = System.currentTimeMillis();
			keyWork();
			pointerWork();
			data();
			gamePaint(g);

			delayet = System.currentTimeMillis();
			dtime = delayet - delayst;
			dtimeplus++;
			// Every 20 frames the latest work time is copied into dtimetemp.
			if (dtimeplus >= 20) {
				dtimeplus = 0;
				dtimetemp = dtime;

			}
			sleep();
		}
	}

	/* sleep function */
	public void sleep() {
		try {
			// Keep each frame at about 60 ms
			if (dtime < 60) {
				// For example a frame whose work took 25 ms sleeps 35 ms; work of 60 ms or more
				// skips the sleep.
				Thread.sleep((int) (60 - dtime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void phoneCallDet2() {
		// While kcp reports 1, the music stops, flow 13 is forced and phoneCallTime is zeroed.
		isPhoneCall2 = kcp.isPhoneCall2;
		if(isPhoneCall2==1){
			closeBackMusic();
			phoneCallTime = 0;
			// isGamePause keeps the first saved flow; a second detection while paused would
			// otherwise save 13 itself and the resume could not return to play.
			if (!isGamePause) {
				gameFlowTemp = gameFlow;
				System.out.println("gameFlowTemp: "+gameFlowTemp);
				isGamePause = true;
			}
			gameFlow = GF_GAMEFLOW13;
		}
	}

	/** Touch input handling */
	private void pointerWork() {
		// Copies this frame's press, release and drag coordinates from kcp; only the press point
		// drives the logic below.
		pointX = kcp.pointPX;
		pointY = kcp.pointPY;
		releaseX = kcp.releaseRX;
		releaseY = kcp.releaseRY;
		dragX = kcp.dragDX;
		dragY = kcp.dragDY;
		// Counted once per frame in every flow, including pause.
		pressTimeCount++;
		if (pressTimeCount >= 1000) {
			pressTimeCount = 0;
		}
		if (gameFlow == GF_GAMEFLOW11) {
			// A press with either coordinate at 0 counts as no touch.
			if (pointX != 0 && pointY != 0) {
				if (pressTimeCount >= 5) {
					// A touch on a talk step marks it done or, if already done, advances and shows
					// the next talk sequence; since data() marks the current step done every tick,
					// one touch usually advances.
					if (GF11Step == 0) {
						if (GF11StepOver[0]) {
							GF11Step = 1;
							talkSpr.setFrameSequenceData(1);
						} else {
							GF11StepOver[0] = true;

						}

					} else if (GF11Step == 1) {
						if (GF11StepOver[1]) {
							GF11Step = 2;
							talkSpr.setFrameSequenceData(2);
						} else {
							GF11StepOver[1] = true;

						}
					} else if (GF11Step == 2) {
						if (GF11StepOver[2]) {
							GF11Step = 3;
							talkSpr.setFrameSequenceData(3);
						} else {
							GF11StepOver[2] = true;

						}
					} else if (GF11Step >= 3) {
						// From step 3 the upper area above y 400 attacks with direction 1, the
						// same as keys 2, 5 and up.
						if (pointX > bgX && pointX < bgX+KeyCodePerformer.Game_Width && pointY > bgY && pointY < bgY+400) {
							// Attacks need Hp above 0; a pending miss makes the input count as
							// another miss.
							if (heroman.Hp > 0) {
								if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
									if (!heroman.isHeroAttackMiss) {
										// On a hit the effect slot matching heroAttackState plays
										// in wav mode, the combo grows by one and heroAttackAct
										// runs with the same direction.
										if (heroman.heroHittenDet(1, MMaker)) {
											if (MainControl.wavMode) {
												if (heroman.heroAttackState == 0) {
													closeEffectMusic();
													effectMusicPlayer(0);
												} else if (heroman.heroAttackState == 1) {
													closeEffectMusic();
													effectMusicPlayer(1);
												} else if (heroman.heroAttackState == 2) {
													closeEffectMusic();
													effectMusicPlayer(2);
												} else if (heroman.heroAttackState == 3) {
													closeEffectMusic();
													effectMusicPlayer(3);
												}

											}
											heroman.heroAttackComboNum++;// 加入連擊
											heroman.isComboMoveOn = true;
											heroman.heroAttackAct(1);
											heroman.isHeroAttackMiss = false;
											heroman.missSprLoc = 0;
										} else {
											// On a miss without power the combo drops to 0 and the
											// miss state, flag and location are set; with power on
											// the attack is made anyway.
											if (!heroman.isPowerOn) {
												heroman.heroAttackComboNum = 0;
												heroman.heroSetState(16);
												heroman.isHeroAttackMiss = true;
												heroman.missSprLoc = 1;
											} else {
												heroman.heroAttackAct(1);
											}
										}
									} else {
										// isHeroAttackMiss stays set until data() clears it on
										// heroAction result 16 or 17, so inputs before that keep
										// counting as misses.
										if (!heroman.isPowerOn) {
											heroman.heroAttackComboNum = 0;
											heroman.heroSetState(16);
											heroman.isHeroAttackMiss = true;
											heroman.missSprLoc = 1;
										} else {
											heroman.heroAttackAct(1);
										}
									}

								}

							}

						} else if (pointX > bgX && pointX < bgX+KeyCodePerformer.Game_Width && pointY > bgY + 400 && pointY < bgY + KeyCodePerformer.Game_Height) {

							// The lower area first checks the exit panel, then the power button,
							// and attacks with direction 0 anywhere else.
							if (pointX > exitStudyBackSpr.getX() && pointX < exitStudyBackSpr.getX() + exitStudyBackSpr.getWidth()
									&& pointY > exitStudyBackSpr.getY() && pointY < exitStudyBackSpr.getY() + exitStudyBackSpr.getHeight()) {
								if (pressTimeCount >= 5) {
									if (!isGF11Exit) {
										if (GF11Step >= 3) {
											isGF11Exit = true;
										}
									}

								}

							} else if (pointX > powerOnSpr.getX() && pointX < powerOnSpr.getX() + powerOnSpr.getWidth()
									&& pointY > powerOnSpr.getY() && pointY < powerOnSpr.getY() + powerOnSpr.getHeight()) {
								if(pressTimeCount >= 5){
									// Power-on needs Ap of 159 or more, power not already on, and
									// a hero neither dead nor hurt.
									if(heroman.Ap>=159&&!heroman.isPowerOn&&!heroman.isDead&&!heroman.isHurt){
										if (MainControl.wavMode) {
											closeEffectMusic();
											effectMusicPlayer(4);

										}
										// Ap is set to 158 so it falls below 159 and data() starts
										// draining it; the hero gets attack state 3, attackPoint
										// 30, attackNum 5 and state 12, and tick intervals drop to
										// 0.
										heroman.Ap=158;
										heroman.isPowerOn = true;
										isScreenFlash = true;
										heroman.heroAttackState = 3;
										heroman.attackPoint = 30;
										heroman.attackNum = 5;
										heroman.defensePoint = 0;
										heroman.bigAttackRange = 5;
										heroman.heroMoveFame = 0;
										heroman.monsterMoveFame = 0;
										heroman.isHeroAttackMiss = false;
										heroman.heroSetState(12);
										
									}
								}
							}else if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
								// Anywhere else in the lower strip attacks with direction 0, the
								// same as keys 0, 8 and down.
								if (heroman.Hp > 0) {
									if (!heroman.isHeroAttackMiss) {
										if (heroman.heroHittenDet(0, MMaker)) {
											if (MainControl.wavMode) {
												if (heroman.heroAttackState == 0) {
													closeEffectMusic();
													effectMusicPlayer(0);
												} else if (heroman.heroAttackState == 1) {
													closeEffectMusic();
													effectMusicPlayer(1);
												} else if (heroman.heroAttackState == 2) {
													closeEffectMusic();
													effectMusicPlayer(2);
												} else if (heroman.heroAttackState == 3) {
													closeEffectMusic();
													effectMusicPlayer(3);
												}

											}
											heroman.heroAttackComboNum++;// 加入連擊
											heroman.isComboMoveOn = true;
											heroman.heroAttackAct(0);
											heroman.isHeroAttackMiss = false;
											heroman.missSprLoc = 0;
										} else {
											if (!heroman.isPowerOn) {
												heroman.heroAttackComboNum = 0;
												heroman.heroSetState(17);
												heroman.isHeroAttackMiss = true;
												heroman.missSprLoc = 2;
											} else {
												heroman.heroAttackAct(0);
											}
										}
									} else {
										if (!heroman.isPowerOn) {
											heroman.heroAttackComboNum = 0;
											heroman.heroSetState(17);
											heroman.isHeroAttackMiss = true;
											heroman.missSprLoc = 2;
										} else {
											heroman.heroAttackAct(0);
										}
									}

								}
							}
						}
					}
				}
			}
		} else if (gameFlow == GF_GAMEFLOW2) {
			// Play uses the same zones as the practice round: upper area direction 1, lower strip
			// for menu, power button and direction 0 attacks, with no touch-or-not or
			// pressTimeCount check first.
			if (pointX > bgX && pointX < bgX+KeyCodePerformer.Game_Width && pointY > bgY && pointY < bgY+400) {
				if (heroman.Hp > 0) {
					if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
						if (!heroman.isHeroAttackMiss) {
							if (heroman.heroHittenDet(1, MMaker)) {
								if (MainControl.wavMode) {
									if (heroman.heroAttackState == 0) {
										closeEffectMusic();
										effectMusicPlayer(0);
									} else if (heroman.heroAttackState == 1) {
										closeEffectMusic();
										effectMusicPlayer(1);
									} else if (heroman.heroAttackState == 2) {
										closeEffectMusic();
										effectMusicPlayer(2);
									} else if (heroman.heroAttackState == 3) {
										closeEffectMusic();
										effectMusicPlayer(3);
									}

								}
								heroman.heroAttackComboNum++;// 加入連擊
								heroman.isComboMoveOn = true;
								heroman.heroAttackAct(1);
								heroman.isHeroAttackMiss = false;
								heroman.missSprLoc = 0;
							} else {
								if (!heroman.isPowerOn) {
									heroman.heroAttackComboNum = 0;
									heroman.heroSetState(16);
									heroman.isHeroAttackMiss = true;
									heroman.missSprLoc = 1;
								} else {
									heroman.heroAttackAct(1);
								}
							}
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(16);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 1;
							} else {
								heroman.heroAttackAct(1);
							}
						}
					}
				}
			} else if (pointX > bgX && pointX < bgX+KeyCodePerformer.Game_Width && pointY > bgY+400 && pointY < bgY+KeyCodePerformer.Game_Height) {

					// The menu button switches to flow 7; menuSpr frame 1 marks it pressed and the
					// menu panel slides in.
					if (pointX > menuSpr.getX() && pointX < menuSpr.getX() + menuSpr.getWidth()
							&& pointY > menuSpr.getY() && pointY < menuSpr.getY() + menuSpr.getHeight()
							&& pressTimeCount >= 5) {
						menuSpr.setFrame(1);
						isMenuBackSprMove = true;
						gameFlow = GF_GAMEFLOW7;

					} else if (pointX > powerOnSpr.getX() && pointX < powerOnSpr.getX() + powerOnSpr.getWidth()
							&& pointY > powerOnSpr.getY() && pointY < powerOnSpr.getY() + powerOnSpr.getHeight()) {
							// Power-on by touch in play has no pressTimeCount check, unlike in the
							// practice round.
							if(heroman.Ap>=159&&!heroman.isPowerOn&&!heroman.isDead&&!heroman.isHurt){
								if (MainControl.wavMode) {
									closeEffectMusic();
									effectMusicPlayer(4);

								}
								heroman.Ap=158;
								heroman.isPowerOn = true;
								isScreenFlash = true;
								heroman.heroAttackState = 3;
								heroman.attackPoint = 30;
								heroman.attackNum = 5;
								heroman.defensePoint = 0;
								heroman.bigAttackRange = 5;
								heroman.heroMoveFame = 0;
								heroman.monsterMoveFame = 0;
								heroman.isHeroAttackMiss = false;
								heroman.heroSetState(12);
								
							}
					} else if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
						if (heroman.Hp > 0) {
							if (!heroman.isHeroAttackMiss) {
								if (heroman.heroHittenDet(0, MMaker)) {
									if (MainControl.wavMode) {
										if (heroman.heroAttackState == 0) {
											closeEffectMusic();
											effectMusicPlayer(0);
										} else if (heroman.heroAttackState == 1) {
											closeEffectMusic();
											effectMusicPlayer(1);
										} else if (heroman.heroAttackState == 2) {
											closeEffectMusic();
											effectMusicPlayer(2);
										} else if (heroman.heroAttackState == 3) {
											closeEffectMusic();
											effectMusicPlayer(3);
										}

									}
									heroman.heroAttackComboNum++;// 加入連擊
									heroman.isComboMoveOn = true;
									heroman.heroAttackAct(0);
									heroman.isHeroAttackMiss = false;
									heroman.missSprLoc = 0;
								} else {
									if (!heroman.isPowerOn) {
										heroman.heroAttackComboNum = 0;
										heroman.heroSetState(17);
										heroman.isHeroAttackMiss = true;
										heroman.missSprLoc = 2;
									} else {
										heroman.heroAttackAct(0);
									}
								}
							} else {
								if (!heroman.isPowerOn) {
									heroman.heroAttackComboNum = 0;
									heroman.heroSetState(17);
									heroman.isHeroAttackMiss = true;
									heroman.missSprLoc = 2;
								} else {
									heroman.heroAttackAct(0);
								}
							}

						}
					}
			}
		}

		else if (gameFlow == GF_GAMEFLOW5) {
			// First touch on the tally screen sets isUserPress, which skips the count-up; a later
			// one closes the screen.
			if (pointX != 0 && pointY != 0) {
				if (pressTimeCount >= 5) {
					if (isUserPress) {
						GF5NextStage = true;
					} else {
						isUserPress = true;
					}
				}
			}
		} else if (gameFlow == GF_GAMEFLOW6) {
			// Yes and no are hit-tested against the button sprites' current positions; either
			// choice closes the prompt on the next paint.
			if (pointX > yesSpr.getX() && pointX < yesSpr.getX() + yesSpr.getWidth()
					&& pointY > yesSpr.getY() && pointY < yesSpr.getY() + yesSpr.getHeight()
					&& pressTimeCount >= 5) {
				isTryAgain = true;
				GF6NextStage = true;
				// The hero is put into state 12 only on yes; on the no branch this check is false
				// and the state is left alone.
				if (isTryAgain) {
					heroman.heroSetState(12);
				}

			} else if (pointX > noSpr.getX() && pointX < noSpr.getX() + noSpr.getWidth()
					&& pointY > noSpr.getY() && pointY < noSpr.getY() + noSpr.getHeight()
					&& pressTimeCount >= 5) {
				isTryAgain = false;
				GF6NextStage = true;
				if (isTryAgain) {
					heroman.heroSetState(12);
				}

			}
		} else if (gameFlow == GF_GAMEFLOW7) {
			// Four menu columns 53 px wide between y 343 and 580; from x 60 they are index 3
			// (title), 2 (sound), 1 (info) and 0 (resume).
			if (pointX > bgX + 60 && pointX < bgX + 60 + 53
					&& pointY > bgY + 343 && pointY < bgY + 343 + 237) {
				if (pressTimeCount >= 5) {
					menuSelectIndex = 3;
					gotitle();
				}

			} else if (pointX > bgX + 113 && pointX < bgX + 113 + 53
					&& pointY > bgY + 343 && pointY < bgY + 343 + 237) {
				if (pressTimeCount >= 5) {
					menuSelectIndex = 2;
					// Toggle sound on/off
					if (kcp.getVolume() == 0) {
						// Volume 0 becomes 100 and any other level becomes 0, so 40 turns into 0;
						// every existing player gets the new level.
						kcp.setVolume(100);
						if (backmusicPlayer != null) {
							backmusicPlayer.setVolume(kcp.getVolume());
						}
						for (int i = 0; i < effectMusicPlayer.length; i++) {
							if (effectMusicPlayer[i] != null) {
								effectMusicPlayer[i].setVolume(kcp.getVolume());
							}
						}
					} else if (kcp.getVolume() != 0) {
						kcp.setVolume(0);
						if (backmusicPlayer != null) {
							backmusicPlayer.setVolume(kcp.getVolume());
						}
						for (int i = 0; i < effectMusicPlayer.length; i++) {
							if (effectMusicPlayer[i] != null) {
								effectMusicPlayer[i].setVolume(kcp.getVolume());
							}
						}
					}

				}
			} else if (pointX > bgX + 166 && pointX < bgX + 166 + 53
					&& pointY > bgY + 343 && pointY < bgY + 343 + 237) {
				if (pressTimeCount >= 5) {
					menuSelectIndex = 1;
					// Info.run() runs on this thread, so the game loop stops until it returns.
					sleeping = true;
					Info IFCanvas = new Info(kcp,g);
					IFCanvas.run();
					sleeping = false;
				}

			} else if (pointX > bgX + 219 && pointX < bgX + 219 + 53
					&& pointY > bgY + 343 && pointY < bgY + 343 + 237) {
				if (pressTimeCount >= 5) {
					menuSelectIndex = 0;
					menuSpr.setFrame(0);
					// Resuming returns to play and moves the menu panel back below the screen.
					gameFlow = GF_GAMEFLOW2;
					menuBackSpr.setPosition(bgX + 0, bgY
							+ kcp.DEFAULT_HEIGHT + 10);
				}

			}
		} else if(gameFlow == GF_GAMEFLOW13){
			// Any touch after the first five frames resumes; the stored flow is restored and
			// pressTimeCount zeroed so the same touch cannot act again in the resumed flow at
			// once.
			if (pointX != 0 && pointY != 0) {
				if (pressTimeCount >= 5) {
					System.out.println("In gameFlow==13");
					closeBackMusic();
					System.out.println("!!!gameFlow!!!: "+gameFlow);
					System.out.println("!!!gameFlowTemp!!!: "+gameFlowTemp);
					gameFlow = gameFlowTemp;
					// Flows 1, 2, 3, 7 and 11 restart music type 0 and flow 4 type 2; flows 5 and
					// 6 resume without music.
					if(gameFlow==GF_GAMEFLOW2||gameFlow==GF_GAMEFLOW3
							||gameFlow==GF_GAMEFLOW1||gameFlow==GF_GAMEFLOW7
							||gameFlow==GF_GAMEFLOW11){
						backMusic(0);
					}else if(gameFlow==GF_GAMEFLOW4){
						backMusic(2);
					}
					isGamePause = false;
					pressTimeCount = 0;
				}
			}
		}
		// Runs after every branch, so each press point is read in one frame only.
		kcp.resetPointKey();
	}

	/** Key input handling */

	private void keyWork() {
		// Each handled key runs its own handler and then anyKey, which advances the tally screen
		// and the talk steps.
		switch (kcp.getKeyStates()) {
		case KeyCodePerformer.NUM_1:
			anyKey();
			break;
		case KeyCodePerformer.NUM_2:
			num2Key();
			anyKey();
			break;
		case KeyCodePerformer.NUM_3:
			anyKey();
			break;
		case KeyCodePerformer.NUM_4:
			anyKey();
			break;
		case KeyCodePerformer.NUM_5:
			num5Key();
			anyKey();
			break;
		case KeyCodePerformer.NUM_6:
			anyKey();
			break;
		case KeyCodePerformer.NUM_7:
			anyKey();
			break;
		case KeyCodePerformer.NUM_8:
			num8Key();
			anyKey();
			break;
		case KeyCodePerformer.NUM_9:
			anyKey();
			break;
		case KeyCodePerformer.NUM_OTHER:
			anyKey(); // #
			break;
		case KeyCodePerformer.NUM_0:
			num0Key();
			anyKey();
			break;
		case KeyCodePerformer.NUM_STAR:
			starKey();
			anyKey(); // *
			break;
		case KeyCodePerformer.UP_PRESSED:
			upKey();
			anyKey();
			break;
		case KeyCodePerformer.LEFT_PRESSED:
			leftKey();
			anyKey();
			break;
		case KeyCodePerformer.RIGHT_PRESSED:
			rightKey();
			anyKey();
			break;
		case KeyCodePerformer.DOWN_PRESSED:

			downKey();
			anyKey();
			break;
		case KeyCodePerformer.FIRE_PRESSED:
			fireKey();
			anyKey();
			break;
		case KeyCodePerformer.LEFT_SOFT:
			leftSoftKey();
			anyKey();
			break;
		case KeyCodePerformer.RIGHT_SOFT:
			rightSoftKey();
			anyKey();
			break;

		}

	}

	private void rightSoftKey() {
		if(gameFlow==GF_GAMEFLOW2){
			// The right soft key powers up at Ap 50 or more and leaves Ap at 49, so it costs less
			// than the touch button.
			if(heroman.Ap>=50&&!heroman.isPowerOn&&!heroman.isDead&&!heroman.isHurt){
				if (MainControl.wavMode) {
					closeEffectMusic();
					effectMusicPlayer(4);

				}
				heroman.Ap=49;
				heroman.isPowerOn = true;
				isScreenFlash = true;
				heroman.heroAttackState = 3;
				heroman.attackPoint = 30;
				heroman.attackNum = 5;
				heroman.defensePoint = 0;
				heroman.bigAttackRange = 5;
				// Intervals of 60 ms slow hero and monster ticks to more than 60 ms each while the
				// key's power-up lasts.
				heroman.heroMoveFame = 60;
				heroman.monsterMoveFame = 60;
				heroman.isHeroAttackMiss = false;
				heroman.heroSetState(12);
				
			}
		}else if(gameFlow==GF_GAMEFLOW11){
			// In the practice round the same power-up starts without the screen flash.
			if(heroman.Ap>=50&&!heroman.isPowerOn&&!heroman.isDead&&!heroman.isHurt){
				if (MainControl.wavMode) {
					closeEffectMusic();
					effectMusicPlayer(4);

				}
				heroman.Ap=49;
				heroman.isPowerOn = true;
				heroman.heroAttackState = 3;
				heroman.attackPoint = 30;
				heroman.attackNum = 5;
				heroman.defensePoint = 0;
				heroman.bigAttackRange = 5;
				heroman.heroMoveFame = 60;
				heroman.monsterMoveFame = 60;
				heroman.isHeroAttackMiss = false;
				heroman.heroSetState(12);
			}
		}
	}

	private void num0Key() {
		if (gameFlow == GF_GAMEFLOW2) {
			// Key attacks only start in hero states 0, 1, 10 and 11; keys 0 and 8 attack with
			// direction 0.
			if (heroman.heroState == 0
					|| heroman.heroState == 1
					|| heroman.heroState == 10
					|| heroman.heroState == 11) {
				if (!heroman.isHeroAttackMiss) {
					if (heroman.heroHittenDet(0, MMaker)) {
						if (MainControl.wavMode) {

							if (heroman.heroAttackState == 0) {
								closeEffectMusic();
								effectMusicPlayer(0);
							} else if (heroman.heroAttackState == 1) {
								closeEffectMusic();
								effectMusicPlayer(1);
							} else if (heroman.heroAttackState == 2) {
								closeEffectMusic();
								effectMusicPlayer(2);
							} else if (heroman.heroAttackState == 3) {
								closeEffectMusic();
								effectMusicPlayer(3);
							}

						}
						heroman.heroAttackComboNum++;// 加入連擊
						heroman.isComboMoveOn = true;
						heroman.heroAttackAct(0);
						heroman.isHeroAttackMiss = false;
						heroman.missSprLoc = 0;
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(17);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 2;
						} else {
							heroman.heroAttackAct(0);
						}
					}
				} else {
					if (!heroman.isPowerOn) {
						heroman.heroAttackComboNum = 0;
						heroman.heroSetState(17);
						heroman.isHeroAttackMiss = true;
						heroman.missSprLoc = 2;
					} else {
						heroman.heroAttackAct(0);
					}
				}

			}
		}else if (gameFlow == GF_GAMEFLOW11) {
			// After the exit request the practice round ignores attack keys.
			if (!isGF11Exit) {
				if (heroman.heroState == 0
						|| heroman.heroState == 1
						|| heroman.heroState == 10
						|| heroman.heroState == 11) {
					if (!heroman.isHeroAttackMiss) {
						if (heroman.heroHittenDet(0, MMaker)) {
							if (MainControl.wavMode) {
								if (heroman.heroAttackState == 0) {
									closeEffectMusic();
									effectMusicPlayer(0);
								} else if (heroman.heroAttackState == 1) {
									closeEffectMusic();
									effectMusicPlayer(1);
								} else if (heroman.heroAttackState == 2) {
									closeEffectMusic();
									effectMusicPlayer(2);
								} else if (heroman.heroAttackState == 3) {
									closeEffectMusic();
									effectMusicPlayer(3);
								}
							}
							heroman.heroAttackComboNum++;// 加入連擊
							heroman.isComboMoveOn = true;
							heroman.heroAttackAct(0);
							heroman.isHeroAttackMiss = false;
							heroman.missSprLoc = 0;
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(17);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 2;
							} else {
								heroman.heroAttackAct(0);
							}
						}
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(17);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 2;
						} else {
							heroman.heroAttackAct(0);
						}
					}
				}
			}
		}
	}

	private void num8Key() {
		if (gameFlow == GF_GAMEFLOW2) {
			if (heroman.heroState == 0
					|| heroman.heroState == 1
					|| heroman.heroState == 10
					|| heroman.heroState == 11) {
				if (!heroman.isHeroAttackMiss) {
					if (heroman.heroHittenDet(0, MMaker)) {
						if (MainControl.wavMode) {

							if (heroman.heroAttackState == 0) {
								closeEffectMusic();
								effectMusicPlayer(0);
							} else if (heroman.heroAttackState == 1) {
								closeEffectMusic();
								effectMusicPlayer(1);
							} else if (heroman.heroAttackState == 2) {
								closeEffectMusic();
								effectMusicPlayer(2);
							} else if (heroman.heroAttackState == 3) {
								closeEffectMusic();
								effectMusicPlayer(3);
							}

						}
						heroman.heroAttackComboNum++;// 加入連擊
						heroman.isComboMoveOn = true;
						heroman.heroAttackAct(0);
						heroman.isHeroAttackMiss = false;
						heroman.missSprLoc = 0;
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(17);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 2;
						} else {
							heroman.heroAttackAct(0);
						}
					}
				} else {
					if (!heroman.isPowerOn) {
						heroman.heroAttackComboNum = 0;
						heroman.heroSetState(17);
						heroman.isHeroAttackMiss = true;
						heroman.missSprLoc = 2;
					} else {
						heroman.heroAttackAct(0);
					}
				}

			}
		}else if (gameFlow == GF_GAMEFLOW11) {
			if (!isGF11Exit) {
				if (heroman.heroState == 0
						|| heroman.heroState == 1
						|| heroman.heroState == 10
						|| heroman.heroState == 11) {
					if (!heroman.isHeroAttackMiss) {
						if (heroman.heroHittenDet(0, MMaker)) {
							if (MainControl.wavMode) {
								if (heroman.heroAttackState == 0) {
									closeEffectMusic();
									effectMusicPlayer(0);
								} else if (heroman.heroAttackState == 1) {
									closeEffectMusic();
									effectMusicPlayer(1);
								} else if (heroman.heroAttackState == 2) {
									closeEffectMusic();
									effectMusicPlayer(2);
								} else if (heroman.heroAttackState == 3) {
									closeEffectMusic();
									effectMusicPlayer(3);
								}
							}
							heroman.heroAttackComboNum++;// 加入連擊
							heroman.isComboMoveOn = true;
							heroman.heroAttackAct(0);
							heroman.isHeroAttackMiss = false;
							heroman.missSprLoc = 0;
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(17);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 2;
							} else {
								heroman.heroAttackAct(0);
							}
						}
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(17);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 2;
						} else {
							heroman.heroAttackAct(0);
						}
					}
				}
			}
		}
	}

	private void num2Key() {
		// Keys 2 and 5 attack with direction 1 under the same state rule as keys 0 and 8.
		if (gameFlow == GF_GAMEFLOW2) {
			if (heroman.heroState == 0
					|| heroman.heroState == 1
					|| heroman.heroState == 10
					|| heroman.heroState == 11) {

				if (!heroman.isHeroAttackMiss) {
					if (heroman.heroHittenDet(1, MMaker)) {
						if (MainControl.wavMode) {
							if (heroman.heroAttackState == 0) {
								closeEffectMusic();
								effectMusicPlayer(0);
							} else if (heroman.heroAttackState == 1) {
								closeEffectMusic();
								effectMusicPlayer(1);
							} else if (heroman.heroAttackState == 2) {
								closeEffectMusic();
								effectMusicPlayer(2);
							} else if (heroman.heroAttackState == 3) {
								closeEffectMusic();
								effectMusicPlayer(3);
							}

						}
						heroman.heroAttackComboNum++;// 加入連擊
						heroman.isComboMoveOn = true;
						heroman.heroAttackAct(1);
						heroman.isHeroAttackMiss = false;
						heroman.missSprLoc = 0;
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(16);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 1;
						} else {
							heroman.heroAttackAct(1);
						}
					}
				} else {
					if (!heroman.isPowerOn) {
						heroman.heroAttackComboNum = 0;
						heroman.heroSetState(16);
						heroman.isHeroAttackMiss = true;
						heroman.missSprLoc = 1;
					} else {
						heroman.heroAttackAct(1);
					}
				}
			}
		}else if (gameFlow == GF_GAMEFLOW11) {
			if (!isGF11Exit) {
				if (heroman.heroState == 0
						|| heroman.heroState == 1
						|| heroman.heroState == 10
						|| heroman.heroState == 11) {
					if (!heroman.isHeroAttackMiss) {
						if (heroman.heroHittenDet(1, MMaker)) {
							if (MainControl.wavMode) {
								if (heroman.heroAttackState == 0) {
									closeEffectMusic();
									effectMusicPlayer(0);
								} else if (heroman.heroAttackState == 1) {
									closeEffectMusic();
									effectMusicPlayer(1);
								} else if (heroman.heroAttackState == 2) {
									closeEffectMusic();
									effectMusicPlayer(2);
								} else if (heroman.heroAttackState == 3) {
									closeEffectMusic();
									effectMusicPlayer(3);
								}
							}
							heroman.heroAttackComboNum++;// 加入連擊
							heroman.isComboMoveOn = true;
							heroman.heroAttackAct(1);
							heroman.isHeroAttackMiss = false;
							heroman.missSprLoc = 0;
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(16);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 1;
							} else {
								heroman.heroAttackAct(1);
							}
						}
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(16);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 1;
						} else {
							heroman.heroAttackAct(1);
						}
					}
				}
			}
		}
	}
	
	private void starKey() {

	}

	private void leftSoftKey() {
		// In play this opens the menu like the menu button; in the practice round it requests exit
		// once GF11Step is 3 or more.
		if (gameFlow == GF_GAMEFLOW2) {

			menuSpr.setFrame(1);
			isMenuBackSprMove = true;
			gameFlow = GF_GAMEFLOW7;
		}else if (gameFlow == GF_GAMEFLOW11) {
			if (!isGF11Exit) {
				if (GF11Step >= 3) {
					isGF11Exit = true;
				}
			}
		}
	}

	private void fireKey() {

		// Fire confirms the try-again prompt with the current isTryAgain, or runs the highlighted
		// menu entry.
		if (gameFlow == GF_GAMEFLOW6) {
			GF6NextStage = true;
			if (isTryAgain) {
				heroman.heroSetState(12);
			}
		} else if (gameFlow == GF_GAMEFLOW7) {
			if (menuSelectIndex == 0) {
				menuSpr.setFrame(0);
				gameFlow = GF_GAMEFLOW2;
				menuBackSpr.setPosition(bgX + 0, bgY
						+ kcp.DEFAULT_HEIGHT + 10);

			} else if (menuSelectIndex == 1) {
				// Info.run() blocks this thread until it returns.
				sleeping = true;
				Info IFCanvas = new Info(kcp,g);
				IFCanvas.run();
				sleeping = false;

			} else if (menuSelectIndex == 2) {
				sleeping = true;
				VolumeSet VSCanvas = new VolumeSet(kcp,g,backmusicPlayer);
				VSCanvas.run();
				sleeping = false;
				// After VolumeSet returns, its level is applied to the background player and, in
				// wav mode, to every existing effect player.
				backmusicPlayer.setVolume(kcp.getVolume());
				if(MainControl.wavMode){
					for (int i = 0; i < effectMusicPlayer.length; i++) {
						if (effectMusicPlayer[i] != null) {
							effectMusicPlayer[i].setVolume(kcp.getVolume());
						}
					}
				}
			} else if (menuSelectIndex == 3) {
				gotitle();
			}
		}
	}

	private void num5Key() {
			// Key 5 also confirms the try-again prompt, like fire.
			if (gameFlow == GF_GAMEFLOW6) {
				GF6NextStage = true;
				if (isTryAgain) {
					heroman.heroSetState(12);
				}
			} else if (gameFlow == GF_GAMEFLOW2) {
				if (heroman.heroState == 0
						|| heroman.heroState == 1
						|| heroman.heroState == 10
						|| heroman.heroState == 11) {

					if (!heroman.isHeroAttackMiss) {
						if (heroman.heroHittenDet(1, MMaker)) {
							if (MainControl.wavMode) {
								if (heroman.heroAttackState == 0) {
									closeEffectMusic();
									effectMusicPlayer(0);
								} else if (heroman.heroAttackState == 1) {
									closeEffectMusic();
									effectMusicPlayer(1);
								} else if (heroman.heroAttackState == 2) {
									closeEffectMusic();
									effectMusicPlayer(2);
								} else if (heroman.heroAttackState == 3) {
									closeEffectMusic();
									effectMusicPlayer(3);
								}

							}
							heroman.heroAttackComboNum++;// 加入連擊
							heroman.isComboMoveOn = true;
							heroman.heroAttackAct(1);
							heroman.isHeroAttackMiss = false;
							heroman.missSprLoc = 0;
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(16);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 1;
							} else {
								heroman.heroAttackAct(1);
							}
						}
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(16);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 1;
						} else {
							heroman.heroAttackAct(1);
						}

					}

				}
			}else if (gameFlow == GF_GAMEFLOW11) {
				if (!isGF11Exit) {
					if (heroman.heroState == 0
							|| heroman.heroState == 1
							|| heroman.heroState == 10
							|| heroman.heroState == 11) {
						if (!heroman.isHeroAttackMiss) {
							if (heroman.heroHittenDet(1, MMaker)) {
								if (MainControl.wavMode) {
									if (heroman.heroAttackState == 0) {
										closeEffectMusic();
										effectMusicPlayer(0);
									} else if (heroman.heroAttackState == 1) {
										closeEffectMusic();
										effectMusicPlayer(1);
									} else if (heroman.heroAttackState == 2) {
										closeEffectMusic();
										effectMusicPlayer(2);
									} else if (heroman.heroAttackState == 3) {
										closeEffectMusic();
										effectMusicPlayer(3);
									}
								}
								heroman.heroAttackComboNum++;// 加入連擊
								heroman.isComboMoveOn = true;
								heroman.heroAttackAct(1);
								heroman.isHeroAttackMiss = false;
								heroman.missSprLoc = 0;
							} else {
								if (!heroman.isPowerOn) {
									heroman.heroAttackComboNum = 0;
									heroman.heroSetState(16);
									heroman.isHeroAttackMiss = true;
									heroman.missSprLoc = 1;
								} else {
									heroman.heroAttackAct(1);
								}
							}
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(16);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 1;
							} else {
								heroman.heroAttackAct(1);
							}
						}
					}
				}
			}
	}

	private void upKey() {
		if (gameFlow == GF_GAMEFLOW2) {
			if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
				// Up and down attack whenever Hp is above 0, unlike the number keys that also
				// check the hero state.
				if (heroman.Hp > 0) {

					if (!heroman.isHeroAttackMiss) {
						if (heroman.heroHittenDet(1, MMaker)) {
							if (MainControl.wavMode) {

								if (heroman.heroAttackState == 0) {
									closeEffectMusic();
									effectMusicPlayer(0);
								} else if (heroman.heroAttackState == 1) {
									closeEffectMusic();
									effectMusicPlayer(1);
								} else if (heroman.heroAttackState == 2) {
									closeEffectMusic();
									effectMusicPlayer(2);
								} else if (heroman.heroAttackState == 3) {
									closeEffectMusic();
									effectMusicPlayer(3);
								}

							}
							heroman.heroAttackComboNum++;// 加入連擊
							heroman.isComboMoveOn = true;
							heroman.heroAttackAct(1);
							heroman.isHeroAttackMiss = false;
							heroman.missSprLoc = 0;
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(16);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 1;
							} else {
								heroman.heroAttackAct(1);
							}
						}
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(16);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 1;
						} else {
							heroman.heroAttackAct(1);
						}
					}

				}
			}
		} else if (gameFlow == GF_GAMEFLOW6) {
			// On the prompt, up selects yes and down selects no.
			if (!isTryAgain) {
				isTryAgain = true;
			}
		}else if (gameFlow == GF_GAMEFLOW11) {
			if (!isGF11Exit) {
				if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
					if (heroman.Hp > 0) {
						if (!heroman.isHeroAttackMiss) {
							if (heroman.heroHittenDet(1, MMaker)) {
								if (MainControl.wavMode) {

									if (heroman.heroAttackState == 0) {
										closeEffectMusic();
										effectMusicPlayer(0);
									} else if (heroman.heroAttackState == 1) {
										closeEffectMusic();
										effectMusicPlayer(1);
									} else if (heroman.heroAttackState == 2) {
										closeEffectMusic();
										effectMusicPlayer(2);
									} else if (heroman.heroAttackState == 3) {
										closeEffectMusic();
										effectMusicPlayer(3);
									}

								}
								heroman.heroAttackComboNum++;// 加入連擊
								heroman.isComboMoveOn = true;
								heroman.heroAttackAct(1);
								heroman.isHeroAttackMiss = false;
								heroman.missSprLoc = 0;
							} else {
								if (!heroman.isPowerOn) {
									heroman.heroAttackComboNum = 0;
									heroman.heroSetState(16);
									heroman.isHeroAttackMiss = true;
									heroman.missSprLoc = 1;
								} else {
									heroman.heroAttackAct(1);
								}
							}
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(16);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 1;
							} else {
								heroman.heroAttackAct(1);
							}
						}

					}
				}
			}
		}
	}

	private void downKey() {
		if (gameFlow == GF_GAMEFLOW2) {

			if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
				if (heroman.Hp > 0) {
					if (!heroman.isHeroAttackMiss) {
						if (heroman.heroHittenDet(0, MMaker)) {
							if (MainControl.wavMode) {
								if (heroman.heroAttackState == 0) {
									closeEffectMusic();
									effectMusicPlayer(0);
								} else if (heroman.heroAttackState == 1) {
									closeEffectMusic();
									effectMusicPlayer(1);
								} else if (heroman.heroAttackState == 2) {
									closeEffectMusic();
									effectMusicPlayer(2);
								} else if (heroman.heroAttackState == 3) {
									closeEffectMusic();
									effectMusicPlayer(3);
								}

							}
							heroman.heroAttackComboNum++;// 加入連擊
							heroman.isComboMoveOn = true;
							heroman.heroAttackAct(0);
							heroman.isHeroAttackMiss = false;
							heroman.missSprLoc = 0;
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(17);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 2;
							} else {
								heroman.heroAttackAct(0);
							}
						}
					} else {
						if (!heroman.isPowerOn) {
							heroman.heroAttackComboNum = 0;
							heroman.heroSetState(17);
							heroman.isHeroAttackMiss = true;
							heroman.missSprLoc = 2;
						} else {
							heroman.heroAttackAct(0);
						}
					}
				}

			}
		} else if (gameFlow == GF_GAMEFLOW6) {
			if (isTryAgain) {
				isTryAgain = false;
			}

		}else if (gameFlow == GF_GAMEFLOW11) {
			if (!isGF11Exit) {
				if ((heroman.heroState >= 0 || heroman.heroState <= 11)) {
					if (heroman.Hp > 0) {
						if (!heroman.isHeroAttackMiss) {
							if (heroman.heroHittenDet(0, MMaker)) {
								if (MainControl.wavMode) {
									if (heroman.heroAttackState == 0) {
										closeEffectMusic();
										effectMusicPlayer(0);
									} else if (heroman.heroAttackState == 1) {
										closeEffectMusic();
										effectMusicPlayer(1);
									} else if (heroman.heroAttackState == 2) {
										closeEffectMusic();
										effectMusicPlayer(2);
									} else if (heroman.heroAttackState == 3) {
										closeEffectMusic();
										effectMusicPlayer(3);
									}

								}
								heroman.heroAttackComboNum++;// 加入連擊
								heroman.isComboMoveOn = true;
								heroman.heroAttackAct(0);
								heroman.isHeroAttackMiss = false;
								heroman.missSprLoc = 0;
							} else {
								if (!heroman.isPowerOn) {
									heroman.heroAttackComboNum = 0;
									heroman.heroSetState(17);
									heroman.isHeroAttackMiss = true;
									heroman.missSprLoc = 2;
								} else {
									heroman.heroAttackAct(0);
								}
							}
						} else {
							if (!heroman.isPowerOn) {
								heroman.heroAttackComboNum = 0;
								heroman.heroSetState(17);
								heroman.isHeroAttackMiss = true;
								heroman.missSprLoc = 2;
							} else {
								heroman.heroAttackAct(0);
							}
						}

					}
				}
			}
		}
	}

	private void rightKey() {
		if (gameFlow == GF_GAMEFLOW7) {
			// Right moves the highlight one label right, lowering the index with wrap: index 0
			// becomes 3.
			menuSelectIndex--;
			if (menuSelectIndex < 0) {
				menuSelectIndex = 3;
			}
		}
	}

	private void leftKey() {
		if (gameFlow == GF_GAMEFLOW7) {
			// Left raises the index with wrap: index 3 becomes 0.
			menuSelectIndex++;
			if (menuSelectIndex > 3) {
				menuSelectIndex = 0;
			}
		}
	}

	private void anyKey() {
		// The first key on the tally screen skips the count-up and a later one closes it.
		if (gameFlow == GF_GAMEFLOW5) {
			if (isUserPress) {
				GF5NextStage = true;
			} else {
				isUserPress = true;
			}

		}else if(gameFlow == GF_GAMEFLOW11){
			// Same step logic as touches, but the talk sequence is not switched here.
			if (GF11Step == 0) {
				if (GF11StepOver[0]) {
					GF11Step = 1;

				} else {
					GF11StepOver[0] = true;

				}
			} else if (GF11Step == 1) {
				if (GF11StepOver[1]) {
					GF11Step = 2;

				} else {
					GF11StepOver[1] = true;

				}
			} else if (GF11Step == 2) {
				if (GF11StepOver[2]) {
					GF11Step = 3;

				} else {
					GF11StepOver[2] = true;

				}
			}
		}

	}

	/** Updates the game state for the current flow */
	private void data() {
		// Each branch runs timers against st; most use a 0 ms threshold, so they fire on any frame
		// where at least 1 ms passed since the last.
		st = System.currentTimeMillis();
		if (gameFlow == GF_GAMEFLOW1) {
			// Loading happens in gamePaint, so flow 1 only keeps its timers running here.
			if (st - et > 60) {
				et = System.currentTimeMillis();
			} else if (st - et2 > 100) {

				et2 = System.currentTimeMillis();
			}
		} else if (gameFlow == GF_GAMEFLOW2) {

			// The hero tick waits heroMoveFame ms: 0 normally, 60 after a soft-key power-up.
			if (st - et > heroman.heroMoveFame) {
				detMusicIndex();
				// Attack strength grows with the combo count
				if (heroman.heroAttackComboNum < 5) {
					// For example a combo of 7 sets state 1 with attackPoint 15; power on keeps
					// the power-up values instead.
					if (!heroman.isPowerOn) {
						heroman.heroAttackState = 0;
						heroman.attackPoint = 10;
						heroman.attackNum = 3;
						heroman.defensePoint = 0;
						heroman.bigAttackRange = 2;

						heroman.heroMoveFame = 0;
						heroman.monsterMoveFame = 0;
					}
				} else if (heroman.heroAttackComboNum >= 5 && heroman.heroAttackComboNum <= 9) {
					if (!heroman.isPowerOn) {
						heroman.heroAttackState = 1;
						heroman.attackPoint = 15;
						heroman.attackNum = 3;
						heroman.defensePoint = 0;
						heroman.bigAttackRange = 2;

						heroman.heroMoveFame = 0;
						heroman.monsterMoveFame = 0;
					}
				} else if (heroman.heroAttackComboNum >= 10) {
					if (!heroman.isPowerOn) {
						heroman.heroAttackState = 2;
						heroman.attackPoint = 20;
						heroman.attackNum = 3;
						heroman.defensePoint = 0;
						heroman.bigAttackRange = 2;

						heroman.heroMoveFame = 0;
						heroman.monsterMoveFame = 0;
					}
				}
				// Ap drains only while power is on and below 159, which both power-up paths ensure
				// by lowering Ap first.
				if (heroman.Ap < 159) {
					if (heroman.isPowerOn) {// POWERON

						heroman.ApDisNum++;
						// ApDisNum is reset on every pass, so in play Ap falls by one per hero
						// tick; from 158 the power lasts 158 ticks.
						if (heroman.ApDisNum >= 0) {
							heroman.ApDisNum = 0;
							heroman.Ap--;

						}
						System.out.println("heroman.Ap: " + heroman.Ap);
						if(heroman.Ap%10 == 0){
							System.out.println("tetst1");
						}
						if (heroman.Ap <= 0) {
							heroman.Ap = 0;

							heroman.isPowerOn = false;

						}
					}
				}

				// heroAction returns 100 for no change; other codes pick the next hero state
				// below.
				int tempheromanaction = heroman.heroAction();
				powerOnSprAct();
				if (tempheromanaction != 100) {
					// Codes 1, 3, 5, 7, 9, 11 and 12 return the hero to state 1; codes 0, 2, 4, 6,
					// 8, 10 and 13 to state 0.
					if (tempheromanaction == 1
							|| tempheromanaction == 3
							|| tempheromanaction == 5
							|| tempheromanaction == 7
							|| tempheromanaction == 9
							|| tempheromanaction == 11
							|| tempheromanaction == 12) {
						heroman.heroSetState(1);

					} else if (tempheromanaction == 0
							|| tempheromanaction == 2
							|| tempheromanaction == 4
							|| tempheromanaction == 6
							|| tempheromanaction == 8
							|| tempheromanaction == 10
							|| tempheromanaction == 13) {
						heroman.heroSetState(0);

					} else if (tempheromanaction == 17) {

						heroman.isHeroAttackMiss = false;
						heroman.heroSetState(1);

					} else if (tempheromanaction == 16) {
						heroman.isHeroAttackMiss = false;
						heroman.heroSetState(0);

					} else if (tempheromanaction == 14) {
						// Codes 14 and 15 end the game: the reached monster kind is kept for the
						// tally, flow 4 starts and the game-over music plays once.
						heroman.isDead = true;
						monsterPicNum = MMaker.monsterKind;
						System.out.println("testLoad 30%");
						gameFlow = GF_GAMEFLOW4;
						closeBackMusic();
						backMusic(2);
					} else if (tempheromanaction == 15) {
						heroman.isDead = true;
						monsterPicNum = MMaker.monsterKind;
						System.out.println("testLoad 30%");
						gameFlow = GF_GAMEFLOW4;
						closeBackMusic();
						backMusic(2);
					}
				}

				et = System.currentTimeMillis();
			}
			// Monster tick on its own interval; koNumDet runs first so the spawn value reflects
			// current kills, and itemVact runs after makerAction so a fall requested in this tick
			// starts at once.
			if (st - et2 > heroman.monsterMoveFame) {
				koNumDet();
				MMaker.makerAction(makeMonsterTime, heroman,goldFinger);
				itemVact();
				et2 = System.currentTimeMillis();
			}

			if (st - et3 > 1000) {
				et3 = System.currentTimeMillis();

			}

		}
		else if (gameFlow == GF_GAMEFLOW3) {
			System.out.println("in data GF3 start");
			// Advances the start animation every frame; its end raises GF3NextStage, which
			// gamePaint turns into the switch to play.
			if (st - et > 0) {
				startAttackSprAct();
				if (startSprAct()) {
					GF3NextStage = true;
				}
				et = System.currentTimeMillis();
			} else if (st - et2 > 100) {

				et2 = System.currentTimeMillis();
			}
			System.out.println("in data GF3 end");
		} else if (gameFlow == GF_GAMEFLOW4) {
			if (st - et > 0) {
				// Once the game-over sprite arrives it waits 20 more ticks before the flow closes.
				if (gameoverSprAct()) {
					gameoverSprActTime++;
					if (gameoverSprActTime >= 20) {
						GF4NextStage = true;
					}
				}

				et = System.currentTimeMillis();

			} else if (st - et2 > 100) {

				et2 = System.currentTimeMillis();
			}
		} else if (gameFlow == GF_GAMEFLOW5) {
			if (st - et > 0) {
				// Digits start only after the panel and grade sprite arrive.
				if (scoreBackSprAndgradeSprAct()) {
					getScoreSpr.setVisible(true);
					lastScoreSprAct();

					// The && makes the current score count only after the top score finishes.
					if (topScoreSprAct() && nowScoreSprAct()) {
						// Flow 4's close raises topScore to this game's score on a tie or better,
						// so equality means this game set or matched the record.
						if (topScore == gameTotalScore) {
							// Blink "new record" before keeping it shown
							isNewRecordSprPaintTime++;
							// Visible for counts 0 to 4 and 10 to 14, hidden for 5 to 9 and 15 to
							// 19, then held visible.
							if (isNewRecordSprPaintTime < 20) {
								isNewRecordSprPaint = 1;

								if (isNewRecordSprPaintTime >= 0
										&& isNewRecordSprPaintTime <= 4) {
									newRecordSpr.setVisible(true);

								} else if (isNewRecordSprPaintTime >= 5
										&& isNewRecordSprPaintTime <= 9) {
									newRecordSpr.setVisible(false);

								} else if (isNewRecordSprPaintTime >= 10
										&& isNewRecordSprPaintTime <= 14) {
									newRecordSpr.setVisible(true);

								} else if (isNewRecordSprPaintTime >= 15
										&& isNewRecordSprPaintTime <= 19) {
									newRecordSpr.setVisible(false);
								}
							} else {
								newRecordSpr.setVisible(true);
								isNewRecordSprPaint = 2;
							}
						}
						// Set once all counts finish, which shows the prompt and the monster
						// pictures.
						isUserPress = true;

					}
				}

				pressAnykeySprAct();

				et = System.currentTimeMillis();

			}
			if (st - et2 > 0) {
				// Monsters keep moving behind the tally panel every frame.
				MMaker.makeMove(monsterPicNum, heroman);
				et2 = System.currentTimeMillis();
			}

		} else if (gameFlow == GF_GAMEFLOW6) {
			if (st - et > 0) {
				// The prompt accepts a choice on screen only once this slide-in ends, via
				// isTryAgainBackAndTryAgainMove.
				if (tryAgainSprAndtryAgainBackSprAct()) {
					isTryAgainBackAndTryAgainMove = true;
				}

				et = System.currentTimeMillis();

			} else if (st - et2 > 100) {

				et2 = System.currentTimeMillis();
			}
		} else if (gameFlow == GF_GAMEFLOW7) {
			if (st - et > 0) {

				et = System.currentTimeMillis();

			} else if (st - et2 > 0) {

				et2 = System.currentTimeMillis();
			}

		} else if (gameFlow == GF_GAMEFLOW11) {
			if (st - et > 0) {
				exitstudySprAct();
				talkSpr.nextFrame(talkSpr.getWaitTime());
				GF11Time++;
				if (GF11Time >= 11) {
					GF11Time = 0;
				}
				// Marks the current talk step as done every tick, so the next input moves on.
				if (GF11Step == 0) {
					GF11StepOver[0] = true;

				} else if (GF11Step == 1) {
					GF11StepOver[1] = true;

				} else if (GF11Step == 2) {
					GF11StepOver[2] = true;

				}
				// After the exit request talkSpr shows sequence 10 and blinks, switches to 11 from
				// tick 51, and the round closes at tick 70.
				if (isGF11Exit) {
					GF11ExitTime++;
					if (GF11ExitTime >= 70) {
						GF11NextStage = true;
					}
					if (GF11ExitTime >= 0 && GF11ExitTime <= 4) {
						talkSpr.setFrameSequenceData(10);
						talkSpr.setVisible(true);

					} else if (GF11ExitTime >= 5 && GF11ExitTime <= 11) {
						talkSpr.setVisible(false);

					} else if (GF11ExitTime >= 12 && GF11ExitTime <= 16) {
						talkSpr.setVisible(true);

					} else if (GF11ExitTime >= 17 && GF11ExitTime <= 21) {
						talkSpr.setVisible(true);

					} else if (GF11ExitTime >= 22 && GF11ExitTime <= 26) {
						talkSpr.setVisible(true);

					} else if (GF11ExitTime >= 26 && GF11ExitTime <= 30) {
						talkSpr.setVisible(true);

					} else if (GF11ExitTime >= 51) {
						talkSpr.setVisible(true);
						talkSpr.setFrameSequenceData(11);

					}
				}
				et = System.currentTimeMillis();

			}
			if (st - et2 > 0) {

				// Tutorial play starts after the intro steps
				if (GF11Step >= 3) {
					// In the practice round attack values are random within each tier: 10 to 14,
					// 15 to 18 and 18 to 25.
					if (heroman.heroAttackComboNum < 5) {
						if (!heroman.isPowerOn) {
							heroman.heroAttackState = 0;
							heroman.attackPoint = RM.nextInt(5) + 10;
							heroman.attackNum = 1;
							heroman.defensePoint = 0;
							heroman.bigAttackRange = 2;

							heroman.heroMoveFame = 0;
							heroman.monsterMoveFame = 0;
						}
					} else if (heroman.heroAttackComboNum >= 5 && heroman.heroAttackComboNum <= 9) {
						if (!heroman.isPowerOn) {
							heroman.heroAttackState = 1;
							heroman.attackPoint = RM.nextInt(4) + 15;
							heroman.attackNum = 2;
							heroman.defensePoint = 0;
							heroman.bigAttackRange = 2;

							heroman.heroMoveFame = 0;
							heroman.monsterMoveFame = 0;
						}
					} else if (heroman.heroAttackComboNum >= 10) {
						if (!heroman.isPowerOn) {
							heroman.heroAttackState = 2;
							heroman.attackPoint = RM.nextInt(8) + 18;
							heroman.attackNum = 3;
							heroman.defensePoint = 0;
							heroman.bigAttackRange = 2;

							heroman.heroMoveFame = 0;
							heroman.monsterMoveFame = 0;
						}
					}
					if (heroman.Ap < 159) {
						if (heroman.isPowerOn) {// POWERON
							heroman.ApDisNum++;
							// Here Ap falls once every third tick, so 158 Ap lasts 474 ticks.
							if (heroman.ApDisNum >= 3) {
								heroman.ApDisNum = 0;
								heroman.Ap--;

							}
							if (heroman.Ap <= 0) {
								heroman.Ap = 0;

								heroman.isPowerOn = false;

							}
						}
					}

					// Same result codes as in play, so the practice round can also end in flow 4.
					int tempheromanaction = heroman.heroAction();
					powerOnSprAct();
					if (tempheromanaction != 100) {
						if (tempheromanaction == 1
								|| tempheromanaction == 3
								|| tempheromanaction == 5
								|| tempheromanaction == 7
								|| tempheromanaction == 9
								|| tempheromanaction == 11
								|| tempheromanaction == 12) {
							heroman.heroSetState(1);

						} else if (tempheromanaction == 0
								|| tempheromanaction == 2
								|| tempheromanaction == 4
								|| tempheromanaction == 6
								|| tempheromanaction == 8
								|| tempheromanaction == 10
								|| tempheromanaction == 13) {
							heroman.heroSetState(0);

						} else if (tempheromanaction == 17) {
							heroman.isHeroAttackMiss = false;
							heroman.heroSetState(1);

						} else if (tempheromanaction == 16) {
							heroman.isHeroAttackMiss = false;
							heroman.heroSetState(0);

						} else if (tempheromanaction == 14) {
							heroman.isDead = true;
							monsterPicNum = MMaker.monsterKind;
							gameFlow = GF_GAMEFLOW4;
							closeBackMusic();
							backMusic(2);

						} else if (tempheromanaction == 15) {
							heroman.isDead = true;
							monsterPicNum = MMaker.monsterKind;
							gameFlow = GF_GAMEFLOW4;
							closeBackMusic();
							backMusic(2);

						}
					}
					talkStartTime++;
					// Talk changes begin after 50 fight ticks.
					if (talkStartTime >= 50) {
						if (!isGF11Exit) {
							talkSprChange2(); 
						}

					} else if (talkStartTime >= 100) {
						talkStartTime = 60;
					}
					if (!isGF11Exit) {
						// The practice monster maker gets 20 and the talk step; it stops once exit
						// is requested.
						MMaker.makerActionForStudy(20, heroman, true, GF11Step);
					}

				}
				et2 = System.currentTimeMillis();
			}
		}else if (gameFlow == GF_GAMEFLOW13) {
			// Every tick over 60 ms advances a 10-count cycle: frame 1 for counts 0 to 4 and frame
			// 0 for 5 to 9.
			if (st - et > 60) {
				restartGameSprActTime++;
				if (restartGameSprActTime >= 10) {
					restartGameSprActTime = 0;
				}
				if (restartGameSprActTime >= 0 && restartGameSprActTime <= 4) {
					restartGameSpr.setFrame(1);
				} else if (restartGameSprActTime >= 5 && restartGameSprActTime <= 9) {
					restartGameSpr.setFrame(0);
				}
				et = System.currentTimeMillis();
			} else if (st - et2 > 100) {

				et2 = System.currentTimeMillis();
			}
		}
	}

	/** Draws the current game flow */
	public void gamePaint(Graphics g) {
		// Each frame starts from a black screen, then draws the current flow.
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);
		if (gameFlow == GF_GAMEFLOW1) {
			// Flow 1 does all loading inside this one paint call and leaves it with gameFlow set
			// to 11 or 3.
			LB2.start();
			
			LB2.loadPaint(0);
			// All five effect players are created before play, whatever the sound mode.
			for (int j = 0; j < effectMusicPlayer.length; j++) {
				makEffectMusicPlayer(j);
			}
			
			// Each store holds one int in record 1; a missing store leaves the value at 0.
			if(CommonFunction.isExist("playGameCount")){
				RecordStore rs = CommonFunction.getRMS("playGameCount");
				 try{  
			  		    int num = rs.getNumRecords(); 
			  			    if(num > 0){  
			  			    	byte[] b = rs.getRecord(1);  
			  			        rs.closeRecordStore();
			  			        playGameCount = getPlayGameTimesData(b);
			  			        System.out.println("Get playGameCount: "+playGameCount);
			  			    }  
			         }  
			         catch(Exception e){  
			             e.printStackTrace();  
			         }  
			}else{
				playGameCount = 0;
			}
			
			if(CommonFunction.isExist("topScore")){
				RecordStore rs = CommonFunction.getRMS("topScore");
				 try{  
			  		    int num = rs.getNumRecords(); 
			  			    if(num > 0){  
			  			    	byte[] b = rs.getRecord(1);  
			  			        rs.closeRecordStore();
			  			        topScore = getPlayGameTimesData(b);
			  			        System.out.println("Get topScore: "+topScore);
			  			    }  
			         }  
			         catch(Exception e){  
			             e.printStackTrace();  
			         }  
			}else{
				topScore = 0;
			}
			
			if(CommonFunction.isExist("lastScore")){
				RecordStore rs = CommonFunction.getRMS("lastScore");
				 try{  
			  		    int num = rs.getNumRecords(); 
			  			    if(num > 0){  
			  			    	byte[] b = rs.getRecord(1);  
			  			        rs.closeRecordStore();
			  			        lastScore = getPlayGameTimesData(b);
			  			        System.out.println("Get lastScore: "+lastScore);
			  			    }  
			         }  
			         catch(Exception e){  
			             e.printStackTrace();  
			         }  
			}else{
				lastScore = 0;
			}
			
			// Tutorial on request or on the first game, otherwise start directly
			if (nextStageIndex == 2) {
				// This path loads without counting a game.
				dataLoad();
				storySprLoad();
				cursorSprLoad();
				LB2.loadPaint(64);
				System.out.println("load cursorSprLoad");
				blackSprLoad();
				talkSprLoad();
				LB2.loadPaint(78);
				System.out.println("load talkSprLoad");
				exitStudyBackSprLoad();
				exitstudySprLoad();
				LB2.loadPaint(100);
				System.out.println("load exitstudySprLoad");
				gameFlow = GF_GAMEFLOW11;
			} else if (playGameCount == 0) {
				System.out.println("in firstgame");
				// The first game is counted and saved before loading, so playGameCount goes from 0
				// to 1 and the next launch skips the practice round.
				playGameCount++;
				// The count is capped at 9999999.
				if(playGameCount>9999999){
					playGameCount = 9999999;
				}
				savePlayGameTimes("playGameCount",playGameCount);
				
				dataLoad();
				LB2.loadPaint(55);
				storySprLoad();
				cursorSprLoad();
				System.out.println("load cursorSprLoad");
				LB2.loadPaint(64);
				blackSprLoad();
				talkSprLoad();
				System.out.println("load talkSprLoad");
				LB2.loadPaint(88);
				exitStudyBackSprLoad();
				exitstudySprLoad();
				LB2.loadPaint(100);
				System.out.println("load exitstudySprLoad");
				gameFlow = GF_GAMEFLOW11;
			} else if (playGameCount != 0) {
				System.out.println("in no firstgame");
				playGameCount++;
				
				if(playGameCount>9999999){
					playGameCount = 9999999;
				}
				savePlayGameTimes("playGameCount",playGameCount);
				dataLoad();
				gameStartSprLoad();
				System.out.println("load gameStartSprLoad");
				startSprLoad();
				LB2.loadPaint(57);
				startAttackSprLoad();
				LB2.loadPaint(98);
				System.out.println("load startAttackSprLoad");
				// Later games skip the practice round and open with the start animation.
				gameFlow = GF_GAMEFLOW3;
			}
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);
			// Background music type 0 starts once loading is done.
			closeBackMusic();
			backMusic(0);
			System.out.println("Play backmusic1");
			// LB2 is stopped and dropped; flow 1 never runs again in this object.
			LB2.sleeping = true;
			LB2 = null;
		} else if (gameFlow == GF_GAMEFLOW2) {
			// Shake the background while the screen flashes
			if (isScreenFlash) {
				// Offsets are random from -20 to 19 px across and -5 to 4 px down while the count
				// is 15 or less, then -10 to 9 px across.
				if (screenFlashCount <= 15) {
					gameBackPicSpr.setPosition(bgX+RM.nextInt(40) - 20, bgY+RM
							.nextInt(10) - 5);
					gameBackPicSpr.paint(g);
				} else {
					gameBackPicSpr.setPosition(bgX+RM.nextInt(20) - 10, bgY+RM
							.nextInt(10) - 5);
					gameBackPicSpr.paint(g);
				}
			} else {
				gameBackPicSpr.setPosition(bgX,bgY);
				gameBackPicSpr.paint(g);
			}
			for (int i = 0; i < MMaker.monsterV.size(); i++) {
				Monster mr = (Monster) MMaker.monsterV.elementAt(i);
				mr.monsterPaint(g);
			}
			gameTotalScoreSprPaint();
			// During the flash the hero is left out here and redrawn by the flash pass below.
			if (!isScreenFlash) {
				heroman.fireSprPaint(g);

				heroman.heroPaint(g);
			}
			heroman.underBarSprAct(g);
			heroman.lifeSprAct(g);
			heroman.apBarSprAct(g);
			heroman.ApFireSprPaint(g);

			for (int i2 = 0; i2 < MMaker.monsterV.size(); i2++) {
				Monster mr2 = (Monster) MMaker.monsterV.elementAt(i2);
				mr2.monsterSoulPaint(g);
			}
			heroman.missSprPaint(g);

			koNumSprAct();
			heroman.apPlusNumSprPaint(g);
			menuSpr.paint(g);
			powerOnSpr.paint(g);
			// screenFlashCount grows once per painted frame while the flash runs.
			if (isScreenFlash) {
				screenFlashCount++;

				// The flash ends at count 15 only with power off; while powered the count keeps
				// running.
				if (screenFlashCount >= 15) {
					if (!heroman.isPowerOn) {
						screenFlashCount = 0;
						isScreenFlash = false;
					}
				}
				// Counts 0, 2, 4 and each multiple of 20 cover the screen in white with only the
				// hero on top.
				if (screenFlashCount == 0
						|| screenFlashCount == 2
						|| screenFlashCount == 4
						|| screenFlashCount % 20 == 0) {
					g.setColor(255, 255, 255);
					g.fillRect(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);

					heroman.heroPaint(g);
				} else if (screenFlashCount == 1 || screenFlashCount == 3
						|| screenFlashCount == 5 || screenFlashCount == 7
						|| screenFlashCount == 9 || screenFlashCount == 11) {
					// Odd counts up to 11 cover the screen in black with fire and hero.
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);
					heroman.fireSprPaint(g);

					heroman.heroPaint(g);
				} else if (screenFlashCount > 6) {
					if (screenFlashCount / 2 != 0) {
						heroman.fireSprPaint(g);
					}

					heroman.heroPaint(g);
				}
			}

			heroman.comboNumSprPaint(g);
			for (int i = 0; i < itemV.size(); i++) {
				Item it = (Item) itemV.elementAt(i);
				it.itemPaint(g);
			}
			
			// Play itself raises no close flag; flow changes out of play happen in data() and the
			// input handlers.
			if (closeON) {
				special_close();
			}
		} else if (gameFlow == GF_GAMEFLOW3) {
			System.out.println("in gamePaint GF3 start");
			gameBackPicSpr.paint(g);

			System.out.println("in gamePaint GF3 start-1-1");
			 gameTotalScoreSprPaint();
			 System.out.println("in gamePaint GF3 start-1-2");

			System.out.println("in gamePaint GF3 start-1-3");
			heroman.heroPaint(g);

			for (int i = 0; i < MMaker.monsterV.size(); i++) {
				Monster mr = (Monster) MMaker.monsterV.elementAt(i);
				mr.monsterPaint(g);
			}
			koNumSprAct();
			System.out.println("in gamePaint GF3 start-2");
			heroman.apPlusNumSprPaint(g);

			// The white screen covers everything drawn so far while the start sprite is on frame
			// 3.
			if (isScreenFlash3) {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);
				startSpr.paint(g);
			} else {
				startSpr.paint(g);
			}
			System.out.println("in gamePaint GF3 start-3");

			// The end of the start animation closes into play on this same frame.
			if (GF3NextStage) {
				closeON = true;
			}

			if (closeON) {
				special_close();
			}
			System.out.println("in gamePaint GF3 end");
		} else if (gameFlow == GF_GAMEFLOW4) {
			gameBackPicSpr.paint(g);

			gameTotalScoreSprPaint();

			for (int i = 0; i < MMaker.monsterV.size(); i++) {
				Monster mr = (Monster) MMaker.monsterV.elementAt(i);
				mr.monsterPaint(g);

			}

			heroman.heroPaint(g);
			heroman.underBarSprAct(g);
			heroman.apBarSprAct(g);
			heroman.ApFireSprPaint(g);

			heroman.missSprPaint(g);
			koNumSprAct();

			heroman.apPlusNumSprPaint(g);
			// The game-over sprite is drawn over the frozen play scene.
			gameoverSpr.paint(g);
			menuSpr.paint(g);
			powerOnSpr.paint(g);
			if (GF4NextStage) {
				closeON = true;
			}

			if (closeON) {
				special_close();
			}
		} else if (gameFlow == GF_GAMEFLOW5) {
			gameBackPicSpr.paint(g);
			for (int i = 0; i < MMaker.monsterV.size(); i++) {
				Monster mr = (Monster) MMaker.monsterV.elementAt(i);
				mr.monsterPaint(g);

			}
			// The panel, grade and score sprites are drawn over the background and monsters.
			scoreBackSpr.paint(g);
			gradeSpr.paint(g);
			if (isNewRecordSprPaint == 2) {
				newRecordSpr.paint(g);
			}
			getScoreSpr.paint(g);

			// Digits run downward 33 px apart in three columns: last score at x 308, top at 267
			// and current at 226.
			numPaint(lastScoreSpr, lastScoreTemp, bgX + 308, bgY + 377, 33, 0);
			numPaint(topScoreSpr, topScoreTemp, bgX + 267, bgY + 377, 33, 0);
			numPaint(nowScoreSpr, nowScoreTemp, bgX + 226, bgY + 377, 33, 0);

			if (isNewRecordSprPaint == 1) {
				newRecordSpr.paint(g);
			}
			if (isUserPress) {
				monsterPicSprAct();
			}

			pressAnykeySpr.paint(g);

			if (GF5NextStage) {
				closeON = true;
			}
			if (closeON) {
				special_close();
			}

		} else if (gameFlow == GF_GAMEFLOW6) {
			gameBackPicSpr.paint(g);
			tryAgainBackSpr.paint(g);
			tryAgainSpr.paint(g);
			// The buttons appear only after the caption and panel arrive.
			if (isTryAgainBackAndTryAgainMove) {
				yesnoSprAct();
			}
			// The hero is drawn 30 px left of its play position beside the prompt.
			heroman.heroSetPosition(bgX + 97-30, bgY + 337);
			heroman.heroPaint(g);
			if (GF6NextStage) {
				closeON = true;
			}
			if (closeON) {
				special_close();
			}

		} else if (gameFlow == GF_GAMEFLOW7) {
			gameBackPicSpr.paint(g);
			menuSpr.paint(g);
			menuBackSpr.paint(g);
			// Labels appear only once the menu panel has arrived.
			if (menuBackSprAct()) {
				menuSelectSprAct();
			}

			if (GF7NextStage) {
				closeON = true;
			}
			if (closeON) {
				special_close();
			}

		} else if (gameFlow == GF_GAMEFLOW11) {

			// The fight scene appears from step 3 on; talk steps 0 to 2 show only the talk sprite.
			if (GF11Step >= 3) {
				gameBackPicSpr.paint(g);
				heroman.lifeSprAct(g);

				talkSpr.paint(g);
				if (!isGF11Exit) {
					// Monsters are drawn in reverse list order here, unlike in play.
					for (int i = MMaker.monsterV.size() - 1; i >= 0; i--) {
						Monster mr = (Monster) MMaker.monsterV.elementAt(i);
						mr.monsterPaint(g);
					}
				}

				gameTotalScoreSprPaint();

				heroman.heroPaint(g);
				heroman.underBarSprAct(g);
				heroman.apBarSprAct(g);

				heroman.ApFireSprPaint(g);

				for (int i2 = 0; i2 < MMaker.monsterV.size(); i2++) {
					Monster mr2 = (Monster) MMaker.monsterV.elementAt(i2);
					mr2.monsterSoulPaint(g);
				}
				heroman.missSprPaint(g);

				koNumSprAct();
				heroman.apPlusNumSprPaint(g);

				// The exit button gives way to the menu button once exit is requested.
				if (!isGF11Exit) {
					exitStudyBackSpr.paint(g);
					exitStudySpr.paint(g);
				} else {
					menuSpr.paint(g);
				}
				powerOnSpr.paint(g);
			}
			if (GF11Step == 0) {
				talkSpr.paint(g);
			} else if (GF11Step == 1) {
				talkSpr.paint(g);
			} else if (GF11Step == 2) {
				talkSpr.paint(g);
			}
			g.setColor(255, 0, 0);

			if (GF11NextStage) {
				closeON = true;
			}
			if (closeON) {
				special_close();
			}
		} else if (gameFlow == GF_GAMEFLOW13) {
			restartGameSpr.paint(g);
		}

		// Frame shown once all drawing for the flow is done.
		kcp.flushGraphics();

	}

	/** Switches from loading to play */
	private void special_open() {
		if (gameFlow == GF_GAMEFLOW1) {
			gameFlow = GF_GAMEFLOW2;
			openON = false;
		}
	}

	/* Handles the transition out of the current flow */
	private void special_close() {
		// Flow 3 closes without blanking so the start animation leads straight into play.
		if (gameFlow != GF_GAMEFLOW3) {

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, kcp.DEFAULT_WIDTH, kcp.DEFAULT_HEIGHT);
		}
		if (gameFlow == GF_GAMEFLOW2) {
			System.gc();
		} else if (gameFlow == GF_GAMEFLOW3) {
			// The start sprite returns to frame 0 and the flash flag is cleared so a retry replays
			// the animation.
			gameFlow = GF_GAMEFLOW2;
			startSpr.setFrame(0);
			GF3NextStage = false;
			isScreenFlash3 = false;
			System.gc();
		} else if (gameFlow == GF_GAMEFLOW4) {
			// A tie counts as a record, which the tally screen then marks as new.
			if (gameTotalScore >= topScore) {
				topScore = gameTotalScore;
				savePlayGameTimes("topScore",topScore);
			}
			// Monsters are reset and items emptied; a retry refills itemV through itemVLoad.
			MMaker.intSet();
			itemV.removeAllElements();
			gameFlow = GF_GAMEFLOW5;
			GF4NextStage = false;
			gameoverSprActTime = 0;
			// The game-over sprite goes back off screen for the next game.
			gameoverSpr.setPosition(bgX + 400,bgY+ 400 - gameoverSpr.getHeight()/ 2);
			System.gc();

		} else if (gameFlow == GF_GAMEFLOW5) {
			// The last score is saved when the tally closes, after topScore was already saved in
			// flow 4.
			lastScore = gameTotalScore;
			savePlayGameTimes("lastScore",lastScore);
			gameFlow = GF_GAMEFLOW6;
			pressAnykeySpr.setVisible(false);
			lastScoreSpr.setVisible(false);
			topScoreSpr.setVisible(false);
			nowScoreSpr.setVisible(false);
			getScoreSpr.setVisible(false);
			// Tally sprites return off screen and the shown values to 0 for the next game.
			scoreBackSpr.setPosition(bgX-scoreBackSpr.getWidth(), bgY+ 152);
			gradeSpr.setPosition(bgX + kcp.DEFAULT_WIDTH, bgY + 250);
			GF5NextStage = false;

			isUserPress = false;
			isNewRecordSprPaint = 0;

			lastScoreTemp = 0;
			topScoreTemp = 0;
			nowScoreTemp = 0;
			System.gc();
		} else if (gameFlow == GF_GAMEFLOW6) {
			// Yes resets hero, monsters, items and music and replays the start animation; no
			// returns to the title.
			if (isTryAgain) {
				heroman.heroSetPosition(bgX+97,bgY+337);
				heroman.intset();
				MMaker.intSet();
				closeBackMusic();
				backMusic(0);
				musicIndex = 0;
				itemVLoad();
				gameFlow = GF_GAMEFLOW3;
			} else {
				gotitle();
			}
			tryAgainBackSpr.setPosition(bgX-scoreBackSpr.getWidth(), bgY+ 152);
			tryAgainSpr.setPosition(bgX + kcp.DEFAULT_WIDTH, bgY + 271);
			isTryAgainBackAndTryAgainMove = false;
			GF6NextStage = false;
			GF6NextStageDelayTime = 0;

			System.gc();
		} else if (gameFlow == GF_GAMEFLOW7) {

		} else if (gameFlow == GF_GAMEFLOW11) {
			// A round entered from the title returns there; otherwise its state is reset and play
			// opens with the start animation, or the menu when menuSelectIndex is 1.
			if (nextStageIndex != 2) {
				GF11NextStage = false;
				GF11Step = 0;
				isGF11Exit = false;
				GF11ExitTime = 0;
				for (int i = 0; i < GF11StepOver.length; i++) {
					GF11StepOver[i] = false;
				}
				heroman.intset();
				MMaker.intSet();
				if (menuSelectIndex == 1) {
					gameFlow = GF_GAMEFLOW7;
				} else {
					gameStartSprLoad();
					startSprLoad();
					startAttackSprLoad();
					gameFlow = GF_GAMEFLOW3;

				}

			} else {
				gotitle();
			}

			System.gc();
		}
		// Cleared so each close runs once.
		closeON = false;
	}

	private void gotitle() {
		// Stops background music and releases the effect players, raises sleeping so run() ends
		// after this frame, and sets MainControl.flow to 11.
		if(backmusicPlayer!=null){
			backmusicPlayer.closePlayer();
			backmusicPlayer = null;
		}
		for (int i = 0; i < effectMusicPlayer.length; i++) {
			if (effectMusicPlayer[i] != null) {
				effectMusicPlayer[i].closePlayer();
				effectMusicPlayer[i] = null;
			}
		}
		
		sleeping = true;
		MainControl.flow = 11;
		System.gc();
	}

	private int playGameCount;

	private void backMusic(int type) {
		// Each call builds a new player, so callers run closeBackMusic first. Types 0 and 1 loop
		// their tracks and type 2 plays the game-over track once.
		if (type == 0) {
			backmusicPlayer = new MusicPlayer(kcp.context);
	        backmusicPlayer.initPlayer(R.raw.back1);
	        backmusicPlayer.setRepeat(true);
	        backmusicPlayer.setVolume(kcp.getVolume());
	        backmusicPlayer.getPlayer().start();
		} else if (type == 1) {
			backmusicPlayer = new MusicPlayer(kcp.context);
	        backmusicPlayer.initPlayer(R.raw.back2);
	        backmusicPlayer.setRepeat(true);
	        backmusicPlayer.setVolume(kcp.getVolume());
	        backmusicPlayer.getPlayer().start();
		} else if (type == 2) {
			backmusicPlayer = new MusicPlayer(kcp.context);
	        backmusicPlayer.initPlayer(R.raw.over);
	        backmusicPlayer.setRepeat(false);
	        backmusicPlayer.setVolume(kcp.getVolume());
	        backmusicPlayer.getPlayer().start();
		}
	}

	private void closeBackMusic() {
		// Closes and drops the current player; safe to call when none exists.
		if(backmusicPlayer!=null){
			backmusicPlayer.closePlayer();
			backmusicPlayer = null;
			System.gc();
		}
	}

	private void detMusicIndex() {
		
		// Two thresholds: musicIndex goes to 1 when Hp is exactly 20 and back to 0 only at full Hp
		// 60.
		if(heroman.Hp == 60){
			if (musicIndex == 1) {
				musicIndex = 0;
			}
		}else if(heroman.Hp == 20){
			if (musicIndex == 0) {
				musicIndex = 1;
			}
		}
		
	}
	private void effectMusicPlayer(int type){
		if (type == 0) {
			// When getState() returns true the clip is rewound with seekTo(0) before start, so a
			// repeated hit replays it from the beginning; an empty slot plays nothing.
			if (effectMusicPlayer[0] != null) {
				if(effectMusicPlayer[0].getState()){
					effectMusicPlayer[0].getPlayer().seekTo(0);
					effectMusicPlayer[0].getPlayer().start();
				}else{
					effectMusicPlayer[0].getPlayer().start();
				}

			}
		} else if (type == 1) {
			if (effectMusicPlayer[1] != null) {
				if(effectMusicPlayer[1].getState()){
					effectMusicPlayer[1].getPlayer().seekTo(0);
					effectMusicPlayer[1].getPlayer().start();
				}else{
					effectMusicPlayer[1].getPlayer().start();
				}
			}
		} else if (type == 2) {
			if (effectMusicPlayer[2] != null) {
				if(effectMusicPlayer[2].getState()){
					effectMusicPlayer[2].getPlayer().seekTo(0);
					effectMusicPlayer[2].getPlayer().start();
				}else{
					effectMusicPlayer[2].getPlayer().start();
				}

			}
		} else if (type == 3) {
			if (effectMusicPlayer[3] != null) {
				if(effectMusicPlayer[3].getState()){
					effectMusicPlayer[3].getPlayer().seekTo(0);
					effectMusicPlayer[3].getPlayer().start();
				}else{
					effectMusicPlayer[3].getPlayer().start();
				}

			}
		} else if (type == 4) {
			if (effectMusicPlayer[4] != null) {
				if(effectMusicPlayer[4].getState()){
					effectMusicPlayer[4].getPlayer().seekTo(0);
					effectMusicPlayer[4].getPlayer().start();
				}else{
					effectMusicPlayer[4].getPlayer().start();
				}

			}
		}
	}
	
	private void makEffectMusicPlayer(int type) {
		// Slots 0 to 2 get the three normal attack sounds, slot 3 the special attack and slot 4
		// the power-on sound; none loop, all start at kcp's volume.
		if (type == 0) {
			effectMusicPlayer[0] = new MusicPlayer(kcp.context);
	        effectMusicPlayer[0].initPlayer(R.raw.normalattack1);
	        effectMusicPlayer[0].setRepeat(false);
	        effectMusicPlayer[0].setVolume(kcp.getVolume());
		} else if (type == 1) {
			effectMusicPlayer[1] = new MusicPlayer(kcp.context);
	        effectMusicPlayer[1].initPlayer(R.raw.normalattack2);
	        effectMusicPlayer[1].setRepeat(false);
	        effectMusicPlayer[1].setVolume(kcp.getVolume());
		} else if (type == 2) {
			effectMusicPlayer[2] = new MusicPlayer(kcp.context);
	        effectMusicPlayer[2].initPlayer(R.raw.normalattack3);
	        effectMusicPlayer[2].setRepeat(false);
	        effectMusicPlayer[2].setVolume(kcp.getVolume());
		} 
		else if (type == 3) {
			effectMusicPlayer[3] = new MusicPlayer(kcp.context);
			effectMusicPlayer[3].initPlayer(R.raw.specialattack);
			effectMusicPlayer[3].setRepeat(false);
			effectMusicPlayer[3].setVolume(kcp.getVolume());

		} else if (type == 4) {
			effectMusicPlayer[4] = new MusicPlayer(kcp.context);
			effectMusicPlayer[4].initPlayer(R.raw.poweron);
			effectMusicPlayer[4].setRepeat(false);
			effectMusicPlayer[4].setVolume(kcp.getVolume());

		}
	}
	
	
	private void closeEffectMusic(){
		
	}

	private void Screen240() {
		// Offsets come from kcp, and the pause sprite's position is set here for
		// restartGameSprLoad.
		bgX = kcp.screenX;
		bgY = kcp.screenY;
		restartGameSprX = bgX + 160;
		restartGameSprY = bgY + 175;
	}

	private void Screen176() {
		// Only the offsets are set for this size.
		bgX = kcp.screenX;
		bgY = kcp.screenY;
	}

	/* Draws a number digit by digit; dir 0 goes down, dir 1 goes up */
	public void numPaint(Sprite spr, int a, int xloc, int yloc, int range, int dir) {
		// Splits the value by its decimal length and paints one digit frame per position. With a =
		// 305, range 33 and dir 0, digits 5, 0 and 3 land at yloc + 66, yloc + 33 and yloc, so the
		// first digit is on top; with dir 1 the last digit sits at yloc and earlier ones go up.
		String stringtemp = String.valueOf(a);
		int[] tempArr = new int[stringtemp.length()];
		int i = stringtemp.length() - 1;
		int modulus = 10;
		int divisor = 1;
		int j = 0;
		while (i >= 0) {
			// Digit at position i is (a mod 10^k) / 10^(k-1), with k counting from the right.
			int tempb = a % modulus;
			tempArr[i] = tempb / divisor;
			spr.setFrame(tempArr[i]);
			if (dir == 0) {
				spr.setPosition(xloc, i * range + yloc);
				spr.paint(g);
			} else if (dir == 1) {
				spr.setPosition(xloc, yloc - j * range);
				spr.paint(g);
			}
			i--;
			j++;
			modulus *= 10;
			divisor *= 10;
		}
	}

	/**
	 * Reads the first four bytes as a big-endian int; a shorter record prints the exception and
	 * returns 0.
	 */
	private int getPlayGameTimesData(byte[] b) {
		int temp = 0;
		ByteArrayInputStream bis = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bis);
		try {
			temp = dis.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("temp: " + temp);
		return temp;
	}

	private byte[] savePlayGameTimesDT(int temp) {
		// writeInt stores four big-endian bytes, so 1234 becomes 00 00 04 D2; on failure null is
		// returned.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		byte[] bs;
		try {
			dos.writeInt(temp);
			bs = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	public void savePlayGameTimes(String storeName, int value) {
		// The store named storeName holds one record. An existing store has record 1 overwritten. A
		// new store gets its first record from addRecord, which record stores number 1, matching
		// the reads in flow 1. Failures are printed and the value is not saved.
		try {
			byte[] byteData;
			if (CommonFunction.isExist(storeName)) {
				rms = RecordStore.openRecordStore(storeName, false);
				byteData = savePlayGameTimesDT(value);
				rms.setRecord(1, byteData, 0, byteData.length);
				rms.closeRecordStore();
			} else {
				rms = RecordStore.openRecordStore(storeName, true);
				byteData = savePlayGameTimesDT(value);
				rms.addRecord(byteData, 0, byteData.length);
				rms.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Applies a volume change made outside the game */
	private void detOutSoundControl() {
		// The flag is cleared only when at least one player exists, so a change made with no
		// players stays pending until one is created.
		if (kcp.outSoundCon == 1) {
			if (backmusicPlayer != null) {
				backmusicPlayer.setVolume(kcp.getVolume());
				kcp.outSoundCon = 0;
			}
			for (int i = 0; i < effectMusicPlayer.length; i++) {
				if (effectMusicPlayer[i] != null) {
					effectMusicPlayer[i].setVolume(kcp.getVolume());
					kcp.outSoundCon = 0;
				}
			}
		}
	}

}
