/*
 * Groups the views of one list section, namely header, footer, title, action button, list and
 * progress bar, with a runnable a caller may keep pending and the selected row index. It only
 * stores these values; callers read and set them through the getters and setters.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SectionViews {
    final SimpleModeListFragment fragment;

    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private TextView titleView;
    private Button actionButton;
    private ListView listView;
    private ProgressBar progressBar;
    /**
     * Held until replaced; this class never runs it.
     */
    private Runnable pendingCallback;
    /**
     * Starts at -1, before any setSelectedIndex call.
     */
    private int selectedIndex;

    /**
     * Each view is stored as passed, nulls included, while pendingCallback starts null.
     */
    public SectionViews(SimpleModeListFragment _layoutFragment, RelativeLayout _headerLayout, RelativeLayout _footerLayout, TextView _titleView, Button _actionButton, ListView _listView, ProgressBar _progressBar) {
        fragment = _layoutFragment;
        headerLayout = null;
        footerLayout = null;
        titleView = null;
        actionButton = null;
        listView = null;
        progressBar = null;
        pendingCallback = null;
        selectedIndex = -1;

        headerLayout = _headerLayout;
        footerLayout = _footerLayout;
        titleView = _titleView;
        actionButton = _actionButton;
        listView = _listView;
        progressBar = _progressBar;
        selectedIndex = -1;
    }

    public RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * No range check; any int, including -1, is stored.
     */
    public void setSelectedIndex(int _selectedIndex) {
        selectedIndex = _selectedIndex;
    }

    public void setPendingCallback(Runnable _pendingCallback) {
        pendingCallback = _pendingCallback;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public ListView getListView() {
        return listView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public Runnable getPendingCallback() {
        return pendingCallback;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
