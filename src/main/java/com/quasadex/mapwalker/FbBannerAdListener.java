package com.quasadex.mapwalker;

import android.view.View;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.quasadex.mapwalker.net.Logger;

class FbBannerAdListener implements i {
	final MainActivity activity;

	FbBannerAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 ad, h error) {
		Logger.debug(MainActivity.TAG, "mFBAd error:" + error.b());
		// On a load failure, message 2 is sent to the activity handler after 10 000 ms.
		activity.handler.sendEmptyMessageDelayed(2, 10000);
	}

	@Override
	public void a(a_2 ad) {
		Logger.debug(MainActivity.TAG, "mFBAd onAdLoaded");
		// The ad layout becomes visible only after a successful load.
		activity.adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void b(a_2 ad) {

	}

}
