/*
 * Tracks the shared static interstitial ad held in MainActivity, and the identity checks ignore
 * callbacks for any other ad. On load it records the load time, marks the ad loaded, and shows it
 * at once if interstitialPending is set. On error it destroys the ad and sets the static field
 * back to null.
 */
package com.quasadex.mapwalker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.quasadex.mapwalker.net.Logger;

class FbInterstitialAdListener implements InterstitialAdListener {
	final MainActivity activity;

	FbInterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Comparing by reference ignores callbacks from an older ad object once
		// MainActivity.interstitialAd has been replaced.
		if (ad == MainActivity.interstitialAd) {
			MainActivity.interstitialAd.destroy();
			MainActivity.interstitialAd = null;
			Logger.debug(MainActivity.TAG, "loadFBAD onError:" + error.getErrorCode() + " msg:" + error.getErrorMessage());
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		if (ad == MainActivity.interstitialAd) {
			Logger.debug(MainActivity.TAG, "loadFBAD onAdLoaded");
			MainActivity.lastInterstitialTime = System.currentTimeMillis();
			MainActivity.interstitialLoaded = true;
			if (!activity.isFinishing() && MainActivity.interstitialPending) {
				activity.showInterstitialAd();
			}
		}
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

}
