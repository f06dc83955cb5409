/*
 * Builds each row of the switch pane list from a CalibrationSetting. It reuses recycled rows
 * through a SwitchItemHolder tag, sets the region-specific title, then shows either a checkbox or
 * a spinner according to the control type. Both widgets read their current value from the
 * SwitchSettingsState obtained from the fragment at construction. Each bind gives a widget a fresh
 * listener that writes changes back into that same state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.List;

class SwitchPaneAdapter extends ArrayAdapter {

    static final String TAG = SwitchPaneAdapter.class.getSimpleName();
    SwitchPaneFragment fragment;
    SwitchSettingsState settings;
    private LayoutInflater inflater;
    private Context context;

    public SwitchPaneAdapter(Context context, List items, SwitchPaneFragment fragment) {
        super(context, R.layout.sc_switch_pane_list_item, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.settings = this.fragment.getValues();
    }

    private void setupSpinner(Spinner spinner, String[] options, String title) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.sc_switch_pane_spinner_top);
        adapter.setDropDownViewResource(R.layout.sc_switch_pane_spinner_item);
        adapter.addAll(options);
        spinner.setAdapter(adapter);
        spinner.setPrompt(title);
    }

    /**
     * Resolves each resource id in order, so string i is the label for stored index i.
     */
    private String[] getStrings(int[] resourceIDs) {
        String[] strings = new String[resourceIDs.length];
        int i = 0;
        for (int resourceID : resourceIDs) {
            strings[i] = context.getString(resourceID);
            i++;
        }
        return strings;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CalibrationSetting setting = (CalibrationSetting) getItem(position);
        SwitchItemHolder holder;

        if (view == null) {
            // inflate layout
            // and set holders
            view = inflater.inflate(R.layout.sc_switch_pane_list_item, null);

            holder = new SwitchItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.switch_layout_list_title);
            holder.switchBox = (CheckBox) view.findViewById(R.id.switch_layout_onoff_switch);
            holder.spinner = (Spinner) view.findViewById(R.id.switch_layout_onoff_spinner);
            view.setTag(holder);
        } else {
            // skip layout inflating
            // and only get holders
            holder = (SwitchItemHolder) view.getTag();
        }

        // The title must be set before the selector branch, because setupSpinner takes the spinner
        // prompt from this text view.
        holder.titleView.setText(context.getString(setting.getLabel(fragment.getRegion())));

        if (setting.getControlType() == SettingControlType.SWITCH) {

            holder.switchBox.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.GONE);
            // The listener is replaced on each bind so that a recycled row reports to the setting
            // it now shows, not the one it showed before.
            holder.switchBox.setOnClickListener(new SwitchClickListener(this, setting));

            // The cast relies on SwitchSettingsState having seeded every setting with an Integer.
            // Any nonzero value shows as checked.
            int current = (Integer) settings.values.get(setting);
            if (current == 0) holder.switchBox.setChecked(false);
            else holder.switchBox.setChecked(true);

        } else if (setting.getControlType() == SettingControlType.SELECTOR) {

            holder.switchBox.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.VISIBLE);
            setupSpinner(holder.spinner, getStrings(setting.getOptions()), (String) holder.titleView.getText());
            holder.spinner.setOnItemSelectedListener(new SwitchSpinnerListener(this, setting));
            // Restoring the stored index can trigger onItemSelected, but SwitchSpinnerListener
            // sends nothing when the position equals the stored value.
            holder.spinner.setSelection((Integer) settings.values.get(setting));
        }

        return view;
    }
}
