/*
 * Models one leg of a route as its start and end locations plus the ordered steps between them.
 */
package com.quasadex.mapwalker.api.directions;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class GLeg {

    @JsonField
    public List<GStep> steps;

    @JsonField
    public GLocation startLocation;

    @JsonField
    public GLocation endLocation;

    private static final String TAG = GLeg.class.getSimpleName();

    /**
     * Because steps starts as an empty list, a leg read without a steps key has no steps rather
     * than null.
     */
    public GLeg() {
        steps = new ArrayList<>();
    }
}
