/*
 * Launch screen that locks portrait and initialises I2WAPI, then tracks an event and starts an ad.
 * MainActivity opens when the ad finishes, or straight away if any SDK call throws.
 */
package com.fenvinix.kfboy.tw;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.torrobex.sdk.I2WAPI;
import com.torrobex.sdk.utility.L;

public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
			L.d("Activity onCreate init,  %s", "..", new Object[0]);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			I2WAPI.getInstance().init(this);
			I2WAPI.getInstance().setDebug(true);

			// register GCM
			I2WAPI.getInstance().registerGCM("");
			I2WAPI.getInstance().trackEvent("oncreate");
			
	  		// onDone starts MainActivity and finishes this activity, so the back stack never
	  		// returns to it.
	  		I2WAPI.getInstance().startAd(
	   				new I2WAPI.OnAdFinishHandler() {
	   	    			@Override
	   	    			public void onDone() {
	   	        			Intent adIntent = new Intent();
	   	        			adIntent.setClass( FirstActivity.this , MainActivity.class);
	   	        			startActivity(adIntent);
	   	        			finish();   	        			
	   	    			}
		    		}
	   			);
	    		
        } catch (Exception e){
        	L.e("", e, new Object[0]);
        	// Without the SDK no ad runs, so MainActivity opens here
        	if (!isFinishing()) {
        		startActivity(new Intent(this, MainActivity.class));
        		finish();
        	}

        }
    
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    }

    
    
}
