package com.quasadex.mapwalker.api.directions;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A numeric value together with its display text, as used for a step's distance and duration.
 */
@JsonObject
public class GLocaleText {

    /**
     * Stays 0 when "value" is absent, and is always written on serialize.
     */
    @JsonField
    public double value;

    @JsonField
    public String text;

    private static final String TAG = GLocaleText.class.getSimpleName();

}
