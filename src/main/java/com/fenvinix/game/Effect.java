/*
 * Animates one soul pickup in two phases. While isAct is set, soulAction spirals the position
 * outward from (cx, cy) until a radius limit, then switches to isAct2. In that phase the sprite
 * homes in on (xend, yend) and, on arrival, hides and sets the Hero's isApPlusNumSprMoveOn.
 * soulPaint draws at the position the current phase uses.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Effect
{
	
	Random RM = new Random();
	public NewSprite soulSpr;
	public boolean isAct;
	public boolean isAct2;
	public int soulNum,soulType;
	public int xLoc,yLoc;
	public int xLocTemp,yLocTemp;
	public int actTime;
	public float x,y,cx,cy;
	public int moveType;
	public int moveRang;
	float accel = 0.0f;
	public float theta = 1.0f;
	public float omega = 1.0f;
	public float r = 1.0f;
	public float vr = 1.0f;
	float speed;
	public double tempd;
	public double changeRange1,changeRange2;
	private int bgX,bgY;

	
	public Effect(int type,NewSprite sn)
	{
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240)
			Screen240();
		else if (KeyCodePerformer.DEFAULT_WIDTH <= 176)
			Screen176();

		dataLoad(type,sn);
		
	}
	
	private void dataLoad(int type,NewSprite sn)
	{
		soulType = type;
		soulSpr = new NewSprite(sn);
		soulSpr.setVisible(false);
		
		int tempa = RM.nextInt(2);
		if (tempa == 0)
			speed = 40.f;
		else if (tempa == 1)
			speed = 40.f;
		
		soulSpr.setFrame(2);
		
	}
	
	
	public void soulAction(int xend,int yend,Hero heroman)
	{
		if (isAct)
		{
			// With the starting values of 1.0, r grows by 1 per call, so moveType 0 leaves the
			// spiral after 9 calls (r = 10) and moveType 1 after 7 (r = 8).
			theta += omega;
	        r +=vr;
	        if (moveType == 0)
	        {
		        x = cx + r*(float)Math.cos(theta);
		        y = cy + r*(float)Math.sin(theta);
		        if (r >= 10.f)
		        {
		        	isAct = false;
		        	isAct2 = true;
		        }
	        }
	        else if (moveType == 1)
	        {
		        x = cx + r*(float)Math.cos(theta);
		        y = cy + r*(float)Math.sin(theta);
		        if (r >= 8.f)
		        {
		        	isAct = false;
		        	isAct2 = true;
		        }
	        }
			
		}
		else if (isAct2)
		{
	        // The distance is measured from the sprite's position, which soulPaint sets to xLoc,
	        // yLoc.
	        double d = Math.sqrt((xend-soulSpr.getX())*(xend-soulSpr.getX()) + (yend-soulSpr.getY())*
			(yend-soulSpr.getY()));

	        // tempd keeps the largest distance seen. For a peak of 300, frame 1 shows beyond 150
	        // and frame 0 between 100 and 150; nearer than that the frame is left unchanged.
	        if (d > tempd)
	        {
	        	tempd = d;
	        	changeRange1 = tempd/2;
	        	changeRange2 = tempd/3;
	        }
	        if (d >changeRange2 && d < changeRange1)
	        {
	        	soulSpr.setFrame(0);
	        }
	        else if (d > changeRange1)
	        {
	        	soulSpr.setFrame(1);
	        }

	        
	        if (d != 0)
	        {
	        speed += accel;
	        // Direction times speed: with speed 40, d = 200 and a 120-pixel x gap, vx = 24. Adding
	        // it to the int xLoc drops any fraction.
	        float vx = (xend - soulSpr.getX())/(float)d * speed;
	        float vy = (yend - soulSpr.getY())/(float)d * speed;
	        xLoc += vx;
	        yLoc += vy;
			xLocTemp = xLoc;
			yLocTemp = yLoc;

				if (d < 40)
				{
					isAct2 = false;
					soulSpr.setVisible(false);
					heroman.isApPlusNumSprMoveOn = true;
						
				}
	        }
	        else
	        {
		        // A d of zero means the target was reached exactly, so this ends the same way as
		        // the d < 40 case without dividing by d.
		        isAct2 = false;
		        soulSpr.setVisible(false);
		        heroman.isApPlusNumSprMoveOn = true;
	        }
		
	        
		}
	}
	
	public void soulPaint(Graphics g)
	{
		int soulNumArr[] = {soulNum/10000,(soulNum%10000)/1000,((soulNum%10000)%1000)/100
			,(((soulNum%10000)%1000)%100)/10,(((soulNum%10000)%1000)%100)%10};
		
		if (isAct2)
		{
			if (soulType == 0)
			{
				soulSpr.setPosition(xLoc, yLoc);
				soulSpr.paint(g);
				
			}
			else if (soulType == 1)
			{
				soulSpr.setPosition(xLoc, yLoc);
				soulSpr.paint(g);
			}
		}
		else if (isAct)
		{
			soulSpr.setPosition((int)x, (int)y);
			soulSpr.paint(g);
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
