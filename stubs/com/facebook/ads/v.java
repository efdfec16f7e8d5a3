// Stand-in for the Audience Network native-ad media view (short name v): an empty layout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class v extends RelativeLayout {

    public v(Context context) {
        super(context);
    }

    public void setNativeAd(w ad) {
    }

    public void setAutoplay(boolean autoplay) {
    }
}
