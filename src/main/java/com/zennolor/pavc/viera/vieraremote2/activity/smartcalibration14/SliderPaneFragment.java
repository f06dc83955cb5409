package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SliderPaneFragment extends PacFragment {

	/**
	 * Simple class name used to log Log2 messages
	 */
	static final String logTag2 = SliderPaneFragment.class.getSimpleName();

	/**
	 * Current slider values
	 */
	SliderValueStore settings = new SliderValueStore(this);

	/**
	 * Copy of the slider values
	 */
	private SliderValueStore defaults = new SliderValueStore(this);

	/**
	 * Creates a new slider pane fragment
	 */
	static SliderPaneFragment newInstance() {
		final SliderPaneFragment fragment = new SliderPaneFragment();

		return fragment;
	}

	/**
	 * Is slider applicable
	 * 
	 * @param item that needs to be checked
	 * @return true if item is applicable; otherwise, false
	 */
	private boolean isApplicable(CalibrationItem item) {
		// Modes 1 to 4 combined with the three regions select one of twelve item flags. For
		// example, mode 2 in Europe checks isEnabledInMode6. Any other mode or region makes the
		// item inapplicable.
		return (isModeOne() && isRegionJp() && item.isEnabledInMode1())
				|| (isModeTwo() && isRegionJp() && item.isEnabledInMode2())
				|| (isModeThree() && isRegionJp() && item.isEnabledInMode3())
				|| (isModeFour() && isRegionJp() && item.isEnabledInMode4())

				|| (isModeOne() && isRegionEu() && item.isEnabledInMode5())
				|| (isModeTwo() && isRegionEu() && item.isEnabledInMode6())
				|| (isModeThree() && isRegionEu() && item.isEnabledInMode7())
				|| (isModeFour() && isRegionEu() && item.isEnabledInMode8())

				|| (isModeOne() && isRegionUs() && item.isEnabledInMode9())
				|| (isModeTwo() && isRegionUs() && item.isEnabledInMode10())
				|| (isModeThree() && isRegionUs() && item.isEnabledInMode11())
				|| (isModeFour() && isRegionUs() && item.isEnabledInMode12());
	}

	/**
	 * Sends item's value
	 * 
	 * @param item that value needs to be sent
	 */
	public void sendValue(CalibrationItem item) {
		// if item is applicable
		if (isApplicable(item)) {
			Integer value = (Integer) settings.values.get(item);
			// is there a value assigned to item
			if (value != null) {
				// When ready, the value is sent and acknowledged on this thread. Otherwise it goes
				// through the worker queue and per-code throttling.
				if (isReady())
					sendSyncCommand(item.getVpcCommand(), value.toString());
				else
					sendQueuedCommand(item.getVpcCommand(), value.toString());
			}
		}
	}

	/**
	 * Gets the current slider values
	 * 
	 * @return current slider values
	 */
	public SliderValueStore getValues() {
		return settings;
	}

	/**
	 * Loads item's value from remote/TV (remote query)
	 * 
	 * @param item that value needs to be loaded
	 */
	public void loadValue(CalibrationItem item, SliderValueStore store) {
		// if item is applicable
		if (isApplicable(item)) {
			// The query is sent with a null parameter. The ack must be a decimal integer, or
			// Integer.valueOf throws NumberFormatException.
			String value = sendSyncCommand(item.getQpcCommand(), null);

			// With a null ack, the item gets no value. After populateList it therefore does not
			// appear in the list.
			if (value != null)
				store.values.put(item, Integer.valueOf(value));
		}
	}

	/**
	 * Refreshes item's value
	 * 
	 * @param item that value needs to be refreshed
	 */
	public void refreshValue(CalibrationItem item) {
		sendValue(item);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.PacFragment
	 * #loadData()
	 */
	@Override
	protected void loadData() {
		// clone data
		defaults.copyValuesFrom(settings);
	}

	/**
	 * UI thread handler
	 */
	private Handler handler = new Handler();

	/**
	 * The list view and its items
	 */
	private ListView listView;
	private List items = new ArrayList();

	/**
	 * The list's adapter
	 */
	private SliderListAdapter adapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.PacFragment
	 * #populateList()
	 */
	@Override
	public void populateList() {
		// Runs on a background thread: values are read into a fresh store, and the list the
		// adapter shows is refilled on the UI thread, where the adapter is told at once.
		final SliderValueStore loaded = new SliderValueStore(this);

		CalibrationItem[] list = CalibrationItem.values();
		for (CalibrationItem info : list) {
			loadValue(info, loaded);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Clearing first means only items that answered this load appear in the list.
				settings.values.clear();
				settings.values.putAll(loaded.values);
				// first clear items list
				items.clear();
				// The list order follows the iteration order of the store's key set.
				Set<?> keys = settings.values.keySet();
				for (Iterator i = keys.iterator(); i.hasNext();)
					items.add((CalibrationItem) i.next());
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.PacFragment
	 * #pushAll()
	 */
	@Override
	public void pushAll() {
		CalibrationItem[] list = CalibrationItem.values();
		for (CalibrationItem calibrationItemInfo : list) {
			// Every item is visited. Inapplicable items and items without a value are skipped in
			// sendValue.
			refreshValue(calibrationItemInfo);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.PacFragment
	 * #refreshView()
	 */
	@Override
	public void refreshView() {
		// The adapter exists only after onActivityCreated. A refresh while paused is repeated by
		// onResume.
		if (this.isResumed() && adapter != null)
			adapter.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SliderListAdapter(getActivity(), items, this);

		// listView is assigned in onCreateView, which runs before onActivityCreated.
		listView.setAdapter(adapter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sc_slider_pane, container, false);
		listView = (ListView) view.findViewById(R.id.slider_list_view);

		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		refreshView();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.PacFragment
	 * #canSend()
	 */
	@Override
	protected boolean canSend() {
		// Always true, so the worker is always started in onCreate and stopped in onDestroy.
		return true;
	}

}
