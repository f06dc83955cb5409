/*
 * Turns touches on a circular pad and taps on the surrounding buttons into commands sent through
 * the shared ServiceController. The buttons send named remote keys, and the mic button starts and
 * stops a voice transfer task. Pad touches that start inside the circle go to a
 * TouchGestureRecognizer, which calls back onGesture with taps, swipes and pinches. Swipes that
 * begin on the outer rim drive a wheel state machine kept in lockState, scrollDelta, lastAngle and
 * outsideTouch. onResume must run before touches arrive, because it creates the recognizer and
 * registers the listener; onPause undoes both.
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
import android.widget.ImageView;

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
import com.zennolor.pavc.viera.vieraremote2.common.PadVersion;
import com.zennolor.pavc.viera.vieraremote2.view.EffectImageButton;

public class Pad14Fragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ServiceListener, GestureListener {
    public static final String logTag = Pad14Fragment.class.getSimpleName();


    /*
     * Command sender
     */
    private ServiceController commandSender = ServiceController.getInstance();

    /*
     * Touchpad attributes
     */
    private static final double[] widthLimits = {
        7998.0,
        13998.0,
        19998.0,
        25998.0,
        31998.0
    };

    /**
     * Indexed by getZoomIndex, which clamps to 0..4, so this array and widthLimits need exactly
     * five entries each; mapToPad stretches the pad's pixel size to this many pad units.
     */
    private static final double[] heightLimits = {
        7998.0,
        13998.0,
        19998.0,
        25998.0,
        31998.0
    };

    public static double touchSensitivity = 0.3;

    /*
     * Variables for touch events
     */
    private View padCircle;
    /**
     * Its on-screen rect gives the top and left edges of the pad area in mapToPad.
     */
    private ImageButton topLeftButton;
    /**
     * Its on-screen rect gives the bottom and right edges of the pad area in mapToPad.
     */
    private ImageButton middleRightButton;
    private final Handler handler = new Handler();

    /*
     * Touch pad gesture helper
     */
    private TouchGestureRecognizer gestureHelper;
    /**
     * Its ordinal is sent as the wheel state in sendCursorWheel, so reordering the enum changes
     * the values sent; while LOCKED, checkEdge reports the rim for any position.
     */
    LockState lockState = LockState.NEVER_LOCKED;
    /**
     * Degrees turned on the rim since the last wheel step was sent, or since the swipe began.
     */
    int scrollDelta = 0;
    /**
     * Angle in degrees of the previous rim position; the next angle is measured against it.
     */
    int lastAngle = 0;
    /**
     * True until the first finger swipe event of a new touch is handled, which then picks cursor
     * or wheel mode.
     */
    boolean outsideTouch = true;

    /*
     * Variables for Voice input
     */
    VoiceTransferTask micTask;
    /**
     * Message 1 is posted 3000 ms after the mic button is pressed; cancelMicTimeout removes it.
     */
    private Pad14Handler micTimeoutHandler = new Pad14Handler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VieraRemoteApplication.getInstance().onPadControlCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutId = getLayout(DestinationManager.getInstance().getRegion());

        final View v = inflater.inflate(layoutId, container, false);

        return v;
    }

    /**
     * Always returns pad14_control; the region is only logged.
     */
    private int getLayout(final Region destination) {
        Log2.error(logTag, "getLayout destination = " + destination);
        int layout = R.layout.pad14_control;

        return layout;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Remote Control button listeners
        // ** CAUTION **  Be Careful ID/Layout
        ImageButton btn;

        padCircle = findView(R.id.pad_circle);

        // onTouch returns true for this view, so the pad consumes the events it accepts.
        padCircle.setOnTouchListener(this);

        btn = (ImageButton)findView(R.id.btn_topleft);
        if (btn != null) {
            topLeftButton = btn;
            btn.setOnClickListener(this);
        }

        // Bundle.getBoolean yields false when the key is absent, which hides the default mic
        // button.
        final boolean isShowMic = getArguments().getBoolean("EXTRA_IS_SHOW_MIC_BUTTON");

        btn = (ImageButton)findView(R.id.btn_mic_default);
        if (btn != null) {
            btn.setOnClickListener(this);
            btn.setVisibility(isShowMic ? View.VISIBLE : View.GONE);
        }

        btn = (ImageButton)getView().findViewById(R.id.btn_mic_on);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = (ImageButton)findView(R.id.btn_middleleft);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = (ImageButton)findView(R.id.btn_middleright);
        if (btn != null) {
            middleRightButton = btn;
            btn.setOnClickListener(this);
        }

        // The bottom-left slot holds a mute button on PAD14_1 and a my-button otherwise; only the
        // chosen one is made visible and wired.
        if (DestinationManager.getInstance().getPadVersion() == PadVersion.PAD14_1) {
            btn = (ImageButton)findView(R.id.btn_bottomleft_mute);
        } else {
            btn = (ImageButton)findView(R.id.btn_bottomleft_my_button);
        }
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this);
        }
        btn = (ImageButton)findView(R.id.btn_bottomcenter);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = (ImageButton)findView(R.id.btn_bottomright);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeListener in onPause, so service callbacks arrive only while the
        // fragment is resumed.
        commandSender.addListener(this);

        // Gesture recognizer for the touch pad
        gestureHelper = new TouchGestureRecognizer(this);

        VieraRemoteApplication.getInstance().updateAnalyticsUser("Pad Control");
    }

    @Override
    public void onPause() {
        super.onPause();

        // A running voice task is destroyed on pause and the mic buttons go back to their default
        // state.
        if (micTask != null) {
            micTask.destroy();
            resetMicState();
        }
        gestureHelper.cancelTapTimeout();

        commandSender.removeListener(this);
    }

    /*
     * onClick Listener for ImageButton
     */
    @Override
    public void onClick(final View v) {
        final int idBtn = v.getId();


        String command = "";
        // Each key case fills command; the two mic cases clear needExecute because they send their
        // own key or none at all.
        boolean needExecute = true;

        switch (idBtn) {
        case R.id.btn_topleft:
            Log2.trace(logTag, "MENU");
            command = "NRC_MENU-ONOFF";
            break;
        case R.id.btn_middleleft:
            Log2.trace(logTag, "SUBMENU");
            command = "NRC_SUBMENU-ONOFF";
            break;
        case R.id.btn_middleright:
            Log2.trace(logTag, "RETURN");
            command = "NRC_RETURN-ONOFF";
            break;

        case R.id.btn_bottomleft_my_button:
            Log2.trace(logTag, "MYBUTTON");
            command = "NRC_MYBUTTON-ONOFF";
            break;

        case R.id.btn_bottomleft_mute:
            Log2.trace(logTag, "MUTE");
            command = "NRC_MUTE-ONOFF";
            break;

        case R.id.btn_bottomcenter:
            Log2.trace(logTag, "HOME");
            command = "NRC_HOME-ONOFF";
            break;
        case R.id.btn_bottomright:
            Log2.trace(logTag, "APPS");
            command = "NRC_APPS-ONOFF";
            break;
        case R.id.btn_mic_default:
            needExecute = false;
            ((EffectImageButton)findView(R.id.btn_mic_default)).setClickable(false);
            micTask = new VoiceTransferTask(this);
            micTask.execute();
            sendRemoteControlButton(DestinationManager.MIC_KEY);
            // Scheduled after the MIC key is sent; cancelMicTimeout is the way to stop it firing.
            micTimeoutHandler.sendEmptyMessageDelayed(1, 3000L);
            break;

        case R.id.btn_mic_on:
            needExecute = false;
            // Null check covers a press after the task was already cleared by onPause or an
            // earlier stop.
            if (micTask != null) {
                micTask.stopTransfer();
                resetMicState();
            }
            break;
        default:
            break;
        }
        if (needExecute) {
            sendRemoteControlButton(command);
        }
    }

    /**
     * Drops the task reference and shows the default mic button again; called on stop and on
     * pause.
     */
    public void resetMicState() {
        micTask = null;
        showMicButtons(false);
    }

    /**
     * Keeps exactly one of the two mic buttons visible and clickable; both ids must be
     * EffectImageButton in the layout.
     */
    public void showMicButtons(final boolean on) {
        final EffectImageButton btnOff = (EffectImageButton)findView(R.id.btn_mic_default);
        final EffectImageButton btnOn = (EffectImageButton)findView(R.id.btn_mic_on);

        if (on) {
            btnOff.setVisibility(View.GONE);
            btnOff.setClickable(false);
            btnOn.setVisibility(View.VISIBLE);
            btnOn.setClickable(true);
        } else {
            btnOff.setVisibility(View.VISIBLE);
            btnOff.setClickable(true);
            btnOn.setVisibility(View.GONE);
            btnOn.setClickable(false);
        }
    }

    public void cancelMicTimeout() {
        micTimeoutHandler.removeMessages(1);
    }

    /**
     * Works only while the fragment has a view, that is between onCreateView and view destruction.
     */
    private View findView(final int id) {
        return getView().findViewById(id);
    }

    /*
     * Service listener callbacks
     */
    @Override
    public boolean notifyMessage(final int cmd, final MessageType type, final DeviceType deviceType,final int errorCode, final String message) {
        return false;
    }

    @Override
    public boolean notifyError(final int subCmd, final int errorCode) {
        return false;
    }

    @Override
    public boolean notifyEvent(final DlnaCommand cmd, final Object body) {
        return false;
    }

    @Override
    public boolean notifyNetworkChange(final NetworkType connectNetwork) {
        return false;
    }

    @Override
    public boolean notifyStateChange(final ServiceState state) {
        // Only RUNNING acts: it sends a UpnpCommand of type 5; every callback returns false.
        switch (state) {
        case RUNNING:
            UpnpCommand cmd = new UpnpCommand();
            cmd.setCommandType(5);
            commandSender.sendCommand(cmd);
            break;

        default:
            break;
        }
        return false;
    }

    @Override
    public boolean notifySubscribe(final SubscribeData data) {
        return false;
    }

    @Override
    public boolean notifyConnection(final boolean connected) {
        return false;
    }



    /*
     * Gesture callbacks from TouchGestureRecognizer
     */
    @Override
    public void onGesture(final GestureEvent event) {
        final int fingerNum = event.getFinger();
        Point pos;

        switch (event.getType()) {
        case TAP:
            // Taps count only with one to four fingers, and the tap count is clamped to 1..4, so 6
            // taps are sent as 4 and 0 as 1.
            if (fingerNum <= 0 || 4 < fingerNum) {
                // Incorrect finger num, never mind.
                break;
            }
            int tapCount = event.getCount();
            if (tapCount > 4) {
                tapCount = 4;
            } else if (tapCount < 1) {
                tapCount = 1;
            }
            sendTapEvent(fingerNum, tapCount);
            break;

        case SWIPE:
            // Swipes accept zero to four fingers; a zero-finger swipe resets the per-touch wheel
            // state.
            if (fingerNum < 0 || 4 < fingerNum) {
                // Incorrect finger num, never mind.
                break;
            }

            pos = mapToPad(event.getX(), event.getY());
            // On a zero-finger swipe a LOCKED wheel ends silently; otherwise the reset falls
            // through and sends a swipe with zero pointers.
            if (fingerNum == 0) {
                scrollDelta = 0;
                lastAngle = 0;
                outsideTouch = true;
                if (lockState == LockState.LOCKED) {
                    lockState = LockState.UNDECIDED;
                    break;
                } else {
                    lockState = LockState.UNDECIDED;
                }
            } else if (outsideTouch) {
                if (!checkEdge(pos)) {
                    lockState = LockState.NEVER_LOCKED;
                    scrollDelta = 0;
                    lastAngle = 0;
                } else {
                    lockState = LockState.UNDECIDED;
                    scrollDelta = 0;
                    lastAngle = angleOf(pos);
                    rotatePressIndicator(lastAngle);
                }
                sendCursorWheel(lockState, 0);
                outsideTouch = false;
            } else {
                if (lockState == LockState.UNDECIDED) {
                    // Rim movement is summed until it passes 30 degrees, then the wheel locks with
                    // a 30-degree step of opposite sign; e.g. lastAngle 90 and a new angle of 50
                    // gives -40, so it locks and sends +30. No swipe is sent while on the rim.
                    if (checkEdge(pos)) {
                        scrollDelta += wrapAngleDelta(angleOf(pos) - lastAngle);
                        if (Math.abs(scrollDelta) > 30) {
                            lockState = LockState.LOCKED;
                            if (scrollDelta < 0) {
                                sendCursorWheel(lockState, 30);
                            } else {
                                sendCursorWheel(lockState, -30);
                            }
                            scrollDelta = 0;
                        }
                        lastAngle = angleOf(pos);
                        rotatePressIndicator(lastAngle);
                        break;
                    } else {
                        // Leaving the rim before locking turns the touch into a plain cursor move
                        // for the rest of the touch.
                        lockState = LockState.NEVER_LOCKED;
                        scrollDelta = 0;
                        lastAngle = 0;
                        sendCursorWheel(lockState, 0);
                    }
                } else if (lockState == LockState.LOCKED) {
                    // Locked steps are 10 degrees, and any remainder is dropped: a sum of 12 sends
                    // -10 and restarts at 0.
                    scrollDelta += wrapAngleDelta(angleOf(pos) - lastAngle);
                    if (Math.abs(scrollDelta) > 10) {
                        if (scrollDelta < 0) {
                            sendCursorWheel(lockState, 10);
                        } else {
                            sendCursorWheel(lockState, -10);
                        }
                        scrollDelta = 0;
                    }
                    lastAngle = angleOf(pos);
                    rotatePressIndicator(lastAngle);
                    break;
                }
            }
            sendCursorSwipe(pos, fingerNum);
            break;

        case PINCH:
            // Scale is sent in thousandths, truncated: 1.2345 becomes 1234.
            final int scale = (int)(event.getScale() * 1000);
            sendCursorPinch(scale);
            break;

        default:
            break;
        }
    }

    /*
     * onTouch Listener
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean dontCapture = false;
        final int id = v.getId();
        final ImageView imgPress = (ImageView)findView(R.id.pad_circle_press);
        if (id == R.id.pad_circle) {
            // A press farther from the center than half of widthLimits (3999 pad units at zoom 0)
            // is refused: outsideTouch is set and the recognizer never sees it.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Point pos = mapToPad(event.getX(), event.getY());
                if (distance(pos) > widthLimits[getZoomIndex()] / 2) {
                    outsideTouch = true;
                    return false;
                }
                break;
            default:
                break;
            }
            // The press image shows the scroll look on the rim and the tap look inside, hides on
            // release, and during a move shows the tap look only for plain cursor moves.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Point pos = mapToPad(event.getX(), event.getY());
                if (checkEdge(pos)) {
                    imgPress.setImageResource(R.drawable.pad14_pad_press_scroll);
                    imgPress.setVisibility(View.VISIBLE);
                } else {
                    imgPress.setImageResource(R.drawable.pad14_pad_press_tap);
                    imgPress.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                imgPress.setImageResource(R.drawable.pad14_pad_normal);
                imgPress.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                if (lockState == LockState.NEVER_LOCKED) {
                    imgPress.setImageResource(R.drawable.pad14_pad_press_tap);
                    imgPress.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
            }
            // Every event that passes the filter above goes to the recognizer, which later calls
            // back onGesture.
            gestureHelper.onTouchEvent(event);
            dontCapture = true;
        }

        return dontCapture;
    }

    /*
     * Private methods
     */
    private double distance(final Point p) {
        // Distance in pad units from the pad center, where mapToPad puts the origin.
        return Math.sqrt(p.x * p.x + p.y * p.y);
    }

    /**
     * The pad area runs from the top-left button's top-left corner to the middle-right button's
     * bottom-right corner in screen coordinates; fromX and fromY shift it into the pad view's own
     * coordinates, which is what MotionEvent x and y use.
     */
    private Point mapToPad(final float x, final float y) {
        final Rect r = new Rect();
        topLeftButton.getGlobalVisibleRect(r);
        final int top = r.top;
        final int left = r.left;
        middleRightButton.getGlobalVisibleRect(r);
        final int bottom = r.bottom;
        final int width = r.right - left;
        final int height = bottom - top;

        padCircle.getGlobalVisibleRect(r);
        final int fromX = left - r.left;
        final int fromY = top - r.top;

        // With a 560 x 700 px area at zoom 0, v1 = 7998/560 ≈ 14.28 and v2 ≈ 11.43; both become
        // 14.28, so a touch 100 px right of center maps to about 1632.
        final int zoom = getZoomIndex();
        double v1 = widthLimits[zoom] / width;
        double v2 = heightLimits[zoom] / height;
        // Use the larger of the two scale factors for both axes
        if (v1 > v2) {
            v2 = v1;
        } else {
            v1 = v2;
        }

        // The factors are equal by now, so which axis uses which makes no difference; the result
        // is centered, y is flipped to point up, and both are scaled by 320/280.
        return new Point((int)(v2 * (x - fromX - width / 2.0) * 320.0 / 280.0),
                (int)(-(v1 * (y - fromY - height / 2.0)) * 320.0 / 280.0));
    }

    private int getZoomIndex() {
        // Sensitivity is clamped to 0..4 so it can index the five-entry limit arrays; 7 becomes 4
        // and -1 becomes 0.
        int tmp = ((VieraRemoteApplication)getActivity().getApplication()).getSensitivity();
        if (tmp > 4) {
            tmp = 4;
        } else if (tmp < 0) {
            tmp = 0;
        }
        return tmp;
    }

    /**
     * Command types used here: 0 for a swipe, 1 for a pinch, 2 for a tap and 5 for a wheel step;
     * each sender returns what sendCommand reports, and no caller here reads it.
     */
    private boolean sendCursorSwipe(final Point pos, int fingerNum) {
        Log2.trace(logTag, String.format("sendCursorSwipe: x=%d, y=%d, fingerNum=%d", pos.x, pos.y, fingerNum));

        final SocketCommand command = new SocketCommand();
        command.setCommandType(0);
        command.setPoint(pos);
        command.setPointerCount(fingerNum);

        return commandSender.sendCommand(command);
    }

    private boolean sendCursorWheel(final LockState state, final int angle) {
        Log2.trace(logTag, String.format("sendCursorWheel: state=%d wheel=%d", state.ordinal(), angle));

        final SocketCommand command = new SocketCommand();
        command.setCommandType(5);
        command.setWheelState(state.ordinal());
        command.setWheelAngle(angle);

        return commandSender.sendCommand(command);
    }

    private boolean sendCursorPinch(final int zoomScale) {
        Log2.trace(logTag, String.format("sendCursorPinch: zoomScale=%d", zoomScale));

        final SocketCommand command = new SocketCommand();
        command.setCommandType(1);
        command.setZoomScale(zoomScale);
        return commandSender.sendCommand(command);
    }

    private boolean sendTapEvent(final int fingerNum, final int tapNum) {
        Log2.trace(logTag, "sendTapEvent: pointerCount=" + fingerNum + ", tapCount=" + tapNum);

        SocketCommand command = new SocketCommand();

        command.setCommandType(2);
        command.setTapCount(tapNum);
        command.setPointerCount(fingerNum);
        return commandSender.sendCommand(command);
    }

    private void sendRemoteControlButton(final String command) {
        Log2.error(logTag, "sendRemoteControlButton command = " + command);
        final NrcCommand remoteCommand = new NrcCommand();
        remoteCommand.setKey(command);
        remoteCommand.setCommandType(0);
        commandSender.sendCommand(remoteCommand);
    }

    /**
     * The rim is any distance beyond widthLimits * 180 / 560, about 2571 pad units at zoom 0,
     * which with the 3999 outer radius leaves a band roughly 1428 wide.
     */
    private boolean checkEdge(final Point pos) {
        Log2.trace(logTag, "checkEdge " + distance(pos) + " " + widthLimits[getZoomIndex()] * 180.0 / 560.0);
        return (distance(pos) > widthLimits[getZoomIndex()] * 180.0 / 560.0) || (lockState == LockState.LOCKED);
    }

    /**
     * Degrees in -180..180 from the +x axis, counter-clockwise because y points up, truncated
     * toward zero.
     */
    private int angleOf(final Point pos) {
        return (int)(Math.atan2(pos.y, pos.x) * 180 / Math.PI);
    }

    /**
     * Turns a jump across the ±180 seam into the short way round: going from 170 to -170 gives
     * -340, which becomes +20; one correction is enough because both angles lie in -180..180.
     */
    private static int wrapAngleDelta(int delta) {
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }

    /**
     * Converts a counter-clockwise math angle into the view's clockwise rotation from the top: 90
     * (straight up) gives 0, and 0 (right) gives 90.
     */
    private void rotatePressIndicator(final int angle) {
        final ImageView imgPress = (ImageView)findView(R.id.pad_circle_press);
        imgPress.setRotation((angle - 90) * -1);
    }
}
