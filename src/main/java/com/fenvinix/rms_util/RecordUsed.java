/*
 * Persists game state to MIDP record stores: each method opens its named store, reads or writes a
 * record through data or byte streams, and closes it again, so the rms field is shared only for
 * the span of one call. Save slots live in "savedata" and "isbroken" at the record id equal to the
 * slot, scores in record 1 of "score", and counters as decimal text in record 1 of their own
 * store. Read methods copy results into the public fields, and failures are swallowed, so those
 * fields then keep their earlier values.
 */
package com.fenvinix.rms_util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RecordUsed {
	/**
	 * Store opened by the call in progress; each opening method reassigns and closes it, and
	 * addNewRecord relies on it being already open.
	 */
	private RecordStore rms = null;
	private byte[] tempData = null;
	public int stageLv;
	public int stageMoney;
	public boolean isBroken;
	/**
	 * readScore fills indexes 1 to 30; it never writes index 0.
	 */
	public int[] maparr = new int[31];

	public RecordUsed() {
	}

	/**
	 * Sets the fields only; nothing reaches storage until writeData is called.
	 */
	public RecordUsed(int stagelv, int playermoney) {
		stageLv = stagelv;
		stageMoney = playermoney;
	}
	
	public RecordUsed(boolean isbroken) {
		isBroken = isbroken;
	}
		
	/**
	 * Reads the layout written by writeIsBrokenData, a boolean then the slot id, from record id
	 * saveid; a missing record leaves isBroken unchanged.
	 */
	public void readIsBrokenData(int saveid) {
		try {
			rms = RecordStore.openRecordStore("isbroken", true);
			
			byte[] data = rms.getRecord(saveid);
			
			// 把二進位資料轉為輸入流  
			java.io.ByteArrayInputStream bais = new ByteArrayInputStream(data);  
			DataInputStream dis = new DataInputStream(bais);
			
			isBroken = dis.readBoolean();
			
			// The trailing int is the slot id stored with the flag, printed only as a check.
			System.out.println("IN RU READ Saveid: " + dis.readInt());	
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
	}
	
	public void writeIsBrokenData(int saveid, boolean isbroken) {
		try {
			rms = RecordStore.openRecordStore("isbroken", true);
			
			// 定義byte陣列，Stream()  
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
	        
			// 寫入資料  
			dos.writeBoolean(isbroken);
			dos.writeInt(saveid);
			
			// 取得二進位資料  
			byte[] data = baos.toByteArray();
			// Empty records fill the ids up to saveid, so the save overwrites its own record
			while (rms.getNextRecordID() <= saveid)
				rms.addRecord(null, 0, 0);
			// For saveid 3 on an empty store the loop adds ids 1, 2 and 3, so this overwrites
			// record 3; later saves to that slot add nothing.
			rms.setRecord(saveid, data, 0, data.length);
			
			baos.close();
			dos.close();
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
	}
	
	/**
	 * Each record is 12 bytes: stage level, money and slot id as big-endian ints in that order,
	 * which readData reads back in the same order.
	 */
	public void writeData(int saveid, int stagelv, int playermoney) {
		try {
			rms = RecordStore.openRecordStore("savedata", true);
			
			// 定義byte陣列，Stream()  
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
	        
			// 寫入資料  
			dos.writeInt(stagelv);
			dos.writeInt(playermoney);
			dos.writeInt(saveid);
			
			// 取得二進位資料  
			byte[] data = baos.toByteArray();
			// Empty records fill the ids up to saveid, so the save overwrites its own record
			while (rms.getNextRecordID() <= saveid)
				rms.addRecord(null, 0, 0);
			rms.setRecord(saveid, data, 0, data.length);
			
			baos.close();
			dos.close();
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
	}
	
	/**
	 * When the slot record is missing, getRecord throws and stageLv and stageMoney keep their
	 * prior values.
	 */
	public void readData(int saveid) {
		try {
			rms = RecordStore.openRecordStore("savedata", true);
			
			byte[] data = rms.getRecord(saveid);
			
			// 把二進位資料轉為輸入流  
			java.io.ByteArrayInputStream bais = new ByteArrayInputStream(data);  
			DataInputStream dis = new DataInputStream(bais);
			
			stageLv = dis.readInt();
			System.out.println("IN RU READ stageLv: " + stageLv);
			
			stageMoney = dis.readInt();
			System.out.println("IN RU READ stageMoney: " + stageMoney);
		
			System.out.println("IN RU READ Saveid: " + dis.readInt());	
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
	}
	
	/**
	 * Element 0 of score is skipped, so a 31-element array stores 30 ints (120 bytes), matching
	 * what readScore reads into maparr.
	 */
	public void writeScore(int[] score) {
		try {
			rms = RecordStore.openRecordStore("score", true);
			
			// 定義byte陣列，Stream()  
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
	        
			// 寫入資料  
			for (int i = 1; i < score.length; i++) {
				dos.writeInt(score[i]);
				System.out.println("write score[i]: " + score[i]);
			}
			
			// 取得二進位資料  
			byte[] data = baos.toByteArray();
			// Record 1 is added once, on a new store; later saves overwrite it
			if (rms.getNextRecordID() <= 1)
				rms.addRecord(null, 0, 0);
			rms.setRecord(1, data, 0, data.length);
			
			baos.close();
			dos.close();
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
	}
	
	public void readScore() {
		try {
			rms = RecordStore.openRecordStore("score", true);
			
			byte[] data = rms.getRecord(1);
			
			// 把二進位資料轉為輸入流  
			java.io.ByteArrayInputStream bais = new ByteArrayInputStream(data);  
			DataInputStream dis = new DataInputStream(bais);
			
			// Reads exactly 30 ints; a shorter record throws part way, leaving earlier slots
			// updated and later ones as they were.
			for (int i = 1; i < 31; i++) {
				maparr[i] = dis.readInt();
				System.out.println("read score[i]: " + maparr[i]);
			}
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
	}
	
	public int gettodaylucky() {
		return 0;
	}
	
	public int getbonusmoney() {
		return 0;
	}
	
	/**
	 * The counter is decimal text in record 1; a store with no records gets "0" added and 0 is
	 * returned.
	 */
	public int getplayCount(String storename) {
		int playCount = 0;
		try {
			rms = RecordStore.openRecordStore(storename, true);
			if (rms.getNextRecordID() > 1) {
				tempData = rms.getRecord(1);
				playCount = Integer.parseInt(new String(tempData));
				rms.closeRecordStore();
			} else {
				// Uses the rms opened just above, so it has to run before that store is closed.
				addNewRecord(0);
				playCount = 0;
			}
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
		tempData = null;
		return playCount;
	}
	
	/**
	 * Overwrites record 1 once it exists; while the store has never held a record, addRecord
	 * creates it and gets id 1.
	 */
	public void saveplayCount(int i, String storename) {
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore(storename, true);
			if(rms.getNextRecordID() > 1){
				rms.setRecord(1, recordData, 0, recordData.length);
			} else {
				rms.addRecord(recordData, 0, recordData.length);
			}						
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
		tempData = null;
	}

	/**
	 * Appends without opening or closing, so the caller must hold rms open.
	 */
	public void addNewRecord(int i) {
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tempData = null;
	}

	public void savetodaylucky(int i) {
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore("todaylucky", true);
			if(rms.getNextRecordID() > 1){
				rms.setRecord(1, recordData, 0, recordData.length);
			} else {
				rms.addRecord(recordData, 0, recordData.length);
			}							
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
		tempData = null;
	}
	
	public void savebonusmoney(int i) {
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore("bonusmoney", true);
			if(rms.getNextRecordID() > 1){
				rms.setRecord(1, recordData, 0, recordData.length);
			} else {
				rms.addRecord(recordData, 0, recordData.length);
			}						
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e2) {
		}
		tempData = null;
	}
	
	/**
	 * The store is opened and closed once per value, and setRecord throws for any id not yet
	 * present, so that value is skipped with a stack trace.
	 */
	public void savetodayluckytest(int[] i, String stagename){
		// Shifted by one so temp[a] == i[a-1]. For i = {5,7,9} the loop sets records 1 to 3 to
		// "5", "7" and "9".
		int[] temp = new int[i.length + 1];
		for (int a = 0; a < i.length; a++) {
			temp[a+1] = i[a];
		}
		for(int a = 1; a < temp.length; a++){
			byte[] recordData = Integer.toString(temp[a]).getBytes();
			try {
				rms = RecordStore.openRecordStore(stagename, true);
				rms.setRecord(a, recordData, 0, recordData.length);							
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				rms.closeRecordStore();
			} catch (Exception e2) {
			}
			tempData = null;
		}
	}	
		
	public int[] gettodayluckytest(String stagename, int size){
		int[] temp = new int[size];
		return temp;
	}
	
	public boolean getSaveData(String stagename){
		return false;
	}
	
	/**
	 * Removes the whole store, not one record; MIDP throws if it is absent or still open, and the
	 * trace is printed.
	 */
	public void delAllRecord(String name){  
		   try {   
		    RecordStore.deleteRecordStore(name);  
		   } catch (Exception e) {  
		    e.printStackTrace();  
		   }  
		  } 
}
