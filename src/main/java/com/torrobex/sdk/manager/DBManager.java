/*
 * Keeps one shared database accessor for the SDK and forwards every read and write to it. init
 * chooses the backing store once: a helper rooted at a folder on external storage when SystemTool
 * reports that storage available, otherwise an in-memory helper, and runs its upgrade check before
 * anything else uses it. init must run before any other instance method and nothing may follow
 * fini, because each forwarding method dereferences the helper field, which is null before init
 * and after fini. Only fini and the notification, member-info and engage-history methods lock the
 * instance; the rest forward without locking.
 */
package com.torrobex.sdk.manager;

import android.content.Context;
import android.os.Environment;

import com.torrobex.sdk.I2WConfig;
import com.torrobex.sdk.I2WDBHelper;
import com.torrobex.sdk.I2WMemoryDBHelper;
import com.torrobex.sdk.IDBAccessor;
import com.torrobex.sdk.model.EngageHistory;
import com.torrobex.sdk.model.StoredCampaign;
import com.torrobex.sdk.model.StoredEngage;
import com.torrobex.sdk.model.StoredEvent;
import com.torrobex.sdk.model.StoredNotification;
import com.torrobex.sdk.utility.L;
import com.torrobex.sdk.utility.SystemTool;

import java.util.ArrayList;

public class DBManager {

    /**
     * Created lazily by getInstance and never reset, so init and fini act on the same object for
     * the life of the process.
     */
    private static DBManager mInstance = null;

    /**
     * Synchronized on the class, so two threads making the first call at once cannot each
     * construct their own instance.
     */
    public static synchronized DBManager getInstance() {
        if(mInstance == null){
            mInstance = new DBManager();
        }
        return mInstance;
    }

    private DBManager(){}

    private Context mContext = null;
    /**
     * Set only by init and cleared by fini; every forwarding method below throws
     * NullPointerException while it is null.
     */
    private IDBAccessor mDBHelper = null;

    /**
     * The storage check runs only once, here, so a helper chosen at init stays in use even if
     * storage availability changes later.
     */
    public void init(Context context) {
        mContext = context;

        if (SystemTool.isExternalStorageAvailable()) {
            if (I2WConfig.DEBUG_MODE) {
                L.v("[DBManager] uses physical database");
            }
            mDBHelper = new I2WDBHelper(mContext, getRootPath());
        } else {
            if (I2WConfig.DEBUG_MODE) {
                L.v("[DBManager] uses memory database");
            }
            mDBHelper = new I2WMemoryDBHelper(mContext);
        }

        // Runs before init returns, so the upgrade check completes before any caller can read or
        // write through the helper.
        mDBHelper.checkUpgrade();
    }

    /**
     * Holds the same instance lock as the synchronized notification, member-info and
     * engage-history methods, so it cannot null the helper while one of those is running; the
     * unsynchronized methods get no such protection.
     */
    public synchronized void fini() {
        mDBHelper.fini();
        mDBHelper = null;
        mContext = null;
    }

    /**
     * Appends "/ddad/" to the external storage root, e.g. a root of "/storage/emulated/0" gives
     * "/storage/emulated/0/ddad/".
     */
    private String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/ddad/";
    }

    public int getVersionCode() {
        return mDBHelper.getVersionCode();
    }

    public String getVersionName() {
        return mDBHelper.getVersionName();
    }

    public void setVersion(final int vCode, final String vName) {
        mDBHelper.setVersion(vCode, vName);
    }

    public int getPlatformRegisted() {
        return mDBHelper.getPlatformRegisted();
    }

    public void setPlatformRegisted(final boolean isPlatformRegisted) {
        mDBHelper.setPlatformRegisted(isPlatformRegisted);
    }

    public int getPackageUploaded() {
        return mDBHelper.getPkgUploaded();
    }

    public void setPackageUploaded(final boolean isPackageUploaded) {
        mDBHelper.setPkgUploaded(isPackageUploaded);
    }

    public long getPlatformGatherTime() {
        return mDBHelper.getPlatformGatherTime();
    }

    public void setPlatformGatherTime(final long ts) {
        mDBHelper.setPlatformGatherTime(ts);
    }

    /**
     * In debug mode the stored interval is ignored and 30 is returned; MessageCenter multiplies
     * this value by 1000, so the next gather alarm is 30000 ms after the last gather.
     */
    public int getPlatformGatherInterval() {
        if (I2WConfig.DEBUG_MODE) {
            return 30; // 30 seconds
        }

        return mDBHelper.getPlatformGatherInterval();
    }

    public void setPlatformGatherInterval(final int interval) {
        mDBHelper.setPlatformGatherInterval(interval);
    }

    public int getPlatformSamplingInterval() {
        return mDBHelper.getPlatformSamplingInterval();
    }

    public void setPlatformSamplingInterval(final int interval) {
        mDBHelper.setPlatformSamplingInterval(interval);
    }

    public long addStoredEvent(final String eid, final String cid) {
        return mDBHelper.addStoredEvent(eid, cid);
    }

    public StoredEvent getStoredEvent() {
        return mDBHelper.getStoredEvent();
    }

    public int removeStoredEvent(final int id) {
        return mDBHelper.removeStoredEvent(id);
    }

    public long addStoredEngage(final String eid, final long time, final long cost) {
        return mDBHelper.addStoredEngage(eid, time, cost);
    }

    public ArrayList<StoredEngage> getStoredEngages() {
        return mDBHelper.getStoredEngages();
    }

    public int removeStoredEngages(final int id) {
        return mDBHelper.removeStoredEngages(id);
    }

    /**
     * The public name spells BlockList while the helper method spells Blocklist; both refer to the
     * same call.
     */
    public long addBlockList(final String pkg) {
        return mDBHelper.addBlocklist(pkg);
    }

    public ArrayList<String> getBlockList() {
        return mDBHelper.getBlocklist();
    }

    public boolean checkCampaignExist(int campid){
        return mDBHelper.checkCampaignExist(campid);
    }

    public long addCampaign(final int campid, final int view, final int ready, final String param) {
        return mDBHelper.addCampaign(campid, view, ready, param);
    }

    public int updateCampaignParam(int campid, final String videoParam) {
        return mDBHelper.updateCampaignParam(campid, videoParam);
    }

    public int updateCampaignViews(final int campid, final int views) {
        return mDBHelper.updateCampaignViews(campid, views);
    }

    public int updateCampaignReady(final int campid, final int ready) {
        return mDBHelper.updateCampaignReady(campid, ready);
    }

    public int removeCampaign(final int campid) {
        return mDBHelper.removeCampaign(campid);
    }

    public ArrayList<StoredCampaign> getCampaignList() {
        return mDBHelper.getCampaignList();
    }

    public int getVersionByName(String name) {
        return mDBHelper.getVersionByName(name);
    }

    public void setVersionByName(final int vCode, final String name) {
        mDBHelper.setVersionByName(vCode, name);
    }

    /**
     * From here down, each method takes the instance lock for the full helper call, so these calls
     * never overlap one another or fini.
     */
    public synchronized long addNotification(final String adUid, final String title, final String msg) {
        return mDBHelper.addNotification(adUid, title, msg);
    }

    public synchronized ArrayList<StoredNotification> getStoredNotification() {
        return mDBHelper.getStoredNotification();
    }

    public synchronized int removeStoredNotification(final int id) {
        return mDBHelper.removeStoredNotification(id);
    }

    public synchronized void setMemberInfo(final String key, final String jsonString){
        mDBHelper.setMemberInfo(key, jsonString);
    }

    public synchronized String getMemberInfo(final String key){
        return mDBHelper.getMemberInfo(key);
    }

    public synchronized ArrayList<EngageHistory> getEngageHistory() {
        return mDBHelper.getEngageHistory();
    }

    public synchronized long addEngageHistory(final String appPkg, final int installAid, final int engageAid, final int verifyId) {
        return mDBHelper.addEngageHistory(appPkg, installAid, engageAid, verifyId);
    }

    public synchronized int removeEngageHistory(String appPkg) {
        return mDBHelper.removeEngageHistory(appPkg);
    }

    public synchronized void setEngageHistoryCompleted(String appPkg) {
        mDBHelper.setEngageHistoryCompleted(appPkg);
    }
}
