package com.zennolor.pavc.viera.vieraremote2.activity;

import android.database.Cursor;

import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;

/*
 * Loads the item at the selected position, scrolls the list to it and shows its details.
 */
class CurrentItemLoader implements Runnable {

    final ContentListFragment fragment;

    CurrentItemLoader(final ContentListFragment parent) {
        this.fragment = parent;
    }

    public void run() {
        final DmpContentsData item = new DmpContentsData(ContentsType.CONTENTS_TYPE_ITEM);
        // A missing row leaves currentContent and the display unchanged, but the slideshow check
        // below still runs. The cursor adapter hands back its cursor even for a position past its
        // rows (the loader may still hold the previous, shorter list), so its size is checked too.
        final Cursor cursor = (Cursor) this.fragment.listView.getItemAtPosition(this.fragment.currentIndex);
        if (cursor != null && this.fragment.currentIndex < cursor.getCount()) {
            item.restore(this.fragment.contentResolver, cursor);
            this.fragment.currentContent = item;

            // keep the selected row in view, up to 8 rows below the top of the list
            if (this.fragment.currentIndex >= 8) {
                // For example, position 12 puts row 4 at the top, so the selection is the ninth
                // visible row.
                this.fragment.listView.setSelectionFromTop(this.fragment.currentIndex - 8, 0);
            } else {
                this.fragment.listView.setSelectionFromTop(0, 0);
            }

            fragment.updatePlayingIcon(this.fragment.currentIndex, true);
            fragment.updatePlayPanel(item);
            this.fragment.updatePlayPauseButtons();
        }

        if (fragment.isSlideshowPlaying()) {
            fragment.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
        }
    }

}
