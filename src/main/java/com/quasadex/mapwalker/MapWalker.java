package com.quasadex.mapwalker;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.quasadex.mapwalker.api.ApiClient;
import com.quasadex.mapwalker.net.HttpClientFactory;
import com.quasadex.mapwalker.net.Logger;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MapWalker extends Application {

    private final String tag = MapWalker.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        String hashKey = getSignatureHash();
        Logger.debug(tag, "hashkey=" + hashKey);

        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        com.facebook.appevents.AppEventsLogger.activateApp(this);

        // Start Analytics
        AnalyticsHelper.initialize(getApplicationContext());
        AnalyticsHelper.getInstance().sendEvent("APP", "Launched", null);

        try {
            OkHttpClient client = HttpClientFactory.create();

            Glide.get(this).register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class,
                    new com.bumptech.glide.integration.okhttp.OkHttpUrlLoader.Factory(client));

            ApiClient.initialize(client);
        } catch (NoSuchAlgorithmException e) {
            Logger.debug(tag, "KeyManagementException", e);
        } catch (KeyManagementException e) {
            Logger.debug(tag, "NoSuchAlgorithmException", e);
        }
    }

    private String getSignatureHash() {
        String hashKey = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                hashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return hashKey;
    }

}
