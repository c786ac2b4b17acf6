/*
 * Tests the ad SDK's DBManager campaign table and gathering times, MessageCenter's alarm and
 * broadcast observers, and FileManager's handling of external storage states, all under
 * Robolectric. The shared gathering() helper reads the single pending alarm, so each test takes
 * the next gathering time from it. The first test reaches the SDK through Device.start; the others
 * initialise the managers on the application themselves.
 */
package com.fenvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.torrobex.sdk.I2WConfig;
import com.torrobex.sdk.manager.DBManager;
import com.torrobex.sdk.manager.FileManager;
import com.torrobex.sdk.manager.MessageCenter;
import com.torrobex.sdk.model.StoredCampaign;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The ad SDK's DBManager, FileManager and MessageCenter. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdManagersTest {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

	/**
	 * Expects exactly one pending alarm with the gather action, so calling it again after a fired
	 * alarm checks that the gathering was set anew rather than queued twice.
	 */
	ShadowAlarmManager.ScheduledAlarm gathering() {
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm a = alarms.peekNextScheduledAlarm();
		assertEquals("com.torrobex.gather", shadowOf(a.operation).getSavedIntent().getAction());
		return a;
	}

	/** The program starts DBManager and a MessageCenter, whose gathering alarm comes back each time. */
	@Test
	public void sdkStartedByTheProgram() {
		Device.start();
		DBManager db = DBManager.getInstance();
		// addCampaign answers with the campaign id; the stored fields are read back in the order
		// id, views, ready, param.
		assertEquals(7, db.addCampaign(7, 0, 1, "video"));
		assertTrue(db.checkCampaignExist(7));
		db.updateCampaignViews(7, 3);
		StoredCampaign c = db.getCampaignList().get(0);
		assertEquals("7 3 1 video", c.campid + " " + c.views + " " + c.ready + " " + c.param);
		assertEquals(1, db.removeCampaign(7));
		assertFalse(db.checkCampaignExist(7));

		// Firing the alarm and draining the main looper lets the SDK record a gather time; the
		// next alarm is that time plus the interval, which is in seconds, hence the factor 1000.
		alarms.fireAlarm(gathering());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(db.getPlatformGatherTime() > 0);
		assertEquals(db.getPlatformGatherTime() + db.getPlatformGatherInterval() * 1000L, gathering().triggerAtTime);
	}

	@Test
	public void observersGetBroadcastsAndGatheringWaitsItsInterval() {
		I2WConfig.DEBUG_MODE = false;
		DBManager db = DBManager.getInstance();
		db.init(app);
		db.setPlatformGatherInterval(600);
		// Last gathering 100 s ago with a 600 s interval: the alarm sits at last + 600000 ms, not
		// at now plus the interval.
		long last = System.currentTimeMillis() - 100000;
		db.setPlatformGatherTime(last);
		MessageCenter mc = new MessageCenter();
		mc.init(app);
		assertEquals(last + 600000, gathering().triggerAtTime);

		final List<String> got = new ArrayList<String>();
		MessageCenter.IMessageObserver o = intent -> got.add(intent.getAction());
		// The same observer registered twice still receives the screen-off broadcast only once.
		mc.registerObserver(o);
		mc.registerObserver(o);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(Intent.ACTION_SCREEN_OFF), got);
		mc.fini();
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void filesFollowTheStorageState() {
		FileManager fm = FileManager.getInstance();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = fm.getValidCampaignAbsPath();
		assertTrue(fm.saveData(path, "{\"campid\":7}"));
		assertEquals("{\"campid\":7}", fm.getData(path));

		// Read-only storage still yields saved data but refuses writes and removals; removed
		// storage yields neither data nor a path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertEquals("{\"campid\":7}", fm.getData(path));
		assertFalse(fm.saveData(path, "x"));
		assertFalse(fm.remove(path));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(fm.getData(path));
		assertNull(fm.getValidCampaignAbsPath());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(fm.remove(path));
		assertNull(fm.getData(path));
	}
}
