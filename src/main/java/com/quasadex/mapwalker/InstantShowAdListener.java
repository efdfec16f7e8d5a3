package com.quasadex.mapwalker;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.o;
import com.facebook.ads.u;
import com.quasadex.mapwalker.net.Logger;

/**
 * Listens to one ad created per request. It acts only on callbacks whose ad is that same instance.
 */
class InstantShowAdListener implements u {
	final MainActivity activity;
	final o ad;

	InstantShowAdListener(MainActivity activity, o ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void a(a_2 ad) {
		if (ad == this.ad) {
			Logger.debug(MainActivity.TAG, "instantShowIAD onAdLoaded");
			if (!activity.isFinishing()) {
				// showAdOnResume is cleared when this ad loads, but only while the activity is not
				// finishing.
				activity.showAdOnResume = false;
				this.ad.c();
			}
		}
	}

	@Override
	public void a(a_2 ad, h error) {
		if (ad == this.ad) {
			Logger.debug(MainActivity.TAG, "instantShowIAD onError:" + error.a() + " msg:" + error.b());
		}
	}

	@Override
	public void d(a_2 ad) {
		// Posts InstantShowRunnable to the activity handler, which calls b() on this listener's
		// ad.
		activity.handler.post(new InstantShowRunnable(this));
	}

	@Override
	public void b(a_2 ad) {
	}

	@Override
	public void c(a_2 ad) {
	}

}
