/*
 * Draws a blocking loading screen. Each loadPaint call clears to black, advances the spinner,
 * draws the progress strips, may swap the tip picture, draws the percentage digits, flushes the
 * KeyCodePerformer buffer and sleeps 500 ms. The constructor sets bgX and bgY before dataLoad
 * because the sprite loaders position their sprites from them.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LoadingBar
{
	Random RM = new Random();
	private Sprite loadingBarSpr;
	private Sprite loadingBarUnderSpr;
	private Sprite loadingTipSpr;
	private Sprite loadingProcessNumSpr;
	private Sprite loadingSpr;

	private int loadingTipSprChgTime;
	
	private int bgX,bgY;
	public int loadProcessNumIndex;
	public int loadProcessNum;
	
	KeyCodePerformer kcp;
	public LoadingBar(KeyCodePerformer kcp)
	{
		this.kcp = kcp;
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240)
			Screen240();
		else if (KeyCodePerformer.DEFAULT_WIDTH <= 176)
			Screen176();

		dataLoad();
		
	}
	
	private void dataLoad()
	{
		loadingSprLoad();
		loadingTipSprLoad();
		loadingProcessNumSprLoad();
		loadingBarSprLoad();
	}
	
	private void loadingProcessNumSprLoad()
	{
		Image temp;
		try
		{
			temp = Image.createImage("/images/settnumb.png");
			// The image is cut into ten equal-height frames, one per decimal digit, so numPaint
			// can use a digit value directly as the frame index.
			loadingProcessNumSpr = new Sprite(temp,temp.getWidth(),temp.getHeight()/10);
		} catch (IOException e)
		{
			
		}
		loadingProcessNumSpr.setPosition(bgX+62, bgY+350);
		System.out.println("in loadingProcessNumSpr");
		
	}

	
	private void loadingSprLoad()
	{
		Image temp;
		try
		{
			temp = Image.createImage("/images/sys_loading.png");
			loadingSpr = new Sprite(temp,temp.getWidth()/3,temp.getHeight());
		} catch (IOException e)
		{
			
		}
		loadingSpr.setPosition(bgX+110, bgY+250);
		System.out.println("in loadingSprLoad");
		
	}
	
	private void loadingTipSprLoad()
	{
		Image temp;
		try
		{
			temp = Image.createImage("/images/loadtip.png");
			loadingTipSpr = new Sprite(temp,temp.getWidth()/6,temp.getHeight());
		} catch (IOException e)
		{
			
		}
		// nextInt(5)+1 picks frames 1 to 5 of the six; frame 0 is never chosen here or in
		// loadingTipSprAct.
		loadingTipSpr.setFrame(RM.nextInt(5)+1);
		loadingTipSpr.setPosition(bgX+305,bgY+KeyCodePerformer.DEFAULT_HEIGHT/2-loadingTipSpr.getHeight()/2);
		System.out.println("in loadingTipSprLoad");
		
	}
	
	
	private void loadingBarSprLoad()
	{
		Image temp;
		try
		{
			temp = Image.createImage("/images/loadbar.png");
			loadingBarSpr = new Sprite(temp,temp.getWidth(),temp.getHeight()/305);
		} catch (IOException e)
		{
			
		}
		System.out.println("in loadingBarSprLoad");
	}

	

	private void loadingTipSprAct()
	{
		loadingTipSprChgTime++;
		// Counting past 5 gives a new tip on every sixth loadPaint call, about every three seconds
		// with the 500 ms sleep.
		if (loadingTipSprChgTime > 5)
		{
			loadingTipSprChgTime = 0;
			int tempa = RM.nextInt(5);
			System.out.println("tempa: "+tempa);
			loadingTipSpr.setFrame(tempa+1);
		}
	}

	private void loadingBarSprAct(Graphics g,int num)
	{
		// This caps the strip count at one below the frame count. Each strip i is drawn with frame
		// i, one pixel lower than the previous strip, so the bar grows downward row by row.
		if (num >= loadingBarSpr.getRawFrameCount())
			num = loadingBarSpr.getRawFrameCount()-1;
		for (int i = 0;i < num;i++)
		{
			loadingBarSpr.setFrame(i);
			loadingBarSpr.setPosition(bgX+50,bgY+240+i);
			loadingBarSpr.paint(g);
		}
	}

	
	private void loadingSprAct()
	{
		loadingSpr.nextFrame();
	}

	
	public void loadPaint(Graphics g,int num)
	{
		System.out.println("in loadPaint");
		g.setColor(0,0,0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH,KeyCodePerformer.DEFAULT_HEIGHT);
		// The frame count is divided by 100 before multiplying, so with 305 frames each percent
		// adds 3 strips: num 50 gives 150.
		int stripCount = (num * (loadingBarSpr.getRawFrameCount()/100));
		loadProcessNumIndex = num;
		
		System.out.println("num: "+num);
		System.out.println("loadProcessNumIndex: "+loadProcessNumIndex);
		loadingSprAct();
		loadingSpr.paint(g);
		loadingBarSprAct(g,stripCount);
		loadingTipSprAct();
		loadingTipSpr.paint(g);
		
		numPaint(loadingProcessNumSpr,loadProcessNumIndex,bgX+57,bgY+350,30,0,g);
		kcp.flushGraphics();
		sleep(500);
		
	}

	
	
	private void Screen240()
	{
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;		
	}
	
	
	private void Screen176()
	{
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

	public void numPaint(Sprite spr,int num,int xloc,int yloc,int range,int dir,Graphics g)
	{
	
		String stringtemp = String.valueOf(num);
		int tempb;
		int temp[] = new int[stringtemp.length()];
		int tempi = stringtemp.length()-1;
		int tempinitx = 10;
		int tempiniti = 1;
		int tempn = 0;
		
		while (tempi >= 0)
		{
			// Digits are taken from the right: for num 75 the first pass gets 75 % 10 / 1 = 5 at
			// index 1, the second 75 % 100 / 10 = 7 at index 0. dir 0 puts the leading digit at
			// yloc and steps down by range; dir 1 puts the last digit at yloc and steps up; any
			// other dir draws nothing.
			tempb = (num % tempinitx);
			temp[tempi] = (tempb / tempiniti);

			spr.setFrame(temp[tempi]);
			if (dir == 0)
			{
				spr.setPosition(xloc, yloc + (tempi * (range)));
				spr.paint(g);
			}
			else if (dir == 1)
			{
				spr.setPosition(xloc,yloc-(tempn*(range)));
			    spr.paint(g);
			}
		    tempi--;
		    tempn++;
		    tempinitx *= 10;
		    tempiniti *= 10;
	    		    

	    }
	}
		
		
		
		
		


	public void sleep(int sleepnum)
	{
		try
		{
			Thread.sleep(sleepnum);
		} 
		catch (Exception e)
		{
	        e.printStackTrace();
	    }
	}
	
	
	
	
	
}
