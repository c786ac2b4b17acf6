package com.torrobex.sdk.utility;

import android.util.Log;

import java.util.IllegalFormatException;

/** Stand-in for the ad SDK's logger: String.format-style messages to android.util.Log. */
public class L {
	private static final String TAG = "I2W";

	public static void v(String fmt, Object... args) { Log.v(TAG, format(fmt, args)); }

	public static void d(String fmt, Object... args) { Log.d(TAG, format(fmt, args)); }

	public static void w(String fmt, Object... args) { Log.w(TAG, format(fmt, args)); }

	public static void e(String fmt, Throwable t, Object... args) { Log.e(TAG, format(fmt, args), t); }

	private static String format(String fmt, Object... args) {
		if (fmt == null || args == null || args.length == 0) {
			return String.valueOf(fmt);
		}
		try {
			return String.format(fmt, args);
		} catch (IllegalFormatException e) {
			return fmt;
		}
	}
}
