package com.torrobex.sdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's physical store, used when external storage is there. It keeps its
 * tables in memory the same way as I2WMemoryDBHelper: nothing is written under the root path.
 */
public class I2WDBHelper extends I2WMemoryDBHelper {
	public I2WDBHelper(Context context, String rootPath) {
		super(context);
	}
}
