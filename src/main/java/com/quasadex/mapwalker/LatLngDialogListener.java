/*
 * Dialog button handler that sets mockLocationAllowed on the activity before calling
 * checkMockAndSetLocation with the chosen position, so the check runs with the flag already set.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

import com.google.android.gms.maps.model.LatLng;

class LatLngDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final LatLng latLng;

	LatLngDialogListener(MainActivity activity, LatLng latLng) {
		this.activity = activity;
		this.latLng = latLng;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.mockLocationAllowed = true;
		activity.checkMockAndSetLocation(latLng);
	}
}
