/*
 * Dialog button handler that only dismisses the dialog; onClick never uses the activity reference
 * it holds.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
