package com.torrobex.sdk.model;

/** Stand-in for the ad SDK's engage history row: what DBManager.addEngageHistory was given, and whether it completed. */
public class EngageHistory {
	public final String appPkg;
	public final int installAid, engageAid, verifyId;
	public final boolean completed;

	public EngageHistory(String appPkg, int installAid, int engageAid, int verifyId, boolean completed) {
		this.appPkg = appPkg;
		this.installAid = installAid;
		this.engageAid = engageAid;
		this.verifyId = verifyId;
		this.completed = completed;
	}
}
