/*
 * Handles the controller toggle button. When the walker service is idle, it opens the set-location
 * dialog at the last known location. Otherwise it shows a stop-confirmation dialog whose Yes and
 * No buttons go to listeners holding this object. That dialog's empty container is filled later
 * with a native ad view, through an AddViewTask posted with a delay on the activity handler.
 */
package com.quasadex.mapwalker;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

class ControllerToggleListener implements View.OnClickListener {
	
	final protected MainActivity activity;
	
	ControllerToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (WalkerService.isIdle()) {
			// If no location has been seen yet, the click does nothing.
			if (activity.lastLocation!=null)
				activity.showSetLocationDialog(activity.lastLocation);
		} else {
			Builder b = new Builder(new ContextThemeWrapper(activity, R.style.ExitDialog));
			b.setTitle(activity.getString(R.string.close_controllers_title));
			LinearLayout adContainer = new LinearLayout(activity);
			b.setView(adContainer);
			b.setPositiveButton(android.R.string.yes, new StopControllersConfirmListener(this));
			b.setNegativeButton(android.R.string.no, new DismissDialogListener(this));
			AlertDialog dialog = b.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			
			View adView = activity.createNativeAdView();
			if (adView!=null) {
				// random delay between 400~600ms
				int adDelay = (int)(Math.random()*200+400);	
				// Example: Math.random() of 0.25 gives 0.25*200+400 = 450 ms, and the range runs
				// from 400 to just under 600 ms.
				activity.handler.postDelayed(new AddViewTask(this, adContainer, adView), adDelay);
			}
		}
	}

}
