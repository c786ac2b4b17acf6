package com.torrobex.sdk.model;

/** Stand-in for the ad SDK's stored campaign row: what DBManager.addCampaign and its updates gave. */
public class StoredCampaign {
	public final int campid, views, ready;
	public final String param;

	public StoredCampaign(int campid, int views, int ready, String param) {
		this.campid = campid;
		this.views = views;
		this.ready = ready;
		this.param = param;
	}
}
