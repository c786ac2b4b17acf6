package com.torrobex.sdk;

/** Stand-in for the ad SDK's settings: only the debug switch, set by I2WAPI.setDebug. */
public class I2WConfig {
	public static volatile boolean DEBUG_MODE = false;
}
