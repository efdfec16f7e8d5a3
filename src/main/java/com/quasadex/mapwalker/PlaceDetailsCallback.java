/*
 * Result callback for a place-details lookup. On success, it sets the mock location to the first
 * returned place and moves the camera there without animation. On failure it only logs the status,
 * and the buffer is released on both paths.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.CameraUpdateFactory;

class PlaceDetailsCallback implements ResultCallback<PlaceBuffer> {
	
	final protected MainActivity activity;
	
	PlaceDetailsCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(PlaceBuffer places) {
		if (!places.getStatus().isSuccess()) {
			com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "Place query did not complete. Error: " + places.getStatus().toString());
			places.release();
			return;
		} else {
			// Selecting the first object buffer.
			final Place place = places.get(0);
			com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "Place details received: " + place.getName());
			activity.checkMockAndSetLocation(place.getLatLng());
			activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
			places.release();
		}
	}
	
}
