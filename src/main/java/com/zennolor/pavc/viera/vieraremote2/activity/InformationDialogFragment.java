/*
 * Builds the dialog for one ConnectionState. The state is read back from the arguments bundle,
 * while the listeners and HTML text are kept only in fields, so the owner sets them before the
 * dialog is shown. onCreateDialog picks one of two dialog kinds: an AlertDialog with an OK button
 * for NOTIFICATION_DIALOG, or an indeterminate ProgressDialog whose message depends on the state.
 * onCancel and onDismiss let the framework finish first and then pass the event on to the owner.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Progress or notification dialog for one ConnectionState. Loading, search and login states show
 * a spinner; NOTIFICATION_DIALOG shows the HTML text given by setHtmlContent with an OK button.
 * The owners keep one instance at a time and clear their field from the dismiss listener.
 */
public class InformationDialogFragment extends DialogFragment {

	private static final String ARG_STATE = "ARG_STATE";

	private DialogInterface.OnDismissListener dismissListener;
	private DialogInterface.OnCancelListener cancelListener;
	private String htmlContent;

	public static InformationDialogFragment newInstance(ConnectionState state) {
		InformationDialogFragment fragment = new InformationDialogFragment();
		Bundle args = new Bundle();
		// The state is stored as its ordinal, and getState maps it back through values(), so the
		// enum's order has to stay the same.
		args.putInt(ARG_STATE, state.ordinal());
		fragment.setArguments(args);
		return fragment;
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
	}

	public void setCancelListener(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
	}

	public void setHtmlContent(String html) {
		htmlContent = html;
	}

	private ConnectionState getState() {
		return ConnectionState.values()[getArguments().getInt(ARG_STATE)];
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ConnectionState state = getState();
		if (state == ConnectionState.NOTIFICATION_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Without setHtmlContent the notice shows an empty message rather than failing on
			// null.
			builder.setMessage(htmlContent != null ? Html.fromHtml(htmlContent) : "");
			// The OK button has no listener: pressing it just dismisses the dialog, which reaches
			// onDismiss below.
			builder.setPositiveButton(R.string.dialog_ok_button_title, null);
			return builder.create();
		}
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		// Touches outside do not close the spinner, but the back key can still cancel it through
		// onCancel.
		dialog.setCanceledOnTouchOutside(false);
		switch (state) {
		// CONNECTING and DEVICE_SEARCH share the connecting text, and CONNECTION_ERROR also keeps
		// the spinner. Every other state shows the generic loading text.
		case CONNECTING:
		case DEVICE_SEARCH:
			dialog.setMessage(getString(R.string.device_select_connecting));
			break;
		case CONNECTION_ERROR:
			dialog.setMessage(getString(R.string.dialog_connection_failed));
			break;
		default:
			dialog.setMessage(getString(R.string.dialog_loading));
			break;
		}
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A cancel is followed by a dismiss, so an owner that clears its field here sees both
		// cases.
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}
}
