package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.HttpdManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Entry screen: shows the splash or loading layout, starts the DLNA service, stores any shared
 * text or media, then either schedules the move to the search screen or waits for the connection
 * listener.
 */
public class SplashActivityInternal extends Activity  {
	
	Handler handler = new Handler();
	
	// stores how many miliseconds we will wait before navigating to the next screen
	int splashDelay = 1000;
	
	Timer timer = null;
	
	/**
	 * if we started because text was sent to us, store it here
	 */
	String sharedText = null;
	
	/**
	 * if we started because a piece of media was sent to us, store it here
	 */
	ArrayList sharedStreams = null;
	
	ServiceController serviceManager = ServiceController.getInstance();
	VieraInformationData informationData;
	
	private HttpdManager httpdManager = HttpdManager.getInstance();
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (((VieraRemoteApplication)getApplication()).isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        // if we were called with a boolean, then we need to check if we need to show the splash screen.
        // if there was no extra specified, then we default to showing it.
        Intent intent = getIntent();
		// A missing extra defaults to true, so a plain launch shows the splash.
		if (intent.getBooleanExtra("EXTRA_SHOW_SPLASH", true))
		{
			setContentView(R.layout.splash);
			
			// we just show the splash screen normally
			splashDelay = 1000;
		}else{
			setContentView(R.layout.loading);
			
			// A zero delay means the search screen is opened as soon as startDelayedNavigation
			// runs.
			splashDelay = 0;
		}
        
        // A daemon timer does not keep the process alive on its own.
        timer = new Timer(true);
    	// initialize default mode to LOCAL
		serviceManager.setMode( ControlMode.LOCAL );
		serviceManager.startDlnaService(getApplicationContext());
        
		String action = intent.getAction();
		
		if (Intent.ACTION_SEND.equals(action)) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String type = intent.getType();
				// Only text/, video/, audio/ and image/ prefixes are handled; any other type
				// leaves both shared fields null.
				if (type.startsWith("text/")) {
					CharSequence c = extras.getCharSequence(Intent.EXTRA_TEXT);
					if (c != null) {
						sharedText = c.toString();
					}
				}else if (type.startsWith("video/")) {
					// A single shared item is still stored as a list; if EXTRA_STREAM is missing,
					// the list holds one null.
					Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
					sharedStreams = new ArrayList();
					sharedStreams.add(uri);
				}else if (type.startsWith("audio/"))  {
					Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
					sharedStreams = new ArrayList();
					sharedStreams.add(uri);
				}
				else if (type.startsWith("image/")) {
					Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
					sharedStreams = new ArrayList();
					sharedStreams.add(uri);
				}
			}
		}
		
		if(Intent.ACTION_SEND_MULTIPLE.equals(action)) {
			
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String type = intent.getType();
				if(type.startsWith("video/")) {
					sharedStreams = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
				}else if (type.startsWith("audio/")) {
					sharedStreams = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
				}else if (type.startsWith("image/")) {
					sharedStreams = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
				} else if (type.startsWith("*/")) {
					sharedStreams = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
				}
			}
		}
		
    	((VieraRemoteApplication)getApplication()).clearRemotePrefs();
        
        // init must run before copyHttpdAssets, which reads the root dir it sets.
        httpdManager.init(getApplicationContext(), getFilesDir().toString() + "/httpd/");

        MhccUtils.copyHttpdAssets(getApplicationContext(), httpdManager.getRootDir());
        
        VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
        // When the EULA version changes, the ad agreement is reset and flagged as changed so it is
        // asked for again.
        if( application.isEulaUpdateRequired() ){
        	// reset sent advertisement data Ids
        	application.clearSentAdvertisementIds();
        	// reset adla agreed
        	application.setAdlaAgreed( false );
        	// save agreed eula version
        	application.saveEulaVersion();
        	application.setAdlaVersionChanged( true );
        }
    
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
    	// unregister the Listener
    	serviceManager.removeListener(deviceListener);
    	// onResume binds again, so each bind is paired with this unbind.
    	serviceManager.unbindDlnaService( true );
    }


    
    @Override
	public void onResume()
	{
        super.onResume();
        serviceManager.bindDlnaService( this );
        // A fresh object on every resume, so no values carry over from a previous pass.
        informationData = new VieraInformationData();
        
        // Preferences are cleared on first launch before loading, so a new install loads defaults.
        if(VieraRemoteApplication.isFirstTime())
        {
        	VieraRemoteApplication.clearPreferences();
        	VieraRemoteApplication.setFirstTime(false);
        }
        
        VieraRemoteApplication.loadInformation(informationData);
        
        // if we have not seen our TV before, then there is no point in going through the connection process.
		// send the user to the search screen directly
		if( informationData.getUuid().equals("") )
		{
			startDelayedNavigation();
			return;
		}else{
			// we use the listener to figure out which screen to go to next
			if( informationData.getNrcVersion() >= 4.0F )
			{
				VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
				String uuid = informationData.getUuid();
				if( application.hasPinCredentials(uuid) )
				{
					serviceManager.addListener(deviceListener);
				}else{
					// A TV at NRC 4.0 or later with no stored PIN cannot be reconnected. Its pin
					// data is dropped and the user goes to search.
					application.removePinData(uuid);
					startDelayedNavigation();
				}
			}else{
				// TVs below NRC 4.0 need no PIN check.
				serviceManager.addListener(deviceListener);
			}
		}
	}
    
 
    
    /**
     * schedules the timer task once the splash delay has passed.
     */
    private void startDelayedNavigation()
    {
    	SplashTimerTask task = new SplashTimerTask(this);
    	// One-shot task. It runs on the timer thread after splashDelay ms, not on the UI thread.
    	timer.schedule(task, splashDelay);
    }
    
    
    /**
     * send the user to the Search screen.
     */
    final void openSearchDeviceList()
    {
    	serviceManager.unbindDlnaService( true );

    	// open the Search screen
		Intent intent = new Intent(this, SearchDeviceListActivity.class);
		startActivity(intent);
		// Finishing means Back from the search screen does not return here.
		finish();
    }
    
    /**
     * Added in onResume only when a known TV should be reconnected; it then decides the next
     * screen.
     */
    private ServiceListener deviceListener = new SplashConnectionListener(this);

}
