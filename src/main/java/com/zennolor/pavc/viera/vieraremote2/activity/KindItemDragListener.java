/*
 * Drag-sort listener that moves a dropped KindItem within the settings activity's adapter.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.vieraremote2.dslv.DragSortListener;

class KindItemDragListener implements DragSortListener {
    final SimpleModeSettingMainActivity activity;

    KindItemDragListener(SimpleModeSettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // The item is removed before it is inserted, so "to" is the final index: [A,B,C,D]
            // with drop(0, 2) gives [B,C,A,D].
            KindItem item = (KindItem) activity.adapter.getItem(from);
            activity.adapter.remove(item);
            activity.adapter.insert(item, to);
        }
    }
}
