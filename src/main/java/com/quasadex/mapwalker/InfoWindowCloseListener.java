/*
 * Map callback for a closing info window; for any marker, it tells the activity's info-window
 * adapter to stop its updates.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowCloseListener implements GoogleMap.OnInfoWindowCloseListener {

	final protected MainActivity activity;
	
	InfoWindowCloseListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfoWindowClose(Marker marker) {
		activity.infoWindowAdapter.stopUpdates();
	}

}
