package com.torrobex.sdk.model;

/** Stand-in for the ad SDK's stored engage row: what DBManager.addStoredEngage was given, with its id. */
public class StoredEngage {
	public final int id;
	public final String eid;
	public final long time, cost;

	public StoredEngage(int id, String eid, long time, long cost) {
		this.id = id;
		this.eid = eid;
		this.time = time;
		this.cost = cost;
	}
}
