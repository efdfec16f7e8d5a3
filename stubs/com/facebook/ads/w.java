// Stand-in for the Audience Network native ad (short name w): no ad is served, a load reports an empty creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class w implements a_2 {

    private i listener;
    private boolean destroyed;

    public w(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(i listener) {
        this.listener = listener;
    }

    /** Loads the ad: the listener is told it loaded. */
    public void a(ae option) {
        Log.i("FbAdsStub", "native load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(w.this);
                }
            }
        });
    }

    /** Destroys the ad: nothing more is reported. */
    public void b() {
        destroyed = true;
    }

    /** The icon image. */
    public ad d() {
        return new ad(128, 128);
    }

    /** The media image. */
    public ad e() {
        return new ad(1200, 628);
    }

    /** The title. */
    public String f() {
        return "Ad";
    }

    /** The body text. */
    public String g() {
        return "";
    }

    /** The call-to-action text. */
    public String h() {
        return "";
    }

    /** The social-context text. */
    public String i() {
        return "";
    }

    /** Called before the ad view is built: nothing to do here. */
    public void r() {
    }

    /** Registers the ad's view and its clickable views: nothing to do here. */
    public void a(View view, List<View> clickables) {
    }

    /** Shows the image in the view: the empty creative has none. */
    public static void a(ad image, ImageView view) {
    }
}
