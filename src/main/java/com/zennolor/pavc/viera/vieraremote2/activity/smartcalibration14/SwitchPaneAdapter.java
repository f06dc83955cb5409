/*
 * Builds the rows of the switch pane list, one per CalibrationItem2, with a check box for SWITCH
 * items and a spinner for SELECTOR items. Each row reads its current value from the
 * SwitchPaneSettings that the fragment supplies at construction. It also installs a listener that
 * writes changes back into that same map and calls the fragment's applyItem. Labels follow the
 * fragment's region, and the spinner of INTELLIGET_FRAME_LCD gains an extra custom choice in
 * sub-modes 1 and 2.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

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

class SwitchPaneAdapter extends ArrayAdapter<CalibrationItem2> {

  final static String TAG = SwitchPaneAdapter.class.getSimpleName();

  private LayoutInflater inflater;
  private Context context;
  SwitchPaneFragment fragment;
  SwitchPaneSettings settings;

  public SwitchPaneAdapter(Context context, List<CalibrationItem2> items, SwitchPaneFragment fragment) {
    super(context, R.layout.sc_switch_pane_list_item, items);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.fragment = fragment;
    // The settings object is shared rather than copied here, so listener writes are visible to the
    // fragment and to later getView calls.
    this.settings = this.fragment.getSettingsState();
  }

  private void setupSpinner(Spinner spinner, CalibrationItem2 calibrationItem, String[] options, String promptTitle) {
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.sc_switch_pane_spinner_top);
    adapter.setDropDownViewResource(R.layout.sc_switch_pane_spinner_item);
    adapter.addAll(options);
    // The custom label is appended after the item's own labels, so for INTELLIGET_FRAME_LCD it
    // sits at position 4, one past getMaxIndex.
    if ((fragment.getSubMode() == 1) || (fragment.getSubMode() == 2)) {
      if (CalibrationItem2.INTELLIGET_FRAME_LCD.equals(calibrationItem)) {
        adapter.add(fragment.getString(R.string.sc_custom));
      }
    }
    spinner.setAdapter(adapter);
    spinner.setPrompt(promptTitle);
  }

  private String[] getOptionLabels(int[] options) {
    String[] labels = new String[options.length];
    int i = 0;
    // Labels keep the order of the resource ids, so each spinner position equals the index stored
    // in settings.
    for (int j : options) {
      labels[i] = context.getString(j);
      i++;
    }
    return labels;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    SwitchPaneViewHolder holder = null;
    final CalibrationItem2 calibrationItem = getItem(position);

    if (view == null) {
      view = inflater.inflate(R.layout.sc_switch_pane_list_item, null);
      holder = new SwitchPaneViewHolder();
      holder.titleView = (TextView) view.findViewById(R.id.switch_layout_list_title);
      holder.checkBox = (CheckBox) view.findViewById(R.id.switch_layout_onoff_switch);
      holder.spinner = (Spinner) view.findViewById(R.id.switch_layout_onoff_spinner);
      view.setTag(holder);
    }
    else {
      holder = (SwitchPaneViewHolder) view.getTag();
    }
    holder.titleView.setText(context.getString(calibrationItem.getLabelRes(fragment.getRegion())));

    // A recycled row may have shown the other type before, so visibility, listener and value are
    // set again on every call.
    if (calibrationItem.getType() == CalibrationItemType.SWITCH) {
      holder.checkBox.setVisibility(View.VISIBLE);
      holder.spinner.setVisibility(View.GONE);
      holder.checkBox.setOnClickListener(new ItemCheckedListener(this, calibrationItem));
      // Unboxing here needs an entry for every listed item; a missing key throws
      // NullPointerException.
      if(settings.values.get(calibrationItem) == 0) {
        holder.checkBox.setChecked(false);
      }
      else {
        holder.checkBox.setChecked(true);
      }
    }
    else if (calibrationItem.getType() == CalibrationItemType.SELECTOR) {
      holder.checkBox.setVisibility(View.GONE);
      holder.spinner.setVisibility(View.VISIBLE);
      setupSpinner(holder.spinner, calibrationItem, getOptionLabels(calibrationItem.getOptions()), (String) holder.titleView.getText());
      // The listener is installed before setSelection, so the selection callback that follows sees
      // the stored value and writes nothing.
      holder.spinner.setOnItemSelectedListener(new ItemSelectedListener(this, calibrationItem));
      holder.spinner.setSelection(settings.values.get(calibrationItem));
    }

    return view;
  }
}
