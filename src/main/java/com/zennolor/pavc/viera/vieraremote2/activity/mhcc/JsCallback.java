/*
 * Callback that receives a response map through onResponse.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

public interface JsCallback {

    public void onResponse(HashMap hashMap);
}
