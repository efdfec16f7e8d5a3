package com.quasadex.mapwalker;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

	final protected MainActivity activity;

	ReloadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dlg, int buttonId) {
		dlg.dismiss();
		activity.openLocationSettings();
	}

}
