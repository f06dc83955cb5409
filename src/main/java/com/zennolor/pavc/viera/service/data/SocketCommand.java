/*
 * Carries one input event: swipe, pinch, tap, button, gamepad or wheel, with its kind codes as the
 * SOCKET_COMMAND_TYPE constants and -1 for none. Each event fills only the fields it uses, and the
 * rest keep their defaults of 0 and a null point. This class adds no Parcel handling of its own.
 */
package com.zennolor.pavc.viera.service.data;

import android.graphics.Point;

import com.zennolor.pavc.viera.service.DlnaCommand;

public class SocketCommand extends DlnaCommand {

    public static final int SOCKET_COMMAND_TYPE_BUTTON = 3;

    public static final int SOCKET_COMMAND_TYPE_GAMEPAD = 4;

    public static final int SOCKET_COMMAND_TYPE_NONE = -1;

    public static final int SOCKET_COMMAND_TYPE_PINCH = 1;

    public static final int SOCKET_COMMAND_TYPE_SWIPE = 0;

    public static final int SOCKET_COMMAND_TYPE_TAP = 2;

    public static final int SOCKET_COMMAND_TYPE_WHEEL = 5;

    private int mButtonId = 0;

    private int mGamepadButtonId = 0;

    private int mGamepadHatId = 0;

    /**
     * Stays null until setPoint is called, so callers of getPoint must handle null. The getter
     * returns the same mutable Point, so changes made through it reach this command.
     */
    private Point mPoint = null;

    private int mPointerCount = 0;

    private int mTapCount = 0;

    /**
     * Has no initializer, but int fields default to 0 anyway, like the fields above.
     */
    private int mWheelAngle;

    private int mWheelState;

    private int mZoomScale = 0;

    public int getButtonId() {
        return mButtonId;
    }

    public int getGamepadButtonId() {
        return mGamepadButtonId;
    }

    public int getGamepadHatId() {
        return mGamepadHatId;
    }

    public Point getPoint() {
        return mPoint;
    }

    public int getPointerCount() {
        return mPointerCount;
    }

    public int getTapCount() {
        return mTapCount;
    }

    public int getWheelAngle() {
        return mWheelAngle;
    }

    public int getWheelState() {
        return mWheelState;
    }

    public int getZoomScale() {
        return mZoomScale;
    }

    public void setButtonId(int buttonId) {
        this.mButtonId = buttonId;
    }

    public void setGamepadButtonId(int mGamepadButtonId) {
        this.mGamepadButtonId = mGamepadButtonId;
    }

    public void setGamepadHatId(int mGamepadHatId) {
        this.mGamepadHatId = mGamepadHatId;
    }

    public void setPoint(Point point) {
        this.mPoint = point;
    }

    public void setPointerCount(int pointerCount) {
        this.mPointerCount = pointerCount;
    }

    public void setTapCount(int tapCount) {
        this.mTapCount = tapCount;
    }

    public void setWheelAngle(int wheelAngle) {
        this.mWheelAngle = wheelAngle;
    }

    public void setWheelState(int wheelState) {
        this.mWheelState = wheelState;
    }

    public void setZoomScale(int zoomScale) {
        this.mZoomScale = zoomScale;
    }
}
