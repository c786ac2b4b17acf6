package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.model.EngageHistory;
import com.torrobex.sdk.model.StoredCampaign;
import com.torrobex.sdk.model.StoredEngage;
import com.torrobex.sdk.model.StoredEvent;
import com.torrobex.sdk.model.StoredNotification;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the ad SDK's memory store: keeps in memory what DBManager hands it and gives it back,
 * for as long as the process lives. Rows come back oldest first.
 */
public class I2WMemoryDBHelper implements IDBAccessor {
	/** Seconds between gatherings, and between samplings, until DBManager sets others. */
	public static final int DEFAULT_GATHER_INTERVAL = 3600, DEFAULT_SAMPLING_INTERVAL = 600;

	private int mVersionCode = 0;
	private String mVersionName = "";
	private boolean mPlatformRegisted = false, mPkgUploaded = false;
	private long mGatherTime = 0;
	private int mGatherInterval = DEFAULT_GATHER_INTERVAL, mSamplingInterval = DEFAULT_SAMPLING_INTERVAL;
	private int mLastId = 0;
	private final HashMap<String, Integer> mVersions = new HashMap<String, Integer>();
	private final HashMap<String, String> mMemberInfo = new HashMap<String, String>();
	private final ArrayList<StoredEvent> mEvents = new ArrayList<StoredEvent>();
	private final ArrayList<StoredEngage> mEngages = new ArrayList<StoredEngage>();
	private final ArrayList<String> mBlocklist = new ArrayList<String>();
	private final ArrayList<StoredCampaign> mCampaigns = new ArrayList<StoredCampaign>();
	private final ArrayList<StoredNotification> mNotifications = new ArrayList<StoredNotification>();
	private final ArrayList<EngageHistory> mEngageHistory = new ArrayList<EngageHistory>();

	public I2WMemoryDBHelper(Context context) {}

	/** Nothing older to upgrade from. */
	public void checkUpgrade() {}

	public synchronized void fini() {
		mVersions.clear();
		mMemberInfo.clear();
		mEvents.clear();
		mEngages.clear();
		mBlocklist.clear();
		mCampaigns.clear();
		mNotifications.clear();
		mEngageHistory.clear();
	}

	public synchronized int getVersionCode() { return mVersionCode; }
	public synchronized String getVersionName() { return mVersionName; }
	public synchronized void setVersion(int vCode, String vName) { mVersionCode = vCode; mVersionName = vName; }
	public synchronized int getPlatformRegisted() { return mPlatformRegisted ? 1 : 0; }
	public synchronized void setPlatformRegisted(boolean isPlatformRegisted) { mPlatformRegisted = isPlatformRegisted; }
	public synchronized int getPkgUploaded() { return mPkgUploaded ? 1 : 0; }
	public synchronized void setPkgUploaded(boolean isPkgUploaded) { mPkgUploaded = isPkgUploaded; }
	public synchronized long getPlatformGatherTime() { return mGatherTime; }
	public synchronized void setPlatformGatherTime(long ts) { mGatherTime = ts; }
	public synchronized int getPlatformGatherInterval() { return mGatherInterval; }
	public synchronized void setPlatformGatherInterval(int interval) { mGatherInterval = interval; }
	public synchronized int getPlatformSamplingInterval() { return mSamplingInterval; }
	public synchronized void setPlatformSamplingInterval(int interval) { mSamplingInterval = interval; }

	public synchronized int getVersionByName(String name) {
		Integer v = mVersions.get(name);
		return v == null ? 0 : v;
	}

	public synchronized void setVersionByName(int vCode, String name) { mVersions.put(name, vCode); }
	public synchronized String getMemberInfo(String key) { return mMemberInfo.get(key); }
	public synchronized void setMemberInfo(String key, String jsonString) { mMemberInfo.put(key, jsonString); }

	public synchronized long addStoredEvent(String eid, String cid) {
		mEvents.add(new StoredEvent(++mLastId, eid, cid));
		return mLastId;
	}

	/** The oldest stored event, or null. */
	public synchronized StoredEvent getStoredEvent() { return mEvents.isEmpty() ? null : mEvents.get(0); }

	public synchronized int removeStoredEvent(int id) {
		for (int i = 0; i < mEvents.size(); i++) {
			if (mEvents.get(i).id == id) { mEvents.remove(i); return 1; }
		}
		return 0;
	}

	public synchronized long addStoredEngage(String eid, long time, long cost) {
		mEngages.add(new StoredEngage(++mLastId, eid, time, cost));
		return mLastId;
	}

	public synchronized ArrayList<StoredEngage> getStoredEngages() { return new ArrayList<StoredEngage>(mEngages); }

	public synchronized int removeStoredEngages(int id) {
		for (int i = 0; i < mEngages.size(); i++) {
			if (mEngages.get(i).id == id) { mEngages.remove(i); return 1; }
		}
		return 0;
	}

	public synchronized long addBlocklist(String pkg) {
		if (mBlocklist.contains(pkg)) { return -1; }
		mBlocklist.add(pkg);
		return ++mLastId;
	}

	public synchronized ArrayList<String> getBlocklist() { return new ArrayList<String>(mBlocklist); }

	private int campaignAt(int campid) {
		for (int i = 0; i < mCampaigns.size(); i++) {
			if (mCampaigns.get(i).campid == campid) { return i; }
		}
		return -1;
	}

	public synchronized boolean checkCampaignExist(int campid) { return campaignAt(campid) >= 0; }

	public synchronized long addCampaign(int campid, int view, int ready, String param) {
		if (campaignAt(campid) >= 0) { return -1; }
		mCampaigns.add(new StoredCampaign(campid, view, ready, param));
		return campid;
	}

	public synchronized int updateCampaignParam(int campid, String param) {
		int i = campaignAt(campid);
		if (i < 0) { return 0; }
		StoredCampaign c = mCampaigns.get(i);
		mCampaigns.set(i, new StoredCampaign(campid, c.views, c.ready, param));
		return 1;
	}

	public synchronized int updateCampaignViews(int campid, int views) {
		int i = campaignAt(campid);
		if (i < 0) { return 0; }
		StoredCampaign c = mCampaigns.get(i);
		mCampaigns.set(i, new StoredCampaign(campid, views, c.ready, c.param));
		return 1;
	}

	public synchronized int updateCampaignReady(int campid, int ready) {
		int i = campaignAt(campid);
		if (i < 0) { return 0; }
		StoredCampaign c = mCampaigns.get(i);
		mCampaigns.set(i, new StoredCampaign(campid, c.views, ready, c.param));
		return 1;
	}

	public synchronized int removeCampaign(int campid) {
		int i = campaignAt(campid);
		if (i < 0) { return 0; }
		mCampaigns.remove(i);
		return 1;
	}

	public synchronized ArrayList<StoredCampaign> getCampaignList() { return new ArrayList<StoredCampaign>(mCampaigns); }

	public synchronized long addNotification(String adUid, String title, String msg) {
		mNotifications.add(new StoredNotification(++mLastId, adUid, title, msg));
		return mLastId;
	}

	public synchronized ArrayList<StoredNotification> getStoredNotification() { return new ArrayList<StoredNotification>(mNotifications); }

	public synchronized int removeStoredNotification(int id) {
		for (int i = 0; i < mNotifications.size(); i++) {
			if (mNotifications.get(i).id == id) { mNotifications.remove(i); return 1; }
		}
		return 0;
	}

	private int historyAt(String appPkg) {
		for (int i = 0; i < mEngageHistory.size(); i++) {
			if (mEngageHistory.get(i).appPkg.equals(appPkg)) { return i; }
		}
		return -1;
	}

	public synchronized ArrayList<EngageHistory> getEngageHistory() { return new ArrayList<EngageHistory>(mEngageHistory); }

	public synchronized long addEngageHistory(String appPkg, int installAid, int engageAid, int verifyId) {
		if (historyAt(appPkg) >= 0) { return -1; }
		mEngageHistory.add(new EngageHistory(appPkg, installAid, engageAid, verifyId, false));
		return ++mLastId;
	}

	public synchronized int removeEngageHistory(String appPkg) {
		int i = historyAt(appPkg);
		if (i < 0) { return 0; }
		mEngageHistory.remove(i);
		return 1;
	}

	public synchronized void setEngageHistoryCompleted(String appPkg) {
		int i = historyAt(appPkg);
		if (i >= 0) {
			EngageHistory h = mEngageHistory.get(i);
			mEngageHistory.set(i, new EngageHistory(appPkg, h.installAid, h.engageAid, h.verifyId, true));
		}
	}
}
