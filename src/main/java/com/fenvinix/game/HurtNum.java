/*
 * Plays a one-shot damage-number animation on its own NewSprite built from a template.
 * hurtNumAction and hurtNumActionStandby each advance an active animation but end it in different
 * ways. hurtNumPaint draws it at xLoc, yLoc.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class HurtNum
{
	
	Random RM = new Random();
	public NewSprite hurtNumSpr;

	public boolean isAct;
	public int hurtNum,hurtNumType;
	public int xLoc,yLoc;
	public int actTime;
	public int moveRang;
	private int bgX,bgY;

	public HurtNum(int type,NewSprite sn)
	{
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240)
			Screen240();
		else if (KeyCodePerformer.DEFAULT_WIDTH <= 176)
			Screen176();

		dataLoad(type,sn);
		
	}
	
	private void dataLoad(int type,NewSprite sn)
	{
		hurtNumType = type;
		hurtNumSpr = new NewSprite(sn);
		hurtNumSpr.setVisible(false);
		
	}
	
	
	public void hurtNumAction()
	{
		if (isAct)
		{
			actTime++;
			// The end check runs before the frame advances, so the last frame is reached on one
			// call and the animation is stopped on the next.
			if (hurtNumSpr.getFrame() == hurtNumSpr.getFrameCount()-1)
			{
				hurtNumSpr.setVisible(false);
				actTime = 0;
				moveRang = 0;
				isAct = false;
			}
			
			if (hurtNumType == 0)
			{
				// Type 0 waits 90% of the sprite's wait time per frame and type 1 about 70%: a
				// wait of 10 gives 9 or 7. Below 10 the integer division yields the full wait.
				hurtNumSpr.nextFrame(hurtNumSpr.getWaitTime()-hurtNumSpr.getWaitTime()/10);
				
			}
			else if (hurtNumType == 1)
			{
				hurtNumSpr.nextFrame(hurtNumSpr.getWaitTime()-(hurtNumSpr.getWaitTime()/10)*3);
				
			}

			
		}
		
	}
	
	
public void hurtNumActionStandby()
{
	if (isAct)
	{
		// This ends on a fixed count of 15 ticks instead of on the last frame; reaching the last
		// frame earlier only hides the sprite.
		actTime++;
		if (hurtNumSpr.getFrame() == hurtNumSpr.getFrameCount()-1)
		{
			hurtNumSpr.setVisible(false);
		}
		hurtNumSpr.nextFrame();
		if (actTime >= 15)
		{
			actTime = 0;
			moveRang = 0;
			isAct = false;
			hurtNumSpr.setVisible(false);
		}
			
	}
		
}	
		
		

	
	
	public void hurtNumPaint(Graphics g)
	{
		int hurtNumNumArr[] = {hurtNum/10000,(hurtNum%10000)/1000,((hurtNum%10000)%1000)/100
			,(((hurtNum%10000)%1000)%100)/10,(((hurtNum%10000)%1000)%100)%10};
			if (hurtNumType == 0)
			{
				hurtNumSpr.setPosition(xLoc, yLoc);
				hurtNumSpr.paint(g);
				
			}
			else if (hurtNumType == 1)
			{
				hurtNumSpr.setPosition(xLoc, yLoc);
				hurtNumSpr.paint(g);
			}
		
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

}
