/*
 * Draws a fetched route on the handler's thread and starts walking it. It replaces the old route
 * line with the new polyline and animates the camera to fit the route's bounds. It then starts
 * WalkerService on the point list and shows its floating icon, chooses how to show an
 * interstitial, and loads the native ad. The free count and date come from the
 * DirectionsRequestListener reached through callback.request.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quasadex.mapwalker.net.Logger;

import java.util.List;

class RouteDrawRunnable implements Runnable {
	final DirectionsResponseHandler callback;
	final PolylineOptions options;
	final LatLngBounds.Builder builder;
	final List points;
	RouteDrawRunnable(DirectionsResponseHandler callback, PolylineOptions options, LatLngBounds.Builder builder, List points) {
		this.callback = callback;
		this.options = options;
		this.builder = builder;
		this.points = points;
	}
	@Override
	public void run() {
		if (!callback.request.activity.isFinishing() &&
				callback.request.activity.googleMap != null) {
			callback.request.activity.removeRouteLine();
			callback.request.activity.routeLine = callback.request.activity.googleMap.addPolyline(options);
			// skipCameraChange makes CameraChangeListener skip the camera change that the following
			// bounds move causes.
			callback.request.activity.skipCameraChange = true;
			// Padding comes from a dimension resource converted to pixels and is kept clear around
			// the bounds.
			int padding = (int) callback.request.activity.getResources().getDimension(R.dimen.direction_padding);
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
			callback.request.activity.googleMap.animateCamera(cu);
			WalkerService.startRoute(points);
			WalkerService.showFloating();
			callback.request.activity.updateButtons();
			// While free navigations remain, one is used up: for example, freeCount 3 stores
			// NavigationRemain 2 together with the request date.
			if (callback.request.freeCount > 0) {
				Logger.debug(MainActivity.TAG, "freecount:" + callback.request.freeCount);
				callback.request.activity.showInterstitialAd();
				callback.request.activity.prefs.edit()
					.putInt("NavigationRemain", callback.request.freeCount - 1)
					.putString("NavigationDate", callback.request.date)
					.apply();
			} else { // No free count
				// With none left, showInterstitialAd is used when interstitialShown is false and
				// interstitialLoaded is true; otherwise instantShowInterstitialAd is called.
				if (!MainActivity.interstitialShown && MainActivity.interstitialLoaded) {
					callback.request.activity.showInterstitialAd();
				} else {
					callback.request.activity.instantShowInterstitialAd();
				}
			}
			callback.request.activity.loadNativeAd();
		}
	}
	
}
