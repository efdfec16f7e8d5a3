/*
 * Receives a PKGet spawn response for a requested map area, filters it, and hands the survivors to
 * the activity to show. Invalid spawns are dropped. A filter id of "0" keeps every id; any other
 * filter id keeps only matching spawns. When the static pokeItems table has an entry for a spawn,
 * that entry also applies the rank threshold and supplies level, rarity name and display name.
 */
package com.quasadex.mapwalker;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLngBounds;
import com.quasadex.mapwalker.api.BaseResponse;
import com.quasadex.mapwalker.api.app.PokeItem;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;
import com.quasadex.mapwalker.api.pokemon.pkget.PKGetResponse;
import com.quasadex.mapwalker.net.Logger;

import java.util.ArrayList;

class PKGetCallback implements com.quasadex.mapwalker.api.ApiListener {
	
	final protected MainActivity activity;
	final protected LatLngBounds bounds;
	
	PKGetCallback(MainActivity activity, LatLngBounds bounds) {
		this.activity = activity;
		this.bounds = bounds;
	}

	@Override
	public void onSuccess(String url, BaseResponse response) {
		// With a finishing activity or no map there is nothing to draw on, so the result is
		// dropped without updating the stored bounds.
		if (activity.isFinishing() || activity.googleMap==null) return;
		
		activity.bounds = bounds;
		PKGetResponse pk = (PKGetResponse)response;
		ArrayList<PokemonSpawn> available = new ArrayList<>();
		boolean showall = TextUtils.equals(activity.landmarkFilterId, "0") ? true : false;
		for (PokemonSpawn p : pk.pokemons) {
			if (!p.isValid()) continue;
			String pid = p.getId();
			if (showall || TextUtils.equals(pid, activity.landmarkFilterId)) {
				if (MainActivity.pokeItems!=null && MainActivity.pokeItems.containsKey(pid)) {
					PokeItem item = MainActivity.pokeItems.get(pid);
					com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "PokeItem:"+item);
					// Example: with landmarkFilterRank 3, an item of rarityLevel 3 is skipped and
					// one of level 4 is kept. Spawns missing from the table skip the rank check
					// entirely.
					if (item.rarityLevel<=activity.landmarkFilterRank) {
						continue;
					}
					p.setLevel(item.rarityLevel);
					p.setName(item.rarity);
					p.setTrainerName(item.getDisplayName());
				}
				available.add(p);
			}
		}
		activity.showPokes(available);
	}

	@Override
	public void onError(int code, String url, String response) {
		Logger.debug(MainActivity.TAG, "getPKGetMons Error:"+response);
	}

}
