/*
 * Dialog button handler that dismisses the dialog and then opens the location settings through
 * activity.openLocationSettings.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
		final MainActivity activity;
		ReloadDialogListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			activity.openLocationSettings();
		}
}
