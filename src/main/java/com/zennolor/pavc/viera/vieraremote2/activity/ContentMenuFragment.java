/*
 * A list fragment, hosted by RemotePlayActivity, that shows content-type rows and a drive spinner,
 * both filled by callers through its public methods. Callers must run resetItems and initSpinner
 * first, because those calls create the backing list and adapters. After that they add or insert
 * rows and call refresh. Row clicks, spinner selections and the tips button each go to a separate
 * listener object that receives this fragment. The return button finishes the host activity with a
 * result. The fragment keeps the last touch X on the list in touchX and the highlighted row layout
 * in selectedLayout.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.view.TipsBalloonView;

import java.util.ArrayList;

public class ContentMenuFragment extends ListFragment
        implements View.OnClickListener, View.OnTouchListener {
    String tag = ContentMenuFragment.class.getSimpleName();
    private Handler handler = new Handler();
    RemotePlayActivity activity = null;
    private ContentTypeAdapter listAdapter = null;
    ArrayAdapter spinnerAdapter = null;
    private ListView listView = null;
    ArrayList<ContentTypeItem> items = null;
    private Spinner driveSpinner = null;
    private int position = 0;
    RelativeLayout selectedLayout = null;
    private boolean flag = false;
    private ImageView tipsInfoButton;
    private TipsBalloonView tipsBalloon;
    /**
     * Last X position, in pixels, of a touch on the list view, recorded by onTouch.
     */
    int touchX;

    /**
     * Resets the previously highlighted row to the normal background before highlighting the new
     * one, so at most one row looks selected. Example: tapping row A then row B leaves A on
     * image_device_select_background and B on the selected background.
     */
    void highlightLayout(final RelativeLayout layout) {
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(R.drawable.image_device_select_background);
        }
        layout.setBackgroundResource(R.drawable.image_remote_play_category_selected_background);
        selectedLayout = layout;
    }

    public void initSpinner() {
        // The first call creates the adapter and binds it to the spinner. The spinner is looked up
        // in the host activity's layout, not in this fragment's view, so that layout must contain
        // spinner_drive. Later calls only empty the existing adapter, so the spinner and its
        // listener are kept.
        if (spinnerAdapter == null) {
            spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
            driveSpinner = (Spinner) getActivity().findViewById(R.id.spinner_drive);
            driveSpinner.setAdapter(spinnerAdapter);
            driveSpinner.setOnItemSelectedListener(new ContentTypeSelectionListener(this));
        } else {
            spinnerAdapter.clear();
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Needs initSpinner to have run, otherwise driveSpinner is still null.
     */
    public void selectSpinnerItem(int position) {
        driveSpinner.setSelection(position);
    }

    public void addSpinnerItem(String item) {
        spinnerAdapter.add(item);
    }

    /**
     * Appends to the backing list directly, so resetItems must have run first and refresh must
     * follow for the list to redraw.
     */
    public void addItem(String title, boolean hasChild, String subTitle, String value) {
        items.add(new ContentTypeItem(this, title, hasChild, subTitle, value));
    }

    /**
     * Same contract as addItem, with index counted in the current list and limited by ArrayList's
     * add(index) range from 0 to size.
     */
    public void insertItem(String title, boolean hasChild, String subTitle, String value, int index) {
        items.add(index, new ContentTypeItem(this, title, hasChild, subTitle, value));
    }

    public int getSpinnerCount() {
        return spinnerAdapter.getCount();
    }

    public String getItemTitle(int index) {
        return items.get(index).getTitle();
    }

    public String getItemSubtitle(int index) {
        return items.get(index).getSubtitle();
    }

    /**
     * The first call creates the row list and its adapter and installs the adapter on the list
     * fragment. Later calls reuse both and just empty the list. The adapter is cleared in both
     * cases.
     */
    public void resetItems() {
        if (items == null) {
            items = new ArrayList<ContentTypeItem>();
            listAdapter = new ContentTypeAdapter(this, getActivity(), items);
            setListAdapter(listAdapter);
        } else {
            items.clear();
        }
        listAdapter.clear();
    }

    public String getItemValue(int index) {
        return items.get(index).getPayload();
    }

    /**
     * Needed after addItem or insertItem, which change the list without notifying the adapter.
     */
    public void refresh() {
        listAdapter.notifyDataSetChanged();
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a RemotePlayActivity; onClick uses it to finish with a
        // result.
        this.activity = (RemotePlayActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.button_return_menu:
            activity.finishWithResult();
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_menu_fragment, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);

        tipsInfoButton = (ImageView) view.findViewById(R.id.tips_info_button);
        tipsInfoButton.setOnClickListener(new ContentMenuButtonListener(this));
        tipsBalloon = (TipsBalloonView) view.findViewById(R.id.tip_help_balloon);
        // Shows the return-button tip balloon each time the view is created, keyed by the string
        // "remote_play".
        tipsBalloon.show("remote_play",
                R.drawable.balloon_menu_top_left, R.string.balloon_return);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forgets the highlighted layout, so after resuming, highlightLayout does not touch a row
        // view from before the pause.
        selectedLayout = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listeners and the adapter are set again on every resume. listAdapter stays null until
        // resetItems has been called.
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(new ContentTypeClickListener(this));
        listView.setAdapter(listAdapter);
        ImageButton retButton = (ImageButton) getView().findViewById(R.id.button_return_menu);
        retButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchX = (int) event.getX();
        // Returning false only records the position and leaves item clicks and scrolling to the
        // list view.
        return false;
    }
}
