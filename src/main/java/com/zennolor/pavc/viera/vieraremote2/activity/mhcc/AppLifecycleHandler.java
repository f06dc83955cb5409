/*
 * Answers app start and exit requests that arrive as maps keyed by _methodName. dispatch picks
 * appInit or appExit, and each builds a new reply that copies _outputFunc from the request
 * unchanged and reports result success. isAppExit lets a caller test for the exit request without
 * running it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennolor.pavc.viera.log.Log2;

import java.util.HashMap;

public class AppLifecycleHandler {

    private static final String logTag = AppLifecycleHandler.class.getSimpleName();
    private Context context;



    public AppLifecycleHandler(Context context) {
        this.context = context;
    }


    /**
     * アプリ起動時に問合せ
     */
    public HashMap appInit(HashMap data) {
        Log2.trace(logTag, "appInit");

        HashMap returnValue = new HashMap();
        returnValue.put("_outputFunc", data.get("_outputFunc"));
        returnValue.put("result", "success");
        // version is a fixed 1. appVersion comes from the package's versionName and is added only
        // when the lookup succeeds, so the reply still reports success without it.
        returnValue.put("version", 1);

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) returnValue.put("appVersion", info.versionName);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    public HashMap appExit(HashMap data) {
        Log2.trace(logTag, "appExit");

        HashMap returnValue = new HashMap();
        returnValue.put("_outputFunc", data.get("_outputFunc"));
        returnValue.put("result", "success");

        return returnValue;
    }

    HashMap dispatch(HashMap data) {
        HashMap result = null;
        String methodName = (String) data.get("_methodName");

        // An unknown or missing _methodName falls through both checks and returns null.
        if ("appInit".equals(methodName)) result = appInit(data);
        else if ("appExit".equals(methodName)) result = appExit(data);

        return result;
    }

    public boolean isAppExit(HashMap data) {
        String methodName = (String) data.get("_methodName");
        return "appExit".equals(methodName);
    }
}
