/*
 * Key listener that lets the back key close the search popup. The first back press down is tracked
 * through the search field's dispatcher state and consumed. The matching release dismisses the
 * popup only when that event was tracked and not cancelled.
 */
package com.quasadex.mapwalker;

import android.view.KeyEvent;
import android.view.View;

class SearchBackKeyListener implements View.OnKeyListener {
	
	final protected MainActivity activity;
	
	SearchBackKeyListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK && activity.searchPopup.isShowing()) {
			if (event.getAction()==KeyEvent.ACTION_DOWN 
				&& event.getRepeatCount()==0) {
				KeyEvent.DispatcherState state = activity.searchEdit.getKeyDispatcherState();
				if (state!=null) {
					state.startTracking(event, this);
				}
				return true;
			} else if (event.getAction()==KeyEvent.ACTION_UP) {
				KeyEvent.DispatcherState state = activity.searchEdit.getKeyDispatcherState();
				if (state!=null) {
					state.handleUpEvent(event);
				}
				if (event.isTracking() && !event.isCanceled()) {
					activity.searchPopup.dismiss();
					return true;
				}
			}
		}
		// Other keys, or back while the popup is hidden, return false so normal handling still
		// happens.
		return false;
	}

}
