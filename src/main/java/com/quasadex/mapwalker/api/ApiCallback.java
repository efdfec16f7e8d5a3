package com.quasadex.mapwalker.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Reads one reply off the network thread, parses it and posts the outcome to the main thread. A
 * reply that is not 2xx, or that its response class does not count as parsed, is an error; a
 * canceled call tells nobody.
 */
class ApiCallback implements Callback {

    final String url;
    final int kind;
    final ApiListener listener;

    ApiCallback(String url, int kind, ApiListener listener) {
        this.url = url;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        if (!"Canceled".equals(e.getMessage())) {
            ApiClient.handler.post(new ApiResult(this, 0, null, String.valueOf(e)));
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        String body = response.body().string();
        BaseResponse parsed = response.isSuccessful() ? ApiClient.parse(kind, body) : null;
        ApiClient.handler.post(new ApiResult(this, response.code(), parsed != null && parsed.getParsed() ? parsed : null, body));
    }
}
