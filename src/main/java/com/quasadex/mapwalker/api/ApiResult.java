package com.quasadex.mapwalker.api;

/**
 * Tells the listener on the main thread: success with the parsed reply, else error.
 */
class ApiResult implements Runnable {

    final ApiCallback callback;
    final int code;
    final BaseResponse response;
    final String body;

    ApiResult(ApiCallback callback, int code, BaseResponse response, String body) {
        this.callback = callback;
        this.code = code;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        if (response != null) {
            callback.listener.onSuccess(callback.url, response);
        } else {
            callback.listener.onError(code, callback.url, body);
        }
    }
}
