/*
 * Top-level PKGet reply: a list of spawns plus base response fields. parse first removes a
 * trailing comma from the raw JSON, then lets LoganSquare run the mapper, which ends by calling
 * onJsonParseComplete.
 */
package com.quasadex.mapwalker.api.pokemon.pkget;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.net.Logger;
import com.quasadex.mapwalker.api.BaseResponse;

import java.util.List;

@JsonObject
public class PKGetResponse extends BaseResponse {

    private static final String TAG = PKGetResponse.class.getSimpleName();

    @JsonField
    public List<PKGetMon> pokemons;

    @OnJsonParseComplete
    @Override
    protected void onJsonParseComplete() {
        // Any completed parse counts as parsed, whether or not pokemons came back.
        parsed = true;
        if (pokemons != null) {
            Logger.debug(TAG, "PokeMon size:" + pokemons.size());
        }
    }

    public static PKGetResponse parse(final String json) {
        Logger.debug(TAG, "[parse] json=", json);
        PKGetResponse obj;
        try {
            // 因为返回的 JSON 不规范，需要用正则去掉最后多余的逗号
            final String newJson = json.replaceAll("\\}[ \r\n]+,[ \r\n]+\\]\\}", "}]}");
            obj = LoganSquare.parse(newJson, PKGetResponse.class);
        } catch (Exception e) {
            Logger.debug(TAG, "Exception", e);
            // Any failure, including a null json throwing on replaceAll, returns an empty response
            // instead of propagating.
            obj = new PKGetResponse();
        }
        return obj;
    }
}
