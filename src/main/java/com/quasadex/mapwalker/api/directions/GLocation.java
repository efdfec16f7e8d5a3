/*
 * Holds one latitude and longitude pair and prints itself in its own JSON form.
 */
package com.quasadex.mapwalker.api.directions;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GLocation {

    public GLocation() {
    }

    @JsonField
    public double lat;

    @JsonField
    public double lng;

    private static final String TAG = GLocation.class.getSimpleName();

    @Override
    public String toString() {

        String res = null;

        try {
            // Uses the GLocation mapper, so lat 1.5 and lng 2.0 print as {"lat":1.5,"lng":2.0}. If
            // serialization throws, the exception is swallowed and null is returned.
            res = LoganSquare.serialize(this);
        } catch (Exception ex) {
        }

        return res;
    }
}
