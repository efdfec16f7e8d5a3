/*
 * Receives location fixes and hands them to MainActivity. Each fix is forwarded to the map's
 * location source listener and stored as navigationOrigin. A fix that arrives while
 * navigationOrigin is still null also shows the start and stop buttons, and it seeds lastLocation
 * if that is unset. Once the activity is finishing, fixes are ignored. Status and provider
 * callbacks only log.
 */
package com.quasadex.mapwalker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quasadex.mapwalker.net.Logger;

// location pinpointer
class MapLocationListener implements LocationListener {

    MapLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            Logger.error(MainActivity.TAG, "[onLocationChanged] location is null");
        } else {
            Logger.debug(MainActivity.TAG, "[onLocationChanged] lat:" + location.getLatitude() + " lng:"
                    + location.getLongitude() + " provider:" + location.getProvider() + " acc:" + location.getAccuracy());

            // do not update location if activity has been finished
            if (!activity.isFinishing()) {
                // forward the location to the map's location source
                if (activity.locationSourceListener != null) {
                    activity.locationSourceListener.onLocationChanged(location);
                }

                LatLng locLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Because navigationOrigin is set at the end of this method, this branch runs for
                // the first fix. An existing lastLocation is not overwritten, and saveLastLocation
                // runs only when lastLocation is set here.
                if (activity.navigationOrigin == null) {
                    if (activity.lastLocation == null) {
                        activity.lastLocation = locLatLng;
                        activity.saveLastLocation();
                    }
                    activity.startFab.setVisibility(View.VISIBLE);
                    activity.stopFab.setVisibility(View.VISIBLE);
                }
                // Overwritten on every fix, so it holds the newest position.
                activity.navigationOrigin = locLatLng;
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug(MainActivity.TAG, "[onStatusChanged] provider:" + provider + " status:" + status
                + " extras:" + extras);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.debug(MainActivity.TAG, "[onProviderEnabled] " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.debug(MainActivity.TAG, "[onProviderDisabled] " + provider);
    }


    final MainActivity activity;
}
