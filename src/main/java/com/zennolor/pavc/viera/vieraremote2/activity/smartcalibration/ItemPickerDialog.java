/*
 * Builds an alert dialog listing the names of InputItem entries and passes the tapped name to a
 * listener before closing. createDialog must run before any tap or cancel, since both onItemClick
 * and DialogDismissListener use the dialog field it sets.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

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

public class ItemPickerDialog  implements AdapterView.OnItemClickListener {
    static final String TAG = ItemPickerDialog.class.getSimpleName();

    /**
     * Raw list; getItemNames casts it to InputItem elements, so any other element type fails when
     * the dialog is built.
     */
    private ArrayList items = null;
    AlertDialog dialog;
    private ItemPickListener listener;
    private ListView listView;

    public ItemPickerDialog(ArrayList items) {
        this.items = items;
    }


    /**
     * Names keep the order of items, so a list position matches the same index in items.
     */
    private ArrayList getItemNames() {
        ArrayList names = new ArrayList();
        for ( InputItem item : (ArrayList<InputItem>) items )
            names.add(item.getName());
        return names;
    }

    public AlertDialog createDialog(Activity activity) {

        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View iconView = inflater.inflate(R.layout.sc_input_dialog, null);
        listView = (ListView) iconView.findViewById(R.id.sc_input_list_view);
        // Taps on the list go to onItemClick on this object.
        listView.setOnItemClickListener(this);
        builder.setView(iconView);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                getItemNames());
        listView.setAdapter(arrayAdapter);
        View customTitle = inflater.inflate(R.layout.sc_input_dialog_title, null);
        TextView title = (TextView) customTitle.findViewById(R.id.sc_input_dialog_title);
        title.setText(R.string.sc_input_select);
        builder.setCustomTitle(customTitle);
        // Cancel closes the dialog through the dialog field assigned just below.
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        dialog = builder.create();
        return dialog;
    }

    public void setListener(ItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // With no listener set, a tap still closes the dialog.
        if ( listener != null ) {
            // The adapter was built from the name strings, so the item at the position is the name
            // shown.
            String string = (String) adapterView.getItemAtPosition(i);
            listener.onItemPicked(string);
        }
        dialog.dismiss();
    }
}
