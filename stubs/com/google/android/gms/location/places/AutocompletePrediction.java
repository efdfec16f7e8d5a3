// Stand-in for a Places autocomplete suggestion: a place's name, address and id.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    /** The place name (the style is not applied). */
    public CharSequence getPrimaryText(CharacterStyle style) {
        return place.name;
    }

    /** The place address (the style is not applied). */
    public CharSequence getSecondaryText(CharacterStyle style) {
        return place.address;
    }

    /** The place id. */
    public String getPlaceId() {
        return place.id;
    }
}
