/*
 * Location source for the map's my-location layer. It stores the listener the map supplies in
 * activity.locationSourceListener on activate and clears it on deactivate.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.maps.LocationSource;

class MyLocationSource implements LocationSource {
	final MainActivity activity;

	MyLocationSource(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		activity.locationSourceListener = listener;

	}

	@Override
	public void deactivate() {
		activity.locationSourceListener = null;
	}

}
