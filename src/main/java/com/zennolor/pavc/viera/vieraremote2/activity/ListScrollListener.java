/*
 * Tracks on the AppLauncherAdapter whether its list is being dragged or flung, and records the
 * visible range when a drag begins; when scrolling stops it clears the flag and rebinds the rows.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final AppLauncherAdapter adapter;

    ListScrollListener(AppLauncherAdapter _adapter) {
        adapter = _adapter;
    }

    /**
     * デリゲートメソッド：リストのスクロール状態が変更されたときに呼び出されるメソッド。
     *
     * @see
     * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
     * int)
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // The range is taken only at the start of a drag, not when a drag begins while a
                // fling is still in progress.
                if (!adapter.fastScrolling) {
                    adapter.firstVisible = view.getFirstVisiblePosition();
                    adapter.visibleCount = view.getChildCount();
                }
                adapter.fastScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.fastScrolling = false;
                // notifyDataSetChanged makes the list call getView again for the visible rows, now
                // with the flag cleared.
                adapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.fastScrolling = true;
                break;
        }
    }

    /**
     * デリゲートメソッド：リストのスクロールが変更されたときに呼び出されるメソッド。
     *
     * @see
     * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
