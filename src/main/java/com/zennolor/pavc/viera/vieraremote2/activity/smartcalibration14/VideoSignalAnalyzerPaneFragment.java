/*
 * Shows the properties of the incoming video signal and lets the user pick a clipper level.
 * populateList calls readSignalInfo, which sends one query per CalibrationItem3 value except
 * CLIPER and stores each raw reply string in the shared settings object. refreshView then turns
 * those fields into text for five views and fades the views in one after another. A clipper choice
 * sends CMD_VSC_709 with 0, 1 or 2 and restarts delayed message 1 on signalHandler. show posts
 * messages 1 and 2, and hide cancels them through resetClipper. The update methods use views bound
 * in onCreateView, so they need that method to have run first.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

public class VideoSignalAnalyzerPaneFragment extends PacFragment implements RadioGroup.OnCheckedChangeListener {
    static final String TAG = VideoSignalAnalyzerPaneFragment.class.getSimpleName();

    /**
     * Set in onCreateView. It is false only when getSubMode() returns 2, and then the edge monitor
     * layout is made invisible.
     */
    boolean edgeMonitorVisible = true;
    boolean active = false;

    /**
     * Delay for message 1 on signalHandler. Each clipper change cancels the pending message and
     * posts it again, so the delay counts from the last selection.
     */
    static int timeoutMs = 60000; // 60 sec
    /**
     * Delay for message 2, which is posted only by scheduleTimers.
     */
    static int hideDelayMs = 2000;

    private Handler uiHandler = new Handler();

    Handler signalHandler = new VideoSignalHandler(this);
    /**
     * Fields of settings carry these readings: unit is the scan type, label the horizontal
     * resolution, value the vertical resolution, flags the profile code, status the refresh rate,
     * extra the bit depth and type the clipper level.
     */
    CalibrationSettings settings = new CalibrationSettings(this);
    CalibrationSettings altSettings = new CalibrationSettings(this);

    private TextView resolutionView;
    private TextView ipView;
    private TextView refreshRateView;
    private TextView profileView;
    private TextView bitDepthView;

    private RadioGroup clipperGroup;

    /**
     * Maps settings.type 0, 1 and 2 onto the radio buttons; any other value leaves the group as it
     * is. Checking a different button also calls onCheckedChanged, because this fragment is the
     * group's listener, and that sends the level to the TV again.
     */
    private void selectClipper() {
        switch (settings.type) {
            case 0:
                clipperGroup.check(R.id.cliper_off);
                break;
            case 1:
                clipperGroup.check(R.id.cliper_weak);
                break;
            case 2:
                clipperGroup.check(R.id.cliper_strong);
                break;
            default:
                break;
        }
    }

    private void updateProfile() {
        String profileText = "-";
        // Profile codes 0 to 3 get a name. The -1 that readSignalInfo stores on a parse failure,
        // and any other code, show "-".
        switch (settings.flags) {
            case 0:
                profileText = "RGB";
                break;
            case 1:
                profileText = "YCbCr4:2:2";
                break;
            case 2:
                profileText = "YCbCr4:4:4";
                break;
            case 3:
                profileText = "YCbCr4:2:0";
                break;
            default:
                break;
        }

        profileView.setText(profileText);
    }

    private void updateScanType() {
        String unitText = "-";
        // The literal is the receiver of equals, so a null reply falls through to "-" instead of
        // throwing.
        if ("I".equals(settings.unit))
            unitText = "Interlace";
        else if ("P".equals(settings.unit))
            unitText = "Progressive";
        ipView.setText(unitText);
    }

    private void updateRefreshRate() {
        // A reply of "60" shows as "60Hz"; a null reply shows "-".
        String refreshRateText = settings.status != null ? settings.status + "Hz" : "-";
        refreshRateView.setText(refreshRateText);
    }

    private void updateBitDepth() {
        String bitDepthText = settings.extra != null ? settings.extra + "bit" : "-";
        bitDepthView.setText(bitDepthText);
    }

    /**
     * Fades the view from transparent to opaque over 600 ms, starting startOffset ms after
     * startAnimation. The listener is given the same target view.
     */
    private Animation createFadeAnimation(View target, int startOffset) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);

        alpha.setDuration(600);
        alpha.setStartOffset(startOffset);
        alpha.setAnimationListener(new FadeInAnimationListener(this, target));

        return alpha;
    }

    static VideoSignalAnalyzerPaneFragment newInstance() {
        VideoSignalAnalyzerPaneFragment fragment = new VideoSignalAnalyzerPaneFragment();
        return fragment;
    }

    /**
     * Each query passes a null argument and keeps the reply string unchanged, except PROFILE,
     * which is parsed to an int. Integer.valueOf throws on null or non-numeric text, so those
     * replies become flags -1.
     */
    final void readSignalInfo() {
        for (CalibrationItem3 value : CalibrationItem3.values()) {
            // There is no reading for CLIPER here; its state lives in settings.type and is changed
            // through the radio group.
            if (value == CalibrationItem3.CLIPER)
                continue;
            String str = sendSyncCommand(value.getCommand(), null);
            switch (value) {
                case I_P: {
                    settings.unit = str;
                    break;
                }
                case RESOLUTION_H: {
                    settings.label = str;
                    break;
                }
                case RESOLUTION_V: {
                    settings.value = str;
                    break;
                }
                case PROFILE: {
                    try {
                        settings.flags = Integer.valueOf(str);
                    }
                    catch (Exception e) {
                        settings.flags = -1;
                    }
                    break;
                }
                case REFRESH_RATE: {
                    settings.status = str;
                    break;
                }
                case BIT_DEPTH: {
                    settings.extra = str;
                    break;
                }
                default:
                    break;
            }
        }
    }

    final void refreshDisplay() {
        updateResolution();
        updateScanType();
        updateRefreshRate();
        updateProfile();
        updateBitDepth();
    }

    private void updateResolution() {
        String hStr = settings.label;
        String vStr = settings.value;

        // The text is built from whichever parts are present. "1920" and "1080" give "1920 ×
        // 1080", only "1920" gives "1920 × ", only "1080" gives "1080", and neither gives "-".
        String s = "";
        if (hStr != null && !hStr.isEmpty())
            s += hStr + " \u00D7 ";
        if (vStr != null && !vStr.isEmpty())
            s += vStr;

        if (s.equals(""))
            s = "-";

        resolutionView.setText(s);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The offsets step by 150 ms, so the five values appear in turn and the last one starts 600 ms
     * after the first.
     */
    void startFadeIn() {
        resolutionView.startAnimation(createFadeAnimation(resolutionView, 0));
        ipView.startAnimation(createFadeAnimation(ipView, 150));
        refreshRateView.startAnimation(createFadeAnimation(refreshRateView, 300));
        profileView.startAnimation(createFadeAnimation(profileView, 450));
        bitDepthView.startAnimation(createFadeAnimation(bitDepthView, 600));
    }

    /**
     * INVISIBLE keeps each view's layout space, so the pane does not reflow while values are
     * hidden.
     */
    void hideAll() {
        resolutionView.setVisibility(View.INVISIBLE);
        ipView.setVisibility(View.INVISIBLE);
        refreshRateView.setVisibility(View.INVISIBLE);
        profileView.setVisibility(View.INVISIBLE);
        bitDepthView.setVisibility(View.INVISIBLE);
    }

    void show() {
        active = true;
        startFadeIn();
        scheduleTimers();
    }

    void hide() {
        active = false;
        hideAll();
        resetClipper();
    }

    /**
     * Message 2 arrives after 2 s and message 1 after 60 s, unless one of them is removed first.
     */
    void scheduleTimers() {
        signalHandler.sendEmptyMessageDelayed(1, timeoutMs);
        signalHandler.sendEmptyMessageDelayed(2, hideDelayMs);
    }

    /**
     * Sends clipper 0 before the local state changes. Checking cliper_off can run
     * onCheckedChanged, which posts message 1 again, so the removeMessages calls must come after
     * the check.
     */
    void resetClipper() {
        sendSyncCommand(PAC.CMD_VSC_709, Integer.toString(0));
        settings.type = 0;
        clipperGroup.check(R.id.cliper_off);
        signalHandler.removeMessages(1);
        signalHandler.removeMessages(2);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void populateList() {
        readSignalInfo();
    }

    @Override
    protected void pushAll() {
    }

    @Override
    protected void refreshView() {
        // Works only while the fragment is resumed. onResume calls this after super.onResume, when
        // isResumed already returns true.
        if (!isResumed())
            return;

        selectClipper();
        refreshDisplay();
        startFadeIn();
    }

    @Override
    protected boolean canSend() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Removing message 1 and posting it again at the end makes the timeout restart on every
        // selection, including ids that match no case.
        signalHandler.removeMessages(1);

        switch (checkedId) {
            case R.id.cliper_off:
                settings.type = 0;
                sendSyncCommand(PAC.CMD_VSC_709, Integer.toString(0));
                break;
            case R.id.cliper_weak:
                settings.type = 1;
                sendSyncCommand(PAC.CMD_VSC_709, Integer.toString(1));
                break;
            case R.id.cliper_strong:
                settings.type = 2;
                sendSyncCommand(PAC.CMD_VSC_709, Integer.toString(2));
                break;
            default:
                break;
        }

        signalHandler.sendEmptyMessageDelayed(1, timeoutMs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sc_video_signal_analyzer_pane, container, false);

        resolutionView = (TextView) rootView.findViewById(R.id.value_resolution);
        ipView = (TextView) rootView.findViewById(R.id.value_ip);
        refreshRateView = (TextView) rootView.findViewById(R.id.value_refresh_rate);
        profileView = (TextView) rootView.findViewById(R.id.value_profile);
        bitDepthView = (TextView) rootView.findViewById(R.id.value_bit_depth);

        clipperGroup = (RadioGroup) rootView.findViewById(R.id.radiogroupe_cliper);
        clipperGroup.setOnCheckedChangeListener(this);

        // Sub-mode 2 is the only case in which the edge monitor section is hidden.
        if (getSubMode() != 2)
            edgeMonitorVisible = true;
        else
            edgeMonitorVisible = false;

        if (!edgeMonitorVisible) {
            LinearLayout monitorLayout = (LinearLayout) rootView.findViewById(R.id.sc_edge_monitor);
            monitorLayout.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }
}
