/*
 * Shows a short turn screen with two sprites and waits for a pointer press before handing control
 * back. The constructor picks background offsets from the screen width, creates a changeStage,
 * loads the turn and next images and enters flow 1. run() then repeats pointer reading, timed
 * updates, painting and a sleep that pads each frame to 30 ms. The first paint moves flow 1 to
 * flow 2, where the next sprite blinks. A press in flow 2 makes that frame's paint clear the
 * screen and call exit(), which stops the loop and sets MainControl.flow to 7.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class turnFrame{

	changeStage cs;
	
	/**
	 * The screen layout must run before dataLoad, because sprite positions are computed from bgX
	 * and bgY. A width between 177 and 239 runs neither layout, so both offsets stay 0.
	 */
	public turnFrame(KeyCodePerformer _kcp,Graphics _g)
	{
		kcp=_kcp;
		g=_g;

		g.setClip(0, 0,
				KeyCodePerformer.DEFAULT_WIDTH,
				KeyCodePerformer.DEFAULT_HEIGHT);

		if(KeyCodePerformer.DEFAULT_WIDTH>=240)Screen240();
		else if(KeyCodePerformer.DEFAULT_WIDTH<=176)Screen176();

		dataLoad();
		intSet();
		System.out.println("Fix bug9");

	}

	private void dataLoad()
	{
		csLoad();
		turnSprLoad();
		nextSprLoad();
	}
	private void intSet()
	{
		gameFlow=GF_GAMEFLOW1;
    }
	/**
	 * An IOException is only logged, so the setPosition call below relies on the sprite having
	 * been created.
	 */
	private void turnSprLoad()
	{
		try
		{
			Image turn_img=Image.createImage("/images/turn.png");
			turnSpr=new Sprite(turn_img);
			System.gc();

		}catch(IOException e){ System.err.println("Failed loading images!");}

		turnSpr.setPosition(bgX+184, bgY+305);
	}
	/**
	 * Slides turnSpr left toward the horizontal centre, taking bigger steps when farther away. For
	 * example, a remaining distance of 45 moves 10, 35 moves 8, 25 moves 6, 12 moves 5, and 5 or
	 * less snaps to the target. nextSpr steps 5 right toward bgX+15 only while its gap is at least
	 * turnSpr's. The method returns 1 once both sprites sit on their targets, and that value stays
	 * latched.
	 */
	private int turnSprAct()
	{
		if(isTurnSprMove==0){
			int tempmove1=(turnSpr.getX())-(bgX+kcp.getWidth()/2-turnSpr.getWidth()/2);
			int tempmove2=(bgX+15)-(nextSpr.getX());

			if(tempmove1<=tempmove2){
				if(tempmove2<=5)nextSpr.setPosition(bgX+15, bgY+110);
				else
					nextSpr.move(5, 0);
			}

			if(tempmove1<=5)turnSpr.setPosition(bgX+kcp.getWidth()/2-turnSpr.getWidth()/2, bgY+44);
			else
			if(tempmove1>=40)turnSpr.move(-10, 0);
			else if(tempmove1>=30&&tempmove1<=39)turnSpr.move(-8, 0);
			else if(tempmove1>=20&&tempmove1<=29)turnSpr.move(-6, 0);
			else if(tempmove1<=19)turnSpr.move(-5, 0);
		}

		if(nextSpr.getX()==bgX+15&&turnSpr.getX()==bgX+kcp.getWidth()/2-turnSpr.getWidth()/2){
			isTurnSprMove=1;
		}

		return isTurnSprMove;
	}

	private void nextSprLoad()
	{
		try
		{
			Image next_img=Image.createImage("/images/next.png");
			nextSpr=new Sprite(next_img);
			System.gc();

		}catch(IOException e){ System.err.println("Failed loading images!");}

		nextSpr.setPosition(bgX+98, bgY+355);
	}
	/**
	 * The counter runs from 1 to 40, and reaching 41 resets it to 0. The sprite is shown for
	 * counts 0 to 20 and hidden for 21 to 40, so at 30 ms frames it blinks about every 1.2 s.
	 */
	private void nextSprAct()
	{
		nextSprMoveTime++;

		if(nextSprMoveTime>=41)nextSprMoveTime=0;

		if(nextSprMoveTime>=0&&nextSprMoveTime<=20)nextSpr.setVisible(true);
		else if(nextSprMoveTime>=21&&nextSprMoveTime<=40)nextSpr.setVisible(false);
	}

	private void csLoad()
	{
		cs=new changeStage(kcp,g);
	}


	public void run()
	{
		while(!sleeping)
		{
			delayst=System.currentTimeMillis();
			pointerWork();
			data();

			gamePaint(g);

			delayet = System.currentTimeMillis();
			dtime = delayet - delayst;

			sleep();
		}
	}

	/**
	 * Pads the frame to 30 ms. For example, a 12 ms frame sleeps 18 ms, and a frame of 30 ms or
	 * more does not sleep.
	 */
	public void sleep()
	{
		try
		{
			// frame interval of 30 ms
			if ( dtime < 30 )
			{
				int sleeptime=(int)(30-dtime);
				Thread.sleep(sleeptime);
			}
		}catch(Exception e){e.printStackTrace();}
	}

	private void special_open()
	{
		if(gameFlow==GF_GAMEFLOW1)gameFlow=GF_GAMEFLOW2;
		openON=false;
	}
	/**
	 * In flow 2 this calls exit(), so the white fill is the last frame drawn before the loop ends.
	 */
	private void special_close()
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);

		if(gameFlow==GF_GAMEFLOW2)exit();


		closeON=false;
	}

	/**
	 * Copies the static pointer values once per frame. Only a press with both coordinates nonzero
	 * counts, and the pointer state is reset every frame whether or not it was used.
	 */
	private void pointerWork()
	{
		pointX=KeyCodePerformer.pointPX;
		pointY=KeyCodePerformer.pointPY;
		releaseX=KeyCodePerformer.releaseRX;
		releaseY=KeyCodePerformer.releaseRY;
		dragX=KeyCodePerformer.dragDX;
		dragY=KeyCodePerformer.dragDY;

		pressTimeCount++;
		if(pressTimeCount>=1000)pressTimeCount=0;

		if(pointX!=0&&pointY!=0)
		{
			anyKey();

			kcp.resetPointKey();
		}

		kcp.resetPointKey();
	}
	private void keyWork()
	{
		switch(kcp.getKeyStates())
		{
			case KeyCodePerformer.RIGHT_SOFT:
				anyKey();
				break;
			case KeyCodePerformer.LEFT_SOFT:
				anyKey();
				break;
			case KeyCodePerformer.FIRE_PRESSED:
				anyKey();
				break;
			case KeyCodePerformer.RIGHT_PRESSED:
				anyKey();
				break;
			case KeyCodePerformer.LEFT_PRESSED:
				anyKey();
				break;
			case KeyCodePerformer.DOWN_PRESSED:
				anyKey();
				break;
			case KeyCodePerformer.UP_PRESSED:
				anyKey();
				break;
			case KeyCodePerformer.NUM_STAR:
				anyKey();
				break;
			case KeyCodePerformer.NUM_1:
				anyKey();
				break;
			case KeyCodePerformer.NUM_2:
				anyKey();
				break;
			case KeyCodePerformer.NUM_3:
				anyKey();
				break;
			case KeyCodePerformer.NUM_5:
				anyKey();
				break;
			case KeyCodePerformer.NUM_8:
				anyKey();
				break;
			default:
				break;
		}
	}
	/**
	 * This only has an effect in flow 2, so presses during flow 1 are dropped.
	 */
	private void anyKey()
	{
		if(gameFlow==GF_GAMEFLOW2)goNextStage=true;
	}

	/**
	 * The branches test whether the clock advanced since the previous frame. Flow 1 only refreshes
	 * the timestamps, while flow 2 also advances the blink.
	 */
	private void data()
	{
		st=System.currentTimeMillis();

		if(gameFlow==GF_GAMEFLOW1)
		{
			if((st-et)>0)
			{
				et=System.currentTimeMillis();
			}
			else if((st-et2)>100)
			{
				et2=System.currentTimeMillis();
			}
		}
		else if(gameFlow==GF_GAMEFLOW2)
		{
			if((st-et)>0)
			{
				nextSprAct();

				et=System.currentTimeMillis();
			}
			else if((st-et2)>100)
			{
				et2=System.currentTimeMillis();
			}
		}
	}
	public void gamePaint(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);

		// openON is set and consumed in the same call, so flow 1 lasts exactly one painted frame.
		if(gameFlow==GF_GAMEFLOW1)
		{
			turnSpr.paint(g);
			nextSpr.paint(g);

			openON=true;

			if(openON)special_open();
		}
		else if(gameFlow==GF_GAMEFLOW2)
		{
			turnSpr.paint(g);
			nextSpr.paint(g);

			if(goNextStage)closeON=true;

			if(closeON)special_close();
		}

		// The flush runs after both branches, so the white fill from special_close reaches the
		// screen.
		kcp.flushGraphics();
	}

	/**
	 * Setting sleeping ends run() after the current iteration's sleep.
	 */
	private void exit()
	{
		sleeping=true;
		MainControl.flow=7;

		System.gc();
	}

	public void Screen240()
	{
		bgX=KeyCodePerformer.screenX;
		bgY=KeyCodePerformer.screenY;

		turnSprX=bgX+124;
		turnSprY=bgY+225;

		nextSprX=bgX+15;
		nextSprY=bgY+110;

	}
	public void Screen176()
	{
		bgX=KeyCodePerformer.screenX;
		bgY=KeyCodePerformer.screenY;
	}


	private int pressTimeCount;
	private int pointX,pointY,releaseX,releaseY,dragX,dragY;

	private Sprite turnSpr;
	private int turnSprX,turnSprY;

	private int isTurnSprMove;

	private Sprite nextSpr;
	private int nextSprX,nextSprY;
	private int nextSprMoveTime;

	private int bgX,bgY;


	KeyCodePerformer kcp;
	Graphics g;


	long delayst=0;long delayet=0;long dtime=0;
	private boolean sleeping;
	/**
	 * Stays 0 until intSet and then holds only GF_GAMEFLOW1 or GF_GAMEFLOW2.
	 */
	private short gameFlow=0;
	private static final short GF_GAMEFLOW1=1;
	private static final short GF_GAMEFLOW2=2;

	long st=0;
	long st2=0;
	long et=0;
	long et2=0;
	long et3=0;

	private boolean openON;
	private boolean closeON;
	private boolean goNextStage;

}
