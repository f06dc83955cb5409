/*
 * Merges a fresh discovery result into the activity's device adapter on the handler thread. Known
 * devices found again are marked on the local network, and new devices are appended. Missing
 * devices are dropped unless they are history entries, which stay but are marked off-network. The
 * list is then capped at 50, and the check mark is set from selectedUuid. The last step switches
 * between the device adapter and the demo adapter.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;

class DiscoveredDeviceMerger implements Runnable {
    final DiscoveredDeviceListUpdater owner;

    DiscoveredDeviceMerger(DiscoveredDeviceListUpdater deviceListUpdater) {
        owner = deviceListUpdater;
    }

    @Override
    public void run() {
        // This count is taken before any adds, so the matching loop below compares each discovered
        // device only with entries present when the merge began.
        int adapterCount = owner.activity.deviceAdapter.getCount();
        // When both the current list and the discovery are empty, the merge is skipped and the
        // not-found state at the end is shown.
        if (adapterCount > 0 || owner.devices.size() > 0) {
            for (Object obj : owner.devices) {
                VieraDeviceData discoveredDevice = (VieraDeviceData) obj;
                boolean found = false;
                for (int i = 0; i < adapterCount; i++) {
                    VieraDeviceData adapterDevice = (VieraDeviceData) owner.activity.deviceAdapter.getItem(i);
                    if (adapterDevice.getUuid().equals(discoveredDevice.getUuid())) {
                        found = true;
                        adapterDevice.setIsOnLocalNW(true);
                    }
                }
                if (!found) {
                    owner.activity.deviceAdapter.add(discoveredDevice);
                }
            }
            for (int i = 0; i < owner.activity.deviceAdapter.getCount(); i++) {
                VieraDeviceData adapterDevice = (VieraDeviceData) owner.activity.deviceAdapter.getItem(i);
                boolean found = false;
                for (Object obj : owner.devices) {
                    VieraDeviceData discoveredDevice = (VieraDeviceData) obj;
                    if (adapterDevice.getUuid().equals(discoveredDevice.getUuid())) {
                        found = true;
                    }
                }
                // A history entry is kept but marked off-network. Any other entry not found in
                // this discovery is removed.
                if (!found) {
                    if (!adapterDevice.isHistory()) {
                        owner.activity.deviceAdapter.remove(adapterDevice);
                        // Stepping back after a removal keeps the index on the entry that moved
                        // into this slot; e.g. removing B from [A,B,C] at i=1 gives i=0, and the
                        // loop increment revisits index 1, now C.
                        i--;
                    } else {
                        adapterDevice.setIsOnLocalNW(false);
                    }
                }
            }
            // Keep at most 50 entries in the list
            adapterCount = owner.activity.deviceAdapter.getCount();
            if (adapterCount > 50) {
                ArrayList arraylist = owner.activity.devices;
                adapterCount--;
                // Entries are removed from the end down to index 50, so lower indices do not shift
                // during the loop; e.g. 53 entries remove indices 52, 51 and 50.
                for (int i = adapterCount; i >= 50; i--) {
                    owner.activity.deviceAdapter.remove(arraylist.get(i));
                }
            }
            adapterCount = owner.activity.deviceAdapter.getCount();
            if (adapterCount > 0) {
                for (int i = 0; i < adapterCount; i++) {
                    VieraDeviceData adapterDevice = (VieraDeviceData) owner.activity.deviceAdapter.getItem(i);
                    // Only the entry whose uuid equals selectedUuid is checked, and every other
                    // entry is explicitly unchecked, so a stale check from an earlier merge is
                    // cleared.
                    if (adapterDevice.getUuid().equals(owner.activity.selectedUuid)) {
                        adapterDevice.setChecked(true);
                    } else {
                        adapterDevice.setChecked(false);
                    }
                }
                owner.activity.switchAdapter(false);
                owner.activity.deviceAdapter.notifyDataSetChanged();
                owner.activity.setStatusText(R.string.device_select_found);
                owner.activity.updateButtons(false);
                return;
            }
            // Reached when the merge removed every entry, e.g. a list that held only non-history
            // devices and an empty discovery.
            owner.activity.deviceAdapter.clear();
            owner.activity.switchAdapter(true);
            owner.activity.demoAdapter.notifyDataSetChanged();
            owner.activity.nameText.setText(R.string.device_select_not_found);
            owner.activity.updateButtons(false);
            return;
        }
        owner.activity.deviceAdapter.clear();
        owner.activity.switchAdapter(true);
        owner.activity.demoAdapter.notifyDataSetChanged();
        owner.activity.nameText.setText(R.string.device_select_not_found);
        owner.activity.updateButtons(false);
    }
}
