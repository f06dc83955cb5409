/*
 * Hosts five calibration panes in a pager that cannot be swiped and coordinates page navigation,
 * dialogs and bulk load/save across them. When the activity is created, it copies device details
 * into the shared PaneState and forwards variant, region and screen type to every pane. It then
 * queries the TV's input list and current input to decide whether the panes are unlocked and
 * loaded or covered by the glass pane. Loading and saving start a Runnable on a new thread behind
 * a spinner that cannot be cancelled. The fan-out methods index paneFragments directly, so they
 * need onCreateView to have built it first.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class SmartCalibrationFragment extends PacFragment implements View.OnClickListener
{
	static final String TAG5 = SmartCalibrationFragment.class.getSimpleName();

	private NonSwipeableViewPager pager;
	private ImageView pageIndicator;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private Button saveButton;
	private Button loadButton;
	private Button resetButton;
	private TextView unavailableText;
	private VieraRemoteApplication app;

	public Fragment[] paneFragments;

	/**
	 * Shared with the pane tasks and callbacks; onActivityCreated fills it with the friendly name,
	 * panel, market, model year, app version name and the "Android" label, and onInputSelected
	 * stores the chosen input text in message.
	 */
	PaneState state = new PaneState(this);
	private VieraRemoteActivity activity = null;
	/**
	 * Process-wide page model; currentPage is kept within 0..4 by previousPage/nextPage and
	 * indexes indicatorDrawables.
	 */
	SmartCalibrationState pageModel = SmartCalibrationState.getInstance();
	private GlassPane glassPane;
	private AlertDialog dialog = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Stays null when the input-list query returns null, because onActivityCreated returns before
	 * building it.
	 */
	private ArrayList inputs = null;

	/**
	 * One indicator image per page; index 0..4 matches the pane order set up in onCreateView.
	 */
	private static final int[] indicatorDrawables = {
			R.drawable.sc_indicator_01,
			R.drawable.sc_indicator_02,
			R.drawable.sc_indicator_03,
			R.drawable.sc_indicator_04,
			R.drawable.sc_indicator_05,
	};

	/**
	 * Page 0 hides the left arrow and page 4 hides the right one; an out-of-range value is treated
	 * like the nearer end.
	 */
	private void updateSideButtons() {
		if ( pageModel.currentPage <= 0 ) {
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		} else if ( pageModel.currentPage >= 4 ) {
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
		} else
		{
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	private void updateIndicator()
	{
		// The range check keeps a bad currentPage from indexing past the five indicator images.
		if ((pageIndicator != null) && (pageModel.currentPage <= 4) && (pageModel.currentPage >= 0))
			pageIndicator.setImageResource(indicatorDrawables[pageModel.currentPage]);
	}

	private void showLoading()
	{
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.dialog_loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	final void hideLoading()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final void loadAllPanes()
	{
		Fragment[] fragments = paneFragments;
		for ( Fragment fragment : fragments )
			((PacFragment) fragment).loadValues();
	}

	/**
	 * Sends the switch pane (index 4) before the slider pane (index 3), so commands reach the TV
	 * in this order rather than in index order.
	 */
	final void sendAllPanes()
	{
		((PacFragment) paneFragments[0]).sendValues();
		((PacFragment) paneFragments[1]).sendValues();
		((PacFragment) paneFragments[2]).sendValues();
		((PacFragment) paneFragments[4]).sendValues();
		((PacFragment) paneFragments[3]).sendValues();
	}

	/**
	 * The Handler binds to the calling thread's Looper, so this must run on the UI thread for the
	 * task to post results back to it.
	 */
	final void startLoadingInBackground()
	{
		showLoading();

		Handler handler = new Handler();
		new Thread(new RefreshTask(this, handler)).start();
	}

	final void startSavingInBackground()
	{
		// The flag is passed straight through to each pane's setEnabled.
		setPanesLocked(true);
		showLoading();

		Handler handler = new Handler();
		new Thread(new ShowTask(this, handler)).start();
	}

	// mode 0 matches the input by its name, mode 1 by its code
	InputItem findInput(String key, int mode) {
		Iterator iterator = inputs.iterator();

		InputItem item;
		while (iterator.hasNext())
		{
			item = (InputItem) iterator.next();
			if (mode == 0 && item.getName().equals(key) || mode == 1 && item.getCode().equals(key))
			{
				return item;
			}
		}

		item = null;
		return item;
	}

	/**
	 * Only the UI and model change here; callers must pass 0..4, because a larger index would
	 * overrun paneFragments.
	 */
	private void selectPage(int index)
	{
		if ( paneFragments[index] != null )
		{
			pager.setCurrentItem(index, true);
			pageModel.currentPage = index;
			// Also stored in the application so onCreateView can restore the page below Android O.
			app.setSelectedIndex(pageModel.currentPage);
			updateIndicator();
			updateSideButtons();
		}
	}

	void updateTitle(String title)
	{
		activity.setFilenameText(title);
	}

	void setPanesLocked(boolean locked)
	{
		Fragment[] fragments = paneFragments;
		for ( Fragment fragment : fragments )
		{
			((PacFragment) fragment).setEnabled(locked);
		}
	}

	private View findChildView(int id)
	{
		return getView().findViewById(id);
	}

	/**
	 * The title becomes friendly name plus input, e.g. "LivingRoom" and "HDMI1" give
	 * "LivingRoom_HDMI1".
	 */
	void onInputSelected(String text)
	{
		activity.setInputSelectButton(true, text);
		activity.setFilenameText(activity.getFriendlyName() + "_" + text);

		sendSyncCommand(PAC.CMD_VPC_CST, null);

		// The extra command is sent only when the market value from the activity is 0.
		if (state.revision == 0)
		{
			sendSyncCommand(PAC.CMD_VPC_TEC, "1");
		}

		// Removing the overlay and lock makes the panes usable before the background load fills
		// them.
		glassPane.setFloatingView(null);
		glassPane.setLock(false);

		startLoadingInBackground();

		state.message = text;
	}

	/**
	 * The glass pane shows the unavailable text and blocks the panes, and no load is started.
	 */
	void onInputUnsupported(String text)
	{
		activity.setInputSelectButton(false, text);
		activity.setFilenameText(activity.getFriendlyName() + "_" + text);

		glassPane.setFloatingView(unavailableText);
		glassPane.setLock(true);
	}

	/**
	 * Ratio of screen width to the reference gamma bitmap's width, e.g. a 1080 px screen and a 540
	 * px bitmap give 2.0; the bitmap is decoded only to measure it and then recycled.
	 */
	private float computeScale()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_gamma_base);
		float scale = (float) width / (float) bitmap.getWidth();
		bitmap.recycle();

		return scale;
	}

	/**
	 * Side-button position and size come from dimension resources scaled by computeScale, so they
	 * follow the stretched artwork on phones.
	 */
	private void layoutSideButtons()
	{
		float scale = computeScale();
		Resources resources = getActivity().getResources();
		int top = (int) (resources.getDimension(R.dimen.layout_sc_side_button_top) * scale);
		int width = (int) (resources.getDimension(R.dimen.layout_sc_side_button_width) * scale);
		int height = (int) (resources.getDimension(R.dimen.layout_sc_side_button_height) * scale);

		FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(-2, -2);
		leftParams.setMargins(0, top, 0, 0);
		// Gravity value 3 is Gravity.LEFT, and value 5 below is Gravity.RIGHT; the WRAP_CONTENT
		// size (-2) is then overwritten by the scaled width and height.
		leftParams.gravity = 3;
		leftParams.width = width;
		leftParams.height = height;

		leftButton.setLayoutParams(leftParams);

		FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(-2, -2);
		rightParams.setMargins(0, top, 0, 0);
		rightParams.gravity = 5;
		rightParams.width = width;
		rightParams.height = height;

		rightButton.setLayoutParams(rightParams);
	}

	/**
	 * Calls each pane's baseline routine; for the switch pane this copies the live values into
	 * savedValues, which hasChanges compares against.
	 */
	final void applyPaneSettings() {
		((ColorSpacePaneFragment)paneFragments[0]).restoreReferenceModel();
		((WhiteBalancePaneFragment)paneFragments[1]).saveGains();
		((GammaPaneFragment)paneFragments[2]).backupData();
		((SliderPaneFragment)paneFragments[3]).snapshotValues();
		((SwitchPaneFragment)paneFragments[4]).snapshotValues();
	}

	/**
	 * Checks panes 0 to 4 in order and stops at the first one that reports a change.
	 */
	private boolean hasPendingChanges() {
		return ((ColorSpacePaneFragment)paneFragments[0]).isModelChanged()
				?true: (((WhiteBalancePaneFragment)paneFragments[1]).hasGainChanges()
				?true:(((GammaPaneFragment)paneFragments[2]).isDataChanged()
				?true:(((SliderPaneFragment)paneFragments[3]).hasChanges()
				?true:((SwitchPaneFragment)paneFragments[4]).hasChanges())));
	}

	/**
	 * Every show*Dialog method dismisses the previously held dialog first, so the single dialog
	 * field always refers to the one on screen and onPause can close it.
	 */
	final void showInputDialog()
	{
		ItemPickerDialog itemPickerDialog = new ItemPickerDialog(inputs);
		itemPickerDialog.setListener(new ResultCallback(this));

		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		dialog = itemPickerDialog.createDialog(getActivity());
		dialog.show();
	}

	private void showConfirmDialog()
	{
		SaveConfirmDialog confirmDialogHelper = new SaveConfirmDialog();
		confirmDialogHelper.setListener(new NavigationCallback(this));

		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		dialog = confirmDialogHelper.createDialog(getActivity());
		dialog.show();
	}

	private void showLoadDialog()
	{
		LoadDialogHelper loadDialogHelper = new LoadDialogHelper();
		loadDialogHelper.setListener(new LoadCallback(this));

		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		dialog = loadDialogHelper.createDialog(getActivity());
		dialog.show();
	}

	private void showResetDialog()
	{
		ResetDialog resetDialogHelper = new ResetDialog();
		resetDialogHelper.setListener(new StartCallback(this));

		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		dialog = resetDialogHelper.createDialog(getActivity());
		dialog.show();
	}

	final void showSaveDialog()
	{
		SaveDialog saveDialogHelper = new SaveDialog();
		saveDialogHelper.setListener(new SaveCallback(this));

		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		// The save dialog is prefilled with the current title text, which onInputSelected set to
		// name_input.
		dialog = saveDialogHelper.createDialog(getActivity(), activity.getFilenameText());
		dialog.show();
	}

	public void previousPage()
	{
		int index = pageModel.currentPage - 1;

		if ( index >= 0 )
			selectPage(index);
	}

	public void nextPage()
	{
		int index = pageModel.currentPage + 1;

		if ( index <= 4 )
			selectPage(index);
	}

	/**
	 * Unsaved changes trigger a confirmation before the input picker appears.
	 */
	public void onNextPressed()
	{
		if (hasPendingChanges())
			showConfirmDialog();
		else
			showInputDialog();
	}

	/**
	 * setRegion, setScreenType and setVariant fan the value out to every pane and need
	 * paneFragments from onCreateView.
	 */
	@Override
	protected void setRegion(int region)
	{
		Fragment[] fragments = paneFragments;
		for ( Fragment fragment : fragments )
		{
			((PacFragment) fragment).setRegion(region);
		}
	}

	public PaneState getState()
	{
		return state;
	}

	@Override
	protected void setScreenType(int screenType)
	{
		Fragment[] fragments = paneFragments;
		for ( Fragment fragment : fragments )
		{
			((PacFragment) fragment).setScreenType(screenType);
		}
	}

	@Override
	protected void setVariant(int variant)
	{
		Fragment[] fragments = paneFragments;
		for ( Fragment fragment : fragments )
		{
			((PacFragment) fragment).setVariant(variant);
		}
	}

	/**
	 * Empty because this container loads and sends through loadAllPanes and sendAllPanes instead.
	 */
	@Override
	protected void loadValues()
	{
	}

	@Override
	protected void sendValues()
	{
	}

	@Override
	protected void refreshList()
	{
		Fragment[] fragments = paneFragments;
		for ( Fragment fragment : fragments )
		{
			((PacFragment) fragment).refreshList();
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		activity = (VieraRemoteActivity)getActivity();
		state.status = activity.getFriendlyName();
		state.pageIndex = activity.getPanel();
		// Each pane receives the same variant, region and screen type, which decide which controls
		// it shows.
		setVariant(Integer.valueOf(state.pageIndex).intValue());
		state.revision = activity.getMarket();
		setRegion(Integer.valueOf(state.revision).intValue());
		state.step = activity.getMy();
		setScreenType(state.step);

		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			state.title = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		state.label = "Android";
		String inputList;

		// Sets from 2013 or earlier, except panel 2, get a fixed four-input list without a query.
		if (state.step <= 2013 && state.pageIndex != 2) {
			inputList = "TV[TV],H1[HDMI1],H2[HDMI2],H3[HDMI3]";
		} else {
			inputList = sendSyncCommand(PAC.CMD_QIL, null);
			if (inputList == null) {
				// A null reply means the set cannot list inputs, so the screen is locked and
				// parsing is skipped.
				onInputUnsupported(getString(R.string.sc_any));
				return;
			}
		}

		// Entries look like CODE[Name]; inputs whose code starts with V or C are left out
		inputs = new ArrayList();
		String[] entries = inputList.split(",");
		for ( String entry : entries )
		{
			// The entry is split at the first "[" only, e.g. "H1[HDMI1]" gives code "H1" and name
			// "HDMI1"; an entry without "[" has one part and is skipped.
			String[] parts = entry.split("\\[", 2);
			if (parts.length > 1) {
				String code = parts[0];
				String name = parts[1].replace("]", "");
				if (name != null && code != null && !code.matches("V.*") && !code.matches("C.*")) {
					InputItem item = new InputItem(name, code);
					inputs.add(item);
				}
			}
		}

		// The current input is matched by code; an unknown code still unlocks and loads under the
		// "other" label, while a null reply locks the screen.
		String currentInput = sendSyncCommand(PAC.CMD_QMI, null);
		if (currentInput != null) {
			InputItem selected = findInput(currentInput, 1);
			if (selected != null) {
				onInputSelected(selected.getName());
			} else {
				onInputSelected(getString(R.string.sc_other));
			}
		} else {
			onInputUnsupported(getString(R.string.sc_any));
		}
	}

	@Override
	public void onClick(View view)
	{
		// Dispatches by view identity; any other view is ignored.
		if ( view == rightButton )
			nextPage();
		else if ( view == leftButton )
			previousPage();
		else if ( view == saveButton )
			showSaveDialog();
		else if ( view == resetButton )
			showResetDialog();
		else if ( view == loadButton )
			showLoadDialog();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		Resources resources = getResources();
		// Both weights come from string resources, so configuration-specific resources can change
		// the column ratio; a non-numeric string throws NumberFormatException.
		String smart_calibration_space_weight = resources.getString(R.string.smart_calibration_space_weight);
		String smart_calibration_main_weight = resources.getString(R.string.smart_calibration_main_weight);

		Space leftSpace = (Space) findChildView(R.id.sc_left_space);
		LinearLayout.LayoutParams leftLayout = (LinearLayout.LayoutParams) leftSpace.getLayoutParams();
		leftLayout.weight = Float.valueOf(smart_calibration_space_weight);
		leftSpace.setLayoutParams(leftLayout);

		Space rightSpace = (Space) findChildView(R.id.sc_right_space);
		LinearLayout.LayoutParams rightLayout = (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
		rightLayout.weight = Float.valueOf(smart_calibration_space_weight);
		rightSpace.setLayoutParams(rightLayout);

		FrameLayout proSettingArea = (FrameLayout) findChildView(R.id.pro_setting_area);
		LinearLayout.LayoutParams mainLayout = (LinearLayout.LayoutParams) proSettingArea.getLayoutParams();
		mainLayout.weight = Float.valueOf(smart_calibration_main_weight);
		proSettingArea.setLayoutParams(mainLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		VieraRemoteApplication.getInstance().onSmartCalibrationOpened();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		View view = inflater.inflate(R.layout.sc_pro_setting, container, false);

		pageIndicator = (ImageView) view.findViewById(R.id.page_indicator_image);
		rightButton = (ImageButton) view.findViewById(R.id.sidebutton_right_button);
		leftButton = (ImageButton) view.findViewById(R.id.sidebutton_left_button);
		saveButton = (Button) view.findViewById(R.id.headmenu_save_button);
		loadButton = (Button) view.findViewById(R.id.headmenu_load_button);
		resetButton = (Button) view.findViewById(R.id.headmenu_reset_button);
		unavailableText = (TextView) view.findViewById(R.id.textViewUnavailable);
		glassPane = (GlassPane) view.findViewById(R.id.glassPane);

		// The pane order fixed here is the one every index-based cast in this class relies on.
		paneFragments = new Fragment[5];
		paneFragments[0] = ColorSpacePaneFragment.newInstance();
		paneFragments[1] = WhiteBalancePaneFragment.newInstance();
		paneFragments[2] = GammaPaneFragment.newInstance();
		paneFragments[3] = SliderPaneFragment.newInstance();
		paneFragments[4] = SwitchPaneFragment.newInstance();

		app = (VieraRemoteApplication) getActivity().getApplication();

		// On Android O and later the pager always opens on page 0; earlier versions restore the
		// page saved by selectPage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			pageModel.currentPage = 0;
		}
		else {
			pageModel.currentPage = app.getSelectedIndex();
		}
		// Only phones rescale the side buttons to the artwork width.
		if (!app.isTablet())
			layoutSideButtons();

		pager = (NonSwipeableViewPager) view.findViewById(R.id.pager);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// An offscreen limit of 4 keeps all five pages attached, so every pane stays alive
			// while the user moves between them.
			pager.setOffscreenPageLimit(4);
		}

		PanePagerAdapter adapter = new PanePagerAdapter(this, getChildFragmentManager());

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setCurrentItem(pageModel.currentPage, true);

		updateIndicator();

		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		loadButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);

		updateSideButtons();

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Closing the dialog and spinner here stops either one from outliving the paused fragment.
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		hideLoading();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		VieraRemoteApplication.getInstance().updateAnalyticsUser("Smart Calibration");
	}

	@Override
	protected boolean isConnected()
	{
		return false;
	}

	/**
	 * Built during construction with a reference to this fragment, so it can report page changes
	 * back to it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PagerPageChangeListener(this);
}
