/*
 * Turns map camera moves into a delayed what=1 message on the activity handler that carries the
 * visible bounds. It honours the activity's one-shot skipCameraChange flag and acts only while
 * searchPending is set.
 */
package com.quasadex.mapwalker;

import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quasadex.mapwalker.api.ApiClient;
import com.quasadex.mapwalker.net.Logger;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
	final MainActivity activity;

	CameraChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Each link of map, projection and visible region is checked, so a move before the map is
		// ready is ignored rather than throwing.
		if (activity.googleMap != null &&
				activity.googleMap.getProjection() != null &&
				activity.googleMap.getProjection().getVisibleRegion() != null) {
			Logger.debug(MainActivity.TAG, "setOnCameraChangeListener:" + activity.googleMap.getProjection().getVisibleRegion().latLngBounds);
			// Skips exactly one change after skipCameraChange is set, for example the move after a
			// route is drawn.
			if (activity.skipCameraChange) // Skip a single camera change
				activity.skipCameraChange = false;
			else if (activity.searchPending) {
				LatLngBounds current = activity.googleMap.getProjection().getVisibleRegion().latLngBounds;
				// Unchanged bounds send nothing, so a camera change that ends where the last
				// search was made does not restart it.
				if (activity.bounds == null || !activity.bounds.equals(current)) {
					activity.infoWindowAdapter.stopUpdates();
					ApiClient.cancelGetPokeMons();
					// Removing any queued what=1 message first gives a debounce. Three moves 200
					// ms apart leave only the last message, which is handled 500 ms after the
					// final move.
					activity.handler.removeMessages(1);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = activity.googleMap.getProjection().getVisibleRegion().latLngBounds;
					activity.handler.sendMessageDelayed(msg, 500);
				}
			}
		}
	}

}
