/*
 * Checkbox listener that writes the check state into the KindItem held in the button's tag, and
 * refuses to hide the last visible item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.CompoundButton;

import com.zennolor.pavc.viera.service.data.KindItem;

class KindItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final KindItemAdapter adapter;

    KindItemCheckListener(KindItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        KindItem kindItem = (KindItem) buttonView.getTag();

        // Keep at least one item visible
        if (!checked && kindItem.isVisiblity()) {
            // The count includes the item being unchecked, since it is still visible. With two of
            // three items visible the count is 2 and the uncheck stands. With only one visible the
            // count is 1, so the box is re-checked and the item stays visible.
            int checkedItems = 0;

            for (int i = 0; i < adapter.getCount(); i++) {
                KindItem item = (KindItem) adapter.getItem(i);

                if (item != null && item.isVisiblity()) {
                    checkedItems++;
                }
            }

            if (checkedItems <= 1) {
                buttonView.setChecked(true);
                checked = true;
            }
        }

        if (kindItem != null) {
            kindItem.setVisiblity(checked);
        }
    }
}
