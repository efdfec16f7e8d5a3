// Stand-in for the Audience Network banner view (short name l): no ad is served, a load reports an empty creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class l extends View implements a_2 {

    private i listener;
    private boolean destroyed;

    public l(Context context, String placementId, k size) {
        super(context);
    }

    public void setAdListener(i listener) {
        this.listener = listener;
    }

    /** Loads the banner: the listener is told it loaded. */
    public void a() {
        Log.i("FbAdsStub", "banner load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(l.this);
                }
            }
        });
    }

    /** Destroys the banner: nothing more is reported. */
    public void b() {
        destroyed = true;
    }
}
