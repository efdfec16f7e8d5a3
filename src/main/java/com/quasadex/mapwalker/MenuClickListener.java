/*
 * Dispatches menu button clicks by view id to the controller, navigation or source screen, and a
 * click from any other id starts nothing.
 */
package com.quasadex.mapwalker;

import android.content.Intent;
import android.view.View;

class MenuClickListener implements View.OnClickListener {
	
	final protected MainActivity activity;
	
	MenuClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "onMenuClick:"+v.getId());
		// All three screens are started for a result with the same request code 0, so the result
		// handler cannot tell them apart by code alone.
		switch (v.getId()) {
			case R.id.menuController:
				intent = new Intent(activity, ControllerActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
			case R.id.menuNavigation:
				intent = new Intent(activity, NavigationActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
			case R.id.menuPokeSource:
				intent = new Intent(activity, SourceActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
		}
	}
	
}
