/*
 * Draws a non-negative integer with a digit sprite whose frames 0 to 9 are the digits, laid out in
 * a row or a column. It first counts the digits, then turns the anchor pair into the top-left of
 * the whole number, then paints digits most significant first at steps of sprite size plus numGap.
 */
package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class DrawTool {
	
	/**
	 * 畫數字
	 * @param g 缓冲画布
	 * @param numSpr 数字
	 * @param showNum 顯示數字大小
	 * @param x 顯示x座標
	 * @param y 顯示y座標
	 * @param numGap 數字與數字之間的距離
	 * @param numStyle 數字顯示模式(Graphics錨點組合)
	 * @param numHorizontal 顯示橫向數字
	 */
	public static void drawNumber(Graphics g, Sprite numSpr, int showNum, 
			int x, int y, int numGap, int numStyle, boolean numHorizontal){
		
		int iPosX = x;
		int iPosY = y;
		int iMax = 0; // 標記 showNum 的位數
		int iTemp = showNum;

		// The do-while gives 0 one digit; 12345 gives 5.
		do 
		{
			iMax++;
			iTemp = iTemp / 10;
		} while (iTemp != 0);
		
		// Anchor pairs not listed, such as BASELINE ones, change nothing, so x and y are used as
		// the top-left.
		switch(numStyle){			
			case Graphics.TOP | Graphics.LEFT:
				//none
				break;
			case Graphics.TOP | Graphics.RIGHT:			
				if(numHorizontal){
					// A right anchor shifts by digits × (width + gap), which includes one trailing
					// gap.
					iPosX = x - (numSpr.getWidth() + numGap) * iMax;
				}else{
					iPosX = x - numSpr.getWidth();
				}			
				break;
				
			case Graphics.TOP | Graphics.HCENTER:
				if(numHorizontal){
					// The run is digits × (width + gap) minus the last gap; for width 10, gap 2
					// and 3 digits that is 34, so x moves left by 17.
					iPosX = x - ((numSpr.getWidth() + numGap) * iMax - numGap) / 2;
				}else{
					iPosX = x - (numSpr.getWidth()) / 2;
				}			
				break;
				
			case Graphics.VCENTER | Graphics.LEFT:
				if(numHorizontal){
					iPosY = y - (numSpr.getHeight()) / 2;
				}else{
					iPosY = y - ((numSpr.getHeight() + numGap) * iMax - numGap) / 2;
				}
				break;	
				
			case Graphics.VCENTER | Graphics.RIGHT:
				if(numHorizontal){
					iPosX = x - (numSpr.getWidth() + numGap) * iMax;
					iPosY = y - (numSpr.getHeight()) / 2;
				}else{
					iPosX = x - numSpr.getWidth();
					iPosY = y - ((numSpr.getHeight() + numGap) * iMax - numGap) / 2;
				}			
				break;
				
			case Graphics.VCENTER | Graphics.HCENTER:
				if(numHorizontal){
					iPosX = x - ((numSpr.getWidth() + numGap) * iMax - numGap) / 2;
					iPosY = y - (numSpr.getHeight()) / 2;
				}else{
					iPosX = x - (numSpr.getWidth()) / 2;
					iPosY = y - ((numSpr.getHeight() + numGap) * iMax - numGap) / 2;
				}							
				break;
				
			case Graphics.BOTTOM | Graphics.LEFT:
				if(numHorizontal){
					iPosY = y - numSpr.getHeight();
				}else{
					iPosY = y - (numSpr.getHeight() + numGap) * iMax;
				}
				break;
				
			case Graphics.BOTTOM | Graphics.RIGHT:
				if(numHorizontal){
					iPosX = x - (numSpr.getWidth() + numGap) * iMax;
					iPosY = y - numSpr.getHeight();
				}else{
					iPosX = x - numSpr.getWidth();
					iPosY = y - (numSpr.getHeight() + numGap) * iMax;
				}			
				break;
				
			case Graphics.BOTTOM | Graphics.HCENTER:
				if(numHorizontal){
					iPosX = x - ((numSpr.getWidth() + numGap ) * iMax - numGap) / 2;
					iPosY = y - numSpr.getHeight();
				}else{
					iPosX = x - numSpr.getWidth() / 2;
					iPosY = y - (numSpr.getHeight() + numGap) * iMax;
				}
				break;
		}
		
		int temp = 0;
		for (int i = 0; i < iMax; i++) {
			// iMax - i is the place of the digit painted at step i; for 345, step 0 takes 345/100
			// % 10 = 3, then 4, then 5.
			switch (iMax - i)
			{
				case 1:
					temp = showNum % 10;
					break;
				case 2:
					temp = showNum / 10 % 10;
					break;
				case 3:
					temp = showNum / 100 % 10;
					break;
				case 4:
					temp = showNum / 1000 % 10;
					break;
				case 5:
					temp = showNum / 10000 % 10;
					break;
				case 6:
					temp = showNum / 100000 % 10;
					break;
				case 7:
					temp = showNum / 1000000 % 10;
					break;
				case 8:
					temp = showNum / 10000000 % 10;
					break;
				case 9:
					temp = showNum / 100000000 % 10;
					break;
				case 10:
					// The tenth digit needs no % 10, since no int has more than ten digits.
					temp = showNum / 1000000000;
			}
			if(temp < 0){
				System.out.println(temp);
			}
			
			numSpr.setFrame(temp); 
			if(numHorizontal){
				numSpr.setPosition((numSpr.getWidth() + numGap) * i + iPosX, iPosY);
			}else{
				numSpr.setPosition(iPosX, (numSpr.getHeight() + numGap) * i + iPosY);
			}	     	
			numSpr.paint(g); 
		}
	}
}
