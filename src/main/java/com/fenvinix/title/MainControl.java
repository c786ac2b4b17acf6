package com.fenvinix.title;

import com.fenvinix.game.MainGame2;
import com.fenvinix.game.MainTitle;
import com.fenvinix.game.stageChoose;
import com.fenvinix.game.turnFrame;
import com.fenvinix.kfboy.tw.MainActivity;

import javax.microedition.lcdui.Graphics;

/**
 * Screen driver. Each pass builds the screen named by the static flow and blocks in its run until
 * that screen ends. Screens switch by writing MainControl.flow before they stop.
 */
public class MainControl implements Runnable{
	public int select = 0;
	Graphics g;
	private boolean sleeping;
	KeyCodePerformer kcp;
	private long frameDelay;
	private int inputDelay;
	public int nextStageIndex; //處理關卡順序控制
	public String stage;
	// 裝置函式控制序列值 0:MusicSet 2:ErrorPage 4,5:MainGame2 7:Logo360 8:SampleTitle 9:stageChoose 10:turnFrame 11:MainTitle
	public static int flow = 10;
	public static boolean wavMode = true;
	public static String errorMsg;//error發生時紀錄
	public MainControl(KeyCodePerformer kcp){
	    System.out.println("Fix bug6");
		this.kcp = kcp;
	}


	public void start(){
		sleeping = false;
		
		Thread t = new Thread(this);
		t.start();
		System.out.println("Fix bug7");
	}//start
	
	public void run() {
		System.out.println("Fix bug8");
		while(!sleeping){
			g = kcp.getGraphics();
			if(g != null) {
//				像素單位換算
				g.setRate(1, KeyCodePerformer.Game_Width, KeyCodePerformer.Game_Height, MainActivity.width, MainActivity.height);
			}
			try{
				
				// A failing screen hands over to the error page, which shows the error. A flow
				// with no case builds nothing, and the loop keeps polling.
				MainFlow();
			} catch(Exception e){
				errorMsg = e.toString();
				flow = 2;
			}
			try {
				Thread.sleep(frameDelay);
				
			} catch (InterruptedException e) {
			}
			
			
		}
	}//run
	
	
	public void MainFlow(){
		
		switch(flow){
			case 0:// Load Music
				MusicSet MSCanvas = new MusicSet(kcp, g);
				MSCanvas.run();
				break;
			case 2:// Load Error Page
				ErrorPage EPCanvas = new ErrorPage(kcp,g);
				EPCanvas.run();
				break;
			case 4:
			case 5://MainGame2
				MainGame2 MG2 = new MainGame2(kcp, g, nextStageIndex);
				MG2.run();
				break;
			case 7:
				Logo360 L360 = new Logo360(kcp, g, 11);
				L360.run();
				break;
			case 8:
				SampleTitle ST = new SampleTitle(kcp, g);
				ST.run();
				break;
			case 9:
				stageChoose SC = new stageChoose(kcp, g);
				SC.run();
				break;
			
			case 10:
				turnFrame TF = new turnFrame(kcp, g);
				TF.run();
				break;
			case 11:
				MainTitle MT = new MainTitle(kcp, g);
				MT.run();
				// Cases 4 and 5 read this when they build MainGame2.
				nextStageIndex = MT.getNextFlow(); //值代表是哪一個part 這邊去處理是哪個
				System.out.println("!!!!nextStageIndex!!!!: " + nextStageIndex);
				break;
		}
		System.gc();
	}//MainFlow
}//class
