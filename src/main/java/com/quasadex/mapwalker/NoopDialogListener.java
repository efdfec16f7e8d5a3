package com.quasadex.mapwalker;

import android.content.DialogInterface;

/**
 * Only closes the dialog.
 */
class NoopDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	NoopDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
