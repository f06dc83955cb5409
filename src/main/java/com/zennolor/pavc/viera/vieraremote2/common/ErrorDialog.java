package com.zennolor.pavc.viera.vieraremote2.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A modal message with one OK button. The button (or Back) closes it and calls the listener.
 *
 * Callers name the two ints of {@link #show(int, int)} differently (type and button, mode and
 * option, width and height...); every dialog looks the same, so all of them are 0.
 * {@link #setButtons(int, int)} and {@link #setOptions(int, int)} show the dialog too, and
 * showing a dialog that is already up does nothing.
 */
public class ErrorDialog {

	public static final int DEFAULT_TYPE			= 0;
	public static final int DEFAULT_MODE			= 0;
	public static final int DEFAULT_STYLE			= 0;
	public static final int DEFAULT_PRIMARY			= 0;
	public static final int DEFAULT_WIDTH			= 0;
	public static final int TYPE_ERROR				= 0;
	public static final int TYPE_CONNECTION_FAILED	= 0;
	public static final int DEFAULT_BUTTON			= 0;
	public static final int DEFAULT_BUTTONS			= 0;
	public static final int DEFAULT_OPTION			= 0;
	public static final int DEFAULT_SECONDARY		= 0;
	public static final int DEFAULT_HEIGHT			= 0;
	public static final int BUTTON_OK				= 0;
	public static final int OK_BUTTON				= 0;
	public static final int CANCEL_BUTTON			= 0;
	public static final int BUTTON_POSITIVE			= 0;
	public static final int BUTTON_NEGATIVE			= 0;
	public static final int POSITIVE_BUTTON			= 0;
	public static final int NEGATIVE_BUTTON			= 0;
	public static final int BUTTON_FIRST			= 0;
	public static final int BUTTON_SECOND			= 0;

	private final Context context;
	private String message;
	private ActionCallback listener;
	private AlertDialog dialog;

	public ErrorDialog(Context context) {
		this.context = context;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}

	public void setCallback(ActionCallback listener) {
		setListener(listener);
	}

	public void setDismissListener(ActionCallback listener) {
		setListener(listener);
	}

	public void setEventListener(ActionCallback listener) {
		setListener(listener);
	}

	public void setDialogType(int type) {
	}

	public void setButtons(int first, int second) {
		show(first, second);
	}

	public void setOptions(int first, int second) {
		show(first, second);
	}

	public void show(int first, int second) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onAction();
				}
			}
		});
		dialog.show();
	}

	/** Closes the dialog without calling the listener. */
	public void dismiss() {
		if (dialog != null) {
			AlertDialog shown = dialog;
			dialog = null;
			shown.setOnDismissListener(null);
			shown.dismiss();
		}
	}
}
