/*
 * Listener for one interstitial ad that is shown as soon as it loads; it is bound to a single
 * InterstitialAd and ignores callbacks for other ads. On load it clears showAdOnResume and shows
 * the ad, unless the activity is finishing. On dismissal it hands destruction of the ad to
 * InstantShowRunnable on the activity handler.
 */
package com.quasadex.mapwalker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quasadex.mapwalker.net.Logger;

class InstantShowAdListener implements InterstitialAdListener {
	final MainActivity activity;
	final InterstitialAd ad;

	InstantShowAdListener(MainActivity activity, InterstitialAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The parameter ad shadows the field, so this.ad is needed to reach the stored ad.
		if (ad == this.ad) {
			Logger.debug(MainActivity.TAG, "instantShowIAD onAdLoaded");
			if (!activity.isFinishing()) {
				activity.showAdOnResume = false;
				this.ad.show();
			}
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		if (ad == this.ad) {
			Logger.debug(MainActivity.TAG, "instantShowIAD onError:" + error.getErrorCode() + " msg:" + error.getErrorMessage());
		}
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Posts InstantShowRunnable to the activity handler, which destroys this listener's
		// ad.
		activity.handler.post(new InstantShowRunnable(this));
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

}
