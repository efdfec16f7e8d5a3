// Stand-in for the Audience Network ad listener.
package com.facebook.ads;

public interface AdListener {

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);

    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** The ad was clicked (the app does nothing with it). */
    void onAdClicked(Ad ad);
}
