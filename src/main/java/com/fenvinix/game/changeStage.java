/*
 * Draws full-screen fade overlays for stage changes and an optional loading screen. Each fade
 * method is called once per frame. It fills a one-column pixel buffer with a translucent black or
 * white colour, stamps that column across the game width, then moves its step counter by speed.
 * When the range ends, it returns true and resets the counter so the next fade starts fresh. Black
 * and white keep separate counters, and a fade that grows the overlay can finish by running the
 * loading animation on the calling thread.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class changeStage {
	/**
	 * Single-pixel-wide columns with one entry per row; drawAllScreenB and drawAllScreenW repeat
	 * the column across the width.
	 */
	int[] rgb_B = new int[KeyCodePerformer.Game_Height];
	int[] rgb_W = new int[KeyCodePerformer.Game_Height];
	KeyCodePerformer kcp;
	Graphics g;
	private int[] whiteNum;
	private int whiteCountTotal;
	private int whiteCount;
	private int[] blackNum;
	private int blackCountTotal;
	private int blackCount;
	public int loadingBar = 0;
	private boolean sleeping;

	public changeStage(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		
		// Alpha rises by 0x18 per step, from 0x00 to 0xF0 over 11 entries, so index 10 is the most
		// opaque step.
		whiteNum = new int[]{0x00FFFFFF,0x18FFFFFF,0x30FFFFFF,0x48FFFFFF,0x60FFFFFF,0x78FFFFFF,
				0x90FFFFFF,0xA8FFFFFF,0xC0FFFFFF,0xD8FFFFFF,0xF0FFFFFF,};		
		whiteCountTotal = whiteNum.length-1;
		whiteCount = 0;
		
		blackNum = new int[]{0x00000000,0x18000000,0x30000000,0x48000000,0x60000000,0x78000000,
				0x90000000,0xA8000000,0xC0000000,0xD8000000,0xF0000000,};
		blackCountTotal = blackNum.length-1;
		blackCount = 0;
		
	}
    
    /**
     * Counts blackCountTotal down from 10 while it is above 1. With speed 3 it draws steps 10, 7
     * and 4 (alpha 0xF0, 0xA8, 0x60); the fourth call sees 1, returns true and resets to 10.
     */
    public boolean drawAllBlack(int speed){
    	boolean isEnd = false;
		if(blackCountTotal>1){
			fillRGBColorB(rgb_B, blackNum[blackCountTotal]);
			drawAllScreenB(0, 0, g, rgb_B);
			blackCountTotal-=speed;
		}else{
			isEnd = true;
			blackCountTotal = blackNum.length-1;
		}
    	return isEnd;	
    }
    
    /**
     * Counts up from 0. With speed 3 it draws steps 0, 3, 6 and 9; the fifth call sees 12, returns
     * true and resets. loadingBar mirrors the counter after each step.
     */
    public boolean drawDisBlack(int speed, boolean isloading){
    	boolean isEnd = false;
		if(blackCount<blackNum.length-1){
			fillRGBColorB(rgb_B, blackNum[blackCount]);
			drawAllScreenB(0, 0, g, rgb_B);
			blackCount+=speed;
			loadingBar = blackCount;
		}else{
			isEnd = true;
			blackCount = 0;
			// Runs only after the last overlay step and blocks until the loading animation ends.
			if (isloading) LoadingSprAct(kcp,g);
		}
    	return isEnd;	
    }
    
    //step the white overlay from opaque towards transparent
    public boolean drawAllWhite(int speed){
    	boolean isEnd = false;
    	
    	if(whiteCountTotal>1){
			fillRGBColorW(rgb_W, whiteNum[whiteCountTotal]);
			drawAllScreenW(0, 0, g, rgb_W);
			whiteCountTotal-=speed;
    	}else{
			isEnd = true;
			whiteCountTotal = whiteNum.length-1;
		}
    	return isEnd;	
    }
    
    //step the white overlay from transparent towards opaque
    public boolean drawDisWhite(int speed, boolean isloading){
    	boolean isEnd = false;
    	
    	if(whiteCount<whiteNum.length-1){
			fillRGBColorW(rgb_W, whiteNum[whiteCount]);
			drawAllScreenW(0, 0, g, rgb_W);
			whiteCount+=speed;
		}else{
			isEnd = true;
			whiteCount = 0;
			if (isloading) LoadingSprAct(kcp,g);
		}
    	
    	return isEnd;	
    }
	
	public void drawAllScreenB(int x,int y,Graphics g,int[] rgb_B){
		for(int i=0;i<KeyCodePerformer.Game_Width;i++){
			// Scan length 1 treats the buffer as a 1 by Game_Height image, and processAlpha true
			// blends it over what is already drawn.
			g.drawRGB(rgb_B, 0, 1, x+i, y, 1, KeyCodePerformer.Game_Height, true);
		}
	}
	
	public void drawAllScreenW(int x,int y,Graphics g,int[] rgb_W){
		for(int i=0;i<KeyCodePerformer.Game_Width;i++){
			g.drawRGB(rgb_W, 0, 1, x+i, y, 1, KeyCodePerformer.Game_Height, true);
		}	
	}
	
	public void fillRGBColorB(int[] rgb_B,int color){
		// The buffer is filled with one colour throughout here, so its first entry stands for all
		// of it and a repeated colour skips the refill.
		if(rgb_B[0]==color) return;
		for(int i=rgb_B.length-1;i>=0;i--){
			rgb_B[i] = color;
		}
	}
	
	public void fillRGBColorW(int[] rgb_W,int color){
		if(rgb_W[0]==color) return;
		for(int i=rgb_W.length-1;i>=0;i--){
			rgb_W[i] = color;
		}
	}
	
	public int LoadingSprAct(GameCanvas gc,Graphics g){
		int bgX = 0;
		int bgY = 0;
		Sprite loadingSpr = null;
		Random RM = new Random();
		Sprite loadingTipSpr = null;
		int curLoadingB = 0;
		int gameTipSprX = 0;
		int gameTipSprY = 0;
		
		// Widths between 176 and 240 match neither branch and keep every offset at 0.
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240) {
			bgX = KeyCodePerformer.screenX;
			bgY = KeyCodePerformer.screenY;
			gameTipSprX = bgX+165;
			gameTipSprY = bgY+54;
		}else if (KeyCodePerformer.DEFAULT_WIDTH <= 176){
			bgX = KeyCodePerformer.screenX;
			bgY = KeyCodePerformer.screenY;
			gameTipSprX = bgX+165;
			gameTipSprY = bgY+18;	
		}
		
		try {
			Image stage_img = Image.createImage("/images/sys_loading.png");
			// The sheet is cut into three equal frames side by side; the tip sheet below is cut
			// into six.
			loadingSpr = new Sprite(stage_img,stage_img.getWidth()/3,stage_img.getHeight());
			System.gc();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
		
		try {
			Image temp_img = Image.createImage("/images/loadtip.png");
			loadingTipSpr = new Sprite(temp_img,temp_img.getWidth()/6,temp_img.getHeight());
			System.gc();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
		
		loadingSpr.setPosition(bgX+21, bgY+342);
		loadingTipSpr.setPosition(gameTipSprX, gameTipSprY);
		
		RM.nextInt(2);
		// Picks one of the six tip frames for the whole animation.
		curLoadingB = RM.nextInt(6);
		
		// Twelve frames 300 ms apart, about 3.6 seconds, each clearing the screen, advancing the
		// spinner through its three frames and flushing to the display; loadingBar ends at 11,
		// which is returned.
		for(int i = 0;i<12;i++){
	        loadingBar = i;
	        g.setColor(0, 0, 0);
	        g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
	        loadingSpr.nextFrame();
	        loadingSpr.paint(g);
	        loadingTipSpr.setFrame(curLoadingB);
	        loadingTipSpr.paint(g);
	        gc.flushGraphics();
			try {
				Thread.sleep(300);
			} catch (Exception e) {}
		}
		return loadingBar;
	}
}
