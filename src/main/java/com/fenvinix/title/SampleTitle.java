/*
 * The game's title screen, whose loop runs on the calling thread. It first shows a logo, and any
 * key switches it to a horizontal RollMenu with arrow sprites and a highlight flash on the chosen
 * entry. Four light effects and an eye-blink overlay are painted over the background. Keys are
 * only read while the menu is at rest. Confirming entry 0 ends the loop and sets MainControl.flow
 * to 9, and entry 2 runs an Info screen inside this loop before the title carries on.
 */
package com.fenvinix.title;

import com.fenvinix.game.RecordUsed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

public class SampleTitle {
	
	private Sprite back;
	private Sprite logo;
	private Sprite cover_button0;
	private Sprite choose_left;
	private Sprite choose_right;
	private NewSprite effect_tile1;
	private NewSprite effect_tile;
	private NewSprite effect_tile2;
	private NewSprite effect_tile3;
	private NewSprite effect_menu;
	RollMenu rm;
	int frame;
	private int center;
	int stopframe;
	Graphics g;
	private int menuY;
	private int menuX;
	private int select;
	/**
	 * This is the screen's own phase, separate from MainControl.flow: 0 shows the logo and 1 shows
	 * the menu.
	 */
	private short flow;
	int Eyseframe;//眼神動態
	private Sprite top_under_2;
	private Sprite top_under_3;
	private long frameDelay;
	private int second;
	KeyCodePerformer kcp;
	private int Lsecond;
	private int rd;
	private int playCount;
	private RecordUsed RU;
	private Sprite musicClose;
	private int rwFrame;
	private int order = 0;
	private int mapArr[] = new int[31];
	private int stageMoney;
	private boolean isRW = false;

	public SampleTitle(KeyCodePerformer kcp, Graphics g){
		this.kcp = kcp;
		this.g = g;
		// This resets the clip to the whole canvas, so the full-screen fill is not cut off by a
		// clip left on g earlier.
		g.setClip(0, 0, kcp.getWidth(), kcp.getHeight());
		frameDelay = 33;
		init();
		
	}
	
	private int getCenter(int back , int target){
		center = (back - target)/2;
		return center;
	}//getCenter
	
	private void eyesEffect(){
		// Eyseframe counts up from 1 to 6. Overlays are painted on counts 4 and 5. At 6 the count
		// resets and `second` is refreshed, which restarts the wait checked in gamePaint.
		Eyseframe ++;
		if(Eyseframe == 4){
			top_under_2.paint(g);
		}else if(Eyseframe == 5){
			top_under_3.paint(g);
		}
		if(Eyseframe > 5) {
			Eyseframe = 0;
			second = CommonFunction.getNewTime();
		}
	}//eyesEffect
	
	private void init(){
		back = CommonFunction.createSprite("/images/title/title.png", 1, 1);
		back.setPosition((kcp.getWidth() - back.getWidth())/2,(kcp.getHeight() - back.getHeight())/2);
		choose_left = CommonFunction.createSprite("/images/title/choose_left.png", 1, 1);
		choose_right = CommonFunction.createSprite("/images/title/choose_right.png", 1, 1);
		// This five-frame sprite is the highlight flashed over the menu, using the frame numbered
		// by `select`.
		cover_button0 = CommonFunction.createSprite("/images/title/cover_button1.png", 5, 1);
		menuX = getCenter(kcp.getWidth(), cover_button0.getWidth());
		// The menu row sits 15 pixels above the bottom edge of the background, centred for one
		// frame width.
		menuY = back.getY() + back.getHeight() - cover_button0.getHeight() - 15;
		cover_button0.setPosition(menuX, menuY);
		logo = CommonFunction.createSprite("/images/title/logo.png", 1, 1);
		logo.setPosition(kcp.getWidth() - logo.getWidth(), back.getY() + back.getHeight() - logo.getHeight());
        effect_tile1 = NewSprite.getNewSprite("cover_light", "/newsprite/");     
        effect_tile = NewSprite.getNewSprite("cover_light", "/newsprite/");
        effect_tile2 = NewSprite.getNewSprite("cover_light", "/newsprite/");
        effect_tile3 = NewSprite.getNewSprite("cover_light", "/newsprite/");
        
        effect_tile.setFrameSequenceData(0);
        effect_tile1.setFrameSequenceData(1);
        effect_tile2.setFrameSequenceData(2);
        effect_tile3.setFrameSequenceData(1);
		musicClose = CommonFunction.createSprite("/images/title/musicClose.png", 1, 1);
		// The overlay is aligned to the right of the button, 12 pixels in from its right edge.
		musicClose.setPosition(menuX + cover_button0.getWidth() - musicClose.getWidth() - 12, menuY);
		
		top_under_2 = CommonFunction.createSprite("/images/title/top_under_2.png", 1, 1);
		top_under_3 = CommonFunction.createSprite("/images/title/top_under_3.png", 1, 1);
		top_under_2.setPosition(43, back.getY() + 67);
		top_under_3.setPosition(top_under_2.getX(), top_under_2.getY());
		
		choose_left.setPosition(menuX - choose_left.getWidth(),menuY + 2);
		choose_right.setPosition(menuX + cover_button0.getWidth(),menuY + 2);
		
		this.rm = new RollMenu();
		this.rm.initial(menuX,menuY,"/images/title/cover_button0.png",5,1);
		// The entries 0, 1, 2 and 4 match the values that keyWork lets `select` take.
		this.rm.setMenu(new byte[]{0,1,2,4});
		this.rm.setMenuHori(true);
		this.rm.setMenuClip(menuX, menuY, 91, 28);
	}//init
	
	private void keyWork(){
		if(flow == 0){
			// Any key at all moves the screen from the logo to the menu.
			if(kcp.getKeyStates() != 0){
				flow ++;
			}
		}else{
			switch(kcp.getKeyStates()){
				case KeyCodePerformer.FIRE_PRESSED:
				case KeyCodePerformer.NUM_5:
					fireKeyWork();
					// isRW is set after every confirm, whatever the selection, which starts the
					// highlight flash in `rewards`.
					isRW = true;
					break;
				case KeyCodePerformer.RIGHT_PRESSED: //6現實上向右 = -4手機 = 54模擬器
				case KeyCodePerformer.NUM_6:
					// Stepping right goes 0→1→2→4→0, skipping 3. This mirrors the left rotation in
					// rm, so `select` always equals rm's leading entry.
					select ++;
					if(select > 4) select = 0;
					else if(select == 3) select = 4;
					rm.nextOption();
					break;
				case KeyCodePerformer.LEFT_PRESSED: //4現實上向左 = -3手機 = 52模擬器
				case KeyCodePerformer.NUM_4:
					select --;
					if(select < 0) select = 4;
					else if(select == 3) select = 2;
					rm.previousOption();
					break;
			}//switch
		}
	}//keyWork
	
	private void fireKeyWork(){
		//開始遊戲
		if(select == 0){
			// The loop ends, and on its next pass MainControl builds stageChoose for flow 9.
			sleeping = true;
			MainControl.flow = 9;
		}else if(select == 1){
		}else if(select == 2){
				sleeping = true;
				// Info runs on this thread and blocks the title loop until its run returns.
				// Resetting `sleeping` afterwards keeps the title running.
				Info IFCanvas = new Info(kcp, g);
				IFCanvas.run();
				sleeping = false;
		}else if(select == 3){
		}else if(select == 4){
			// Entries 1 and 3 do nothing. Entry 4 only triggers garbage collection and stays on
			// the title.
			stop();
		}
	}//fireKeyWork
	
	private void rewards(int sequenceIndex){
		if(isRW){
			// The highlight is painted while rwFrame is 1 to 4. On the fifth frame the flag
			// clears, so the flash lasts four frames.
			rwFrame ++;
			if(rwFrame < 5){
				cover_button0.setFrame(sequenceIndex);
				cover_button0.paint(g);
			}else{
				rwFrame = 0;
				isRW = false;
			}
		}

	}//rewards
	
	private void stop(){
		System.gc();
	}//stop
	
	private void randomRD(){
		rd = CommonFunction.getRandomValue(0, 3);
		switch(rd){
		case 0:
			effect_tile1.setFrameSequenceData(1);
			break;
		case 1:
			effect_tile.setFrameSequenceData(0);
			break;
		case 2:
			effect_tile2.setFrameSequenceData(2);
			break;
		case 3:
			effect_tile3.setFrameSequenceData(1);
			break;
		}
	}//randomRD
	private void paintEffect(){
        effect_tile1.setPosition(14, back.getY() + 5 + 16);
        effect_tile1.nextFrameToEnd(50);
        effect_tile1.paint(g);       
        
        effect_tile.setPosition(175, back.getY() + 15);
        effect_tile.nextFrameToEnd(50);
        effect_tile.paint(g);
        
        effect_tile2.setPosition(135, back.getY() + 65);
        effect_tile2.nextFrameToEnd(50);
        effect_tile2.paint(g);
        
        effect_tile3.setPosition(-10, back.getY() + 180);
        effect_tile3.nextFrameToEnd(50);
        effect_tile3.paint(g);
        
	}//paintEffect
	private void gamePaint(Graphics g){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
		
		back.paint(g);//畫面背景
		if(flow == 0){
			logo.paint(g);
		}else if(flow == 1){
			buttonEffect();
			rm.paintMenu(g);//paint
			rewards(select);//獎勵旗標
			// This overlay is drawn only when the global volume is 0, the menu is at rest and
			// entry 1 is selected.
			if(KeyCodePerformer.getVolume() == 0 && rm.rollOver() && select == 1){
					musicClose.paint(g);
			}
		}
		
		paintEffect();
		// The threshold is a fresh random value plus 2 on every frame. Once it is passed, the
		// effect restart and the blink run on every frame until eyesEffect refreshes `second`.
		if(Lsecond - second > CommonFunction.getRandomValue(0, 3) + 2){
			randomRD();
			eyesEffect();
			
		}
		
		kcp.flushGraphics();
	}//gamePaint
	
	private void buttonEffect(){
		frame += 1;
		// On frames 2 and 7, the arrows move outward by frame/2, which is 1 and then 3 pixels, and
		// stay there until the next shift, giving a pulse. The frame counter goes back to 0 after
		// 11.
		if(frame%5 == 2){
			choose_left.setPosition(menuX - choose_left.getWidth() - frame/2,menuY + 2);
			choose_right.setPosition(menuX + cover_button0.getWidth() + frame/2,menuY + 2);
		}
		choose_left.paint(g);
		choose_right.paint(g);
		if(frame > 10) {
			frame = 0;
		}
	}//buttonEffect
	
	private boolean sleeping;//睡眠
	public void run(){
		second = CommonFunction.getNewTime();
		while(!sleeping){
			Lsecond = CommonFunction.getNewTime();
			// Reading keys only at rest keeps a new option from changing the target of a slide
			// already under way.
			if(rm.rollOver()){
				keyWork();
			}
			gamePaint(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
				
			}
		}
	}//run
}//class SampleTitle
