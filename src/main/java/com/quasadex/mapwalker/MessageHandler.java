/*
 * Handler that receives the activity's two message kinds. What 1 requests creature data for the
 * LatLngBounds in obj, but only while searchPending is set and obj really is a LatLngBounds. What
 * 2 loads the banner ad, and any other value is ignored.
 */
package com.quasadex.mapwalker;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLngBounds;
import com.quasadex.mapwalker.net.Logger;

class MessageHandler extends Handler {
	
	final protected MainActivity activity;

	MessageHandler(MainActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (activity.searchPending) {
				Logger.debug(MainActivity.TAG, "MSG_GET_POKEMON");
				if (msg.obj instanceof LatLngBounds) {
					activity.requestPokes((LatLngBounds)msg.obj);
				}
			}
		} else if (msg.what == 2) {
			activity.loadBannerAd();
		}
	}
}
