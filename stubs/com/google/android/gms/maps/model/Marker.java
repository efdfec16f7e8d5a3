// Stand-in for a Google Maps marker: kept in the map's list until removed; shows an info window view.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    public final BitmapDescriptor icon;
    public float alpha = 1f;
    /** The view the info-window adapter gave when the window was last shown; null while closed. */
    public View infoWindow;
    private final GoogleMap map;
    private final LatLng position;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Removes the marker (closing its info window) from the map. */
    public void remove() {
        closeInfoWindow();
        map.markers.remove(this);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Shows (or refreshes) this marker's info window; another marker's window closes. */
    public void showInfoWindow() {
        if (!map.markers.contains(this))
            return;
        if (map.infoWindowMarker != null && map.infoWindowMarker != this)
            map.infoWindowMarker.closeInfoWindow();
        View view = null;
        if (map.infoWindowAdapter != null) {
            view = map.infoWindowAdapter.getInfoWindow(this);
            if (view == null)
                view = map.infoWindowAdapter.getInfoContents(this);
        }
        infoWindow = view;
        map.infoWindowMarker = this;
    }

    private void closeInfoWindow() {
        if (map.infoWindowMarker != this)
            return;
        map.infoWindowMarker = null;
        infoWindow = null;
        if (map.infoWindowCloseListener != null)
            map.infoWindowCloseListener.onInfoWindowClose(this);
    }
}
