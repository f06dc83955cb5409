/*
 * Keeps white balance gains for each color channel at ten levels labelled 10 to 100, lets the user
 * edit the selected level through a seek bar, plus/minus buttons and a graph view, and exchanges
 * the gains with the device through PAC commands. gains holds the working values and savedGains a
 * baseline set by saveGains, which hasGainChanges compares against. loadValues and sendValues walk
 * every level: each first sends CMD_VWB_ISL with the level's label, then reads or writes every
 * channel's gain at that level, and finally reselects the shown level. Seek bar progress 0..100
 * maps to gains -50..+50.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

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
    static final String TAG7 = WhiteBalancePaneFragment.class.getSimpleName();

    /**
     * Either the graph found in the layout or, when the layout has none, a view created in code
     * that attachGraph adds to container later.
     */
    WhiteBalanceView view = null;
    private LinearLayout container = null;
    /**
     * True once the graph was created in code and still has to be added to container.
     */
    private boolean pendingAdd = false;
    private Handler handler = new Handler();

    private WhiteBalanceData gains =
            new WhiteBalanceData(this);

    private WhiteBalanceData savedGains =
            new WhiteBalanceData(this);
    private TextView paramText;
    ColorChannel channel;
    private int selectedIndex;
    private SeekBar seekBar;
    private TextView valueText;
    private TextView titleText;

    /**
     * One label per level; the index into this array is also the gain array index, and the label
     * is the value sent with CMD_VWB_ISL.
     */
    final static String[] gainLabels = new String[] {
            "10","20","30","40","50","60","70","80","90","100"
    };

    /**
     * A plus sign is shown only for positive gains: 5 shows as "+5", while 0 and -3 show as "0"
     * and "-3".
     */
    private void updateValueText() {
        int value= gains.values.get(channel)[selectedIndex];
        String sign = value > 0 ? "+" : "";
        titleText.setText(this.getString(R.string.sc_gain));
        valueText.setText(sign + Integer.toString(value));
    }

    private void updateParamText() {
        String label = gainLabels[selectedIndex];
        paramText.setText(channel.toString() + " " + label + " " + "IRE");
    }

    @Override
    protected boolean isConnected() {
        return true;
    }

    static WhiteBalancePaneFragment newInstance() {
        return new WhiteBalancePaneFragment();
    }

    /**
     * The level index is read back from the key's additional information; the value is stored only
     * when the key passes checkCmdWhiteBalanceGain and the index lies inside the channel's array,
     * otherwise nothing changes.
     */
    private void setGain(ColorChannel cc, int key, int value) {
        Integer gains[] = this.gains.values.get(cc);
        switch (isGainCommand(key)) {
            case 1:
                int index = PAC.getAdditionalInformation(key);
                if (index >= 0 && index < gains.length)
                    gains[index] = value;
                break;
        }
    }

    private int isGainCommand(int key) {
        if ( PAC.checkCmdWhiteBalanceGain(key) )
            return 1;
        return 0;
    }

    private void readGainFromDevice(int index, ColorChannel cc) {
        // reads the gain at the given index for the channel from the device and stores it
        String s = sendSyncCommand(PAC.setAdditionalInformation(cc.getQpcCommand(), index), (String) null);
        if (s != null) {
            // The same key is built again so setGain can take the index back out of it; a reply
            // that is not a whole number makes Integer.valueOf throw.
            setGain(cc, PAC.setAdditionalInformation(cc.getQpcCommand(), index), Integer.valueOf(s));
        }
    }

    private void pushGain(int index, ColorChannel cc) {
        sendGain(index, cc);
    }

    /**
     * Progress 0..100 becomes gain -50..+50, so progress 73 stores +23; the graph point, the text
     * and the device are then updated in that order.
     */
    final void setGainFromProgress(int progress) {
        Integer gains[] = this.gains.values.get(channel);
        gains[selectedIndex] = progress - 50;
        view.syncSelectedY();
        updateValueText();
        sendGain(selectedIndex, channel);
    }

    private void syncSeekBar() {
        Integer[] gains = this.gains.values.get(channel);
        // Inverse of setGainFromProgress: gain -50 gives progress 0 and +50 gives 100.
        seekBar.setProgress(gains[selectedIndex] + 50);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The gain is sent as text with the channel's VPC command, synchronously when the fragment is
     * enabled and through the queueing variant otherwise.
     */
    public void sendGain(int index, ColorChannel channel) {
        if ( isEnabled() ) {
            sendSyncCommand(channel.getVpcCommand(), Integer.toString(gains.values.get(channel)[index]));
        } else {
            sendQueueingCommand(channel.getVpcCommand(), Integer.toString(gains.values.get(channel)[index]));
        }
    }

    /**
     * Passing false skips the level caption, which the graph does while dragging since only the
     * gain changes then.
     */
    public void refresh(boolean updateParam) {
        syncSeekBar();
        updateValueText();
        if (updateParam)
            updateParamText();
    }

    public void  waitForSignal() {
        if (view != null)
            view.startRendering();
    }

    public void setPendingAdd(boolean pendingAdd) {
        this.pendingAdd = pendingAdd;
    }

    public void pauseGraph() {
        if (view != null)
            view.stopRendering();
    }

    /**
     * container is assigned only in onCreateView's fallback branch, so this and attachGraph rely
     * on the graph having been created in code.
     */
    public void clearContainer() {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    /**
     * Any previous child is removed first so the graph is never added twice.
     */
    public void attachGraph() {
        clearContainer();
        container.addView(view);
	}

    public WhiteBalanceData getGains() {
		return gains;
	}

	public void saveGains() {
        savedGains.copyFrom(gains);
    }

    public boolean hasGainChanges() {
        return !gains.matches(savedGains);
    }

    public ColorChannel getChannel() {
        return channel;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isPendingAdd() {
        return pendingAdd;
    }

    /**
     * Tells the device which level is selected by its label; index 2, for example, sends "30".
     */
    public void sendVwbSetting() {
        if ( isEnabled() ) {
            sendSyncCommand(PAC.CMD_VWB_ISL, gainLabels[selectedIndex]);
        } else {
            sendQueueingCommand(PAC.CMD_VWB_ISL, gainLabels[selectedIndex]);
        }
    }

    @Override
    public void loadValues() {
        // index advances in step with the labels, so level gainLabels[index] is selected on the
        // device before its gains are read.
        int index = 0;
        for (String label : gainLabels) {
            sendSyncCommand(PAC.CMD_VWB_ISL,label);
            for ( ColorChannel cc : ColorChannel.values() ) {
                readGainFromDevice(index, cc);
            }
            index++;
        }
        // The loop leaves the last label selected, so the level being shown is selected again.
        sendSyncCommand(PAC.CMD_VWB_ISL,gainLabels[selectedIndex]);
    }

    @Override
    public void sendValues() {
        int index = 0;
        for (String label : gainLabels) {
            sendSyncCommand(PAC.CMD_VWB_ISL,label);
            for ( ColorChannel cc : ColorChannel.values()) {
                pushGain(index, cc);
            }
            index++;
        }
        // Restores the device's selection to the shown level after the loop left "100" selected.
        sendSyncCommand(PAC.CMD_VWB_ISL,gainLabels[selectedIndex]);
    }

    @Override
    public void refreshList() {
        // Only a resumed fragment redraws; the graph points are resynced from the gains before the
        // seek bar and text are.
        if (isResumed()) {
            if (view != null)
                view.syncAllY();
            refresh(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int progress = seekBar.getProgress();

        // Plus and minus move progress by one, kept within 0..100; any other view id is ignored.
        // The gain is then stored and sent by setGainFromProgress.
        switch (view.getId()) {
            case R.id.button_sc_seekbar_minus:
                if (progress > 0)
                    progress--;
                break;
            case R.id.button_sc_seekbar_plus:
                if (progress < 100)
                    progress++;
                break;
            default:
                return;
        }
        seekBar.setProgress(progress);
        setGainFromProgress(progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sc_white_balance_pane, container, false);
        this.view = (WhiteBalanceView) v.findViewById(R.id.surface_view_custom);
        // When the layout has no graph view, one is made in code and marked pending so onResume
        // can add it to the container.
        if ( this.view == null ) {
            this.setPendingAdd(true);
            this.view = new WhiteBalanceView(getActivity());
            this.container = (LinearLayout) v.findViewById(R.id.add_surface_view);
        }
        view.setParent(this);
        ScSeekBarView seekBarView = (ScSeekBarView) v.findViewById(R.id.white_balnce_seekbar);
        seekBarView.setPlusMinusButtonClickListener(this);
        seekBar = (SeekBar) seekBarView.findViewById(R.id.sc_seekbar);
        seekBar.setOnSeekBarChangeListener(new WhiteBalanceSeekListener(this));
        paramText = (TextView) v.findViewById(R.id.param_text);
        titleText = (TextView) v.findViewById(R.id.white_balnce_textview);
        valueText = (TextView) v.findViewById(R.id.white_balnce_textview_value);
        RadioGroup grp = (RadioGroup) v.findViewById(R.id.radiogroup);
        grp.setOnCheckedChangeListener(new WhiteBalanceRadioListener(this));
        grp.check(R.id.radiobutton_red);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        // The pending graph is attached only when page 1 is the current page; otherwise it waits
        // for a later resume.
        if ( SmartCalibrationState.getInstance().currentPage == 1 && isPendingAdd() )
            attachGraph();
    }

}
