/*
 * Edits hue, saturation and luminance for each ColorAdjustment, plus a remaster mode and a color
 * gamut, and sends each change to the set through PAC commands. loadValues reads everything into
 * the shared ColorSpaceState model, and refreshList copies the model into the seek bars, labels,
 * spinners and ColorSpaceView. User edits flow back through applySeekBarValue into the model and
 * out as set commands. Seek bars run from 0 to 100 and stand for component values from -50 to +50,
 * while referenceModel holds a snapshot so isModelChanged can tell whether anything changed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

public class ColorSpacePaneFragment extends PacFragment implements View.OnClickListener {

	static final String logTag = ColorSpacePaneFragment.class.getSimpleName();

	private TextView	hueLabel, hueValueLabel;

	private TextView	saturationLabel, saturationValueLabel;

	private TextView	luminanceLabel, luminanceValueLabel;

	private TextView	paramText;

	private Spinner		remasterSpinner;

	private Spinner		colorSpaceSpinner;

	private Spinner		grayoutSpinner;

	private TextView	remasterSpinnerText;

	private TextView	colorSpaceSpinnerText;

	private TextView	grayoutSpinnerText;

	/**
	 * The color whose three components the seek bars and labels currently show and edit;
	 * setColorSpace switches it but does not refresh the views.
	 */
	private ColorAdjustment colorSpace = ColorAdjustment.RED;


	ColorSpaceView colorSpaceView = null;

	SeekBar hueSeekBar;

	SeekBar saturationSeekBar;

	SeekBar luminanceSeekBar;


	private LinearLayout surfaceContainer = null;

	/**
	 * Set when onCreateView had to create the ColorSpaceView itself; onResume then adds it to
	 * surfaceContainer.
	 */
	private boolean	surfaceAttached = false;

	/**
	 * Spinner positions double as model.level, so this order fixes which gamut value each entry
	 * sends.
	 */
	String[] colorSpaceNames = {"Native", "Rec.709", "SMPTE-C", "EBU"};

	private Handler handler = new Handler();

	/**
	 * Live values that the seek bars, spinners and view read and write; referenceModel is a
	 * separate copy used only for change detection.
	 */
	ColorSpaceState model	= new ColorSpaceState(this);

	private ColorSpaceState referenceModel	= new ColorSpaceState(this);


	/**
	 * The remaster entries are added as OFF, ON, AUTO, so model.index 0 means OFF, which
	 * selectColorSpaceSpinner and refreshList rely on. The grayout spinner only ever shows a
	 * disabled placeholder.
	 */
	private void setupSpinners() {

		ArrayAdapter<String> remaster		= new ArrayAdapter<>(getActivity(), R.layout.sc_spinner_top);
		ArrayAdapter<String> colorSpace		= new ArrayAdapter<>(getActivity(), R.layout.sc_spinner_top);
		ArrayAdapter<String> grayout		= new ArrayAdapter<>(getActivity(), R.layout.sc_spinner_grayout_top);

		remaster.setDropDownViewResource(R.layout.sc_spinner_item);
		colorSpace.setDropDownViewResource(R.layout.sc_spinner_item);

		remaster.add(getString(R.string.sc_off));
		remaster.add(getString(R.string.sc_on));
		remaster.add(getString(R.string.sc_auto));

		colorSpace.addAll(colorSpaceNames);
		grayout.add("---");

		remasterSpinner.setAdapter(remaster);
		remasterSpinner.setOnItemSelectedListener(new ColorSpaceSelectionListener(this));
		colorSpaceSpinner.setAdapter(colorSpace);
		colorSpaceSpinner.setOnItemSelectedListener(new ColorSpaceSelectionListener2(this));
		grayoutSpinner.setAdapter(grayout);
		grayoutSpinner.setEnabled(false);
	}

	private void updateSeekBars() {

		// The cast assumes channels holds a ColorSpaceValue for the selected color.
		ColorSpaceValue values = (ColorSpaceValue) model.channels.get(colorSpace);

		// Progress is the component shifted by 50; for example, a hue of -12 puts the bar at 38,
		// and +50 puts it at the right end, 100.
		hueSeekBar.setProgress(values.firstComponent + 50);
		saturationSeekBar.setProgress(values.secondComponent + 50);
		luminanceSeekBar.setProgress(values.thirdComponent + 50);
	}

	private void updateLabels() {

		ColorSpaceValue values = (ColorSpaceValue) model.channels.get(colorSpace);

		// Hue
		int value = values.firstComponent;
		hueLabel.setText(getString(R.string.sc_hue));
		// signPrefix adds "+" only for positive values; negatives already carry "-", and zero
		// shows as a plain 0.
		hueValueLabel.setText(signPrefix(value) + Integer.toString(value));

		// Saturation
		value = values.secondComponent;
		saturationLabel.setText(getString(R.string.sc_saturation));
		saturationValueLabel.setText(signPrefix(value) + Integer.toString(value));

		// Luminance
		value = values.thirdComponent;
		luminanceLabel.setText(getString(R.string.sc_luminance));
		luminanceValueLabel.setText(signPrefix(value) + Integer.toString(value));
	}

	/**
	 * Queries the remaster mode only where it exists (variant A in the JP region). A null reply
	 * keeps the previous index, and a non-numeric reply makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void loadRemaster() {

		if (isRemasterAvailable(this)) {

			String result = sendSyncCommand(PAC.CMD_QPC_CRM, null);

			if (result != null) model.index = Integer.valueOf(result);
		}
	}

	/**
	 * Unlike loadRemaster, a null reply here resets the gamut level to 0 instead of keeping the
	 * old value.
	 */
	final void loadColorGamut() {

		if (isPacAvailable(this)) {

			String result = sendSyncCommand(PAC.CMD_QPC_CGU, null);

			if (result != null) model.level = Integer.valueOf(result);
			else				model.level = 0;
		}
	}

	private void sendRemaster() {

		writeRemaster();
	}

	private void sendColorGamut() {

		writeColorGamut();
	}

	/**
	 * Sends the model's remaster index, and writeColorGamut its gamut level, under the same
	 * availability checks the loaders use.
	 */
	final void writeRemaster() {

		if (isRemasterAvailable(this)) {

			sendSyncCommand(PAC.CMD_VPC_CRM, Integer.toString(model.index));
		}
	}

	final void writeColorGamut() {

		if (isPacAvailable(this)) {

			sendSyncCommand(PAC.CMD_VPC_CGU, Integer.toString(model.level));
		}
	}

	static ColorSpacePaneFragment newInstance() {

		return new ColorSpacePaneFragment();
	}

	private String signPrefix(int value) {
		return (value > 0) ? "+" : "";
	}

	/**
	 * The which value is the tag set in onCreateView: 1 for hue, 2 for saturation, 3 for
	 * luminance. The method stores progress minus 50, sends that component at once, then redraws
	 * the circles and labels; for example, progress 63 on saturation stores +13. Any other which
	 * skips storing and sending but still refreshes the view.
	 */
	void applySeekBarValue(int which, int value) {

		ColorSpaceValue values = (ColorSpaceValue) model.channels.get(colorSpace);

		switch (which) {

			case 1: {
				values.firstComponent = value - 50;
				updateHue(colorSpace);
				break;
			}
			case 2: {
				values.secondComponent = value - 50;
				updateSaturation(colorSpace);
				break;
			}
			case 3: {
				values.thirdComponent = value - 50;
				updateLuminance(colorSpace);
				break;
			}
		}

		colorSpaceView.refreshCircles();
		colorSpaceView.wakeUp();
		updateLabels();
	}

	/**
	 * The parameter is the query command code, which parameterIndex maps to a component; a code
	 * that matches none of the three is ignored.
	 */
	private void storeValue(ColorAdjustment colorSpace, int parameter, int value) {

		ColorSpaceValue values = (ColorSpaceValue) model.channels.get(colorSpace);

		switch (parameterIndex(parameter)) {

			case 1:	values.firstComponent	= value; break;	// Hue
			case 2:	values.secondComponent	= value; break;	// Saturation
			case 3:	values.thirdComponent	= value; break;	// Luminance
		}
	}

	private int parameterIndex(int parameter) {

		if		(PAC.checkCmdHue(parameter))		return 1;
		else if	(PAC.checkCmdSaturation(parameter))	return 2;
		else if	(PAC.checkCmdLuminance(parameter))	return 3;
		else										return 0;
	}

	/**
	 * The three queries are independent; a null reply leaves that component as it was, so a
	 * partial read mixes new and old values.
	 */
	private void readFromPac(ColorAdjustment colorSpace) {

		String result = sendSyncCommand(colorSpace.getQpcHue(), null);

		if (result != null) storeValue(colorSpace, colorSpace.getQpcHue(), Integer.valueOf(result));

		result = sendSyncCommand(colorSpace.getQpcSaturation(), null);

		if (result != null) storeValue(colorSpace, colorSpace.getQpcSaturation(), Integer.valueOf(result));

		result = sendSyncCommand(colorSpace.getQpcLuminance(), null);

		if (result != null) storeValue(colorSpace, colorSpace.getQpcLuminance(), Integer.valueOf(result));
	}

	private void refreshColorSpace(ColorAdjustment colorSpace) {

		updateHue(colorSpace);
		updateSaturation(colorSpace);
		updateLuminance(colorSpace);
	}

	/**
	 * Sends luminance synchronously when isEnabled() is true, otherwise through the queueing path;
	 * updateHue and updateSaturation follow the same pattern for their own component.
	 */
	private void updateLuminance(ColorAdjustment colorSpace) {

		if (isEnabled()) {

			sendSyncCommand(colorSpace.getVpcLuminance(), Integer.toString(((ColorSpaceValue) model.channels.get(colorSpace)).thirdComponent));
		} else {
			sendQueueingCommand(colorSpace.getVpcLuminance(), Integer.toString(((ColorSpaceValue) model.channels.get(colorSpace)).thirdComponent));
		}
	}
	/**
	 * Remaster needs both variant A and the JP region, while gamut commands need only variant A.
	 */
	private static boolean isRemasterAvailable(final ColorSpacePaneFragment context) {
		return context.isVariantA() && context.isRegionJP();
	}

	private static boolean isPacAvailable(final ColorSpacePaneFragment context) {
		return context.isVariantA();
	}

	public void setColorSpace(ColorAdjustment cad) {

		colorSpace = cad;
	}

	public void refresh(boolean updateParams) {

		updateSeekBars();
		updateLabels();

		if (updateParams) showParamText();
	}

	/**
	 * Starts the ColorSpaceView if one exists; renderColorSpaceView does the opposite and stops
	 * it.
	 */
	public void waitForSignal() {

		if (colorSpaceView != null) colorSpaceView.start();
	}

	public void updateHue(ColorAdjustment colorSpace) {

		if (isEnabled()) {

			sendSyncCommand(colorSpace.getVpcHue(), Integer.toString(((ColorSpaceValue) model.channels.get(colorSpace)).firstComponent));
		} else {
			sendQueueingCommand(colorSpace.getVpcHue(), Integer.toString(((ColorSpaceValue) model.channels.get(colorSpace)).firstComponent));
		}
	}

	public void setSurfaceAttached(boolean attach) {
		surfaceAttached = attach;
	}

	public void renderColorSpaceView() {

		if (colorSpaceView != null) colorSpaceView.stop();
	}

	public void updateSaturation(ColorAdjustment colorSpace) {

		if (isEnabled()) {

			sendSyncCommand(colorSpace.getVpcSaturation(), Integer.toString(((ColorSpaceValue) model.channels.get(colorSpace)).secondComponent));
		} else {
			sendQueueingCommand(colorSpace.getVpcSaturation(), Integer.toString(((ColorSpaceValue) model.channels.get(colorSpace)).secondComponent));
		}
	}

	/**
	 * surfaceContainer is looked up only when onCreateView created the view itself;
	 * showSurfaceView clears the container first, so the view is added once.
	 */
	public void removeSurfaceViews() {

		if (surfaceContainer.getChildCount() > 0) surfaceContainer.removeAllViews();
	}

	public void showSurfaceView() {

		removeSurfaceViews();
		surfaceContainer.addView(colorSpaceView);
	}

	/**
	 * Passing false selects without animation; the position is the model's index in the OFF, ON,
	 * AUTO order.
	 */
	public void selectRemasterSpinner() {

		if (remasterSpinner != null) remasterSpinner.setSelection(model.index, false);
	}

	public void selectColorSpaceSpinner() {

		if (colorSpaceSpinner != null) {

			colorSpaceSpinner.setSelection(model.level, false);

			if (isVariantA() && isRegionJP() && remasterSpinner != null) {

				// Hide colorSpaceSpinner unless remaster is OFF
				if (model.index == 0) {

					colorSpaceSpinner.setVisibility(View.VISIBLE);
					colorSpaceSpinnerText.setVisibility(View.VISIBLE);
				} else {
					colorSpaceSpinner.setVisibility(View.INVISIBLE);
					colorSpaceSpinnerText.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void showParamText() {

		paramText.setText(colorSpace.toString());
	}

	public ColorSpaceState getModel() {
		return model;
	}

	/**
	 * Copies model into referenceModel, making the current values the baseline for isModelChanged.
	 */
	public void restoreReferenceModel() {

		referenceModel.copyFrom(model);
	}

	public boolean isModelChanged() {

		return !model.matches(referenceModel);
	}

	public ColorAdjustment getColorSpace() {
		return colorSpace;
	}

	/**
	 * Reads the remaster mode, then the gamut, then all three components of every ColorAdjustment
	 * value. Each read is a synchronous round trip, so this blocks for up to 2 + 3×N commands,
	 * where N is the number of colors.
	 */
	@Override
	public void loadValues() {

		// Remaster variable
		loadRemaster();

		// Color gamut variable
		loadColorGamut();

		// Hue, saturation and luminance of every color
		for (ColorAdjustment colorSpace : ColorAdjustment.values()) readFromPac(colorSpace);
	}

	/**
	 * Writes the whole model back in the same order as loadValues, with each color sending hue,
	 * saturation and luminance.
	 */
	@Override
	public void sendValues() {

		// Remaster variable
		sendRemaster();

		// Color gamut variable
		sendColorGamut();

		// Hue, saturation and luminance of every color
		for (ColorAdjustment colorSpace : ColorAdjustment.values()) refreshColorSpace(colorSpace);
	}

	/**
	 * Does nothing until the fragment is resumed, because it touches views. The gamut reset
	 * happens before loadBackground, so the background drawn matches the level the spinner then
	 * shows.
	 */
	@Override
	public void refreshList() {

		if (isResumed()) {

			if (colorSpaceView != null) {
				// Any remaster other than OFF resets the color gamut
				if (isVariantA() && isRegionJP() && model.index != 0) model.level = 0;
				colorSpaceView.loadBackground(getVariant(), model.level);
				colorSpaceView.refreshCircles();
				colorSpaceView.wakeUp();
			}

			refresh(true);
			selectRemasterSpinner();
			selectColorSpaceSpinner();
		}
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The plus and minus buttons carry the tag, 1 to 3, of their seek bar. A click moves progress
	 * by one within 0 to 100; for example, 50 plus one gives 51 and a component of +1. At a limit
	 * the unchanged value is sent again, and untagged views or other ids do nothing.
	 */
	@Override
	public void onClick(View view) {

		Object tag = view.getTag();

		int which = 0;

		if (tag != null && tag instanceof Integer) which = (Integer) tag;

		SeekBar seekBar = null;

		switch (which) {

			case 1:	seekBar = hueSeekBar;		break;
			case 2:	seekBar = saturationSeekBar;break;
			case 3:	seekBar = luminanceSeekBar;	break;
		}

		if (seekBar != null) {

			int p = seekBar.getProgress();

			switch (view.getId()) {

				case R.id.button_sc_seekbar_minus:	if (p > 0)   p--; break;
				case R.id.button_sc_seekbar_plus:	if (p < 100) p++; break;
				default:							return;
			}

			seekBar.setProgress(p);

			applySeekBarValue(which, p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View result = inflater.inflate(R.layout.sc_color_space_pane, container, false);

		// When the layout holds no custom view, one is created in code, and surfaceAttached marks
		// that onResume must insert it into the add_surface_view container.
		colorSpaceView = result.findViewById(R.id.surface_view_custom);

		if (colorSpaceView == null) {

			setSurfaceAttached(true);

			colorSpaceView = new ColorSpaceView(getActivity());

			surfaceContainer = result.findViewById(R.id.add_surface_view);
		}

		colorSpaceView.setParent(this);

		ScSeekBarView seekBarViewHue = result.findViewById(R.id.color_space_pane_seekbar_hue);
		seekBarViewHue.setPlusMinusButtonClickListener(this);
		// The tags must match the which cases in onClick and applySeekBarValue.
		seekBarViewHue.setPlusMinusButtonTag(1);

		ScSeekBarView seekBarViewSaturation	= result.findViewById(R.id.color_space_pane_seekbar_saturation);
		seekBarViewSaturation.setPlusMinusButtonClickListener(this);
		seekBarViewSaturation.setPlusMinusButtonTag(2);

		ScSeekBarView seekBarViewLuminance = result.findViewById(R.id.color_space_pane_seekbar_luminance);
		seekBarViewLuminance.setPlusMinusButtonClickListener(this);
		seekBarViewLuminance.setPlusMinusButtonTag(3);

		hueSeekBar = seekBarViewHue.findViewById(R.id.sc_seekbar);
		hueSeekBar.setOnSeekBarChangeListener(new ColorSpaceSeekBarListener(this));

		saturationSeekBar = seekBarViewSaturation.findViewById(R.id.sc_seekbar);
		saturationSeekBar.setOnSeekBarChangeListener(new ColorSpaceSeekBarListener(this));

		luminanceSeekBar = seekBarViewLuminance.findViewById(R.id.sc_seekbar);
		luminanceSeekBar.setOnSeekBarChangeListener(new ColorSpaceSeekBarListener(this));

		// Hue
		hueLabel		= result.findViewById(R.id.color_space_pane_text_hue);
		hueValueLabel	= result.findViewById(R.id.color_space_pane_text_value_hue);

		// Saturation
		saturationLabel			= result.findViewById(R.id.color_space_pane_text_saturation);
		saturationValueLabel	= result.findViewById(R.id.color_space_pane_text_value_saturation);

		// Luminance
		luminanceLabel		= result.findViewById(R.id.color_space_pane_text_luminance);
		luminanceValueLabel	= result.findViewById(R.id.color_space_pane_text_value_luminance);

		// Parameters
		paramText = result.findViewById(R.id.color_space_pane_param_text);

		// Spinners
		remasterSpinner		= result.findViewById(R.id.color_remaster_spinner);
		colorSpaceSpinner	= result.findViewById(R.id.color_space_spinner);
		grayoutSpinner		= result.findViewById(R.id.color_space_grayout_spinner);

		// Spinner labels
		remasterSpinnerText		= result.findViewById(R.id.color_remaster_spinner_text);
		colorSpaceSpinnerText	= result.findViewById(R.id.color_space_spinner_text);
		grayoutSpinnerText		= result.findViewById(R.id.color_space_grayout_spinner_text);

		Resources res = getResources();

		// Gray out the label of the disabled spinner
		grayoutSpinnerText.setTextColor(res.getColor(R.color.grayout));

		setupSpinners();

		// The spinners are made visible only for variant A, and remaster additionally only for JP;
		// otherwise they keep the layout's visibility.
		if (isVariantA()) {

			if (isRegionJP()) {
				remasterSpinner.setVisibility(View.VISIBLE);
				remasterSpinnerText.setVisibility(View.VISIBLE);
			}

			colorSpaceSpinner.setVisibility(View.VISIBLE);
			colorSpaceSpinnerText.setVisibility(View.VISIBLE);
			grayoutSpinner.setVisibility(View.VISIBLE);
			grayoutSpinnerText.setVisibility(View.VISIBLE);
		}

		return result;
	}

	@Override
	public void onResume() {

		super.onResume();

		refreshList();

		// The view created in code is added only while page 0 of SmartCalibrationState is current.
		if ((SmartCalibrationState.getInstance().currentPage == 0) && isSurfaceAttached()) showSurfaceView();
	}

	@Override
	protected boolean isConnected() {
		return true;
	}

	public boolean isSurfaceAttached() {
		return surfaceAttached;
	}
}
