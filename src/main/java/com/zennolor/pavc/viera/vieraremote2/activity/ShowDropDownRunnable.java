/*
 * Opens the search field's suggestion drop-down unless it is already showing, so repeated posts do
 * not reopen it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class ShowDropDownRunnable implements Runnable {
    final SimpleModeListFragment fragment;

    ShowDropDownRunnable(SimpleModeListFragment one) {
        fragment = one;
    }

    @Override
    public void run() {
        if (!fragment.searchInput.isPopupShowing()) {
            fragment.searchInput.showDropDown();
        }
    }
}
