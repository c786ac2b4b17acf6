/*
 * A sound-setting prompt that runs its own frame loop on the calling thread until a choice is
 * confirmed. Keys or taps switch the choice between 0 and 1, and confirming sets the global volume
 * and writes MainControl.flow. Each frame reads the pointer, then the keys, moves the marker
 * sprite to the current choice, and repaints. The fields `selected`, `bigMusicSelectIndex` and
 * `bigMusicSelectIndexTemp` carry the choice from frame to frame between the pointer step, the key
 * step and the paint step.
 */
package com.fenvinix.title;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MusicSet {
	private short selected;
	private int tempSelected;
	Graphics g;
	private boolean sleeping;
	private int pressTimeCount;
	private short volume;
	private long frameDelay;
	private int inputDelay;
	
	private int bgX;
	private int bgY;
	
	private Sprite musicbg_Spr;
	private Sprite onoff_Spr;
	KeyCodePerformer kcp;
	private Sprite bigMusicBackSpr;
	private int bigMusicBackSprX;
	private int bigMusicBackSprY;
	private Sprite bigMusicYesNoSpr;
	private int bigMusicSelectIndex;
	private int pointX;
	private int pointY;
	private int bigMusicSelectIndexTemp = -1;
	public MusicSet(KeyCodePerformer kcp, Graphics g){
		this.kcp = kcp;
		this.g = g;
		
		// A width of at least 240 sets the background origin and the large backdrop position, and
		// a width of exactly 176 sets only the origin. Any other width leaves bgX and bgY at 0.
		// These calls must run before dataload, because bigMusicBackSprLoad reads the backdrop
		// coordinates.
		if(KeyCodePerformer.DEFAULT_WIDTH >= 240){//240
			
			Screen240();
		}else if(KeyCodePerformer.DEFAULT_WIDTH == 176){//176
			
			Screen176();
		}
		frameDelay = 33;
		inputDelay = 0;
		// dataload must come before intset, because intset positions the sprites that dataload
		// creates.
		dataload();
		intset();
	}
	private void dataload(){
		try {
    		
			musicbg_Spr = new Sprite(Image.createImage("/images/musicbg.png"));
    		Image onoff_img = Image.createImage("/images/onoff.png");
        		// The image is cut into two frames stacked vertically, each half its height.
        		// dataUse shows frame 0 for choice 0 and frame 1 for choice 1.
        		onoff_Spr = new Sprite(onoff_img, onoff_img.getWidth(), onoff_img.getHeight()/2);
        	bigMusicBackSprLoad();
        	bigMusicYesNoSprLoad();
        	System.gc();
		}catch (IOException e) {
			System.err.println("Failed loading images!");
		}
	}//dataload
	
	private void intset(){
		musicbg_Spr.setPosition((kcp.getWidth() - musicbg_Spr.getWidth())/2,(kcp.getHeight() - musicbg_Spr.getHeight())/2);
		onoff_Spr.setFrame(0);
		onoff_Spr.setPosition(musicbg_Spr.getX()+22,musicbg_Spr.getY()+50);
		
		selected = 0;
	}//intset
	
	private void bigMusicBackSprLoad(){
		try{
		Image temp_img = Image.createImage("/images/bigmusicbg.png");
		bigMusicBackSpr = new Sprite(temp_img, temp_img.getWidth(), temp_img.getHeight());
		}catch(IOException e){
			
		}
		bigMusicBackSpr.setPosition(bigMusicBackSprX,bigMusicBackSprY);
	}//bigMusicBackSprLoad
	
	private void bigMusicYesNoSprLoad(){
		try{
		Image temp_img = Image.createImage("/images/bigonoff.png");
		bigMusicYesNoSpr = new Sprite(temp_img, temp_img.getWidth(), temp_img.getHeight()/2);
		}catch(IOException e){
			
		}
	}//bigMusicYesNoSprLoad
	
	private void bigMusicYesNoSprAct(){
		if(bigMusicSelectIndex == 0){
			bigMusicYesNoSpr.setFrame(0);
			bigMusicYesNoSpr.setPosition(bgX + 100, bgY + 354);
		}else if(bigMusicSelectIndex == 1){
			bigMusicYesNoSpr.setFrame(1);
			bigMusicYesNoSpr.setPosition(bgX + 169,bgY + 354);
		}
	}//bigMusicYesNoSprAct
	
	
	public void run(){
		
		while(!sleeping){
			pointerWork();
			keyWork();
			dataUse();
			gamePaint(g);
			
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
				
			}
		}
	}//run
	
	private void pointerWork(){
		pointX = KeyCodePerformer.pointPX;
		pointY = KeyCodePerformer.pointPY;
		// pressTimeCount counts frames since the last accepted tap and wraps at 1000. A tap counts
		// only after at least 5 frames, which is about 165 ms of sleep at 33 ms per frame.
		pressTimeCount += 1;
		if(pressTimeCount >= 1000) pressTimeCount = 0;
		//第一個按鍵
		if(pointX > bgX + 111 && pointX <= bgX + 111 + bigMusicYesNoSpr.getWidth()  && pointY > bgY + 355 && pointY <= bgY + 355 + bigMusicYesNoSpr.getHeight() && pressTimeCount >= 5){
			bigMusicSelectIndex = selected = 0;
			// bigMusicSelectIndexTemp starts at -1, so the first tap on a button only selects it.
			// A second tap on the same button confirms, and a tap on the other button moves the
			// selection there.
			if(bigMusicSelectIndexTemp == bigMusicSelectIndex){
				fireKeyAction();
				pressTimeCount = 0;
			}
			bigMusicSelectIndexTemp = bigMusicSelectIndex;
			pressTimeCount = 0;
		}
		//第二個按鍵
		if(pointX > bgX + 187 && pointX <= bgX + 187 + bigMusicYesNoSpr.getWidth()  && pointY > bgY + 355 && pointY <= bgY + 355 + bigMusicYesNoSpr.getHeight() && pressTimeCount >= 5){
			bigMusicSelectIndex = selected = 1;
			if(bigMusicSelectIndexTemp == bigMusicSelectIndex){
				fireKeyAction();
				pressTimeCount = 0;
			}
			bigMusicSelectIndexTemp = bigMusicSelectIndex;
			pressTimeCount = 0;
		}
		kcp.resetPointKey();
	}//pointerWork
	
	private void keyWork(){
		// Up and down both toggle between 0 and 1. Going up from 0 gives -1, which wraps to 1.
		switch(kcp.getKeyStates()){
			case KeyCodePerformer.FIRE_PRESSED:
			case KeyCodePerformer.NUM_5:
				fireKeyAction();
				break;
			case KeyCodePerformer.DOWN_PRESSED:
			case KeyCodePerformer.NUM_8:
				selected++;
				if(selected > 1) selected = 0;
				break;
			case KeyCodePerformer.UP_PRESSED:
			case KeyCodePerformer.NUM_2:
				selected-- ;
				if(selected < 0) selected = 1;
				
				break;
		}//switch
	}//keyWork
	
	private void fireKeyAction(){
		// Choice 0 gives a volume of 2 × 50 = 100, and choice 1 gives 0 × 20 = 0.
		if(selected == 0){
			volume = 2;
			KeyCodePerformer.setVolume(volume * 50);
		}else if(selected == 1){
			volume = 0;
			KeyCodePerformer.setVolume(volume * 20);
		}

		stop();
	}//fireKeyAction
	
	public int getbigMusicSelectIndex(){
	
		return bigMusicSelectIndex;
		
	}//getbigMusicSelectIndex
	
	/**
	 * For choice 1 the marker moves 14 pixels lower, from an offset of 50 to 64 below the
	 * background.
	 */
	private void dataUse(){
		if(selected == 0){
			onoff_Spr.setFrame(0);
			onoff_Spr.setPosition(musicbg_Spr.getX()+22,musicbg_Spr.getY()+50);
		}else if(selected == 1){
			onoff_Spr.setFrame(1);
			onoff_Spr.setPosition(musicbg_Spr.getX()+22,musicbg_Spr.getY()+64);
		}
		
	}//dataUse
	
	private void gamePaint(Graphics g){
			g.setColor(255,255,255);//顏色白
			g.fillRect(0,0,kcp.getWidth(),kcp.getHeight());//起點0,0  長度kcp.getWidth()*kcp.getHeight()
			musicbg_Spr.paint(g);
			onoff_Spr.paint(g);
		kcp.flushGraphics();
	}//gamePaint
	/**
	 * Once sleeping is set, run exits after the current frame's paint and sleep. MainControl's
	 * loop then reads the new flow value to choose the next screen.
	 */
	private void stop(){
		sleeping = true;
		MainControl.flow = 2;
		System.gc();
	}//stop
	
	public void Screen240(){//240
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
		
		bigMusicBackSprX = bgX + 86;
		bigMusicBackSprY = bgY + 238;
	}
	
	public void Screen176(){//176
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}
}
