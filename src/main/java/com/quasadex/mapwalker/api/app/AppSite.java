/*
 * A JSON record pairing a site string with an integer weight, kept by SettingsResponse in its
 * sites list.
 */
package com.quasadex.mapwalker.api.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AppSite {

    private static final String TAG = AppSite.class.getSimpleName();

    @JsonField
    public String site;

    @JsonField
    public int weight;

}
