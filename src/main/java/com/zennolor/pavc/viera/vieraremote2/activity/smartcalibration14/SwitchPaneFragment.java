package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchPaneFragment extends PacFragment {

	// Debugging
    static final String TAG = SwitchPaneFragment.class.getSimpleName();
    
	// Private fields.
	private Refreshable listener;//It is setup to refresh the checkbox list
	private ListView checkboxList;
	private SwitchPaneAdapter adapter;
	private List activeItems = new ArrayList();
	private Handler handler = new Handler();
	
	// Local storage for settings
	SwitchPaneSettings settingsState = new SwitchPaneSettings(this);
	private SwitchPaneSettings backupState = new SwitchPaneSettings(this);
	
	static SwitchPaneFragment newInstance() {
		SwitchPaneFragment f = new SwitchPaneFragment();
        return f;
    }
	
	// Whether the item applies to the current mode and region.
	private boolean isItemVisible(CalibrationItem2 item) {
		// Each of the twelve mode and region pairs checks exactly one flag of the item. A mode
		// outside one to four, or any other region, hides the item.
		if (isModeOne() && isRegionJp() && item.isJpEnabled()) return true;
		else if (isModeTwo() && isRegionJp() && item.isPalEnabled()) return true;
		else if (isModeThree() && isRegionJp() && item.isUsEnabled()) return true;
		else if (isModeFour() && isRegionJp() && item.isOption1Enabled()) return true;
		else if (isModeOne() && isRegionEu() && item.isOption2Enabled()) return true;
		else if (isModeTwo() && isRegionEu() && item.isOption3Enabled()) return true;
		else if (isModeThree() && isRegionEu() && item.isOption4Enabled()) return true;
		else if (isModeFour() && isRegionEu() && item.isOption5Enabled()) return true;
		else if (isModeOne() && isRegionUs() && item.isOption6Enabled()) return true;
		else if (isModeTwo() && isRegionUs() && item.isOption7Enabled()) return true;
		else if (isModeThree() && isRegionUs() && item.isOption8Enabled()) return true;
		else if (isModeFour() && isRegionUs() && item.isOption9Enabled()) return true;
		return false;
	}
	
    public void loadItemValue(CalibrationItem2 item, SwitchPaneSettings state) {
		// Query the value from the TV if it is a visible item.
		if (isItemVisible(item)) {
			String responseValue = sendSyncCommand(item.getQpcCommand(), null);
			if (responseValue != null) {
				// A null reply stores nothing, so the item counts as absent. A non-numeric reply
				// makes Integer.valueOf throw NumberFormatException.
				state.values.put(item, Integer.valueOf(responseValue));
			}
		}
    }
    
    public void applyItem(CalibrationItem2 item, boolean updateTV) {
    	// Items with no stored value, because they are hidden or got no reply, are skipped and
    	// nothing is sent for them.
    	if (isItemVisible(item) && settingsState.values.get(item) != null) {
    		sendSyncCommand(item.getVpcCommand(), ((Integer)settingsState.values.get(item)).toString());
    		
    		// Notify the listener if requested.
    		if (updateTV && listener != null) {
    			listener.onRefresh();
    		}
    	}
    }
    
    public void setListener(Refreshable listener) {
    	this.listener = listener;
    }

	
	public SwitchPaneSettings getSettingsState() {
		return settingsState;
	}
    
    public void refreshItem(CalibrationItem2 item) {
		// updateTV is false, so pushAll never asks the listener to reload after each item.
		applyItem(item, false);
    }
    
	@Override
	protected void loadData() {
		// Create a backup of the settings contained in the settings state.
		backupState.copyFrom(settingsState);
	}

	@Override
	public void populateList() {
		// Runs on a background thread: values are read into a fresh state, and the list the
		// adapter shows is refilled on the UI thread, where the adapter is told at once.
		final SwitchPaneSettings loaded = new SwitchPaneSettings(this);
		
		// Query all the switches from the TV and capture their values.
		for (CalibrationItem2 item : CalibrationItem2.values()) {
			loadItemValue(item, loaded);
		}
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Reset the state and create lists.
				settingsState.values.clear();
				settingsState.values.putAll(loaded.values);
				activeItems.clear();
				
				// Parse the list of values and capture the items that are active in this context (ie present and visible).
				for (Object item : settingsState.values.keySet()) {
					// activeItems is the list the adapter holds, so it is refilled in place rather than
					// replaced.
					activeItems.add((CalibrationItem2) item);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	public void pushAll() {
		// Iterate all switch type values and apply the value.
		for (CalibrationItem2 item : CalibrationItem2.values()) {
			refreshItem(item);
		}
	}

	@Override
	public void refreshView() {
		// If this pane is active, issue an UI refresh.
		if (isResumed()) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Adapter for the switch items.
		adapter = new SwitchPaneAdapter(getActivity(), activeItems, this);
		
		// Assign the list adapter to the list view.
		checkboxList.setAdapter(adapter);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sc_switch_pane, container, false);
        checkboxList = (ListView)view.findViewById(R.id.checkbox_list_view);
        return view;
    }

	@Override
	public void onResume() {
		super.onResume();
		
		refreshView();
	}
	
	@Override
	protected boolean canSend() {
		return false;
	}
}
