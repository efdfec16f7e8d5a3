/*
 * Builds each web address, tags the spawn calls so they can be cancelled together, and enqueues
 * the request on the shared OkHttp client. An ApiCallback then parses the reply on the network
 * thread through parse, which picks the response class by kind, and posts an ApiResult through
 * handler so the listener hears on the main thread. initialize must run before any call, because
 * call uses client without a null check. serverUrl rewrites every address just before it is sent,
 * so the same code reaches another server when the system property is set.
 */
package com.quasadex.mapwalker.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.quasadex.mapwalker.api.app.PokeListResponse;
import com.quasadex.mapwalker.api.app.SettingsResponse;
import com.quasadex.mapwalker.api.directions.DirectionResponse;
import com.quasadex.mapwalker.api.pokemon.pkget.PKGetResponse;
import com.quasadex.mapwalker.api.pokemon.pokeradar.PokeRadarResponse;
import com.quasadex.mapwalker.net.Logger;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * The app's web calls, over the shared OkHttp client. Each reply is parsed by its response class
 * and handed to the listener on the main thread.
 *
 * The system property mapwalker.server (for example http://127.0.0.1:8080), when set, replaces
 * the scheme and host of every address called here.
 */
public class ApiClient {

    static final String TAG = ApiClient.class.getSimpleName();

    static final String SERVER_PROPERTY = "mapwalker.server";

    static final String APP_SERVER = "http://updates.example";
    static final String PKGET_SERVER = "https://pkget.com";
    static final String POKERADAR_SERVER = "https://www.pokeradar.io";
    static final String DIRECTIONS_SERVER = "https://maps.googleapis.com";

    /**
     * Kind codes are stored in each ApiCallback and read back by parse to choose the response
     * class. DIRECTIONS has no case of its own there and is reached through default, as is any
     * other number.
     */
    static final int SETTINGS = 1;
    static final int POKE_ITEMS = 2;
    static final int PKGET = 3;
    static final int POKERADAR = 4;
    static final int DIRECTIONS = 5;

    // Tag of the spawn calls, which cancelGetPokeMons cancels.
    private static final String POKEMONS_TAG = "pokemons";

    /**
     * It is bound to the main looper, so every ApiResult posted from a network thread runs on the
     * UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until initialize; cancelGetPokeMons checks for that, call does not.
     */
    private static OkHttpClient client;

    public static void initialize(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void getSettings(String deviceId, ApiListener listener) {
        call(APP_SERVER + "/settings?deviceId=" + Uri.encode(deviceId), SETTINGS, null, listener);
    }

    public static void getPokeItems(ApiListener listener) {
        call(APP_SERVER + "/items", POKE_ITEMS, null, listener);
    }

    /**
     * The southwest corner supplies the minimum and the northeast the maximum of the box. The
     * doubles go in as Java prints them, so 35.5 and -120.25 become "35.5" and "-120.25".
     */
    public static void getPKGetMons(LatLng northEast, LatLng southWest, ApiListener listener) {
        call(PKGET_SERVER + "/api/spawns?swLat=" + southWest.latitude + "&swLng=" + southWest.longitude
                + "&neLat=" + northEast.latitude + "&neLng=" + northEast.longitude, PKGET, POKEMONS_TAG, listener);
    }

    public static void getPokeRadarMons(LatLng northEast, LatLng southWest, String uid, String filterId, ApiListener listener) {
        call(POKERADAR_SERVER + "/api/v1/submissions?deviceId=" + Uri.encode(uid)
                + "&minLatitude=" + southWest.latitude + "&maxLatitude=" + northEast.latitude
                + "&minLongitude=" + southWest.longitude + "&maxLongitude=" + northEast.longitude
                + "&pokemonId=" + Uri.encode(filterId), POKERADAR, POKEMONS_TAG, listener);
    }

    public static void getDirections(String lang, LatLng origin, LatLng destination, ApiListener listener) {
        call(DIRECTIONS_SERVER + "/maps/api/directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude
                + "&mode=walking&language=" + Uri.encode(lang), DIRECTIONS, null, listener);
    }

    /**
     * Only requests tagged POKEMONS_TAG are cancelled, which means both spawn lookups. ApiCallback
     * drops the resulting "Canceled" failure, so no listener is told.
     */
    public static void cancelGetPokeMons() {
        if (client != null) {
            client.cancel(POKEMONS_TAG);
        }
    }

    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static void call(String address, int kind, Object tag, ApiListener listener) {
        String url = serverUrl(address);
        Logger.debug(TAG, "[call] " + url);
        // Settings, items and directions carry a null tag, so cancelGetPokeMons never touches
        // them.
        Request request = new Request.Builder().url(url).tag(tag).build();
        client.newCall(request).enqueue(new ApiCallback(url, kind, listener));
    }

    static BaseResponse parse(int kind, String body) {
        switch (kind) {
            case SETTINGS:
                return SettingsResponse.parse(body);
            case POKE_ITEMS:
                return PokeListResponse.parse(body);
            case PKGET:
                return PKGetResponse.parse(body);
            case POKERADAR:
                return PokeRadarResponse.parse(body);
            default:
                return DirectionResponse.parse(body);
        }
    }
}
