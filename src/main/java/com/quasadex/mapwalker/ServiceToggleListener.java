/*
 * Toggles the walker's floating window between shown and hidden, then has the activity refresh its
 * buttons for the new state.
 */
package com.quasadex.mapwalker;

import android.view.View;

class ServiceToggleListener implements View.OnClickListener {
	
	final protected MainActivity activity;
	
	ServiceToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (WalkerService.isFloatingShown()) {
			WalkerService.hideFloating();
		} else {
			WalkerService.showFloating();
		}
		activity.updateButtons();
	}

}
