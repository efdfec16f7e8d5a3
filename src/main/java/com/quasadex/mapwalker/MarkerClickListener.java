/*
 * Handles marker taps. Tapping the marker stored as selectedMarker opens the set-location dialog.
 * Tapping any other marker makes its position the last location and saves it, shows the stop
 * button, calls removeMarker and shows that marker's info window.
 */
package com.quasadex.mapwalker;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quasadex.mapwalker.net.Logger;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
	final MainActivity activity;

	MarkerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (!activity.isFinishing() && activity.googleMap != null &&
				marker != null && marker.getPosition() != null) {
			Logger.debug(MainActivity.TAG, "[onMarkerClick] lat:" + marker.getPosition().latitude + " lng:" + marker.getPosition().longitude);
			if (marker.equals(activity.selectedMarker)) {
				activity.showSetLocationDialog(marker.getPosition());
			} else {
				// Makes CameraChangeListener skip the next camera change.
				activity.skipCameraChange = true;
				activity.lastLocation = marker.getPosition();
				activity.stopFab.setVisibility(View.VISIBLE);
				activity.saveLastLocation();
				activity.removeMarker();
				marker.showInfoWindow();
			}
		}
		// Returning true in every case tells the map the tap is handled, so its default behaviour
		// of centring on the marker and opening its info window does not run.
		return true;
	}

}
