/*
 * Routes cursor, gesture and gamepad commands to the shared ConnectionManager by type code, with
 * one private method per type. dispatch stores the outcome on the command and reports it through
 * CallbackManager. A failed send gives an error with code 1, an unknown type gives an error with
 * code 0, and success gives an event with no list.
 */
package com.zennolor.pavc.viera.service.controller;

import android.graphics.Point;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.SocketCommand;

public class DmsController2 {
	private static DmsController2 instance = new DmsController2();
	private ConnectionManager connector = ConnectionManager.getInstance();

	private DmsController2() {
	}

	public static DmsController2 getInstance() {
		return instance;
	}

	/**
	 * The swipe carries the point's x and y together with the pointer count.
	 */
	private boolean dispatchTouch(SocketCommand command) {
		Point point = command.getPoint();
		return connector.sendCursorSwipe(point.x, point.y, command.getPointerCount());
	}

	private boolean dispatchZoom(SocketCommand command) {
		return connector.sendCursorPinch(command.getZoomScale());
	}

	private boolean dispatchTap(SocketCommand command) {
		return connector.sendCursorTap(command.getPointerCount(), command.getTapCount());
	}

	private boolean dispatchButton(SocketCommand command) {
		return connector.sendCursorClick(command.getButtonId());
	}

	/**
	 * The wheel state and angle are read from the command and passed on as they are.
	 */
	private boolean dispatchWheel(SocketCommand command) {
		int state = command.getWheelState();
		int angle = command.getWheelAngle();
		return connector.sendCursorWheel(state, angle);
	}

	private boolean dispatchGamepad(SocketCommand command) {
		return connector.sendGamepad(command.getGamepadButtonId(), command.getGamepadHatId());
	}

	/**
	 * A null command or a type of -1 only logs a warning and returns false; setSuccess and the
	 * callbacks do not run in that case.
	 */
	public boolean dispatch(SocketCommand sC) {
		int err = 0;
		boolean result;

		if (sC == null || sC.getCommandType() == -1) {
			Log2.warn("DmsController", "[CommandError] no Object");
			result = false;
		} else {
			switch (sC.getCommandType()) {
				case 0:
					result = dispatchTouch(sC);
					if (!result) {
						err = 1;
					}
					break;

				case 1:
					result = dispatchZoom(sC);
					if (!result) {
						err = 1;
					}
					break;

				case 2:
					result = dispatchTap(sC);
					if (!result) {
						err = 1;
					}
					break;

				case 3:
					result = dispatchButton(sC);
					if (!result) {
						err = 1;
					}
					break;

				case 4:
					result = dispatchGamepad(sC);
					if (!result) {
						err = 1;
					}
					break;

				case 5:
					result = dispatchWheel(sC);
					if (!result) {
						err = 1;
					}
					break;

				// err is still 0 here, so an unknown type is reported as error code 0.
				default:
					Log2.warn("DmsController", "[CommandError] undefine command");
					result = false;
					break;
			}

			// Success is stored before the callbacks run, so a listener handed the command by
			// notifyEvent can read the outcome.
			sC.setSuccess(result);
			if (!result) {
				CallbackManager.getInstance().notifyError("DmsController", err, 0);
			} else {
				CallbackManager.getInstance().notifyEvent(sC, null);
			}
		}

		return result;
	}
}
