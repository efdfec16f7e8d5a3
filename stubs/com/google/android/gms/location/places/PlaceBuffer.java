// Stand-in for the Places place-details result: a status and the places asked for.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class PlaceBuffer {
    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    public Status getStatus() {
        return status;
    }

    /** Releases the buffer: it is empty afterwards. */
    public void release() {
        places.clear();
    }

    public Place get(int index) {
        return places.get(index);
    }
}
