package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * This class provides some public functions for building custom dialog.
 */
public class CustomDialogBuilder {
	/**
	 * Collected under the keys "message", "positive_text" and "negative_text".
	 */
	Bundle arguments;
	CustomDialog dialog;
	
	/**
	 * Constructor method.
	 */
	public CustomDialogBuilder() {
		arguments = new Bundle();
		dialog = new CustomDialog();
	}
	
	/**
	 * Build a dialog.
	 * @return The dialog with the collected arguments.
	 */
	public CustomDialog build() {
		// Each call returns the same dialog instance with these arguments.
		dialog.setArguments(arguments);
		return dialog;
	}
	
	/**
	 * Set a message.
	 * @param message A message.
	 */
	public void setMessage(final String message) {
		// Stored as given, even when null or empty.
		arguments.putString("message", message);
	}
	
	/**
	 * Set a text for positive button.
	 * @param positiveText A text for positive button.
	 */
	public void setPositiveText(final String positiveText) {
		// Null or empty text is not stored, so the key stays absent or keeps its earlier value.
		if(TextUtils.isEmpty(positiveText) == false) {
			arguments.putString("positive_text", positiveText);
		}
	}
	
	/**
	 * Set a text for negative button.
	 * @param negativeText A text for negative button.
	 */
	public void setNegativeText(final String negativeText) {
		// Null or empty text is not stored, so the key stays absent or keeps its earlier value.
		if(TextUtils.isEmpty(negativeText) == false) {
			arguments.putString("negative_text", negativeText);
		}
	}
}
