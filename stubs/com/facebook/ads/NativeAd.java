// Stand-in for the Audience Network native ad: no ad is served, a load reports an empty creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    private AdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: the listener is told it loaded. */
    public void loadAd(MediaCacheFlag option) {
        Log.i("FbAdsStub", "native load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** Destroys the ad: nothing more is reported. */
    public void destroy() {
        destroyed = true;
    }

    public Image getAdIcon() {
        return new Image(128, 128);
    }

    /** The media image. */
    public Image getAdCoverImage() {
        return new Image(1200, 628);
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    /** Called before the ad view is built: nothing to do here. */
    public void unregisterView() {
    }

    /** Registers the ad's view and its clickable views: nothing to do here. */
    public void registerViewForInteraction(View view, List<View> clickables) {
    }

    /** Shows the image in the view: the empty creative has none. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /** What a load caches ahead. */
    public enum MediaCacheFlag {
        ALL
    }

    /** An ad image. */
    public static class Image {

        private final int width;
        private final int height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
