package com.google.ads;

/** Stand-in for the ad SDK's banner size: no ad service behind it. Sizes are in dp. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth, mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() { return mWidth; }

	public int getHeight() { return mHeight; }
}
