/*
 * Moves the content list to the kind picked in the kind menu; picking the kind already shown does
 * nothing. A kind with a lower index is filled into page 0 and one with a higher index into page
 * 2. The data comes from contentCache, or from a new request when nothing is cached. Then
 * animateScroll slides the pages one screen width toward the new page.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.Point;
import android.view.View;

import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.vieraremote2.view.OnKindSelectedListener;

import java.util.ArrayList;

class ListKindSelectListener implements OnKindSelectedListener {
    final SimpleModeListFragment fragment;

    ListKindSelectListener(SimpleModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKindSelected(int index, KindItem item) {
        // only when another kind is selected
        if (fragment.selectedIndex != index) {
            String type_id = item.getKindId();
            int move = 0;
            // A null or empty cached list for this kind id leads to a network request instead of
            // filling from the cache.
            ArrayList items = (ArrayList) fragment.contentCache.get(type_id);
            // Get screen size
            SimpleModeActivity activity = fragment.getSimpleModeActivity();
            Point display_size = activity.getDisplaySize();
            // A lower index means page 0 is filled and the move is positive; a higher index fills
            // page 2 with a negative move.
            if (fragment.selectedIndex > index) {
                // A visible reload bar is collapsed before the page contents are replaced.
                if (fragment.reloadBase.getVisibility() != View.GONE) {
                    // stop loading dialog if displayed
                    fragment.collapseReloadBar();
                }
                fragment.clearPageAdapter(0);
                if (items != null && !items.isEmpty()) {
                    fragment.setListData(0, index, items);
                } else {
                    // The kind is queued first, a retry is set up for the page if needed, and then
                    // the queue message is posted to run the request.
                    fragment.requestKindAt(index);
                    fragment.retryIfNeeded(0);
                    fragment.postQueueMessage();
                }
                fragment.setPageSelectedIndex(0, index);
                // Example: a 1080px-wide display scrolls by +1080 here, and by -1080 in the other
                // branch.
                move = display_size.x;
                fragment.animateScroll(move, index);
            } else if (fragment.selectedIndex < index) {
                if (fragment.reloadBase.getVisibility() != View.GONE) {
                    // stop loading dialog if displayed
                    fragment.collapseReloadBar();
                }
                fragment.clearPageAdapter(2);
                if (items != null && !items.isEmpty()) {
                    fragment.setListData(2, index, items);
                } else {
                    fragment.requestKindAt(index);
                    fragment.retryIfNeeded(2);
                    fragment.postQueueMessage();
                }
                fragment.setPageSelectedIndex(2, index);
                move = -1 * display_size.x;
                fragment.animateScroll(move, index);
            }
        }
    }
}
