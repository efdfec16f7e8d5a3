/*
 * Dialog button handler that starts WalkerService with the chosen position, without a route. It
 * shows the stop button and the floating icon, refreshes the buttons, removes any drawn route
 * line, shows an interstitial and loads the native ad.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

class StartNavigationListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final LatLng latLng;

	StartNavigationListener(MainActivity activity, LatLng latLng) {
		this.activity = activity;
		this.latLng = latLng;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.stopFab.setVisibility(View.VISIBLE);
		WalkerService.start(latLng);
		WalkerService.showFloating();
		activity.updateButtons();
		activity.removeRouteLine();
		activity.showInterstitialAd();
		activity.loadNativeAd();
		
	}
}
