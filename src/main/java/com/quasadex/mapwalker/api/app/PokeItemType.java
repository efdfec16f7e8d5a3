/*
 * A JSON record of color and type strings; PokeItem holds a list of them as types.
 */
package com.quasadex.mapwalker.api.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PokeItemType {

    private static final String TAG = PokeItemType.class.getSimpleName();

    @JsonField
    public String color;

    @JsonField
    public String type;

}
