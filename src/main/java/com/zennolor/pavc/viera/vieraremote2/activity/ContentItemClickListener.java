package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.RectF;
import android.view.View;
import android.widget.AdapterView;

import com.zennolor.pavc.viera.service.data.ContentItem;
import com.zennolor.pavc.viera.vieraremote2.R;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
    final SimpleModeListFragment fragment;

    ContentItemClickListener(SimpleModeListFragment one) {
        fragment = one;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored until the list is shown and while key presses come too fast.
        if (fragment.isPanelShown()) {

            // 1st, close IME.
            if (fragment.getSimpleModeActivity().isKeyRepeatAllowed()) {
                fragment.hideKeyboard(fragment.searchInput);

                // 2nd, get ContentItem to be shown in the content information screen.
                ContentItem item = (ContentItem) parent.getItemAtPosition(position);

                // 3rd. get the position of selected item and make the rectangle of thumbnail this time.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                View targetThumbnail = view.findViewById(R.id.thumbnailImage);
                RectF targetRect = new RectF();
                // Builds the thumbnail's rectangle in window coordinates: the item's window
                // position plus the thumbnail's offset within its parent. Example: item at (0,
                // 300) and thumbnail at x=16, y=8, size 120×90 give left 16, top 308, right 136,
                // bottom 398.
                targetRect.left = location[0] + targetThumbnail.getX();
                targetRect.top = location[1] + targetThumbnail.getY();
                targetRect.right = targetRect.left + targetThumbnail.getWidth();
                targetRect.bottom = targetRect.top + targetThumbnail.getHeight();

                // 4th, transit to content information screen.
                fragment.getSimpleModeActivity().getDetailFragment().showDetail(item, fragment.findKindName(item.getKindId()), fragment.searchText, targetRect);
            }
        }
    }
}
