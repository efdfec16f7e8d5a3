/*
 * Holds the items map of a list response and a parse entry point from a JSON string that logs the
 * input and catches any parsing exception.
 */
package com.quasadex.mapwalker.api.app;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.net.Logger;
import com.quasadex.mapwalker.api.BaseResponse;

import java.util.HashMap;
import java.util.Map;

@JsonObject
public class PokeListResponse extends BaseResponse {

    private static final String TAG = PokeListResponse.class.getSimpleName();

    @JsonField
    public Map<String, PokeItem> items = new HashMap<>();

    @Override
    @OnJsonParseComplete
    protected void onJsonParseComplete() {
        // The mapper calls this only after reading every field, so the flag marks a completed
        // parse.
        parsed = true;
    }

    public static PokeListResponse parse(String json) {
        Logger.debug(TAG, "[parse] json=", json);

        PokeListResponse obj;
        try {
            obj = LoganSquare.parse(json, PokeListResponse.class);
        } catch (Exception e) {
            Logger.debug(TAG, "Exception", e);
            // This fallback never goes through onJsonParseComplete, and a top-level non-object
            // gives null rather than this fallback.
            obj = new PokeListResponse();
        }

        return obj;
    }

}
