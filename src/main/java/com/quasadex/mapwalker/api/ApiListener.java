package com.quasadex.mapwalker.api;

/**
 * Told the outcome of one ApiClient call, on the main thread.
 */
public interface ApiListener {

    void onSuccess(String url, BaseResponse response);

    void onError(int code, String url, String response);
}
