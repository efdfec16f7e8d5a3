/*
 * Banner ad callbacks for the activity. A loaded ad makes adLayout visible. A failed load is
 * logged and followed, 10000 ms later, by an empty what=2 message on the activity handler. Clicks
 * are ignored.
 */
package com.quasadex.mapwalker;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.quasadex.mapwalker.net.Logger;

class FbBannerAdListener implements AdListener {
	final MainActivity activity;

	FbBannerAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		Logger.debug(MainActivity.TAG, "mFBAd error:" + error.getErrorMessage());
		activity.handler.sendEmptyMessageDelayed(2, 10000);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Logger.debug(MainActivity.TAG, "mFBAd onAdLoaded");
		activity.adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

}
