/*
 * Starts the program through the test device, then checks three results: the launcher activity is
 * finishing, the game activity was opened by an intent naming MainActivity, and the first stored
 * tracking event is the launcher's.
 */
package com.fenvinix.kfboy.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvinix.Device;
import com.fenvinix.J2meTestRunner;
import com.torrobex.sdk.manager.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** FirstActivity starts the ad SDK, tracks "oncreate", then opens MainActivity and finishes. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartTest {

	@Test
	public void firstActivityOpensTheGame() {
		Device d = Device.start();
		assertTrue(d.first.get().isFinishing());
		assertEquals(MainActivity.class.getName(), d.activity.getIntent().getComponent().getClassName());
		// MainActivityTest removes this stored event before it finds "open", so "oncreate" is
		// stored ahead of the game activity's event.
		assertEquals("oncreate", DBManager.getInstance().getStoredEvent().eid);
	}
}
