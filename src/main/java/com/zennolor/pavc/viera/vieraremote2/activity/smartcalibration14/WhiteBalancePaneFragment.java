/*
 * Edits a white-balance gain curve with ten points for each ColorChannel, at input levels 10 to
 * 100 IRE. The shared gains table holds one Integer array per channel, indexed by levelIndex. The
 * seek bar shows each value plus 50, so progress 0 to 100 stands for gains -50 to +50. There are
 * three ways to change the selected point: the plus and minus buttons, the seek bar listener, and
 * dragging in WhiteBalanceView. Each writes into gains, refreshes the display and sends the
 * channel's set command. populateList and pushAll go through every level: they select it with
 * CMD_VWB_ISL, read or write each channel, and finally select the current level again.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

public class WhiteBalancePaneFragment extends PacFragment implements View.OnClickListener {
    static final String TAG = WhiteBalancePaneFragment.class.getSimpleName();

    /**
     * Each index here is the levelIndex and the index into each gain array. The string is both the
     * CMD_VWB_ISL argument and the IRE number shown in paramView.
     */
    static final String[] LEVELS = { "10", "20", "30", "40", "50", "60", "70", "80", "90", "100" };

    WhiteBalanceView whiteBalanceView = null;
    ColorChannel channel;

    private SeekBar gainSeekBar;
    private int levelIndex;

    private LinearLayout surfaceContainer = null;
    private boolean viewAdded = false;
    private Handler handler = new Handler();

    private TextView paramView;
    private TextView labelView;
    private TextView valueView;

    /**
     * WhiteBalanceView reads and writes this same table through getGains during drags. loadData
     * copies it into pendingGains.
     */
    private GainTable gains = new GainTable(this);
    private GainTable pendingGains = new GainTable(this);

    private void updateGainLabel() {
        String level = LEVELS[this.levelIndex];
        paramView.setText(channel.toString() + " " + level + " IRE");
    }

    static WhiteBalancePaneFragment newInstance() {
        WhiteBalancePaneFragment fragment = new WhiteBalancePaneFragment();
        return fragment;
    }

    /**
     * A reply is stored only if PAC reports cmd as a white-balance gain command and the level
     * decoded from it falls inside the table. Any other reply is dropped.
     */
    private void storeGainValue(ColorChannel ch, int cmd, int value) {
        Integer[] table = gains.values.get(ch);

        switch (isGainCommand(cmd)) {
            case 1: {
                // The level is decoded from the command itself. readGain encoded it there with
                // setAdditionalInformation, so the index makes the round trip.
                int level = PAC.getAdditionalInformation(cmd);
                if (level >= 0 && level < table.length)
                    table[level] = value;
                break;
            }
            default:
                break;
        }
    }

    private int isGainCommand(int cmd) {
        return PAC.checkCmdWhiteBalanceGain(cmd) ? 1 : 0;
    }

    /**
     * A null reply leaves the table unchanged. A non-numeric reply makes Integer.valueOf throw
     * NumberFormatException out of this method.
     */
    private void readGain(int level, ColorChannel ch) {
        String str = sendSyncCommand(PAC.setAdditionalInformation(ch.getQueryCommand(), level), (String) null);
        if (str != null) {
            int value = Integer.valueOf(str).intValue();
            storeGainValue(ch, PAC.setAdditionalInformation(ch.getQueryCommand(), level), value);
        }
    }

    private void pushGain(int level, ColorChannel ch) {
        sendGain(level, ch);
    }

    /**
     * The value is the seek-bar progress: 53 stores +3 and 50 stores 0. After the table changes,
     * the graph point, the value text and the device are updated in that order.
     */
    final void applyGain(int value) {
        Integer[] gainTable = gains.values.get(channel);
        gainTable[levelIndex] = value - 50;

        whiteBalanceView.updateSelectedPoint();
        updateValueText();
        sendGain(levelIndex, channel);
    }

    private void updateSeekBar() {
        Integer[] gainTable = gains.values.get(channel);
        // This is the reverse of applyGain: a gain of -7 puts the bar at 43.
        gainSeekBar.setProgress(gainTable[levelIndex] + 50);
    }

    private void updateValueText() {
        Integer[] gainTable = gains.values.get(channel);
        int gain = gainTable[levelIndex];
        // Only positive gains get a "+". Negative numbers already carry their "-", and zero shows
        // as "0".
        String sign = gain > 0 ? "+" : "";

        labelView.setText(getString(R.string.sc_gain));
        valueView.setText(sign + Integer.toString(gain));
    }

    public void setLevelIndex(int index) {
        levelIndex = index;
    }

    /**
     * 
     * @param level level index (0-9)
     * @param ch color channel
     */
    public void sendGain(int level, ColorChannel ch) {
        // The level argument only picks which table entry is sent; the command carries just the
        // value. That is why pushAll selects each level with CMD_VWB_ISL before pushing it. When
        // isReady is false, the command goes to sendQueuedCommand.
        if (isReady()) {
            sendSyncCommand(ch.getSetCommand(), Integer.toString(gains.values.get(ch)[level]));
        }
        else {
            sendQueuedCommand(ch.getSetCommand(), Integer.toString(gains.values.get(ch)[level]));
        }
    }

    public void refresh(boolean refreshLabel) {
        updateSeekBar();
        updateValueText();

        if (refreshLabel)
            updateGainLabel();
    }

    public void startView() {
        if (whiteBalanceView != null)
            whiteBalanceView.start();
    }

    public void stopView() {
        if (whiteBalanceView != null)
            whiteBalanceView.stop();
    }

    public void clearContainer() {
        // surfaceContainer is set only when the layout has no WhiteBalanceView. onResume calls
        // attachView only when isViewAdded, which is set in that same branch.
        if (surfaceContainer.getChildCount() > 0)
            surfaceContainer.removeAllViews();
    }

    public void attachView() {
        clearContainer();
        surfaceContainer.addView(whiteBalanceView);
    }

    public GainTable getGains() {
        return gains;
    }

    public ColorChannel getChannel() {
        return channel;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public boolean isViewAdded() {
        return viewAdded;
    }

    public void setViewAdded(boolean viewAdded) {
        this.viewAdded = viewAdded;
    }

    public void sendLevel() {
        if (isReady()) {
            sendSyncCommand(PAC.CMD_VWB_ISL, LEVELS[levelIndex]);
        }
        else {
            sendQueuedCommand(PAC.CMD_VWB_ISL, LEVELS[levelIndex]);
        }
    }

    @Override
    protected void loadData() {
        pendingGains.copyFrom(gains);
    }

    @Override
    public void populateList() {
        // level advances together with the LEVELS string, so the readings for LEVELS[k] are stored
        // at index k of every channel's array.
        int level = 0;
        for (String levelStr : LEVELS) {
            sendSyncCommand(PAC.CMD_VWB_ISL, levelStr);

            for (ColorChannel ch : ColorChannel.values()) {
                readGain(level, ch);
            }

            level++;
        }
        // The sweep leaves the device on the last level, so the level the user has selected is
        // sent again.
        sendSyncCommand(PAC.CMD_VWB_ISL, LEVELS[levelIndex]);
    }

    @Override
    public void pushAll() {
        int level = 0;
        for (String levelStr : LEVELS) {
            sendSyncCommand(PAC.CMD_VWB_ISL, levelStr);

            for (ColorChannel ch : ColorChannel.values()) {
                pushGain(level, ch);
            }

            level++;
        }
        sendSyncCommand(PAC.CMD_VWB_ISL, LEVELS[levelIndex]);
    }

    @Override
    public void refreshView() {
        if (!isResumed())
            return;

        if (whiteBalanceView != null)
            whiteBalanceView.updateAllPoints();

        refresh(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Plus and minus move the progress by one, held to the range 0 to 100. Any other view id
        // returns without changing anything.
        int progress = gainSeekBar.getProgress();

        switch (view.getId()) {
            case R.id.button_sc_seekbar_plus_14:
                if (progress < 100) {
                    progress++;
                }
                break;
            case R.id.button_sc_seekbar_minus_14:
                if (progress > 0) {
                    progress--;
                }
                break;
            default:
                return;
        }

        gainSeekBar.setProgress(progress);
        applyGain(progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sc_14_white_balance_pane, container, false);

        whiteBalanceView = (WhiteBalanceView) rootView.findViewById(R.id.surface_view_custom_14);

        // If the layout has no custom view, one is built in code and put into the
        // add_surface_view_14 container later by attachView.
        if (whiteBalanceView == null) {
            setViewAdded(true);
            whiteBalanceView = new WhiteBalanceView(getActivity());
            surfaceContainer = (LinearLayout) rootView.findViewById(R.id.add_surface_view_14);
        }

        whiteBalanceView.setParent(this);

        ScSeekBarView scSeekBarView = (ScSeekBarView) rootView.findViewById(R.id.white_balnce_seekbar_14);
        scSeekBarView.setPlusMinusButtonClickListener(this);

        gainSeekBar = (SeekBar) scSeekBarView.findViewById(R.id.sc_seekbar_14);
        gainSeekBar.setOnSeekBarChangeListener(new GainSeekBarListener(this));

        paramView = (TextView) rootView.findViewById(R.id.param_text_14);
        labelView = (TextView) rootView.findViewById(R.id.white_balnce_textview_14);
        valueView = (TextView) rootView.findViewById(R.id.white_balnce_textview_value_14);

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_14);
        radioGroup.setOnCheckedChangeListener(new ChannelRadioListener(this));
        // This check runs after ChannelRadioListener is attached, so the listener receives the red
        // selection.
        radioGroup.check(R.id.radiobutton_red_14);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshView();

        // The view is attached only when this pane's selectedPosition equals the shared
        // CalibrationState counter.
        if (CalibrationState.getInstance().counter == selectedPosition && isViewAdded()) {
           attachView();
        }
    }

    @Override
    protected boolean canSend() {
        return true;
    }
}
