/*
 * Wraps the points string of a line, read from the JSON key of the same name.
 */
package com.quasadex.mapwalker.api.directions;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GPolyline {

    @JsonField
    public String points;

    private static final String TAG = GPolyline.class.getSimpleName();
}
