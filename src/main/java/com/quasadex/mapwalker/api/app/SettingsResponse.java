/*
 * Holds the settings response fields and a parse entry point from a JSON string. Parsing failures
 * are caught and logged, and a fresh instance with default fields is returned.
 */
package com.quasadex.mapwalker.api.app;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.net.Logger;
import com.quasadex.mapwalker.api.BaseResponse;

import java.util.List;
import java.util.Map;

@JsonObject
public class SettingsResponse extends BaseResponse {

    private static final String TAG = SettingsResponse.class.getSimpleName();

    @JsonField
    public Map<String, String> changelog;

    @JsonField
    public boolean downloadFromSite;

    @JsonField
    public String hash;

    @JsonField
    public List<AppSite> sites;

    @JsonField
    public String version;

    @Override
    @OnJsonParseComplete
    protected void onJsonParseComplete() {
        // The mapper calls this after all fields, so parsed is set only when a JSON object was
        // fully read.
        parsed = true;
    }

    public static SettingsResponse parse(String json) {
        Logger.debug(TAG, "[parse] json=", json);

        SettingsResponse obj;
        try {
            obj = LoganSquare.parse(json, SettingsResponse.class);
        } catch (Exception e) {
            Logger.debug(TAG, "Exception", e);
            // This fallback is non-null but skips onJsonParseComplete, so parsed is not set by it.
            obj = new SettingsResponse();
        }

        return obj;
    }

}
