/*
 * Receives connectivity broadcasts and reports them to the ServiceController singleton. In LOCAL
 * control mode it reduces the active network to connected or not, counting only a connected Wi-Fi
 * network, and reports on every broadcast. In any other mode it maps the network to WIFI, MOBILE
 * or DISCONNECT and reports only when that differs from the type reported last.
 */
package com.zennolor.pavc.viera.service.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;

public class DlnaNetworkManager extends BroadcastReceiver
{
 
    private final static String logTag = DlnaNetworkManager.class.getSimpleName();
    private final static ServiceController connectionManager = ServiceController.getInstance();
    /**
     * Static, so shared by every receiver instance. It starts at NONE, which the mapping never
     * produces, so the first broadcast outside LOCAL mode always reports.
     */
    private static NetworkType lastNetworkType= NetworkType.NONE;    
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Kept when there is no active network or the network is neither Wi-Fi nor mobile.
        NetworkType type= NetworkType.DISCONNECT;
        
        Log2.debug(logTag, "Action: " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (connectionManager.getMode().equals(ControlMode.LOCAL))
            {
                boolean isLocalNetConnected = false;
                // A null NetworkInfo means no active network and leaves this false.
                if (info != null)
                {    
                    switch (info.getType())
                    {
                    case ConnectivityManager.TYPE_WIFI:
                        isLocalNetConnected = info.isConnected();
                        break;
                    default:
                        isLocalNetConnected = false;
                        break;
                    }                    
                Log2.debug(logTag, String.format("NetworkType = %s, isConnected = %b", 0, isLocalNetConnected));
                }
                else Log2.debug(logTag, "info NULL");
                
                // Reported on every broadcast, with no comparison against the previous result.
                if(isLocalNetConnected)
                {
                    connectionManager.notifyNetworkConnected();
                }
                else 
                {
                    connectionManager.notifyNetworkDisconnected();
                }
            }
            else
            {
                if (info != null)
                {
                    // Here the type alone decides and isConnected is not consulted, unlike LOCAL
                    // mode.
                    switch (info.getType())
                    {
                        case ConnectivityManager.TYPE_WIFI:
                            type= NetworkType.WIFI;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            type= NetworkType.MOBILE;
                            break;
                        default:
                            type= NetworkType.DISCONNECT;
                            break;     
                    }
                }
                
                // For example, broadcasts for Wi-Fi, Wi-Fi again and then mobile give two
                // notifications: WIFI and then MOBILE.
                if (lastNetworkType != type)
                {   
                    connectionManager.notifyNetworkChanged(type); 
                    lastNetworkType= type;
                }        
            }
        }
    }

}
