/*
 * Dialog that shows the labels of a list of DisplayItem objects and passes the tapped label, as a
 * string, to a SelectionListener before dismissing. The labels are copied once into a plain
 * ArrayAdapter when createDialog runs, so later changes to the item list are not shown. Cancel,
 * through CancelClickListener, dismisses without a report.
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

public class SelectListDialog implements android.widget.AdapterView.OnItemClickListener {

    /**
     * The list is kept by reference; every element must be a DisplayItem, or the cast in
     * buildItemLabels fails when the dialog is created.
     */
    public SelectListDialog(ArrayList arraylist) {
        items = null;
        items = arraylist;
    }

    private ArrayList buildItemLabels() {
        ArrayList arraylist = new ArrayList();
        DisplayItem displayitem;
        // The add in the loop's update part runs after each body, so each item's label is appended
        // in list order.
        for (Iterator iterator = items.iterator(); iterator.hasNext();
                arraylist.add(displayitem.getLabel())) {
            displayitem = (DisplayItem) iterator.next();
        }

        return arraylist;
    }

    public AlertDialog createDialog(Activity activity) {
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View view = layoutinflater.inflate(R.layout.sc_input_dialog, null);
        listView = (ListView) view.findViewById(R.id.sc_input_list_view);
        listView.setOnItemClickListener(this);
        builder.setView(view);
        ArrayAdapter arrayadapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, buildItemLabels());
        listView.setAdapter(arrayadapter);
        View view1 = layoutinflater.inflate(R.layout.sc_input_dialog_title, null);
        TextView textview = (TextView) view1.findViewById(R.id.sc_input_dialog_title);
        textview.setText(R.string.sc_input_select);
        builder.setCustomTitle(view1);
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (selectionListener != null) {
            // The listener gets the label string rather than the item or its position, so two
            // items with the same label cannot be told apart.
            String s = (String) adapterview.getItemAtPosition(i);
            selectionListener.onItemPicked(s);
        }
        dialog.dismiss();
    }

    public void setSelectionListener(SelectionListener selectionlistener) {
        selectionListener = selectionlistener;
    }

    static final String TAG = SelectListDialog.class.getSimpleName();
    private ListView listView;
    /**
     * Package-visible so CancelClickListener can dismiss it.
     */
    AlertDialog dialog;
    private SelectionListener selectionListener;
    private ArrayList items;

}
