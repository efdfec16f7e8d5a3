/*
 * Top-level radar reply: a success flag and a spawn list plus base fields. parse passes the raw
 * JSON straight to LoganSquare and falls back to an empty response on any exception.
 * onJsonParseComplete then makes parsed follow success.
 */
package com.quasadex.mapwalker.api.pokemon.pokeradar;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.net.Logger;
import com.quasadex.mapwalker.api.BaseResponse;

import java.util.List;

@JsonObject
public class PokeRadarResponse extends BaseResponse {

    private static final String TAG = PokeRadarResponse.class.getSimpleName();

    @JsonField
    public boolean success;
    @JsonField
    public List<PokeRadarMon> pokemons;

    @OnJsonParseComplete
    @Override
    protected void onJsonParseComplete() {
        // A reply that reads cleanly but has success false, or omits it, is not treated as parsed,
        // even when data holds spawns.
        parsed = success;
        if (pokemons != null) {
            Logger.debug(TAG, "PokeMon size:" + pokemons.size());
        }
    }

    public static PokeRadarResponse parse(final String json) {
        Logger.debug(TAG, "[parse] json=", json);
        PokeRadarResponse obj;
        try {
            // A top-level value that is not an object does not throw; the mapper returns null, and
            // that null is what this method returns.
            obj = LoganSquare.parse(json, PokeRadarResponse.class);
        } catch (Exception e) {
            Logger.debug(TAG, "Exception", e);
            // Malformed text ends here, so callers get an empty response object instead of an
            // exception.
            obj = new PokeRadarResponse();
        }
        return obj;
    }
}
