package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.manager.DBManager;
import com.torrobex.sdk.manager.MessageCenter;

/**
 * Stand-in for the ad SDK's entry point: no ad service and no network. init starts the SDK's own
 * DBManager and MessageCenter; events go to DBManager's store; there is never an ad to show.
 */
public class I2WAPI {
	private static I2WAPI mInstance = null;

	public static synchronized I2WAPI getInstance() {
		if (mInstance == null) {
			mInstance = new I2WAPI();
		}
		return mInstance;
	}

	private I2WAPI() {}

	public interface OnAdFinishHandler {
		void onDone();
	}

	private MessageCenter mMessageCenter = null;

	/** Starts DBManager, then a MessageCenter, once; on the application context, which outlives the activity. */
	public synchronized void init(Context context) {
		if (mMessageCenter != null) {
			return;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DBManager.getInstance().init(app);
		mMessageCenter = new MessageCenter();
		mMessageCenter.init(app);
	}

	public void setDebug(boolean debug) {
		I2WConfig.DEBUG_MODE = debug;
	}

	/** No push service: nothing to register with. */
	public void registerGCM(String senderId) {}

	public void trackEvent(String eid) {
		trackEvent(eid, null);
	}

	/** Keeps the event in DBManager's store; before init there is no store and the event is dropped. */
	public synchronized void trackEvent(String eid, String cid) {
		if (mMessageCenter != null) {
			DBManager.getInstance().addStoredEvent(eid, cid);
		}
	}

	/** No ad to show: the handler is told at once. */
	public void startAd(OnAdFinishHandler handler) {
		if (handler != null) {
			handler.onDone();
		}
	}
}
