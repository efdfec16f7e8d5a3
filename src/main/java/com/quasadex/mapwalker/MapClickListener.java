/*
 * A map tap is logged. While the activity is not finishing and the map exists, the tapped position
 * is passed to activity.setMarker.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.quasadex.mapwalker.net.Logger;

class MapClickListener implements GoogleMap.OnMapClickListener {
	final MainActivity activity;

	MapClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		Logger.debug(MainActivity.TAG, "[onMapClick] lat:" + latLng.latitude + " lng:" + latLng.longitude);
		
		if (!activity.isFinishing() && activity.googleMap != null) {
			activity.setMarker(latLng);
		}
	}

}
