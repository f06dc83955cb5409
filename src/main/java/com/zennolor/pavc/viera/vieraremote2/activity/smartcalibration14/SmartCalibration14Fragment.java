package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.ArrayList;

public class SmartCalibration14Fragment extends PacFragment implements View.OnClickListener, Refreshable {
	
    static final String TAG = SmartCalibration14Fragment.class.getSimpleName();
    
    // Number of page
    public PacFragment[] panes;
    int paneCount = 0;
        
    // Pager related
    CalibrationState pagerState = CalibrationState.getInstance();
    
    // Buttons on the Header
    private Button saveButton;
    private Button loadButton;
    private Button resetButton;
    
    // Buttons on the side
    private ImageButton nextButton;
    private ImageButton previousButton;
    
    // Views on the screen
    private VieraRemoteActivity activity = null;
    private View baseLayout;
    private FrameLayout grayoutArea;
    private TextView unavailableText;
    private GlassPane glassPane;
    private NonSwipeableViewPager pager;
    private ImageView pageIndicatorImage;
    
    // Global state variables
    static final int MSG_UPDATE_MODE = 1;
    static int delayMillis = 2000;
    boolean calibrating = false;
    public boolean modeFlag = true;
    static final int backgroundColor = Color.argb(0xFF, 0x06, 0x11, 0x24);
    int loadFailures = 0;
    
    // Dialog management
    private AlertDialog dialog = null;
    private ProgressDialog loadingDialog = null;
    
    // Data classes for the Master info, and pass-around
    CalibrationInfo settings = new CalibrationInfo(this);
    private ArrayList inputList = null;
    private ArrayList viewingModes = new ArrayList();
    
    // Utility handler for input and viewing mode alteration
    Handler handler = new UpdateModeHandler(this);
    
    // Panel indicator images
    private static final int[] indicatorImagesFive = {
        R.drawable.sc_indicator_01,
        R.drawable.sc_indicator_02,
        R.drawable.sc_indicator_03,
        R.drawable.sc_indicator_04,
        R.drawable.sc_indicator_05
    };
    
	// Panel indicator images
    private static final int[] indicatorImagesSix = {
        R.drawable.sc_indicator_6_01,
        R.drawable.sc_indicator_6_02,
        R.drawable.sc_indicator_6_03,
        R.drawable.sc_indicator_6_04,
        R.drawable.sc_indicator_6_05,
        R.drawable.sc_indicator_6_06
    };

    
    // Application
    private VieraRemoteApplication app;
    
    // Page change listener for the pager
    private ViewPager.OnPageChangeListener pageChangeListener = new PagePageChangeListener(this);

    /**
     * Dynamically determine the screen scale (based on the screen width).
     * @return Scaling factor.
     */
    private float getScreenScale() {
    	// Scale layout on screens.
    	DisplayMetrics metrics = new DisplayMetrics();
    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	int screenW = metrics.widthPixels;
    	// Load the gamma base image.
    	Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.sc_gamma_base);
    	// Calculate scale from the image size and screen size.
    	float scale = screenW / ((float)bmp.getWidth());
    	// The bitmap is only needed for its width, so it is recycled at once.
    	bmp.recycle();
    	return scale;
    }
    
    /**
     * Scale and lay out the side buttons to maximise the image size.
     */
    private void layoutSideButtons() {	
    	float scale = getScreenScale();
    	
		// Layout the side buttons.
		Resources rs = getActivity().getResources();
		// Dimensions are multiplied by the scale and truncated to whole pixels. For example, 40.0
		// at scale 1.5 gives 60.
		int top    = (int)(scale*rs.getDimension(R.dimen.layout_sc_side_button_top));
		int width  = (int)(scale*rs.getDimension(R.dimen.layout_sc_side_button_width));
		int height = (int)(scale*rs.getDimension(R.dimen.layout_sc_side_button_height));
		// Setup the button layout parameters for the previous button.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, top, 0, 0);
		params.gravity  = Gravity.LEFT;
		params.width    = width;
		params.height   = height;
		previousButton.setLayoutParams(params);
		
		// Setup the button layout parameters for the next button.
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, top, 0, 0);
		params.gravity = Gravity.RIGHT;
		params.width    = width;
		params.height   = height;
		nextButton.setLayoutParams(params);
    }
    
    /**
     * Poll the TV to create the list of viewing mode items.
     * @return Whether the TV returned a viewing mode list.
     */
    private boolean createViewingModeList() {
    	boolean success = false;
        ViewingMode viewingMode;
        viewingModes.clear();
        
		// Read the list of viewing modes from the TV.
		// Proceed only if a valid response is received.
		String list = sendSyncCommand(PAC.CMD_QPL, null);
		Log2.trace(TAG, "createViewingModeList viewing mode list = " + list);
		if (list != null) {
			// Parse the response and add all viewing modes to the list.
			String[] modes = list.split(",");
			for (String str : modes) {
				// Each item has the form key[label][altLabel].
				String[] displayItem = str.split("\\[", 3);
				if (displayItem.length >= 3) {
					String key   = displayItem[0];
					String label = displayItem[1].replace("]", "");
					String altLabel = displayItem[2].replace("]", "");
					if (key != null && label != null && altLabel != null) {
						// Finally, add the item into the list that will be pushed to the screen.
						viewingMode = new ViewingMode(getActivity(), key, label, altLabel, settings.primaryCode);
						viewingModes.add(viewingMode);
					}
				}
			}
			// Success only means the TV answered. It is true even when no item was parsed, and
			// because the list was cleared first, a null reply leaves it empty.
			success = true;
		}
		return success;
    }

    /**
     * Run the load step of every pane.
     */
    final void initPanes() {    	
    	for (PacFragment pane : panes) {
    		pane.loadData();
    	}
    }
    
    private void showLoadDialog() {
    	LoadDialog loadDialog = new LoadDialog();
    	loadDialog.setListener(new CalibrationDataListener(this));
    	
    	if (dialog != null) {
    		dialog.dismiss();
	    	dialog = null;
    	}
    	
	    dialog = loadDialog.createDialog(getActivity());
	    dialog.show();
    }

    private void showResetDialog() {
    	ResetDialog resetDialog = new ResetDialog();
    	resetDialog.setListener(new CinCommandListener(this));
    	
    	if (dialog != null) {
    		dialog.dismiss();
	    	dialog = null;
    	}
    	
	    dialog = resetDialog.createDialog(getActivity());
	    dialog.show();
    }

    final void showSaveDialog() {
    	SaveDialog saveDialog = new SaveDialog();
    	saveDialog.setListener(new SettingsLoadListener(this));
    	
    	if (dialog != null) {
    		dialog.dismiss();
	    	dialog = null;
    	}
    	
	    dialog = saveDialog.createDialog(getActivity(), activity.getFilenameText());
	    dialog.show();
    }
    
    /**
     * Update the visibility of the next and previous buttons.
     */
    private void updateSideButtons() {
    	if (pagerState.counter <= 0) {
    		previousButton.setVisibility(View.INVISIBLE);
    		nextButton.setVisibility(View.VISIBLE);
    	}
    	else if (pagerState.counter >= paneCount - 1) {
    		previousButton.setVisibility(View.VISIBLE);
    		nextButton.setVisibility(View.INVISIBLE);
    	}
    	else {
    		previousButton.setVisibility(View.VISIBLE);
    		nextButton.setVisibility(View.VISIBLE);
    	}
    }
    
    private void updatePageIndicator() {
		// The bounds check keeps the counter inside the indicator arrays. Only pane counts of 5
		// and 6 have images, so any other count leaves the indicator as it was.
		if (pageIndicatorImage != null && pagerState.counter <= paneCount-1 && pagerState.counter >= 0) {
			switch (paneCount) {
			case 5:	
			    pageIndicatorImage.setImageResource(indicatorImagesFive[pagerState.counter]);
			    break;
			case 6:
			    pageIndicatorImage.setImageResource(indicatorImagesSix[pagerState.counter]);
			    break;
		    default:
			}
		}
	}
    
    private void showLoading() {    
		loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getResources().getString(R.string.dialog_loading));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    
    final void hideLoading() {
    	if (loadingDialog != null) {
    		loadingDialog.dismiss();
    		loadingDialog = null;
    	}
    }
    
    /**
     * Populate the lists of all panes.
     */
    final void loadPanes() {
    	for (PacFragment pane : panes) {
    		pane.populateList();
    	}
    }
    
    /**
     * Write all pane settings into the TV in a fixed order.
     */
    final void pushPanesInOrder() {
    	// Panes are written in the order 1, 2, 5, 4, 3, and pane 0 (the analyser) is never pushed.
    	// Reordering these lines changes the order of commands sent to the TV.
    	panes[1].pushAll();
    	panes[2].pushAll();
    	panes[5].pushAll();
    	panes[4].pushAll();
    	panes[3].pushAll();
    }
    
    final void reloadSettings() {
    	// Message 1 is the periodic input and viewing mode check. It is removed so it cannot run
    	// while the settings reload on the background thread.
    	handler.removeMessages(1);
    	showLoading();
    	// A Handler created here binds to the calling thread's looper, so anything the runnable
    	// posts to it runs on this thread.
    	new Thread(new ReloadRunnable(this, new Handler())).start();
    }
    
    /**
     * Enable the panes and start the background task.
     */
    final void applySettings() {
    	handler.removeMessages(1);
    	setPanesEnabled(true);
    	showLoading();
    	new Thread(new ReloadAllRunnable(this, new Handler())).start();
    }
    
    /**
     * Find an item in input list by iteration - search by input ID or by input value.
     * @param search    Input string to match the prospective result against (input ID or input value).
     * @param lookup    Option to search by input ID (0) or by input value (1).
     * @return          Null (if not found) or the found input item.
     */
    DisplayItem findInput(String search, int lookup) {
    	// lookup 0 compares the id and 1 compares the input value. Any other lookup value never
    	// matches and returns null.
    	for (Object item : inputList) {
    		DisplayItem input = (DisplayItem)item;
    		if ((lookup == 0 && input.getId().equals(search)) || (lookup == 1 && input.getInputValue().equals(search))) {
    			// Found a match!
    			return input;
    		}
    	}
    	return null;
    }
    
    /**
     * Find an viewing mode in viewing modes list by iteration - search by mode label.
     * @param search Input string to match the prospective result against(viewing mode label).
     * @return null (if not found) or the found viewing mode item.
     */
    ViewingMode findViewingModeByName(String search) {
    	String temp = "";
    	// A null search returns null without iterating. Otherwise the label must match exactly,
    	// including case.
    	if (search != null) {
    		for (Object item : viewingModes) {
        		ViewingMode mode = (ViewingMode)item;
                temp = mode.getLabel();
        		
        		if (search.equals(temp)) {
        			return mode;
        		}
        	}
    	}
    	return null;
    }
    
    private void selectPane(int index) {
    	// The index must already be within 0 to paneCount-1. selectNext and selectPrevious check
    	// this before calling.
    	if (panes[index] != null) {
    		pager.setCurrentItem(index, true);
    		pagerState.counter = index;
    		// The pane index is stored in the application so that onCreateView can restore this
    		// pane on Android versions before 8.0.
    		app.setMode(pagerState.counter);
    		updatePageIndicator();
    		updateSideButtons();
    	}
    }

    /**
     * Select a particular viewing mode and display it on the main screen.
     * @param mode Viewing mode to find in the selection list.
     */
    void applyViewingMode(ViewingMode mode) {
    	// Set the label of the viewing mode button.
    	activity.setViewingModeButton(true, mode.getLabel());
		
		// Load the configuration object.
		modeFlag = mode.isSelected();
		
		// Setup the UI based on the configuration object.
		switch (pagerState.counter) {
		// Case 1 to 3 are the case the item can be grayed.
		case 1:
		case 2:
		case 3:
			// Show the gray out area if the flag is OFF.
			setGrayoutVisible(modeFlag ? false : true);
			break;
		// Otherwise, the grayout must be always OFF.
		case 0:
		case 4:
		case 5:
			// Hide the gray out area.
			setGrayoutVisible(false);
			break;
		}

		// Update the saved settings with the viewing mode key.
		settings.secondaryAlt = mode.getKey();
   }
    
    /**
     * Enable or disable all the panes.
     * @param ready
     */
    void setPanesEnabled(boolean ready) {
    	for (PacFragment pane : panes) {
    		pane.setReady(ready);
    	}
    }
    
    /**
     * Shortcut to find a view by ID
     * @param id Resource ID
     * @return Associated view object
     */
    private View findView(int id) {
    	return getView().findViewById(id);
    }
    
    /**
     * Find a viewing mode by the key and return it.
     * @param search Key to search with.
     * @return Viewing mode or null, if not found in the list.
     */
    private ViewingMode findViewingModeById(String search) {
    	if (search != null) {
    		for (Object mode : viewingModes) {
    			ViewingMode viewingMode = (ViewingMode)mode;
    			
        		if (search.equals(viewingMode.getKey())) {
        			return viewingMode;
        		}
        	}
    	}
    	return null;
    }
    
	void setButtonsEnabled(boolean enabled) {
		saveButton.setEnabled(enabled);
		loadButton.setEnabled(enabled);
		resetButton.setEnabled(enabled);
	}

	void setInput(String result) {
		activity.setFilenameText(result);
	}
	
    void selectInput(String id) {
    	// Apply the selected input.
    	applyInputSource(id);
    	
    	// Read all settings from the display
        reloadSettings();
    }
    
    private void applyInputSource(String id) {
    	// Set the label of the input button.
    	activity.setInputSelectButton(true, id);
		// The filename becomes the friendly name, an underscore and the input id. For example,
		// input H1 gives the friendly name followed by "_H1".
		activity.setFilenameText(activity.getFriendlyName() + "_" + id);
    	// Clearing the floating view and unlocking the glass pane makes the panes usable.
    	// clearInputSource does the reverse, showing the unavailable text.
    	glassPane.setFloatingView(null);
    	glassPane.setLock(false);
		
		settings.primaryAlt = id;
    	// This flag decides whether onResume restarts the periodic check and the analyser.
    	calibrating = true;
    }

    /**
     * Display or conceal the grey box that overlays the panes.
     * @param visible
     */
    void setGrayoutVisible(boolean visible) {
    	if (visible) {
    		grayoutArea.setVisibility(View.VISIBLE);
    	}
    	else {
    		grayoutArea.setVisibility(View.GONE);
    	}
    }
    	
    void clearInputSource(String id) {
    	// Set the label of the input button and reset the viewing mode button.
    	activity.setInputSelectButton(false, id);
    	activity.setViewingModeButton(false, "-");
		activity.setFilenameText(activity.getFriendlyName() + "_" + id);
		glassPane.setFloatingView(unavailableText);
    	glassPane.setLock(true);
    	// With this cleared, onResume posts no periodic check.
    	calibrating = false;
    }
    
    final void setBackground(int color) {
    	baseLayout.setBackgroundColor(color);
    }
    
    ///////////////////////////////////////////////////////
    // Main calibration state routines
    ///////////////////////////////////////////////////////
    
    /**
     * Check the input and apply if necessary.
     * @return Whether the input is UNCHANGED.
     */
    final boolean checkInput() {
    	// Read the input from the display.
    	String id = sendSyncCommand(PAC.CMD_QMI, null);
    	// A null reply counts as unchanged. An input value missing from the list is mapped to the
    	// "other" label, the same as in onActivityCreated.
    	if (id != null) {
    		// Search for the input in the input list.
    		DisplayItem input = findInput(id, 1);
    		if (input != null) {
    			if (settings.primaryAlt.equals(input.getId()) == false) {
            		// Apply the selected input.
            		applyInputSource(input.getId());
            		return false;
            	} 
    		}
    		else {
    			String other = getString(R.string.sc_other);
    			if (settings.primaryAlt.equals(other) == false) {
    				// Apply the selected input.
            		applyInputSource(other);
            		return false;
    			}
    		}
    	}
    	
    	return true;
    }
    
    /**
     * 
     * @return Whether the viewing mode is UNCHANGED.
     */
    final boolean checkViewingMode() {
    	String key = sendSyncCommand(PAC.CMD_QPC, null);
    	// Unlike checkInput, a null reply here increments loadFailures. An unknown key counts as
    	// unchanged and is not counted as a failure.
    	if (key != null) {	
    		ViewingMode selectedMode = findViewingModeById(key);
    		if (selectedMode != null) {            
        		if (settings.secondaryAlt.equals(selectedMode.getKey()) == false) {
        			applyViewingMode(selectedMode);
        			return false;
        		} 
        	}
    	}
    	else {
    		loadFailures++;
    	}
    	return true;
    }
    
    /**
     * Create the six calibration panes.
     */
    private void createPanes() {
    	// paneCount is fixed at 6 here, so only the six-image indicator set is ever used by this
    	// fragment.
    	paneCount = 6;
		panes = new PacFragment[paneCount];
		panes[0] = VideoSignalAnalyzerPaneFragment.newInstance();
		panes[1] = ColorSpacePaneFragment.newInstance();
		panes[2] = WhiteBalancePaneFragment.newInstance();
		panes[3] = GammaPaneFragment.newInstance();
		panes[4] = SliderPaneFragment.newInstance();
		panes[5] = SwitchPaneFragment.newInstance();
		
        // Let all panes know their position in case they need it.
    	for (int i = 0; i < paneCount; i++) {
    		panes[i].selectedPosition = i;
    	}
    	
    	// Give the Gamma pane a reference to this fragment.
    	((GammaPaneFragment)panes[3]).setParentFragment(this);
    	
    	((SwitchPaneFragment)panes[5]).setListener(this);
    }

	public void clearQueue() {
    	// If the current pane is the analyser pane, clear its queue.
		if (panes[pagerState.counter] instanceof VideoSignalAnalyzerPaneFragment) {
        	((VideoSignalAnalyzerPaneFragment)panes[pagerState.counter]).hide();
		}
	}

	public void selectPrevious() {
		int previous = pagerState.counter - 1;
    	if (previous >= 0) {
    		selectPane(previous);
    	}
	}

	public void selectNext() {
		int next = pagerState.counter + 1;
    	if (next <= paneCount-1) {
    		selectPane(next);
    	}
	}
	
    @Override
    protected void setRegion(int region) {
        super.setRegion(region);
        // Update all the state flags.
        for (PacFragment pane : panes) {
			pane.setRegion(region);
		}
    }
        
    public void showInputList () {
    	// Create a selection list from the input list.
    	SelectListDialog selectList = new SelectListDialog(inputList);
    	selectList.setSelectionListener(new ImsResponseListener(this));
    	
    	// Close any other dialog (safety measure).
    	if (dialog != null) {
    		dialog.dismiss();
        	dialog = null;
    	}
    	
        dialog = selectList.createDialog(getActivity());
        dialog.show();
    }
    
    @Override
    protected void setFocusIndex(int index) {
        super.setFocusIndex(index);
        // Update all the state flags.
        for (PacFragment pane : panes) {
			pane.setFocusIndex(index);
		}
    }
    
    public void showViewingModeDialog() {
    	createViewingModeList();
    	// Create a dialog list from all the viewing modes
    	ItemPickerDialog pickerList = new ItemPickerDialog(viewingModes);
    	pickerList.setListener(new CommandResponseListener(this));
    	
    	// Close any other dialog (safety measure).
    	if (dialog != null) {
    		dialog.dismiss();
        	dialog = null;
    	}
    	
    	// Determine the region in order to prompt the user with the description. 
    	int promptTextId = R.string.sc_viewing_mode_jp;
    	// If no region matches, the JP text is used, as elsewhere for an unknown region.
    	if (isRegionEu()) {
    		promptTextId = R.string.sc_viewing_mode_pal;
    	}
    	else if (isRegionJp()) {
    		promptTextId = R.string.sc_viewing_mode_jp;
    	}
    	else if (isRegionUs()) {
    		promptTextId = R.string.sc_viewing_mode_us; 
    	}
    	
    	// Show the dialog.
        dialog = pickerList.createDialog(getActivity(), promptTextId);
        dialog.show();
    }
    
    @Override
    protected void setMode(int mode) {
        super.setMode(mode);
        // Update all the state flags.
        for (PacFragment pane : panes) {
			pane.setMode(mode);
		}
    }
    
    public CalibrationInfo getSettings() {
    	return settings;
    }
    
    @Override
    protected void setSubMode(int subMode) {
    	super.setSubMode(subMode);
    	
        // Update all the state flags.
        for (PacFragment pane : panes) {
			pane.setSubMode(subMode);
		}
    }
    
    /**
     * Re-read settings for the current input and viewing mode combination.
     */
    @Override
    public void onRefresh() {
    	reloadSettings();
    }

	@Override
	protected void loadData() {
		// Do nothing
	}

	@Override
	protected void populateList() {
		// Do nothing. Called by the parent, but not needed here.
	}

	@Override
	protected void pushAll() {
		// Do nothing. Called by the parent, but not needed here.
	}

	@Override
	protected void refreshView() {
		// Update all the state flags.
        for (PacFragment pane : panes) {
			pane.refreshView();
		}
	}
		
	/////////////////////////////////////////////////////
	// Fragment lifecycle
	/////////////////////////////////////////////////////
    
    @Override
    protected boolean canSend() {
    	// This fragment sends no commands of its own through canSend.
    	return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	activity = (VieraRemoteActivity)getActivity();
    	
    	// Initialise the settings with the data of the activity.
    	
    	// Store the tertiary text (friendly name).
    	settings.tertiaryText = activity.getFriendlyName();

    	// Handle the TV panel selection.
    	settings.primaryIndex =  activity.getPanel();
    	settings.secondaryIndex = activity.getPanelDetail();
        // Mode, sub-mode, region and focus index are forwarded to every pane. This relies on
        // createPanes having run in onCreateView, which comes before onActivityCreated.
        setMode(Integer.valueOf(settings.primaryIndex));
        setSubMode(Integer.valueOf(settings.secondaryIndex));

        // Handle the TV panel market and production year.
    	settings.primaryCode = activity.getMarket();
    	setRegion(Integer.valueOf(settings.primaryCode));
    	settings.secondaryCode = activity.getMy();
    	setFocusIndex(settings.secondaryCode);
    	
        // Store the app version and the platform.
        PackageInfo packageInfo;
		try {
			// If the package lookup fails, primaryText is left unset and setup continues.
			packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
	    	settings.primaryText = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		settings.secondaryText = "Android";
		
        // Send the VSC start command to the TV.
    	sendSyncCommand(PAC.CMD_VSC_STR, null);
        
    	// Load the list of viewing modes, the current viewing mode,
    	// the list of inputs and the current input.
        boolean gotViewingModes = false;
		gotViewingModes = createViewingModeList();
    	if (gotViewingModes) {
    		String viewingModeKey = sendSyncCommand(PAC.CMD_QPC, null);
    		
        	if (viewingModeKey != null) {
        		ViewingMode viewingMode = findViewingModeById(viewingModeKey);
            	if (viewingMode != null) { 
            		// Load the current viewing mode
            		applyViewingMode(viewingMode);
            		
                	// Read the input from the display.
            		String inputs;
	            	
            		// Models up to 2013, other than panel types 2, 3 and 4, use a fixed input list.
	            	if (settings.secondaryCode <= 2013 && settings.primaryIndex != 2 && settings.primaryIndex != 3 && settings.primaryIndex != 4) {            		
	            		// Fixed list of inputs.
	            		inputs = "TV[TV],H1[HDMI1],H2[HDMI2],H3[HDMI3]";
	            	}
	            	else {
	            		// Query the input list from the TV.
	            		inputs = sendSyncCommand(PAC.CMD_QIL, null);
	    	    		if (inputs == null) {
	    	    			// No input list: show the screen as unavailable.
	    	    			clearInputSource(getString(R.string.sc_any));
	    	    			// Returning here skips the current input query, and inputList stays as
	    	    			// it was before this call.
	    	    			return;
	    	    		}
	            	}
	            	
	                // Create a list of inputs from the query.
	            	inputList = new ArrayList();
	            	
	            	// Extract all the available inputs from the response.
	            	// The string will be split up by ","
	            	String[] list = inputs.split(",");
	                for (String str : list) {
	                	// Each item has the form id[label].
	                	String[] displayItem = str.split("\\[", 2);
	                	if (displayItem.length >= 2) {
	                		String id = displayItem[0];
	                		String label = displayItem[1].replace("]", "");
	                		// Ids starting with V or C are left out of the input list. matches()
	                		// tests the whole string, so "V.*" means the id begins with V.
	                		if (label != null && id != null && id.matches("V.*") == false && id.matches("C.*") == false) {
	                			// Create a display item for the label and id pair.
		                		DisplayItem displayThinkable = new DisplayItem(label, id);
	                			
	                			// Finally, add the item into the list that will be pushed to the screen.
		            			inputList.add(displayThinkable);
	                		}
	                	}
	                }
	                
	                // Get the current input and apply if possible.
	            	String inputValue = sendSyncCommand(PAC.CMD_QMI, null);
	            	if (inputValue != null) {
	            		// Iterate input list items to find an item by value.
	                    DisplayItem input = findInput(inputValue, 1);
	            		if (input != null) {
	                		// Select the found input.
	                    	selectInput(input.getId());
	            		}
	            		else {	
	            			// Values not in the input list appear under the "other" label, the
	            			// same mapping checkInput uses.
	            			selectInput(getString(R.string.sc_other));
	            		}
	            	}
	            	else {
	            		// Nothing is connected.
		    			clearInputSource(getString(R.string.sc_any));
	            	}
            	}
            	else {
            		clearInputSource(getString(R.string.sc_any));
            	}
        	}
        	else {
        		clearInputSource(getString(R.string.sc_any));
        	}
    	}
    	else {
    		clearInputSource(getString(R.string.sc_any));
    	}
    }
	
	/////////////////////////////////////////////////////
	// UI Callbacks
	/////////////////////////////////////////////////////
	
	@Override
    public void onClick(View view) {
        if (view == nextButton) {
        	selectNext();
        }
        else if (view == previousButton) {
        	selectPrevious();
        }
        else if (view == saveButton) {
        	showSaveDialog();
		}
		else if (view == resetButton) {
			showResetDialog();
		}
		else if (view == loadButton) {
			showLoadDialog();
		}
	}
	
	/**
	 * Method is called when screen orientation changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
	    super.onConfigurationChanged(config);
	    
		Resources resources = getResources();
		String leftSpaceWeight = resources.getString(R.string.smart_calibration_space_weight);
		String rightSpaceWeight = leftSpaceWeight;
		String settingAreaWeight = resources.getString(R.string.smart_calibration_main_weight);
		Space leftSpace;
		LinearLayout.LayoutParams leftSpaceParams;
		Space rightSpace;
		LinearLayout.LayoutParams rightSpaceParams;
		FrameLayout settingArea;
		LinearLayout.LayoutParams settingAreaParams;

		// Update weights of spaces and a fragment of setting area.
		leftSpace = (Space) findView(R.id.sc_left_space_14);
		leftSpaceParams = (LinearLayout.LayoutParams) leftSpace.getLayoutParams();
		// Weights come from string resources parsed as floats. Both spaces share one weight, which
		// keeps the setting area centred.
		leftSpaceParams.weight = Float.valueOf(leftSpaceWeight);
		leftSpace.setLayoutParams(leftSpaceParams);
		
		rightSpace = (Space) findView(R.id.sc_right_space_14);
		rightSpaceParams = (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
		rightSpaceParams.weight = Float.valueOf(rightSpaceWeight);
		rightSpace.setLayoutParams(rightSpaceParams);
		
		settingArea = (FrameLayout) findView(R.id.pro_setting_area_14);
		settingAreaParams = (LinearLayout.LayoutParams) settingArea.getLayoutParams();
		settingAreaParams.weight = Float.valueOf(settingAreaWeight);
		settingArea.setLayoutParams(settingAreaParams);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
  
    	VieraRemoteApplication.getInstance().refreshState();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sc_14_pro_setting, container, false);
        
		// Acquire references to views to configure.
        baseLayout = view.findViewById(R.id.sc_base_layout);
        
		pageIndicatorImage = (ImageView)view.findViewById(R.id.page_indicator_image_14);
		
		nextButton = (ImageButton)view.findViewById(R.id.sidebutton_right_button);
		previousButton = (ImageButton)view.findViewById(R.id.sidebutton_left_button);
		
		saveButton = (Button)view.findViewById(R.id.headmenu_save_button);
		loadButton = (Button)view.findViewById(R.id.headmenu_load_button);
		resetButton = (Button)view.findViewById(R.id.headmenu_reset_button);
		
		unavailableText = (TextView)view.findViewById(R.id.textViewUnavailable_14);
		glassPane = (GlassPane)view.findViewById(R.id.glassPane_14);
		grayoutArea = (FrameLayout)view.findViewById(R.id.pro_setting_grayout_area);
		
		// Create the panes.
		createPanes();
		
        // Get hold of the application.
        app = (VieraRemoteApplication)getActivity().getApplication();

		// On Android 8.0 and later, always start on the second pane.
		if (Build.VERSION.SDK_INT >= 26) {
			pagerState.counter = 1;
		}
		else {
			// The stored mode is used directly as a pane index below, so it must be within 0 to 5.
			pagerState.counter = app.getMode();
		}
		
		// Starting on the analyser pane disables the header buttons and sets the dark background
		// before the pager is built.
		if (panes[pagerState.counter] instanceof VideoSignalAnalyzerPaneFragment) {
			// Disable the header buttons.
			setButtonsEnabled(false);
			setBackground(backgroundColor);
			
			((VideoSignalAnalyzerPaneFragment)panes[pagerState.counter]).setActive(true);
		}
		
		if (!app.isTablet()) {
			// Scale and lay out the side buttons.
			layoutSideButtons();
		}
		
		pager = (NonSwipeableViewPager)view.findViewById(R.id.pager_14);

		if (Build.VERSION.SDK_INT >= 26) {
			// With six panes, a limit of 5 pages on each side of the current one keeps every pane
			// instantiated, so pane views are not destroyed when paging.
			pager.setOffscreenPageLimit(5);
		}

		SmartCalibration14PagerAdapter adapter = new SmartCalibration14PagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);
		// The current item is set before the indicator and side buttons are updated, since both
		// read pagerState.counter.
		pager.setCurrentItem(pagerState.counter, true);
		
		updatePageIndicator();
		
		// Handle single click events.        
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
		loadButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
        
		updateSideButtons();
		
        return view;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
    	// Stop the loop of pulling data and any data pulled so far.
    	clearQueue();
    	
    	// Remove any pending update message.
    	handler.removeMessages(1);
    	
    	// Dismiss any dialog present on the screen.
    	if (dialog != null) {
    		dialog.dismiss();
        	dialog = null;
    	}
    	
    	hideLoading();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
        // If a calibration was underway, resume it.
    	if (calibrating) {
    		// Start the loop of inputs and viewing modes for the current item (and continue this).
    		handler.sendEmptyMessageDelayed(1, 0);
    		
    		// Kick off the signal queue if the current item is the Video Signal Analyser.
    		if (panes[pagerState.counter] instanceof VideoSignalAnalyzerPaneFragment) {
            	((VideoSignalAnalyzerPaneFragment)panes[pagerState.counter]).show();
    		}
    	}
		VieraRemoteApplication.getInstance().updateAnalyticsUser("Smart Calibration");
    }
}
