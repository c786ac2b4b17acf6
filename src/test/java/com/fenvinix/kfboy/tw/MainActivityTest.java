package com.fenvinix.kfboy.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvinix.Device;
import com.fenvinix.J2meTestRunner;
import com.google.ads.AdView;
import com.torrobex.sdk.manager.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * MainActivity shows the game's canvas with the banner over it, tags the package name,
 * tracks "open" and swallows the back key; the banner's close button hides it until restoreAdTime
 * has passed, each time it is pressed.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MainActivityTest {

	@Test
	public void canvasAndBanner() {
		Device d = Device.start();
		MainActivity a = d.activity;
		ViewGroup content = a.findViewById(android.R.id.content);
		assertSame(a.kcp, content.getChildAt(0));
		assertEquals("tw_", MainActivity.pn);
		DBManager db = DBManager.getInstance();
		db.removeStoredEvent(db.getStoredEvent().id);
		assertEquals("open", db.getStoredEvent().eid);

		d.key("BACK");
		assertFalse(a.isFinishing());

		AdView ad = (AdView) content.getChildAt(1);
		a.restoreAdTime = 300;
		for (int i = 0; i < 2; i++) {
			View close = ad.getChildAt(ad.getChildCount() - 1);
			assertNotNull(((ImageView) close).getDrawable());
			close.performClick();
			assertEquals(View.INVISIBLE, ad.getVisibility());
			for (int t = 0; t < 50 && ad.getVisibility() != View.VISIBLE; t++)
				d.waitMs(100);
			assertEquals(View.VISIBLE, ad.getVisibility());
		}
	}
}
