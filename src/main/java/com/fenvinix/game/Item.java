/*
 * Animates a collected item and the healing light that follows it. isItemAct1 to isItemAct4 form a
 * chain of phases, stepped once per itemAction call: slide right, a one-call hand-off, blink, then
 * the cure-light animation at the hero's position. itemAction returns true only on the call where
 * that light finishes, after clearing every phase flag.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

public class Item
{
	
	Random RM = new Random();
	public Sprite itemSpr;
	public NewSprite cureLightSpr;
	public boolean isItemAct1,isItemAct2,isItemAct3,isItemAct4;
	public int itemType;
	public int itemNum;
	public int moveX,moveY;
	public int moveTime;
	public int moveRange;
	public int endX,endY;
	public int itemActTime1,itemActTime2,itemActTime3,itemActTime4;
	public int itemFlash;
	float x,y,vx,vy;
	float accel = 1.0f;
	float speed = 1.0f;
	private int bgX,bgY;
	
	
	public Item(int type,Sprite sp,NewSprite ns)
	{
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240)
			Screen240();
		else if (KeyCodePerformer.DEFAULT_WIDTH <= 176)
			Screen176();

		dataLoad(type,sp,ns);
		
	}
	
	
	private void dataLoad(int type,Sprite sp,NewSprite ns)
	{
		itemType = type;
		Image temp;
		try
		{
			temp = Image.createImage("/images/item.png");
			itemSpr = new Sprite(temp);
		} catch (IOException e)
		{
			
		}
		cureLightSpr = new NewSprite(ns);
		itemSpr.setVisible(false);
		cureLightSpr.setVisible(false);
	}

	
	public void intset()
	{
		itemSpr.setVisible(false);
		cureLightSpr.setVisible(false);
	}
	
	
	public boolean itemAction(int herox,int heroy)
	{
		boolean tempa = false;
		if (isItemAct1)
		{
			// The counter rises before the move, so the steps are 6, 7, 8, 9 and 10 pixels, 40 in
			// total, before the switch on the fifth call.
			itemActTime1++;
			itemSpr.move(itemActTime1+5, 0);
			if (itemActTime1 >= 5)
			{
				isItemAct1 = false;
				isItemAct2 = true;
				isItemAct3 = false;
				isItemAct4 = false;
				itemActTime1 = 0;
			}
			
		}
		else if(isItemAct2)
		{
				isItemAct4 = false;
				isItemAct1 = false;
				isItemAct2 = false;
				isItemAct3 = true;
		}
		else if(isItemAct3)
		{
			// Counted after the increment, the item shows on 1–2, hides on 3–5, shows on 6–8,
			// hides on 9–11, shows on 12–14 and hides on 15–16. At 17 the counter resets and the
			// light phase starts.
			itemFlash++;
			if (itemFlash >= 17)
			{
				itemFlash = 0;
				
				isItemAct1 = false;
				isItemAct2 = false;
				isItemAct3 = false;
				isItemAct4 = true;
			}
			else if (itemFlash >= 0 && itemFlash <= 2)
				itemSpr.setVisible(true);
			else if (itemFlash >= 3 && itemFlash <= 5)
				itemSpr.setVisible(false);
			else if (itemFlash >= 6 && itemFlash <= 8)
				itemSpr.setVisible(true);
			else if (itemFlash >= 9 && itemFlash <= 11)
				itemSpr.setVisible(false);
			else if (itemFlash >= 12 && itemFlash <= 14)
				itemSpr.setVisible(true);
			else if (itemFlash >= 15 && itemFlash <= 17)
				itemSpr.setVisible(false);
			
		}
		else if (isItemAct4)
		{

			// The light is repositioned on every call, so it follows herox and heroy if they
			// change while it plays.
			cureLightSpr.setPosition(herox, heroy);
			cureLightSpr.setVisible(true);
			if (cureLightSpr.nextFrameToEnd(cureLightSpr.getWaitTime()))
			{
				isItemAct1 = false;
				isItemAct2 = false;
				isItemAct3 = false;
				isItemAct4 = false;
				cureLightSpr.setFrameSequenceData(0);
				cureLightSpr.setVisible(false);
				tempa = true;
			}
			
			
		}
        return tempa;
		
		
	}
	
	
	public void itemPaint(Graphics g)
	{

		itemSpr.paint(g);
		cureLightSpr.paint(g);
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
