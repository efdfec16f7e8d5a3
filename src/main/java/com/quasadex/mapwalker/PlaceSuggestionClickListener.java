package com.quasadex.mapwalker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

class PlaceSuggestionClickListener implements AdapterView.OnItemClickListener {
	
	final protected MainActivity activity;
	
	PlaceSuggestionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles a click on a place suggestion.
	 * Gets the place id of the selected item and issues a request to the Places Geo Data API
	 * to retrieve more details about the place.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "OnItemClickListener");
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		activity.searchPopup.dismiss();
		if (activity.placesAdapter!=null) {
			final String placeId = activity.placesAdapter.getPrediction(position).getPlaceId();

            /*
             Issue a request to the Places Geo Data API to retrieve a Place object with additional
              details about the place.
              */
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(activity.googleApiClient, placeId);
			placeResult.setResultCallback(activity.placeResultCallback);
			com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "Called getPlaceById to get Place details for " + placeId);
		}
	}
}
