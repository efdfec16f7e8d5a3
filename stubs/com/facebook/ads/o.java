// Stand-in for the Audience Network interstitial ad (short name o): no ad is served, a load reports an empty creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class o implements a_2 {

    private u listener;
    private boolean destroyed;

    public o(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(u listener) {
        this.listener = listener;
    }

    /** Loads the ad: the listener is told it loaded. */
    public void a() {
        Log.i("FbAdsStub", "interstitial load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(o.this);
                }
            }
        });
    }

    /** Destroys the ad: nothing more is reported. */
    public void b() {
        destroyed = true;
    }

    /** Shows the ad: nothing is shown here. */
    public boolean c() {
        Log.i("FbAdsStub", "interstitial show");
        return true;
    }
}
