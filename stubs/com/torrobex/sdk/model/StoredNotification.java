package com.torrobex.sdk.model;

/** Stand-in for the ad SDK's stored notification row: what DBManager.addNotification was given, with its id. */
public class StoredNotification {
	public final int id;
	public final String adUid, title, msg;

	public StoredNotification(int id, String adUid, String title, String msg) {
		this.id = id;
		this.adUid = adUid;
		this.title = title;
		this.msg = msg;
	}
}
