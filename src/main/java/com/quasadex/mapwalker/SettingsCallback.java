/*
 * Handles the settings response. A matching non-empty hash sets searchPending, which in turn
 * starts a fetch of the item table while that table is still null. A version that differs from the
 * stored ignored one posts an UpdateDialogTask to the activity handler.
 */
package com.quasadex.mapwalker;

import android.text.TextUtils;

import com.quasadex.mapwalker.api.ApiClient;
import com.quasadex.mapwalker.api.BaseResponse;
import com.quasadex.mapwalker.api.app.SettingsResponse;

class SettingsCallback implements com.quasadex.mapwalker.api.ApiListener {
	
	final protected MainActivity activity;
	final protected String hash;
	
	SettingsCallback(MainActivity activity, String hash) {
		this.activity = activity;
		this.hash = hash;
	}

	@Override
	public void onSuccess(String url, BaseResponse response) {
		if (activity.isFinishing()) return;
		
		SettingsResponse sr = (SettingsResponse)response;
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "hash:"+sr.hash);
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "h:"+hash);
		// Both hashes must be non-empty, so two blank values never count as a match; this callback
		// only ever sets the flag and never clears it.
		if (TextUtils.equals(sr.hash, hash) && !TextUtils.isEmpty(sr.hash) && !TextUtils.isEmpty(hash))
			activity.searchPending = true;
		if (activity.searchPending && MainActivity.pokeItems==null) {
			ApiClient.getPokeItems(new PokeListCallback(this));
		}
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "ver:"+sr.version);
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "changelog:"+sr.changelog);
		// With no stored value, any response version posts the task, and the task itself decides
		// whether that version is newer.
		if (!TextUtils.equals(activity.prefs.getString("UpdateVersion", ""), sr.version)) {
			activity.handler.post(new UpdateDialogTask(this, sr));
		}
	}

	@Override
	public void onError(int code, String url, String response) {
	}

}
