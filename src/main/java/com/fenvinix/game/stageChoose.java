package com.fenvinix.game;

import com.fenvinix.title.CommonFunction;
import com.fenvinix.title.DrawTool;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stage choice (MainControl flow 9). Stage 1 and every stage with a record in the "score" store
 * are open, so the choice runs from 1 to the highest stage reached. Choosing sets
 * KeyCodePerformer.stage and goes on to the game (flow 5).
 */
public class stageChoose {
	KeyCodePerformer kcp;
	Graphics g;
	private boolean sleeping;
	private long frameDelay;
	private int pointX, pointY, pressTimeCount;
	private int frame;
	private int stage;
	private int maxStage;
	private Sprite back;
	private Sprite choose_left;
	private Sprite choose_right;
	private Sprite num_Spr;
	private int centerX, centerY;
	// half the width of the number's slot between the arrows
	private static final int NUM_HALF = 60;

	public stageChoose(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		frameDelay = 33;
		g.setClip(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		readMap();
		init();
		kcp.resetPointKey();
	}

	// Fills KeyCodePerformer.mapArr from the "score" store and finds the highest stage reached.
	private void readMap() {
		RecordUsed RU = new RecordUsed();
		RU.readScore();
		maxStage = 1;
		for (int i = 1; i < KeyCodePerformer.mapArr.length && i < RU.maparr.length; i++) {
			KeyCodePerformer.mapArr[i] = RU.maparr[i];
			if (RU.maparr[i] > 0)
				maxStage = i;
		}
		stage = KeyCodePerformer.stage;
		if (stage < 1 || stage > maxStage)
			stage = maxStage;
	}

	private void init() {
		centerX = KeyCodePerformer.DEFAULT_WIDTH / 2;
		centerY = KeyCodePerformer.DEFAULT_HEIGHT / 2;
		back = CommonFunction.createSprite("/images/title/title.png", 1, 1);
		back.setPosition((KeyCodePerformer.DEFAULT_WIDTH - back.getWidth()) / 2,
				(KeyCodePerformer.DEFAULT_HEIGHT - back.getHeight()) / 2);
		choose_left = CommonFunction.createSprite("/images/title/choose_left.png", 1, 1);
		choose_right = CommonFunction.createSprite("/images/title/choose_right.png", 1, 1);
		// num: ten digit frames stacked vertically
		num_Spr = CommonFunction.createSprite("/images/num.png", 1, 10);
	}

	public void run() {
		while (!sleeping) {
			keyWork();
			pointerWork();
			gamePaint(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
			}
		}
		System.gc();
	}

	// Moves within 1..maxStage, wrapping like the title menu.
	private void move(int step) {
		stage += step;
		if (stage > maxStage)
			stage = 1;
		else if (stage < 1)
			stage = maxStage;
	}

	private void choose() {
		KeyCodePerformer.stage = stage;
		sleeping = true;
		MainControl.flow = 5;
	}

	private void keyWork() {
		switch (kcp.getKeyStates()) {
		case KeyCodePerformer.FIRE_PRESSED:
		case KeyCodePerformer.NUM_5:
			choose();
			break;
		case KeyCodePerformer.RIGHT_PRESSED:
		case KeyCodePerformer.NUM_6:
			move(1);
			break;
		case KeyCodePerformer.LEFT_PRESSED:
		case KeyCodePerformer.NUM_4:
			move(-1);
			break;
		}
	}

	// Left of the left arrow: previous, right of the right arrow: next, between them: choose.
	private void pointerWork() {
		pointX = KeyCodePerformer.pointPX;
		pointY = KeyCodePerformer.pointPY;
		pressTimeCount++;
		if (pressTimeCount >= 1000)
			pressTimeCount = 0;
		if (pointX != 0 && pointY != 0 && pressTimeCount >= 5) {
			if (pointX < centerX - NUM_HALF)
				move(-1);
			else if (pointX >= centerX + NUM_HALF)
				move(1);
			else
				choose();
			pressTimeCount = 0;
		}
		kcp.resetPointKey();
	}

	private void gamePaint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		back.paint(g);
		// dark slot behind the number
		g.setColor(0, 0, 0);
		g.fillRect(centerX - NUM_HALF, centerY - 40, NUM_HALF * 2, 80);
		DrawTool.drawNumber(g, num_Spr, stage, centerX, centerY, 0,
				Graphics.VCENTER | Graphics.HCENTER, true);
		// arrows beside the slot, stepping out and back as on the title
		frame = (frame + 1) % 10;
		int off = frame < 5 ? 0 : 3;
		choose_left.setPosition(centerX - NUM_HALF - choose_left.getWidth() - off,
				centerY - choose_left.getHeight() / 2);
		choose_right.setPosition(centerX + NUM_HALF + off, centerY - choose_right.getHeight() / 2);
		// with one stage open there is nothing to move to
		if (maxStage > 1) {
			choose_left.paint(g);
			choose_right.paint(g);
		}
		g.setColor(255, 255, 255);
		g.drawString("STAGE", centerX, centerY - 50, Graphics.HCENTER | Graphics.BOTTOM);
		kcp.flushGraphics();
	}
}
