/*
 * Tracks loading of the shared static native ad in MainActivity and sets nativeAdLoaded only when
 * the loaded ad is the one currently stored there. Errors are only logged, and they leave
 * nativeAdLoaded and the stored ad untouched.
 */
package com.quasadex.mapwalker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.quasadex.mapwalker.net.Logger;

class FbNativeAdListener implements AdListener {
	final MainActivity activity;

	FbNativeAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The null and identity checks together ignore callbacks for an ad that is no longer the
		// stored one.
		if (MainActivity.nativeAd != null && MainActivity.nativeAd == ad) {
			MainActivity.nativeAdLoaded = true;
			// The load time is stored in lastNativeAdTime.
			MainActivity.lastNativeAdTime = System.currentTimeMillis();
			Logger.debug(MainActivity.TAG, "loadFBNative loaded");
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		Logger.debug(MainActivity.TAG, "loadFBNative onError:" + error.getErrorCode() + " msg:" + error.getErrorMessage());
	}

}
