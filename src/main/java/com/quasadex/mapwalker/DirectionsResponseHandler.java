/*
 * Turns a directions response into a route polyline. onSuccess uses only the first route and its
 * first leg. It builds one point list that starts at navigationOrigin and continues with each
 * step's decoded polyline points, and grows a bounds builder over the same points. It then posts a
 * RouteDrawRunnable to the activity handler, so the map is changed on the handler's thread. Errors
 * are only logged.
 */
package com.quasadex.mapwalker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quasadex.mapwalker.api.ApiListener;
import com.quasadex.mapwalker.api.BaseResponse;
import com.quasadex.mapwalker.api.directions.DirectionResponse;
import com.quasadex.mapwalker.api.directions.GLeg;
import com.quasadex.mapwalker.api.directions.GRoute;
import com.quasadex.mapwalker.api.directions.GStep;
import com.quasadex.mapwalker.net.Logger;

import java.util.ArrayList;
import java.util.List;

class DirectionsResponseHandler implements ApiListener {
	final DirectionsRequestListener request;

	DirectionsResponseHandler(DirectionsRequestListener request) {
		this.request = request;
	}

	@Override
	public void onSuccess(String action, BaseResponse response) {
		// A finishing activity or a missing map drops the response without drawing anything.
		if (!request.activity.isFinishing() && request.activity.googleMap != null) {
			DirectionResponse allData = (DirectionResponse) response;
			// A missing or empty level (parse flag, routes, legs or steps) ends here silently, so
			// no line is drawn and no route is started.
			if (allData != null && allData.getParsed()) {
				List<GRoute> mRouteList = allData.routes;
				if (mRouteList != null && mRouteList.size() > 0) {
					GRoute route = mRouteList.get(0);
					if (route.legs != null && route.legs.size() > 0) {
						GLeg leg = route.legs.get(0);
						if (leg.steps != null && leg.steps.size() > 0) {
							List<LatLng> points = new ArrayList<>();
							LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
							// Adding the origin first makes both the drawn line and the camera
							// bounds include the start point.
							points.add(request.activity.navigationOrigin);
							boundsBuilder.include(request.activity.navigationOrigin);
							for (GStep step : leg.steps) {
								Logger.debug(MainActivity.TAG, "[step] (" + step.endLocation.lat + ", " + step.endLocation.lng + ")");
								// Points keep step order, so the list is the whole path in travel
								// order. Its size is one plus the sum of the decoded point counts
								// of all steps.
								List<LatLng> polyline = request.activity.decodePolyline(step.polyline.points);
								for (LatLng mLatLng : polyline) {
									points.add(mLatLng);
									boundsBuilder.include(mLatLng);
								}
							}
							// Add line to map
							final PolylineOptions options = new PolylineOptions();

							options.addAll(points);
							options.width(10.0F);
							options.geodesic(true);
							// ARGB colour whose top byte 0xFF makes the line fully opaque.
							options.color(0xFF00B3FD);
							request.activity.handler.post(new RouteDrawRunnable(this, options, boundsBuilder, points));
						}
					}
				}
			}

		}
	}

	@Override
	public void onError(int code, String msg, String action) {
		Logger.debug(MainActivity.TAG, "[onError] code:" + code + " message:" + msg);
	}
}
