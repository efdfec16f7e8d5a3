/*
 * Models a single step of a leg: its instruction text, its travel mode, its distance and duration
 * (each a number with display text), its start and end points, and its own polyline.
 */
package com.quasadex.mapwalker.api.directions;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GStep {

    @JsonField
    public String htmlInstructions;

    @JsonField
    public String travelMode;

    @JsonField
    public GLocaleText distance;

    @JsonField
    public GLocaleText duration;

    @JsonField
    public GLocation startLocation;

    @JsonField
    public GLocation endLocation;

    @JsonField
    public GPolyline polyline;

    private static final String TAG = GStep.class.getSimpleName();

}
