/*
 * Dialog button handler that dismisses the dialog before calling activity.exitApp, so the dialog
 * is not left showing.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
		final MainActivity activity;
		ExitDialogListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			activity.exitApp();
		}
}
