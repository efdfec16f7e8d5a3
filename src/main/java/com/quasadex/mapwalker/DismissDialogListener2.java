package com.quasadex.mapwalker;

import android.content.DialogInterface;

/**
 * Only closes the dialog, the same as CancelDialogListener.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
