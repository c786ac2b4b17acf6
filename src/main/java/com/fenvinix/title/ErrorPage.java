/*
 * Modal yes/no screen over the wav_info image, run as a blocking loop that draws, polls the touch
 * point and polls keys every frameDelay ms until a choice is confirmed. Confirming sets
 * MainControl.flow to 7 and MainControl.wavMode to the selected option, then stops the loop.
 * isOpen holds the current selection: by touch a side must be tapped twice in a row to confirm,
 * while left and right keys move the selection and fire or 5 confirms it.
 */
package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ErrorPage{
	private Sprite[] Y_NSprite = new Sprite[2];
	
	private boolean isOpen;
	/**
	 * Selection from the last accepted tap; it starts false, so a first tap on NO already
	 * confirms.
	 */
	private boolean tempIsOpen;
	
	private int bgX;
	private int bgY;

	private Image wavBG;
	KeyCodePerformer kcp;
	Graphics g;
	private short widthCenterPoint;
	private short heightCenterPoint;
	private long frameDelay;	

	private int pointX;
	private int pointY;
	/**
	 * Frames since the last accepted tap; a tap counts only once this reaches 5, about half a
	 * second at 100 ms per frame, and it wraps at 1000.
	 */
	private int pressTimeCount;
	
	private boolean sleeping = false;

	public ErrorPage(KeyCodePerformer kcp, Graphics g) {
		this.isOpen = false;
		this.kcp = kcp;
		this.g = g;
		
		if(KeyCodePerformer.DEFAULT_WIDTH == 240) {
			Screen240();
		} else if(KeyCodePerformer.DEFAULT_WIDTH == 176) {
			Screen176();
		}
		
		this.widthCenterPoint = (short) ((kcp.getWidth()) / 2);
		this.heightCenterPoint = (short) ((kcp.getHeight()) / 2);

		this.g.setClip(0, 0, kcp.getWidth(), kcp.getHeight());
		this.frameDelay = 100;
		
		load();
	}
	
	private void load(){
		try {
			this.wavBG = Image.createImage("/images/wav_info.png");		
			this.Y_NSprite[0] = new Sprite(Image.createImage("/images/yesno_1.png"), 20, 10);
			this.Y_NSprite[1] = new Sprite(Image.createImage("/images/yesno_1.png"), 20, 10);
		} catch (Exception e) {
			System.out.println(e);
		}
		// Each sprite plays its own pair of 20×10 frames, so setFrame(1) in draw picks the second
		// frame of that pair for the highlighted option.
		Y_NSprite[0].setFrameSequence(new int[] {0,1});	
		Y_NSprite[1].setFrameSequence(new int[] {2,3});	
		// Button positions use the screen center, so they must be set before the center fields are
		// moved to the image's top-left below.
		Y_NSprite[0].setPosition(widthCenterPoint + Y_NSprite[0].getWidth(), heightCenterPoint - wavBG.getHeight() / 4);
		Y_NSprite[1].setPosition(widthCenterPoint + Y_NSprite[0].getWidth() * 2, heightCenterPoint- wavBG.getHeight() / 4);
	
		// From here on the center fields hold the top-left that centers wavBG.
		this.widthCenterPoint -= this.wavBG.getWidth() / 2;
		this.heightCenterPoint -= this.wavBG.getHeight() / 2;
	}

	private void pointerWork() {
		this.pointX = KeyCodePerformer.pointPX;
		this.pointY = KeyCodePerformer.pointPY;
		
		pressTimeCount++;
		if(pressTimeCount >= 1000){
			pressTimeCount = 0;
		}
		
		//YES
		if (pointX > bgX + 0
				&& pointX < this.Y_NSprite[0].getX() + this.Y_NSprite[0].getWidth() &&
				pointY > bgY + 0 && pointY <= bgY + 273 && pressTimeCount >= 5) {
			
			System.out.println("YES");
			isOpen = true;
			// The same side tapped twice in a row confirms; a first tap only moves the selection.
			if(tempIsOpen == isOpen){
				exit();
				MainControl.flow = 7;
				if (isOpen) {
					MainControl.wavMode = true;
				} else {
					MainControl.wavMode = false;
				}
				pressTimeCount = 0;
			}
			
			tempIsOpen = isOpen;
			pressTimeCount = 0;
		}

		//NO
		if (pointX >= this.Y_NSprite[1].getX() && pointX < bgX + KeyCodePerformer.Game_Width
				&& pointY > bgY + 0 && pointY < bgY + 273 && pressTimeCount >= 5) {
			
			System.out.println("NO");
			isOpen = false;
			if(tempIsOpen == isOpen){
				exit();
				MainControl.flow = 7;
				if (isOpen) {
					MainControl.wavMode = true;
				} else {
					MainControl.wavMode = false;
				}
				pressTimeCount = 0;
			}
			
			tempIsOpen = isOpen;
			pressTimeCount = 0;		
		}

		kcp.resetPointKey();
	}
	
	public void run() {
		while(!sleeping){	
			draw();
			pointerWork();
			keyWork();
			
			try {
				Thread.sleep(this.frameDelay);
			} catch (InterruptedException e) {
			}
		}
	}

	private void draw() {
		this.g.setColor(0,0,0);
		this.g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());

		// Anchor 20 is TOP | LEFT.
		this.g.drawImage(this.wavBG, this.widthCenterPoint, this.heightCenterPoint , 20);

		if (this.isOpen) {
			this.Y_NSprite[0].setFrame(1);
			this.Y_NSprite[1].setFrame(0);
		} else {
			this.Y_NSprite[0].setFrame(0);
			this.Y_NSprite[1].setFrame(1);
		}		
		this.Y_NSprite[0].paint(g);
		this.Y_NSprite[1].paint(g);
		
		if (MainControl.errorMsg != null) {
			this.g.drawString(MainControl.errorMsg, 0, 0, 20);
		}

		this.kcp.flushGraphics();
	}

	private void exit() {
		sleeping = true;
		System.gc();
	}

	private void keyWork() {
		switch (this.kcp.getKeyStates()) {
		// Key confirm, like touch confirm, leads to flow 7. Either way the current selection
		// becomes wavMode.
		case KeyCodePerformer.FIRE_PRESSED:
		case KeyCodePerformer.NUM_5: // '5'
			exit();
			MainControl.flow = 7;
			if (isOpen) {
				MainControl.wavMode = true;
			} else {
				MainControl.wavMode = false;
			}		
			break;
		case KeyCodePerformer.RIGHT_PRESSED:
		case KeyCodePerformer.NUM_6: // '6'
			this.isOpen = false;
			break;
		case KeyCodePerformer.LEFT_PRESSED:
		case KeyCodePerformer.NUM_4: // '4'
			this.isOpen = true;
			break;
		}
	}

	public void Screen240() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

	public void Screen176() {	
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}
}
