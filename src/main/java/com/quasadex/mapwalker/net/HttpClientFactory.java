/*
 * Creates an OkHttp client with a TLS socket factory built on the platform's default key and trust
 * managers, a 15 second connect timeout and a 30 second read timeout.
 */
package com.quasadex.mapwalker.net;

import com.squareup.okhttp.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

/**
 * Builds the one OkHttp client that the app's web calls and Glide share.
 */
public class HttpClientFactory {

    public static OkHttpClient create() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null arguments make init use the installed default managers and random source.
        sslContext.init(null, null, null);

        OkHttpClient client = new OkHttpClient();
        client.setSslSocketFactory(sslContext.getSocketFactory());
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        return client;
    }
}
