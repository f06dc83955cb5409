/*
 * Text watcher that recomputes the login activity's request URL field and portalBaseUrl after each
 * edit.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.text.Editable;
import android.text.TextWatcher;

class ServerUrlWatcher implements TextWatcher {

    final MhccLoginActivity activity;

    ServerUrlWatcher(MhccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String url;
        // With the custom flag on, the edited text acts as a port: empty or "443" gives the base
        // URL, and anything else is appended after a colon, so "8080" gives the base URL plus
        // ":8080". With the flag off the text is ignored.
        if (ServerConfig.isCustomServerEnabled()) {
            if (text.isEmpty() || text.equals("443")) {
                url = MhccUtils.getBaseUrl();
            } else {
                url =  MhccUtils.getBaseUrl() + ":" + text;
            }
        } else {
            url = MhccUtils.getBaseUrl();
        }

        activity.requestUrlEdit.setText(url);
        activity.portalBaseUrl = url;

    }
}
