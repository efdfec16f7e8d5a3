/*
 * Dialog button handler that requests directions from the activity's navigationOrigin to latLng,
 * passing the default locale string as the language. The free count and date are not used here;
 * RouteDrawRunnable reads them later through the response handler.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

import com.google.android.gms.maps.model.LatLng;
import com.quasadex.mapwalker.api.ApiClient;
import com.quasadex.mapwalker.net.Logger;

import java.util.Locale;

class DirectionsRequestListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final LatLng latLng;
	/**
	 * Remaining free navigations; RouteDrawRunnable stores freeCount - 1 under NavigationRemain
	 * when it is above zero.
	 */
	final int freeCount;
	final String date;

	DirectionsRequestListener(MainActivity activity, LatLng latLng, int count, String date) {
		this.activity = activity;
		this.latLng = latLng;
		this.freeCount = count;
		this.date = date;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		String lang = Locale.getDefault().toString();
		Logger.debug(MainActivity.TAG, "language: " + lang);
		ApiClient.getDirections(lang, activity.navigationOrigin, latLng, new DirectionsResponseHandler(this));
	}
}
