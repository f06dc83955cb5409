/*
 * File and URL helpers for the local web content. They locate and refill the mhcc folder under the
 * HTTP server root, write a bitmap as JPEG, and build the User-Agent suffix and the portal base
 * URL. copyHttpdAssets wipes that folder and recopies the mhccIf.js asset, which the web client
 * injects as mhcc/mhccIf.js. getBaseUrl reads ServerConfig to choose between a configured server
 * URL and the default.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.HttpdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MhccUtils {

    private static final String logTag = MhccUtils.class.getSimpleName();

    public static String getMhccRootDir() {
        HttpdManager httpdManager = HttpdManager.getInstance();
        // Joins without a separator, so the server root dir must already end with a slash; for
        // example a root of "/data/www/" gives "/data/www/mhcc/".
        String mhccRootDir = httpdManager.getRootDir() + "mhcc" + "/";

        return new String(mhccRootDir);
    }

    static String getUserAgentSuffix(Context context) {
        String userAgentSuffix = "";

        // Builds a space, a fixed product token, a slash and the package versionName, so the
        // result can be appended straight to an existing User-Agent; it stays empty when the
        // lookup fails.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                userAgentSuffix = " Acme TRMHC/" + info.versionName;
            }
        } catch (Exception ex) {
            ex.setStackTrace(null);
        }
        return userAgentSuffix;
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete does not remove
     * a non-empty directory.
     */
    private static void deleteRecursively(File target) {
        if (target.exists()) {
            if (target.isFile()) {
                target.delete();
            }
            if (target.isDirectory()) {
                File[] childFiles = target.listFiles();
                for (int i = 0; i < childFiles.length; i++) {
                    deleteRecursively(childFiles[i]);
                }
                target.delete();
            }
        }
    }


    public static boolean copyHttpdAssets(Context context, String httpdRootDir) {
        Log2.trace(logTag, "initHttpdContents");

        boolean isSuccess = false;

        // Recreating the folder from scratch means stale files from an earlier copy never survive;
        // the copy below writes into the fresh folder.
        File mhccDir = new File(httpdRootDir + "/mhcc/");
        deleteRecursively(mhccDir);
        mhccDir.mkdir();

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = context.getAssets().open("mhcc" + "/" + "mhccIf.js");
            fos = new FileOutputStream(httpdRootDir + "/" + "mhcc" + "/" + "mhccIf.js");
            int numRead = 0;
            byte[] buf = new byte[1024];

            // read returns -1 only at end of stream, so the loop copies in chunks of up to 1024
            // bytes until then; a 0-byte read writes nothing.
            while ((numRead = is.read(buf)) >= 0) {
                fos.write(buf, 0, numRead);
            }
            fos.close();
            is.close();
            // Set only after both streams close, so true means the whole script was written and
            // closed without an IOException.
            isSuccess = true;

        } catch (IOException e) {
            Log.v("TAG", "IOException:" + e);
        }

        return isSuccess;
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String destPath) {
        boolean isSuccess = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            // Quality 100 is the highest JPEG setting; the method reports true once the stream is
            // flushed and closed without an exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            isSuccess = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isSuccess;

    }

    /**
     * ベースURLを返します。
     * @return ベースURL
     */
    static String getBaseUrl() {
        // Falls back to the fixed production URL when debug or custom servers are off, or when the
        // mode has no URL. The system property "mhcc.baseUrl" replaces that URL (e.g. a local
        // stand-in server for test runs); without it the production URL stays.
        if (ServerConfig.isDebugEnabled() && ServerConfig.isCustomServerEnabled()) {
            String serverUrl = ServerConfig.getServerUrl();
            if (serverUrl != null) return serverUrl;
        }
        return System.getProperty("mhcc.baseUrl", "https://portal.example");
    }
}
