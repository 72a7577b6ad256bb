/*
 * Turns a click on the dialog's left button into a positive-button callback and then closes the
 * dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hands a click on the dialog's left button to its listener, then dismisses the dialog.
 */
final class LeftButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final DialogInterface.OnClickListener listener;
	private final CommonDialog dialog;

	LeftButtonListener(DialogBuilder builder, DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener must not be null. It runs before dismiss, so it still sees the dialog
		// showing and gets BUTTON_POSITIVE as the button id.
		listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
