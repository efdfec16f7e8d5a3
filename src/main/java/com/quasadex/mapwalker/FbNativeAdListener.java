package com.quasadex.mapwalker;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.quasadex.mapwalker.net.Logger;

class FbNativeAdListener implements i {
	final MainActivity activity;

	FbNativeAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(a_2 ad) {

	}

	@Override
	public void a(a_2 ad) {
		// Only the ad currently held in MainActivity.rewardAd counts. A cleared or replaced ad is
		// ignored.
		if (MainActivity.rewardAd != null && MainActivity.rewardAd == ad) {
			MainActivity.rewardAdLoaded = true;
			// The load time is stored in lastRewardTime.
			MainActivity.lastRewardTime = System.currentTimeMillis();
			Logger.debug(MainActivity.TAG, "loadFBNative loaded");
		}
	}

	@Override
	public void a(a_2 ad, h error) {
		Logger.debug(MainActivity.TAG, "loadFBNative onError:" + error.a() + " msg:" + error.b());
	}

}
