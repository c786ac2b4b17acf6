/*
 * A scrolling strip of menu entries drawn from one multi-frame sprite, with one frame per entry,
 * laid out horizontally or vertically inside a clip rectangle. Call initial, setMenu, setMenuHori
 * and setMenuClip, in that order, before painting. nextOption and previousOption set a target
 * shift of one slot. Each paintMenu call eases the current shift toward that target using
 * smoothMove. When the target is reached, the entry array is rotated and the shift goes back to
 * zero.
 */
package com.fenvinix.title;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RollMenu {
	private Sprite titleMenuWord_Spr;
	private short x;
	private short y;
	private Sprite testSpr;
	private byte selected;
	private boolean hori;
	/**
	 * setMenu stores the caller's array itself, and the array is rotated in place after every
	 * finished slide.
	 */
	private byte[] menuIndex;
	private byte menuWord_gep;
	private short menu_start;
	/**
	 * menu_tag is the target shift of the current slide and menu_offset is the shift reached so
	 * far. Both are 0 when the strip is at rest.
	 */
	private short menu_tag;
	private short menu_offset;
	private short[] menuClip;
	private short[] restoreClip;
	private Graphics g_Game;
	
	public RollMenu(){
		g_Game=null;
		selected=0;
		hori=false;
		menuWord_gep=1;
		menu_start=0;
		menu_tag=0;
		menu_offset=0;
		menuClip=new short[4];
		restoreClip=new short[4];
	}
	public void initial(int x_POS,int y_POS,String filename,int x_frame,int y_frame){
	try{
		Image tempImg = Image.createImage(filename);
		titleMenuWord_Spr= new Sprite(tempImg,
				tempImg.getWidth()/x_frame,tempImg.getHeight()/y_frame);

	System.gc();
	}catch (IOException e) {
		System.err.println("Failed loading images");
	}catch(Exception e){
		e.printStackTrace();
	}
	x=(short) x_POS;
	y=(short) y_POS;
	menuClip[0]=x;
	menuClip[1]=y;
	// menu_start defaults to y, the vertical layout. setMenuHori reads x and y, so it must be
	// called after initial.
	menu_start=y;
	titleMenuWord_Spr.setPosition(x, y);
	}
	public void setMenuHori(boolean h){
		hori=h;
		menu_start=hori?x:y;
	}

	public void setMenu(byte[] menu){
		menuIndex=menu;
	}
	public void setMenuClip(int x,int y,int w,int h){
		menuClip[0]=(short)(x);
		menuClip[1]=(short)(y);
		menuClip[2]=(short)(w);
		menuClip[3]=(short)(h);
	}
	public void nextOption(){
		if(hori){
			// A negative target of one slot width plus the gap slides the strip back, bringing the
			// next entry to the start. Calling either option method before rollOver() is true
			// changes the target of the slide already under way.
			menu_tag=(short) -(titleMenuWord_Spr.getWidth()+menuWord_gep);
		}else{
			menu_tag=(short) -(titleMenuWord_Spr.getHeight()+menuWord_gep);
		}
	}

	public void previousOption(){		
		if(hori){
			menu_tag=(short)(titleMenuWord_Spr.getWidth()+menuWord_gep);
		}else{
			menu_tag=(short)(titleMenuWord_Spr.getHeight()+menuWord_gep);
		}	
	}
	public void menuProc(){
		if(!rollOver()){
			menu_offset += smoothMove(menu_offset, menu_tag);	
		}
	}
	
	public boolean rollOver(){
		return (menu_offset==menu_tag);
	}
	 public void paintMenu(Graphics g) {	
		menuProc();
		restoreClip[0]=(short)g.getClipX();
		restoreClip[1]=(short)g.getClipY();
		restoreClip[2]=(short)g.getClipWidth();
		restoreClip[3]=(short)g.getClipHeight();
		g.setClip(menuClip[0],menuClip[1],menuClip[2],menuClip[3]);
		// At rest, entry i is drawn at menu_start + (size + gap) × i. The frame-count branch is
		// only reached when menuIndex has more entries than the sprite has frames.
		if(menu_tag==0){
			for(int i=0;i<menuIndex.length;i++){
				if(hori){
					titleMenuWord_Spr.setPosition(menu_start + (titleMenuWord_Spr.getWidth() + menuWord_gep) * i, titleMenuWord_Spr.getY());
				}else{
					titleMenuWord_Spr.setPosition(titleMenuWord_Spr.getX(), menu_start + (titleMenuWord_Spr.getHeight() + menuWord_gep) * i);
				}
				if(i >= titleMenuWord_Spr.getRawFrameCount()){
					titleMenuWord_Spr.setFrame(menuIndex[i - titleMenuWord_Spr.getRawFrameCount()]);
				}else{
					titleMenuWord_Spr.setFrame(menuIndex[i]);
				}
				titleMenuWord_Spr.paint(g);
			}
		}else if(menu_tag <0){
			// When sliding forward, one extra slot is drawn after the last entry, showing
			// menuIndex[0], so that entry enters from the far end as all slots shift by
			// menu_offset.
			for(int i=0;i<menuIndex.length + 1;i++){
				if(hori){
					titleMenuWord_Spr.setPosition(menu_start + (titleMenuWord_Spr.getWidth() + menuWord_gep)*i + menu_offset, titleMenuWord_Spr.getY());
				}else{
					titleMenuWord_Spr.setPosition(titleMenuWord_Spr.getX(), menu_start + (titleMenuWord_Spr.getHeight() + menuWord_gep)*i + menu_offset);
				}
				if (i >= menuIndex.length) {
					titleMenuWord_Spr.setFrame(menuIndex[0]);
				} else {
					titleMenuWord_Spr.setFrame(menuIndex[i]);
				}	
				titleMenuWord_Spr.paint(g);
			}
			// When the slide finishes, a left rotation makes the rest layout match the last frame
			// drawn: [0,1,2,4] becomes [1,2,4,0].
			if(menu_offset==menu_tag){
				menu_offset=0;
				menu_tag=0;
				rotateLeftArray(menuIndex);
			}
		}else{
			// When sliding backward, an extra slot at i = -1 sits before the start, showing the
			// last entry.
			for(int i=menuIndex.length-1;i>=-1;i--){
				if(hori){
					titleMenuWord_Spr.setPosition(menu_start+(titleMenuWord_Spr.getWidth()+menuWord_gep)*i+menu_offset, titleMenuWord_Spr.getY());
				}else{
					titleMenuWord_Spr.setPosition(titleMenuWord_Spr.getX(), menu_start+(titleMenuWord_Spr.getHeight()+menuWord_gep)*i+menu_offset);
				}	
				if(i<0){
					titleMenuWord_Spr.setFrame(menuIndex[menuIndex.length-1]);
				}else{
					titleMenuWord_Spr.setFrame(menuIndex[i]);
				}
				titleMenuWord_Spr.paint(g);
			}
			if(menu_offset==menu_tag){
				menu_offset=0;
				menu_tag=0;
				// A right rotation moves the last entry to the front: [0,1,2,4] becomes [4,0,1,2].
				rotateRightArray(menuIndex);
			}
		}
		// The clip found on entry is restored here, so the caller's later drawing is not limited
		// to the menu box.
		g.setClip(restoreClip[0],restoreClip[1], restoreClip[2], restoreClip[3]);
	 }
	 public void setSelect(int sel){
		 selected=(byte) sel;
	 }
	public int getSelect(){
		// This returns the entry currently at slot `selected`. Because of rotation, the value
		// changes after each slide even when `selected` stays the same.
		return menuIndex[selected];
	}
	public int getMenuX(){
		return x;
	}
	public int getMenuY(){
		return y;
	}
	public int getMenuClipX(){
		return menuClip[0];
	}
	public int getMenuClipY(){
		return menuClip[1];
	}
	public int getMenuClipW(){
		return menuClip[2];
	}
	public int getMenuClipH(){
		return menuClip[3];
	}
	public void rotateLeftArray(byte[] data){
			// Each step swaps data[0] with data[i] by adding and subtracting, which stays exact
			// under byte wraparound. Working down from the end, this moves the first entry to the
			// last slot.
			for (int i =data.length-1; i > 0; i--){
				data[0] = (byte) (data[0]+data[i]);
	            data[i] = (byte) (data[0]-data[i]);
	            data[0] = (byte) (data[0]-data[i]);
	        }
		}
	public void rotateRightArray(byte[] data){
		// Swapping each entry with the last one in turn moves the last entry to the front.
		for(int i=0;i<data.length-1;i++){
            data[i] = (byte) (data[i]+data[data.length-1]);
            data[data.length-1] = (byte) (data[i]-data[data.length-1]);
            data[i] = (byte) (data[i]-data[data.length-1]);
        }
	}
	/**
	 * Each step covers half the remaining distance, with a minimum step of 1. Tracing from 0 to
	 * -29: -15, -22, -26, -28, -29. An arithmetic right shift rounds -29/2 down to -15.
	 */
	public short smoothMove(int start,int end){
		int total = end-start;
		short offset;
		if(total == 0){
			offset = 0;
		}else if(total <= 2 && total >= -2){
			offset = total > 0 ? (short)1 : (short)(0 - 1);
		}else{
			offset = (short)(total>>1);
		}
		return offset;
	}
}
