/*
 * Handles the search field's editor action. Text shaped like "latitude, longitude" hides the
 * keyboard and popup and jumps to that point as the mock location at zoom 17. Any other non-empty
 * text goes to the places adapter's filter to fetch suggestions.
 */
package com.quasadex.mapwalker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final protected MainActivity activity;
	
	SearchEditorActionListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String query = activity.searchEdit.getText().toString();
		if (query.length()!=0) {
			// Each number is an optional minus, digits and an optional fraction, and groups 1 and
			// 3 hold latitude and longitude. Example: "35.5, -120" gives 35.5 and -120, while
			// ".5,2" does not match and goes to the filter.
			Pattern latLngPattern = Pattern.compile(
				"^(\\-?\\d+(\\.\\d+)?)\\s*,\\s*"+
				"(\\-?\\d+(\\.\\d+)?)$"
			);
			Matcher matcher = latLngPattern.matcher(query);
			if (matcher.matches()) {
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
				activity.searchPopup.dismiss();
				if (activity.googleMap!=null) {
					try {
						LatLng loc = new LatLng(
							Double.valueOf(matcher.group(1)), 
							Double.valueOf(matcher.group(3))
						);
						activity.checkMockAndSetLocation(loc);
						activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 17));
					} catch (Exception e) {}
				}
			} else {
				activity.placesAdapter.getFilter().filter(query);
			}
		}
		// True is returned even for empty text, so the editor action is always consumed.
		return true;
	}
}
