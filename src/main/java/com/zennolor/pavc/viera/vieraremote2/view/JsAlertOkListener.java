/*
 * OK-button handler for a JavaScript alert dialog. Confirming the JsResult tells the WebView that
 * the alert was dismissed; the owner is only stored.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
    final FullscreenWebChromeClient owner;
    final JsResult result;

    JsAlertOkListener(FullscreenWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
