package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner: no network, no ad. A banner-sized dark blue box with a white
 * "AD" label, so the place of the ad shows on screen. Views may be added to it like any RelativeLayout.
 */
public class AdView extends RelativeLayout {
	private final int mWidth, mHeight;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		mWidth = Math.round(size.getWidth() * density);
		mHeight = Math.round(size.getHeight() * density);
		setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
		TextView label = new TextView(activity);
		label.setText("AD");
		label.setTextColor(Color.WHITE);
		label.setTextSize(20);
		label.setTypeface(Typeface.DEFAULT_BOLD);
		label.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(label, params);
	}

	/** Always the banner's size, or less when the parent has less room. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(mWidth, widthSpec), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(resolveSize(mHeight, heightSpec), MeasureSpec.EXACTLY));
	}

	/** No ad service: nothing is loaded. */
	public void loadAd(AdRequest request) {}

	public void destroy() {
		removeAllViews();
	}
}
