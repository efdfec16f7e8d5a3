/*
 * Tapping a marker's info window opens the set-location dialog for that marker's position.
 * MarkerClickListener opens the same dialog when the selected marker is tapped again.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quasadex.mapwalker.net.Logger;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
	final MainActivity activity;

	InfoWindowClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		Logger.debug(MainActivity.TAG, "[onInfoWindowClick] lat:" + marker.getPosition().latitude + " lng:" + marker.getPosition().longitude);
		activity.showSetLocationDialog(marker.getPosition());
	}

}
