/*
 * Holds a directions reply as a status string and a list of routes, and marks it parsed when the
 * mapper finishes and the status is OK.
 */
package com.quasadex.mapwalker.api.directions;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.net.Logger;
import com.quasadex.mapwalker.api.BaseResponse;

import java.util.List;

@JsonObject
public class DirectionResponse extends BaseResponse {

    private static final String TAG = DirectionResponse.class.getSimpleName();

    /**
     * Stays ERROR when the key is missing, so such a reply is not counted as parsed.
     */
    @JsonField
    public String status = "ERROR";

    @JsonField
    public List<GRoute> routes;

    @OnJsonParseComplete
    @Override
    protected void onJsonParseComplete() {

        Logger.debug(TAG, "status:" + status);

        // TextUtils.equals accepts null, so a JSON null status gives false here.
        parsed = TextUtils.equals("OK", status);
    }

    public static DirectionResponse parse(String json) {
        Logger.debug(TAG, "[parse] json=", json);

        DirectionResponse direction;
        try {
            direction = LoganSquare.parse(json, DirectionResponse.class);
        } catch (Exception ex) {
            Logger.debug(TAG, "Exception", ex);
            // A thrown exception is replaced by a new instance with status ERROR and null routes;
            // onJsonParseComplete is not run on it.
            direction = new DirectionResponse();
        }

        return direction;
    }
}
