// Stand-in for a Google Maps line on the map: kept in the map's list until removed.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Polyline {
    public final PolylineOptions options;
    private final GoogleMap map;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Removes the line from the map. */
    public void remove() {
        map.polylines.remove(this);
    }
}
