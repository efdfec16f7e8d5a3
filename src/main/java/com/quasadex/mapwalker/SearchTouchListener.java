/*
 * Any touch on the search field shows the suggestion popup with over-scroll enabled. Returning
 * false leaves the touch to the field itself.
 */
package com.quasadex.mapwalker;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	
	final protected MainActivity activity;
	
	SearchTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.searchPopup.show();
		activity.searchPopup.getListView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		return false;
	}

}
