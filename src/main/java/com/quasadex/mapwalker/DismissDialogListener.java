/*
 * Dialog button listener that only dismisses the dialog; onClick never reads the parent reference
 * it stores.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final protected ControllerToggleListener parent;
	
	DismissDialogListener(ControllerToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
