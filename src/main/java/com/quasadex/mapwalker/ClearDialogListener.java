/*
 * Dialog button handler that dismisses the dialog and then opens the developer settings through
 * activity.openDevSettings.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ClearDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.openDevSettings();
	}
}
