/*
 * Turns multi-touch on a landscape game-pad screen into pad commands sent through the shared
 * ServiceController, each carrying a button bitmask and a hat code. Each touch goes through
 * onTouch to onTouchEvent. That method keeps up to ten pointer slots, classifies each point
 * against rectangles built once by initHitAreas, and copies the slots into a snapshot. The public
 * updateTouchState reads that snapshot: updateFlick turns hat movement into directions, and
 * updateButtons turns button areas into press and release edges, with the full state sent on each
 * change. onResume binds the service, subscribes and loads the jog frames, and onPause disconnects
 * and drops them. Service notifications set subscription flags that go back to the caller as
 * result extras when the screen closes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.InputMode;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;
import com.zennolor.pavc.viera.vieraremote2.common.LocaleListener;
import com.zennolor.pavc.viera.vieraremote2.view.TipHelpView;
import com.zennolor.pavc.viera.vieraremote2.view.TipsBalloonView;

/**
 * Registered as the touch listener of every pad view and of the root layer, and as a listener for
 * service events and locale changes.
 */
public class GamePadActivity
    extends Activity implements View.OnTouchListener, ServiceListener, LocaleListener {

    /**
     * Hat mode in which getDirection ignores moves no longer than 1.2 times moveDistance; moveMode
     * is only ever set to ONESTEP here.
     */
    private static final int MOVE_MODE_CONTINUOUS = 0;

    /**
     * Hat mode in which the anchor moves to the hat pointer's stored position after each event, so
     * each step is measured from the last one.
     */
    private static final int MOVE_MODE_ONESTEP = 1;

    /**
     * The long-press counter must go above this, so the 21st consecutive dead-zone call of
     * updateFlick fires.
     */
    private static final int LONG_PRESS_COUNT_THRESHOLD = 20;

    /**
     * Button flags, one bit each. btnCommand is their sum, which equals their OR only while each
     * flag is added once before it is removed; updateButtons ensures this through buttonPressed.
     */
    private static final int BUTTEN_COMMAND_NONE = 0x0000;

    private static final int BUTTEN_COMMAND_4L = 0x0001;

    private static final int BUTTEN_COMMAND_4B = 0x0002;

    private static final int BUTTEN_COMMAND_4R = 0x0004;

    private static final int BUTTEN_COMMAND_4T = 0x0008;

    private static final int BUTTEN_COMMAND_LB = 0x0010;

    private static final int BUTTEN_COMMAND_RB = 0x0020;

    private static final int BUTTEN_COMMAND_LT = 0x0040;

    private static final int BUTTEN_COMMAND_RT = 0x0080;

    private static final int BUTTEN_COMMAND_SELECT = 0x0100;

    private static final int BUTTEN_COMMAND_START = 0x0200;

    // Area index -> pressed-state code; the combined areas 11-14 hold two button indices (low and high nibble)
    private static final int[] hatCommands = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 53, 54, 69, 70
    };

    /**
     * Number of pointer slots; an event whose action index is this or more is ignored.
     */
    private static final int MAX_POINTERS = 10;

    /**
     * Per slot: x, y and a state value at index VALUECHANGE_STATE.
     */
    private static final int DATASIZE_POINTER = 3;

    /**
     * Per area rectangle: left, top, right and bottom, all inclusive in isInArea.
     */
    private static final int DATASIZE_HITAREA = 4;

    /**
     * Area index of the hat circle, built from the left body layout and narrowed to its inscribed
     * circle by isInArea.
     */
    private static final int AREA_CIRCLE = 0;

    /**
     * Area of btnLeft (LB), trimmed by a sloped lower edge in isInArea.
     */
    private static final int AREA_UPPER = 1;

    /**
     * Area of btnRight (RB), trimmed by a sloped lower edge in isInArea.
     */
    private static final int AREA_LOWER = 2;

    /**
     * Index of the state value inside a pointer slot.
     */
    private static final int VALUECHANGE_STATE = 2;

    /**
     * State of the slot that holds the hat; it equals area code 0, which updateTouchState uses to
     * find the hat pointer.
     */
    private static final int VALUECHANGE_STATE_MOVED = 0x00;

    /**
     * State of a slot that is up or presses nothing.
     */
    private static final int VALUECHANGE_STATE_RELEASED = -1;

    /**
     * Areas 0 to 16; initHitAreas shows what each one covers.
     */
    private static final int AREA_COUNT = 17;

    /**
     * Together with the 0.4 factor in isInArea, picks the point 60 percent of the way down an
     * area's height.
     */
    private static final float SIXTH_TENTH = 0.6f;

    /**
     * Size of the pressed arrays, which are indexed by area code; the highest code read is 10
     * (select).
     */
    private static final int BUTTON_MAX_COUNT = 12;

    /**
     * Delay in milliseconds of the handler message 1 queued in onResume.
     */
    private static final int SNORT_TIME = 25;

    private String tag = getClass().getName();

    /**
     * Screen position of the view last passed to onTouch, added to event coordinates, which are
     * relative to that view.
     */
    private int viewX;

    private int viewY;

    private int moveMode = MOVE_MODE_ONESTEP;

    /**
     * Point the hat direction is measured from. It is set where the hat was first touched, and in
     * ONESTEP mode it moves to the hat pointer's stored position after each event.
     */
    private float[] anchor = new float[2];

    /**
     * Pointer count of the last event; set to 0 on ACTION_UP so that updateTouchState then sees
     * nothing pressed.
     */
    private int pointerCount;

    /**
     * Whether each slot has a pointer down; ACTION_MOVE pairs the n-th pressed slot with event
     * pointer index n.
     */
    private boolean[] pressedPointers = new boolean[MAX_POINTERS + 2];

    /**
     * Live slots, changed while an event is handled.
     */
    private float[][] pointerState = new float[MAX_POINTERS][DATASIZE_POINTER];

    /**
     * Copy of pointerState taken at the end of each onTouchEvent; updateTouchState reads only this
     * copy.
     */
    private float[][] prevPointerState = new float[MAX_POINTERS][DATASIZE_POINTER];

    /**
     * Anchor as it was before the current event moved it, so updateTouchState measures from the
     * previous hat position to the current one.
     */
    private float[] prevAnchor = new float[2];

    /**
     * Rectangles filled by initHitAreas on the first touch; all zero until then.
     */
    private int[][] hitAreas = new int[AREA_COUNT][DATASIZE_HITAREA];

    /**
     * Lets initHitAreas run only once, at the first touch, when the views have been laid out.
     */
    private boolean layoutMeasured = false;

    /**
     * Sum of the flags of the buttons now pressed; sent with every pad command.
     */
    private int btnCommand = BUTTEN_COMMAND_NONE;

    /**
     * Hat bit code last set: 0x01 for up, then one bit per step clockwise to 0x80 for left up; 0
     * when the hat is let go.
     */
    private int hatCommand = 0;

    /**
     * Button state last sent, per area index, so that updateButtons sends only on a press or a
     * release edge.
     */
    private boolean[] buttonPressed = new boolean[BUTTON_MAX_COUNT];

    /**
     * Slot of the pointer that holds the hat, or -1 when none does.
     */
    private int hatIndex;

    /**
     * Step size in pixels from a dimension resource; moves must exceed 1.2 times this value to
     * count.
     */
    private float moveDistance;

    /**
     * Hat view; its background shows the jog frame for the current direction.
     */
    private ImageButton jogButton;

    /**
     * Neutral hat frame; jogFrame01 to jogFrame08 show the eight directions. All are loaded in
     * onResume and dropped in onPause.
     */
    private Drawable jogFrame00;

    private Drawable jogFrame01;

    private Drawable jogFrame02;

    private Drawable jogFrame03;

    private Drawable jogFrame04;

    private Drawable jogFrame05;

    private Drawable jogFrame06;

    private Drawable jogFrame07;

    private Drawable jogFrame08;

    /**
     * Pad views with their area and flag: btnLeft area 1 LB, btnRight area 2 RB, btnLeft2 area 8
     * LT, btnRight2 area 9 RT, btn4l area 3 4L, btn4r area 4 4R, btn4u area 5 4T, btn4d area 6 4B,
     * btnStart area 7 START, btnSelect area 10 SELECT.
     */
    private View btnLeft;

    private View btnRight;

    private View btnLeft2;

    private View btnRight2;

    private View btnStart;

    /**
     * Closes the screen through GamePadCloseListener; it is not a pad area.
     */
    private View btnReturn;

    private View btnSelect;

    private View btn4l;

    private View btn4u;

    private View btn4d;

    private View btn4r;

    /**
     * Recreated in onResume and set to null in onPause, so it exists only while the screen is
     * resumed.
     */
    Handler handler;

    /**
     * Starts from the SUBSCRIBE_FLAG extra, then tracks whether the TV reports game-pad input
     * mode; it is returned to the caller on close.
     */
    boolean gamePadSubscribe = false;

    private ServiceController serviceController = ServiceController.getInstance();

    /**
     * These two track whether the TV reports a Hybridcast or an HbbTV application; each goes back
     * as a result extra on close.
     */
    private boolean receivedHybridcast = false;

    private boolean receivedHbbtv = false;

    /**
     * Root layout; it shares this touch listener, so touches between the buttons reach onTouch
     * too.
     */
    RelativeLayout allLayer;

    ActionCallback resultHandler = new GamePadCallback(this);

    /**
     * Which mechanism drives the hat. Once flick or long press takes over, the other one is
     * skipped until the touch ends.
     */
    private TouchInputMode touchInputMode = TouchInputMode.NONE;

    /**
     * Consecutive updateFlick calls spent in the dead zone; updateFlick explains how it is used.
     */
    private int longPressCount = 0;

    private ImageView tipsInfoButton;

    private TipsBalloonView tipsBalloon;

    TipHelpView tipHelpView;

    /**
     * Returns the index of the area that holds point, or -1; each branch returns the index of the
     * area it tests. Buttons are tested before the hat circle, and inside the right body (area 16)
     * the combined areas 11 to 14 are tested before the single buttons, so a touch between two
     * buttons gets the combined code. For example, a point in both area 12 and area 3 yields 0x0C,
     * which hatCommands turns into 54, pressing buttons 6 and 3.
     */
    private int getHatDirection(float[] point) {
        int ret = -1;
        if (isInArea(point, AREA_UPPER)) {
            ret = 0x01;
        }
        else if (isInArea(point, 8)) {
            ret = 0x08;
        }
        else if (isInArea(point, AREA_LOWER)) {
            ret = 0x02;
        }
        else if (isInArea(point, 9)) {
            ret = 0x09;
        }
        else if (isInArea(point, 16)) {
            if (isInArea(point, 11)) {
                ret = 0x0B;
            }
            else if (isInArea(point, 12)) {
                ret = 0x0C;
            }
            else if (isInArea(point, 13)) {
                ret = 0x0D;
            }
            else if (isInArea(point, 14)) {
                ret = 0x0E;
            }
            else if (isInArea(point, 3)) {
                ret = 0x03;
            }
            else if (isInArea(point, 4)) {
                ret = 0x04;
            }
            else if (isInArea(point, 5)) {
                ret = 0x05;
            }
            else if (isInArea(point, 6)) {
                ret = 0x06;
            }
        }
        else if (isInArea(point, AREA_CIRCLE)) {
            ret = 0x00;
        }
        else if (isInArea(point, 7)) {
            ret = 0x07;
        }
        else if (isInArea(point, 10)) {
            ret = 0x0A;
        }
        return ret;
    }

    /**
     * Returns a direction code for the move from rootPoint to point: 0 none, 1 up, 2 left up, 3
     * left, 4 left down, 5 down, 6 right down, 7 right, 8 right up. Screen y grows downward, so a
     * negative y difference means up.
     */
    private int getDirection(float[] rootPoint, float[] point) {
        int cmd = 0x00;
        float nenFactor = 1.2f;

        // Only continuous mode has this dead zone, where a move shorter than 1.2 times
        // moveDistance gives 0. With moveDistance 10, an 11 pixel move gives 0 and a 12 pixel move
        // is classified.
        if (moveMode == MOVE_MODE_CONTINUOUS) {
            float diffX = rootPoint[0] - point[0];
            float diffY = rootPoint[1] - point[1];
            float d = FloatMath.sqrt(diffX * diffX + diffY * diffY);
            if (d < moveDistance * nenFactor) {
                cmd = 0x00;
                return cmd;

            }
        }

        float[] distance = {point[0] - rootPoint[0], point[1] - rootPoint[1]};
        if (distance[0] + distance[1] == 0) {
            cmd = 0x00;
            return cmd;
        }
        else if (distance[0] == 0 && distance[1] == 0) {
            cmd = 0x00;
            return cmd;
        }

        // 2.4142 = tan(67.5 deg): splits the plane into eight 45 degree sectors
        if (Math.abs(distance[1]) < Math.abs(distance[0]) / 2.4142f) {
            // Example: a move of (10, 3) has |3| below 10 / 2.4142 = 4.14, so it is right (7).
            if (distance[0] > 0) {
                cmd = 7; // right
            }
            else if (distance[0] < 0) {
                cmd = 3; // left
            }
        }
        else if (Math.abs(distance[1]) > Math.abs(distance[0]) * 2.4142f) {
            if (distance[1] > 0) {
                cmd = 5; // down
            }
            else if (distance[1] < 0) {
                cmd = 1; // up
            }
        }
        else {
            // Example: (10, 5) is neither flat nor steep, since 5 lies between 4.14 and 24.1, and
            // both parts are positive, so it is right down (6).
            if (distance[0] > 0 && distance[1] > 0) {
                cmd = 6; // right down
            }
            else if (distance[0] > 0 && distance[1] < 0) {
                cmd = 8; // right up
            }
            else if (distance[0] < 0 && distance[1] > 0) {
                cmd = 4; // left down
            }
            else if (distance[0] < 0 && distance[1] < 0) {
                cmd = 2; // left up
            }
        }

        return cmd;
    }

    /**
     * Sends the whole pad state, the button sum and the hat code, as one UpnpCommand of type 7;
     * every change resends both.
     */
    private void sendPadCommand() {
        UpnpCommand dlnaCmd = new UpnpCommand();
        dlnaCmd.setCommandType(7);
        dlnaCmd.setBtnCommand(btnCommand);
        dlnaCmd.setHatCommand(hatCommand);
        serviceController.sendCommand(dlnaCmd);
    }

    private void setHatCommand(int cmd2) {
        this.hatCommand = cmd2;
    }

    /**
     * Adds a flag to the sum. Callers must add each flag only once per press, or the sum spills
     * into other bits: adding LB (0x10) twice would read as RB (0x20).
     */
    private void addButtonCommand(int button) {
        this.btnCommand += button;
        Log2.trace("", "mBtnCommand: " + btnCommand);

    }

    /**
     * Subtracts a flag; only valid after the same flag was added.
     */
    private void removeButtonCommand(int button) {
        this.btnCommand -= button;
        Log2.trace("", "mBtnCommand: " + btnCommand);
    }

    /**
     * Copies the pressed flag, position and state of one slot into another; used to shift slots
     * when a pointer is added or removed.
     */
    private void copySlot(int from, int to) {
        pressedPointers[to] = pressedPointers[from];
        pointerState[to][0] = pointerState[from][0];
        pointerState[to][1] = pointerState[from][1];
        pointerState[to][VALUECHANGE_STATE] = pointerState[from][VALUECHANGE_STATE];
    }

    /**
     * When the released slot holds the hat, the hat is cleared and a neutral hat code is sent at
     * once rather than on the next updateTouchState. The slot is then marked up and released.
     */
    private void releasePointer(int index) {
        if (hatIndex == index) {
            hatIndex = -1;
            hatCommand = 0;
            sendPadCommand();
        }
        pressedPointers[index] = false;
        pointerState[index][VALUECHANGE_STATE] =
            (float) VALUECHANGE_STATE_RELEASED;
    }

    /**
     * Stores hatLocation as the hat slot's position only when the finger is more than 1.2 times
     * moveDistance from both the stored position and the anchor. With moveDistance 10, an 8 pixel
     * slide leaves the slot alone, and a 13 pixel slide stores the new point, which
     * updateTouchState then reads as one step. In ONESTEP mode the anchor equals the stored
     * position after each event, so both tests agree.
     */
    private void updateHatPosition(float[] hatLocation) {

        int index = hatIndex;

        float factor = 1.2f;

        float moveDiffX, moveDiffY;
        float startDiffX, startDiffY;

        moveDiffX = pointerState[index][0] - hatLocation[0];
        moveDiffY = pointerState[index][1] - hatLocation[1];
        if (FloatMath.sqrt(moveDiffX * moveDiffX + moveDiffY * moveDiffY) > moveDistance * factor) {
            startDiffX = anchor[0] - hatLocation[0];
            startDiffY = anchor[1] - hatLocation[1];
            if (FloatMath.sqrt(startDiffX * startDiffX + startDiffY * startDiffY) > moveDistance
                * factor) {

                pointerState[index][0] = hatLocation[0];
                pointerState[index][1] = hatLocation[1];
                pointerState[index][VALUECHANGE_STATE] =
                    (float) VALUECHANGE_STATE_MOVED;
            }
        }
    }

    /**
     * Classifies location, marks the slot pressed, and sets the slot's position and state. The hat
     * slot keeps the hat wherever the finger goes, even over a button or outside every area. Only
     * a new pointer landing on the circle can take a free hat; a finger sliding onto it cannot.
     */
    private void updatePointer(float[] location, int index, boolean newPointer) {

        int hatPoint = getHatDirection(location);
        pressedPointers[index] = true;

        if (hatPoint == -1) {
            // A non-hat pointer on no area stores its point but presses nothing.
            if (index != hatIndex) {
                pointerState[index][0] = location[0];
                pointerState[index][1] = location[1];
                pointerState[index][VALUECHANGE_STATE] =
                    (float) VALUECHANGE_STATE_RELEASED;
            }
        }
        else if (hatPoint == 0) {
            if (hatIndex < 0) {
                // True from ACTION_DOWN and ACTION_POINTER_DOWN, false from ACTION_MOVE.
                if (newPointer) {
                    Log2.trace(tag, "indexHatkey < 0 :indexHatkey[" + hatIndex + "]");
                    // The anchor starts at the touch point, so the first direction is measured
                    // from here.
                    hatIndex = index;
                    anchor[0] = location[0];
                    anchor[1] = location[1];
                    pointerState[index][0] = location[0];
                    pointerState[index][1] = location[1];
                    pointerState[index][VALUECHANGE_STATE] = (float) VALUECHANGE_STATE_MOVED;
                }
                else {
                    pointerState[index][VALUECHANGE_STATE] =
                        (float) VALUECHANGE_STATE_RELEASED;
                }
            }
            else {
                Log2.trace(tag, "indexHatkey >= 0 :indexHatkey[" + hatIndex + "]");
                if (index == hatIndex) {
                    updateHatPosition(location);
                }
                else {
                    pointerState[index][VALUECHANGE_STATE] =
                        (float) VALUECHANGE_STATE_RELEASED;
                }
            }

        }
        else {
            // Other pointers get the area's pressed-state code, which updateTouchState decodes
            // into one or two buttons.
            if (index != hatIndex) {
                pointerState[index][0] = location[0];
                pointerState[index][1] = location[1];
                pointerState[index][VALUECHANGE_STATE] =
                    (float) hatCommands[hatPoint];
            }
            else {
                updateHatPosition(location);
            }
        }

    }

    /**
     * Turns the hat pointer's move into a hat code and a jog frame. With no hat touch it shows the
     * neutral frame and resets the counter and the mode; clearing the hat code is left to
     * releasePointer. A direction of 0 sends nothing, so the last hat code and frame stay.
     */
    private void updateFlick(boolean touched, float[] from, float[] to) {

        if (!touched) {
            jogButton.setBackgroundDrawable(jogFrame00);
            longPressCount = 0;
            touchInputMode = TouchInputMode.NONE;
        }
        else {

            int direction = getDirection(from, to);

            if (touchInputMode == TouchInputMode.NONE
                || touchInputMode == TouchInputMode.INPUT_BY_FLICK) {
                if (hatCommand != direction)
                    touchInputMode = TouchInputMode.INPUT_BY_FLICK;
            }

            // Long press: while the finger stays in the dead zone (direction 0), the counter rises
            // once per call. On the 21st call the direction is taken from the circle centre
            // instead. Holding off-centre therefore repeats that direction every 21 calls. A move
            // out of the dead zone resets the count and clears direction, so that call sends no
            // direction.
            if (touchInputMode == TouchInputMode.NONE
                || touchInputMode == TouchInputMode.INPUT_BY_LONG_PRESS) {
                if (direction == 0x00) {
                    longPressCount++;
                    boolean longPressTrigger =
                        (longPressCount > LONG_PRESS_COUNT_THRESHOLD);
                    if (longPressTrigger) {
                        longPressCount = 0;
                        // measure the direction from the center of the hat area instead
                        float[] v = new float[2];
                        // The centre of the circle's rectangle, computed from integer sums halved
                        // before the float store, so left 100 and right 301 give 200.
                        v[0] = (hitAreas[AREA_CIRCLE][0] + hitAreas[AREA_CIRCLE][2]) / 2;
                        v[1] = (hitAreas[AREA_CIRCLE][1] + hitAreas[AREA_CIRCLE][3]) / 2;
                        direction = getDirection(v, to);
                        if (direction != 0x00)
                            touchInputMode = TouchInputMode.INPUT_BY_LONG_PRESS;
                    }
                }
                else {
                    longPressCount = 0;
                    direction = 0x00;
                }
            }

            // Each direction maps to one hat bit, going clockwise from up: up 0x01, right up 0x02,
            // right 0x04, right down 0x08, down 0x10, left down 0x20, left 0x40, left up 0x80.
            // Nothing is sent while no mode has taken over.
            if (touchInputMode != TouchInputMode.NONE) {
                switch (direction) {
                    case 1: // up
                        jogButton.setBackgroundDrawable(jogFrame01);
                        setHatCommand(0x01);
                        sendPadCommand();
                        break;
                    case 5: // down
                        jogButton.setBackgroundDrawable(jogFrame05);
                        setHatCommand(0x10);
                        sendPadCommand();
                        break;

                    case 7: // right
                        jogButton.setBackgroundDrawable(jogFrame07);
                        setHatCommand(0x04);
                        sendPadCommand();
                        break;

                    case 3: // left
                        jogButton.setBackgroundDrawable(jogFrame03);
                        setHatCommand(0x40);
                        sendPadCommand();
                        break;

                    case 8: // right up
                        jogButton.setBackgroundDrawable(jogFrame08);
                        setHatCommand(0x02);
                        sendPadCommand();
                        break;
                    case 6: // right down
                        jogButton.setBackgroundDrawable(jogFrame06);
                        setHatCommand(0x08);
                        sendPadCommand();
                        break;
                    case 2: // left up
                        jogButton.setBackgroundDrawable(jogFrame02);
                        setHatCommand(0x80);
                        sendPadCommand();
                        break;

                    case 4: // left down
                        jogButton.setBackgroundDrawable(jogFrame04);
                        setHatCommand(0x20);
                        sendPadCommand();
                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * For each of ten buttons, compares the wanted state in pressed, indexed by area, with
     * buttonPressed and sends only on a change: a press adds the flag and sends, and a release
     * removes it and sends. Each change is sent on its own, so two buttons pressed together
     * produce two commands, the first with only one of them set. Released views are set unpressed
     * on every call.
     */
    private void updateButtons(boolean[] pressed) {
        if (pressed[AREA_UPPER]) {
            if (!buttonPressed[AREA_UPPER]) {
                btnLeft.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_LB);
                sendPadCommand();
                buttonPressed[AREA_UPPER] = true;
            }
        }
        else {
            btnLeft.setPressed(false);
            if (buttonPressed[AREA_UPPER]) {
                removeButtonCommand(BUTTEN_COMMAND_LB);
                sendPadCommand();
            }
            buttonPressed[AREA_UPPER] = false;
        }

        // Area 8 is btnLeft2 with the LT flag.
        if (pressed[8]) {
            if (!buttonPressed[8]) {
                btnLeft2.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_LT);
                sendPadCommand();
                buttonPressed[8] = true;
            }
        }
        else {
            btnLeft2.setPressed(false);
            if (buttonPressed[8]) {
                removeButtonCommand(BUTTEN_COMMAND_LT);
                sendPadCommand();
            }
            buttonPressed[8] = false;
        }

        // Area 2 is btnRight with the RB flag.
        if (pressed[AREA_LOWER]) {
            if (!buttonPressed[AREA_LOWER]) {
                btnRight.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_RB);
                sendPadCommand();
                buttonPressed[AREA_LOWER] = true;
            }
        }
        else {
            btnRight.setPressed(false);
            if (buttonPressed[AREA_LOWER]) {
                removeButtonCommand(BUTTEN_COMMAND_RB);
                sendPadCommand();
            }
            buttonPressed[AREA_LOWER] = false;
        }
        // Area 9 is btnRight2 with the RT flag.
        if (pressed[9]) {
            if (!buttonPressed[9]) {
                btnRight2.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_RT);
                sendPadCommand();
                buttonPressed[9] = true;
            }
        }
        else {
            btnRight2.setPressed(false);
            if (buttonPressed[9]) {
                removeButtonCommand(BUTTEN_COMMAND_RT);
                sendPadCommand();
            }
            buttonPressed[9] = false;
        }

        // Areas 3 to 6 are the four buttons; area 4 takes 4R and area 5 takes 4T.
        if (pressed[3]) {
            if (!buttonPressed[3]) {
                btn4l.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_4L);
                sendPadCommand();
                buttonPressed[3] = true;
            }
        }
        else {
            btn4l.setPressed(false);
            if (buttonPressed[3]) {
                removeButtonCommand(BUTTEN_COMMAND_4L);
                sendPadCommand();
            }
            buttonPressed[3] = false;
        }
        if (pressed[4]) {
            if (!buttonPressed[4]) {
                btn4r.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_4R);
                sendPadCommand();
                buttonPressed[4] = true;
            }
        }
        else {
            btn4r.setPressed(false);
            if (buttonPressed[4]) {
                removeButtonCommand(BUTTEN_COMMAND_4R);
                sendPadCommand();
            }
            buttonPressed[4] = false;
        }
        if (pressed[5]) {
            if (!buttonPressed[5]) {
                btn4u.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_4T);
                sendPadCommand();
                buttonPressed[5] = true;
            }
        }
        else {
            btn4u.setPressed(false);
            if (buttonPressed[5]) {
                removeButtonCommand(BUTTEN_COMMAND_4T);
                sendPadCommand();
            }
            buttonPressed[5] = false;
        }
        if (pressed[6]) {
            if (!buttonPressed[6]) {
                btn4d.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_4B);
                sendPadCommand();
                buttonPressed[6] = true;
            }
        }
        else {
            btn4d.setPressed(false);
            if (buttonPressed[6]) {
                removeButtonCommand(BUTTEN_COMMAND_4B);
                sendPadCommand();
            }
            buttonPressed[6] = false;
        }
        // Area 7 is the start button, and area 10 below is the select button.
        if (pressed[7]) {
            if (!buttonPressed[7]) {
                btnStart.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_START);
                sendPadCommand();
                buttonPressed[7] = true;
            }
        }
        else {
            btnStart.setPressed(false);
            if (buttonPressed[7]) {
                removeButtonCommand(BUTTEN_COMMAND_START);
                sendPadCommand();
            }
            buttonPressed[7] = false;
        }
        if (pressed[10]) {
            if (!buttonPressed[10]) {
                btnSelect.setPressed(true);
                addButtonCommand(BUTTEN_COMMAND_SELECT);
                sendPadCommand();
                buttonPressed[10] = true;
            }
        }
        else {
            btnSelect.setPressed(false);
            if (buttonPressed[10]) {
                removeButtonCommand(BUTTEN_COMMAND_SELECT);
                sendPadCommand();
            }
            buttonPressed[10] = false;
        }
    }

    /**
     * Reads the snapshot of the first pointerCount slots, turns each state into pressed buttons
     * and finds the hat pointer, then drives the hat and the buttons. The hat move runs from
     * prevAnchor to the hat slot's stored point. After ACTION_UP, pointerCount is 0, so nothing is
     * pressed and every button and the hat frame are released.
     */
    public void updateTouchState() {
        boolean touched = false;
        boolean[] pressed = new boolean[BUTTON_MAX_COUNT];
        float[] fromPoint = new float[2];
        float[] toPoint = new float[2];
        int eventId = -1;

        for (int i = 0; i < pointerCount; i++) {
            int event = (int) prevPointerState[i][VALUECHANGE_STATE];
            if (event != VALUECHANGE_STATE_RELEASED) {

                // A state packs one or two area indices: 54 is 0x36, so low nibble 6 and high
                // nibble 3 press areas 6 and 3.
                int firstArea = (event & 0x0f);
                pressed[firstArea] = true;
                int secondArea = (event >> 4);
                if (secondArea != 0) {
                    pressed[secondArea] = true;
                }

                // State 0 marks the hat slot; pressed[0] is also set, but updateButtons never
                // reads it. If more than one slot has state 0, the last one wins.
                if (event == 0) {
                    touched = true;
                    fromPoint[0] = prevAnchor[0];
                    fromPoint[1] = prevAnchor[1];
                    toPoint[0] = prevPointerState[i][0];
                    toPoint[1] = prevPointerState[i][1];
                    eventId = i;
                }
            }
        }

        touched = eventId != -1 || touched;

        updateFlick(touched, fromPoint, toPoint);
        updateButtons(pressed);
    }

    /**
     * Tests point against the area's rectangle, edges included, then narrows three areas. Area 1
     * drops the part below a line from its bottom-left corner to the right edge 60 percent down.
     * Area 2 drops the part below a line from the left edge 60 percent down to its bottom-right
     * corner. Area 0 keeps only a circle around the rectangle's centre, and other areas stay plain
     * rectangles.
     */
    private boolean isInArea(float[] point, int area) {
        boolean inArea = false;

        inArea =
            hitAreas[area][0] <= point[0] && point[0] <= hitAreas[area][2]
                && hitAreas[area][1] <= point[1] && point[1] <= hitAreas[area][3];

        switch (area) {
            case AREA_UPPER:
                if (inArea) {

                    float startX = hitAreas[AREA_UPPER][0];
                    float startY = hitAreas[AREA_UPPER][3];

                    float endX = hitAreas[AREA_UPPER][2];
                    // Example: a rectangle from (0, 0) to (100, 100) gives slope -0.4, a line from
                    // (0, 100) to (100, 60). At x 50 the line is at y 80, so (50, 90) is out and
                    // (50, 70) is in.
                    float slope =
                        ((hitAreas[AREA_UPPER][1] * 0.4f + SIXTH_TENTH * hitAreas[AREA_UPPER][3]) - startY)
                            / (endX - startX);

                    float outX = point[0];
                    float outY = point[1];
                    float outAttKeyY = startY - startX * slope + outX * slope;

                    inArea = !(outY > outAttKeyY);
                }
                break;
            case AREA_LOWER:
                if (inArea) {

                    float startX = hitAreas[AREA_LOWER][0];
                    float startY =
                        (hitAreas[AREA_LOWER][1] * 0.4f + SIXTH_TENTH * hitAreas[AREA_LOWER][3]);

                    float endX = hitAreas[AREA_LOWER][2];
                    // The same rectangle gives a line from (0, 60) to (100, 100) with slope 0.4.
                    // At x 50 the line is at y 80, so (50, 90) is out.
                    float slope =
                        (hitAreas[AREA_LOWER][3] - startY)
                            / (endX - startX);

                    float outX = point[0];
                    float outY = point[1];
                    float outAttKeyY = startY - startX * slope + outX * slope;

                    inArea = !(outY > outAttKeyY);
                }
                break;
            case AREA_CIRCLE:
                if (inArea) {

                    float left = hitAreas[AREA_CIRCLE][0];
                    float top = hitAreas[AREA_CIRCLE][1];
                    float right = hitAreas[AREA_CIRCLE][2];
                    float bottom = hitAreas[AREA_CIRCLE][3];
                    float dx = point[0] - (left + right) / 2.0f;
                    float dy = point[1] - (top + bottom) / 2.0f;

                    float d1 = (float) Math.sqrt(dy * dy + dx * dx);

                    // The radius is the mean of half the width and half the height: a 200 by 100
                    // rectangle gives (200 + 100) / 4 = 75.
                    float n1 = (right - left + (bottom - top)) / 4.0f;

                    inArea = !(d1 > n1);
                }
                break;
            default:
                break;
        }

        return inArea;
    }

    /**
     * Builds the hit areas at the first touch, by which time the views are laid out. It then
     * records where the touched view sits on screen and hands the event to onTouchEvent, whose
     * result it returns.
     */
    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {

        if (layoutMeasured == false) {
            layoutMeasured = true;
            initHitAreas();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        viewX = location[0];
        viewY = location[1];

        return onTouchEvent(event);
    }

    /**
     * Also the Activity's own handler for touches no view takes; in that case viewX and viewY keep
     * the offset from the last onTouch. Slots follow event pointer order, not pointer ids, and are
     * shifted as pointers come and go. Returns true only when the action index is out of range.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean empty = false;

        int action = event.getActionMasked();

        // The action index is used directly as the slot number.
        int pointerId = event.getActionIndex();

        if (pointerId >= MAX_POINTERS) {

            empty = true;
        }
        else {

            float[] location = new float[2];
            pointerCount = event.getPointerCount();

            switch (action) {
                // A new gesture clears every slot and the hat.
                case MotionEvent.ACTION_DOWN:
                    this.hatIndex = -1;
                    for (int i = 0; i < MAX_POINTERS; i++) {
                        pressedPointers[i] = false;
                        pointerState[i][VALUECHANGE_STATE] =
                            (float) VALUECHANGE_STATE_RELEASED;
                    }

                    location[0] = event.getX(pointerId) + viewX;
                    location[1] = event.getY(pointerId) + viewY;

                    updatePointer(location, pointerId, true);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // The new pointer takes event index pointerId and later pointers move up one,
                    // so later slots move up one too; one pushed past the last slot is let go.
                    releasePointer(MAX_POINTERS - 1);
                    for (int i = MAX_POINTERS - 1; i > pointerId; i--) {
                        copySlot(i - 1, i);
                    }
                    // The hat slot moved up with the shift, so its index follows.
                    if (hatIndex >= pointerId) {
                        hatIndex++;
                    }
                    location[0] = event.getX(pointerId) + viewX;
                    location[1] = event.getY(pointerId) + viewY;

                    updatePointer(location, pointerId, true);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    pointerCount = event.getPointerCount();
                    break;

                // Slots are pressed in event pointer order, so the n-th pressed slot takes event
                // pointer index n.
                case MotionEvent.ACTION_MOVE:
                    int index = 0;
                    for (int i = 0; i < pointerCount; i++) {
                        if (pressedPointers[i]) {
                            location[0] = event.getX(index) + viewX;
                            location[1] = event.getY(index) + viewY;
                            updatePointer(location, i, false);
                            index++;
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    releasePointer(pointerId);
                    // Later slots move down one, so the n-th pressed slot keeps matching event
                    // pointer index n.
                    for (int i = pointerId; i < MAX_POINTERS - 1; i++) {
                        copySlot(i + 1, i);
                    }
                    // Nothing copies into the last slot, so it is cleared by hand.
                    pressedPointers[MAX_POINTERS - 1] = false;
                    pointerState[MAX_POINTERS - 1][VALUECHANGE_STATE] =
                        (float) VALUECHANGE_STATE_RELEASED;
                    // Only slots above the removed one moved down; if the removed slot held the
                    // hat, releasePointer already cleared it.
                    if (hatIndex > pointerId) {
                        hatIndex--;
                    }
                    break;

                // A count of 0 makes the next updateTouchState treat everything as released; a hat
                // held by this slot is cleared at once.
                case MotionEvent.ACTION_UP:
                    pointerCount = 0;
                    releasePointer(pointerId);
                    break;

                default:
                    break;
            }

            // The snapshot gives updateTouchState the state after a whole event.
            for (int i = 0; i < MAX_POINTERS; i++) {
                prevPointerState[i][0] = pointerState[i][0];
                prevPointerState[i][1] = pointerState[i][1];
                prevPointerState[i][VALUECHANGE_STATE] =
                    pointerState[i][VALUECHANGE_STATE];
            }

            // prevAnchor keeps the anchor from before this event, and in ONESTEP mode the anchor
            // then jumps to the hat's stored point. Together they give the step just taken, or no
            // step.
            prevAnchor[0] = anchor[0];
            prevAnchor[1] = anchor[1];

            if (moveMode == MOVE_MODE_ONESTEP) {
                if (hatIndex != -1) {
                    anchor[0] = pointerState[hatIndex][0];
                    anchor[1] = pointerState[hatIndex][1];
                }
            }
        }
        return empty;
    }

    // Hit areas: 0 hat circle, 1/8 left buttons, 2/9 right buttons, 3-6 four buttons,
    // 7 start, 10 select, 11-14 between two of the four buttons, 15 header, 16 right body
    private void initHitAreas() {
        // Most rectangles use getLeft and getTop, which are relative to each view's parent. The
        // body areas add the body layer's offset, and the four buttons add the right body's offset
        // plus that of an optional sub-layout.
        hitAreas[AREA_UPPER][0] = btnLeft.getLeft();
        hitAreas[AREA_UPPER][1] = btnLeft.getTop();
        hitAreas[AREA_UPPER][2] = btnLeft.getWidth() + hitAreas[AREA_UPPER][0];
        hitAreas[AREA_UPPER][3] = btnLeft.getHeight() + hitAreas[AREA_UPPER][1];
        hitAreas[8][0] = btnLeft2.getLeft();
        hitAreas[8][1] = btnLeft2.getTop();
        hitAreas[8][2] = btnLeft2.getWidth() + hitAreas[8][0];
        hitAreas[8][3] = btnLeft2.getHeight() + hitAreas[8][1];
        hitAreas[AREA_LOWER][0] = btnRight.getLeft();
        hitAreas[AREA_LOWER][1] = btnRight.getTop();
        hitAreas[AREA_LOWER][2] = btnRight.getWidth() + hitAreas[AREA_LOWER][0];
        hitAreas[AREA_LOWER][3] = btnRight.getHeight() + hitAreas[AREA_LOWER][1];
        hitAreas[9][0] = btnRight2.getLeft();
        hitAreas[9][1] = btnRight2.getTop();
        hitAreas[9][2] = btnRight2.getWidth() + hitAreas[9][0];
        hitAreas[9][3] = btnRight2.getHeight() + hitAreas[9][1];

        View bodyLayer = findViewById(R.id.boby_layer);
        int bodyLeft = bodyLayer.getLeft();
        int bodyTop = bodyLayer.getTop();
        View leftBody = findViewById(R.id.leftboby_layer);
        hitAreas[AREA_CIRCLE][0] = leftBody.getLeft() + bodyLeft;
        hitAreas[AREA_CIRCLE][1] = leftBody.getTop() + bodyTop;
        hitAreas[AREA_CIRCLE][2] = leftBody.getWidth() + hitAreas[AREA_CIRCLE][0];
        hitAreas[AREA_CIRCLE][3] = leftBody.getHeight() + hitAreas[AREA_CIRCLE][1];
        View rightBody = findViewById(R.id.rightboby_layer);
        hitAreas[16][0] = bodyLeft + rightBody.getLeft();
        hitAreas[16][1] = bodyTop + rightBody.getTop();
        hitAreas[16][2] = rightBody.getWidth() + hitAreas[16][0];
        hitAreas[16][3] = rightBody.getHeight() + hitAreas[16][1];

        // Areas 3 to 6 are widened by edge on the left and right, and areas 11 to 14 by edge on
        // every side.
        int edge = (int) getResources().getDimension(R.dimen.button_edge);

        View rightBody1 = findViewById(R.id.rightboby_layer1);
        // The sub-layouts may be absent from the layout in use; their offset is then 0.
        int left1 = rightBody1 != null ? rightBody1.getLeft() : 0;
        int top1 = rightBody1 != null ? rightBody1.getTop() : 0;
        hitAreas[3][0] = left1 + (hitAreas[16][0] + btn4l.getLeft()) - edge;
        hitAreas[3][1] = top1 + (hitAreas[16][1] + btn4l.getTop());
        hitAreas[3][2] = btn4l.getWidth() + hitAreas[3][0] + edge;
        hitAreas[3][3] = btn4l.getHeight() + hitAreas[3][1];

        View rightBody2 = findViewById(R.id.rightboby_layer2);
        int left2;
        if (rightBody2 != null) {
            left2 = rightBody2.getLeft();
        }
        else {
            left2 = 0;
        }
        int top2;
        if (rightBody2 != null) {
            top2 = rightBody2.getTop();
        }
        else {
            top2 = 0;
        }
        hitAreas[5][0] = hitAreas[16][0] + btn4u.getLeft() + left2 - edge;
        hitAreas[5][1] = hitAreas[16][1] + btn4u.getTop() + top2;
        hitAreas[5][2] = btn4u.getWidth() + hitAreas[5][0] + edge;
        hitAreas[5][3] = btn4u.getHeight() + hitAreas[5][1];
        hitAreas[6][0] = left2 + (hitAreas[16][0] + btn4d.getLeft()) - edge;
        hitAreas[6][1] = top2 + (hitAreas[16][1] + btn4d.getTop());
        hitAreas[6][2] = btn4d.getWidth() + hitAreas[6][0] + edge;
        hitAreas[6][3] = btn4d.getHeight() + hitAreas[6][1];

        View rightBody3 = findViewById(R.id.rightboby_layer3);
        int left3 = rightBody3 != null ? rightBody3.getLeft() : 0;
        int top3 = rightBody3 != null ? rightBody3.getTop() : 0;
        hitAreas[4][0] = left3 + (hitAreas[16][0] + btn4r.getLeft()) - edge;
        hitAreas[4][1] = top3 + (hitAreas[16][1] + btn4r.getTop());
        hitAreas[4][2] = btn4r.getWidth() + hitAreas[4][0] + edge;
        hitAreas[4][3] = btn4r.getHeight() + hitAreas[4][1];

        View header = findViewById(R.id.header_layer);
        hitAreas[15][0] = header.getLeft();
        hitAreas[15][1] = header.getTop();
        hitAreas[15][2] = header.getWidth() + hitAreas[15][0];
        hitAreas[15][3] = header.getHeight() + hitAreas[15][1];

        // Start and select take their screen position from getLocationOnScreen rather than from
        // their parent.
        int[] startLocation = new int[2];
        btnStart.getLocationOnScreen(startLocation);
        hitAreas[7][0] = startLocation[0];
        hitAreas[7][1] = startLocation[1];
        hitAreas[7][2] = btnStart.getWidth() + hitAreas[7][0];
        hitAreas[7][3] = btnStart.getHeight() + hitAreas[7][1];

        int[] selectLocation = new int[2];
        btnSelect.getLocationOnScreen(selectLocation);
        hitAreas[10][0] = selectLocation[0];
        hitAreas[10][1] = selectLocation[1];
        hitAreas[10][2] = btnSelect.getWidth() + hitAreas[10][0];
        hitAreas[10][3] = btnSelect.getHeight() + hitAreas[10][1];

        // Each combined area takes its sides from two neighbouring buttons: 11 from areas 5 and 3,
        // 12 from 6 and 3, 13 from 5 and 4, and 14 from 6 and 4. These pairs match the two nibbles
        // of each area's hatCommands code.
        hitAreas[11][0] = hitAreas[5][0] - edge;
        hitAreas[11][1] = hitAreas[3][1] - edge;
        hitAreas[11][2] = hitAreas[3][2] + edge;
        hitAreas[11][3] = hitAreas[5][3] + edge;
        hitAreas[12][0] = hitAreas[6][0] - edge;
        hitAreas[12][1] = hitAreas[6][1] - edge;
        hitAreas[12][2] = hitAreas[3][2] + edge;
        hitAreas[12][3] = hitAreas[3][3] + edge;
        hitAreas[13][0] = hitAreas[4][0] - edge;
        hitAreas[13][1] = hitAreas[4][1] - edge;
        hitAreas[13][2] = hitAreas[5][2] + edge;
        hitAreas[13][3] = hitAreas[5][3] + edge;
        hitAreas[14][0] = hitAreas[4][0] - edge;
        hitAreas[14][1] = hitAreas[6][1] - edge;
        hitAreas[14][2] = hitAreas[6][2] + edge;
        hitAreas[14][3] = hitAreas[4][3] + edge;
    }

    /**
     * Subscribes to the TV's NRC events, returning true below NRC version 4.0, where no login is
     * needed. Otherwise it needs the stored application id and keyword for the device's uuid and
     * returns false without them. With both present, it sends command type 20 synchronously and
     * returns its result, which callers here ignore.
     */
    private boolean subscribeNrc() {
        VieraInformationData infoData = new VieraInformationData();
        boolean ret = true;

        VieraRemoteApplication vieraApp = (VieraRemoteApplication) getApplication();

        VieraRemoteApplication.loadInformation(infoData);
        if (infoData.getNrcVersion() < 4.0f) {
            // NRC4未満では認証不要
            ret = true;

        }
        else {
            String uuid = infoData.getUuid();
            String appId = vieraApp.getPinAppId(uuid);
            String keyWordText = vieraApp.getPinKeyWord(uuid);
            if (!vieraApp.areBothNonEmpty(appId, keyWordText)) {
                // サブスクーライブには application id,keyword必須
                ret = false;
            }
            else {
                NrcCommand nrcCommand = new NrcCommand();
                nrcCommand.setCommandType(20);

                nrcCommand.setApplicationId(appId);
                nrcCommand.setKeyWord(keyWordText);

                ret = serviceController.sendSyncCommand(nrcCommand);

            }
        }
        return ret;
    }

    /**
     * Disconnects the shared connection; it always returns true, and no caller here reads the
     * result.
     */
    private boolean stopConnection() {
        ConnectionManager.getInstance().disconnect();
        return true;
    }

    /**
     * Sets full screen, no title and sensor landscape, inflates the layout, wires every pad view
     * and the root layer to onTouch, and resets the pad state. Android requires the window feature
     * request to come before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setContentView(R.layout.gamepad);

        // Read once here; moves are compared with 1.2 times this value.
        moveDistance = this.getResources()
            .getDimension(R.dimen.nen_move_distance);

        gamePadSubscribe = getIntent()
            .getBooleanExtra("SUBSCRIBE_FLAG", false);

        jogButton = (ImageButton) findViewById(R.id.jog);
        jogButton.setOnTouchListener(this);

        btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnTouchListener(this);
        btnLeft2 = findViewById(R.id.btn_left2);
        btnLeft2.setOnTouchListener(this);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setOnTouchListener(this);
        btnRight2 = findViewById(R.id.btn_right2);
        btnRight2.setOnTouchListener(this);
        btn4l = findViewById(R.id.btn_4l);
        btn4l.setOnTouchListener(this);
        btn4u = findViewById(R.id.btn_4u);
        btn4u.setOnTouchListener(this);
        btn4d = findViewById(R.id.btn_4d);
        btn4d.setOnTouchListener(this);
        btn4r = findViewById(R.id.btn_4r);
        btn4r.setOnTouchListener(this);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnTouchListener(this);
        btnSelect = findViewById(R.id.btn_select);
        btnSelect.setOnTouchListener(this);
        allLayer = (RelativeLayout) findViewById(R.id.all_layer);
        allLayer.setOnTouchListener(this);

        btnReturn = findViewById(R.id.btn_return);
        btnReturn.setClickable(true);
        GamePadCloseListener listener = new GamePadCloseListener(this);
        btnReturn.setOnClickListener(listener);

        // Starts with no buttons and no hat, so the first press sends a clean state.
        btnCommand = BUTTEN_COMMAND_NONE;
        hatCommand = 0;
        for (int i = 0; i < buttonPressed.length; i++) {
            buttonPressed[i] = false;
        }

        ((VieraRemoteApplication) getApplication()).getAdManager()
            .addListener(this);

        tipsInfoButton = (ImageView) findViewById(R.id.tips_info_button);
        tipsInfoButton.setOnClickListener(new GamePadSizeClickListener(this));

        tipHelpView = (TipHelpView) findViewById(R.id.tip_help_view);
        tipsBalloon =
            (TipsBalloonView) findViewById(R.id.tip_help_balloon);
        tipsBalloon.show("game_pad",
            R.drawable.balloon_menu_top_center, R.string.balloon_return);
        VieraRemoteApplication.getInstance()
            .onScreenCreated();
    }

    /**
     * Frees the help view's bitmap and stops listening to the ad manager, which onCreate
     * registered.
     */
    @Override
    public void onDestroy() {
        tipHelpView.recycleBitmap();
        super.onDestroy();
        ((VieraRemoteApplication) getApplication()).getAdManager()
            .removeListener(this);
    }

    /**
     * Sets up a fresh handler, listens to and binds the service, subscribes, loads the jog frames
     * and queues handler message 1. onPause undoes all of this, so it runs again on every resume.
     */
    @Override
    public void onResume() {

        handler = new Handler(new GamePadMessageCallback(this));
        serviceController.addListener(this);
        serviceController.bindDlnaService(this);

        subscribeNrc();

        jogFrame00 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_00);
        jogFrame01 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_01);
        jogFrame02 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_02);
        jogFrame03 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_03);
        jogFrame04 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_04);
        jogFrame05 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_05);
        jogFrame06 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_06);
        jogFrame07 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_07);
        jogFrame08 =
            this.getResources()
                .getDrawable(R.drawable.game_jog_08);

        // onPause removes this message if it is still pending.
        handler.sendEmptyMessageDelayed(1, SNORT_TIME);

        super.onResume();
        // The help task runs unless the caller passed false for this extra.
        boolean isFromMenu = getIntent().getBooleanExtra(
            "EXTRA_IS_MENU_CLICK", true);
        if (isFromMenu) {
            startHelpTask();
        }
        VieraRemoteApplication.getInstance()
            .updateAnalyticsUser("Gamepad");

    }

    public void startHelpTask() {
        HelpDisplayTask task =
            new HelpDisplayTask(this);
        // A String[] argument, because doInBackground casts its parameters to String[].
        task.execute(new String[0]);
    }

    /**
     * Adds the Hybridcast flag and sets result code 10; a null intent is replaced by a new one.
     */
    void putReceivedExtras(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("EXTRA_IS_RECEIVED_HYBRIDCAST",
            receivedHybridcast);
        setResult(10, intent);
    }

    /**
     * Adds the HbbTV flag and sets result code 11; a null intent is replaced by a new one.
     */
    void putHbbTvExtras(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("EXTRA_IS_RECEIVED_HBBTV", receivedHbbtv);
        setResult(11, intent);
    }

    /**
     * A long press of back closes the screen the same way onBackPressed does; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        boolean result = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("ACTIVITY_EXTRA_GAME_PAD_SUBSCRIBE",
                    gamePadSubscribe);
                setResult(RESULT_CANCELED, intent);

                putReceivedExtras(intent);

                putHbbTvExtras(intent);

                finish();

                result = true;
                break;
            default:
                result = super.onKeyLongPress(keyCode, event);
                break;
        }

        return result;
    }

    /**
     * setResult is called three times with the same intent, so the screen ends with code 11 and an
     * intent holding the subscribe, Hybridcast and HbbTV extras.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ACTIVITY_EXTRA_GAME_PAD_SUBSCRIBE",
            gamePadSubscribe);
        setResult(RESULT_CANCELED, intent);

        putReceivedExtras(intent);

        putHbbTvExtras(intent);

        finish();
    }

    /**
     * While the tip help view is showing, the back key only hides it and is consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && tipHelpView.isShowing()) {
            tipHelpView.hide();
            result = true;
        }
        else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Drops the connection, stops listening, restarts the service, cancels any pending handler
     * message 1 and releases the jog frames; onResume sets all of these up again.
     */
    @Override
    public void onPause() {

        stopConnection();
        serviceController.removeListener(this);
        serviceController.restartService(true);
        handler.removeMessages(1);
        handler = null;
        jogFrame00 = null;
        jogFrame01 = null;
        jogFrame02 = null;
        jogFrame03 = null;
        jogFrame04 = null;
        jogFrame05 = null;
        jogFrame06 = null;
        jogFrame07 = null;
        jogFrame08 = null;

        super.onPause();

    }

    /**
     * Forgets the stored pin data of the current device, drops the connection, opens the device
     * search screen with a slide animation and closes this one.
     */
    final void openRemote() {
        VieraRemoteApplication vieraApp = (VieraRemoteApplication) getApplication();
        VieraInformationData dispData1 = new VieraInformationData();
        VieraRemoteApplication.loadInformation(dispData1);
        vieraApp.removePinData(dispData1.getUuid());

        stopConnection();

        startActivity(new Intent(this, SearchDeviceListActivity.class));
        overridePendingTransition(R.anim.simple_mode_in_alpha,
            R.anim.simple_mode_out_right);
        finish();
    }

    /**
     * Messages are ignored; every listener method here returns false.
     */
    @Override
    public boolean notifyMessage(int id, MessageType type, DeviceType device,
        int deviceNo, String addr) {
        return false;
    }

    /**
     * Ids 2 and 8 show a connection-failed dialog, and id 22 with error 606 posts the error
     * runnable; every other case is ignored.
     */
    @Override
    public boolean notifyError(int id, int errorNo) {

        switch (id) {
            case 2:
            case 8:
                ErrorDialog dialog = new ErrorDialog(this);
                dialog.setMessage(getResources().getString(
                    R.string.dialog_connection_failed));
                dialog.show(ErrorDialog.BUTTON_POSITIVE,
                    ErrorDialog.BUTTON_NEGATIVE);
                break;
            case 22:
                switch (errorNo) {
                    case 606:
                        postErrorRunnable();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The same 606 result on a type 20 NrcCommand, the type subscribeNrc sends, also posts the
     * error runnable.
     */
    @Override
    public boolean notifyEvent(DlnaCommand cmd, Object object) {
        if (cmd instanceof NrcCommand) {
            NrcCommand command = (NrcCommand) cmd;
            if (command.getCommandType() == 20) {
                switch (command.getEncResult()) {
                    case 606:

                        postErrorRunnable();
                        break;
                    default:
                        break;
                }
            }
        }

        return false;
    }

    /**
     * Posts to the main looper, so the runnable runs on the main thread whichever thread reports
     * the error.
     */
    private void postErrorRunnable() {

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new GamePadErrorRunnable(this));
    }

    @Override
    public boolean notifyNetworkChange(NetworkType type) {
        return false;
    }

    /**
     * Once the service is running, subscribes again and sends a type 0 SubscribeCommand.
     */
    @Override
    public boolean notifyStateChange(ServiceState state) {
        switch (state) {
            case RUNNING:

                subscribeNrc();
                // ServiceController動作中
                SubscribeCommand command = new SubscribeCommand();
                command.setCommandType(0);
                serviceController.sendCommand(command);

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Updates the three flags returned on close from each NRC status. Leaving Hybridcast clears
     * its stored data, ids and pending uuid; leaving HbbTV clears its data map.
     */
    @Override
    public boolean notifySubscribe(SubscribeData subscribe) {
        if (subscribe instanceof NrcSubscribeData) {

            NrcSubscribeData nrcSubscribe = (NrcSubscribeData) subscribe;
            if (nrcSubscribe.getInput() == InputMode.GAMEPAD_MODE) {
                gamePadSubscribe = true;
            }
            else {
                gamePadSubscribe = false;
            }

            if (nrcSubscribe.getAppInfo() == ApplicationInfo.HC) {
                receivedHybridcast = true;
            }
            else {
                receivedHybridcast = false;
                ((VieraRemoteApplication) getApplication()).clearHybridcastData();
                ((VieraRemoteApplication) getApplication()).clearHybridCastIds();
                ((VieraRemoteApplication) getApplication()).clearPendingUuid();
            }
            if (nrcSubscribe.getAppInfo() == ApplicationInfo.HBB_TV) {
                receivedHbbtv = true;
            }
            else {
                receivedHbbtv = false;
                ((VieraRemoteApplication) getApplication()).clearHbbTvDataMap();
            }
        }

        return false;
    }

    /**
     * Repeats the subscription sequence of notifyStateChange whenever the connection comes up.
     */
    @Override
    public boolean notifyConnection(boolean isConnected) {
        if (isConnected) {

            subscribeNrc();
            SubscribeCommand command = new SubscribeCommand();
            command.setCommandType(0);
            serviceController.sendCommand(command);

        }
        return false;
    }

    /**
     * Sets code 10 and then 11 on two separate intents, so the final result carries only the HbbTV
     * flag; the screen then closes.
     */
    @Override
    public void onLocaleChanged() {

        putReceivedExtras(new Intent());

        putHbbTvExtras(new Intent());
        finish();
    }
}
