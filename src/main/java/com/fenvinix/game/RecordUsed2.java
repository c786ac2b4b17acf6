/*
 * Saves and loads game state in MIDP record stores: save slots holding stage level and money, a
 * broken flag per slot, whole int arrays, and counters kept as decimal text such as play count,
 * today's lucky value and bonus money. Most methods open a store by name with create enabled, do
 * one read or write, and then close it in a separate try, so no store stays open between calls.
 * Reads put their results in the public fields or in the array passed in, so callers read those
 * after the call. Exceptions are caught, so a missing record leaves the target fields at their
 * earlier values.
 */
package com.fenvinix.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RecordUsed2 {
	/**
	 * Shared by every method; addNewRecord writes to whatever store this holds, so it depends on
	 * the caller having just opened it.
	 */
	private RecordStore rms = null;
	private byte[] tempData = null;
	public int stageLv;
	public int stageMoney;
	
	public int[] maparr = new int[31];
	public boolean isBroken;

	public RecordUsed2() {

	}

	public RecordUsed2(int stagelv, int playermoney) {
		stageLv = stagelv;
		stageMoney = playermoney;
	}

	public RecordUsed2(boolean isbroken) {
		isBroken = isbroken;
	}

	
	// Read the play count stored in record 1 of the given store
	public int readPlayCount(String storename) {
		// Stays 0 when the store is new, or when record 1 is missing or is not decimal text.
		int returnscore = 0;
		try {
			rms = RecordStore.openRecordStore(storename, true);
			// A next id above 1 means record 1 was added earlier. Otherwise the store is new, and
			// addNewRecord stores "0" as record 1 while rms is still open.
			if (rms.getNextRecordID() > 1) {
				tempData = rms.getRecord(1);
				returnscore = Integer.parseInt(new String(tempData));
				
				rms.closeRecordStore();
			} else {
				addNewRecord(0);
				returnscore = 0;
			}
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		tempData = null;
		return returnscore;
	}
	
	// Write the play count to record 1 of the given store
	public void writePlayCount(int i,String storename) {
		// Stored as decimal text, so 42 becomes the bytes "42", the form that readPlayCount parses
		// back.
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore(storename, true);
			if (rms.getNextRecordID() > 1) {
				rms.setRecord(1, recordData, 0, recordData.length);
			} else {
				rms.addRecord(recordData, 0, recordData.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		tempData = null;
	}
	
	// read the record store
	public int[] readArr(int[] temparr,String storename) {
		try {
			// Record 1 holds big-endian ints, 4 bytes each, so filling temparr needs 4 *
			// temparr.length bytes. The array is filled in place; on a short or missing record the
			// entries not yet read keep their old values.
			rms = RecordStore.openRecordStore(storename, true);
			byte[] data = rms.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			for ( int i=0;i<temparr.length;i++){
				temparr[i] = dis.readInt();
				System.out.println("read temparr[i]: "+temparr[i]);	
			}
			
			
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		return temparr;
	}

	// Write to the record store
	public void writeArr(int []temparr,String storename) {
		try {
			
			rms = RecordStore.openRecordStore(storename, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The record length follows the array, so 31 ints make a 124-byte record, and readArr
			// must get an array of the same length.
			for (int i=0;i<temparr.length;i++){
				dos.writeInt(temparr[i]);
				System.out.println("write temparr[i]: "+temparr[i]);
			}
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
		} catch (Exception e) {
		}
	}

	public void readIsBrokenData(int saveid) {
		try {
			rms = RecordStore.openRecordStore("isbroken", true);
			// Expects the 5-byte record from writeIsBrokenData: a boolean, then the slot id.
			byte[] data = rms.getRecord(saveid);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			isBroken = dis.readBoolean();
			System.out.println("IN RU READ Saveid: " + dis.readInt());		
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		
	}

	public void writeIsBrokenData(int saveid,boolean isbroken) {
		try {
			rms = RecordStore.openRecordStore("isbroken", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The record takes 5 bytes, 1 for the boolean and 4 for the int. It lives in the
			// "isbroken" store, apart from the save slot with the same id in "savedata".
			dos.writeBoolean(isbroken);
			dos.writeInt(saveid);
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
		} catch (Exception e) {
		}
		
	}

	public void writeData(int saveid,int stagelv,int playermoney) {
		try {
			rms = RecordStore.openRecordStore("savedata", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Each record is 12 bytes: stagelv, playermoney and saveid. For saveid 3 on a new
			// store, the loop below adds empty records 1 to 3, then record 3 is overwritten.
			dos.writeInt(stagelv);
			System.out.println("stagelv: "+stagelv);
			dos.writeInt(playermoney);
			System.out.println("playermoney: "+playermoney);
			dos.writeInt(saveid);
			System.out.println("saveid: "+saveid);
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
		} catch (Exception e) {
		}
	}

	public void readData(int saveid) {
		try {
			rms = RecordStore.openRecordStore("savedata", true);
			byte[] data = rms.getRecord(saveid);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			// Fields are read in the order writeData wrote them. If the record is missing,
			// getRecord throws before either field changes.
			stageLv = dis.readInt();
			System.out.println("IN RU READ stageLv: " + stageLv);
			stageMoney = dis.readInt();
			System.out.println("IN RU READ stageMoney: " + stageMoney);	
			System.out.println("IN RU READ Saveid: " + dis.readInt());		
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		
	}
	

	
	public int gettodaylucky() {
		// Returns 0 without opening any store.
		return 0 ;
	}
	
	public int getbonusmoney() {
		return 0;
	}	
	
	
	
	// Add a new record to the currently open store
	public void addNewRecord(int i) {
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			// rms must already be open; readPlayCount calls this only on a store it has just
			// opened and found empty.
			rms.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tempData = null;
	}
	// Write the values into records, shifted to 1-based record ids
	public void savetodayluckytest(int[] i,String stagename) {	 
		
		// Shifted copy so that temp[a] equals i[a-1]. For example, i = {5,7,9} gives temp =
		// {0,5,7,9}, and records 1 to 3 receive "5", "7" and "9".
		int[] temp = new int[i.length+1];
		
		for(int a=0 ;a<i.length;a++){
			temp[a+1]= i[a];
		}
			
		
		for(int a=1 ;a<temp.length;a++){			
			byte[] recordData = Integer.toString(temp[a]).getBytes();
			
			
			
			try {
				// The store is opened and closed again for each value. setRecord only overwrites,
				// so record a must already exist; otherwise the exception is printed and the loop
				// goes on to the next value.
				rms = RecordStore.openRecordStore(stagename, true);
				
				rms.setRecord(a, recordData, 0, recordData.length);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				rms.closeRecordStore();
			} catch (Exception e) {
			}
			tempData = null;
			
		}		
		
	}
	
	
	public int[] gettodayluckytest(String stagename,int size) {		
		// Returns a zero-filled array of the given size without reading stagename.
		return new int[size];
			
	}
	
	
	public boolean getSaveData(String stagename) {

		// Returns false without reading any store.
		return false;
	}
	// Write today's lucky value to record 1
	public void savetodaylucky(int i) {
		// Same single-record decimal-text form as writePlayCount, kept in the "todaylucky" store.
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore("todaylucky", true);
			if (rms.getNextRecordID() > 1) {
				rms.setRecord(1, recordData, 0, recordData.length);
			} else {
				rms.addRecord(recordData, 0, recordData.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		tempData = null;
	}
	
	// Write the bonus money to record 1
	public void savebonusmoney(int i) {
		// Same single-record layout, kept in the "bonusmoney" store.
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore("bonusmoney", true);
			if (rms.getNextRecordID() > 1) {
				rms.setRecord(1, recordData, 0, recordData.length);
			} else {
				rms.addRecord(recordData, 0, recordData.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		tempData = null;
	}
	

	
	/**
	 * Delete all data
	 */
	public void delAllRecord(String name) {
		try {
			// Removes the whole named store and all its records. If the store is missing or still
			// open, the exception is printed and nothing changes.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
