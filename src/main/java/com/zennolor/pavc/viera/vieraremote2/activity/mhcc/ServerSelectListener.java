/*
 * Reacts to the server radio buttons on the login activity by updating ServerConfig, the
 * activity's request URL field and portalBaseUrl. Before switching, a URL typed while mode 3 was
 * active is saved to the application, so choosing mode 3 again restores it. The staging choices
 * and the fallback branch build the URL from the base URL and the port text in editText and lock
 * the URL field; the user choice unlocks it for editing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class ServerSelectListener implements RadioGroup.OnCheckedChangeListener {

    final MhccLoginActivity activity;
    final EditText editText;

    ServerSelectListener(MhccLoginActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the mode before the switch below changes it, so this saves the text of the option
        // being left, not the one being chosen.
        if (ServerConfig.getServerMode() == 3) {
            ((VieraRemoteApplication)(activity.getApplication())).setDebugUserUrl(activity.requestUrlEdit.getEditableText().toString());
        }

        switch (checkedId) {
            case R.id.staging_server_1 :
                ServerConfig.setServerMode(1);
                ServerConfig.setCustomServerEnabled(true);
                String text = editText.getText().toString();
                String url;
                // Port rule shared with the other branches: empty text or "443" gives the base URL
                // alone, and any other text is appended after a colon. Example: "8443" yields the
                // base URL plus ":8443". The text is not checked to be numeric.
                if (text.isEmpty() || text.equals("443")) {
                    url = MhccUtils.getBaseUrl();
                } else {
                    url =  MhccUtils.getBaseUrl() + ":" + editText.getText().toString();
                }
                activity.requestUrlEdit.setText(url);
                // Disabling the field and removing focus makes the derived URL read-only while a
                // staging server is chosen.
                activity.requestUrlEdit.setEnabled(false);
                activity.requestUrlEdit.setFocusable(false);
                activity.portalBaseUrl = url;
                break;
            case R.id.staging_server_2 :
                ServerConfig.setServerMode(2);
                ServerConfig.setCustomServerEnabled(true);
                text = editText.getText().toString();
                if (text.isEmpty() || text.equals("443")) {
                    url = MhccUtils.getBaseUrl();
                } else {
                    url =  MhccUtils.getBaseUrl() + ":" + editText.getText().toString();
                }
                activity.requestUrlEdit.setText(url);
                activity.requestUrlEdit.setEnabled(false);
                activity.requestUrlEdit.setFocusable(false);
                activity.portalBaseUrl = url;
                break;
            case R.id.server_user :
                // Mode 3 leaves customServerEnabled and portalBaseUrl as they were; the field is
                // only filled with the saved URL and made editable.
                ServerConfig.setServerMode(3);
                activity.requestUrlEdit.setText(((VieraRemoteApplication)(activity.getApplication())).getDebugUserUrl());
                activity.requestUrlEdit.setEnabled(true);
                activity.requestUrlEdit.setFocusable(true);
                activity.requestUrlEdit.setFocusableInTouchMode(true);
                break;
            case R.id.production_server :
                // Turns the custom flag off but leaves serverMode as it was, so the field shows
                // the plain base URL with no port.
                ServerConfig.setCustomServerEnabled(false);
                activity.requestUrlEdit.setText(MhccUtils.getBaseUrl());
                activity.portalBaseUrl = MhccUtils.getBaseUrl();
                activity.requestUrlEdit.setEnabled(false);
                activity.requestUrlEdit.setFocusable(false);
                break;
            default:
                // Any other id enables the custom flag without changing serverMode and builds the
                // URL with the same port rule.
                ServerConfig.setCustomServerEnabled(true);
                text = editText.getText().toString();
                if (text.isEmpty() || text.equals("443")) {
                    url = MhccUtils.getBaseUrl();
                } else {
                    url =  MhccUtils.getBaseUrl() + ":" + editText.getText().toString();
                }
                activity.requestUrlEdit.setText(url);
                activity.requestUrlEdit.setEnabled(false);
                activity.requestUrlEdit.setFocusable(false);
                activity.portalBaseUrl = url;

        }
    }
}
