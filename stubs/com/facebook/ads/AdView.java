// Stand-in for the Audience Network banner view: no ad is served, a load reports an empty creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the banner: the listener is told it loaded. */
    public void loadAd() {
        Log.i("FbAdsStub", "banner load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** Destroys the banner: nothing more is reported. */
    public void destroy() {
        destroyed = true;
    }
}
