/*
 * Negative-button handler of the update dialog. It stores the offered version under UpdateVersion,
 * and SettingsCallback compares that value so the same version posts no further update dialog.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class IgnoreUpdateListener implements DialogInterface.OnClickListener {
	
	final protected UpdateDialogTask parent;
	
	IgnoreUpdateListener(UpdateDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.parent.activity.prefs.edit()
			.putString("UpdateVersion", parent.response.version)
			.apply();
	}

}
