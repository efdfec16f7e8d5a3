// Stand-in for the Audience Network native-ad media view: an empty layout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
    }

    public void setAutoplay(boolean autoplay) {
    }
}
