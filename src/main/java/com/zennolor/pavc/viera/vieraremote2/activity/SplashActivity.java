package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * SplashActivity
 * Forwards the launching intent to SplashActivityInternal and finishes.
 *  {@link com.zennolor.pavc.viera.vieraremote2.activity.SplashActivityInternal SplashActivityInternal}
 */
public class SplashActivity extends Activity {
	
	/**
	 * Every finish of this activity runs with no transition animation.
	 */
	@Override
	public void finish() {
		// No transition animation
		overridePendingTransition(0,0);
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The sent ad id list is cleared on each launch through this entry point.
		super.onCreate(savedInstanceState);
        
        ((VieraRemoteApplication)getApplication()).clearSentAdIdList();
        
		// タイトルを非表示にする(Hide Title)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全画面表示(Fullscreen)
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Get application instance
		VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
        // Set orientation
		if (application.isTablet()) {
			// タブレット(Tablet)               
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			// スマートフォン(Smart Phone)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		Intent intent = getIntent();		
	    
		// Create intent SplashActivityInternal
		Intent targetIntent = new Intent(this, SplashActivityInternal.class);
		// Extras, action and type are copied so the internal activity sees the launching request.
		targetIntent.putExtras(intent);
		targetIntent.setAction(intent.getAction());
		targetIntent.setType(intent.getType());
		// Start it in a new, cleared task
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(targetIntent);
		
		// this activity finish
		finish();
	}

}
