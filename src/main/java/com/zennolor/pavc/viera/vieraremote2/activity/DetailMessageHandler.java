/*
 * Handles the detail results that DetailCommandListener posts. Every message hides the progress
 * display and re-enables the detail button. If an item and a pending detail id are both set,
 * message 1 with a non-empty list shows the text; any other message shows the error dialog, but
 * only while the popup is visible.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class DetailMessageHandler extends Handler {
    final SimpleModeDetailFragment fragment;

    DetailMessageHandler(SimpleModeDetailFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // UI thread
        fragment.hideProgress();
        fragment.getDetailButton.setEnabled(true);
        if (fragment.currentItem != null && fragment.pendingDetailId != null) {
            // Current item is displayed
            ArrayList<String> detailList = (ArrayList<String>) msg.obj;
            if (msg.what == 1 && detailList != null && detailList.size() > 0) {
                fragment.getDetailButton.setVisibility(View.GONE);
                String currentDetail = detailList.get(0);
                if (currentDetail != null) {
                    // draw detail info when the message is not null
                    fragment.textBuffer.append(currentDetail);
                    fragment.descriptionView.setText(fragment.textBuffer.toString());
                }
            } else {
                if (fragment.popupView.getVisibility() == View.VISIBLE) {
                    fragment.showErrorDialog();
                }
            }
        }
    }
}
