/*
 * Builds absolute paths for the SDK's files under SystemTool's root path, placing most in a "data"
 * subfolder and the assets marker in an "assets" subfolder, and wraps FileTool reads, writes and
 * deletes. Every path getter returns null when external storage is reported unavailable, and the
 * write and delete methods return false in that case without touching FileTool, so callers must
 * handle null and false. The read method applies a looser check that also lets reads go through on
 * read-only storage.
 */
package com.torrobex.sdk.manager;

import com.torrobex.sdk.I2WConfig;
import com.torrobex.sdk.utility.FileTool;
import com.torrobex.sdk.utility.L;
import com.torrobex.sdk.utility.SystemTool;

import java.io.File;

public class FileManager {
    private static FileManager mInstance = null;
    /**
     * Lazily creates the instance on first call, with no locking.
     */
    public static FileManager getInstance() {
        if(mInstance == null){
            mInstance = new FileManager();
        }
        return mInstance;
    }

    private FileManager(){}

    public static final String TAG = "dd";
    public static final String ASSETS = "assets";
    public static final String DATA_FOLDER = "data";

    /**
     * These names are appended to the root plus "assets/" or "data/" by the getters below.
     */
    public static final String ASSETS_OK = "ASSETS_OK";
    public static final String FIRST_AD = "FIRST_AD";
    public static final String SERVER_DIFF_TIME = "SERVER_DIFF_TIME";

    public static final String VALID_CAMPAIGN_FILE_NAME = "campaignData";
    public static final String VALID_MEMBER_INFO_FILE_NAME = "member_info";
    public static final String VALID_UID_FILE_NAME = "uuid";
    public static final String CAMPAIGNS = "campaigns";
    public static final String VALID_UNCLAIMS_FILE_NAME = "unclaims";

    /**
     * The root path is concatenated with no separator added, so it must already end in one, e.g.
     * root "R/" gives "R/assets/ASSETS_OK".
     */
    public String getAssetsOKAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + ASSETS + "/"+ASSETS_OK;
    }

    public String getFirstAdAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + DATA_FOLDER + "/"+FIRST_AD;
    }

    public String getServerDiffTImeAbsPath() {
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + DATA_FOLDER + "/"+SERVER_DIFF_TIME;
    }

    public String getValidCampaignAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + DATA_FOLDER + "/"+VALID_CAMPAIGN_FILE_NAME;
    }

    /**
     * Returns the assets folder itself, with no trailing separator, e.g. "R/assets".
     */
    public String getAssetsAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }
        
        return SystemTool.getRootPath() + ASSETS;
    }

    public String getValidMemberInfoAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + DATA_FOLDER + "/"+VALID_MEMBER_INFO_FILE_NAME;
    }

    public String getValidUnclaimsAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + DATA_FOLDER + "/"+VALID_UNCLAIMS_FILE_NAME;
    }

    public String getValidUIDAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + DATA_FOLDER + "/"+VALID_UID_FILE_NAME;
    }

    /**
     * Points at "uuid" directly under the root, unlike getValidUIDAbsPath, which points at
     * "data/uuid".
     */
    public String getValidOLDUIDAbsPath(){
        if(false == SystemTool.isExternalStorageAvailable()){
            return null;
        }

        return SystemTool.getRootPath() + VALID_UID_FILE_NAME;
    }
    /**
     * Returns false without writing when storage is unavailable; otherwise it returns
     * FileTool.write's result for the given path.
     */
    public boolean saveData(String filename, String data){
        
        boolean success = false;
        
        if(false == SystemTool.isExternalStorageAvailable()) {
            if(I2WConfig.DEBUG_MODE){
                L.w("["+filename+"]ExternalStorage not available");
            }
        } else {
            success = FileTool.write(filename, data);
        }
        
        return success;
    }
    
    public String getData(String filename){

        String content = null;
        // The read is skipped only when storage is reported unavailable and not read-only, so
        // storage that reports available or read-only is still read; content stays null when
        // skipped.
        if(false == SystemTool.isExternalStorageAvailable() && false == SystemTool.isExternalStorageReadOnly()) {
            if(I2WConfig.DEBUG_MODE){
                L.w("["+filename+"]ExternalStorage not available");
            }
        } else {
            content =  FileTool.getContent(filename);
        }

        return content;
    }
    
    /**
     * Returns false without deleting when storage is unavailable; otherwise it wraps the path in a
     * File and returns FileTool.deleteFile's result.
     */
    public boolean remove(String filename){

        boolean success = false;
        
        if(false == SystemTool.isExternalStorageAvailable()) {
            if(I2WConfig.DEBUG_MODE) {
                L.w("["+filename+"]ExternalStorage not available to remove");
            }
        } else {
            success = FileTool.deleteFile(new File(filename)); 
        }

        return success;
    }
    
}
