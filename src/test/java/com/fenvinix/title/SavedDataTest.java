/*
 * Exercises three record helpers (the game's RecordUsed, RecordUsed2 and rms_util's RecordUsed)
 * and the canvas's record-store statics. The tests check how many records each write leaves and
 * that one helper reads what another wrote. Each test starts with the named stores deleted, so
 * record counts begin at zero. records and text open their store with create set, so asking about
 * a missing store makes an empty one instead of failing.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvinix.J2meTestRunner;
import com.fenvinix.game.RecordUsed;
import com.fenvinix.game.RecordUsed2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The record-store helpers on the J2ME layer's record stores. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SavedDataTest {
	/** The stores the helpers name themselves start out missing. */
	@Before
	public void noStores() {
		// The record-store layer gets the application as its context before any store is touched.
		RecordStore.context = RuntimeEnvironment.getApplication();
		for (String name : new String[] { "score", "savedata", "isbroken", "todaylucky", "sh_RMS", "count", "lucky" }) {
			// Any RuntimeException from a delete is ignored, so a store that is already missing
			// does not fail the setup.
			try {
				RecordStore.deleteRecordStore(name);
			} catch (RuntimeException e) {
			}
		}
	}

	static int records(String store) {
		return RecordStore.openRecordStore(store, true).getNumRecords();
	}

	static String text(String store, int id) {
		return new String(RecordStore.openRecordStore(store, true).getRecord(id));
	}

	@Test
	public void gameRecordLayouts() {
		RecordUsed ru = new RecordUsed();
		int[] score = new int[31];
		score[0] = 99;
		for (int i = 1; i < 31; i++)
			score[i] = i * 3;
		ru.writeScore(score);
		// The second write must replace record 1 rather than add one, as the count below shows.
		ru.writeScore(score);
		// stages 1 to 30 as 30 ints in record 1; index 0 is neither written nor read
		assertEquals(120, RecordStore.openRecordStore("score", true).getRecord(1).length);
		assertEquals(1, records("score"));
		RecordUsed read = new RecordUsed();
		read.readScore();
		// readScore leaves maparr[0] at 0, so the expected array is zeroed there too.
		score[0] = 0;
		assertArrayEquals(score, read.maparr);

		ru.writeData(1, 7, 500);
		ru.writeIsBrokenData(2, true);
		ru.writeScore(1, 900, "savedata2");
		read.readData(1);
		read.readIsBrokenData(2);
		assertEquals(7, read.stageLv);
		assertEquals(500, read.stageMoney);
		assertTrue(read.isBroken);
		// getScore reads the score stored for the given index in the named store, here 900 in
		// savedata2.
		assertEquals(900, read.getScore(1, "savedata2"));

		// a save keeps its own record: slot 3 on a store of one, saved twice, then marked broken
		ru.writeData(3, 9, 800);
		ru.writeData(3, 9, 800);
		ru.writeIsBrokenData(3, true);
		ru.writeScore(1, 950, "savedata2");
		read.readData(3);
		assertEquals(9, read.stageLv);
		assertEquals(800, read.stageMoney);
		// Writing slot 3 on a store of one record leaves three records; neither the repeat nor the
		// broken mark adds one.
		assertEquals(3, records("savedata"));
		assertEquals(950, read.getScore(1, "savedata2"));
		// The second score write to savedata2 overwrites: one record still, now reading 950.
		assertEquals(1, records("savedata2"));
	}

	@Test
	public void otherHelpersLayouts() {
		RecordUsed2 ru2 = new RecordUsed2();
		ru2.writeArr(new int[] { 4, 5, 6 }, "count");
		ru2.writeArr(new int[] { 4, 5, 6 }, "count");
		assertArrayEquals(new int[] { 4, 5, 6 }, ru2.readArr(new int[3], "count"));
		// Writing the same array twice still leaves one record.
		assertEquals(1, records("count"));
		ru2.writeData(2, 3, 40);
		ru2.writeData(2, 3, 40);
		// Slot 2 gives two records, written twice, with the same slot-to-record rule the game
		// helper follows.
		assertEquals(2, records("savedata"));
		com.fenvinix.rms_util.RecordUsed util = new com.fenvinix.rms_util.RecordUsed();
		// rms_util's helper reads what RecordUsed2 wrote, so the two share the savedata format.
		util.readData(2);
		assertEquals(3, util.stageLv);
		assertEquals(40, util.stageMoney);

		int[] score = new int[31];
		score[30] = 8;
		// rms_util writes scores in the 30-int form that the game RecordUsed reads back below,
		// index 30 included.
		util.writeScore(score);
		util.writeScore(score);
		ru2.writeIsBrokenData(2, true);
		util.writeData(2, 4, 50);
		util.writeIsBrokenData(2, true);
		util.readIsBrokenData(2);
		ru2.readData(2);
		// RecordUsed2 reads back the values rms_util wrote over its own earlier save in slot 2.
		assertEquals(4, ru2.stageLv);
		assertEquals(50, ru2.stageMoney);
		assertEquals(2, records("savedata"));
		assertEquals(1, records("score"));
		RecordUsed read = new RecordUsed();
		read.readScore();
		assertEquals(8, read.maparr[30]);
		assertTrue(util.isBroken);
	}

	/** Play counts are decimal text in record 1: a new store gets "0", later saves overwrite it. */
	@Test
	public void playCountRules() {
		RecordUsed ru = new RecordUsed();
		// On a missing store, getplayCount creates it holding the text "0" and returns 0.
		assertEquals(0, ru.getplayCount("count"));
		assertEquals("0", text("count", 1));
		ru.saveplayCount(42, "count");
		assertEquals(42, ru.getplayCount("count"));
		assertEquals(42, new RecordUsed2().readPlayCount("count"));
		assertEquals(42, new com.fenvinix.rms_util.RecordUsed().getplayCount("count"));
		new RecordUsed2().writePlayCount(43, "count");
		new com.fenvinix.rms_util.RecordUsed().saveplayCount(44, "lucky");
		assertEquals(43, ru.getplayCount("count"));
		assertEquals(44, new RecordUsed2().readPlayCount("lucky"));
		assertEquals(1, RecordStore.openRecordStore("count", true).getNumRecords());
		RecordStore.openRecordStore("count", true).setRecord(1, "x".getBytes(), 0, 1);
		// Record 1 holding non-numeric text reads as 0 instead of throwing.
		assertEquals(0, ru.getplayCount("count"));

		// the first save adds record 1, later ones overwrite it
		ru.savetodaylucky(3);
		// Both helpers use the store named todaylucky; the second save overwrites the first with
		// "4".
		new RecordUsed2().savetodaylucky(4);
		assertEquals("4", text("todaylucky", 1));
		assertEquals(1, RecordStore.openRecordStore("todaylucky", true).getNumRecords());
	}

	/** savetodayluckytest puts value n into record n + 1, the last one too. */
	@Test
	public void valuesGoToTheirRecords() {
		// Three records of "0" are made first, so records 1 to 3 exist for the writes.
		RecordStore rs = RecordStore.openRecordStore("lucky", true);
		for (int i = 0; i < 3; i++)
			rs.addRecord(new byte[] { '0' }, 0, 1);
		new RecordUsed().savetodayluckytest(new int[] { 5, 7, 9 }, "lucky");
		// Each value is stored as its decimal text, one record per value.
		assertEquals("579", text("lucky", 1) + text("lucky", 2) + text("lucky", 3));
		new RecordUsed2().savetodayluckytest(new int[] { 1, 2, 3 }, "lucky");
		assertEquals("123", text("lucky", 1) + text("lucky", 2) + text("lucky", 3));
		new com.fenvinix.rms_util.RecordUsed().savetodayluckytest(new int[] { 4, 6, 8 }, "lucky");
		assertEquals("468", text("lucky", 1) + text("lucky", 2) + text("lucky", 3));
	}

	@Test
	public void canvasRecordHelpers() throws Exception {
		// Setup deleted sh_RMS, so findRS reports false until it is opened below.
		assertFalse(KeyCodePerformer.findRS());
		assertNull(CommonFunction.getRMS("sh_RMS"));
		assertFalse(CommonFunction.isExist("sh_RMS"));
		// The name has 33 characters, one past the J2ME limit of 32 for record store names, so
		// opening gives null and deleting gives false.
		String tooLong = "123456789012345678901234567890123";
		assertNull(KeyCodePerformer.openRSAnyway(tooLong));
		assertFalse(KeyCodePerformer.deleteRS(tooLong));

		RecordStore rs = KeyCodePerformer.openRSAnyway("sh_RMS");
		assertTrue(KeyCodePerformer.findRS());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(40);
		out.writeBoolean(false);
		// The volume record is a 4-byte int followed by a 1-byte boolean, 5 bytes in all, stored
		// as record 1.
		rs.addRecord(bytes.toByteArray(), 0, 5);
		assertEquals(1, CommonFunction.getRMS("sh_RMS").getNumRecords());

		MainControl.flow = 9;
		KeyCodePerformer kcp = new KeyCodePerformer(Robolectric.buildActivity(Activity.class).setup().get());
		// loadVolumeFromRMS reads that record: volume 40, and the false byte turns music off.
		kcp.loadVolumeFromRMS();
		assertEquals(40, KeyCodePerformer.getVolume());
		assertFalse(KeyCodePerformer.musicEnable);
		bytes.reset();
		out.writeInt(150);
		out.writeBoolean(true);
		rs.setRecord(1, bytes.toByteArray(), 0, 5);
		kcp.loadVolumeFromRMS();
		// The stored 150 is clamped down to 100, and the true byte turns music on.
		assertEquals(100, KeyCodePerformer.getVolume());
		assertTrue(KeyCodePerformer.musicEnable);

		assertTrue(KeyCodePerformer.deleteRS("sh_RMS"));
		assertFalse(KeyCodePerformer.findRS());
		// Deleting the already-deleted store still reports true.
		assertTrue(KeyCodePerformer.deleteRS("sh_RMS"));
	}
}
