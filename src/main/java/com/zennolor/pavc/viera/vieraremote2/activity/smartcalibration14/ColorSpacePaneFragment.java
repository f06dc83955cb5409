/*
 * Backs one calibration pane where the user sets hue, saturation and luminance offsets for each
 * ColorComponent and picks Rec.2020 remaster, remaster and colour-space options from spinners. All
 * values live in the shared CalibrationState2 `state`: populateList reads them from the device
 * through query commands, pushAll writes them back, and the views only mirror `state`.
 * onCreateView must run first, because it binds every widget and sets the offset range that the
 * seek-bar arithmetic uses. The first populateList sends one message to updateHandler, and
 * onResume calls refreshView only after that has happened.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class ColorSpacePaneFragment extends PacFragment implements
        View.OnClickListener {

    static final String TAG = ColorSpacePaneFragment.class.getSimpleName();
    /**
     * Offset bounds for the seek bars; onCreateView resets them to ±50, or ±30 when the sub mode
     * is 2, before any seek bar gets its maximum.
     */
    private int maxOffset = 50;
    private int minOffset = -50;

    /**
     * Set once populateList has finished its first read; onResume checks it before redrawing from
     * `state`.
     */
    private boolean populated = false;
    boolean initialized = false;

    /**
     * Selects which entry of state.channelSettings the seek bars, labels and value writes use.
     */
    private ColorComponent currentColor = ColorComponent.RED;
    ColorSpaceView colorSpaceView = null;

    /**
     * Only assigned when the layout has no ColorSpaceView of its own; showSurface and
     * clearContainer depend on it being non-null.
     */
    private LinearLayout viewContainer = null;
    private boolean customView = false;

    SeekBar hueSeekBar;
    SeekBar saturationSeekBar;
    SeekBar luminanceSeekBar;

    private TextView hueText;
    private TextView luminanceText;
    private TextView saturationText;
    private TextView luminanceValueText;
    private TextView saturationValueText;
    private TextView hueValueText;
    private TextView paramText;
    TextView remasterLabel;
    private TextView colorSpaceLabel;
    private TextView grayoutLabel;
    TextView rec2020Label;

    Spinner remasterSpinner;
    private Spinner colorSpaceSpinner;
    private Spinner grayoutSpinner;
    Spinner rec2020Spinner;

    /**
     * The colour-space spinner lists one of these three arrays, chosen by the sub mode in
     * setupSpinners, so state.pattern is an index into whichever list was shown.
     */
    private String[] colorSpacesBase = {"Native", "Rec.709", "SMPTE-C", "EBU"};
    private String[] colorSpacesFull = {"Native", "Rec.709", "SMPTE-C", "EBU", "Rec.2020", "DCI"};
    private String[] colorSpacesRec2020 = {"Native", "Rec.709", "SMPTE-C", "EBU", "Rec.2020"};

    private Handler defaultHandler = new Handler();
    /**
     * primaryHandler gets message 1 or 2 after the Rec.2020 query, secondaryHandler gets the same
     * after the remaster query, and updateHandler gets one message after the first full read.
     */
    private Handler updateHandler = new ColorSpaceUpdateHandler(this);
    private Handler primaryHandler = new PrimaryOverlayHandler(this);
    private Handler secondaryHandler = new SecondaryOverlayHandler(this);

    CalibrationState2 state = new CalibrationState2(this);
    /**
     * Filled from `state` by loadData, so it holds a copy of the settings as they were at that
     * moment.
     */
    private CalibrationState2 snapshot = new CalibrationState2(this);


    /**
     * Builds the spinner adapters from string resources and the sub-mode colour-space list, then
     * attaches each spinner's selection listener; the grayout spinner holds one placeholder entry
     * and is disabled.
     */
    private void setupSpinners() {
        ArrayAdapter<String> rec2020Adapter = new ArrayAdapter<String>(getActivity(), R.layout.sc_spinner_top);
        ArrayAdapter<String> remasterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sc_spinner_top);
        ArrayAdapter<String> colorSpaceAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sc_spinner_top);
        ArrayAdapter<String> grayoutAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sc_spinner_grayout_top);

        rec2020Adapter.setDropDownViewResource(R.layout.sc_spinner_item);
        remasterAdapter.setDropDownViewResource(R.layout.sc_spinner_item);
        colorSpaceAdapter.setDropDownViewResource(R.layout.sc_spinner_item);

        rec2020Adapter.add(getString(R.string.sc_off));
        rec2020Adapter.add(getString(R.string.sc_min));
        rec2020Adapter.add(getString(R.string.sc_max));

        remasterAdapter.add(getString(R.string.sc_off));
        remasterAdapter.add(getString(R.string.sc_min));
        remasterAdapter.add(getString(R.string.sc_max));

        // Sub mode 1 offers all six colour spaces, sub mode 2 offers five up to Rec.2020, and any
        // other value offers only the base four.
        if(getSubMode() == 1) {
            colorSpaceAdapter.addAll(colorSpacesFull);
        }
        else if(getSubMode() == 2) {
            colorSpaceAdapter.addAll(colorSpacesRec2020);
        }
        else {
            colorSpaceAdapter.addAll(colorSpacesBase);
        }

        grayoutAdapter.add("---");

        rec2020Spinner.setAdapter(remasterAdapter);
        rec2020Spinner.setOnItemSelectedListener(new ColorSpaceSelectListener(this));

        remasterSpinner.setAdapter(remasterAdapter);
        remasterSpinner.setOnItemSelectedListener(new ColorSpaceItemSelectedListener(this));

        colorSpaceSpinner.setAdapter(colorSpaceAdapter);
        colorSpaceSpinner.setOnItemSelectedListener(new ColorSpaceItemSelectedListener2(this));

        grayoutSpinner.setAdapter(grayoutAdapter);
        grayoutSpinner.setEnabled(false);

    }

    /**
     * Maps the stored signed offsets onto seek-bar progress by adding -minOffset; with the ±50
     * range, a hue of -10 becomes progress 40 and a hue of 0 becomes 50.
     */
    private void syncSeekBars() {
        PanelBounds bounds = state.channelSettings.get(currentColor);
        hueSeekBar.setProgress(bounds.left + (minOffset * -1));
        saturationSeekBar.setProgress(bounds.top + (minOffset * -1));
        luminanceSeekBar.setProgress(bounds.size + (minOffset * -1));
    }

    /**
     * Shows the raw signed values. signPrefix adds "+" only for positive values, Integer.toString
     * already supplies "-" for negatives, and zero shows as "0".
     */
    private void updateLabels() {
        PanelBounds bounds = state.channelSettings.get(currentColor);
        int hueVal = bounds.left;
        hueText.setText(getString(R.string.sc_hue));
        hueValueText.setText(signPrefix(hueVal) + Integer.toString(hueVal));
        int saturationVal = bounds.top;
        saturationText.setText(getString(R.string.sc_saturation));
        saturationValueText.setText(signPrefix(saturationVal) + Integer.toString(saturationVal));
        int luminanceVal = bounds.size;
        luminanceText.setText(getString(R.string.sc_luminance));
        luminanceValueText.setText(signPrefix(luminanceVal) + Integer.toString(luminanceVal));
    }

    /**
     * Only runs in mode three or four. On a reply it stores the level and sets state.modified,
     * which later decides whether the Rec.2020 spinner is shown; a non-numeric reply makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void queryRec2020Remaster() {
        if (hasAnyMode(this)) {
            String result = sendSyncCommand(PAC.CMD_QPC_CR2, null);
            if (result != null) {
                state.level = Integer.valueOf(result);
                state.modified = true;
                Message msg = new Message();
                primaryHandler.sendEmptyMessage(1);
            }
            else {
                state.modified = false;
                Message msg = new Message();
                primaryHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Runs in modes two to four; a reply sets state.mode and marks state.locked, while no reply
     * clears locked so the remaster spinner is hidden on the next view build.
     */
    private void queryRemasterLevel() {
        if (hasMode2to4(this)) {
            String result = sendSyncCommand(PAC.CMD_QPC_CRM, null);
            if (result != null) {
                state.mode = Integer.valueOf(result);
                state.locked = true;
                Message msg = new Message();
                secondaryHandler.sendEmptyMessage(1);
            }
            else {
                state.locked = false;
                Message msg = new Message();
                secondaryHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * On no reply the gamut index falls back to 0, the first colour-space entry, and no flag
     * records the failure.
     */
    final void queryColorGamut() {
        if (isColorModeActive(this)) {
            String result = sendSyncCommand(PAC.CMD_QPC_CGU, null);
            if (result != null) {
                state.pattern = Integer.valueOf(result);
            }
            else {
                state.pattern = 0;
            }
        }
    }

    private void pushRec2020() {
        writeRec2020();
    }

    private void pushRemaster() {
        writeRemaster();
    }

    private void pushColorGamut() {
        writeColorGamut();
    }

    /**
     * The reply only updates state.modified; a null reply clears the flag even though the level
     * was already in `state`.
     */
    final void writeRec2020() {
        if (hasAnyMode(this)) {
            String result = sendSyncCommand(PAC.CMD_VPC_CR2, Integer.toString(state.level));
            if (result != null) {
                state.modified = true;
            }
            else {
                state.modified = false;
            }
        }
    }

    /**
     * As in writeRec2020, the reply's presence alone drives state.locked.
     */
    final void writeRemaster() {
        if (hasMode2to4(this)) {
            String result = sendSyncCommand(PAC.CMD_VPC_CRM, Integer.toString(state.mode));
            if (result != null) {
                state.locked = true;
            }
            else {
                state.locked = false;
            }
        }
    }

    /**
     * The reply is ignored, so a failed gamut write leaves `state` unchanged and unflagged.
     */
    final void writeColorGamut() {
        if (isColorModeActive(this)) {
            sendSyncCommand(PAC.CMD_VPC_CGU, Integer.toString(state.pattern));
        }
    }

    static ColorSpacePaneFragment newInstance() {
        ColorSpacePaneFragment f = new ColorSpacePaneFragment();
        return f;
    }

    private String signPrefix(int value) {
        return (value > 0) ? "+" : "";
    }

    // channel: 1 = hue, 2 = saturation, 3 = luminance
    void applyValue(int channel, int value) {
        // The value here is seek-bar progress, so the offset is converted back by subtracting
        // -minOffset: with the ±50 range, progress 40 stores -10. The changed channel is then sent
        // to the device straight away.
        PanelBounds bounds = state.channelSettings.get(currentColor);
        switch(channel) {
            case 1: {
                bounds.left = value - (minOffset * -1);
                pushHue(currentColor);
            } break;
            case 2: {
                bounds.top = value - (minOffset * -1);
                pushSaturation(currentColor);
            } break;
            case 3: {
                bounds.size = value - (minOffset * -1);
                pushLuminance(currentColor);
            } break;
        }
        colorSpaceView.refreshCircles();
        updateLabels();
    }

    /**
     * Stores a device-reported value without any offset conversion; values outside ±50, or ±30
     * when the sub mode is 2, are dropped and the old value stays.
     */
    private void setValue(ColorComponent color, int channel, int value) {
        PanelBounds bounds = state.channelSettings.get(color);
        int minimum = 0, maximum = 0;
        if (getSubMode() != 2) {
            maximum = 50;
            minimum = -50;
        }
        else {
            maximum = 30;
            minimum = -30;
        }
        if ((value < minimum) || (value > maximum)) {
            return;
        }


        // The command itself identifies the channel, so a command that channelOf maps to 0 matches
        // no case and changes nothing.
        switch (channelOf(channel)) {
            case 1: {
                bounds.left = value;
            } break;
            case 2: {
                bounds.top = value;
            } break;
            case 3: {
                bounds.size = value;
            } break;
        }
    }

    /**
     * Returns 1, 2 or 3 for a hue, saturation or luminance command as judged by the PAC checks,
     * and 0 for anything else.
     */
    private int channelOf (int cmd) {
        return PAC.checkCmdHue(cmd) ? 1
                : (PAC.checkCmdSaturation(cmd) ? 2
                : (PAC.checkCmdLuminance(cmd) ? 3
                : 0));
    }

    /**
     * Issues the three query commands for one colour one after another; a null reply leaves that
     * channel's earlier value in place.
     */
    private void readFromDevice(ColorComponent color) {
        String result = sendSyncCommand(color.getHueQueryCommand(), null);
        if (result != null) {
            setValue(color, color.getHueQueryCommand(), Integer.valueOf(result));
        }
        result = sendSyncCommand(color.getSaturationQueryCommand(), null);
        if (result != null) {
            setValue(color, color.getSaturationQueryCommand(), Integer.valueOf(result));
        }
        result = sendSyncCommand(color.getLuminanceQueryCommand(), null);
        if (result != null) {
            setValue(color, color.getLuminanceQueryCommand(), Integer.valueOf(result));
        }
    }

    /**
     * Sends all three channels of one colour, each read from state.channelSettings at the moment
     * of sending.
     */
    private void pushChannels(ColorComponent color) {
        pushHue(color);
        pushSaturation(color);
        pushLuminance(color);
    }

    /**
     * Luminance is held in PanelBounds.size.
     */
    private void pushLuminance(ColorComponent color) {
        // While the panes are ready (a file is being pushed) the command is sent synchronously;
        // otherwise it is queued. This is the same in pushHue and pushSaturation.
        if (isReady()) {
            sendSyncCommand(color.getLuminanceSetCommand(), Integer.toString(state.channelSettings.get(color).size));
        } else {
            sendQueuedCommand(color.getLuminanceSetCommand(), Integer.toString(state.channelSettings.get(color).size));
        }
    }

    /**
     * True only in mode three or four, despite covering the Rec.2020 remaster options.
     */
    private static boolean hasAnyMode (ColorSpacePaneFragment fragment) {
        return fragment.isModeThree() || fragment.isModeFour();
    }

    /**
     * Same condition as isColorModeActive: true in mode two, three or four.
     */
    private static boolean hasMode2to4 (ColorSpacePaneFragment fragment) {
        return fragment.isModeTwo() || fragment.isModeThree() || fragment.isModeFour();
    }

    private static boolean isColorModeActive (ColorSpacePaneFragment fragment) {
        return fragment.isModeTwo() || fragment.isModeThree() || fragment.isModeFour();
    }

    public void setCurrentColor(ColorComponent color) {
        currentColor = color;
    }

    /**
     * Redraws seek bars and value labels from `state` for the current colour; the title is
     * optional because only the colour name changes it.
     */
    public void refreshPane(boolean shouldUpdateTitle) {
        syncSeekBars();
        updateLabels();
        if(shouldUpdateTitle) {
            updateTitle();
        }
    }

    public void startView(){
        if(colorSpaceView != null) {
            colorSpaceView.start();
        }
    }


    public void setCustomView(boolean customView) {
        this.customView = customView;
    }

    public void stopView() {
        if(colorSpaceView != null) {
            colorSpaceView.stop();
        }
    }

    public void pushHue(ColorComponent color) {
        if (isReady()) {
            sendSyncCommand(color.getHueSetCommand(), Integer.toString(state.channelSettings.get(color).left));
        } else {
            sendQueuedCommand(color.getHueSetCommand(), Integer.toString(state.channelSettings.get(color).left));
        }
    }

    public void pushSaturation(ColorComponent color) {
        if (isReady()) {
            sendSyncCommand(color.getSaturationSetCommand(), Integer.toString(state.channelSettings.get(color).top));
        } else {
            sendQueuedCommand(color.getSaturationSetCommand(), Integer.toString(state.channelSettings.get(color).top));
        }
    }

    /**
     * Assumes viewContainer is set, which happens only when onCreateView had to create the
     * ColorSpaceView itself.
     */
    public void clearContainer() {
        if (viewContainer.getChildCount() > 0) {
            viewContainer.removeAllViews();
        }
    }

    /**
     * Puts the programmatically created ColorSpaceView into the container, removing whatever was
     * there so it is added only once.
     */
    public void showSurface() {
        clearContainer();
        viewContainer.addView(colorSpaceView);
    }

    public void selectRec2020() {
        if (rec2020Spinner != null) {

            // state.level is used directly as the adapter position, so it has to stay within the
            // three entries Off, Min and Max.
            rec2020Spinner.setSelection(state.level, false);
        }
    }

    public void selectRemaster() {
        if (remasterSpinner != null) {

            remasterSpinner.setSelection(state.mode, false);
        }
    }

    /**
     * Selects the stored gamut, then hides the colour-space spinner and label whenever an active
     * Rec.2020 level or an active remaster mode is non-zero. The remaster check runs second, so
     * when both flags are set its result wins.
     */
    public void updateVisibility() {
        if(colorSpaceSpinner != null) {
            colorSpaceSpinner.setSelection(state.pattern, false);
            if (isModeTwo() || isModeThree() || isModeFour()) {
                if ((rec2020Spinner != null) && state.modified) {
                    if (state.level == 0) {
                        colorSpaceSpinner.setVisibility(View.VISIBLE);
                        colorSpaceLabel.setVisibility(View.VISIBLE);
                    }
                    else {
                        colorSpaceSpinner.setVisibility(View.GONE);
                        colorSpaceLabel.setVisibility(View.GONE);
                    }
                }
                if ((remasterSpinner != null) && state.locked) {
                    if (state.mode == 0) {
                        colorSpaceSpinner.setVisibility(View.VISIBLE);
                        colorSpaceLabel.setVisibility(View.VISIBLE);
                    }
                    else {
                        colorSpaceSpinner.setVisibility(View.GONE);
                        colorSpaceLabel.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void updateTitle() {
        paramText.setText(currentColor.toString());
    }

    public CalibrationState2 getState() {
        return state;
    }

    /**
     * copyFrom takes a copy of the current settings into snapshot; the copy semantics belong to
     * CalibrationState2.
     */
    @Override
    protected void loadData() {
        snapshot.copyFrom(state);
    }

    public ColorComponent getCurrentColor() {
        return currentColor;
    }

    /**
     * Reads in a fixed order: Rec.2020 level, remaster mode, gamut, then every colour's three
     * channels. Each step makes synchronous device calls that block until a reply or failure.
     */
    @Override
    public void populateList() {
        Message msg = null;

        if (hasAnyMode(this)) {
            queryRec2020Remaster();
        }

        queryRemasterLevel();

        queryColorGamut();

        for(ColorComponent color : ColorComponent.values()) {
            readFromDevice(color);
        }

        // Only the first completed read notifies updateHandler; later reads refresh `state`
        // silently and depend on refreshView to redraw.
        if(!populated) {
            msg = new Message();
            updateHandler.sendMessage(msg);
            populated = true;
        }
    }

    /**
     * Writes back in the same order populateList reads, with the mode-dependent options first and
     * then every colour's channels.
     */
    @Override
    public void pushAll() {
        if (hasAnyMode(this)) {
            pushRec2020();
        }

        pushRemaster();

        pushColorGamut();

        for(final ColorComponent color : ColorComponent.values()) {
            pushChannels(color);
        }
    }

    /**
     * Always allows sending from this pane.
     */
    @Override
    protected boolean canSend() {
        return true;
    }

    public boolean isCustomView() {
        return customView;
    }

    /**
     * Does nothing unless the fragment is resumed. When a non-zero Rec.2020 level (if known) or
     * else a non-zero remaster mode is active, the gamut is forced to 0 before the background is
     * loaded, matching the hidden colour-space spinner. Example: modified true and level 2 gives
     * pattern 0 whatever the device reported.
     */
    @Override
    public void refreshView() {
        if (isResumed()) {
            if (hasAnyMode(this)) {
                selectRec2020();
            }

            selectRemaster();

            if(colorSpaceView != null) {
                if (isModeTwo() || isModeThree() || isModeFour()) {
                    if (state.modified) {
                        if (state.level != 0) {
                            state.pattern = 0;
                        }
                    } else if (state.locked) {
                        if (state.mode != 0) {
                            state.pattern = 0;
                        }
                    }
                }

                colorSpaceView.loadBackground(getMode(), state.pattern);

                colorSpaceView.refreshCircles();
            }
            refreshPane(true);
            updateVisibility();
            // Marks that the pane has been drawn from device data at least once.
            initialized = true;
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
    }

    /**
     * The plus and minus buttons carry tag 1, 2 or 3 to name their seek bar; a missing or
     * non-Integer tag leaves channel 0, no seek bar is chosen, and the click is ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        int channel = 0;
        if(tag != null) {
            if(tag instanceof Integer) {
                channel = ((Integer) tag).intValue();
            }
        }
        SeekBar currentSeekBar = null;
        switch(channel) {
            case 1:
                currentSeekBar = hueSeekBar;
                break;
            case 2:
                currentSeekBar = saturationSeekBar;
                break;
            case 3:
                currentSeekBar = luminanceSeekBar;
                break;
        }
        if(currentSeekBar != null) {
            int progress = currentSeekBar.getProgress();
            switch(v.getId()) {
                case R.id.button_sc_seekbar_minus_14 :
                    // Progress is clamped to 0..(maxOffset - minOffset), that is 0..100 or 0..60,
                    // so one press moves one step and the offset never leaves the range.
                    progress = progress > 0 ? --progress : progress;
                    break;
                case R.id.button_sc_seekbar_plus_14 :
                    progress = progress < (maxOffset + (minOffset * -1)) ? ++progress : progress;
                    break;
                default:
                    return;
            }
            currentSeekBar.setProgress(progress);
            // Goes through applyValue so the new offset is stored and sent just as a seek-bar drag
            // would.
            applyValue(channel, progress);

        }
    }

    /**
     * Binds every widget, sets the offset range and seek-bar maximum, fills the spinners, and
     * chooses spinner visibility from flags already in `state`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(R.layout.sc_14_color_space_pane, container, false);
        colorSpaceView = (ColorSpaceView) v.findViewById(R.id.surface_view_custom_14);
        // When the layout has no ColorSpaceView, one is created in code and the pane is marked
        // custom, so onResume adds it into add_surface_view_14 later.
        if(colorSpaceView == null) {
            setCustomView(true);
            colorSpaceView = new ColorSpaceView(getActivity());
            viewContainer = (LinearLayout) v.findViewById(R.id.add_surface_view_14);
        }

        colorSpaceView.setParent(this);

        // Must run before the setMax calls below, because the seek-bar span is maxOffset -
        // minOffset, that is 100 or 60.
        if(getSubMode() != 2) {
            maxOffset = 50;
            minOffset = -50;
        }
        else {
            maxOffset = 30;
            minOffset = -30;
        }

        ScSeekBarView hueSeekBarLayout = (ScSeekBarView) v.findViewById(R.id.color_space_pane_seekbar_hue_14);
        hueSeekBarLayout.setPlusMinusButtonClickListener(this);
        hueSeekBarLayout.setPlusMinusButtonTag(1);

        ScSeekBarView saturationSeekBarLayout = (ScSeekBarView) v.findViewById(R.id.color_space_pane_seekbar_saturation_14);
        saturationSeekBarLayout.setPlusMinusButtonClickListener(this);
        saturationSeekBarLayout.setPlusMinusButtonTag(2);

        ScSeekBarView luminanceSeekBarLayout = (ScSeekBarView) v.findViewById(R.id.color_space_pane_seekbar_luminance_14);
        luminanceSeekBarLayout.setPlusMinusButtonClickListener(this);
        luminanceSeekBarLayout.setPlusMinusButtonTag(3);

        hueSeekBar = (SeekBar) hueSeekBarLayout.findViewById(R.id.sc_seekbar_14);
        hueSeekBar.setMax(maxOffset + (minOffset * -1));
        hueSeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this));

        saturationSeekBar = (SeekBar) saturationSeekBarLayout.findViewById(R.id.sc_seekbar_14);
        saturationSeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this));
        saturationSeekBar.setMax(maxOffset + (minOffset * -1));

        luminanceSeekBar = (SeekBar) luminanceSeekBarLayout.findViewById(R.id.sc_seekbar_14);
        luminanceSeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this));
        luminanceSeekBar.setMax(maxOffset + (minOffset * -1));

        hueText = (TextView) v.findViewById(R.id.color_space_pane_text_hue_14);
        hueValueText = (TextView) v.findViewById(R.id.color_space_pane_text_value_hue_14);
        saturationText = (TextView) v.findViewById(R.id.color_space_pane_text_saturation_14);
        saturationValueText = (TextView) v.findViewById(R.id.color_space_pane_text_value_saturation_14);
        luminanceText = (TextView) v.findViewById(R.id.color_space_pane_text_luminance_14);
        luminanceValueText = (TextView) v.findViewById(R.id.color_space_pane_text_value_luminance_14);
        paramText = (TextView) v.findViewById(R.id.color_space_pane_param_text_14);

        remasterSpinner = (Spinner) v.findViewById(R.id.color_remaster_spinner_14);

        colorSpaceSpinner = (Spinner) v.findViewById(R.id.color_space_spinner_14);
        grayoutSpinner = (Spinner) v.findViewById(R.id.color_space_grayout_spinner_14);
        remasterLabel = (TextView) v.findViewById(R.id.color_remaster_spinner_text_14);
        colorSpaceLabel = (TextView) v.findViewById(R.id.color_space_spinner_text_14);
        grayoutLabel = (TextView) v.findViewById(R.id.color_space_grayout_spinner_text_14);

        rec2020Spinner = (Spinner) v.findViewById(R.id.rec2020_remaster_spinner_14);
        rec2020Label = (TextView) v.findViewById(R.id.rec2020_remaster_spinner_text_14);

        // The Rec.2020 label text depends on the region: Japan, Europe, or everything else.
        if(isRegionJp()) {
            rec2020Label.setText(R.string.sc_rec2020_remaster_jp);
        }
        else if(isRegionEu()) {
            rec2020Label.setText(R.string.sc_rec2020_remaster_pal);
        }
        else {
            rec2020Label.setText(R.string.sc_rec2020_remaster_us);
        }

        Resources res = getResources();
        grayoutLabel.setTextColor(res.getColor(R.color.grayout));

        setupSpinners();

        // In modes two to four the Rec.2020 and remaster rows appear only if their last query or
        // write succeeded, while the colour-space and grayout rows are always shown.
        if (isModeTwo() || isModeThree() || isModeFour()) {


            if (state.modified) {
                rec2020Spinner.setVisibility(View.VISIBLE);
                rec2020Label.setVisibility(View.VISIBLE);
            }
            else {
                rec2020Spinner.setVisibility(View.GONE);
                rec2020Label.setVisibility(View.GONE);
            }

            if (state.locked) {
                remasterSpinner.setVisibility(View.VISIBLE);
                remasterLabel.setVisibility(View.VISIBLE);
            }
            else {
                remasterSpinner.setVisibility(View.GONE);
                remasterLabel.setVisibility(View.GONE);
            }

            colorSpaceSpinner.setVisibility(View.VISIBLE);
            colorSpaceLabel.setVisibility(View.VISIBLE);
            grayoutSpinner.setVisibility(View.VISIBLE);
            grayoutLabel.setVisibility(View.VISIBLE);

        }
        return v;
    }

    /**
     * Redraws from `state` only after the first populateList has finished, so a resume before any
     * device read keeps the freshly built widgets as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(populated) {
            refreshView();
        }

        // show the surface only when this pane is the current one
        if(CalibrationState.getInstance().counter == selectedPosition && isCustomView()) {
            showSurface();
        }
    }
}
