/*
 * A touch-pad screen that turns gestures on a background image into cursor commands for the TV
 * service, and turns its buttons into remote key presses. onCreateView picks the layout from the
 * current region. onActivityCreated wires the buttons and the pad, whose touches go to a
 * TouchGestureRecognizer built in onResume. That recognizer calls back onGesture, which clamps
 * finger and tap counts and sends swipe, pinch or tap SocketCommands through the shared
 * ServiceController. A mic button starts a VoiceTransferTask and arms a three-second timeout
 * message. onPause tears down the mic session, cancels the recognizer's tap timeout and
 * unregisters the service listener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.VoiceTransferTask;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SocketCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.Region;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.view.EffectImageButton;

public class CursorFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, ServiceListener, GestureListener {
    public static final String TAG = CursorFragment.class.getSimpleName();
    /**
     * One full-range span per sensitivity level, indexed by getZoomLevelIndex from 0 to 4.
     * toCursorPoint divides it by the pad width or height to get units per pixel.
     */
    private static final double[] scalesX = { 8000 - 2, 14000 - 2, 20000 - 2, 26000 - 2, 32000 - 2 };
    private static final double[] scalesY = { 8000 - 2, 14000 - 2, 20000 - 2, 26000 - 2, 32000 - 2 };
    public static double pinchSensitivity = 0.3;
    private View backgroundView;
    private ImageButton toolsButton;
    // Return button, used as a corner of the pad area.
    private ImageButton returnButton;
    // Handles touch events on pad and dispatches callbacks.
    private TouchGestureRecognizer touchHandler;
    /**
     * Shared service singleton: commands go out through it, and this fragment registers as its
     * listener between onResume and onPause.
     */
    private ServiceController remoteService = ServiceController.getInstance();
    private final DestinationManager remoteSettings = DestinationManager.getInstance();
    private final Handler uiHandler = new Handler();
    VoiceTransferTask micConnection;

    /**
     * Picks the pad layout for the region, with each case group sharing one layout. Any region not
     * listed, US1 included, gets cursor_control_us1. Example: PAL22 falls in the PAL17 group and
     * gets cursor_control_pal17.
     */
    private int layoutForDestination(Region destination) {
        int id = R.layout.cursor_control_us1;
        Log2.error(TAG, "getLayout destination = " + destination);
        switch (destination) {
        case US1:
            id = R.layout.cursor_control_us1;
            break;
        case JP1:
        case JP2:
        case JP3:
        case JP4:
            id = R.layout.cursor_control_jp1_jp2_jp3_jp4;
            break;
        case JP5:
        case JP6:
        case JP7:
        case JP8:
            id = R.layout.cursor_control_jp5;
            break;
        case US2:
        case US3:
        case US4:
        case PAL1:
        case PAL3:
        case PAL4:
        case PAL6:
        case PAL8:
        case PAL9:
        case PAL11:
        case PAL13:
        case PAL14:
            id = R.layout.cursor_control_us2_us3_us4_pal1_pal3_pal4_pal6_pal8_pal9_pal11_pal13_pal14;
            break;
        case PAL2:
        case PAL7:
        case PAL12:
            id = R.layout.cursor_control_pal2_pal7_pal12;
            break;
        case PAL5:
        case PAL10:
        case PAL15:
            id = R.layout.cursor_control_pal5_pal10_pal15;
            break;
        case US5:
        case US6:
        case US7:
        case US8:
        case PAL16:
        case PAL18:
        case PAL21:
        case PAL23:
        case PAL26:
        case PAL28:
        case PAL36:
        case PAL38:
        case PAL41:
        case PAL43:
        case PAL46:
            id = R.layout.cursor_control_us5_pal16_pal18;
            break;
        case PAL17:
        case PAL22:
            id = R.layout.cursor_control_pal17;
            break;
        case PAL20:
        case PAL25:
        case PAL35:
        case PAL45:
            id = R.layout.cursor_control_pal20;
            break;
        default:
            Log2.info(TAG, "return default laytou us1");
            id = R.layout.cursor_control_us1;
            break;
        }
        return id;
    }

    private Point toCursorPoint(float externalX, float externalY) {
        // Maps a touch position on the pad to the cursor coordinate range,
        // with the pad bounded by the tools/apps button and the return button.
        Rect bound = new Rect();
        toolsButton.getGlobalVisibleRect(bound);
        // Despite the names, originX holds the corner button's bottom edge and originY its left
        // edge. The later lines use them that way, so the pad's top-left corner is (originY,
        // originX) in screen coordinates.
        int originX = bound.bottom;
        int originY = bound.left;
        returnButton.getGlobalVisibleRect(bound);
        // The pad spans from the corner button's left edge to the return button's right edge, and
        // from the corner button's bottom edge to the return button's top edge.
        int width = bound.right - originY;
        int height = bound.top - originX;
        backgroundView.getGlobalVisibleRect(bound);
        // Offsets of the pad corner inside the background view, which receives the touch events,
        // so event coordinates are relative to that view.
        int deltaX = originY - bound.left;
        int deltaY = originX - bound.top;
        // Per-axis scale is the span for the current sensitivity divided by the pad size in
        // pixels. Both values are doubles, so there is no integer truncation here.
        int zoom = getZoomLevelIndex();
        double factorX = scalesX[zoom] / (width);
        double factorY = scalesY[zoom] / (height);

        // Centres the point on the pad and scales it. Example: at sensitivity 0 with width 400,
        // factorX is 7998 / 400 = 19.995. A touch at deltaX + 400 gives (400 - 200) * 19.995 =
        // 3999, and a touch at the pad centre gives 0.
        int finalX = (int) ((externalX - deltaX - width / 2.0) * factorX);
        // Y is negated so that points above the pad centre are positive. Example: height 500 and a
        // touch on the pad's top edge give -(0 - 250) * (7998 / 500) ≈ 3999.
        int finalY = (int) (-(externalY - deltaY - height / 2.0) * factorY);
        return new Point(finalX, finalY);
    }

    private View findViewInLayout(int id) {
        return getView().findViewById(id);
    }

    /**
     * Wraps a key name in an NrcCommand of type 0. The key name comes from DestinationManager, or
     * is MIC_KEY for the microphone.
     */
    private void sendRemoteKey(String key) {
        Log2.error(TAG, "sendRemoteControlButton command = " + key);
        NrcCommand command = new NrcCommand();
        command.setKey(key);
        command.setCommandType(0);
        remoteService.sendCommand(command);
    }

    /**
     * Swipe, pinch and tap all use SocketCommand and differ only by command type 0, 1 and 2 and
     * the fields each one fills. Each returns the service's sendCommand result, which onGesture
     * ignores.
     */
    private boolean sendCursorSwipe(Point position, int fingerCount) {
        Log2.trace(TAG, String.format(
                "sendCursorSwipe: x=%d, y=%d, fingerNum=%d", position.x,
                position.y, fingerCount));
        SocketCommand command = new SocketCommand();
        command.setCommandType(0);
        command.setPoint(position);
        command.setPointerCount(fingerCount);
        return remoteService.sendCommand(command);
    }

    private boolean sendCursorPinch(int scaleFactor) {
        Log2.trace(TAG, String.format("sendCursorPinch: zoomScale=%d",
                scaleFactor));
        SocketCommand command = new SocketCommand();
        command.setCommandType(1);
        command.setZoomScale(scaleFactor);
        return remoteService.sendCommand(command);
    }

    private boolean sendTapEvent(int fingerCount, int tapCount) {
        Log2.trace(TAG, "sendTapEvent" + ": pointerCount=" + fingerCount
                + ", tapCount=" + tapCount);
        SocketCommand command = new SocketCommand();
        command.setCommandType(2);
        command.setTapCount(tapCount);
        command.setPointerCount(fingerCount);
        return remoteService.sendCommand(command);
    }

    /**
     * Clamps the application's sensitivity setting to 0 through 4, so it always indexes a valid
     * entry in scalesX and scalesY. Example: a stored 7 becomes 4.
     */
    private int getZoomLevelIndex() {
        int index = ((VieraRemoteApplication) getActivity().getApplication()).getSensitivity();
        if (index > 4) {
            index = 4;
        } else if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * Receives the delayed mic timeout posted from onClick as message 1, and cancelMicTimeout
     * removes it.
     */
    private Handler timeoutHandler = new CursorFragmentHandler(this);

    public void cancelMicTimeout() {
        timeoutHandler.removeMessages(1);
    }

    /**
     * Called back by the TouchGestureRecognizer with a decoded gesture. Each type is range-checked
     * and then converted into a single command.
     */
    @Override
    public void onGesture(GestureEvent event) {
        int tapCount;
        int fingers = event.getFinger();
        switch (event.getType()) {
        case TAP:
            // Taps with 0 or more than 4 fingers are dropped. The tap count is clamped to 1
            // through 4, so a sixth tap is sent as 4.
            if (0 < fingers && 4 >= fingers) {
                tapCount = event.getCount();
                if (4 < tapCount) {
                    tapCount = 4;
                } else if (1 > tapCount) {
                    tapCount = 1;
                }
                sendTapEvent(fingers, tapCount);
            }
            break;
        case SWIPE:
            // Unlike taps, swipes also accept a finger count of 0.
            if (0 <= fingers && 4 >= fingers) {
                sendCursorSwipe(toCursorPoint(event.getX(), event.getY()),
                        fingers);
            }
            break;
        case PINCH:
            // The pinch scale is sent as an integer in thousandths. Example: 1.25 becomes 1250 and
            // 0.8 becomes 800.
            sendCursorPinch((int) (event.getScale() * 1000.0F));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean notifyError(int request, int code) {
        return false;
    }

    @Override
    public boolean notifyMessage(final int id, final MessageType type,
            final DeviceType device, final int state,
            final String description) {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand command, Object result) {
        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType connection) {
        return false;
    }

    /**
     * Only the change to RUNNING acts, by sending a type 5 UpnpCommand. Every notify callback here
     * returns false.
     */
    @Override
    public boolean notifyStateChange(ServiceState state) {
        switch (state) {
        case RUNNING:
            UpnpCommand command = new UpnpCommand();
            command.setCommandType(5);
            remoteService.sendCommand(command);
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean notifySubscribe(SubscribeData result) {
        return false;
    }

    @Override
    public boolean notifyConnection(boolean connected) {
        return false;
    }

    /**
     * Drops the finished or stopped mic task and shows the idle mic button again.
     */
    public void resetMicState() {
        micConnection = null;
        showMicButtons(false);
    }

    /**
     * Swaps which of the two mic buttons is visible and clickable. Only one of them accepts clicks
     * at a time, so a press cannot start and stop a session together.
     */
    public void showMicButtons(boolean isOnMicButtonVisible) {
        EffectImageButton buttonDefault = ((EffectImageButton) findViewInLayout(R.id.btn_mic_default));
        EffectImageButton buttonOn = ((EffectImageButton) findViewInLayout(R.id.btn_mic_on));
        if (isOnMicButtonVisible) {
            buttonDefault.setVisibility(View.INVISIBLE);
            buttonDefault.setClickable(false);
            buttonOn.setVisibility(View.VISIBLE);
            buttonOn.setClickable(true);
        } else {
            buttonDefault.setVisibility(View.VISIBLE);
            buttonDefault.setClickable(true);
            buttonOn.setVisibility(View.INVISIBLE);
            buttonOn.setClickable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        backgroundView = findViewInLayout(R.id.image_cursor_background);
        // Touches on the background image become pad gestures through onTouch.
        backgroundView.setOnTouchListener(this);

        // Add listeners.
        ImageButton toolsButton = ((ImageButton) findViewInLayout(R.id.btn_viera_tools));
        if (toolsButton != null) {
            this.toolsButton = toolsButton;
            toolsButton.setOnClickListener(this);
        }
        ((ImageButton) findViewInLayout(R.id.btn_exit)).setOnClickListener(this);
        ((ImageButton) findViewInLayout(R.id.btn_sub_menu)).setOnClickListener(this);
        // Store a reference to the return button.
        returnButton = ((ImageButton) findViewInLayout(R.id.btn_return));
        returnButton.setOnClickListener(this);

        ImageButton button = ((ImageButton) findViewInLayout(R.id.btn_home));
        if (button != null) {
            button.setOnClickListener(this);
        }
        // When the layout has an apps button, it replaces the tools button as the pad corner used
        // by toCursorPoint, because this assignment runs later. If neither button exists,
        // toolsButton stays null.
        ImageButton appsButton = ((ImageButton) findViewInLayout(R.id.btn_apps));
        if (appsButton != null) {
            this.toolsButton = appsButton;
            appsButton.setOnClickListener(this);
        }

        // The fragment must be created with an arguments bundle, since getArguments is read
        // without a null check. A missing key reads as false, which hides the mic button with
        // GONE.
        boolean isShowMicButton = getArguments()
                .getBoolean("EXTRA_IS_SHOW_MIC_BUTTON");
        button = ((ImageButton) findViewInLayout(R.id.btn_mic_default));
        if (button != null) {
            button.setOnClickListener(this);
            if (isShowMicButton) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        button = (ImageButton) getView().findViewById(R.id.btn_mic_on);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Control buttons assign a key name that is sent after the switch. The mic buttons return
        // early because they manage their own commands.
        String command = "";
        switch (v.getId()) {
        // Control Buttons.
        case R.id.btn_mic_default:
            ((EffectImageButton) findViewInLayout(R.id.btn_mic_default)).setClickable(false);
            // Starting a session disables the idle mic button, runs the transfer task, sends the
            // mic key and posts message 1 after 3000 ms to timeoutHandler. cancelMicTimeout
            // removes that message.
            micConnection = new VoiceTransferTask(this);
            micConnection.execute();
            sendRemoteKey(DestinationManager.MIC_KEY);
            timeoutHandler.sendEmptyMessageDelayed(1, 3000L);
            return;
        case R.id.btn_mic_on:
            // Does nothing when no session exists, for example when resetMicState has already run.
            if (micConnection != null) {
                micConnection.stopTransfer();
                resetMicState();
            }
            return;
        case R.id.btn_home:
            // Command 17.
            Log2.trace(TAG, "home");
            command = remoteSettings.getNameKeyName(17);
            break;
        case R.id.btn_apps:
            // Command 18.
            Log2.trace(TAG, "apps");
            command = remoteSettings.getNameKeyName(18);
            break;
        case R.id.btn_sub_menu:
            // Sub Menu.
            Log2.trace(TAG, "サブメニュー");
            command = remoteSettings.getNameKeyName(15);
            break;
        case R.id.btn_viera_tools:
            // TOOLS.
            Log2.trace(TAG, "VIERA tools");
            command = remoteSettings.getNameKeyName(13);
            break;
        case R.id.btn_exit:
            // EXIT.
            Log2.trace(TAG, "終了");
            command = remoteSettings.getNameKeyName(14);
            break;
        case R.id.btn_return:
            // RETURN.
            Log2.trace(TAG, "戻る");
            command = remoteSettings.getNameKeyName(16);
            break;
        default:
            break;
        }
        // Reached by every non-mic button.
        sendRemoteKey(command);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VieraRemoteApplication.getInstance().initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout depends on the region at creation time, so a region change only appears once
        // the view is recreated.
        return inflater.inflate(layoutForDestination(DestinationManager.getInstance().getRegion()), container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // An open mic session is destroyed and the buttons reset, so a paused pad never keeps the
        // voice transfer running.
        if (micConnection != null) {
            micConnection.destroy();
            resetMicState();
        }
        // touchHandler is created in onResume, which always runs before onPause, so it is set by
        // this point.
        touchHandler.cancelTapTimeout();
        remoteService.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteService.addListener(this);
        // A new recognizer on each resume discards any gesture state left from before the pause.
        touchHandler = new TouchGestureRecognizer(this);

        // Update the analytics.
        VieraRemoteApplication.getInstance().updateAnalyticsUser("Pad Control");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHandler.onTouchEvent(event);
        // Returning true consumes every touch on the pad, so the background view receives the
        // whole gesture sequence.
        return true;
    }
}
