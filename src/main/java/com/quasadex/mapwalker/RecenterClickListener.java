/*
 * Click handler that returns to the navigation origin: it makes the origin the last location,
 * applies it as the mock location, and animates the camera there at zoom 17. It does nothing while
 * the map or the origin is null.
 */
package com.quasadex.mapwalker;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

class RecenterClickListener implements View.OnClickListener {
	
	final protected MainActivity activity;
	
	RecenterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.googleMap!=null && activity.navigationOrigin!=null) {
			activity.lastLocation = activity.navigationOrigin;
			activity.checkMockAndSetLocation(activity.lastLocation);
			activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.navigationOrigin, 17));
		}
	}

}
