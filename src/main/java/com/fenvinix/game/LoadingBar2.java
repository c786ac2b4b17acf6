/*
 * Draws the same loading screen as LoadingBar, but loadPaint uses a stored Graphics and returns
 * without sleeping, and the class can also run a background loop. start clears the volatile
 * sleeping flag and spawns a thread. Until another thread sets sleeping, that thread's run method
 * refreshes the stored Graphics from the KeyCodePerformer, calls MainAct and waits frameDelay
 * milliseconds. Because run reassigns g, loadPaint draws into whichever Graphics the loop fetched
 * last.
 */
package com.fenvinix.game;

import com.fenvinix.kfboy.tw.MainActivity;
import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LoadingBar2 implements Runnable 
{
	/**
	 * This is volatile so that a true value written by another thread is seen by the loop in run,
	 * which then stops after its current pass.
	 */
	public volatile boolean sleeping;
	/**
	 * This is zero, so Thread.sleep in run puts no pause between passes.
	 */
	private long frameDelay = 0;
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
	/**
	 * Shared between loadPaint and the run loop: the constructor sets it first and each loop pass
	 * replaces it.
	 */
	Graphics g;
	
	public LoadingBar2(KeyCodePerformer kcp,Graphics g)
	{
		this.kcp = kcp;
		this.g = g;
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
		// Only frames 1 to 5 are picked; frame 0 of the six is never chosen.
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
		// This limits the strips to one fewer than the frame count and draws strip i with frame i,
		// one pixel below the previous strip.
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

	
	public void loadPaint(int num)
	{
		System.out.println("in loadPaint");
		g.setColor(0,0,0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH,KeyCodePerformer.DEFAULT_HEIGHT);
		// The frame count is divided by 100 first: with 305 frames, num 40 gives 3 × 40 = 120
		// strips.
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
			// Extracts digits right to left with growing powers of ten: 408 yields 8, then 0, then
			// 4, each used as the frame index.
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
	
	public void start()
	{

		// sleeping is reset before the thread starts so the new loop does not stop on its first
		// check; each call starts another thread.
		sleeping = false;
		Thread t2 = new Thread(this);
		t2.start();
	}

	@Override
	public void run()
	{
		while (!sleeping)
		{	
			// The null check skips setRate, which receives the game size and the MainActivity
			// screen size, when no Graphics is returned.
			g = kcp.getGraphics();
			if (g != null)
				g.setRate(1, KeyCodePerformer.Game_Width, KeyCodePerformer.Game_Height, MainActivity.width, MainActivity.height);
			try
			{
				// Any exception from a pass is dropped, so the loop keeps running.
				MainAct();
			} catch (Exception e)
			{
			}
			try
			{
				Thread.sleep(frameDelay);
			} catch (InterruptedException e)
			{
			}
		}
		
		
	}
	
	private void MainAct()
	{
		
		
		
	}
	
	
	
	
}
