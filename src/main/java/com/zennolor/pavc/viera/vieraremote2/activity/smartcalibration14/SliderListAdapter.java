package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.List;

/**
 * List rows of sliders. A bar position is zero-based, and the item's minimum is added to get the
 * stored value.
 */
class SliderListAdapter extends ArrayAdapter {
    final static String TAG = SliderListAdapter.class.getSimpleName();

    private LayoutInflater inflater = null;
    private Context context = null;
    private SliderPaneFragment fragment = null;
    private SliderValueStore values = null;

    public SliderListAdapter(
            Context context,
            List items,
            SliderPaneFragment fragment) {
        super(context, R.layout.sc_14_slider_pane_list_item, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;

        this.values = this.fragment.getValues();
    }

    /**
     * Stores the new value and updates its label whenever any of the sliders is moved
     * (either by dragging or using the plus/minus buttons), then passes the item to the fragment.
     *
     * @param item Calibration item being changed.
     * @param holder Slider view holder.
     * @param value New slider position.
     */
    final void updateValue(final CalibrationItem item,
                           final SliderViewHolder holder,
                           final int value) {
        // Converts the bar position to the real value. For BRIGHTNESS (min -50), position 60 gives
        // +10.
        int realValue = value + item.getMin();
        values.values.put(item, realValue);
        // Only positive values get "+". Zero shows "0", and negatives already carry "-".
        String sign = realValue > 0 ? "+" : "";
        holder.valueView.setText(sign + realValue);
        fragment.sendValue(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CalibrationItem item = (CalibrationItem) getItem(position);
        SliderViewHolder holder = null;
        View rowView = convertView;

        // Create a new holder for this row.
        if (rowView == null) {
            // Inflated without a parent; the view holder is cached as the row tag for reuse.
            rowView = inflater.inflate(R.layout.sc_14_slider_pane_list_item, null);

            holder = new SliderViewHolder();
            holder.titleView = (TextView) rowView.findViewById(R.id.slider_layout_list_title_14);
            holder.valueView = (TextView) rowView.findViewById(R.id.slider_layout_list_value_14);
            holder.seekBarView = (ScSeekBarView) rowView.findViewById(R.id.slider_layout_list_bar_14);
            holder.seekBar = (SeekBar) holder.seekBarView.findViewById(R.id.sc_seekbar_14);

            rowView.setTag(holder);
        } else {
            holder = (SliderViewHolder) rowView.getTag();
        }

        // Unboxing throws if the store has no value for this item, so every listed item needs an
        // entry.
        int value = (Integer) values.values.get(item);
        String sign = value > 0 ? "+" : "";

        holder.titleView.setText(context.getString(item.getLabel(fragment.getRegion(), fragment.getMode())));
        holder.valueView.setText(sign + value);

        holder.seekBar.setMax(item.getMax() - item.getMin());
        // Listeners are replaced on every bind, because a recycled row may have shown another
        // item.
        holder.seekBar.setOnSeekBarChangeListener(new SliderSeekBarListener(this, item, holder));
        holder.seekBarView.setPlusMinusButtonClickListener(new SliderPlusMinusClickListener
                (this, item, holder));
        // Move to the end of the bar first, then to the stored value.
        holder.seekBar.setProgress(item.getMax() - item.getMin());
        // These programmatic changes come with fromUser false, so the seek bar listener neither
        // writes the store nor sends a value.
        holder.seekBar.setProgress(value - item.getMin());

        return rowView;
    }
}
