/*
 * Shows a list of viewing modes in an alert dialog and reports the label the user taps.
 * createDialog builds the dialog from the ViewingMode labels and keeps it in a field. onItemClick
 * passes the tapped label to the listener given to setListener and then closes the dialog, so
 * createDialog must run before any click can arrive.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemPickerDialog implements AdapterView.OnItemClickListener  {

    static final String TAG = ItemPickerDialog.class.getSimpleName();

    private AlertDialog dialog;
    private ItemSelectionListener listener;
    private ArrayList items = new ArrayList();

    public ItemPickerDialog(ArrayList items){
        this.items = items;
    }

    /**
     * Each element is cast to ViewingMode, so items must hold only ViewingMode objects or this
     * throws ClassCastException.
     */
    private ArrayList getItemNames(){
        ArrayList itemNames = new ArrayList();
        Iterator i = this.items.iterator();
        while(i.hasNext()){
            ViewingMode v = (ViewingMode)i.next();
            itemNames.add( v.getLabel() );
        }
        return itemNames;
    }

    public AlertDialog createDialog(Activity activity, int titleResId){
        LayoutInflater inflater    = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder( activity );

        View dialogView = inflater.inflate( R.layout.sc_input_dialog, null );

        ListView listView  = (ListView) dialogView.findViewById( R.id.sc_input_list_view );
        listView.setOnItemClickListener(this);

        builder.setView(dialogView);

        ArrayAdapter adapter =
                new ArrayAdapter( activity, android.R.layout.simple_list_item_1, getItemNames() );

        listView.setAdapter(adapter);

        View dialogTitle = inflater.inflate(R.layout.sc_input_dialog_title,    null) ;
        TextView title = (TextView) dialogTitle.findViewById( R.id.sc_input_dialog_title );
        title.setText(titleResId);

        builder.setCustomTitle(dialogTitle);

        // The Cancel button has no listener; it only closes the dialog and never calls the
        // selection listener.
        builder.setNegativeButton(R.string.cancel, null);
        dialog = builder.create();
        return dialog;
    }

    public void setListener(ItemSelectionListener listener){
        this.listener = listener;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(this.listener != null ){
            // The adapter was filled from getItemNames, so the item at this position is the label
            // String, not the ViewingMode.
            String selectedItem = (String) parent.getItemAtPosition(position);
            this.listener.onItemSelected( selectedItem );
        }
        // Dismisses even when no listener is set.
        dialog.dismiss();

    }
}
