/*
 * Hosts the KeyCodePerformer game view full screen in portrait and lays a banner AdView over it at
 * the bottom. The ad carries a close button whose click hides the ad. A one-shot timer shows the
 * ad again after restoreAdTime and moves the button. onCreate also derives a formatted tag pn from
 * the package name's last segment.
 */
package com.fenvinix.kfboy.tw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvinix.title.KeyCodePerformer;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.torrobex.sdk.I2WAPI;
import com.torrobex.sdk.utility.L;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	/**
	 * Both values are read from the default display in onCreate and shared statically.
	 */
	public static int width=0;
	public static int height=0;
	/**
	 * Static reference that the restore timer uses to reach the UI thread.
	 */
	public static MainActivity activity;
	
	public KeyCodePerformer kcp;

	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		activity=this;
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		width=getWindowManager().getDefaultDisplay().getWidth();
		height=getWindowManager().getDefaultDisplay().getHeight();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		pm = getPackageManager();
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
		}
		pn = pi.packageName;
		// The last package segment is kept, and every character after the second is upper-cased.
		// For example, "abcdefgh" becomes "ab_CD_EFG_H", "abcdef" becomes "ab_CD_EF" and "tw"
		// becomes "tw_". The segment needs at least two characters, or substring throws.
		pn = pn.split("\\.")[pn.split("\\.").length-1];
		pn = pn.substring(0, 2)+pn.substring(2, pn.length()).toUpperCase();
		if(pn.length()>7)pn = pn.substring(0, 2)+"_"+pn.substring(2, 4)+"_"+pn.substring(4, 7)+"_"+pn.substring(7, pn.length()).toUpperCase();
		else
		if(pn.length()<5)pn = pn.substring(0, 2)+"_"+pn.substring(2, pn.length());
		else
			pn = pn.substring(0, 2)+"_"+pn.substring(2, 4)+"_"+pn.substring(4, pn.length());
		System.out.println("pn="+pn);
		if(kcp==null){
			System.out.println("Fix bug2");
			kcp = new KeyCodePerformer(this);
		}
		// The game view is set as content first, so addContentView in callAD stacks the ad on top
		// of it.
		setContentView(kcp);
		callAD();
	}
	@Override
	public void onStart(){
		System.out.println("activity onStart");

		super.onStart();
		try {
			L.d("MainActivity onStart ,  %s", "..", new Object[0]);
			I2WAPI.getInstance().trackEvent("open", null);
		} catch (IllegalStateException ise) {
			L.e("", ise, ise.toString());

		} catch (Exception e) {
			L.e("", e, e.toString());

		}
	}
	@Override
	public void onResume(){
		System.out.println("activity onResume");

		super.onResume();
	}
	@Override
	protected void onPause(){
		System.out.println("activity onPause");

		super.onPause();
	}
	@Override
	protected void onStop(){
		System.out.println("activity onStop");

		super.onStop();
	}
	@Override
	protected void onDestroy(){
		System.out.println("activity onDestroy");

		super.onDestroy();
		if(adView!=null) adView.destroy();
		// When onkcp is true, the whole process is ended after destruction.
		if(onkcp){
			System.exit(0);
		}
	}
	@Override
	protected void onRestart(){
		System.out.println("activity onRestart");

		super.onRestart();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}

	public PackageManager pm;
	public static String pn;
	public static PackageInfo pi;
	public static boolean onKcp=false;
	public static boolean onkcp=false;
	public static String pakeageName;
	
	
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
	// Consuming BACK makes the key do nothing here.
	if(keyCode==KeyEvent.KEYCODE_BACK){
	    return  true;
	}
	return super.onKeyDown(keyCode, event);
    }
    
    // Ad_Control

    private static final String AD_UNIT_ID="YOUR_AD_UNIT_ID";
    private AdView adView;

    /**
     * In a debuggable build, this device's id is registered as a test device for the request.
     */
    public void callAD()
    {
    	TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		
		adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
		LinearLayout layout = new LinearLayout(getApplicationContext());
		
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		frameParams.setMargins(0, 0, 0, 0); 
		activity.addContentView(adView, frameParams);
		
		AdRequest adRequest = new AdRequest();
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			adRequest.addTestDevice(deviceid);  // a debug build's device as test device
		adView.loadAd(adRequest);
		
		drawCloseButton();
		
		Log.i("Mediation AdMob", "adView.loadAd(adRequest)");
		
    }
    /**
     * The first call creates the button and its click handler. Later calls remove the button and
     * add it again at a new position. CloseButtonLocation alternates left and right, so nextInt(4)
     * picks each side with 2 of 4 chances.
     */
    private void drawCloseButton()
    {
		if(CloseButton==null)
		{
			CloseButton = new ImageView(getApplicationContext());
			CloseButton.setImageResource(R.drawable.gh_closebutton);
			CloseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove objects
					if ( adView!=null) adView.setVisibility(View.INVISIBLE);
					// restore after restoreAdTime
					startRestoreTimer();
				}
			});			
			// set position
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int random_position = new Random().nextInt(4);
			params.addRule(CloseButtonLocation[random_position]);
			adView.addView( CloseButton, params );
		}else
		{
			adView.removeView( CloseButton );
            // set position
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int random_position = new Random().nextInt(4);
            params.addRule(CloseButtonLocation[random_position]);
            adView.addView( CloseButton, params );
		}
			
    }

    Timer Timer_restore;
    /**
     * The timer is created lazily and fires once after restoreAdTime. It is cancelled and nulled
     * afterwards because a cancelled java.util.Timer cannot schedule again, so the next click
     * builds a fresh one.
     */
    private void startRestoreTimer()
    {
		// show ad again after restoreAdTime
   		if (Timer_restore == null)
    	{
    		Timer_restore = new Timer ();
    	}
		Timer_restore.schedule(new TimerTask(){
			@Override
			public void run()
			{
				// timer does not run in the main thread, using view thread to update view
				MainActivity.activity.runOnUiThread( new Runnable(){

					@Override
					public void run()
					{
						// if the activity is finishing, only stop the timer
						if (MainActivity.activity.isFinishing()){ Timer_restore.cancel(); Timer_restore = null; return ;}
			
						// restore ad
						adView.setVisibility(View.VISIBLE);		
						drawCloseButton(); 					
						
						// close timer
						Timer_restore.cancel();
						Timer_restore = null;
						
					}
					
				});
			}	
		}, restoreAdTime);
        
    }
 
    
    //Button 
    private ImageView CloseButton;
    /**
     * RelativeLayout rule constants passed to addRule, indexed by nextInt(4).
     */
    int [] CloseButtonLocation = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT};
    int restoreAdTime = 10 * 1000; // 10 seconds
    
}
