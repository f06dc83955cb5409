/*
 * Cancel-button handler for a JavaScript confirm dialog. Cancelling the JsResult makes the page's
 * confirm() call return false; the owner is only stored.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    final FullscreenWebChromeClient owner;
    final JsResult result;

    JsConfirmCancelListener(FullscreenWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
