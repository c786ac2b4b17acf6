package com.torrobex.sdk.model;

/** Stand-in for the ad SDK's stored event row: what DBManager.addStoredEvent was given, with its id. */
public class StoredEvent {
	public final int id;
	public final String eid, cid;

	public StoredEvent(int id, String eid, String cid) {
		this.id = id;
		this.eid = eid;
		this.cid = cid;
	}
}
