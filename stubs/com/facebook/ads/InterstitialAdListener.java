// Stand-in for the Audience Network interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    /** The interstitial was shown (the app does nothing with it). */
    void onInterstitialDisplayed(Ad ad);

    /** The interstitial was dismissed. */
    void onInterstitialDismissed(Ad ad);
}
