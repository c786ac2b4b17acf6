/*
 * Runs the title screen as a frame loop on the caller's thread. Each pass applies outside volume
 * changes, checks for a phone-call pause, reads touch input, advances timers and animations,
 * paints to the shared Graphics and pads the frame to 60 ms. The first painted frame loads every
 * sprite, builds the roll menu and starts the looping title music, then moves straight to the menu
 * flow. Menu choices toggle volume, run the info screen inline, exit the application, or end the
 * loop after setting MainControl.flow to 5. The new-game choice first shakes the background,
 * flashes white and splits it apart before leaving.
 */
package com.fenvinix.game;

import com.fenvinix.kfboy.tw.R;
import com.fenvinix.sound.MusicPlayer;
import com.fenvinix.title.Info;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.MainControl;
import com.fenvinix.title.RollMenu;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MainTitle {
/*----- frequently used variables -----*/
	long delayst = 0;
	/**
	 * delayst and delayet bracket the input, update and paint work of one frame; dtime is their
	 * difference, which sleep subtracts from 60 ms.
	 */
	long delayet = 0;
	long dtime = 0;
/*----- Game flows -----*/
	private static final short GF_GAMEFLOW1 = 1;
	/**
	 * Besides these two, gameFlow uses 0 for the one-frame load step and 13 for the phone-call
	 * pause.
	 */
	private static final short GF_GAMEFLOW2 = 2;

	/** current game flow **/
	private short gameFlow = 0;
	private int GF13Time;
	private int isPhoneCall2;
	private int phoneCallTime;
	/**
	 * Set when the pause begins, so later pause frames keep the flow saved in gameFlowTemp instead
	 * of overwriting it with 13.
	 */
	private boolean isGamePause;

/*----- frequently used variables -----*/
	long st = 0, st2 = 0;
	/**
	 * st is the time at the start of data(); et and et2 hold when each timed block in data() last
	 * ran.
	 */
	long et = 0, et2 = 0, et3 = 0;
	private int bgX;
	private int bgY;
	private int pointX;
	private int pointY;
	private int releaseX;
	private int releaseY;
	private int dragX;
	private int dragY;
	Random RM = new Random();
	/**
	 * Counts frames and wraps at 1000; touches are acted on only once it reaches 5, so input is
	 * held off for a few frames after a resume from pause, which resets it to 0.
	 */
	private int pressTimeCount;
	private boolean GF1NextStage;
	private boolean GF2NextStage;
	private boolean openON;
	/**
	 * Set by gamePaint when a next-stage flag is up; special_close acts on it and clears it in the
	 * same frame.
	 */
	private boolean closeON;
	
/*----- variables about loading -----*/
	private short gameFlowTemp = 0;
	String tempStr = "";
	private int startMovSprActIndex;
	
/*----- variables about sprites -----*/
	
	private Sprite restartGameSpr;
	private int restartGameSprX;
	private int restartGameSprY;
	/**
	 * Frame counters for the blinking and bobbing animations; each wraps to 0 at its own period.
	 */
	private int restartGameSprActTime;
	private int arrowSprActTime;
	private int pressAnykeySprMoveTime;
	
	/** the title background picture **/
	private Sprite titleBackSpr[];
	/** Press Any Key string **/
	private Sprite pressAnykeySpr;
	/** the arrows for moving through the menu **/
	private Sprite	arrowLeftSpr;
	private Sprite	arrowRightSpr;
	private Sprite underSpr;
	RollMenu rm;
	private Sprite rmTempSpr;
	
	/**
	 * While false, run keeps looping; startGame sets it to end the title loop, and the info branch
	 * sets it only around its inline run.
	 */
	private boolean sleeping;
	
/**for KCP**/
	KeyCodePerformer kcp;
	Graphics g;
	MusicPlayer backmusicPlayer;
	MusicPlayer effectmusicPlayer;
	LoadingBar LB;
	/**
	 * Frames spent shaking; values 3, 5 and 7 make gamePaint flash the screen white, and 10 ends
	 * the shake.
	 */
	private int GF2NextStageDelayTime;
	/**
	 * 0 shows the menu over a still background, 1 shakes the background, 2 slides its two halves
	 * apart until the title is left.
	 */
	private int isShakeBack;
/** The Constructor of this class **/
	public MainTitle(KeyCodePerformer kcp,Graphics g) {
		System.out.println("in MainTitle create");
		this.kcp = kcp;
		this.g=g;
		// Only widths of 240 or more set the screen offsets; every other width leaves bgX, bgY and
		// the restart sprite position at zero.
		g.setClip(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		if(KeyCodePerformer.DEFAULT_WIDTH>=240)
			Screen240();
		else if(KeyCodePerformer.DEFAULT_WIDTH<=176)
			Screen176();
		LB=new LoadingBar(kcp);
		
		// Flow 0 makes the first gamePaint call load all resources, so the sprites and menu stay
		// null until run reaches its first paint.
		gameFlow=0;
		System.out.println("Fix bug16");
	}


/** Load start moving sprites **/
	private void startMovSprLoad() {
	}
	
/**Act moving sprites**/
	private void startMovSprAct() {
	}

/** Load sprite **/
	private void restartGameSprLoad() {
		try{
		Image temp=Image.createImage("/images/note_continue.png");
		// Frame width is half the image width, giving two side-by-side frames that data()
		// alternates during the pause.
		restartGameSpr = new Sprite(temp,temp.getWidth()/2, temp.getHeight());
		}
		catch(IOException e){
		}
		restartGameSpr.setPosition(restartGameSprX,restartGameSprY);
	}
	
/**Load Fire of the key of this program**/
	private void fireSprLoad() {
	System.out.println("in fireSprLoad start!!!");
	System.out.println("in fireSprLoad end!!!");
	}
	
/**Act Fire of the key of this program**/
	private void fireSprAct(int isstart) {
	}
	
/**Counts the shake time, then resets the background and starts splitting it **/
	private void GF2NextStageDelayTimeDet(){
	// Runs only while shaking; after 10 frames (at least 600 ms at the 60 ms frame) it puts both
	// halves back in place and switches to the split state.
	if(isShakeBack==1){
		GF2NextStageDelayTime++;
		if(GF2NextStageDelayTime>=10){
			titleBackSpr[0].setPosition(bgX,bgY);
			titleBackSpr[1].setPosition(bgX,400+bgY);
			GF2NextStageDelayTime=0;
			isShakeBack=2;
				}
			}	
	}
	
/** Load the sprite under the menu **/
	private void underSprLoad() {
		try{
		Image temp=Image.createImage("/images/title/selectUnder.png");
		underSpr = new Sprite(temp);
		}
		catch(IOException e){}
		underSpr.setPosition(bgX+22,bgY+242);
	}

/** Load the arrow sprites of the menu **/
	private void arrowSprLoad() {
		try{
		Image temp=Image.createImage("/images/title/arrow.png");
		arrowLeftSpr = new Sprite(temp);
		arrowRightSpr = new Sprite(temp);
		// The right arrow reuses the same image flipped vertically; it sits below the menu at y
		// 546 while the left one sits above at y 179, so they act as down and up.
		arrowRightSpr.setTransform(Sprite.TRANS_MIRROR_ROT180);	
		}
		catch(IOException e){}
		arrowLeftSpr.setPosition(bgX+29,bgY+179);
		arrowRightSpr.setPosition(bgX+29,bgY+546);
	}

	private void arrowSprAct(){
	arrowSprActTime++;
	// The counter runs 0 to 10: ticks 0-4 hold the arrows at rest and 5-10 push each 10 px away
	// from the menu, so one bob takes 11 frames.
	if(arrowSprActTime>=11)arrowSprActTime=0;
	if(arrowSprActTime>=0&&arrowSprActTime<=4){
		arrowLeftSpr.setPosition(bgX+29,bgY+179);
		arrowRightSpr.setPosition(bgX+29,bgY+546);
	}
	else if(arrowSprActTime>=5&&arrowSprActTime<=11){
		arrowLeftSpr.setPosition(bgX+29,bgY+179-10);
		arrowRightSpr.setPosition(bgX+29,bgY+546+10);
	}
	}
	private void rmTempLoad(){
	try{
		Image temp=Image.createImage("/images/title/button1.png");
		// Six frames stacked vertically, one per select index 0 to 5, so rmTempSprAct can show the
		// frame matching the current selection.
		rmTempSpr=new Sprite(temp,temp.getWidth(), temp.getHeight()/6);
	}
	catch(IOException e){
	}
	rmTempSpr.setVisible(false);
	rmTempSpr.setPosition(rm.getMenuX(), rm.getMenuY());
	}
	
	private void rmTempSprAct(){
	// The highlight stays hidden while the roll is moving; fireKey makes it visible when a choice
	// is confirmed.
	if(!rm.rollOver())rmTempSpr.setVisible(false);
	rmTempSpr.setFrame(rm.getSelect());
	}
	
	private void rmLoad() {
	rm=new RollMenu();
	rm.initial(bgX+38, bgY+271, "/images/title/button0.png", 1, 6);
	rm.setMenu(new byte[]{0x00,0x01,0x02,0x03,0x05});
	// Vertical menu, stepped by the up and down arrows placed above and below it.
	rm.setMenuHori(false);
	rm.setMenuClip(bgX + 38,bgY+ 271, 48, 214);
	}

	private void titleBackSprLoad() {		
		titleBackSpr = new Sprite[2];
		try {
			Image temp=Image.createImage("/images/title.png");
			// The source holds two 480 by 400 halves stacked vertically; each becomes its own
			// sprite so the split animation can move them apart.
			Image temp1=Image.createImage(temp, 0, 0, 480, 400, 0);
			Image temp2=Image.createImage(temp, 0, 400, 480, 400, 0);
			titleBackSpr[0] = new Sprite(temp1);
			titleBackSpr[1] = new Sprite(temp2);
		} catch (IOException e) {
		}
		titleBackSpr[0].setPosition(bgX,bgY);	
		titleBackSpr[1].setPosition(bgX,bgY+400);	
	}	
/** Load Press Any Key string**/
	private void pressAnykeySprLoad() {
	}

	private void pressAnykeySprAct(){
	pressAnykeySprMoveTime++;	
	// The counter cycles 0 to 39; both branches below are empty, so it only keeps time.
	if(pressAnykeySprMoveTime>=40){
		pressAnykeySprMoveTime=0;	
	}
	if(pressAnykeySprMoveTime>=0&&pressAnykeySprMoveTime<=20){
	}
	else if(pressAnykeySprMoveTime>=21){
	}	
	}

	/**
	 * Each iteration is one frame; the loop ends only when sleeping is true at the check, which
	 * startGame arranges.
	 */
	public void run() {
		while(!sleeping){
			detOutSoundControl();
			phoneCallDet2();
			// Timing starts after the sound and pause checks, so dtime covers input, update and
			// paint but not the flush.
			delayst=System.currentTimeMillis();
			
			pointerWork();
			
			data();
			
			gamePaint(g);
			delayet=System.currentTimeMillis();
			dtime=delayet-delayst;
			
			kcp.flushGraphics();
			sleep();
			
		}
	}
		
/**Phone Call Det 2 **/
	private void phoneCallDet2(){
		isPhoneCall2=kcp.isPhoneCall2;
		// While the call flag is 1 this repeats every frame: music stops, the flow is saved once,
		// and flow 13 shows the pause sprite until a touch resumes.
		if(isPhoneCall2==1){
			closeMusic();
			phoneCallTime=0;
			if(!isGamePause){
				gameFlowTemp=gameFlow;
				System.out.println("gameFlowTemp: "+gameFlowTemp);
				isGamePause=true;
			}
			gameFlow=13;
		}
	}
	
	/** Pointer Work**/
	private void pointerWork() {
		// Coordinates come from static fields; a value of 0 on either axis is treated as no touch.
		pointX=KeyCodePerformer.pointPX;
		pointY=KeyCodePerformer.pointPY;
		releaseX=KeyCodePerformer.releaseRX;
		releaseY=KeyCodePerformer.releaseRY;	
		dragX=KeyCodePerformer.dragDX;
		dragY=KeyCodePerformer.dragDY;
		pressTimeCount++;
		if(pressTimeCount>=1000)pressTimeCount=0;
		if(gameFlow == GF_GAMEFLOW1){
			if(pointX!=0&&pointY!=0&&pressTimeCount>=5){
				anyKey();
			}
		}
		else if(gameFlow  == GF_GAMEFLOW2){
			// The upper arrow's hit box is stretched 30 px above it and the lower arrow's 30 px
			// below it; the strip under the menu confirms the choice.
			if(pointX>arrowLeftSpr.getX()&&pointX<arrowLeftSpr.getX()+arrowLeftSpr.getWidth()&&
				pointY>arrowLeftSpr.getY()-30&&pointY<arrowLeftSpr.getY()+arrowLeftSpr.getHeight()&&pressTimeCount>=5){
				upKey();
				}
			else if(pointX>arrowRightSpr.getX()&&pointX<arrowRightSpr.getX()+arrowRightSpr.getWidth()&&
					pointY>arrowRightSpr.getY()&&pointY<arrowRightSpr.getY()+30+arrowRightSpr.getHeight()&&pressTimeCount>=5){
				downKey();
				}
			else if(pointX>underSpr.getX()&&pointX<underSpr.getX()+underSpr.getWidth()&&
					pointY>underSpr.getY()&&pointY<underSpr.getY()+underSpr.getHeight()&&pressTimeCount>=5){
				fireKey();
			}		
		}
		// pause work
		else if(gameFlow==13){
			if(pointX!=0&&pointY!=0&&pressTimeCount>=5){
				System.out.println("In gameFlow==13");
				 
				closeMusic();
				// Restores the saved flow and starts a new title player, since closeMusic
				// discarded the old one.
				gameFlow=gameFlowTemp;
				titleMusic();
				isGamePause=false;
				pressTimeCount=0;
			}
		}
		kcp.resetPointKey();
	}

/** Key Work**/
	private void keyWork() {
		// Every listed key counts as any key; up, down and fire also drive the menu, and number
		// key 5 acts as fire.
		switch(kcp.getKeyStates()){
		case KeyCodePerformer.NUM_0:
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
		case KeyCodePerformer.NUM_4:
			anyKey();
			break;
		case KeyCodePerformer.NUM_5:
			fireKey();
			anyKey();
			break;
		case KeyCodePerformer.NUM_6:
			anyKey();
			break;
		case KeyCodePerformer.NUM_7:
			anyKey();
			break;
		case KeyCodePerformer.NUM_8:
			anyKey();
			break;
		case KeyCodePerformer.NUM_9:
			anyKey();
			break;
		case KeyCodePerformer.NUM_OTHER:
			anyKey();
			break;
		case KeyCodePerformer.NUM_STAR:
			anyKey();
			break;
		case KeyCodePerformer.LEFT_PRESSED:
		    anyKey();
			break;
		case KeyCodePerformer.RIGHT_PRESSED:
		    anyKey();
			break;
		case KeyCodePerformer.UP_PRESSED://UP
			upKey();
		    anyKey();
			break;
		case KeyCodePerformer.DOWN_PRESSED://DOWN
			downKey();
		    anyKey();
			break;
		case KeyCodePerformer.FIRE_PRESSED://FIRE
			fireKey();
		    anyKey();
			break;
		case KeyCodePerformer.LEFT_SOFT:
		    anyKey();
			break;
		case KeyCodePerformer.RIGHT_SOFT:
		    anyKey();
			break;
		}
	}	

/** anyKey**/
	private void anyKey(){
		// Only flow 1 uses this; in the menu flow these calls have no effect.
		if(gameFlow == GF_GAMEFLOW1){
			GF1NextStage=true;
			}
	}
	/** Fire key**/
	private void fireKey(){
		if(gameFlow == GF_GAMEFLOW2){
			// Choices are accepted only when the roll animation has finished.
			if(rm.rollOver()){
				if(rm.getSelect() ==0){
					//newgame
					if(MainControl.wavMode){
						closeEffectMusic();
						// Closing first keeps at most one effect player alive; the power-on sound
						// plays only when MainControl.wavMode is set.
						effectMusic(1);
					}
					rmTempSpr.setVisible(true);
					// Starts the shake; GF2NextStageDelayTimeDet and gamePaint carry it through
					// the split until special_close starts the game.
					isShakeBack=1;
				}
				else if(rm.getSelect() ==1){					
					// Toggles between mute and full volume: any nonzero volume becomes 0, zero
					// becomes 100, and each existing player gets the new value.
					if(KeyCodePerformer.getVolume()==0){
						KeyCodePerformer.setVolume(100);
						if(backmusicPlayer!=null)backmusicPlayer.setVolume(KeyCodePerformer.getVolume());
						if(effectmusicPlayer!=null)effectmusicPlayer.setVolume(KeyCodePerformer.getVolume());
					}
					else if(KeyCodePerformer.getVolume()!=0){
						KeyCodePerformer.setVolume(0);
						if(backmusicPlayer!=null)backmusicPlayer.setVolume(KeyCodePerformer.getVolume());
						if(effectmusicPlayer!=null)effectmusicPlayer.setVolume(KeyCodePerformer.getVolume());
					}						
				}
				else if(rm.getSelect() ==2){//open
					rmTempSpr.setVisible(true);					
					GF2NextStage=true;					
				}
				else if(rm.getSelect() ==3){
					//information		
				 System.out.println("fsfsdfsdfds");
				 rmTempSpr.setVisible(true);
				 // Info runs its own loop on this thread with the same Graphics, blocking the
				 // title loop until it returns; sleeping is cleared again before control comes
				 // back to run.
				 sleeping=true;
				 Info IFCanvas=new Info(kcp, g);
				 IFCanvas.run();				
		    	 sleeping=false;
					}
				else if(rm.getSelect() ==4){
					}
				else if(rm.getSelect() ==5){
					//closegame
					rmTempSpr.setVisible(true);	
					// Leads to special_close, which calls stop and exits the application.
					GF2NextStage=true;	
					}
				}
		}
	}
	/** Up Key**/
	private void upKey(){
		if(gameFlow == GF_GAMEFLOW2){
			if(rm.rollOver()){
				rm.previousOption();
			}
		}
	}
	/** Down Key**/
	private void downKey(){
		if(gameFlow == GF_GAMEFLOW2){
			if(rm.rollOver()){
				rm.nextOption();
			}
		}
	}
	
/** Leaves the title and switches the main flow to the game **/
	private void startGame() {
		// Ends the run loop after this frame, leaving MainControl.flow at 5 for the caller.
		sleeping=true;
		MainControl.flow=5;
		if(backmusicPlayer!=null){
			backmusicPlayer.closePlayer();
			backmusicPlayer=null;			
		}
		closeEffectMusic();
		System.gc();
	}
	
/** Closes the music and exits the application **/	
	private void stop(){
		if(backmusicPlayer!=null){
			backmusicPlayer.closePlayer();
			backmusicPlayer=null;			
		}
		System.exit(0);
		System.gc();
	}
/** Made the datas **/
	private void data() {
		st=System.currentTimeMillis();
		if(gameFlow == GF_GAMEFLOW1){
			// Each timed block fires when its interval has passed since it last ran; in flow 2 the
			// zero interval makes the menu animations advance every frame.
			if(st - et > 10) {
				pressAnykeySprAct();
				startMovSprAct();
				et=System.currentTimeMillis();
			}
			else if(st - et2 > 100) {
				et2=System.currentTimeMillis();
			}
		}		
		else if(gameFlow == GF_GAMEFLOW2){
			if(st - et > 0) {
				rmTempSprAct();
				arrowSprAct();
				GF2NextStageDelayTimeDet();
				fireSprAct(isShakeBack);
				et=System.currentTimeMillis();
			}
			if(st - et2 > 30) {
				et2=System.currentTimeMillis();
			}
		}
		else if(gameFlow == GF_GAMEFLOW1||gameFlow == GF_GAMEFLOW2||gameFlow == 13){
			if(st - et > 60) {				
				//Restart Game Sprite
				restartGameSprActTime++;
				// The counter cycles 0 to 9: ticks 0-4 show frame 1 and 5-9 show frame 0, so the
				// pause sprite blinks with a ten-tick period.
				if(restartGameSprActTime>=10)restartGameSprActTime=0;					
				if(restartGameSprActTime>=0&&restartGameSprActTime<=4){
					restartGameSpr.setFrame(1);
				}
				else if(restartGameSprActTime>=5&&restartGameSprActTime<=9){
					restartGameSpr.setFrame(0);
				}
				et=System.currentTimeMillis();
			}
			else if(st - et2 > 100) {
				et2=System.currentTimeMillis();
			}
		}
		
	}
	
/** Made gamePaint **/
	private void gamePaint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		// Loading happens inside the first paint, which then skips flow 1 and goes straight to the
		// menu.
		if(gameFlow == 0){
			System.out.println("in MainTitle dataLoad() start");
			restartGameSprLoad();
			fireSprLoad();
			System.out.println("in MainTitle dataLoad() start-1");
			titleBackSprLoad();
			pressAnykeySprLoad();
			System.out.println("in MainTitle dataLoad() start-2");
			underSprLoad();
			rmLoad();
			rmTempLoad();
			System.out.println("in MainTitle dataLoad() start-3");
			arrowSprLoad();
			startMovSprLoad();
			System.out.println("in MainTitle dataLoad() start-4");
			// Closing first means a fresh title player never runs alongside an older one.
			closeMusic();
			titleMusic();
			System.out.println("in MainTitle dataLoad() end");
			gameFlow=GF_GAMEFLOW2;
		}
		else if(gameFlow == GF_GAMEFLOW1){
			for(int i=0;i<titleBackSpr.length;i++){
				titleBackSpr[i].paint(g);
			}
			if(GF1NextStage){
				closeON=true;
			}		
			if(closeON){
				special_close();
			}
			}
		else if(gameFlow == GF_GAMEFLOW2){
				if(isShakeBack==1){
					// A new random offset each frame, x from -10 to 19 and y from -5 to 14,
					// applied equally to both halves so they shake as one image.
					int tempx=RM.nextInt(30)-10;
					int tempy=RM.nextInt(20)-5;
					titleBackSpr[0].setPosition(bgX+tempx,bgY+tempy);
					titleBackSpr[1].setPosition(bgX+tempx,bgY+400+tempy);	
				}
				else if(isShakeBack==0){
					titleBackSpr[0].setPosition(bgX,bgY);
					titleBackSpr[1].setPosition(bgX,bgY+400);	
				}
				else if(isShakeBack==2){
					// Halves move 50 px per frame in opposite directions. With bgY 0 the top half
					// needs y below -460 and the bottom half y above 700, so both hold after 10
					// frames, at -500 and 900.
					titleBackSpr[0].move(0,-50);
					titleBackSpr[1].move(0,50);	
					if(titleBackSpr[0].getY()+titleBackSpr[0].getHeight()<bgY-60&&titleBackSpr[1].getY()>bgY+640+60){
						GF2NextStage=true;				
					}
				}
				for(int i=0;i<titleBackSpr.length;i++){
					titleBackSpr[i].paint(g);
				}
			// The white flashes land on shake frames 3, 5 and 7, painting over the shaking
			// background.
			if(GF2NextStageDelayTime==3||GF2NextStageDelayTime==5||GF2NextStageDelayTime==7){
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
			}
			// Menu parts are drawn only while the background is neither shaking nor splitting.
			if(isShakeBack==0){
				underSpr.paint(g);
				rm.paintMenu(g);
				rmTempSpr.paint(g);
				arrowRightSpr.paint(g);
				arrowLeftSpr.paint(g);
			}	
			if(GF2NextStage){
				// Both branches set closeON, so any confirmed choice goes on to special_close this
				// frame.
				if(rm.getSelect()==5){
					closeON=true;
					}
					else{
					closeON=true;
					}
			}		
			if(closeON){
				special_close();
			}			
			}
		else if(gameFlow == 13){
			// During the pause only the blinking restart sprite is drawn over the black fill.
			restartGameSpr.paint(g);
			}
	}
/** Waits out the rest of the 60 ms frame **/
	public void sleep() {
		try {
			// Pads each frame to 60 ms: a 25 ms frame sleeps 35 ms, and frames of 60 ms or more do
			// not sleep.
			if (dtime < 60) {
				int sleeptime = (int) (60 - dtime);
				Thread.sleep(sleeptime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/** The method of close, the prepare method to open **/
	private void special_close() {
		if(gameFlow ==GF_GAMEFLOW2){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT);
		}
		if(gameFlow == GF_GAMEFLOW1){
			gameFlow = GF_GAMEFLOW2;
			GF1NextStage=false;
			}
		else if(gameFlow == GF_GAMEFLOW2){
			// Select 0 reaches here after the split animation and select 2 directly; select 5
			// exits; other selections only clear the flag.
			if(rm.getSelect() ==0){
				//start new game
				startGame();
			}
			else if(rm.getSelect() ==5){
				//close game
				stop();
			}			
			else if(rm.getSelect() ==2){
				//start new game
				startGame();
			}
			GF2NextStage=false;
			}		
		closeON=false;
	}
	
/**Title Music Initialize**/
	private void titleMusic() {
			System.out.println("IN titleMusic");
			// Each call builds a new looping player at the current shared volume; callers close
			// the previous one first.
			backmusicPlayer=new MusicPlayer(kcp.context);
			backmusicPlayer.initPlayer(R.raw.title);
			backmusicPlayer.setRepeat(true);
			backmusicPlayer.setVolume(KeyCodePerformer.getVolume());
			backmusicPlayer.getPlayer().start();
	}
	
/**Close Music **/
	
	private void closeMusic(){
	if(backmusicPlayer!=null){
		backmusicPlayer.closePlayer();
		backmusicPlayer=null;
		System.gc();
		}
	}
/**Effect Music Initialize**/
	private void effectMusic(int i) {
			// 0 plays the special-attack sound and 1 the power-on sound, each once; other values
			// do nothing and keep the old player.
			if(i==0){
				effectmusicPlayer=new MusicPlayer(kcp.context);
				effectmusicPlayer.initPlayer(R.raw.specialattack);
				effectmusicPlayer.setRepeat(false);
				effectmusicPlayer.setVolume(KeyCodePerformer.getVolume());
				effectmusicPlayer.getPlayer().start();
			}
			else if(i==1){
				effectmusicPlayer=new MusicPlayer(kcp.context);
				effectmusicPlayer.initPlayer(R.raw.poweron);
				effectmusicPlayer.setRepeat(false);
				effectmusicPlayer.setVolume(KeyCodePerformer.getVolume());
				effectmusicPlayer.getPlayer().start();
			}
	}
/**Close Music**/
	
	private void closeEffectMusic(){
	if(effectmusicPlayer!=null){
		effectmusicPlayer.closePlayer();
		effectmusicPlayer=null;
		System.gc();
		}
	}
/**Initialize for screens 240 wide or more**/
	private void Screen240(){
		bgX=KeyCodePerformer.screenX;
		bgY=KeyCodePerformer.screenY;
		restartGameSprX=bgX+160;
		restartGameSprY=bgY+175;
	}
/**Initialize for screens 176 wide or less**/
	private void Screen176(){
	}
/** The method to get the next flow. **/
	public int getNextFlow(){
		// Returns the raw menu selection; when the loop ends through startGame it is 0 or 2.
		return rm.getSelect();
	}
	
/**Applies an outside volume change to the players**/
	private void detOutSoundControl(){
		// The flag is cleared only when a player exists, so a change made with no music playing
		// stays pending until one does.
		if(kcp.outSoundCon==1){
			if(backmusicPlayer!=null){
				backmusicPlayer.setVolume(KeyCodePerformer.getVolume());
				kcp.outSoundCon=0;
				}
			if(effectmusicPlayer!=null){
				effectmusicPlayer.setVolume(KeyCodePerformer.getVolume());
				kcp.outSoundCon=0;
				}			
		}
	}


}
