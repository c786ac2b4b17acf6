package com.torrobex.sdk.utility;

import android.os.Environment;

/** Stand-in for the ad SDK's system helpers: the external storage state and the SDK's folder on it. */
public class SystemTool {
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExternalStorageReadOnly() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}

	/** The SDK's folder on external storage, ending in "/" (the same folder DBManager uses). */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/ddad/";
	}
}
