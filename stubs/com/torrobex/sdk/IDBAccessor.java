package com.torrobex.sdk;

import com.torrobex.sdk.model.EngageHistory;
import com.torrobex.sdk.model.StoredCampaign;
import com.torrobex.sdk.model.StoredEngage;
import com.torrobex.sdk.model.StoredEvent;
import com.torrobex.sdk.model.StoredNotification;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's store, as DBManager uses it. add* return the new row's id (a campaign's
 * is its campid), or -1 when a row with that key is already there; update*, remove* return the rows changed.
 */
public interface IDBAccessor {
	void checkUpgrade();
	void fini();

	int getVersionCode();
	String getVersionName();
	void setVersion(int vCode, String vName);
	int getPlatformRegisted();
	void setPlatformRegisted(boolean isPlatformRegisted);
	int getPkgUploaded();
	void setPkgUploaded(boolean isPkgUploaded);
	long getPlatformGatherTime();
	void setPlatformGatherTime(long ts);
	int getPlatformGatherInterval();
	void setPlatformGatherInterval(int interval);
	int getPlatformSamplingInterval();
	void setPlatformSamplingInterval(int interval);
	int getVersionByName(String name);
	void setVersionByName(int vCode, String name);
	String getMemberInfo(String key);
	void setMemberInfo(String key, String jsonString);

	long addStoredEvent(String eid, String cid);
	StoredEvent getStoredEvent();
	int removeStoredEvent(int id);

	long addStoredEngage(String eid, long time, long cost);
	ArrayList<StoredEngage> getStoredEngages();
	int removeStoredEngages(int id);

	long addBlocklist(String pkg);
	ArrayList<String> getBlocklist();

	boolean checkCampaignExist(int campid);
	long addCampaign(int campid, int view, int ready, String param);
	int updateCampaignParam(int campid, String param);
	int updateCampaignViews(int campid, int views);
	int updateCampaignReady(int campid, int ready);
	int removeCampaign(int campid);
	ArrayList<StoredCampaign> getCampaignList();

	long addNotification(String adUid, String title, String msg);
	ArrayList<StoredNotification> getStoredNotification();
	int removeStoredNotification(int id);

	ArrayList<EngageHistory> getEngageHistory();
	long addEngageHistory(String appPkg, int installAid, int engageAid, int verifyId);
	int removeEngageHistory(String appPkg);
	void setEngageHistoryCompleted(String appPkg);
}
