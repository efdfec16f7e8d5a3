// Stand-in for the Audience Network interstitial ad: no ad is served, a load reports an empty creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: the listener is told it loaded. */
    public void loadAd() {
        Log.i("FbAdsStub", "interstitial load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /** Destroys the ad: nothing more is reported. */
    public void destroy() {
        destroyed = true;
    }

    /** Shows the ad: nothing is shown here. */
    public boolean show() {
        Log.i("FbAdsStub", "interstitial show");
        return true;
    }
}
