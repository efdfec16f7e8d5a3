package com.quasadex.mapwalker;

import android.content.DialogInterface;

/**
 * Does the same as ExitDialogListener: it dismisses the dialog, then calls exitApp.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
		final MainActivity activity;
		ExitConfirmListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			activity.exitApp();
		}
}
