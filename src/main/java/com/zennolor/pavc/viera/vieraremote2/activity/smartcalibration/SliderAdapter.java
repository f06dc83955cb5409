/*
 * Binds CalibrationItem rows to slider list items. Each row shows a region title, a signed value
 * and a SeekBar whose progress is the value minus the item's minimum. Drags and plus or minus
 * clicks both go through updateRow, which stores the value in the pane's CalibrationValues and
 * then asks the pane to send that item. getView reuses recycled rows through RowHolder and rebinds
 * their listeners to the current item on every call.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.List;

// This class connects the sliders to their source
class SliderAdapter extends ArrayAdapter {

    static final String TAG = SliderAdapter.class.getSimpleName();

    // Slider values per item
    private CalibrationValues settings;

    private LayoutInflater inflater;
    private Context context;
    private SliderPaneFragment pane;
    
    public SliderAdapter( Context context, List items, SliderPaneFragment pane ) {

        super( context, R.layout.sc_slider_pane_list_item, items );
        this.context = context;
        this.inflater = LayoutInflater.from( context );
        this.pane = pane;
        // Writes go to the object that getValues returned at construction time.
        this.settings = this.pane.getValues();
    }

    final void updateRow( CalibrationItem item, RowHolder holder, int progress ) {

        // For example, BRIGHTNESS at progress 30 gives 30 + (-50) = -20, and at progress 75 gives
        // +25.
        final int value = progress + item.getMinValue();
        // Store current value in table
        settings.values.put( item, value );

        // Only positive values get a plus; negatives already carry their minus sign and zero shows
        // as 0.
        String sign = value > 0 ?"+" :"";
        holder.value.setText( sign + value );
        // The store comes before this call, which receives only the item.
        pane.sendItemValue( item );

    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {

        final CalibrationItem item = (CalibrationItem) getItem( position );

        RowHolder holder = null;

        // A recycled row keeps its holder in the view tag, so findViewById runs only for newly
        // inflated rows.
        if ( convertView == null ) {
            convertView = inflater.inflate( R.layout.sc_slider_pane_list_item, null );
            holder = new RowHolder();
            holder.title = (TextView)convertView.findViewById( R.id.slider_layout_list_title );
            holder.value = (TextView)convertView.findViewById( R.id.slider_layout_list_value );
            holder.slider = (ScSeekBarView) convertView.findViewById(R.id.slider_layout_list_bar);
            holder.bar = (SeekBar)holder.slider.findViewById( R.id.sc_seekbar );

            convertView.setTag( holder );
        } else {
            holder = (RowHolder)convertView.getTag();
        }

        // Unboxing cannot fail here, because the CalibrationValues constructor puts every item in
        // the table.
        int value = ((Integer)settings.values.get( item )).intValue();
        String sign = "";
        if ( value > 0 ) {
            sign = "+";
        }
        holder.title.setText( context.getString( item.getTitleRes( pane.getRegion() ) ) );
        holder.value.setText( sign + value );
        // For example, TINT gets a maximum of 100 and AGC a maximum of 15.
        holder.bar.setMax( item.getMaxValue() - item.getMinValue() );
        // New listeners are bound on every call because a recycled row may have belonged to
        // another item.
        holder.bar.setOnSeekBarChangeListener( new SeekBarChangeListener( this, item, holder ) );
        holder.slider.setPlusMinusButtonClickListener( new PlusMinusClickListener( this, item, holder ) );
        // setMax runs first so the progress is not clamped by an earlier row's smaller maximum;
        // for example, TINT value -20 needs progress 30, which an AGC maximum of 15 would cut.
        holder.bar.setProgress( value - item.getMinValue() );

        return convertView;
    }
}
