/*
 * Fragment that lists calibration items in a ListView and syncs their values with the panel.
 * onActivityCreated filters the items by region and variant and binds them through a
 * SliderAdapter. loadValues queries each applicable item synchronously. sendValues pushes each
 * one, synchronously when enabled or otherwise through the inherited per-command queue.
 * snapshotValues and hasChanges compare the current values against a saved copy.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.List;

public class SliderPaneFragment extends PacFragment {
    static final String TAG4 = SliderPaneFragment.class.getSimpleName();

    private SliderAdapter adapter;
    private ListView listView;
    private Handler handler = new Handler();

    private CalibrationValues values = new CalibrationValues(this);
    private CalibrationValues savedValues = new CalibrationValues(this);

    static SliderPaneFragment newInstance() {
        SliderPaneFragment fragment = new SliderPaneFragment();
        return fragment;
    }

    /**
     * Check the variant, region and the calibration item to
     * see if the item is applicable.
     * @param item The item to check.
     * @return True if it is applicable. False otherwise.
     */
    private boolean isApplicable(CalibrationItem item) {
        // Each clause pairs one region with one variant and one item group. A region or variant
        // matching none of them returns false for every item, so loadItemValue and sendItemValue
        // skip everything.
        return (this.isVariantB() &&  this.isRegionJP() && item.isGroupOneSecond()) ||
               (this.isVariantC() &&  this.isRegionJP() && item.isGroupOneThird()) ||
               (this.isVariantA() &&  this.isRegionJP() && item.isGroupOneFirst()) ||
               (this.isVariantB() &&  this.isRegionEU() && item.isGroupTwoSecond()) ||
               (this.isVariantC() &&  this.isRegionEU() && item.isGroupTwoThird()) ||
               (this.isVariantA() &&  this.isRegionEU() && item.isGroupTwoFirst()) ||
               (this.isVariantB() &&  this.isRegionUS() && item.isGroupThreeSecond()) ||
               (this.isVariantC() &&  this.isRegionUS() && item.isGroupThreeThird()) ||
               (this.isVariantA() &&  this.isRegionUS() && item.isGroupThreeFirst());
    }

    /**
     * Adds the calibration items that are applicable.
     * @return The slider item list.
     */
    private List buildItemList() {
        List<CalibrationItem> items = new ArrayList<CalibrationItem>();
        // Items are added in the order values() returns them, so the adapter rows keep that order.
        for(CalibrationItem item: CalibrationItem.values()) {

            // Switches on the raw region number: 1 picks group two, 2 picks group three, and 0 or
            // any other value falls to group one. A variant other than 0, 1 or 2 adds no items.
            switch (this.getRegion()) {
                case 1:
                    if(this.isVariantB()) {
                        if(item.isGroupTwoSecond())
                            items.add(item);
                    } else if(this.isVariantC()) {
                        if(item.isGroupTwoThird())
                            items.add(item);
                    } else if(this.isVariantA()) {
                        if(item.isGroupTwoFirst())
                            items.add(item);
                    }
                    break;
                case 2:
                    if(this.isVariantB()){
                        if(item.isGroupThreeSecond())
                            items.add(item);
                    } else if(this.isVariantC()) {
                        if (item.isGroupThreeThird())
                            items.add(item);
                    } else if(this.isVariantA()) {
                        if(item.isGroupThreeFirst())
                            items.add(item);
                    }
                    break;
                case 0:
                default:
                    if(this.isVariantB()){
                        if(item.isGroupOneSecond())
                            items.add(item);
                    } else if(this.isVariantC()) {
                        if (item.isGroupOneThird())
                            items.add(item);
                    } else if(this.isVariantA()) {
                        if(item.isGroupOneFirst())
                            items.add(item);
                    }
                    break;
            } // switch
        } // for

        return items;
    }

    /**
     * Send item value with appropriate mechanism.
     * @param item
     */
    public void sendItemValue(CalibrationItem item) {
        if(isApplicable(item)) {
            if(this.isEnabled()) {
                // Enabled mode blocks until the ack arrives; the returned ack parameter is not
                // used here.
                this.sendSyncCommand(item.getValueCommand(), values.values.get(item).toString());
            } else {
                // Queued mode: once two sends of this command id are pending, further calls only
                // replace the saved value, so only the latest one is kept.
                this.sendQueueingCommand(item.getValueCommand(), values.values.get(item).toString());
            }
        }
    }

    /**
     * @return The seekbar values.
     */
    public CalibrationValues getValues() {
        return this.values;
    }

    /**
     * Gets the value from the panel.
     * @param item The item which value will be returned.
     */
    public void loadItemValue(CalibrationItem item) {
        if(isApplicable(item)) {
            // A null param turns the value command into a query. The ack parameter is parsed as a
            // decimal integer; a null ack keeps the previous value, and non-numeric text throws
            // NumberFormatException.
            String result = this.sendSyncCommand(item.getQueryCommand(), null);
            if (result != null) {
                values.values.put(item, Integer.valueOf(result));
            }
        } // isApplicable
    }


    /**
     * Copy all item values.
     */
    public void snapshotValues() {
        // hasChanges compares against whatever this copy holds, so take the snapshot after
        // loadValues to detect later edits.
        this.savedValues.copyFrom(this.values);
    }

    /**
     * Send the item value to the panel.
     * @param item
     */
    public void applyItem(CalibrationItem item) {
       sendItemValue(item);
    }

    /**
     * Compare current values to the saved values.
     * @return True if they are different.
     */
    public boolean hasChanges()  {
        // True when equalsValues reports any difference from the last snapshot.
        return !this.values.equalsValues(this.savedValues);
    }

    /**
     * Loads all item values from the panel.
     */
    @Override
    public void loadValues() {
        for(CalibrationItem item: CalibrationItem.values()) {
            loadItemValue(item);
        }
    }

    /**
     * Uploads all item values to the panel.
     */
    @Override
    public void sendValues() {
        // Every item is passed here; sendItemValue drops the ones that are not applicable.
        for(CalibrationItem item: CalibrationItem.values()) {
            applyItem(item);
        }
    }

    @Override
    public void refreshList() {
        // No notification is sent before the adapter exists or while the fragment is not resumed;
        // onResume calls this again to catch up.
        if(this.isResumed() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isConnected(){
        // Always true, so startWorker in onCreate creates the queue and worker thread whenever
        // none is running, and sendQueueingCommand never returns early.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list reflects region and variant at this moment, so they must be set before this
        // point; changing them later does not rebuild it.
        List items = buildItemList();
        this.adapter = new SliderAdapter(this.getActivity(), items, this);

        // listView was assigned in onCreateView, which runs before onActivityCreated.
        listView.setAdapter(this.adapter);

    } // onActivityCreated

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sc_slider_pane, container, false);

        listView = (ListView) view.findViewById(R.id.slider_list_view);

        return view;
    } // onCreateView

    @Override
    public void onResume() {
        super.onResume();
        // Values that changed while the fragment was paused appear once it resumes.
        refreshList();
    } // onResume

}
