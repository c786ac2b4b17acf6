package com.google.ads;

/** Stand-in for the ad SDK's request: there is no ad service, so nothing is kept or sent. */
public class AdRequest {
	public void addTestDevice(String device) {}
}
