package com.quasadex.mapwalker.api;

/**
 * Common base of every parsed reply. Each subclass decides in onJsonParseComplete whether the
 * reply counts as parsed.
 */
public class BaseResponse {

    protected boolean parsed;

    protected void onJsonParseComplete() {
    }

    public boolean getParsed() {
        return parsed;
    }
}
