// Stand-in for a Places place: one line of the stand-in server's place list.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    final String id;
    final String name;
    final String address;
    private final LatLng position;

    Place(String id, String name, String address, LatLng position) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.position = position;
    }

    /** The name. */
    public CharSequence getName() {
        return name;
    }

    /** The location. */
    public LatLng getLatLng() {
        return position;
    }
}
