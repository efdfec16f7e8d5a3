/*
 * API callback that stores the fetched item table in the static MainActivity.pokeItems, which
 * spawn callbacks use for rank filtering and naming. Errors are ignored and leave the table
 * unchanged.
 */
package com.quasadex.mapwalker;

import com.quasadex.mapwalker.api.ApiListener;
import com.quasadex.mapwalker.api.BaseResponse;
import com.quasadex.mapwalker.api.app.PokeListResponse;

class PokeListCallback implements ApiListener {
	
	final protected SettingsCallback parent;
	
	PokeListCallback(SettingsCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String url, BaseResponse response) {
		PokeListResponse pk = (PokeListResponse)response;
		MainActivity.pokeItems = pk.items;
	}

	@Override
	public void onError(int code, String url, String response) {
	}

}
