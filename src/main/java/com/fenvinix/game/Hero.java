/*
 * Models the player fighter: its combat stats, the body animation, and the screen overlays tied to
 * it (power aura, combo counter, life icons, AP bar and flame, AP gain animation, miss text and
 * damage digits). Each load method creates one sprite and must run before the act or paint method
 * that uses it; ApFireSprLoad reads the under bar, so underBarSprLoad must come first. On each
 * frame, heroAction steps every overlay timer and the body animation, and then the paint methods
 * draw. heroHittenDet picks monsters in reach from a MonsterMaker and lowers their Hp. While power
 * is off it also raises Ap, which heroAction copies into ApIndex for the bar.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

public class Hero {
	/**
	 * Shared random source for damage rolls, the random attack pick at combo stage 3, and the
	 * vertical jitter of pooled damage numbers.
	 */
	Random RM = new Random();
	/**
	 * Values stored in heroState. heroSetState and heroAction map each one to a bodySpr
	 * frame-sequence index. Only 0 through 9 use the same number as the constant; the rest are
	 * remapped.
	 */
	public final int standByLeft = 0;
	public final int standByRight = 1;
	public final int normalAttackLeft1 = 2;
	public final int normalAttackRight1 = 3;
	public final int normalAttackLeft2 = 4;
	public final int normalAttackRight2 = 5;
	public final int normalAttackLeft3 = 6;
	public final int normalAttackRight3 = 7;
	public final int specialAttackLeft = 8;
	public final int specialAttackRight = 9;
	public final int hurtLeft = 10;
	public final int hurtRight = 11;
	public final int winLeft = 12;
	public final int winRight = 13;
	public final int deadLeft = 14;
	public final int deadRight = 15;
	public final int missLeft = 16;
	public final int missRight = 17;

	/**
	 * Hit points. intset starts them at 60, and lifeSprAct draws icons only for exactly 60, 40 or
	 * 20.
	 */
	public int Hp;
	public int ApDisNum;
	/**
	 * Power gauge. heroHittenDet adds 5 or 2 per hit while power is off, and ApFireSprAct treats
	 * 159 or more as full.
	 */
	public int Ap;
	public int HpIndex;
	public int HpIndexTemp;
	/**
	 * Index of the last AP bar column drawn. heroAction sets it from Ap on every call, and
	 * apBarSprAct clamps it to 158 before drawing.
	 */
	public int ApIndex;
	public int ApIndexTemp;
	public int attackPoint;
	public int defensePoint;
	public int attackNum;
	public int attackRange;
	public int bigAttackRange;
	/**
	 * Current animation state, one of the constants above. heroAction checks it to detect the end
	 * of a sequence.
	 */
	public int heroState;
	/**
	 * Combo stage, 0 to 3, read by heroAttackAct. No method in this class advances it.
	 */
	public int heroAttackState;
	public int heroMoveFame = 0;
	public int monsterMoveFame = 0;
	/**
	 * Combo count drawn by comboNumSprPaint, which shows only values from 1 to 999.
	 */
	public int heroAttackComboNum;
	public int comboStartX;
	public int comboStartY;
	public int apPlusNum;
	public int hurtNum;
	private int bgX;
	private int bgY;
	/**
	 * While true, the aura sprite is shown, hits add no Ap, and the AP bar and flame blink.
	 */
	public boolean isPowerOn;
	public boolean isDead;
	public boolean isHurt;
	public boolean isComboMove;
	public boolean isComboMoveOn;
	public boolean isApPlusNumSprMove;
	public boolean isApPlusNumSprMoveOn;
	public boolean isHeroAttackMiss = false;
	public int isHeroAttackMissTime;
	public boolean isHurtNumSprMove;
	private NewSprite bodySpr;
	private NewSprite fireSpr;
	private Sprite comboNumSpr;
	private Sprite comboSpr;
	private Sprite lifeSpr;
	private Sprite apPlusNumSpr;
	private Sprite hurtNumSpr;
	public Sprite ApFireSpr;
	private Sprite apBarSpr;
	private Sprite hpBarSpr;
	private Sprite underBarSpr;
	private Sprite comboNumLightSpr;
	private Sprite missSpr;
	public boolean ismissSprMove;
	public int missSprLoc;
	private int missSprStartX;
	private int missSprStartY;
	private int missSprMoveNum;
	private int missSprMoveTime;
	public int comboMoveTime;
	public int comboMoveRang;
	private int comboNumLightSprMoveRang;
	private int apPlusNumSprStartX;
	private int apPlusNumSprStartY;
	private int apPlusNumSprMoveTime;
	private int apPlusNumSprMoveNum;
	private int hurtNumSprStartX;
	private int hurtNumSprStartY;
	private int hurtNumSprMoveTime;
	private int hurtMoveNum;
	private int lifeSprMoveTime;
	private int apBarSprMoveTime;
	private int fireSprMoveTime;
	private int ApFireSprMoveTime;
	/**
	 * Pool of HurtNum entries filled by hurtNumVLoad. Each hurt claims the first inactive entry,
	 * so the pool size caps how many pooled damage numbers can be claimed at once.
	 */
	public Vector hurtNumV = new Vector();

	/**
	 * mantype must be 0: any other value leaves bodySpr null, and intset then fails on it. Widths
	 * from 177 to 239 match neither branch, so bgX and bgY stay at 0.
	 */
	public Hero(int mantype) {
		System.out.println("in Hero create");
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240) {
			Screen240();
		} else if (KeyCodePerformer.DEFAULT_WIDTH <= 176) {
			Screen176();
		}
		dataLoad(mantype);
		intset();
	}

	private void dataLoad(int mantype) {
		if (mantype == 0)
			bodySpr = NewSprite.getNewSprite("257", "/newsprite/");
		System.out.println("in Hero dataload6");
	}

	/**
	 * Resets stats and flags to their starting values. It also reloads the standby-left sequence,
	 * so it needs the bodySpr that dataLoad creates.
	 */
	public void intset() {
		heroState = standByLeft;
		bodySpr.setFrameSequenceData(standByLeft);
		Hp = 60;
		Ap = 0;
		attackPoint = 10;
		defensePoint = 0;
		attackNum = 1;
		attackRange = 3;
		bigAttackRange = 2;
		heroAttackState = 0;
		heroAttackComboNum = 0;
		isPowerOn = false;
		isDead = false;
		isHurt = false;
	}

	/**
	 * Adds one damage-number slot backed by the given sprite. Call it once for each slot wanted,
	 * before hurts need to show numbers.
	 */
	public void hurtNumVLoad(NewSprite ns) {
		hurtNumV.addElement(new HurtNum(0, ns));
	}

	public void fireSprLoad() {
		fireSpr = NewSprite.getNewSprite("267", "/newsprite/");
		// The aura starts hidden; fireSprAct shows it only while isPowerOn is true.
		fireSpr.setVisible(false);
	}

	/**
	 * Centres the aura on the body on every call. For example, a body at x 100 with width 80 and
	 * an aura of width 40 gives aura x 100 + 40 - 20 = 120. The same centring applies on y.
	 */
	private void fireSprAct() {
		if (isPowerOn) {
			fireSpr.setVisible(true);
			fireSpr.nextFrame();
			fireSpr.setPosition(
					bodySpr.getX() + bodySpr.getWidth() / 2
							- fireSpr.getWidth() / 2,
					bodySpr.getY() + bodySpr.getHeight() / 2
							- fireSpr.getHeight() / 2);
		} else {
			fireSpr.setVisible(false);
		}
	}

	public void fireSprPaint(Graphics g) {
		// The counter runs 1, 2, 0, and each value falls in one of the two branches, so the aura
		// is painted on every call. The visibility set by fireSprAct decides whether it actually
		// appears.
		fireSprMoveTime++;
		if (fireSprMoveTime >= 3) {
			fireSprMoveTime = 0;
		}

		if (fireSprMoveTime >= 0 && fireSprMoveTime <= 1) {
			fireSpr.paint(g);
		} else if (fireSprMoveTime >= 2 && fireSprMoveTime <= 3) {
			fireSpr.paint(g);
		}
	}

	public void comboNumSprLoad() {
		try {
			// The image holds ten equal frames stacked vertically, so frame n draws digit n;
			// comboNumSprPaint relies on this.
			Image temp = Image.createImage("/images/combonum.png");
			comboNumSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 10);
		} catch (IOException e) {
		}
		comboNumSpr.setVisible(false);
	}

	public void comboNumLightSprLoad() {
		try {
			// Same ten-digit layout as combonum.png. This is the bright copy, drawn over the plain
			// digits during the first calls of a combo run.
			Image temp = Image.createImage("/images/combonum2.png");
			comboNumLightSpr = new Sprite(temp, temp.getWidth(),
					temp.getHeight() / 10);
		} catch (IOException e) {
		}
		comboNumLightSpr.setVisible(false);
	}

	public void comboSprLoad() {
		try {
			Image temp = Image.createImage("/images/combo.png");
			comboSpr = new Sprite(temp);
		} catch (IOException e) {
		}
		comboSpr.setVisible(false);
		// Initial position taken from the screen origin; comboNumSprPaint repositions the label on
		// every draw.
		comboSpr.setPosition(bgX + 20, bgY + 140);
	}

	private void comboAct() {
		// isComboMoveOn is a one-shot trigger set by other code. The first call after it is set
		// resets the start point and counters, shows the three sprites, and clears the flag.
		if (isComboMoveOn) {
			comboStartX = 325;
			comboStartY = 225;
			comboMoveTime = 0;
			isComboMove = true;
			comboMoveRang = 0;
			comboNumLightSprMoveRang = 0;
			comboSpr.setVisible(true);
			comboNumSpr.setVisible(true);
			comboNumLightSpr.setVisible(true);
			isComboMoveOn = false;
		}
		// A run lasts 40 calls. The bright overlay's offset grows by 1 per call for calls 1 to 3.
		// From call 4 the overlay is hidden and its offset is forced back to 0, so the digits then
		// sit at comboStartX. At call 40 the label and digits hide and the run ends.
		if (isComboMove) {
			comboMoveTime++;
			comboMoveRang += 2;
			comboNumLightSprMoveRang += 1;
			if (comboMoveTime >= 40) {
				comboMoveTime = 0;
				comboMoveRang = 0;
				isComboMove = false;
				comboSpr.setVisible(false);
				comboNumSpr.setVisible(false);
			} else if (comboMoveTime >= 4) {
				comboNumLightSpr.setVisible(false);
				comboNumLightSprMoveRang = 0;
			}
		}
	}

	public void comboNumSprPaint(Graphics g) {

		// Splits the count into five decimal digits. For example, 47 gives {0, 0, 0, 4, 7} and 352
		// gives {0, 0, 3, 5, 2}; only the last three entries are ever drawn.
		int[] tempArr = { heroAttackComboNum / 10000,	// 1 0 0 0 0
				heroAttackComboNum % 10000 / 1000, 		// 0 1 0 0 0
				heroAttackComboNum % 10000 % 1000 / 100,// 0 0 1 0 0
				heroAttackComboNum % 10000 % 1000 % 100 / 10,// 0 0 0 1 0
				heroAttackComboNum % 10000 % 1000 % 100 % 10             // 0 0 0 0 1
		};
		
		// Digits are stacked downward below the label, 40 px apart (25 + 15), with the most
		// significant first. Each digit's x shifts by a fraction of comboNumLightSprMoveRang, and
		// later digits shift by a larger fraction, so they fan out while the overlay runs. Counts
		// of 0, or 1000 and up, draw nothing.
		if (heroAttackComboNum < 10 && heroAttackComboNum > 0) {			
			comboNumSpr.setFrame(tempArr[4]);
			comboNumSpr.setPosition(comboStartX + comboNumLightSprMoveRang / 2,
					comboStartY + comboSpr.getHeight());
			comboNumSpr.paint(g);
			// The bright copy is drawn over the plain digit at the same spot. After the third
			// combo call it is hidden, so its paint call draws nothing.
			comboNumLightSpr.setFrame(tempArr[4]);
			comboNumLightSpr.setPosition(
					comboStartX + comboNumLightSprMoveRang / 2, comboStartY
							+ comboSpr.getHeight());
			comboNumLightSpr.paint(g);
			comboSpr.setPosition(comboStartX, comboStartY
					+ comboNumLightSprMoveRang / 2);
			comboSpr.paint(g);
		} else if (heroAttackComboNum < 100 && heroAttackComboNum > 0) {
			comboNumSpr.setFrame(tempArr[3]);
			comboNumSpr.setPosition(comboStartX + comboNumLightSprMoveRang / 2,
					comboStartY + comboSpr.getHeight());
			comboNumSpr.paint(g);
			comboNumSpr.setFrame(tempArr[4]);
			comboNumSpr.setPosition(comboStartX + comboNumLightSprMoveRang,
					comboStartY + comboSpr.getHeight() + 25 + 15);
			comboNumSpr.paint(g);
			comboNumLightSpr.setFrame(tempArr[3]);
			comboNumLightSpr.setPosition(
					comboStartX + comboNumLightSprMoveRang / 2, comboStartY
							+ comboSpr.getHeight());
			comboNumLightSpr.paint(g);
			comboNumLightSpr.setFrame(tempArr[4]);
			comboNumLightSpr.setPosition(comboStartX + comboNumLightSprMoveRang,
					comboStartY + comboSpr.getHeight() + 25 + 15);
			comboNumLightSpr.paint(g);
			comboSpr.setPosition(comboStartX, comboStartY
					+ comboNumLightSprMoveRang);
			comboSpr.paint(g);
		} else if (heroAttackComboNum < 1000 && heroAttackComboNum > 0) {
			comboNumSpr.setFrame(tempArr[2]);
			comboNumSpr.setPosition(comboStartX + comboNumLightSprMoveRang / 3,
					comboStartY + comboSpr.getHeight());
			comboNumSpr.paint(g);
			comboNumSpr.setFrame(tempArr[3]);
			comboNumSpr.setPosition(comboStartX + comboNumLightSprMoveRang / 2,
					comboStartY + comboSpr.getHeight() + 25 + 15);
			comboNumSpr.paint(g);
			comboNumSpr.setFrame(tempArr[4]);
			comboNumSpr.setPosition(comboStartX + comboNumLightSprMoveRang,
					comboStartY + comboSpr.getHeight() + 50 + 30);
			comboNumSpr.paint(g);
			comboNumLightSpr.setFrame(tempArr[2]);
			comboNumLightSpr.setPosition(
					comboStartX + comboNumLightSprMoveRang / 3, comboStartY
							+ comboSpr.getHeight());
			comboNumLightSpr.paint(g);
			comboNumLightSpr.setFrame(tempArr[3]);
			comboNumLightSpr.setPosition(
					comboStartX + comboNumLightSprMoveRang / 2, comboStartY
							+ comboSpr.getHeight() + 25 + 15);
			comboNumLightSpr.paint(g);
			comboNumLightSpr.setFrame(tempArr[4]);
			comboNumLightSpr.setPosition(comboStartX + comboNumLightSprMoveRang,
					comboStartY + comboSpr.getHeight() + 50 + 30);
			comboNumLightSpr.paint(g);
			comboSpr.setPosition(comboStartX, comboStartY
					+ comboNumLightSprMoveRang);
			comboSpr.paint(g);
		}
	}

	/**
	 * The image holds three frames stacked vertically. The flame is placed 10 px above the under
	 * bar, so underBarSpr must already be loaded.
	 */
	public void ApFireSprLoad() {
		try {
			Image temp = Image.createImage("/images/apfire.png");
			ApFireSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 3);
		} catch (IOException e) {
		}
		ApFireSpr.setPosition(underBarSpr.getX(), underBarSpr.getY() - 10);
	}

	private void ApFireSprAct() {
		// With power off and Ap below 159 the flame shows frame 0. With a full gauge and power off
		// it alternates frames 2 and 1 in runs of three calls: counter values 1, 2 and 0 give
		// frame 2, and 3 to 5 give frame 1. With power on it flips every call: counter 1 gives
		// frame 1 and 0 gives frame 2.
		if (isPowerOn == false && Ap < 159) {
			ApFireSpr.setFrame(0);
		} else if (isPowerOn == false && Ap >= 159) {
			ApFireSprMoveTime++;
			if (ApFireSprMoveTime >= 6) {
				ApFireSprMoveTime = 0;
			}

			if (ApFireSprMoveTime >= 0 && ApFireSprMoveTime <= 2) {
				ApFireSpr.setFrame(2);

			} else if (ApFireSprMoveTime >= 3 && ApFireSprMoveTime <= 5) {

				ApFireSpr.setFrame(1);
			}
		} else {
			ApFireSprMoveTime++;
			if (ApFireSprMoveTime >= 2) {
				ApFireSprMoveTime = 0;
			}

			if (ApFireSprMoveTime == 0) {
				ApFireSpr.setFrame(2);
			} else if (ApFireSprMoveTime == 1) {
				ApFireSpr.setFrame(1);
			}
		}
	}

	public void ApFireSprPaint(Graphics g) {
		ApFireSpr.paint(g);
	}

	public void lifeSprLoad() {
		try {
			Image temp = Image.createImage("/images/life.png");
			lifeSpr = new Sprite(temp);
		} catch (IOException e) {
		}
	}

	/**
	 * Draws one icon per 20 Hp at x 390, spaced 56 px apart: three at 60, two at 40 and one at 20.
	 * Any other Hp, including 0, draws nothing.
	 */
	public void lifeSprAct(Graphics g) {
		if (Hp == 60) {
			lifeSpr.setVisible(true);
			lifeSpr.setPosition(390, 0);
			lifeSpr.paint(g);
			lifeSpr.setPosition(390, 56);
			lifeSpr.paint(g);
			lifeSpr.setPosition(390, 112);
			lifeSpr.paint(g);
		} else if (Hp == 40) {
			// At 40 Hp the counter wraps to 0 after reaching 20. The icons show for counter values
			// 0 to 10 and hide for 11 to 20, a slow blink of 11 calls on and 10 off.
			lifeSprMoveTime++;
			if (lifeSprMoveTime >= 21) {
				lifeSprMoveTime = 0;
			}
			if (lifeSprMoveTime >= 0 && lifeSprMoveTime <= 10) {
				lifeSpr.setVisible(true);
			} else if (lifeSprMoveTime >= 11 && lifeSprMoveTime <= 21) {
				lifeSpr.setVisible(false);
			}

			lifeSpr.setPosition(390, 0);
			lifeSpr.paint(g);
			lifeSpr.setPosition(390, 56);
			lifeSpr.paint(g);
		} else if (Hp == 20) {
			// At 20 Hp the blink is faster: the counter cycles 0 to 5, giving three calls shown
			// and three hidden.
			lifeSprMoveTime++;
			if (lifeSprMoveTime >= 6) {
				lifeSprMoveTime = 0;
			}
			if (lifeSprMoveTime >= 0 && lifeSprMoveTime <= 2) {
				lifeSpr.setVisible(true);
			} else if (lifeSprMoveTime >= 3 && lifeSprMoveTime <= 5) {
				lifeSpr.setVisible(false);
			}

			lifeSpr.setPosition(390, 0);
			lifeSpr.paint(g);
		}
	}

	public void apPlusNumSprLoad() {
		try {
			// Seven frames stacked vertically, played once for each AP gain.
			Image temp = Image.createImage("/images/angermove.png");
			apPlusNumSpr = new Sprite(temp, temp.getWidth(),
					temp.getHeight() / 7);
		} catch (IOException e) {
		}
		apPlusNumSpr.setVisible(false);
	}

	public void apPlusNumSprAct() {
		// isApPlusNumSprMoveOn is a one-shot trigger: it rewinds the sprite to frame 0 at (19,
		// -15) and starts a 10-call run. The sprite advances one frame per call and hides when it
		// reaches frame 6, the last of seven, on the sixth call. The run itself ends at call 10.
		if (isApPlusNumSprMoveOn) {
			apPlusNumSprStartX = 19;
			apPlusNumSprStartY = -15;
			apPlusNumSprMoveTime = 0;
			isApPlusNumSprMove = true;
			apPlusNumSprMoveNum = 0;
			apPlusNumSpr.setFrame(0);
			apPlusNumSpr.setVisible(true);
			isApPlusNumSprMoveOn = false;
		}
		if (isApPlusNumSprMove) {
			apPlusNumSprMoveTime++;
			apPlusNumSprMoveNum += 2;

			apPlusNumSpr.nextFrame();
			if (apPlusNumSpr.getFrame() == apPlusNumSpr.getFrameSequenceLength() - 1) {
				apPlusNumSpr.setVisible(false);
			}

			if (apPlusNumSprMoveTime >= 10) {
				apPlusNumSprMoveTime = 0;
				apPlusNumSprMoveNum = 0;
				isApPlusNumSprMove = false;
				apPlusNumSpr.setVisible(false);
			}
		}
	}

	public void apPlusNumSprPaint(Graphics g) {
		apPlusNumSpr
				.setPosition(apPlusNumSprStartX, apPlusNumSprStartY);
		apPlusNumSpr.paint(g);
	}

	public void missSprLoad() {
		try {
			Image temp = Image.createImage("/images/miss.png");
			missSpr = new Sprite(temp, temp.getWidth(), temp.getHeight());
		} catch (IOException e) {
		}
		missSpr.setVisible(false);
	}

	public void missSprAct() {
		// missSprLoc is a one-shot trigger: 1 places the text at (180, 215) and 2 at (180, 485),
		// while other nonzero values keep the previous start. Setting it restarts the run, and the
		// field is cleared at once.
		if (missSprLoc != 0) {
			if (missSprLoc == 1) {
				missSprStartX = 180;
				missSprStartY = 215;
			} else if (missSprLoc == 2) {
				missSprStartX = 180;
				missSprStartY = 485;
			}
			missSprMoveTime = 0;
			ismissSprMove = true;
			missSprMoveNum = 0;
			missSpr.setVisible(true);
			missSprLoc = 0;
		}
		// The text drifts right 1 px per call and hides on the 15th call, so its painted offset
		// reaches 14 before the reset.
		if (ismissSprMove) {
			missSprMoveTime++;
			missSprMoveNum += 1;
			if (missSprMoveNum >= 25) {
				missSprMoveNum = 25;
			}
			if (missSprMoveTime >= 15) {
				missSprMoveTime = 0;
				missSprMoveNum = 0;
				ismissSprMove = false;
				missSpr.setVisible(false);
			}
		}
	}

	public void missSprPaint(Graphics g) {
		missSpr.setPosition(missSprStartX + missSprMoveNum, missSprStartY);
		missSpr.paint(g);
	}

	public void hurtNumSprLoad() {
		try {
			// Ten digit frames stacked vertically, the same layout as the combo digits.
			Image temp = Image.createImage("/images/hurtnum2.png");
			hurtNumSpr = new Sprite(temp, temp.getWidth(),
					temp.getHeight() / 10);
		} catch (IOException e) {
		}
		hurtNumSpr.setVisible(false);
	}

	public void hurtNumSprAct() {
		// isHurt, together with hurtNum, is set by other code when the hero takes damage. The
		// first call after that anchors the single damage sprite at the body's right edge, centred
		// vertically, and starts a 15-call run.
		if (isHurt) {
			hurtNumSprStartX = bodySpr
					.getX()
					+ bodySpr.getWidth();
			hurtNumSprStartY = bodySpr.getY() + bodySpr.getHeight() / 2
					- hurtNumSpr.getHeight() / 2;
			hurtNumSprMoveTime = 0;
			isHurtNumSprMove = true;
			hurtMoveNum = 0;
			hurtNumSpr.setVisible(true);
			isHurt = false;
			// Claims the first idle pool entry; if all entries are active, this hurt gets no
			// pooled number. The y jitter RM.nextInt() % 10 lies in -9 to 9, because Java's
			// remainder keeps the sign of the dividend.
			for (int i = 0; i < hurtNumV.size(); i++) {
				HurtNum hn = (HurtNum) hurtNumV.elementAt(i);
				if (!hn.isAct) {
					hn.isAct = true;
					hn.hurtNum = hurtNum;
					hn.hurtNumSpr.setFrameSequenceData(0);
					hn.hurtNumSpr.setFrame(0);
					hn.hurtNumSpr.setVisible(true);
					hn.xLoc = bodySpr.getX() + 20;
					hn.yLoc = ((bodySpr.getY() + bodySpr.getHeight() / 2 - hn.hurtNumSpr
							.getHeight() / 2) + RM.nextInt() % 10);
					break;
				}
			}
		}
		// Every pool entry's hurtNumAction runs on each call, whether or not a hurt just happened.
		for (int i = 0; i < hurtNumV.size(); i++) {
			HurtNum hn = (HurtNum) hurtNumV.elementAt(i);
			hn.hurtNumAction();
		}
		// The single damage sprite slides right 10 px per call and hides at call 15, having
		// reached an offset of 140.
		if (isHurtNumSprMove) {
			hurtNumSprMoveTime++;
			hurtMoveNum += 10;
			if (hurtNumSprMoveTime >= 15) {
				hurtNumSprMoveTime = 0;
				hurtMoveNum = 0;
				isHurtNumSprMove = false;
				hurtNumSpr.setVisible(false);
			}
		}
	}

	public void hurtNumSprPaint(Graphics g) {

		// Uses the same five-digit split as the combo count. Digits are drawn down the screen 20
		// px apart: for example, 125 draws 1 at the start y, 2 at +20 and 5 at +40. Values of 1000
		// or more draw nothing.
		int[] tempArr = { hurtNum / 10000, hurtNum % 10000 / 1000,
				hurtNum % 10000 % 1000 / 100,
				hurtNum % 10000 % 1000 % 100 / 10,
				hurtNum % 10000 % 1000 % 100 % 10 };
		if (hurtNum < 10) {
			hurtNumSpr.setFrame(tempArr[4]);
			hurtNumSpr.setPosition(hurtNumSprStartX + hurtMoveNum,
					hurtNumSprStartY);
			hurtNumSpr.paint(g);
		} else if (hurtNum < 100) {
			hurtNumSpr.setFrame(tempArr[3]);
			hurtNumSpr.setPosition(hurtNumSprStartX + hurtMoveNum,
					hurtNumSprStartY);
			hurtNumSpr.paint(g);
			hurtNumSpr.setFrame(tempArr[4]);
			hurtNumSpr.setPosition(hurtNumSprStartX + hurtMoveNum,
					hurtNumSprStartY + 20);
			hurtNumSpr.paint(g);
		} else if (hurtNum < 1000) {
			hurtNumSpr.setFrame(tempArr[2]);
			hurtNumSpr.setPosition(hurtNumSprStartX + hurtMoveNum,
					hurtNumSprStartY);
			hurtNumSpr.paint(g);
			hurtNumSpr.setFrame(tempArr[3]);
			hurtNumSpr.setPosition(hurtNumSprStartX + hurtMoveNum,
					hurtNumSprStartY + 20);
			hurtNumSpr.paint(g);
			hurtNumSpr.setFrame(tempArr[4]);
			hurtNumSpr.setPosition(hurtNumSprStartX + hurtMoveNum,
					hurtNumSprStartY + 40);
			hurtNumSpr.paint(g);
		}
	}

	public void underBarSprLoad() {
		try {
			Image temp = Image.createImage("/images/underbar.png");
			underBarSpr = new Sprite(temp);
		} catch (IOException e) {
		}
		// The AP bar columns and the flame are placed relative to this position.
		underBarSpr.setPosition(52, 30);
	}

	public void underBarSprAct(Graphics g) {
		underBarSpr.paint(g);
	}

	public void apBarSprLoad() {
		try {
			Image temp = Image.createImage("/images/powerbar.png");
			// The image is cut into 159 frames, each width/159 pixels wide, one per bar column, so
			// the valid frame indices are 0 to 158.
			apBarSpr = new Sprite(temp, temp.getWidth() / 159,
					temp.getHeight());
		} catch (IOException e) {
		}
	}

	public void apBarSprAct(Graphics g) {
		// Clamped to the last frame index, so setFrame below never receives an index past the 159
		// frames.
		if (ApIndex >= 159) {
			ApIndex = 158;	
		}
		// With power on the bar blinks: the counter runs 1 to 3 and then 0, and the bar is shown
		// for 0 and 1 and hidden for 2 and 3.
		if (isPowerOn == false) {
			apBarSpr.setVisible(true);
		} else {
			apBarSprMoveTime++;
			if (apBarSprMoveTime >= 4) {
				apBarSprMoveTime = 0;
			}
			if (apBarSprMoveTime >= 0 && apBarSprMoveTime <= 1) {
				apBarSpr.setVisible(true);
			} else if (apBarSprMoveTime >= 2 && apBarSprMoveTime <= 3) {
				apBarSpr.setVisible(false);
			}
		}
		// Draws ApIndex + 1 single-column slices side by side, starting at the under bar's x + 26,
		// each one pixel right of the previous. For example, ApIndex 49 fills x 78 to 127 when the
		// under bar is at x 52.
		for (int i = 0; i <= ApIndex; i++) {
			apBarSpr.setFrame(i);
			apBarSpr.setPosition(underBarSpr.getX() + 23 + i + 3,
					underBarSpr.getY() + 15 + 2);
			apBarSpr.paint(g);
		}
	}

	/**
	 * Updates ApIndex from Ap and steps it toward ApIndexTemp.
	 * @param type 0 sets ApIndexTemp, 1 sets ApIndex
	 */
	private void apIndexCount(int type) {
		if (type == 0) {
			ApIndexTemp = Ap;
		} else if (type == 1) {
			ApIndex = Ap;
		}
		// With type 1, ApIndex first takes Ap and then moves one step toward ApIndexTemp. For
		// example, Ap 30 with ApIndexTemp 0 leaves ApIndex at 29, while equal values leave it at
		// Ap.
		if (ApIndexTemp > ApIndex) {
			ApIndex=ApIndex+1;
		} else if (ApIndexTemp < ApIndex) {
			ApIndex=ApIndex-1;
		}
	}

	private void hpBarSprLoad() {
		try {
			Image temp = Image.createImage("/images/bloodbar.png");
			hpBarSpr = new Sprite(temp, temp.getWidth(), temp.getHeight() / 91);
		} catch (IOException e) {
			System.out.println("hpBarSprLoad");
		}
	}

	private void hpIndexCount(int type) {
		if (type == 0) {
			HpIndexTemp = Hp;
		} else if (type == 1) {
			HpIndex = Hp;
		}
		if (HpIndexTemp > HpIndex) {
			HpIndex=HpIndex+10;
		} else if (HpIndexTemp < HpIndex) {
			HpIndex=HpIndex-1;
		}
	}

	public void heroSetState(int herostate) {
		// Both branches apply the same mapping, so calling with the current state still reloads
		// its sequence. The hurt states use sequences 11 and 12, both win states use 10, dead left
		// uses 16 and dead right 15, and the miss states use 13 and 14. Unmapped values update
		// heroState without touching bodySpr.
		if (herostate != heroState) {
			heroState = herostate;
			switch (heroState) {
			case standByLeft:
				bodySpr.setFrameSequenceData(standByLeft);
				break;
			case standByRight:
				bodySpr.setFrameSequenceData(standByRight);
				break;
			case normalAttackLeft1:
				bodySpr.setFrameSequenceData(normalAttackLeft1);
				break;
			case normalAttackRight1:
				bodySpr.setFrameSequenceData(normalAttackRight1);
				break;
			case normalAttackLeft2:
				bodySpr.setFrameSequenceData(normalAttackLeft2);
				break;
			case normalAttackRight2:
				bodySpr.setFrameSequenceData(normalAttackRight2);
				break;
			case normalAttackLeft3:
				bodySpr.setFrameSequenceData(normalAttackLeft3);
				break;
			case normalAttackRight3:
				bodySpr.setFrameSequenceData(normalAttackRight3);
				break;
			case specialAttackLeft:
				bodySpr.setFrameSequenceData(specialAttackLeft);
				break;
			case specialAttackRight:
				bodySpr.setFrameSequenceData(specialAttackRight);
				break;
			case hurtLeft:
				bodySpr.setFrameSequenceData(11);
				break;
			case hurtRight:
				bodySpr.setFrameSequenceData(12);
				break;
			case winLeft:
				bodySpr.setFrameSequenceData(10);
				break;
			case winRight:
				bodySpr.setFrameSequenceData(10);
				break;
			case deadLeft:
				bodySpr.setFrameSequenceData(16);
				break;
			case deadRight:
				bodySpr.setFrameSequenceData(15);
				break;
			case missLeft:
				bodySpr.setFrameSequenceData(13);
				break;
			case missRight:
				bodySpr.setFrameSequenceData(14);
				break;
			}
		} else {
			heroState = herostate;
			switch (heroState) {
			case standByLeft:
				bodySpr.setFrameSequenceData(standByLeft);
				break;
			case standByRight:
				bodySpr.setFrameSequenceData(standByRight);
				break;
			case normalAttackLeft1:
				bodySpr.setFrameSequenceData(normalAttackLeft1);
				break;
			case normalAttackRight1:
				bodySpr.setFrameSequenceData(normalAttackRight1);
				break;
			case normalAttackLeft2:
				bodySpr.setFrameSequenceData(normalAttackLeft2);
				break;
			case normalAttackRight2:
				bodySpr.setFrameSequenceData(normalAttackRight2);
				break;
			case normalAttackLeft3:
				bodySpr.setFrameSequenceData(normalAttackLeft3);
				break;
			case normalAttackRight3:
				bodySpr.setFrameSequenceData(normalAttackRight3);
				break;
			case specialAttackLeft:
				bodySpr.setFrameSequenceData(specialAttackLeft);
				break;
			case specialAttackRight:
				bodySpr.setFrameSequenceData(specialAttackRight);
				break;
			case hurtLeft:
				bodySpr.setFrameSequenceData(11);
				break;
			case hurtRight:
				bodySpr.setFrameSequenceData(12);
				break;
			case winLeft:
				bodySpr.setFrameSequenceData(10);
				break;
			case winRight:
				bodySpr.setFrameSequenceData(10);
				break;
			case deadLeft:
				bodySpr.setFrameSequenceData(16);
				break;
			case deadRight:
				bodySpr.setFrameSequenceData(15);
				break;
			case missLeft:
				bodySpr.setFrameSequenceData(13);
				break;
			case missRight:
				bodySpr.setFrameSequenceData(14);
				break;
			}
		}
	}

	/**
	 * Advances the hero animation by one step.
	 * @return the current state when its animation reached the last frame, otherwise 100
	 */
	public int heroAction() {
		// Every overlay timer steps once per call, including calls that return early because the
		// body animation has finished.
		missSprAct();
		hurtNumSprAct();
		apIndexCount(1);
		apPlusNumSprAct();
		ApFireSprAct();
		comboAct();
		fireSprAct();
		// On the last frame of the current sequence, the sequence is reloaded and the state
		// constant is returned without advancing. Callers can therefore treat any result other
		// than 100 as the end of a sequence.
		if (heroState == standByLeft) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(standByLeft);
				return standByLeft;
			}
		} else if (heroState == standByRight) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(standByRight);
				return standByRight;
			}
		} else if (heroState == normalAttackLeft1) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(normalAttackLeft1);
				return normalAttackLeft1;
			}
		} else if (heroState == normalAttackRight1) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(normalAttackRight1);
				return normalAttackRight1;
			}
		} else if (heroState == normalAttackLeft2) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(normalAttackLeft2);
				return normalAttackLeft2;
			}
		} else if (heroState == normalAttackRight2) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(normalAttackRight2);
				return normalAttackRight2;
			}
		} else if (heroState == normalAttackLeft3) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(normalAttackLeft3);
				return normalAttackLeft3;
			}
		} else if (heroState == normalAttackRight3) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(normalAttackRight3);
				return normalAttackRight3;
			}
		} else if (heroState == specialAttackLeft) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(specialAttackLeft);
				return specialAttackLeft;
			}
		} else if (heroState == specialAttackRight) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(specialAttackRight);
				return specialAttackRight;
			}
		} else if (heroState == hurtLeft) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(11);
				return hurtLeft;
			}
		} else if (heroState == hurtRight) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(12);
				return hurtRight;
			}
		} else if (heroState == winLeft) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(10);
				return winLeft;
			}
		} else if (heroState == winRight) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(10);
				return winRight;
			}
		} else if (heroState == deadLeft) {
			// Dead states are not reloaded, so once the last frame is reached, every later call
			// returns the dead constant again.
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				return deadLeft;
			}
		} else if (heroState == deadRight) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				return deadRight;
			}
		} else if (heroState == missLeft) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(13);
				return missLeft;
			}
		} else if (heroState == missRight) {
			if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(14);
				return missRight;
			}
		}

		// Miss states pass a fifth of the sprite's wait time, third attacks a hundred times it,
		// and dead states a third of it; all other states pass it unchanged.
		if ((heroState == missLeft) || (heroState == missRight)) {
			bodySpr.nextFrame(bodySpr.getWaitTime() / 5);
		} else if ((heroState == normalAttackLeft3)
				|| (heroState == normalAttackRight3)) {
			bodySpr.nextFrame(bodySpr.getWaitTime() * 100);
		} else if ((heroState == deadRight) || (heroState == deadLeft)) {
			bodySpr.nextFrame(bodySpr.getWaitTime() / 3);
		} else {
			bodySpr.nextFrame(bodySpr.getWaitTime());
		}
		// 100 lies outside the state range 0 to 17, so it marks an animation still in progress.
		return 100;
	}

	public int heroGetState() {
		return heroState;
	}

	public int heroGetX() {
		return bodySpr.getX();
	}

	public int heroGetY() {
		return bodySpr.getY();
	}

	public int heroGetWidth() {
		return bodySpr.getWidth();
	}

	public int heroGetHeight() {
		return bodySpr.getHeight();
	}

	public int heroGetFrameSequenceData() {
		return bodySpr.getFrameSequenceData();
	}

	public int heroGetFrame() {
		return bodySpr.getFrame();
	}

	public int heroGetFrameCount() {
		return bodySpr.getFrameCount();
	}

	public void heroSetPosition(int x, int y) {
		bodySpr.setPosition(x, y);
	}

	public void heroMove(int x, int y) {
		bodySpr.move(x, y);
	}

	public void heroSetVisible(boolean visible) {
		bodySpr.setVisible(visible);
	}

	public boolean heroGetVisible() {
		return bodySpr.isVisible();
	}

	public void heroPaint(Graphics g) {
		// Pooled damage numbers are drawn after the body, so they appear on top of it.
		bodySpr.paint(g);
		for (int i = 0; i < hurtNumV.size(); i++) {
			HurtNum hn = (HurtNum) hurtNumV.elementAt(i);
			hn.hurtNumPaint(g);
		}
	}
	
	public void heroAttackAct(int attacktype) {
		// attacktype 0 picks the right-facing attacks and 1 the left-facing ones; stages 0 to 2
		// pick attacks 1 to 3. Stage 3 picks one of three at random: on the right a roll of 0
		// gives the special attack, on the left a roll of 2 does. Any other stage or attacktype
		// changes nothing.
		if (attacktype == 0) {
			if (heroAttackState == 0) {
				heroSetState(normalAttackRight1);		
			} else if (heroAttackState == 1) {
				heroSetState(normalAttackRight2);		
			} else if (heroAttackState == 2) {
				heroSetState(normalAttackRight3);	

			} else if (heroAttackState == 3) {
				int temp = RM.nextInt(3);
				if (temp == 0) {
					heroSetState(specialAttackRight);	
				} else if (temp == 1) {
					heroSetState(normalAttackRight1);	
				} else if (temp == 2) {
					heroSetState(normalAttackRight2);	
				}
			}
		} else if (attacktype == 1) {
			if (heroAttackState == 0) {
				heroSetState(normalAttackLeft1);		
			} else if (heroAttackState == 1) {
				heroSetState(normalAttackLeft2);		
			} else if (heroAttackState == 2) {
				heroSetState(normalAttackLeft3);	
			} else if (heroAttackState == 3) {
				int temp = RM.nextInt(3);
				if (temp == 0) {
					heroSetState(normalAttackLeft1);	
				} else if (temp == 1) {
					heroSetState(normalAttackLeft2);		
				} else if (temp == 2) {
					heroSetState(specialAttackLeft);	
				}
			}
		}
	}
	
	/**
	 * Collects living monsters in attack range, sorts them by distance and
	 * damages the nearest ones according to attackNum.
	 * @return true if any monster was in range
	 */
	public boolean heroHittenDet(int hittentype, MonsterMaker mm) {
		// Monsters in reach are gathered here and then sorted nearest first.
		Vector monsterRangerV = new Vector();
		int attacknum = attackNum;
		for (int i = 0; i < mm.monsterV.size(); i++) {
			Monster mr = (Monster) mm.monsterV.elementAt(i);
			if (mr.Hp > 0) {
				// Type 0 considers only monsters with monsterDir 1 and measures the gap from the
				// hero's bottom edge to the monster's top. Type 1 considers monsterDir 0 and
				// measures from the monster's bottom edge to the hero's top. The gap is stored on
				// the monster and reused below. Only an upper bound is checked, so overlapping
				// monsters with a negative gap also count.
				if (hittentype == 0) {
					if (mr.monsterDir == 1) {
						mr.monsterHeroRange = mr.monsterGetY()
								- bodySpr.getY() - bodySpr.getHeight();
						// attackRange 3, 4 and 5 accept gaps below 10, 40 and 50 respectively; any
						// other value collects no monsters.
						if (attackRange == 3) {
							if (mr.monsterHeroRange < 10) {
								monsterRangerV.addElement(mr);
							}
						} else if (attackRange == 4) {
							if (mr.monsterHeroRange < 40) {
								monsterRangerV.addElement(mr);
							}
						} else if (attackRange == 5) {
							if (mr.monsterHeroRange < 50) {
								monsterRangerV.addElement(mr);
							}
						}
					}

				} else if (hittentype == 1) {
					if (mr.monsterDir == 0) {
						mr.monsterHeroRange = bodySpr.getY()
								- (mr.monsterGetY() + mr.monsterGetHeight());
						if (attackRange == 3) {
							if (mr.monsterHeroRange < 10) {
								monsterRangerV.addElement(mr);
							}
						} else if (attackRange == 4) {
							if (mr.monsterHeroRange < 40) {
								monsterRangerV.addElement(mr);
							}
						} else if (attackRange == 5) {
							if (mr.monsterHeroRange < 50) {
								monsterRangerV.addElement(mr);
							}
						}
					}
				}

			}
		}

		if (monsterRangerV.size() != 0) {
			Vector tempV = new Vector();
			// Bubble sort, ascending by gap. An out-of-order pair is swapped by removing the left
			// element and reinserting it one place to the right, with tempV holding it in between.
			for (int i = 0; i < monsterRangerV.size() - 1; i++) {
				for (int j = 0; j < monsterRangerV.size() - 1 - i; j++) {
					Monster mr = (Monster) monsterRangerV.elementAt(j);
					Monster mr2 = (Monster) monsterRangerV.elementAt(j + 1);
					if (mr.monsterHeroRange > mr2.monsterHeroRange) {
						tempV.addElement(monsterRangerV.elementAt(j));
						monsterRangerV.removeElementAt(j);
						monsterRangerV.insertElementAt(tempV.firstElement(),
								j + 1);
						tempV.removeAllElements();
					}
				}
			}

			// attackNum decides how many of the nearest monsters are hit: 1 hits the first, 2 the
			// first two, 3 the first three and 5 the first five, fewer when fewer are in range.
			// Any other count hits no one, but the method still returns true.
			for (int i = 0; i < monsterRangerV.size(); i++) {
				Monster mr = (Monster) monsterRangerV.elementAt(i);
				if (attacknum == 1) {
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.hurtLeft);
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.hurtRight);
					}
					// For counts 1 to 3, damage applies only when bigAttackRange is 2. Otherwise
					// the monster still switches to its hurt state but keeps its Hp.
					if (bigAttackRange == 2) {		
						mr.isHurt = true;
						// A gap of 0 to 10 is a close hit. Damage is a roll of 0 to 5, plus
						// attackPoint, plus 5, minus the monster's defense, floored at 0, and Ap
						// gains 5 unless power is on. For example, attackPoint 10 against defense
						// 3 deals 12 to 17.
						if (mr.monsterHeroRange >= 0
								&& mr.monsterHeroRange <= 10) {
							mr.isBigHurt = true;
							if (isPowerOn == false) {
								apPlusNum = 5;
								Ap+=apPlusNum;
							}
							mr.hurtNum = RM.nextInt(6) + attackPoint + 5 - mr.defensePoint;
							if (mr.hurtNum < 0) {
								mr.hurtNum = 0;
							}
							mr.Hp -= mr.hurtNum;
						} else {
							// A farther hit drops the +5 and gives only 2 Ap; attackPoint 10
							// against defense 3 deals 7 to 12.
							mr.isBigHurt = false;
							if (isPowerOn == false) {
								apPlusNum = 2;
								Ap+=apPlusNum;
							}
							mr.hurtNum = RM.nextInt(6) + attackPoint - mr.defensePoint;
							if (mr.hurtNum < 0) {
								mr.hurtNum = 0;
							}
							mr.Hp -= mr.hurtNum;
						}
					}
					break;
				} else if (attacknum == 2) {
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.hurtLeft);
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.hurtRight);
					}
					if (bigAttackRange == 2) {
						mr.isHurt = true;
						if (mr.monsterHeroRange >= 0
								&& mr.monsterHeroRange <= 10) {
							mr.isBigHurt = true;
							if (isPowerOn == false) {
								apPlusNum = 5;
								Ap+=apPlusNum;
							}
							mr.hurtNum = RM.nextInt(6) + attackPoint + 5 - mr.defensePoint;
							if (mr.hurtNum < 0) {
								mr.hurtNum = 0;
							}
							mr.Hp -= mr.hurtNum;
						} else {
							mr.isBigHurt = false;
							if (isPowerOn == false) {
								apPlusNum = 2;
								Ap+=apPlusNum;
							}
							mr.hurtNum = RM.nextInt(6) + attackPoint - mr.defensePoint;
							if (mr.hurtNum < 0) {
								mr.hurtNum = 0;
							}
							mr.Hp -= mr.hurtNum;
						}
					}
					if (i == 1) {
						break;
					}
				} else if (attacknum == 3) {
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.hurtLeft);
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.hurtRight);
					}
					if (bigAttackRange == 2) {
						mr.isHurt = true;
						if (mr.monsterHeroRange >= 0
								&& mr.monsterHeroRange <= 10) {
							mr.isBigHurt = true;
							if (isPowerOn == false) {
								apPlusNum = 5;
								Ap+=apPlusNum;
							}
							mr.hurtNum = RM.nextInt(6) + attackPoint + 5 - mr.defensePoint;
							if (mr.hurtNum < 0) {
								mr.hurtNum = 0;
							}
							mr.Hp -= mr.hurtNum;
						} else {
							mr.isBigHurt = false;
							if (isPowerOn == false) {
								apPlusNum = 2;
								Ap+=apPlusNum;
							}
							mr.hurtNum = RM.nextInt(6) + attackPoint - mr.defensePoint;
							if (mr.hurtNum < 0) {
								mr.hurtNum = 0;
							}
							mr.Hp -= mr.hurtNum;
						}
					}
					if (i == 2) {
						break;
					}
				} else if (attacknum == 5) {
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.hurtLeft);
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.hurtRight);
					}
					// The five-target strike needs bigAttackRange 5, always uses the close-hit
					// formula, and adds no Ap.
					if (bigAttackRange == 5) {
						mr.isBigHurt = true;
						mr.isHurt = true;
						mr.hurtNum = RM.nextInt(6) + attackPoint + 5 - mr.defensePoint;
						if (mr.hurtNum < 0) {
							mr.hurtNum = 0;
						}

						mr.Hp -= mr.hurtNum;
					}
					if (i == 4) {
						break;
					}
				}
			}
			monsterRangerV.removeAllElements();
			return true;
		} else {
			return false;
		}
	}

	public void swap(Monster a, Monster b) {
	}

	/**
	 * Overlap test for two boxes given as x, y, width and height; touching edges count. For
	 * example, (0, 0, 10, 10) and (10, 0, 5, 5) collide, since 0 + 10 >= 10.
	 */
	public static boolean isColide(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		if ((x1 + w1 >= x2 && y1 + h1 >= y2 && x2 + w2 >= x1 && y2 + h2 >= y1))
			return true;
		else
			return false;
	}

	/**
	 * Both screen setups copy the same screen origin into bgX and bgY, which place the combo label
	 * when it is loaded.
	 */
	private void Screen240() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

	private void Screen176() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

}
