/*
 * Dialog that lists saved calibration names and lets the user either pick one to load or switch to
 * delete mode and remove several. createDialog must run first: it stores the activity, fills the
 * list from CalibrationFileStore.listNames, and wires the title button and rows back to this
 * object. Picks and deletions are passed to the LoadDialogListener. This class deletes no files
 * itself; after the listener has handled every checked name, it reloads the list from storage.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadDialog implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    public LoadDialog() {
    }

    private ArrayList buildFileItems()
    {
        ArrayList arraylist;
        String s;
        arraylist = new ArrayList();
        // Names arrive without their ".dat" extension; unmounted storage gives an empty list.
        Iterator iterator = CalibrationFileStore.listNames(activity).iterator();
        for(; iterator.hasNext(); )
        {
            s = (String)iterator.next();
            FileItem fileitem = new FileItem();
            fileitem.setFileName(s);
            arraylist.add(fileitem);
        }

        return arraylist;
    }

    private void reloadItems()
    {
        if(adapter != null)
        {
            // Rebuilding from storage shows what the listener actually removed, and the new items
            // all start unchecked.
            adapter.clear();
            adapter.addAll(buildFileItems());
        }
    }

    public AlertDialog createDialog(Activity activity1)
    {
        activity = activity1;
        LayoutInflater layoutinflater = activity1.getLayoutInflater();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

        View view = layoutinflater.inflate(R.layout.sc_load_dialog, null);
        listView = (ListView)view.findViewById(R.id.sc_load_list_view);
        listView.setOnItemClickListener(this);
        // The adapter starts outside delete mode, so the checkboxes stay hidden until the title
        // button is pressed.
        adapter = new FileListAdapter(activity1, buildFileItems());
        listView.setAdapter(adapter);
        builder.setView(view);
        View view1 = layoutinflater.inflate(R.layout.sc_load_dialog_title, null);
        TextView textview = (TextView)view1.findViewById(R.id.sc_load_title_text);
        actionButton = (ImageButton)view1.findViewById(R.id.sc_load_right_button);
        actionButton.setOnClickListener(this);
        textview.setText(R.string.sc_load);
        builder.setCustomTitle(view1);
        LoadCancelListener loadcancellistener = new LoadCancelListener(this);
        builder.setNegativeButton(R.string.cancel, loadcancellistener);
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onClick(View view)
    {
        if(view == actionButton)
        {
            boolean flag = false;
            // flag is the new delete mode: pressing while browsing turns it on and shows the OK
            // icon; pressing again reports each checked name, reloads, restores the delete icon
            // and turns it off.
            if(!adapter.isDeleteMode())
                flag = true;
            if(flag)
            {
                actionButton.setBackgroundResource(R.drawable.btn_common_ok);
            } else
            {
                ArrayList arraylist = adapter.getCheckedNames();
                Iterator iterator = arraylist.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    String s = (String)iterator.next();
                    // With no listener set, the checked names are dropped and the reload shows the
                    // list unchanged.
                    if(listener != null)
                        listener.onFileDeleted(s);
                } while(true);
                reloadItems();
                actionButton.setBackgroundResource(R.drawable.sc_btn_common_delete);
            }
            // Redrawing the rows makes the checkboxes appear or hide to match the new mode.
            adapter.setDeleteMode(flag);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(listener != null)
        {
            FileItem fileitem = (FileItem)adapterview.getItemAtPosition(i);
            // The chosen item is the adapter's FileItem, whose name has no extension; the dialog
            // is dismissed whether or not a listener is set.
            listener.onFileChosen(fileitem);
        }
        dialog.dismiss();
    }

    public void setListener(LoadDialogListener loaddialoglistener)
    {
        listener = loaddialoglistener;
    }

    static final String TAG = LoadDialog.class.getSimpleName();
    /**
     * Package-visible so LoadCancelListener can dismiss it.
     */
    AlertDialog dialog;
    private LoadDialogListener listener;
    private Activity activity;
    private ImageButton actionButton;
    private FileListAdapter adapter;
    private ListView listView;
}
