/*
 * Yes-button handler of the stop dialog. After dismissing the dialog, it stops the walker service,
 * hides its floating window and refreshes the activity's buttons.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class StopControllersConfirmListener implements DialogInterface.OnClickListener {
	
	final protected ControllerToggleListener parent;
	
	StopControllersConfirmListener(ControllerToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		WalkerService.stop();
		WalkerService.hideFloating();
		parent.activity.updateButtons();
	}

}
