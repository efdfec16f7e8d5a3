package com.quasadex.mapwalker;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.u;
import com.quasadex.mapwalker.net.Logger;

class FbInterstitialAdListener implements u {
	final MainActivity activity;

	FbInterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 ad, h error) {
		// Callbacks for an ad that is no longer MainActivity.interstitialAd are ignored.
		if (ad == MainActivity.interstitialAd) {
			MainActivity.interstitialAd.b();
			// The static field is cleared on error, so a later load does not reuse this instance.
			MainActivity.interstitialAd = null;
			Logger.debug(MainActivity.TAG, "loadFBAD onError:" + error.a() + " msg:" + error.b());
		}
	}

	@Override
	public void a(a_2 ad) {
		if (ad == MainActivity.interstitialAd) {
			Logger.debug(MainActivity.TAG, "loadFBAD onAdLoaded");
			MainActivity.lastInterstitialTime = System.currentTimeMillis();
			MainActivity.interstitialLoaded = true;
			// A show that was requested before the load finished happens now, unless the activity
			// is finishing.
			if (!activity.isFinishing() && MainActivity.interstitialPending) {
				activity.showInterstitialAd();
			}
		}
	}

	@Override
	public void d(a_2 ad) {

	}

	@Override
	public void b(a_2 ad) {
	}

	@Override
	public void c(a_2 ad) {
	}

}
