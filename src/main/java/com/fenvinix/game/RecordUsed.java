package com.fenvinix.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Persists game state in MIDP record stores. Each method opens its store, does its work and closes
 * it again, reusing the single rms field.
 */
public class RecordUsed {
	private RecordStore rms = null;
	private byte[] tempData = null;
	public int stageLv;
	public int stageMoney;
	public int stageScore;
	/**
	 * Indices 1 to 30 hold the values read from the "score" store; readScore never fills index 0.
	 */
	public int[] maparr = new int[31];
	public boolean isBroken;

	public RecordUsed() {

	}

	public RecordUsed(int stagelv, int playermoney) {
		stageLv = stagelv;
		stageMoney = playermoney;
	}

	public RecordUsed(boolean isbroken) {
		isBroken = isbroken;
	}

	/**
	 * Expects the 5-byte layout from writeIsBrokenData: a boolean, then the saveid int. On any
	 * failure isBroken keeps its previous value.
	 */
	public void readIsBrokenData(int saveid) {
		try {
			rms = RecordStore.openRecordStore("isbroken", true);
			byte[] data = rms.getRecord(saveid);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			isBroken = dis.readBoolean();
			// The stored saveid is read only so it can be printed.
			System.out.println("IN RU READ Saveid: " + dis.readInt());		
			
		} catch (Exception e) {
		}
		// Closing sits in its own try so it still runs after a failed read. If the open itself
		// failed, the exception here is swallowed too.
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
			// Layout is 1 boolean byte, then a 4-byte big-endian int. It has its own store, so
			// the 12-byte save that writeData keeps under the same id in "savedata" stays whole.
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
	
	// read the record store
	public void readScore() {
		try {
			rms = RecordStore.openRecordStore("score", true);
			byte[] data = rms.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			// Reads 30 ints (120 bytes) into maparr[1..30]. A shorter record stops at the first
			// EOF and leaves the later entries unchanged.
			for ( int i=1;i<31;i++){
				maparr[i] = dis.readInt();
				System.out.println("read score[i]: "+maparr[i]);	
			}
			
			
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		
	}

	// Write to the record store
	public void writeScore(int[] score) {
		try {
			rms = RecordStore.openRecordStore("score", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Starts at 1 to match readScore, so a 31-element array writes 30 ints and skips index
			// 0.
			for (int i=1;i<score.length;i++){
				dos.writeInt(score[i]);
				System.out.println("write score[i]: "+score[i]);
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


	public int gettodaylucky() {
		return 0;
	}
	
	public int getbonusmoney() {
		return 0;
	}	
	
	// Read the play count stored in record 1 of the given store
	public int getplayCount(String storename) {
		int returnscore = 0;
		try {
			rms = RecordStore.openRecordStore(storename, true);
			// Record ids start at 1, so a next id above 1 means a record has been added to this
			// store before.
			if (rms.getNextRecordID() > 1) {
				tempData = rms.getRecord(1);
				// Record 1 holds the count as decimal text. Non-numeric text throws, the exception
				// is swallowed and 0 is returned.
				returnscore = Integer.parseInt(new String(tempData));
				
				rms.closeRecordStore();
			} else {
				// Relies on rms still being open from the line above. It writes "0" so the next
				// call finds a record.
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
	public void saveplayCount(int i,String storename) {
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
	
	// Add a new record to the currently open store
	public void addNewRecord(int i) {
		// Precondition: rms must already be open. This method neither opens nor closes it.
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tempData = null;
	}
	// Write the values into records, shifted to 1-based record ids
	public void savetodayluckytest(int[] i,String stagename) {	 
		
		// Shifted copy so that temp[a] equals i[a-1], matching record id a. For example, i =
		// {5,7,9} gives temp = {0,5,7,9}, and the loop below writes "5", "7" and "9" to records
		// 1 to 3.
		int[] temp = new int[i.length+1];
		
		for(int a=0 ;a<i.length;a++){
			temp[a+1]= i[a];
		}
			
		
		for(int a=1 ;a<temp.length;a++){			
			byte[] recordData = Integer.toString(temp[a]).getBytes();
			
			
			
			try {
				// The store is opened and closed once per element. setRecord needs record a to
				// exist; otherwise the exception is printed and the loop goes on.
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
		return new int[size];
			
	}
	
	
	public boolean getSaveData(String stagename) {
		
		return false;
	}
	// Write today's lucky value to record 1
	public void savetodaylucky(int i) {
		byte[] recordData = Integer.toString(i).getBytes();
		try {
			rms = RecordStore.openRecordStore("todaylucky", true);
			// Same first-write check as saveplayCount: on an empty store record 1 is added, and
			// after that it is overwritten.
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
			// Removes the whole store with every record in it. If the store is missing or still
			// open, the call fails and the exception is only printed.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeData(int saveid,int stagelv,int playermoney) {
		try {
			rms = RecordStore.openRecordStore("savedata", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Layout is stagelv, playermoney and saveid as three 4-byte ints, 12 bytes in all.
			dos.writeInt(stagelv);
			dos.writeInt(playermoney);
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

	public void readData(int saveid) {
		try {
			rms = RecordStore.openRecordStore("savedata", true);
			// If the record is missing or short, the fields keep whatever values they held before.
			byte[] data = rms.getRecord(saveid);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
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
		} catch (Exception e) {
		}
		
	}
	
	public void writeScore(int saveid,int score,String storename) {
		try {
			rms = RecordStore.openRecordStore(storename, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Layout is score, then saveid, 8 bytes in all; getScore reads them back in that
			// order.
			dos.writeInt(score);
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

	
	public int getScore(int saveid,String storename) {
		int score = 0;
		try {
			rms = RecordStore.openRecordStore(storename, true);
			byte[] data = rms.getRecord(saveid);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			// Returns 0 when the record is missing or shorter than 4 bytes.
			score = dis.readInt();
			System.out.println("IN RU READ stageLv: " + score);
			System.out.println("IN RU READ Saveid: " + dis.readInt());		
			
		} catch (Exception e) {
		}
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		return score;
	}
}
