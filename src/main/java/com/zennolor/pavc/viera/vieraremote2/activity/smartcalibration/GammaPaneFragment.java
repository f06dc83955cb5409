/*
 * Edits a ten-point gamma adjustment: a curve choice plus a gain of -50..+50 for each IRE level
 * from 10 to 100, held in currentData. The GammaView reads and writes that object through
 * getGammaData. The seek bar, the plus/minus buttons, the curve spinner and drags on the graph all
 * change currentData and push the new value out right away. loadValues and sendValues move the
 * whole set, selecting each level with VWB_SLG before its gain is read or written. backupData and
 * isDataChanged compare currentData against a snapshot.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

public class GammaPaneFragment extends PacFragment implements View.OnClickListener {
	static final String TAG = GammaPaneFragment.class.getSimpleName();
	
	GammaView gammaView = null;
	private LinearLayout surfaceContainer = null;

	
	private SeekBar seekBar;
	private TextView titleView;
	private TextView valueView;
	private Spinner curveSpinner;
	
	private int selectedIndex;
	private boolean surfaceAdded = false;

	private Handler handler = new Handler();
	
	/**
	 * Live values shared by reference with GammaView, which writes gains into its values array
	 * directly while a point is dragged.
	 */
	GammaCurveData currentData = new GammaCurveData(this);
	/**
	 * Snapshot filled by backupData and compared by isDataChanged; no other method reads it.
	 */
	private GammaCurveData savedData = new GammaCurveData(this);
	
	/**
	 * Indexed like currentData.values and selectedIndex, so index 0 is 10 IRE and index 9 is 100
	 * IRE; the label text is what VWB_SLG sends.
	 */
	private static final String[] IRE_LABELS = {
		"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"
	};
	
	private void updateSpinnerSelection() {
		if (curveSpinner != null) {
			int index = GammaCurve.indexOfCurve(currentData.curveName, getVariant());
			
			curveSpinner.setSelection(index, false);
		}
	}
	
	private void updateSeekBar() {
		// Gains run -50..+50 while the seek bar runs 0..100, so the +50 shift maps gain -50 to
		// progress 0 and gain +13 to progress 63.
		int value = currentData.values[selectedIndex]+50;
		seekBar.setProgress(value);
	}
	
	private void updateLabels() {
		int value = currentData.values[selectedIndex];
		String sign = "";
		// Only positive gains get an explicit plus sign; a negative value already prints its minus
		// and zero prints bare, so the label reads +13, 0 or -7.
		if (value > 0) sign = "+";
		
		titleView.setText(IRE_LABELS[selectedIndex]+" IRE");
		valueView.setText(sign+value);
	}
	
	private void loadQpcGamma() {
		// The reply is parsed as a decimal integer and used as a curve index; a null reply leaves
		// curveName unchanged.
		String result = sendSyncCommand(PAC.CMD_QPC_GMM, null);
		if (result != null) {
			setValue(PAC.CMD_QPC_GMM, Integer.valueOf(result).intValue());
		}
	}
	
	private void sendVpcGamma() {
		sendSelectedVpcGamma();
	}
	
	final void sendSelectedVpcGamma() {
		int index = GammaCurve.indexOfCurve(currentData.curveName, getVariant());
		
		sendSyncCommand(PAC.CMD_VPC_GMM, Integer.toString(index));
	}
	
	static GammaPaneFragment newInstance() {
		GammaPaneFragment fragment = new GammaPaneFragment();
		return fragment;
	}
	
	/**
	 * Routes a reply by command kind: a curve reply turns the index into a label for this variant,
	 * and a gain reply takes its slot from the index that setAdditionalInformation packed into the
	 * command.
	 */
	private void setValue(int command, int value) {
		int[] values = currentData.values;
		
		switch(getCommandType(command)) {
		case 1:
			currentData.curveName = GammaCurve.curveLabelAt(value, getVariant());
			break;
		case 2:
			int index = PAC.getAdditionalInformation(command);
			// Indices outside the ten slots are dropped rather than written.
			if (index >= 0 && index<values.length) {
				values[index] = value;
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Variants 0, 1 and 2 map to the three panel flags; any other variant makes every curve
	 * unavailable, which leaves the spinner empty.
	 */
	static boolean isAvailableForVariant(GammaCurve gammaCurve, int variant) {
		if ((variant == 0 && gammaCurve.availableForPanelA) ||
			(variant == 1 && gammaCurve.availableForPanelB) ||
			(variant == 2 && gammaCurve.availableForPanelC)) {
			return true;
		}
		return false;
	}
	
	// 1: gamma curve command, 2: gamma gain command, 0: other
	private int getCommandType(int command) {
			 if (PAC.checkCmdGammaCurve(command)) return 1;
		else if (PAC.checkCmdGammaGain(command))  return 2;
		else return 0;
	}
	
	private void loadQpcGain(int index) {
		String result = sendSyncCommand(
					PAC.setAdditionalInformation(PAC.CMD_QPC_GGN,index), null);
		if (result != null) {
			setValue(PAC.setAdditionalInformation(PAC.CMD_QPC_GGN,index), Integer.valueOf(result).intValue());
		}
	}

	private void sendVpcGain(int index) {
		sendGainCommand(index);
	}

	final void onGainChanged(int value) {
		// Converts seek bar progress 0..100 back to a gain before storing it at the selected
		// level, so progress 37 becomes -13.
		value-=50;
		currentData.values[selectedIndex] = value;
		
		gammaView.refreshSelected();
		updateLabels();
		
		sendGainCommand(selectedIndex);
	}

	private void setupSpinner() {
		ArrayAdapter<String> curveAdapter = new ArrayAdapter<String>(
				getActivity(),
				R.layout.sc_spinner_top);

		curveAdapter.setDropDownViewResource(R.layout.sc_spinner_item);

		// Only curves available for the current variant are listed, in enum order.
		for(GammaCurve gammaCurve : GammaCurve.values()) {
			if (isAvailableForVariant(gammaCurve, getVariant())) {
				curveAdapter.add(gammaCurve.getLabel());
			}
		}
		curveSpinner.setAdapter(curveAdapter);
		curveSpinner.setOnItemSelectedListener(new GammaCurveSpinnerListener(this));
	}


	/**
	 * Called by GammaView once its surface size is known. Width and height come straight from
	 * resources, while the margins are multiplied by the graph's scale so the spinner lines up
	 * with the scaled background image. Making it visible here ends the GONE state set in
	 * onCreateView.
	 */
	public void layoutSpinner(float scale) {
		Resources res = getActivity().getResources();
		int spinnerWidth =
				(int) res.getDimension(R.dimen.layout_sc_gamma_spinner_width);
		int spinnerHeight =
				(int) res.getDimension(R.dimen.layout_sc_gamma_spinner_height);
		int spinnerMarginLeft =
				(int) (res.getDimension(R.dimen.layout_sc_gamma_spinner_margin_left) * scale);
		int spinnerMarginTop =
				(int) (res.getDimension(R.dimen.layout_sc_gamma_spinner_margin_top) * scale);
	
	
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						spinnerWidth, spinnerHeight);
		params.setMargins(spinnerMarginLeft, spinnerMarginTop, 0, 0);
		curveSpinner.setLayoutParams(params);
		curveSpinner.setVisibility(View.VISIBLE);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void setSurfaceAdded(boolean flag) {
		surfaceAdded = flag;
	}

	public void startAnimation() {
		if (gammaView!=null) {
			gammaView.start();
		}
	}

	public void sendGainCommand(int index) {
		// The command string holds only the value, not the index, so it depends on the level
		// selected last through VWB_SLG. When isEnabled is false, the command is queued instead of
		// sent synchronously.
		if (isEnabled()) sendSyncCommand(PAC.CMD_VPC_GGN, Integer.toString(currentData.values[index]));
		else             sendQueueingCommand(PAC.CMD_VPC_GGN, Integer.toString(currentData.values[index]));
	}

	public void stopAnimation() {
		if (gammaView!=null) {
			gammaView.stop();
		}
	}

	public void removeSurface() {
		// surfaceContainer is assigned only when onCreateView builds the GammaView in code, so
		// this method and addSurface are meant for that case; onResume checks it with
		// isSurfaceAdded.
		if (surfaceContainer.getChildCount() > 0) {
			surfaceContainer.removeAllViews();
		}
	}

	public void addSurface() {
		// Clearing first keeps the container from ever holding more than one view.
		removeSurface();
		surfaceContainer.addView(gammaView);
	}

	public void updateViews() {
		updateSeekBar();
		updateLabels();
	}

	public GammaCurveData getGammaData() {
		return currentData;
	}

	public void backupData() {
		savedData.copyFrom(currentData);
	}

	public boolean isDataChanged() {
		return currentData.matches(savedData)==false;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public boolean isSurfaceAdded() {
		return surfaceAdded;
	}

	public void sendGammaCurve() {
		// Select the IRE level of the current point on the TV
		if (isEnabled()) sendSyncCommand(PAC.CMD_VWB_SLG, IRE_LABELS[selectedIndex]);
		else             sendQueueingCommand(PAC.CMD_VWB_SLG, IRE_LABELS[selectedIndex]);
	}

	@Override
	protected boolean isConnected() {
		return true;
	}

	@Override
	public void loadValues() {
		loadQpcGamma();
		// Select each IRE level and query its gain
		int i = 0;
		// Order matters: each VWB_SLG selection comes before the gain query for that level, and
		// the counter keeps the label and the array slot in step.
		for (String label:IRE_LABELS) {
			sendSyncCommand(PAC.CMD_VWB_SLG, label);
			loadQpcGain(i);
			i++;
		}
		
		// Restore panel display to the user-selected gamma value
		sendSyncCommand(PAC.CMD_VWB_SLG, IRE_LABELS[selectedIndex]);
	}

	@Override
	public void sendValues() {
		// Sends the curve first, then each level's gain after selecting that level, all
		// synchronously whatever isEnabled returns.
		sendVpcGamma();
		// Select each IRE level and send its gain
		int i = 0;
		for (String label:IRE_LABELS) {
			sendSyncCommand(PAC.CMD_VWB_SLG, label);
			sendVpcGain(i);
			i++;
		}
		
		// Restore panel display to the user-selected gamma value
		sendSyncCommand(PAC.CMD_VWB_SLG, IRE_LABELS[selectedIndex]);
	}

	@Override
	public void refreshList() {
		// Skipped while not resumed; onResume calls it again, so values loaded in the meantime
		// appear then. Graph points are recomputed before the seek bar and labels so both show the
		// same gains.
		if (isResumed()) {
			if (gammaView!=null) {
				gammaView.updateAllPoints();
				gammaView.updateCurves();
			}
			updateViews();
			updateSpinnerSelection();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
        // Each button press moves progress one step within 0..100 and then takes the same path as
        // a seek bar change; clicks from any other view return with no change.
        int value = seekBar.getProgress();
        switch(v.getId()) {
            case R.id.button_sc_seekbar_minus:
                if (value >   0) value--;
                break;
            case R.id.button_sc_seekbar_plus:
                if (value < 100) value++;
                break;
            default:
                return;
        }
        seekBar.setProgress(value);
        onGainChanged(value);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.sc_gamma_pane, container, false);
		
		gammaView = (GammaView)view.findViewById(R.id.surface_view_custom);
		// With no graph view in the inflated layout, one is created here and surfaceAdded is set
		// so that onResume attaches it to the add_surface_view container.
		if (gammaView == null) {
			setSurfaceAdded(true);
			gammaView = new GammaView(getActivity());
			surfaceContainer = (LinearLayout)view.findViewById(R.id.add_surface_view);
		}
		gammaView.setParent(this);

		curveSpinner = new Spinner(getActivity(), Spinner.MODE_DROPDOWN);
		curveSpinner.setBackgroundResource(R.drawable.sc_btn_gamma_curve);
		setupSpinner();
		// Hidden until we get dimensions for the layout
		curveSpinner.setVisibility(View.GONE);
		FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.sc_gamma_pane);
		// The spinner floats on top of the pane's FrameLayout, and layoutSpinner places it later
		// with margins.
		frameLayout.addView(curveSpinner);
		
		ScSeekBarView seekBarLayout = (ScSeekBarView)view.findViewById(R.id.gamma_pane_seekbar);
		seekBarLayout.setPlusMinusButtonClickListener(this);
		seekBar = (SeekBar)seekBarLayout.findViewById(R.id.sc_seekbar);
		seekBar.setOnSeekBarChangeListener(new GammaSeekBarListener(this));
		
		titleView = (TextView)view.findViewById(R.id.gamma_pane_textview);
		valueView = (TextView)view.findViewById(R.id.gamma_pane_textview_value);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		refreshList();
		
		// The graph is attached only when the shared state's current page is 2.
		if (SmartCalibrationState.getInstance().currentPage == 2) {
			if (isSurfaceAdded()) {
				addSurface();
			}
		}
	}
}
