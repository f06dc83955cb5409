/*
 * Callback that stores a sent advertisement id in the application when a report succeeds, keyed by
 * the connected TV's uuid.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ReportCallback;

class BookmarkSaveListener implements ReportCallback {
    final VieraRemoteActivity activity;

    BookmarkSaveListener(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id, boolean isSuccess) {
        // Failures, null ids and empty ids are dropped, so nothing is saved for them.
        if (isSuccess && id != null && !id.isEmpty()) {
            ((VieraRemoteApplication) activity.getApplication()).saveSentAdvertisementId(
                    activity.vieraInformation.getUuid(), id
            );
        }
    }
}
