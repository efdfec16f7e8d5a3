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
				marker != null && marker.b() != null) {
			Logger.debug(MainActivity.TAG, "[onMarkerClick] lat:" + marker.b().latitude + " lng:" + marker.b().longitude);
			// Clicking the already selected marker opens the set-location dialog. Any other marker
			// becomes the saved last location.
			if (marker.equals(activity.selectedMarker)) {
				activity.showSetLocationDialog(marker.b());
			} else {
				activity.searchActive = true;
				activity.lastLocation = marker.b();
				activity.stopFab.setVisibility(View.VISIBLE);
				activity.saveLastLocation();
				activity.removeMarker();
				marker.c();
			}
		}
		// Always returns true, so the map's default marker handling never runs.
		return true;
	}

}
