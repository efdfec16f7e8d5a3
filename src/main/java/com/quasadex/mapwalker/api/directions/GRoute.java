/*
 * Represents one route as its legs and an overview polyline. legs starts as an empty list, so a
 * route without that key still has one.
 */
package com.quasadex.mapwalker.api.directions;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class GRoute {

    @JsonField
    public GPolyline overviewPolyline;

    @JsonField
    public List<GLeg> legs;

    private static final String TAG = GRoute.class.getSimpleName();


    public GRoute() {

        legs = new ArrayList<>();
    }


}
